package com.fenmedex.app.user;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleNever;

public final class InvalidUser extends BaseUser {

    @Override
    public final Single<UserInfoStore> loadUser() {
        // Always logs and returns SingleNever.INSTANCE, whatever is stored.
        log.error("用户类型错误");
        return (Single<UserInfoStore>) (Single) SingleNever.INSTANCE;
    }

    @Override
    public final int getType() {
        // -1 is not returned by any other user type here.
        return -1;
    }

}
