/*
 * Holds the BaseUser services found by ServiceLoader, registered once when the class is first
 * used. It picks the current service from the "UserType" value in the auth preferences.
 */
package com.fenmedex.app.user;

import android.content.SharedPreferences;


import java.util.HashMap;
import java.util.ServiceLoader;

public final class UserServices {

    public static final HashMap<Integer, BaseUser> servicesByType;
    public static final HashMap<Class<? extends BaseUser>, BaseUser> servicesByClass;

    static {
        servicesByType = new HashMap<>();
        servicesByClass = new HashMap<>();
        ServiceLoader.load(BaseUser.class).iterator().forEachRemaining(UserServiceRegistrar.INSTANCE);
    }

    /** The avatar screens' name for getCurrent (AvatarHandler, DispatchHandler). */
    public static BaseUser getInstance() {
        return getCurrent();
    }

    public static BaseUser getCurrent() {
        SharedPreferences sp = UserAuthStore.Holder.INSTANCE.prefs;
        int type = sp.getInt("UserType", -1);
        // A missing type (-1 by default) or an unregistered type falls back to the InvalidUser
        // service, which is looked up even when the type is found.
        return (BaseUser) servicesByType.getOrDefault(type, UserServices.getService(InvalidUser.class));
    }

    public static <T extends BaseUser> T getService(Class<T> clazz) {
        return (T) servicesByClass.get(clazz);
    }

}
