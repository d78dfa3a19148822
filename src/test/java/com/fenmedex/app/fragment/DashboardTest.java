package com.fenmedex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import testing.Touch;

/**
 * The demo hub's dashboard tab: its upload reaches the upload host, and a newer version is offered
 * until the user ignores it; a version newer still is offered again.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * setup() takes the activity through create, start and resume before the dashboard's
     * navigation item is tapped.
     */
    static MainActivity dashboard() {
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        Touch.tap(hub.findViewById(R.id.navigation_dashboard));
        return hub;
    }

    @Test
    public void uploadKeepsTheSplashPicture() throws Exception {
        CloudServer cloud = Cloud.server();
        MainActivity hub = dashboard();
        Touch.tap(hub.findViewById(R.id.button_upload));
        Cloud.until("the upload", () -> cloud.files.containsKey("tmp.png"));
        // Bytes 1 to 3 of a PNG file spell "PNG" after the signature's first byte, so this
        // confirms the format without decoding the image.
        assertEquals("PNG", new String(cloud.files.get("tmp.png"), 1, 3, StandardCharsets.US_ASCII));
    }

    @Test
    public void holdingThePressableButtonShowsItsLastStep() throws Exception {
        Cloud.server();
        TextView pressable = dashboard().findViewById(R.id.button_pressable);
        Touch.longPress(pressable);
        assertEquals("done:1", pressable.getText().toString());
    }

    @Test
    public void anIgnoredVersionIsNotOfferedAgainButANewerOneIs() throws Exception {
        CloudServer cloud = Cloud.server();
        // Bytes stored under update.apk, the name that the offered url ends with.
        cloud.files.put("update.apk", new byte[]{1, 2, 3});
        try {
            offer(cloud, 2);
            MainActivity hub = dashboard();
            Touch.tap(hub.findViewById(R.id.button_check_for_update));
            AlertDialog asked = offered(hub, "2.0");
            // Nothing is downloaded or handed to the installer before the user answers.
            assertNull(shadowOf(hub.getApplication()).peekNextStartedActivity());
            // The neutral button is used as the ignore answer, and the dialog must close after it.
            Touch.tap(asked.getButton(DialogInterface.BUTTON_NEUTRAL));
            assertFalse(asked.isShowing());

            // Checked again: the ignored version is not offered.
            Touch.tap(hub.findViewById(R.id.button_check_for_update));
            // No dialog is awaited here, so the main looper is idled for about a second (50 × 20
            // ms) to let the check answer. The latest dialog must still be the one that was
            // ignored.
            for (int i = 0; i < 50; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertEquals(asked, ShadowDialog.getLatestDialog());

            // Version 3 is newer than the ignored version 2, so it must be offered again.
            offer(cloud, 3);
            Touch.tap(hub.findViewById(R.id.button_check_for_update));
            offered(hub, "3.0");
        } finally {
            // Runs even when the test fails, so later update checks find no version file.
            cloud.files.remove("version");
        }
    }

    /** The update host's answer: this version, which the user may ignore. */
    static void offer(CloudServer cloud, int version) {
        // For version 2 this builds versionCode 2 and versionName "2.0", marked ignorable, with
        // "Fixes" as its content.
        cloud.files.put("version", ("{\"versionCode\":" + version + ",\"versionName\":\"" + version + ".0\","
                + "\"updateContent\":\"Fixes\",\"isIgnorable\":true,\"url\":\"https://test.example/test/update.apk\"}")
                .getBytes(StandardCharsets.UTF_8));
    }

    /** The update dialog that shows, offering this version. */
    static AlertDialog offered(MainActivity hub, String versionName) throws InterruptedException {
        // Polls until the latest dialog exists and is showing.
        Cloud.until("the update dialog for " + versionName, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog asked = ShadowDialog.getLatestDialog();
        // The message must be the app's update-content string filled with the version name and the
        // "Fixes" content that offer() wrote.
        assertEquals(hub.getString(R.string.app_update_msg_update_content, versionName, "Fixes"),
                ((TextView) asked.findViewById(android.R.id.message)).getText().toString());
        return (AlertDialog) asked;
    }
}
