/*
 * Fallback account type with type code -1; its profile load never emits a value, so subscribers
 * see only completion.
 */
package com.fenmedex.app.user;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeEmpty;

public final class InvalidUser extends BaseUser {

    @Override
    public final Maybe<UserInfoStore> loadUser() {
        // Always logs and returns MaybeEmpty.INSTANCE, whatever is stored.
        log.error("用户类型错误");
        return (Maybe<UserInfoStore>) (Maybe) MaybeEmpty.INSTANCE;
    }

    @Override
    public final int getType() {
        return -1;
    }

}
