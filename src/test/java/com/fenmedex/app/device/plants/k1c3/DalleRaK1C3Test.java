/*
 * Checks the K1C3 plant screen's menu-reached forms against a test cloud server. open builds the
 * device screen from the registry intent with a discovery service bound, then waits for the first
 * status. fromMenu taps a menu row and returns the intent it started, and the test builds that
 * screen by hand. returnResult feeds a child's result back to its parent. The controller is kept
 * in a field so the @After method can close it whichever test ran. Timer arrays hold start minute,
 * start hour, end minute, end hour and an on flag, as the row labels and assertions show.
 */
package com.fenmedex.app.device.plants.k1c3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TimePicker;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.plants.ActivityDevicePlantsArgument;
import com.fenmedex.app.device.plants.ActivityDevicePlantsSetTimer;
import com.fenmedex.app.device.plants.ActivityDevicePlantsSetTimerDialog;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.oure.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.device.type.DeviceTypeRegistry;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * The K1C3 plant device's menu: its growing arguments are sent to the device, and a timer row
 * opened from its timer list, given a new period (start first) and switched on is saved by the
 * list's OK.
 */
@RunWith(RobolectricTestRunner.class)
public class DalleRaK1C3Test {

    /**
     * Set by open. It stays null if a test fails before opening, which closeScreen checks.
     */
    ActivityController<ActivityDeviceDalleRaK1C3> screen;

    @After
    public void closeScreen() {
        if (screen != null) {
            // Closing the screen after each test keeps its work from running on into the next
            // test.
            screen.pause().stop().destroy();
        }
    }

