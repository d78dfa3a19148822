/*
 * Reads and writes the user's name, phone and avatar in the "UserInfo" preferences. It republishes
 * the store through a BehaviorSubject whenever any key there changes. Subscribers get the store at
 * once and again after each write, and read the current values through the getters.
 */
package com.fenmedex.app.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenmedex.app.application.App;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableHide;

public final class UserInfoStore implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Each emission is this same instance, so subscribers must read values through the getters
     * rather than compare emissions.
     */
    public final BehaviorSubject<UserInfoStore> observer = BehaviorSubject.createDefault(this);
    public final SharedPreferences prefs;
    /** The same preferences, under the name most callers read. */
    public final SharedPreferences preferences;

    public UserInfoStore() {
        prefs = App.instance.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        preferences = prefs;
        // The holder's static instance keeps this listener reachable, since SharedPreferences
        // holds its listeners only weakly.
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    public Observable<UserInfoStore> asObservable() {
        return new ObservableHide<>(observer);
    }

    public String getDisplayName() {
        String name = prefs.getString("UserName", "");
        String phone = getPhone();

        // A name equal to the phone is masked to its first seven characters plus four stars, so
        // "13812345678" shows as "1381234****". When both are empty the result is "****".
        if (TextUtils.equals(name, phone)) {
            return phone.substring(0, Math.min(7, phone.length())) + "****";
        } else {
            return name;
        }
    }

    // Names other classes use for the accessors here.
    public String getNickname() {
        return getDisplayName();
    }

    public String getAvatarUrl() {
        return getAvatar();
    }

    public void setAvatarUrl(String avatar) {
        setAvatar(avatar);
    }

    public void setUserName(String nickname) {
        setName(nickname);
    }

    public String getAvatar() {
        return prefs.getString("Avatar", "");
    }

    public String getPhone() {
        return prefs.getString("UserPhone", "");
    }

    public void setAvatar(String avatar) {
        prefs.edit().putString("Avatar", avatar).apply();
    }

    public void setPhone(String avatar) {
        prefs.edit().putString("UserPhone", avatar).apply();
    }

    public void setName(String nickname) {
        prefs.edit().putString("UserName", nickname).apply();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Fires for any key in the file, not only the ones read here.
        observer.onNext(this);
    }

    public static final class UserInfoHolder {
        public static final UserInfoStore INSTANCE = new UserInfoStore();
    }
}
