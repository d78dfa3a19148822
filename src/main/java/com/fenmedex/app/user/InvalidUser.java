package com.fenmedex.app.user;

public final class InvalidUser extends BaseUser {

    @Override
    public final hc.f_2<UserInfoStore> loadUser() {
        // Always logs and returns rc.f_2.a, whatever is stored.
        log.error("用户类型错误");
        return (hc.f_2<UserInfoStore>) (hc.f_2) rc.f_2.a;
    }

    @Override
    public final int getType() {
        // -1 is not returned by any other user type here.
        return -1;
    }

}