    /** The K1C3 as the device list opens it, once its status is read. */
    ActivityDeviceDalleRaK1C3 open(String sn) throws Exception {
        // Code 36 with subtype 1 is used both for the registry lookup and for the Device extra,
        // matching what each test registers.
        Intent intent = DeviceTypeRegistry.forCode(36).getActivityIntent(RuntimeEnvironment.getApplication())
                .putExtra("device", new Device(sn, "Plants", 36, 1, "1234"));
        Intent discover = new Intent(RuntimeEnvironment.getApplication(), LocalDiscoverService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(discover.getComponent(),
                Robolectric.buildService(LocalDiscoverService.class, discover).create().get().onBind(discover));
        screen = Robolectric.buildActivity(ActivityDeviceDalleRaK1C3.class, intent).setup();
        ActivityDeviceDalleRaK1C3 plants = screen.get();
        // Every test seeds max_hum, so its presence marks the first status as read.
        Cloud.until("the status", () -> plants.lastStatus.has("max_hum"));
        return plants;
    }

    /** Opens the screen's menu from its toolbar, taps a row and returns the screen it starts. */
    static Intent fromMenu(Activity screen, int row) {
        Touch.tap(screen.findViewById(R.id.select_info_op));
        // The menu opens as a dialog, so the latest dialog shown is the one holding the row.
        Dialog menu = ShadowDialog.getLatestDialog();
        Touch.tap(menu.findViewById(row));
        // Null if the tapped row started nothing. Callers build the next screen from this intent.
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Gives `to` the result code and data that `from` set, as the answer to `started`. The
     * argument order is child first, then parent.
     */
    static void returnResult(Activity from, Activity to, Intent started) {
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void argumentsFromTheMenuAreSent() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("k1c3-test");
        String sn = "036000000001";
        // All three limits are seeded so the form opens with stored values, though only humidity
        // is changed.
        cloud.store.registerDevice(sn, 36, 1, "1234").put("max_hum", 70).put("max_temp", 30).put("max_GZ", 1000);
        ActivityDeviceDalleRaK1C3 plants = open(sn);

        Intent request = fromMenu(plants, R.id.textArg);
        Activity arguments = Robolectric.buildActivity(ActivityDevicePlantsArgument.class, request).setup().get();
        ((EditText) arguments.findViewById(R.id.edit_max_humidity)).setText("80");
        Touch.tap(arguments.findViewById(R.id.button_save));
        // The store is polled only after the form's result reaches the device screen, which is
        // where the new limit is sent from.
        returnResult(arguments, plants, request);
        Cloud.until("the humidity limit stored", () -> cloud.store.deviceProps(sn).path("max_hum").asInt() == 80);
    }

    @Test
    public void anEmptyArgumentIsRefusedAndTheScreenStays() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("k1c3-empty-test");
        String sn = "036000000003";
        cloud.store.registerDevice(sn, 36, 1, "1234").put("max_hum", 70).put("max_temp", 30).put("max_GZ", 1000);
        ActivityDeviceDalleRaK1C3 plants = open(sn);

        Intent request = fromMenu(plants, R.id.textArg);
        Activity arguments = Robolectric.buildActivity(ActivityDevicePlantsArgument.class, request).setup().get();
        ((EditText) arguments.findViewById(R.id.edit_max_humidity)).setText("");
        Touch.tap(arguments.findViewById(R.id.button_save));
        // An empty humidity is refused: the form stays unfinished and shows the invalid-parameter
        // toast, so nothing is returned to the device screen.
        assertFalse("the screen stays open", arguments.isFinishing());
        assertEquals(arguments.getString(R.string.app_exception_invalid_parameter), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timerRowEditedAndSwitchedOnIsSavedByTheListsOk() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("k1c3-timer-test");
        String sn = "036000000002";
        // Only max_hum is seeded here, which is enough for open's wait.
        ObjectNode device = cloud.store.registerDevice(sn, 36, 1, "1234").put("max_hum", 70);
        ObjectMapper json = new ObjectMapper();
        // Every timer gets 08:30 ~ 17:05 except JH_timer1 at 07:15 ~ 07:45. That makes the tapped
        // row unique and lets LZ_timer1 show it was left alone.
        for (String key : new String[]{"LZ_timer1", "LZ_timer2", "JH_timer1", "JH_timer2"}) {
            device.set(key, json.readTree(key.equals("JH_timer1") ? "[15,7,45,7,0]" : "[30,8,5,17,0]"));
        }
        ActivityDeviceDalleRaK1C3 plants = open(sn);

        Intent request = fromMenu(plants, R.id.textTimer);
        Activity timers = Robolectric.buildActivity(ActivityDevicePlantsSetTimer.class, request).setup().get();
        ViewGroup list = timers.findViewById(R.id.listView);
        Touch.tap(Touch.row(list, "07:15 ~ 07:45"));
        Intent toEditor = shadowOf(timers).getNextStartedActivity();
        assertNotNull("the row opens its editor", toEditor);
        Activity editor = Robolectric.buildActivity(ActivityDevicePlantsSetTimerDialog.class, toEditor).setup().get();
        // The start and end radio buttons choose which picker is being edited. Start is chosen and
        // set before end.
        Touch.tap(editor.findViewById(R.id.radioStart));
        ((TimePicker) editor.findViewById(R.id.startTimePicker)).setHour(6);
        ((TimePicker) editor.findViewById(R.id.startTimePicker)).setMinute(30);
        Touch.tap(editor.findViewById(R.id.radioEnd));
        ((TimePicker) editor.findViewById(R.id.endTimePicker)).setHour(9);
        ((TimePicker) editor.findViewById(R.id.endTimePicker)).setMinute(0);
        Touch.tap(editor.findViewById(R.id.buttonOk));
        // Once the result is back, the row reads 06:30 ~ 09:00, which is how it is found below.
        returnResult(editor, timers, toEditor);

        Touch.tap(Touch.row(list, "06:30 ~ 09:00").findViewById(R.id.switchCompat));
        Touch.tap(Touch.row(list, plants.getString(R.string.text_save)).findViewById(R.id.buttonOk));
        returnResult(timers, plants, request);
        // The on flag is the fifth value. Waiting on it and then checking the whole array shows
        // that both the new period and the switch arrived.
        Cloud.until("the timer stored", () -> device.path("JH_timer1").path(4).asInt() == 1);
        assertEquals("[30,6,0,9,1]", device.path("JH_timer1").toString());
        // LZ_timer1 shares the untouched values and must stay off.
        assertEquals(0, device.path("LZ_timer1").path(4).asInt());
    }
}
