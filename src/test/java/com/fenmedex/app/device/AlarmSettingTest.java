/*
 * Checks that the socket's alarm-setting screen clamps typed values to its limits while they are
 * typed and returns every value as an int array. The screen is opened from the socket's menu once
 * the socket's status has arrived.
 */
package com.fenmedex.app.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.socket.ActivityDeviceSocket;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Cloud;
import testing.Touch;

/** Alarm settings keep each value within its limit and hand the values back. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSettingTest {

    @Test
    public void valuesOverTheLimitsAreClampedAndReturned() throws Exception {
        Cloud.guest("alarm-setting-test");
        String sn = "060000000028";
        // The socket's current, voltage, power and temperature limits and its std_type.
        Cloud.server().store.registerDevice(sn, 6, 1, "1234").put("max_I", 8).put("min_V", 200).put("max_P", 2000)
                .put("max_temp_i", 70).put("std_type", 2);
        ActivityDeviceSocket socket = DeviceScreens.<ActivityDeviceSocket>open(new Device(sn, "Plug", 6, 1, "1234")).get();
        // The settings row is picked only after std_type appears in the status, so the screen is
        // opened with the socket's limits already loaded.
        Cloud.until("the socket's limits", () -> socket.lastStatus.has("std_type"));
        DeviceScreens.pick(socket, socket.getString(R.string.text_alarm_settings));
        Intent opened = shadowOf(socket).getNextStartedActivity();
        ActivityDeviceAlarmSetting screen = Robolectric.buildActivity(ActivityDeviceAlarmSetting.class, opened).setup().get();

        ((EditText) screen.findViewById(R.id.editI)).setText("99");
        ((EditText) screen.findViewById(R.id.editP)).setText("9000");
        ((EditText) screen.findViewById(R.id.editTemp)).setText("90");
        // The clamp applies while typing: 99 amps already reads 16 in the field, before OK is
        // pressed.
        assertEquals("16", ((EditText) screen.findViewById(R.id.editI)).getText().toString());
        Touch.tap(screen.findViewById(R.id.buttonOk));

        // Result order is current, voltage, power, temperature, std_type. Worked case: 99 becomes
        // 16, voltage keeps its stored 200, 9000 becomes 3500, 90 becomes 85, and std_type 2
        // passes through unchanged.
        assertArrayEquals(new int[]{16, 200, 3500, 85, 2}, shadowOf(screen).getResultIntent().getIntArrayExtra("data"));
    }
}
