/*
 * Two tests each register a type-43 light and open its device screen, keeping the controller in
 * the shared field so that closeScreen pauses, stops and destroys it after each test. The first
 * seeds one switched-on sub-unit in subset_all and waits for the power button to show selected. It
 * taps the button and waits for the next status to report that sub-unit off, then expects the
 * button deselected. The second reaches the colour screen through the light-change row and checks
 * that its camera option starts an image-capture request writing to a content URI.
 */
package com.fenmedex.app.device.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.oure.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * The K12C1 light reports its state per sub-unit; its power button switches it and reads it back,
 * and its colour screen's camera option opens the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class LedK12C1Test {

    /** The device screen under test, closed afterwards so that its status poll stops. */
    ActivityController<? extends Activity> screen;

    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void powerButtonSwitchesTheLightAndReadsItBack() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("led-k12c1-test");
        String sn = "430000000001";
        // One sub-unit with k_close false, so the light starts on and the power button is expected
        // selected.
        cloud.store.registerDevice(sn, 43, 1, "1234").setAll((ObjectNode) new ObjectMapper()
                .readTree("{\"subset_all\":[{\"k_close\":false,\"fun_type\":2,\"W\":50,\"C\":30}]}"));
        screen = DeviceScreens.open(new Device(sn, "Light", 43, 1, "1234"));
        ActivityDeviceLedK12C1 light = (ActivityDeviceLedK12C1) screen.get();
        View power = light.findViewById(R.id.buttonPower);
        Cloud.until("the light shown on", power::isSelected);

        Touch.tap(power);
        Cloud.until("the next status to report the light off",
                () -> light.lastStatus.path("subset_all").path(0).path("k_close").asBoolean());
        // Checked after the reported status, so the button follows the state read back, not just
        // the tap.
        assertFalse(power.isSelected());
    }

    @Test
    public void cameraOptionOpensTheCamera() throws Exception {
        Cloud.guest("led-k12c1-camera");
        String sn = "430000000002";
        Cloud.server().store.registerDevice(sn, 43, 1, "1234");
        screen = DeviceScreens.open(new Device(sn, "Light", 43, 1, "1234"));
        Touch.tap(screen.get().findViewById(R.id.textLightChangeSet));
        Activity colors = Robolectric.buildActivity(ActivityDeviceLedK12C1SelectColor.class,
                shadowOf(screen.get()).getNextStartedActivity()).setup().get();
        Touch.tap(colors.findViewById(R.id.imageCamera));
        // No toast may appear when the camera option is tapped.
        assertNull(ShadowToast.getTextOfLatestToast());
        Intent camera = shadowOf(colors).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // The "output" extra must be a content URI.
        assertEquals("content", ((Uri) camera.getParcelableExtra("output")).getScheme());
    }
}
