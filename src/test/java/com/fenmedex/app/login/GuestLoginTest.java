package com.fenmedex.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.user.GuestUser;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.app.user.UserServices;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/** Job 1: guest login from the login screen, and what the app keeps of it. */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {

    static String login() throws Exception {
        UserAuthStore.Holder.INSTANCE.prefs.edit().clear().commit();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View guest = screen.findViewById(R.id.buttonGuestLogin);
        if (guest.isShown()) {
            Touch.tap(guest);
        } // else the build logs in as a guest by itself (is_login_enabled false)
        Cloud.until("the session", () -> !UserAuthStore.Holder.INSTANCE.getSessionId().isEmpty());
        Cloud.until("the home screen", () -> screen.isFinishing());
        // The progress HUD is shown while the request runs and hidden once it ends.
        Cloud.until("the progress to end", () -> screen.progressHud != null && screen.progressHud.finished);
        assertEquals(ActivityAppHome.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        return UserAuthStore.Holder.INSTANCE.getUserId();
    }

    @Test
    public void guestLoginStoresTheServersSessionAndKeepsTheSameGuest() throws Exception {
        CloudServer cloud = Cloud.server();
        String userId = login();

        UserAuthStore auth = UserAuthStore.Holder.INSTANCE;
        assertEquals(userId, cloud.store.sessions.path(auth.getSessionId()).asText());
        assertEquals(GuestUser.type, auth.prefs.getInt("UserType", -1));
        assertEquals(GuestUser.class, UserServices.getCurrent().getClass());
        JsonNode user = cloud.store.users.path(userId);
        String uuid = PreferenceManager.getDefaultSharedPreferences(
                org.robolectric.RuntimeEnvironment.getApplication()).getString("UUID", "");
        assertFalse(uuid.isEmpty());
        assertEquals(uuid, user.path("guest_id").asText());

        // The identifier stored at the first login is reused: same guest account, new session.
        String firstSession = auth.getSessionId();
        assertEquals(userId, login());
        assertFalse(firstSession.equals(auth.getSessionId()));
    }
}
