/*
 * Drives the V2 timer screens of several devices against a local CloudServer. Each test registers
 * a device with stored timer_setV2 entries, opens its device screen through DeviceScreens, taps
 * its timer button to reach ActivityDeviceTimerV2, then opens ActivityDeviceTimerV2Detail for an
 * existing or a new timer. Editor rows are set through pick, the editor's result is handed back
 * with receiveResult, and the list's OK button sends the timers, whose stored form is read from
 * deviceProps. The screen field is shared with the @After method, which closes the device screen
 * when a test ends.
 */
package com.fenmedex.app.activity.timerV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.oure.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.common.WeekdayLabels;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * The V2 timer of a K5C6 thermostat, opened by its screen's timer button: each row of the editor
 * opens its own picker and shows what was picked, and the saved list reaches the device; the
 * temperature row of the K5C6 with fan (subtype 0) and of the KP2C4 socket picks and stores a
 * value.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerV2Test {

    /** The device screen under test, closed afterwards so that its status poll stops. */
    ActivityController<DeviceBaseActivity> screen;

    @After
    public void closeScreen() {
        // The field is null when a test fails before a screen is opened.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * Taps a row, takes the dialog DeviceScreens.shown returns and sets its number picker; the
     * dialog is returned so the caller taps its OK button. The picker value is an index: the
     * temperature rows show value plus 5, so 17 shows 22, 19 shows 24 and 23 shows 28.
     */
    private static Dialog pick(ActivityDeviceTimerV2Detail editor, int row, int value) {
        Touch.tap(editor.findViewById(row));
        Dialog dialog = DeviceScreens.shown();
        NumberPicker picker = dialog.findViewById(R.id.number_picker);
        assertNotNull("no number picker in the dialog of row " + row, picker);
        picker.setValue(value);
        return dialog;
    }

    /**
     * The device's own screen as the home's list opens it, and once it shows the device on, its
     * timer list opened by its timer button once the stored timer shows.
     */
    private ActivityDeviceTimerV2 timers(Device device, int timerButton) throws Exception {
        // Kept in the field so the @After method can close it.
        screen = DeviceScreens.open(device);
        // k_close in lastStatus is the sign the device's status has arrived before the timer
        // button is tapped.
        Cloud.until("the device's status", () -> screen.get().lastStatus.has("k_close"));
        Touch.tap(screen.get().findViewById(timerButton));
        Intent toList = shadowOf(screen.get()).getNextStartedActivity();
        assertNotNull("the timer button opens the timer list", toList);
        ActivityDeviceTimerV2 list = Robolectric.buildActivity(ActivityDeviceTimerV2.class, toList).setup().get();
        // Each device starts with one stored timer, so one row means the list has loaded.
        Cloud.until("the stored timer", () -> list.adapter.getData().size() == 1);
        return list;
    }

    @Test
    public void editorRowsSetTheTimerThatIsSaved() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("timer-v2-test");
        String sn = "250000000002";
        // registerDevice returns the device's properties node, here given one timer at t 480 with
        // week 1, so a new timer lands at index 1.
        cloud.store.registerDevice(sn, 25, 2, "1234").put("k_close", false).putArray("timer_setV2")
                .addObject().put("t", 480).put("week", 1).put("k_close", true).put("enable", true);
        ActivityDeviceTimerV2 list = timers(new Device(sn, "Thermostat", 25, 2, "1234"), R.id.buttonTimer);
        Touch.tap(list.findViewById(R.id.image_button_add));
        // The intent is kept so the editor's result can be delivered back against it.
        Intent toEditor = shadowOf(list).getNextStartedActivityForResult().intent;
        ActivityDeviceTimerV2Detail editor = Robolectric.buildActivity(ActivityDeviceTimerV2Detail.class, toEditor).setup().get();

        Touch.tap(editor.findViewById(R.id.layout_week));
        Dialog week = DeviceScreens.shown();
        // Picking Monday alone is later stored as week 2.
        Touch.tap(Touch.row(week.findViewById(R.id.list_view), editor.getString(R.string.label_monday_long)));
        Touch.tap(week.findViewById(R.id.button_ok));
        Touch.tap(pick(editor, R.id.layout_power, 2).findViewById(R.id.button_ok));
        // Mode index 1 shows as text_hot and is stored as mode 1.
        Touch.tap(pick(editor, R.id.layout_mode, 1).findViewById(R.id.button_ok));
        Touch.tap(pick(editor, R.id.layout_temp, 17).findViewById(R.id.button_ok));
        assertEquals(editor.getString(R.string.text_hot), ((TextView) editor.findViewById(R.id.text_mode)).getText().toString());
        assertEquals("22", ((TextView) editor.findViewById(R.id.text_temp)).getText().toString());
        Touch.tap(editor.findViewById(R.id.button_save));
        shadowOf(list).receiveResult(toEditor, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        Touch.tap(list.findViewById(R.id.button_ok));
        // Two entries mean the new timer was appended after the stored one.
        Cloud.until("the timer to be saved", () -> cloud.store.deviceProps(sn).path("timer_setV2").size() == 2);
        JsonNode saved = cloud.store.deviceProps(sn).path("timer_setV2").path(1);
        assertEquals(2, saved.path("week").asInt());
        assertEquals(1, saved.path("mode").asInt());
        assertEquals("22", saved.path("temp_s").asText());
    }

    /** Opens the device's timer list from its screen (set points 5 to 35) once its stored timer at 23 ℃ is shown. */
    private ActivityDeviceTimerV2 list(String sn, int type, int subType, int timerButton) throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("timer-v2-" + sn);
        // The stored timer holds 23 both as temp and as temp_s.
        cloud.store.registerDevice(sn, type, subType, "1234").put("k_close", false).set("timer_setV2", new ObjectMapper().readTree(
                "[{\"t\":480,\"week\":1,\"k_close\":false,\"mode\":0,\"temp\":23,\"temp_s\":\"23\",\"fan\":1,\"enable\":true}]"));
        return timers(new Device(sn, "Thermostat", type, subType, "1234"), timerButton);
    }

    /** Saves the editor, hands its result to the list, saves the list and waits for the timer's temperature to be stored. */
    private static void save(ActivityDeviceTimerV2 list, ShadowActivity.IntentForResult toEditor, ActivityDeviceTimerV2Detail editor,
                             int index, String temperature) throws Exception {
        Touch.tap(editor.findViewById(R.id.button_save));
        shadowOf(list).receiveResult(toEditor.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        Touch.tap(list.findViewById(R.id.button_ok));
        // The serial comes from the list's device; index picks which stored timer must show the
        // temperature: 0 for an edited existing timer, 1 for one added after it.
        String sn = list.device.deviceId;
        CloudServer cloud = Cloud.server();
        Cloud.until("the picked temperature stored", () -> cloud.store.deviceProps(sn)
                .path("timer_setV2").path(index).path("temp_s").asText().equals(temperature));
    }

    @Test
    public void k5c6WithFanShowsTheStoredTemperatureAndStoresAPickedOne() throws Exception {
        // Type 25 subtype 0 opens its timer list from R.id.buttonTimer, while the KP2C4 below uses
        // R.id.button_timer.
        ActivityDeviceTimerV2 list = list("250000000003", 25, 0, R.id.buttonTimer);
        // The stored timer's row, by the days it shows (week 1: Sunday).
        Touch.tap(Touch.row(list.findViewById(R.id.recycler_view), WeekdayLabels.formatWeekdays(new boolean[]{true, false, false, false, false, false, false})));
        ShadowActivity.IntentForResult toEditor = shadowOf(list).getNextStartedActivityForResult();
        ActivityDeviceTimerV2Detail editor = Robolectric.buildActivity(ActivityDeviceTimerV2Detail.class, toEditor.intent).setup().get();
        // The editor for the stored timer shows its 23.
        assertEquals("23", ((TextView) editor.findViewById(R.id.text_temp)).getText().toString());

        // Index 24 - 5 = 19 picks 24, stored as temp_s "24" at index 0.
        Touch.tap(pick(editor, R.id.layout_temp, 24 - 5).findViewById(R.id.button_ok));
        save(list, toEditor, editor, 0, "24");
    }

    @Test
    public void kp2c4StoresAPickedTemperature() throws Exception {
        // Type 21 subtype 1 starts with the same stored timer, so the one added here is saved at
        // index 1.
        ActivityDeviceTimerV2 list = list("210000000003", 21, 1, R.id.button_timer);
        Touch.tap(list.findViewById(R.id.image_button_add));
        ShadowActivity.IntentForResult toEditor = shadowOf(list).getNextStartedActivityForResult();
        ActivityDeviceTimerV2Detail editor = Robolectric.buildActivity(ActivityDeviceTimerV2Detail.class, toEditor.intent).setup().get();
        Touch.tap(pick(editor, R.id.layout_power, 2).findViewById(R.id.button_ok));
        Touch.tap(pick(editor, R.id.layout_temp, 28 - 5).findViewById(R.id.button_ok));
        assertEquals("28", ((TextView) editor.findViewById(R.id.text_temp)).getText().toString());
        save(list, toEditor, editor, 1, "28");
    }
}
