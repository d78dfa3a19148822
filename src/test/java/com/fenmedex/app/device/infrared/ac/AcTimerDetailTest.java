/*
 * Checks that the KP5C1 AC remote's timer detail screen shows each setting of a stored timer. The
 * test seeds the test cloud server with a device holding one timer and a library for brand P1 and
 * model X1. It then opens the remote, goes through its menu to the timer list, taps the timer's
 * row, and builds the detail screen from the intent that the list started for a result. Each
 * screen is used only after Cloud.until sees the data that screen loads, so the asserts read rows
 * that are already filled.
 */
package com.fenmedex.app.device.infrared.ac;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * An AC timer opened from its row in the timer list (the KP5C1 AC remote's Timer menu row) shows
 * each of its settings in its own row.
 */
@RunWith(RobolectricTestRunner.class)
public class AcTimerDetailTest {

    @Test
    public void eachSettingInItsRow() throws Exception {
        CloudServer cloud = Cloud.server();
        String user = Cloud.guest("ac-timer-detail-test");
        String sn = "700000000281";
        ObjectMapper json = new ObjectMapper();
        // The mode word (1 << 4) | 6 shows on the remote as cooling at 22, which the wait below
        // expects. The timer's t of 510 minutes is 8 × 60 + 30, the 08:30 that its row and detail
        // show. Its week of 0 reads back as a one-time timer.
        cloud.store.registerDevice(sn, 27, 0, "1234").put("k_close", false).put("mode", (1 << 4) | 6).put("ir_lib_pp", "P1")
                .put("ir_lib_xh", "X1").set("timer_setV2", json.readTree(
                "[{\"t\":510,\"week\":0,\"k_close\":false,\"mode\":1,\"temp\":24,\"fan\":1,\"bf\":1,\"enable\":true}]"));
        // The library's cool mode offers low fan and up-down swing, so fan 1 and bf 1 in the timer
        // can be named as low speed and up and down.
        cloud.store.topic("ir_mgr", "AC_ir_limit_function", "user=" + user).setAll((ObjectNode) json.readTree(
                "{\"mode\":{\"info\":{\"brand\":\"P1\",\"model\":\"X1\"},\"cool\":{\"features\":{\"min_temperature\":16,"
                        + "\"max_temperature\":30,\"up_down_swing\":true,\"fan_speed_low\":true}}}}"));
        ActivityDeviceInfraredACKP5C1 remote = DeviceScreens.remote(sn, 1, R.string.text_kp5c1_air_conditioning);
        // Waiting for 22 makes sure the remote has read the device's state before its menu is
        // used.
        Cloud.until("the AC's library and state", () -> "22".equals(text(remote, R.id.textTargetTemp)));
        Touch.tap(DeviceScreens.menu(remote).findViewById(R.id.text_timer));
        // The timer list is built from the intent that the remote's Timer row started, so it opens
        // with that device's extras.
        ActivityDeviceInfraredACTimer timers = Robolectric.buildActivity(ActivityDeviceInfraredACTimer.class,
                shadowOf(remote).getNextStartedActivity()).setup().get();
        Cloud.until("the stored timer", () -> timers.adapter.getData().size() == 1);
        // The row text joins time, power, mode, temperature, fan and swing, each taken from the
        // app's own strings, so it matches the list's wording.
        Touch.tap(Touch.row(timers.findViewById(R.id.recycler_view), String.format("08:30 %s %s 24℃ %s %s",
                timers.getString(R.string.text_open_power), timers.getString(R.string.text_refrigeration),
                timers.getString(R.string.low_speed), timers.getString(R.string.text_up_and_down))));
        ActivityDeviceInfraredACTimerDetail screen = Robolectric.buildActivity(ActivityDeviceInfraredACTimerDetail.class,
                shadowOf(timers).getNextStartedActivityForResult().intent).setup().get();
        // The fan row is enabled only once the model's options arrive, which is the sign that the
        // detail rows hold their values.
        Cloud.until("the model's options", () -> screen.findViewById(R.id.layout_fan).isEnabled());

        assertEquals("08:30", text(screen, R.id.text_time));
        assertEquals(screen.getString(R.string.label_timer_only_once), text(screen, R.id.text_week));
        assertEquals(screen.getString(R.string.text_refrigeration), text(screen, R.id.text_mode));
        assertEquals(screen.getString(R.string.low_speed), text(screen, R.id.text_fan));
        assertEquals(screen.getString(R.string.text_up_and_down), text(screen, R.id.text_swing));
    }

    /**
     * Reads a view's text by id. It throws ClassCastException if the view is not a TextView and
     * NullPointerException if no view has that id.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
