/*
 * Builds the user-info request each time the deferred Maybe is subscribed and reads the access
 * token at that moment. Each retry after a token refresh therefore sends whatever token is stored
 * then.
 */
package com.fenmedex.app.user;

import app.chart.DispatchHandler;
import app.json.ResponseCache;
import app.ui.handlers.AuthParams;
import io.reactivex.rxjava3.functions.Supplier;

public final class UserInfoSupplier implements Supplier {
    public final WeChatUserService owner;
    public final String openId;

    @Override
    public Object get() {
        WeChatUserService weChatUserService = this.owner;
        String str = this.openId;
        // A missing token is sent as an empty string.
        String accessToken = UserAuthStore.Holder.INSTANCE.getSetting("accessToken", "");
        AuthParams params = new AuthParams(accessToken, str);
        return ResponseCache.instance.fetch("https://api.weixin.qq.com/sns/userinfo", params).compose(new DispatchHandler(weChatUserService, 1));
    }

    public UserInfoSupplier(WeChatUserService owner, String openId) {
        this.owner = owner;
        this.openId = openId;
    }
}
