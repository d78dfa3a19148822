/*
 * Phone-number account type with type code 1; it counts as logged in because isGuest returns true.
 * It keeps the phone number across logout, and its loadUser passes the shared profile through
 * ThermostatFunctions.USER_ID_TO_SEARCH. It also owns the launcher for the "phone_login" activity
 * result, and a TaggedHandler wrapping the caller's listener receives that result.
 */
package com.fenmedex.app.user;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import android.content.Intent;

import androidx.activity.result.ActivityResultRegistry;

import com.fasterxml.jackson.databind.JsonNode;

import app.dispatch.TaggedHandler;
import app.thermostat.callback2.ThermostatFunctions;
import app.device.ui.GenericMarker;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;

public final class PhoneUser extends BaseUser {

    public static final int loginType = 0;

    public ActivityResultLauncher<Intent> LoginLauncher;

    @Override
    public final void logout() {
        // The phone is read before super.logout() clears the profile preferences and is written
        // back afterwards, so it is the one profile field that survives logout.
        final UserInfoStore userInfoStore = UserInfoStore.UserInfoHolder.INSTANCE;
        final String phone = userInfoStore.getPhone();
        super.logout();
        userInfoStore.setPhone(phone);
    }

    @Override
    public final Maybe<UserInfoStore> loadUser() {
        Maybe source = super.loadUser();
        ThermostatFunctions mapper = ThermostatFunctions.USER_ID_TO_SEARCH;
        return new MaybeMap<>(source, mapper);
    }

    public final void registerLauncher(final ActivityResultRegistry resultRegistry,
                                       final LifecycleOwner lifecycleOwner,
                                       final GenericMarker<JsonNode> listener) {
        // ActivityResultRegistry.register with a LifecycleOwner must run before that owner reaches
        // STARTED, or it throws. Calling this again replaces the launcher field.
        LoginLauncher = resultRegistry.register("phone_login", lifecycleOwner, new ActivityResultContracts.StartActivityForResult(),
                new TaggedHandler(this, listener, 12));

        lifecycleOwner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onPause(LifecycleOwner owner) {

            }

            @Override
            public void onStop(LifecycleOwner owner) {

            }

            @Override
            public void onStart(LifecycleOwner owner) {

            }

            @Override
            public void onCreate(LifecycleOwner owner) {

            }

            @Override
            public void onDestroy(LifecycleOwner owner) {
                // The field becomes null once the owner is destroyed, so callers must check it
                // before launching.
                LoginLauncher = null;
            }

            @Override
            public void onResume(LifecycleOwner owner) {

            }
        });
    }

    @Override
    public final int getType() {
        return 1;
    }

    @Override
    public final boolean isGuest() {
        return true;
    }

    @Override
    public final Maybe<Boolean> checkValid() {
        return super.checkValid();
    }

}
