/*
 * Registers each loaded BaseUser under its type code and under its class, then initializes it; a
 * later service with the same key replaces the earlier one.
 */
package com.fenmedex.app.user;

import java.util.function.Consumer;

public final class UserServiceRegistrar implements Consumer<BaseUser> {
    public static final UserServiceRegistrar INSTANCE = new UserServiceRegistrar();

    @Override
    public void accept(BaseUser bu) {
        UserServices.servicesByType.put(bu.getType(), bu);
        UserServices.servicesByClass.put(bu.getClass(), bu);
        bu.init();
    }
}
