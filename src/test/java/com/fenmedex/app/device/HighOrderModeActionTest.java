/*
 * Exercises the high-order mode editor of two device types through the same chain of screens:
 * device screen, menu, mode list, rule detail, then the action or condition editor. Each screen is
 * built from the intent its parent started, and results travel back up through receiveResult. edit
 * and returnResult share one rule: edit only peeks at the detail screen's last started intent, so
 * returnResult can then consume that same intent when it hands the editor's result back. The
 * stored advce_conf JSON, with start_t 510 and end_t 1050 minutes, is what makes the mode row read
 * 08:30~17:30.
 */
package com.fenmedex.app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderModeDetail;
import com.fenmedex.oure.R;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * A KP2C4's high-order rule, opened from its list behind the socket's menu row: the rule's "Works"
 * choice is kept through the sheet's OK, a rule's action (its stored power and
 * temperature shown, a temperature picked from the socket's range) and its condition are opened
 * from the rule's row and changed, another rule is deleted by a long press, and the saved mode is
 * what the device keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class HighOrderModeActionTest {

    @Test
    public void ruleEditedFromItsRowAndAnotherDeletedAreSaved() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("high-order-action-test");
        String sn = "210000000004";
        ObjectNode device = cloud.store.registerDevice(sn, 21, 1, "1234");
        // Two rules are seeded. op 0 with sw 28 shows as indoor temperature greater than 28℃, and
        // op 1 with sw 10 shows as less than 10℃. The first rule is edited and the second is
        // deleted.
        device.set("advce_conf", new ObjectMapper().readTree("[{\"enable\":true,\"keep_t\":1,\"start_t\":510,\"end_t\":1050,"
                + "\"work_flag\":0,\"week\":127,\"rule\":[{\"op\":0,\"sw\":28,\"k_close\":false,\"ac_temp\":26},"
                + "{\"op\":1,\"sw\":10,\"k_close\":true}]}]"));
        Activity socket = DeviceScreens.open(new Device(sn, "Socket", 21, 1, "1234")).get();
        DeviceScreens.pick(socket, socket.getString(R.string.text_advanced_mode));
        ActivityDeviceThermostatHighOrderMode modes = Robolectric.buildActivity(ActivityDeviceThermostatHighOrderMode.class,
                shadowOf(socket).getNextStartedActivity()).setup().get();
        // Waits until the stored mode is in the adapter; tapping the row before that would find
        // nothing.
        Cloud.until("the stored mode", () -> modes.timerAdapter.getData().size() == 1);
        Touch.tap(Touch.row(modes.findViewById(R.id.recycler_view), "08:30~17:30"));
        ShadowActivity.IntentForResult toDetail = shadowOf(modes).getNextStartedActivityForResult();
        ActivityDeviceThermostatHighOrderModeDetail detail = Robolectric.buildActivity(
                ActivityDeviceThermostatHighOrderModeDetail.class, toDetail.intent).setup().get();
        ViewGroup rules = detail.findViewById(R.id.recycler);
        String indoor = detail.getString(R.string.label_status_indoor_temperature);
        String above28 = indoor + " " + detail.getString(R.string.text_greater_than) + " 28℃";
        // Sets work_flag to 1 through the picker sheet; this is the last value checked at the end
        // of the test.
        Touch.tap(detail.findViewById(R.id.layout_work_flag));
        ((NumberPicker) DeviceScreens.shown().findViewById(R.id.number_picker)).setValue(1);
        Touch.tap(DeviceScreens.shown().findViewById(R.id.button_ok));

        Touch.tap(Touch.row(rules, above28).findViewById(R.id.layout_action));
        // The action editor opened from the rule row's action area; it is built, not yet answered,
        // so returnResult can still find its intent.
        Activity action = edit(detail);
        assertEquals(action.getString(R.string.text_open_power), ((TextView) action.findViewById(R.id.text_power)).getText().toString());
        assertEquals("26℃", ((TextView) action.findViewById(R.id.text_temp)).getText().toString());
        Touch.tap(action.findViewById(R.id.layout_temp));
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker temps = picker.findViewById(R.id.number_picker);
        // The picker index is the temperature minus 5, so the stored 26℃ sits at 21 and picking 17
        // selects 22℃.
        assertEquals(26 - 5, temps.getValue());
        temps.setValue(22 - 5);
        Touch.tap(picker.findViewById(R.id.button_ok));
        assertEquals("22℃", ((TextView) action.findViewById(R.id.text_temp)).getText().toString());
        Touch.tap(action.findViewById(R.id.button_save));
        // The detail screen must get the editor's result before the condition area of the same
        // rule is tapped; otherwise the started-activity queue would pair the wrong intent with
        // the next editor.
        returnResult(action, detail);

        Touch.tap(Touch.row(rules, above28).findViewById(R.id.layout_if));
        Activity condition = edit(detail);
        Touch.tap(condition.findViewById(R.id.layout_temp));
        Dialog pickers = ShadowDialog.getLatestDialog();
        ((NumberPicker) pickers.findViewById(R.id.number_picker2)).setValue(30);
        Touch.tap(pickers.findViewById(R.id.button_ok));
        Touch.tap(condition.findViewById(R.id.button_save));
        returnResult(condition, detail);

        // The edited rule is now found by its new condition text, and its action part reads the
        // power label, two spaces, then 22℃.
        View edited = Touch.row(rules, indoor + " " + detail.getString(R.string.text_greater_than) + " 30℃");
        assertTrue(Touch.shows(edited, detail.getString(R.string.text_open_power) + "  22℃"));
        String below10 = indoor + " " + detail.getString(R.string.text_less_than) + " 10℃";
        Touch.longPress(Touch.row(rules, below10).findViewById(R.id.layout_if));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.textDelete));
        // Deletion shows in the list asynchronously, so the save is tapped only after the rule's
        // text is gone.
        Cloud.until("the deleted rule gone from the list", () -> !Touch.shows(rules, below10));
        Touch.tap(detail.findViewById(R.id.button_save));
        // The mode list saves only after it receives the detail screen's result, so this hand-back
        // is what triggers the write that the next wait checks.
        shadowOf(modes).receiveResult(toDetail.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        Cloud.until("the mode saved", () -> device.path("advce_conf").path(0).path("rule").size() == 1);
        JsonNode rule = device.path("advce_conf").path(0).path("rule").path(0);
        // Joined into one string so a single assertion covers op 0, sw 30, k_close false, ac_temp
        // 22 and work_flag 1 of the one remaining rule.
        assertEquals("0 30 false 22 1", rule.path("op").asInt() + " " + rule.path("sw").asInt() + " "
                + rule.path("k_close").asBoolean() + " " + rule.path("ac_temp").asInt() + " "
                + device.path("advce_conf").path(0).path("work_flag").asInt());
    }

    @Test
    public void kp1c1800TemperaturePickedOnAGermanPhoneIsSaved() throws Exception {
        Locale phone = Locale.getDefault();
        // Under the German locale a default number format would write 22,0; the assertion below
        // expects ac_temp_s to read 22.0.
        Locale.setDefault(Locale.GERMANY);
        try {
            CloudServer cloud = Cloud.server();
            Cloud.guest("high-order-kp1c1800-test");
            String sn = "107000000004";
            ObjectNode device = cloud.store.registerDevice(sn, 107, 0, "1234");
            device.set("advce_conf", new ObjectMapper().readTree("[{\"enable\":true,\"keep_t\":1,\"start_t\":510,\"end_t\":1050,"
                    + "\"work_flag\":0,\"week\":127,\"rule\":[{\"op\":0,\"sw\":28,\"k_close\":false,\"ac_temp\":26}]}]"));
            Activity thermostat = DeviceScreens.open(new Device(sn, "KP1C1800", 107, 0, "1234")).get();
            // On this device the high-order row sits in the menu sheet, not under a text row
            // picked by its label.
            Touch.tap(DeviceScreens.menu(thermostat).findViewById(R.id.button_high_order));
            ActivityDeviceThermostatHighOrderMode modes = Robolectric.buildActivity(ActivityDeviceThermostatHighOrderMode.class,
                    shadowOf(thermostat).getNextStartedActivity()).setup().get();
            Cloud.until("the stored mode", () -> modes.timerAdapter.getData().size() == 1);
            Touch.tap(Touch.row(modes.findViewById(R.id.recycler_view), "08:30~17:30"));
            ActivityDeviceThermostatHighOrderModeDetail detail = Robolectric.buildActivity(
                    ActivityDeviceThermostatHighOrderModeDetail.class, shadowOf(modes).getNextStartedActivityForResult().intent).setup().get();
            Touch.tap(Touch.row(detail.findViewById(R.id.recycler), detail.getString(R.string.label_status_indoor_temperature) + " "
                    + detail.getString(R.string.text_greater_than) + " 28℃").findViewById(R.id.layout_action));
            Activity action = edit(detail);
            Touch.tap(action.findViewById(R.id.layout_temp));
            Dialog picker = ShadowDialog.getLatestDialog();
            // 5.0 to 35.0 in half steps, so 34 is 22.0.
            ((NumberPicker) picker.findViewById(R.id.number_picker)).setValue(34);
            Touch.tap(picker.findViewById(R.id.button_ok));
            Touch.tap(action.findViewById(R.id.button_save));
            // The action editor's result alone is checked here, as JSON in the data extra, without
            // returning it to the detail screen.
            JsonNode saved = new ObjectMapper().readTree(shadowOf(action).getResultIntent().getStringExtra("data"));
            // Both forms are saved: ac_temp as the whole number 22 and ac_temp_s as the text 22.0.
            assertEquals("22 22.0", saved.path("ac_temp").asInt() + " " + saved.path("ac_temp_s").asText());
        } finally {
            Locale.setDefault(phone);
        }
    }

    /** The editor that the detail screen started last. */
    static Activity edit(Activity detail) throws ClassNotFoundException {
        // Peeks rather than takes, leaving the intent in place for returnResult.
        Intent started = shadowOf(detail).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                .setup().get();
    }

    /** Hands the editor's result back to the detail screen. */
    static void returnResult(Activity editor, Activity detail) {
        // Consumes the intent that edit peeked at, so each edit must be followed by exactly one
        // returnResult before the next editor is opened.
        Intent started = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }
}
