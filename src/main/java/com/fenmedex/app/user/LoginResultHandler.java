/*
 * Consumes a login JSON response for a QQUser, and kind selects the response shape. Kind 0 stores
 * the QQ access token, open id and expiry both on the SDK instance and in UserAuthStore. Any other
 * kind saves the app session and fills the shared profile store.
 */
package com.fenmedex.app.user;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import io.reactivex.rxjava3.functions.Consumer;

public final class LoginResultHandler implements Consumer {

    public final QQUser user;
    public final int kind;

    public LoginResultHandler(QQUser user, int kind) {
        this.kind = kind;
        this.user = user;
    }

    @Override
    public final void accept(Object o) {
        JsonNode node = (JsonNode) o;
        switch (kind) {
            case 0: {
                String accessToken = node.path("access_token").asText("");
                // expires_in seconds become an absolute millisecond time kept as text: 7200 adds
                // 7,200,000 ms to now, and a missing field gives now itself.
                String expires = String.valueOf(node.path("expires_in").asLong(0) * 1000L + System.currentTimeMillis());
                String openId = node.path("openid").asText("");

                user.tencent.setOpenId(openId);
                user.tencent.setAccessToken(accessToken, expires);

                UserAuthStore userAuthStore = UserAuthStore.Holder.INSTANCE;
                userAuthStore.setSetting("accessToken", accessToken);
                userAuthStore.setSetting("openId", openId);
                userAuthStore.setSetting("QQExpires", expires);
                break;
            }
            default: {
                String userId = node.path("user_id").asText("");
                String sessionKey = node.path("session").asText("");
                String userName = node.path("user_name").asText("");
                String phone = node.path("phone").asText("");
                long loginTime = node.path("login_time").asLong(0);

                user.saveSession(userId, sessionKey);
                UserInfoStore userInfoStore = UserInfoStore.UserInfoHolder.INSTANCE;
                // An empty or missing user_name falls back to the phone number.
                userInfoStore.setName(TextUtils.isEmpty(userName) ? phone : userName);
                userInfoStore.setPhone(phone);
                // Runs after saveSession, so the server's login_time replaces the local seconds
                // that saveSession wrote; a missing field stores 0.
                UserAuthStore.Holder.INSTANCE.setLoginTime(loginTime);
            }
        }
    }
}
