/*
 * Guest account type with type code 0. loadUser fills the shared UserInfoStore with the localized
 * guest label and an avatar URL, then emits that same store.
 */
package com.fenmedex.app.user;

import com.fenmedex.oure.R;

import app.server.config.ServerAreaConfig;
import io.reactivex.rxjava3.core.Maybe;

public final class GuestUser extends BaseUser {

    public static final int type = 0;

    @Override
    public final Maybe<UserInfoStore> loadUser() {
        final UserInfoStore userInfoStore = UserInfoStore.UserInfoHolder.INSTANCE;
        userInfoStore.setName(context.getString(R.string.common_label_guest));

        // The avatar is fetched from the downfile path on the server that ServerAreaConfig
        // currently selects, named after the stored user id.
        String fileName = UserAuthStore.Holder.INSTANCE.getUserId() + '_' + ".jpg";
        String avataUrl = String.format(
                "https://%s/downfile/%s",
                ServerAreaConfig.currentServerUrl(),
                fileName
        );
        userInfoStore.setAvatar(avataUrl);

        return Maybe.just(userInfoStore);
    }

    @Override
    public final int getType() {
        return type;
    }

    @Override
    public final Maybe<Boolean> checkValid() {
        return super.checkValid();
    }

}
