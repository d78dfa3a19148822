/*
 * One test walks AC code learning for a type-27 device that has no library yet. The store holds
 * two brands for the guest: Breeze with one model and Polar with AC9-0001 and AC9-0002. After the
 * remote screen's offer is accepted, the learning screen opens its learn dialog, which the test
 * closes before choosing the brand by hand. The brand list returns its pick through receiveResult,
 * then the ready screen leads to the learn-code screen. There, no response moves past Polar's
 * first model, and two successful tests of AC9-0002 make it the device's library.
 */
package com.fenmedex.app.device.infrared.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredChooseBrand;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredReadyLearn;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * AC code learning, offered by the KP5C1 AC remote of a device with no library: a brand picked
 * from the brand list (beside its letter index), then the brand's models tried one by one; the one
 * that matches both tests becomes the device's library.
 */
@RunWith(RobolectricTestRunner.class)
public class AcLearnCodeTest {

    @Test
    public void matchingModelOfThePickedBrandBecomesTheLibrary() throws Exception {
        CloudServer cloud = Cloud.server();
        String user = Cloud.guest("ac-learn-code-test");
        String sn = "700000000272";
        cloud.store.registerDevice(sn, 27, 0, "1234").put("ir_study", 0);
        ObjectNode remote = cloud.store.topic("ir_mgr", "remote", sn);
        // The brand library is a topic keyed by the user, so the brand list reads only this
        // guest's brands.
        cloud.store.topic("ir_mgr", "ir_libs", "user=" + user).setAll((ObjectNode) new ObjectMapper().readTree(
                "{\"ac_libs\":{\"P8\":{\"show_name\":\"Breeze\",\"xh_list\":[\"AC8-0001\"]},"
                        + "\"P9\":{\"show_name\":\"Polar\",\"xh_list\":[\"AC9-0001\",\"AC9-0002\"]}}}"));
        // The AC remote of a device with no library offers learning; Yes opens it.
        ActivityDeviceInfraredACKP5C1 ac = DeviceScreens.remote(sn, 1, R.string.text_kp5c1_air_conditioning);
        // The offer is shown only once the screen has seen that the device has no library, so the
        // test waits for the dialog.
        Cloud.until("learning offered", () -> DeviceScreens.shown() instanceof AlertDialog);
        Touch.tap(((AlertDialog) DeviceScreens.shown()).getButton(DialogInterface.BUTTON_POSITIVE));
        ActivityDeviceInfraredACRemoteLearning learning = Robolectric.buildActivity(
                ActivityDeviceInfraredACRemoteLearning.class, shadowOf(ac).getNextStartedActivity()).setup().get();
        // The device takes learning mode and the learn dialog opens over the screen; a finger
        // closes it before picking the brand by hand.
        Cloud.until("the learn dialog", () -> shadowOf(learning).peekNextStartedActivity() != null);
        Intent toDialog = shadowOf(learning).getNextStartedActivity();
        assertEquals(ActivityDeviceInfraredACLearnDialog.class.getName(), toDialog.getComponent().getClassName());
        ActivityDeviceInfraredACLearnDialog dialog = Robolectric.buildActivity(ActivityDeviceInfraredACLearnDialog.class,
                toDialog).setup().get();
        Touch.tap(dialog.findViewById(R.id.imageClose));
        // The close tap only starts finishing; waiting keeps the next tap off a screen still on
        // top.
        Cloud.until("the learn dialog closed", dialog::isFinishing);
        Touch.tap(learning.findViewById(R.id.textManual));
        ShadowActivity.IntentForResult toBrands = shadowOf(learning).getNextStartedActivityForResult();
        ActivityDeviceInfraredChooseBrand brands = Robolectric.buildActivity(
                ActivityDeviceInfraredChooseBrand.class, toBrands.intent).setup().get();
        ViewGroup list = brands.findViewById(R.id.recycler_view);
        // Both brands must be listed before a row can be found by name.
        Cloud.until("the brands listed", () -> brands.brandAdapter.getData().size() == 2);
        assertFalse(brands.findViewById(R.id.text_show).isShown());
        Touch.tap(Touch.row(list, "Polar"));
        // Picking a brand finishes the list with its result at once.
        assertTrue("the brand picked", brands.isFinishing());
        // Without this the learning screen never gets the brand and does not open the ready
        // screen.
        shadowOf(learning).receiveResult(toBrands.intent, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());

        Activity ready = Robolectric.buildActivity(ActivityDeviceInfraredReadyLearn.class,
                shadowOf(learning).getNextStartedActivity()).setup().get();
        Touch.tap(ready.findViewById(R.id.buttonNext));
        ActivityDeviceInfraredACLearnCode screen = Robolectric.buildActivity(
                ActivityDeviceInfraredACLearnCode.class, shadowOf(ready).getNextStartedActivity()).setup().get();
        // No response skips AC9-0001, so the temperature test below sends the brand's second
        // model.
        Touch.tap(screen.findViewById(R.id.button_no_response));
        Touch.tap(screen.findViewById(R.id.layout_test_temp));
        Cloud.until("the test code sent", () -> remote.path("last_sent").path("xh").asText().equals("AC9-0002"));
        Touch.tap(screen.findViewById(R.id.button_match_success));
        Touch.tap(screen.findViewById(R.id.layout_test_power_off));
        // Success after the power-off test as well completes the match and sets the library.
        Touch.tap(screen.findViewById(R.id.button_match_success));
        // The library is written to ac_info with pp as the brand key and xh as the model, and to
        // the device's ir_lib_xh.
        Cloud.until("the library set", () -> remote.path("ac_info").has("xh"));
        assertEquals("P9", remote.path("ac_info").path("pp").asText());
        assertEquals("AC9-0002", cloud.store.deviceProps(sn).path("ir_lib_xh").asText());
    }
}
