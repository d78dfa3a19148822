package com.fenmedex.app.user;

import android.content.Intent;

import androidx.activity.result.ActivityResultRegistry;

import com.fasterxml.jackson.databind.JsonNode;

import app.dispatch.TaggedHandler;
import app.thermostat.callback2.ThermostatFunctions;
import app.device.ui.GenericMarker;

/**
 * getType() returns 1 here, while the loginType constant is 0; only getType() is written by
 * saveSession.
 */
public final class PhoneUser extends BaseUser {

    public static final int loginType = 0;

    public androidx.activity.result.c_2<Intent> LoginLauncher;

    @Override
    public final void logout() {
        // The phone is read before super.logout() clears the user info preferences and written
        // back after, so the last phone number survives logout.
        final UserInfoStore userInfoStore = UserInfoStore.UserInfoHolder.INSTANCE;
        final String phone = userInfoStore.getPhone();
        super.logout();
        userInfoStore.setPhone(phone);
    }

    @Override
    public final hc.f_2<UserInfoStore> loadUser() {
        hc.f_2 source = super.loadUser();
        ThermostatFunctions mapper = ThermostatFunctions.USER_ID_TO_SEARCH;
        return new rc.l_2<>(source, mapper);
    }

    public final void registerLauncher(final ActivityResultRegistry resultRegistry,
                                       final androidx.lifecycle.j_2 lifecycleOwner,
                                       final GenericMarker<JsonNode> listener) {
        // Results for the "phone_login" key go to a TaggedHandler holding this user, the listener
        // and tag 12.
        LoginLauncher = resultRegistry.d("phone_login", lifecycleOwner, new d.e(),
                new TaggedHandler(this, listener, 12));

        // Only h() of this observer does anything; the other five callbacks are empty.
        lifecycleOwner.b().a(new androidx.lifecycle.b_2() {
            @Override
            public void f() {

            }

            @Override
            public void i() {

            }

            @Override
            public void a(androidx.lifecycle.j_2 owner) {

            }

            @Override
            public void b() {

            }

            @Override
            public void h() {
                // After this, LoginLauncher stays null until registerLauncher runs again, so it
                // must be checked before launching.
                LoginLauncher = null;
            }

            @Override
            public void e(androidx.lifecycle.j_2 owner) {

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
    public final hc.f_2<Boolean> checkValid() {
        return super.checkValid();
    }

}
