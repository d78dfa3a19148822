/*
 * Registers a type-92 fresh-air unit with k_close false, main_data 1 and pm25 12, opens its screen
 * and waits for main_data in the status. It taps the strainer row of the device menu and picks the
 * Timer entry, checking each time through DeviceScreens.started which screen was launched. Last it
 * picks parameter settings, builds that screen from the started intent and reads two of its
 * labels; closeScreen destroys the device screen afterwards.
 */
package com.fenmedex.app.device.melnoNorSystem.k01c0500;

import static com.fenmedex.app.device.DeviceScreens.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemStrainer;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.oure.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/** The K01C0500 fresh-air system's menu rows open their screens; its parameter page labels its rows. */
@RunWith(RobolectricTestRunner.class)
public class FreshAirK01C0500Test {

    /** The device screen under test, closed afterwards so that its status poll stops. */
    ActivityController<? extends Activity> screen;

    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void menuRowsOpenTheirScreensAndParametersShowTheirValues() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("k01c0500-test");
        String sn = "920000000001";
        cloud.store.registerDevice(sn, 92, 1, "1234").put("k_close", false).put("main_data", 1).put("pm25", 12);
        screen = DeviceScreens.open(new Device(sn, "Fresh air", 92, 1, "1234"));
        ActivityDeviceMelnoNorSystemK01C0500 system = (ActivityDeviceMelnoNorSystemK01C0500) screen.get();
        // The status must hold main_data before the parameter screen is opened, since that
        // screen's label comes from it.
        Cloud.until("the status", () -> system.lastStatus.has("main_data"));

        Touch.tap(DeviceScreens.menu(system).findViewById(R.id.text_strainer));
        assertEquals(ActivityDeviceMelnoNorSystemStrainer.class.getName(), DeviceScreens.started(system));
        pick(system, system.getString(R.string.title_timer));
        assertEquals(ActivityDeviceTimerV2.class.getName(), DeviceScreens.started(system));
        pick(system, system.getString(R.string.text_parameter_settings));
        ActivityDeviceMelnoNorSystemK01C0500ParamSet params = Robolectric.buildActivity(
                ActivityDeviceMelnoNorSystemK01C0500ParamSet.class, shadowOf(system).getNextStartedActivity()).setup().get();
        // main_data was stored as 1, and the page shows it as the text "TVOC".
        assertEquals("TVOC", ((TextView) params.findViewById(R.id.text_main_data)).getText().toString());
        // Only the "GMT" prefix is checked, so the test holds whatever offset follows it.
        assertTrue(((TextView) params.findViewById(R.id.text_timezone)).getText().toString().startsWith("GMT"));
    }
}
