/*
 * Checks thermostat menus row by row: open registers a device of the given type and opens its
 * screen, pick taps a row by its label, and started names the screen that row started. Most rows
 * are checked by that class name. The delayed-shutdown row is checked by its picker's limit, the
 * K9C3 learning row by its confirm dialog, and the KP01C1520 menu by its hidden timer row.
 */
package com.fenmedex.app.device.thermostat.kp2c4;

import static com.fenmedex.app.device.DeviceScreens.menu;
import static com.fenmedex.app.device.DeviceScreens.pick;
import static com.fenmedex.app.device.DeviceScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.app.device.melnoNorSystem.k9c3.ActivityDeviceMelnoNorSystemK9C3RemoteLearning;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeList;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610Param;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Cloud;
import testing.Touch;

/**
 * Thermostats' menus, tapped in the action bar: each row picked runs its own entry, and cancel
 * closes the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ThermostatMenuTest {

    /** Opens the device's screen as the device list does. */
    private static Activity open(String sn, int type) throws Exception {
        // Registers the device on Cloud.server() before the guest logs in; the Device built below
        // matches the registration.
        Cloud.server().store.registerDevice(sn, type, 1, "1234");
        Cloud.guest("menu-test-" + type);
        return DeviceScreens.open(new Device(sn, "Thermostat", type, 1, "1234")).get();
    }

    @Test
    public void deviceInfoOpensItsScreenAndCancelCloses() throws Exception {
        // Type 21: device info starts the container screen, and picking cancel returns the menu
        // dialog, which must then be closed.
        Activity screen = open("210000000001", 21);
        pick(screen, screen.getString(R.string.title_device_info));
        assertEquals(SimpleContainerActivity.class.getName(), started(screen));
        assertFalse(pick(screen, screen.getString(R.string.text_cancel)).isShowing());
        // KP1C8810's device info has its own handler (PopupClickListener 10).
        Activity air = open("108000000003", 108);
        pick(air, air.getString(R.string.title_device_info));
        assertEquals(SimpleContainerActivity.class.getName(), started(air));
    }

    @Test
    public void kp01c5610RowsOpenTheirOwnScreens() throws Exception {
        // Type 122: four rows checked in turn on the same screen, each by what it starts or shows.
        Activity screen = open("122000000002", 122);
        pick(screen, screen.getString(R.string.title_device_info));
        assertEquals(SimpleContainerActivity.class.getName(), started(screen));
        pick(screen, screen.getString(R.string.title_timer));
        assertEquals(ActivityDeviceTimerV2.class.getName(), started(screen));
        pick(screen, screen.getString(R.string.text_parameter_settings));
        assertEquals(ActivityDeviceThermostatKP01C5610Param.class.getName(), started(screen));
        pick(screen, screen.getString(R.string.text_delayed_shutdown));
        // Delayed shutdown shows a number picker sheet whose highest value is 6.
        assertEquals(6, ((NumberPicker) DeviceScreens.shown().findViewById(R.id.number_picker)).getMaxValue());
    }

    @Test
    public void kp01c1520HasNoTimerRowAndItsHighOrderRowOpensTheModes() throws Exception {
        Activity screen = open("900000000002", 90);
        // The timer row is present in the menu's layout but not shown for type 90.
        assertFalse(menu(screen).findViewById(R.id.text_timer).isShown());
        pick(screen, screen.getString(R.string.text_advanced_mode));
        assertEquals(ActivityDeviceThermostatHighOrderMode.class.getName(), started(screen));
    }

    @Test
    public void kd5p601TimerRowOpensItsTimeList() throws Exception {
        // Type 76's timer row starts the KD5P601 time list, not the timer screen type 122 uses.
        Activity screen = open("760000000005", 76);
        pick(screen, screen.getString(R.string.title_timer));
        assertEquals(ActivityDeviceThermostatKD5P601TimeList.class.getName(), started(screen));
    }

    @Test
    public void k9c3LearningRowReadsSoAndStartsTheLearning() throws Exception {
        // Type 30's learning row asks first; the dialog's message must be the learning text, and
        // the positive button, android.R.id.button1, starts the learning screen.
        Activity screen = open("300000000004", 30);
        pick(screen, screen.getString(R.string.text_telecontrol_learning));
        Dialog ask = DeviceScreens.shown();
        assertEquals(screen.getString(R.string.text_learning_dialog),
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        Touch.tap(ask.findViewById(android.R.id.button1));
        assertEquals(ActivityDeviceMelnoNorSystemK9C3RemoteLearning.class.getName(), started(screen));
    }
}
