/*
 * Drives several socket screens and the forms they open against a test cloud server. device opens
 * a device screen through DeviceScreens, and open builds whatever activity an intent names. Both
 * record the controller in opened, so the @After method closes every screen a test created. Each
 * test fills a form or picker, hands its result to the parent where one is returned, and waits
 * until the store holds the expected value. k_close is false while the relay is shown on and turns
 * true when it is switched off, as the waits show.
 */
package com.fenmedex.app.device.socket;

import static com.fenmedex.app.device.DeviceScreens.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.ActivityDeviceAlarmSetting;
import com.fenmedex.app.device.ActivityDeviceEnergyDataStatistics;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/** The sockets' own buttons, menus and settings forms, opened as the device list and their menus open them. */
@RunWith(RobolectricTestRunner.class)
public class SocketScreensTest {

    /** The screens opened, closed afterwards so that the device screens' status polls stop. */
    final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // Closed in opening order. A screen whose setup threw was never added, so it is not closed
        // here.
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    /** The device's screen as the device list opens it. */
    <T extends Activity> ActivityController<T> device(int type, String sn) throws Exception {
        // Subtype 1 is used for every device, and the type must match the registered one.
        ActivityController<T> controller = DeviceScreens.open(new Device(sn, "Plug", type, 1, "1234"));
        opened.add(controller);
        return controller;
    }

    /** The screen that the intent names, as the screen that started it opens it. */
    <T extends Activity> T open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        ActivityController<T> controller = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @Test
    public void kp03c0600PowerButtonSwitchesAndDataBarAndSafetyRowOpenTheirScreens() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("kp03c0600-test");
        String sn = "910000000001";
        cloud.store.registerDevice(sn, 91, 1, "1234").put("k_close", false);
        Activity screen = device(91, sn).get();
        View power = screen.findViewById(R.id.button_power);
        // Waits for the first status, with k_close false, to show the button as selected.
        Cloud.until("the relay shown on", power::isSelected);

