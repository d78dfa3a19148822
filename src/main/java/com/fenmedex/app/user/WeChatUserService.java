package com.fenmedex.app.user;

import app.thermostat.ui.ResultConsumer;

import wechat.WeChatClient;

public final class WeChatUserService extends BaseUser {
    public static final af.b_2 LOGGER = af.c_2.c(WeChatUserService.class);
    public WeChatClient client;

    @Override
    public int getType() {
        // Key under which UserServices registers this service; getCurrent returns it when the
        // stored UserType is 2.
        return 2;
    }


    @Override
    public void init() {
        // client stays null until this runs; RefreshTokenFunction reads client.appId, so init must
        // come before loadUser.
        client = WeChatClient.create(context);
    }

    @Override
    public hc.f_2<UserInfoStore> loadUser() {
        UserAuthStore authStore = UserAuthStore.UserAuthHolder.INSTANCE;
        // Both values are read once per loadUser call and default to empty.
        String refreshToken = authStore.getSetting("refreshToken", "");
        String openId = authStore.getSetting("openId", "");
        hc.f_2 userInfo = (new rc.d_2<>
                (new UserInfoSupplier(this, openId)))
                .r(RequestHandler.qqUserInfo);
        // Mode 0 turns errors of the userinfo request into refresh attempts with this token.
        RefreshTokenFunction function = new RefreshTokenFunction(this, refreshToken, 0);
        hc.d_2 t = userInfo.y();
        return (new qc.k_2<>(new qc.h_2<>(t, function)))
                .s(gc.b_2.b()).l(ResultConsumer.authFailureLogger2);
    }

    @Override
    public hc.f_2<Boolean> checkValid() {
        return super.checkValid();
    }
}
