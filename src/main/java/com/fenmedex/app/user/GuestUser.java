package com.fenmedex.app.user;

import com.fenmedex.oure.R;

import app.server.config.ServerAreaConfig;
import io.reactivex.rxjava3.core.Single;

public final class GuestUser extends BaseUser {

    public static final int type = 0;

    @Override
    public final Single<UserInfoStore> loadUser() {
        // The guest name comes from resources on every load and overwrites any stored name.
        final UserInfoStore userInfoStore = UserInfoStore.UserInfoHolder.INSTANCE;
        userInfoStore.setName(context.getString(R.string.common_label_guest));

        // Example: user id 42 gives "42_.jpg"; a null user id gives "null_.jpg".
        String fileName = UserAuthStore.UserAuthHolder.INSTANCE.getUserId() + '_' + ".jpg";
        String avataUrl = String.format(
                "https://%s/downfile/%s",
                ServerAreaConfig.currentServerUrl(),
                fileName
        );
        userInfoStore.setAvatar(avataUrl);

        return Single.q(userInfoStore);
    }

    @Override
    public final int getType() {
        return type;
    }

    @Override
    public final Single<Boolean> checkValid() {
        return super.checkValid();
    }

}