        // The data bar is enabled while the relay is on.
        Touch.tap(screen.findViewById(R.id.button_data_bar));
        // DeviceScreens.started reports the class name of the screen the tap launched; here the
        // relay is still on.
        assertEquals(ActivityDeviceEnergyDataStatistics.class.getName(), DeviceScreens.started(screen));
        Touch.tap(power);
        // k_close true in the store means the relay is off.
        Cloud.until("the relay switched off", () -> cloud.store.deviceProps(sn).path("k_close").asBoolean(false));
        // The safety row is picked by its literal text, with the relay now off.
        pick(screen, "Safety monitoring");
        assertEquals(ActivityDeviceSocketKP03C0600SafetyMonitor.class.getName(), DeviceScreens.started(screen));
    }

    @Test
    public void kp03c0100PowerSetFormIsSentByTheStatisticsScreen() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("kp03c0100-power-set-test");
        String sn = "880000000001";
        // 0x58 is used both for registration and for the device. E_const and dev_name fill the
        // form opened later.
        cloud.store.registerDevice(sn, 0x58, 1, "1234").put("k_close", false).put("E_const", 1600).put("dev_name", "Lamp");
        Activity socket = device(0x58, sn).get();
        // The data bar is tapped only after the status has arrived, with E_const as the marker.
        Cloud.until("the status", () -> ((ActivityDeviceSocketKP03C0100) socket).lastStatus.has("E_const"));
        Touch.tap(socket.findViewById(R.id.button_data_bar));
        Activity statistics = open(shadowOf(socket).getNextStartedActivity());
        Touch.tap(statistics.findViewById(R.id.menu_config));
        Intent request = shadowOf(statistics).getNextStartedActivity();
        Activity form = open(request);
        EditText name = form.findViewById(R.id.edit_name);
        EditText power = form.findViewById(R.id.edit_power);
        // The form loads its values after it opens, so the stored name marks it as ready.
        Cloud.until("the stored name", () -> name.getText().toString().equals("Lamp"));

        power.setText("");
        // Emptying the power field makes the form put 0 back rather than leave it blank.
        assertEquals("0", power.getText().toString());
        power.setText("2000");
        name.setText("Desk lamp");
        Touch.tap(form.findViewById(R.id.button_save));
        // RESULT_OK is passed directly along with the form's data. The statistics screen then
        // sends the form.
        shadowOf(statistics).receiveResult(request, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        Cloud.until("the form stored", () -> cloud.store.deviceProps(sn).path("E_const").asInt() == 2000
                && cloud.store.deviceProps(sn).path("dev_name").asText().equals("Desk lamp"));
    }

    @Test
    public void alarmLimitsAreClampedAndSent() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("socket-alarm-test");
        String sn = "060000000002";
        cloud.store.registerDevice(sn, 6, 1, "1234").put("k_close", false).put("max_I", 5);
        Activity socket = device(6, sn).get();
        pick(socket, socket.getString(R.string.text_alarm_settings));
        Intent request = shadowOf(socket).getNextStartedActivity();
        ActivityDeviceAlarmSetting form = open(request);
        EditText current = form.findViewById(R.id.editI);

        current.setText("75");
        // 75 is above the form's limit, so the field is expected to show maxCurrentLimit instead.
        assertEquals(String.valueOf(form.maxCurrentLimit), current.getText().toString());
        Touch.tap(form.findViewById(R.id.buttonOk));
        shadowOf(socket).receiveResult(request, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        // The store then receives the clamped limit, not 75.
        Cloud.until("the current limit stored",
                () -> cloud.store.deviceProps(sn).path("max_I").asInt() == form.maxCurrentLimit);
    }

    @Test
    public void delayRowSendsTheShutdownTimePicked() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("socket-delay-test");
        String sn = "060000000004";
        cloud.store.registerDevice(sn, 6, 1, "1234").put("k_close", false);
        Activity socket = device(6, sn).get();
        pick(socket, socket.getString(R.string.text_delayed_shutdown));
        Dialog picker = DeviceScreens.shown();
        NumberPicker minutes = picker.findViewById(R.id.number_picker);
        // Dragging up by half the picker's height raises the minutes above zero, which the next
        // assertion checks.
        Touch.swipe(minutes, 0, -minutes.getHeight() / 2f);
        // Expected shutdown time in epoch seconds, now plus 60 per picked minute. With 3 minutes
        // picked and now at 1000, it is 1180.
        long inAMinute = System.currentTimeMillis() / 1000 + 60 * minutes.getValue();
        assertTrue(minutes.getValue() > 0);
        Touch.tap(picker.findViewById(R.id.button_ok));
        Cloud.until("the shutdown time stored", () -> cloud.store.deviceProps(sn).has("relay_delay_shutdown"));
        // The longs are compared as doubles with a tolerance of 5 seconds, allowing for time
        // passed between the pick and the send.
        assertEquals(inAMinute, cloud.store.deviceProps(sn).path("relay_delay_shutdown").asLong(), 5);
    }

    @Test
    public void socketTimerIsSentWhenTheSocketComesBack() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("socket-timer-test");
        String sn = "060000000003";
        // timer_open starts at 0, so its lowest bit can only become set through the switch tapped
        // below.
        cloud.store.registerDevice(sn, 6, 1, "1234").put("k_close", false).put("timer_open", 0);
        ActivityController<Activity> socket = device(6, sn);
        // lastStatus gains timer_open once the first status is read.
        Cloud.until("the status", () -> ((ActivityDeviceSocket) socket.get()).lastStatus.has("timer_open"));
        Touch.tap(socket.get().findViewById(R.id.buttonTime));
        Intent request = shadowOf(socket.get()).getNextStartedActivity();
        Activity timer = open(request);

        Touch.tap(timer.findViewById(R.id.switchPowerOnTimer));
        Touch.tap(timer.findViewById(R.id.buttonDone));
        shadowOf(socket.get()).receiveResult(request, Activity.RESULT_OK, shadowOf(timer).getResultIntent());
        // The screen is cycled after the result arrives, and the wait below shows the timer
        // reaching the store once the screen is back.
        socket.pause().stop().start().resume();
        // Only the lowest bit of timer_open is checked.
        Cloud.until("the power-on timer enabled", () -> (cloud.store.deviceProps(sn).path("timer_open").asInt() & 1) == 1);
    }
}
