package com.fenmedex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.fenmedex.app.activity.MainActivity;
import com.fenmedex.oure.R;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudServer;
import testing.Cloud;

/** The demo hub's dashboard tab: its upload reaches the upload host, and a newer version is offered. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    static MainActivity dashboard() {
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        hub.findViewById(R.id.navigation_dashboard).performClick();
        ShadowLooper.idleMainLooper();
        return hub;
    }

    @Test
    public void uploadKeepsTheSplashPicture() throws Exception {
        CloudServer cloud = Cloud.server();
        MainActivity hub = dashboard();
        hub.findViewById(R.id.button_upload).performClick();
        Cloud.until("the upload", () -> cloud.files.containsKey("tmp.png"));
        assertEquals("PNG", new String(cloud.files.get("tmp.png"), 1, 3, StandardCharsets.US_ASCII));
    }

    @Test
    public void theFirstCheckForUpdateAsksBeforeDownloading() throws Exception {
        CloudServer cloud = Cloud.server();
        cloud.files.put("version", ("{\"versionCode\":2,\"versionName\":\"2.0\",\"updateContent\":\"Fixes\","
                + "\"url\":\"https://test.example/test/update.apk\"}").getBytes(StandardCharsets.UTF_8));
        cloud.files.put("update.apk", new byte[]{1, 2, 3});
        try {
            MainActivity hub = dashboard();
            hub.findViewById(R.id.button_check_for_update).performClick();
            Cloud.until("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
            Dialog asked = ShadowDialog.getLatestDialog();
            assertEquals(hub.getString(R.string.app_update_msg_update_content, "2.0", "Fixes"),
                    ((TextView) asked.findViewById(android.R.id.message)).getText().toString());
            // Nothing is downloaded or handed to the installer before the user answers.
            assertNull(shadowOf(hub.getApplication()).peekNextStartedActivity());
        } finally {
            cloud.files.remove("version");
        }
    }
}
