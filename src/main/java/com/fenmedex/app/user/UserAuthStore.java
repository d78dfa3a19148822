package com.fenmedex.app.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenmedex.app.application.App;

public final class UserAuthStore {
    /**
     * Opened when the holder first creates the store, so App.instance must already be set by then.
     */
    public final SharedPreferences prefs = App.instance.getSharedPreferences("UserAuthData", Context.MODE_PRIVATE);
    /** The same preferences, under the name most callers read. */
    public final SharedPreferences preferences = prefs;

    public String getUserId() {
        // Empty string when no user id has been stored.
        return prefs.getString("UserId", "");
    }

    public String getSessionId() {
        return prefs.getString("SessionId", "");
    }

    /** The session id under the name the Authorization header map reads (the request token). */
    public String getToken() {
        return getSessionId();
    }

    public String getSetting(String name, String def) {
        return prefs.getString(name, def);
    }

    public void setLoginTime(Long millis) {
        // apply() writes in the background; a null millis throws on unboxing to the long that
        // putLong takes.
        prefs.edit().putLong("LoginTime", millis).apply();
    }

    public void setSetting(String name, String value) {
        prefs.edit().putString(name, value).apply();
    }

    public static final class Holder {
        public static final UserAuthStore INSTANCE = new UserAuthStore();
    }
}
