package com.fenmedex.app.user;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import com.fenmedex.app.application.App;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.oure.R;

import java.util.HashMap;

import app.data.DeviceCache;
import app.json.EventBus;
import io.reactivex.rxjava3.core.Maybe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseUser {

    public static final Logger log = LoggerFactory.getLogger("User");

    public Context context;

    public BaseUser() {
        // Keeps the application context, not an activity context.
        context = App.instance.getApplicationContext();
    }

    public void init() {
    }

    public boolean isGuest() {
        // Subclasses may override this; PhoneUser does.
        return this instanceof GuestUser;
    }

    /** The account screen's name for isGuest (true for the phone user, false for InvalidUser). */
    public final boolean isLoggedIn() {
        return isGuest();
    }

    /**
     * Both stores are cleared entirely, so a subclass that must keep a value reads it before
     * calling this, as PhoneUser does with the phone.
     */
    public void logout() {
        // clear user auth info
        UserAuthStore.Holder.INSTANCE.preferences.edit().clear().apply();
        // clear user info
        UserInfoStore.UserInfoHolder.INSTANCE.preferences.edit().clear().apply();
        // clear device cache
        HashMap devices = DeviceCache.deviceMap;
        DeviceCache.DeviceLookup.devicesByKey.clear();
        DeviceCache.deviceMap.clear();
        DeviceCache.secondaryMap.clear();
        // clear image cache
        com.bumptech.glide.Glide.get(context).clearMemory();
        // further cleanup runs on its own thread
        new Thread(new app.task.QueuedTask2(this, 15)).start();

        // No callback is passed, so removal is not awaited; flush then persists the cookie state.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        WebStorage.getInstance().deleteAllData();

        EventBus.instance.stickyEvents.clear();
    }

    /**
     * The logout that the account and dashboard screens run as a request: clears the local state
     * through logout() when subscribed, then emits true (their success handlers open the login
     * screen).
     */
    public final Maybe<Boolean> signOut() {
        return Maybe.fromCallable(() -> {
            logout();
            return Boolean.TRUE;
        });
    }

    /**
     * The name StepFunction 6 uses after the account is cancelled (phone_user_cancel): the same
     * logout request as signOut, whose success opens the login screen.
     */
    public final Maybe<Boolean> refresh() {
        return signOut();
    }

    /** The avatar placeholder under the name the avatar loaders use. */
    public final Drawable getDefaultAvatar() {
        return getAccountIcon();
    }

    public final Drawable getAccountIcon() {
        Context context = this.context;
        return ContextCompat.getDrawable(context, R.drawable.account_center_icon);
    }

    public abstract int getType();

    public Maybe<UserInfoStore> loadUser() {
        return Maybe.just(UserInfoStore.UserInfoHolder.INSTANCE);
    }

    /**
     * 验证当前用户有效性
     */
    public Maybe<Boolean> checkValid() {
        return Maybe.just(Boolean.TRUE).doOnSuccess(new ActionDispatcher(this, 10));
    }

    public final void saveSession(String uid, String sessionId) {
        final UserAuthStore auth = UserAuthStore.Holder.INSTANCE;
        int type = getType();
        // Each value is applied by its own edit, so the writes are not one atomic commit.
        auth.preferences.edit().putInt("UserType", type).apply();
        auth.preferences.edit().putString("UserId", uid).apply();

        // SessionKey is always the literal "key"; the real session id is stored under SessionId.
        auth.preferences.edit().putString("SessionKey", "key").apply();
        auth.preferences.edit().putString("SessionId", sessionId).apply();
        // Login time is in seconds, e.g. 1700000000000 ms is stored as 1700000000.
        auth.setLoginTime(System.currentTimeMillis() / 1000L);
    }
}
