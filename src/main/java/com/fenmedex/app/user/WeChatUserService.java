/*
 * User service of type 2. Loading the user fetches the profile for the stored open id, refreshes
 * the token and retries after each auth failure, and delivers the result on the Android main
 * thread.
 */
package com.fenmedex.app.user;

import app.thermostat.ui.ResultConsumer;

import wechat.WechatLoginHolder;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDefer;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableSingleMaybe;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableRetryWhen;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WeChatUserService extends BaseUser {
    public static final Logger LOGGER = LoggerFactory.getLogger(WeChatUserService.class);
    public WechatLoginHolder client;

    @Override
    public int getType() {
        return 2;
    }


    @Override
    public void init() {
        // The registrar calls this while UserServices loads; RefreshTokenFunction reads
        // client.appId, so this must run before loadUser.
        client = WechatLoginHolder.getInstance(context);
    }

    @Override
    public Maybe<UserInfoStore> loadUser() {
        UserAuthStore authStore = UserAuthStore.Holder.INSTANCE;
        // Read once per call; missing values become empty strings.
        String refreshToken = authStore.getSetting("refreshToken", "");
        String openId = authStore.getSetting("openId", "");
        Maybe userInfo = (new MaybeDefer<>
                (new UserInfoSupplier(this, openId)))
                .map(RequestHandler.qqUserInfo);
        RefreshTokenFunction function = new RefreshTokenFunction(this, refreshToken, 0);
        Flowable t = userInfo.toFlowable();
        // observeOn and doOnError come after retryWhen, so the logger sees only the error that
        // ended the retries.
        return (new FlowableSingleMaybe<>(new FlowableRetryWhen<>(t, function)))
                .observeOn(AndroidSchedulers.mainThread()).doOnError(ResultConsumer.authFailureLogger2);
    }

    @Override
    public Maybe<Boolean> checkValid() {
        return super.checkValid();
    }
}
