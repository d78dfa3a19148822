package com.fenmedex.app.user;

import app.thermostat.ui.ResultConsumer;

import wechat.WeChatClient;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleDefer;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableSingleSingle;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableRetryWhen;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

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
    public Single<UserInfoStore> loadUser() {
        UserAuthStore authStore = UserAuthStore.UserAuthHolder.INSTANCE;
        // Both values are read once per loadUser call and default to empty.
        String refreshToken = authStore.getSetting("refreshToken", "");
        String openId = authStore.getSetting("openId", "");
        Single userInfo = (new SingleDefer<>
                (new UserInfoSupplier(this, openId)))
                .r(RequestHandler.qqUserInfo);
        // Mode 0 turns errors of the userinfo request into refresh attempts with this token.
        RefreshTokenFunction function = new RefreshTokenFunction(this, refreshToken, 0);
        Flowable t = userInfo.y();
        return (new FlowableSingleSingle<>(new FlowableRetryWhen<>(t, function), null))
                .s(AndroidSchedulers.mainThread()).l(ResultConsumer.authFailureLogger2);
    }

    @Override
    public Single<Boolean> checkValid() {
        return super.checkValid();
    }
}
