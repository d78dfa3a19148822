/*
 * Opens the TV remote with a library already set and a user library of one learned key, both
 * seeded in the cloud store. It goes from the remote's info dialog to the learning screen and then
 * to the own-codes list, where picking a row rewrites the remote's tv_info in the store. The test
 * then returns to the remote's power button and checks the store's record of the last send.
 */
package com.fenmedex.app.device.infrared.tvAndStb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.app.device.infrared.tvAndStb.tv.ActivityDeviceSelraRia;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * The TV remote's learning screen, opened from its menu, lists the user's own code libraries; one
 * picked there becomes the remote's library, and the key learned into it sends.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnCodesTest {

    @Test
    public void aPickedOwnLibrarysLearnedKeySends() throws Exception {
        CloudServer cloud = Cloud.server();
        String user = Cloud.guest("own-codes-test");
        String sn = "700000000274";
        ObjectNode remote = cloud.store.topic("ir_mgr", "remote", sn);
        // The remote's library before the pick; the pick must replace both fields.
        remote.putObject("tv_info").put("pp", "TVB").put("xh", "TVX");
        // A library the user saved after learning its power key.
        ObjectNode mine = cloud.store.topic("ir_mgr", "selfdef_libs", user).putArray("tv_selfdef_libs")
                .addObject().put("pp", "Mine").put("xh", "Living");
        // The power key is marked valid in the user's library, so only that key should come out
        // enabled.
        mine.putObject("keys").putObject("power").put("valid", true);
        ActivityDeviceSelraRia screen = DeviceScreens.remote(sn, 2, R.string.text_tv);
        View power = screen.findViewById(R.id.button_power);

        Touch.tap(screen.findViewById(R.id.select_info_op));
        // The info dialog's learning item starts the learning screen read on the next line.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_remote_leaning));
        ActivityDeviceSelraRiaAndStbRemoteLearning learning = Robolectric.buildActivity(
                ActivityDeviceSelraRiaAndStbRemoteLearning.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        Touch.tap(learning.findViewById(R.id.button_my_code));
        ActivityDeviceSelraRiaAndStbMyCode codes = Robolectric.buildActivity(ActivityDeviceSelraRiaAndStbMyCode.class,
                shadowOf(learning).getNextStartedActivity()).setup().get();
        ViewGroup list = codes.findViewById(R.id.recycler_view);
        // The list fills after setup, so a child row is waited for before the tap.
        Cloud.until("the own library listed", () -> list.getChildCount() > 0);
        // The row shows the library's "pp" and "xh" values joined by a dash.
        Touch.tap(Touch.row(list, "Mine-Living"));
        Cloud.until("the library set", () -> remote.path("tv_info").path("pp").asText().equals("Mine"));
        // The model is checked as well, so the whole library was taken and not only its brand.
        assertEquals("Living", remote.path("tv_info").path("xh").asText());

        // Back on the remote, the learned key is enabled and goes out with the library.
        Cloud.until("the learned key", power::isEnabled);
        Touch.tap(power);
        // last_sent records the key that went out.
        Cloud.until("power sent", () -> remote.path("last_sent").path("key").asText().equals("power"));
        // The send carries the picked library's brand, "Mine", not the one the remote had before.
        assertEquals("Mine", remote.path("last_sent").path("pp").asText());
    }
}
