/*
 * Each test seeds a fake cloud store with one thermostat's reported state, binds it to a guest
 * user, opens its device screen and follows the parameters menu into that model's settings
 * activity. The open helper waits until every top-level key of the seeded state shows in the
 * screen's lastStatus, so the settings screen starts from reported values. Each settings activity
 * is built by hand from the intent the device screen launched. After the test drives pickers and
 * buttons, it hands the result back with receiveResult so the device screen sends it, then polls
 * the store with Cloud.until. The cloud field belongs to the most recent open call, so each test
 * calls open before touching the store.
 */
package com.fenmedex.app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601Argument;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610Param;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510ParamSettingActivity;
import com.fenmedex.app.device.thermostat.t4.kp1c7.ActivityDeviceThermostatKP1C7Argument;
import com.fenmedex.app.device.thermostat.t8.ActivityDeviceThermostatT8ParamSetting;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * Thermostats' parameter screens, opened from their menus: a changed value is saved to the device,
 * rows whose value the device does not report stay hidden, OK saves and Cancel discards, and each
 * row opens its own picker and reads with its name.
 */
@RunWith(RobolectricTestRunner.class)
public class ParamSettingTest {

    /**
     * Set by open to a fresh server on each call; reading it before open gives null.
     */
    private CloudServer cloud;

    /** Binds a device with this state and opens its screen as the device list does, once the state is shown. */
    private DeviceBaseActivity open(String sn, int type, String state) throws Exception {
        cloud = Cloud.server();
        // The guest name carries the type code, so each test's user differs from the others'.
        String userId = Cloud.guest("param-setting-" + type);
        ObjectNode reported = (ObjectNode) new ObjectMapper().readTree(state);
        // The whole parsed state is copied into the device's properties at once, and the same
        // password "1234" must be used for the bind and the Device below.
        cloud.store.registerDevice(sn, type, 1, "1234").setAll(reported);
        // Binds the serial to the guest with the registered password, so the device belongs to the
        // user whose screen opens next.
        cloud.store.call("", "db_agent2", "device_bind", cloud.store.users.objectNode().put("user_id", userId).put("sn", sn).put("passwd", "1234"));
        // The Device passed in repeats the serial, type and password, so the opened screen talks
        // to the device registered above.
        DeviceBaseActivity thermostat = DeviceScreens.<DeviceBaseActivity>open(new Device(sn, "Thermostat", type, 1, "1234")).get();
        // Only top-level keys are checked, so nested arrays such as bg_cfg count as present once
        // their key arrives; the first missing key returns false and the poll retries.
        Cloud.until("the device's status", () -> {
            for (Iterator<String> keys = reported.fieldNames(); keys.hasNext(); ) {
                if (!thermostat.lastStatus.has(keys.next())) {
                    return false;
                }
            }
            return true;
        });
        return thermostat;
    }

    /** Taps the action bar's menu item, then the menu sheet's parameters row. */
    private static void parameters(Activity screen) {
        DeviceScreens.pick(screen, screen.getString(R.string.text_parameter_settings));
    }

    /**
     * Searches depth-first and returns the first NumberPicker, or null if the tree has none; the
     * AlertDialog pickers below have no id to look up.
     */
    private static NumberPicker picker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        // The instanceof test is part of the loop condition, so a leaf that is neither a picker
        // nor a group returns null at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = picker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void savedScreenLightReachesTheDevice() throws Exception {
        String sn = "490000000001";
        DeviceBaseActivity thermostat = open(sn, 49, "{\"bl_on\":5,\"bl_off\":1,\"sleep_cl_t\":3}");

        parameters(thermostat);
        // The same intent is handed back to receiveResult later, so the result matches the request
        // the device screen made.
        Intent settings = shadowOf(thermostat).getNextStartedActivityForResult().intent;
        ActivityDeviceParamSetting screen = Robolectric.buildActivity(ActivityDeviceParamSetting.class, settings).setup().get();
        // None of these three rows has a key in the seeded state, so each stays hidden.
        for (int row : new int[]{R.id.layout_adjust_f, R.id.layout_child_mode_temp, R.id.layout_comfortable_mode_temp}) {
            assertFalse(screen.findViewById(row).isShown());
        }
        // Saving before the time zone arrives would leave time_zone out, and the check below needs
        // it to be 0.
        Cloud.until("the device's time zone", () -> screen.timeZone != null);
        Touch.tap(screen.findViewById(R.id.layout_screen_light));
        Dialog picker = DeviceScreens.shown();
        ((NumberPicker) picker.findViewById(R.id.number_picker)).setValue(3);
        Touch.tap(picker.findViewById(R.id.button_ok));
        Touch.tap(screen.findViewById(R.id.button_save));
        // Delivers the settings screen's result to the device screen as the framework would on
        // finish; without it nothing is sent to the device.
        shadowOf(thermostat).receiveResult(settings, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        Cloud.until("the setting to be saved", () -> cloud.store.deviceProps(sn).path("bl_on").asInt() == 50);
        // The -1 default makes a missing time_zone fail here rather than read as 0.
        assertEquals(0, cloud.store.deviceProps(sn).path("time_zone").asInt(-1));
    }

    @Test
    public void kp01c1510ShowsOnlyTheRowsItsDeviceReports() throws Exception {
        // The state holds the screen-light keys but none for Fahrenheit or minimum temperature, so
        // only the light row should show.
        DeviceBaseActivity thermostat = open("870000000003", 87, "{\"bl_on\":30,\"bl_off\":5,\"sleep_cl_t\":0,\"bg_cfg\":[1,2]}");
        parameters(thermostat);
        Activity screen = Robolectric.buildActivity(KP01C1510ParamSettingActivity.class, shadowOf(thermostat).getNextStartedActivity()).setup().get();
        assertTrue(screen.findViewById(R.id.layout_screen_light).isShown());
        for (int row : new int[]{R.id.layout_adjust_f, R.id.layout_tolerance_f, R.id.layout_temp_set_f, R.id.layout_temp_min}) {
            assertFalse(screen.findViewById(row).isShown());
        }
    }

    @Test
    public void kp1c12ShowsNoRowThatNothingServes() throws Exception {
        // Only bg_cfg is reported, with no bl_on, bl_off or sleep_cl_t, so the light and sleep
        // texts have nothing to show.
        DeviceBaseActivity thermostat = open("730000000003", 73, "{\"bg_cfg\":[5,30,0,0,10,25,22,3]}");
        parameters(thermostat);
        Activity screen = Robolectric.buildActivity(ActivityDeviceThermostatT8ParamSetting.class, shadowOf(thermostat).getNextStartedActivity()).setup().get();
        for (int row : new int[]{R.id.textScreenLight, R.id.textScreenRestLight, R.id.textSleepTimer}) {
            assertFalse(screen.findViewById(row).isShown());
        }
    }

    @Test
    public void kp01c5610ParametersSaveOnOkAndCancelDiscards() throws Exception {
        String sn = "122000000003";
        DeviceBaseActivity thermostat = open(sn, 122, "{\"temp_set\":24,\"temp_set_min\":16,\"temp_set_max\":30}");
        // Cancel runs first with 60 and OK second with 50, so the final wait sees only OK's pick;
        // the result checks below prove that Cancel returned nothing.
        for (int button : new int[]{R.id.button_cancel, R.id.button_ok}) {
            parameters(thermostat);
            ShadowActivity.IntentForResult toParameters = shadowOf(thermostat).getNextStartedActivityForResult();
            Activity parameters = Robolectric.buildActivity(ActivityDeviceThermostatKP01C5610Param.class, toParameters.intent).setup().get();
            Touch.tap(parameters.findViewById(R.id.layout_temp_max));
            Dialog picker = DeviceScreens.shown();
            ((NumberPicker) picker.findViewById(R.id.number_picker)).setValue(button == R.id.button_ok ? 50 : 60);
            Touch.tap(picker.findViewById(R.id.button_ok));
            Touch.tap(parameters.findViewById(button));
            shadowOf(thermostat).receiveResult(toParameters.intent, shadowOf(parameters).getResultCode(), shadowOf(parameters).getResultIntent());
            if (button == R.id.button_cancel) {
                // A cancelled screen must report RESULT_CANCELED with no intent, so receiveResult
                // gives the device screen nothing to send.
                assertEquals(Activity.RESULT_CANCELED, shadowOf(parameters).getResultCode());
                assertNull(shadowOf(parameters).getResultIntent());
            }
        }
        Cloud.until("the upper limit saved", () -> cloud.store.deviceProps(sn).path("temp_set_max").asInt() == 50);
    }

    @Test
    public void kp1c7RowsOpenTheirOwnPickers() throws Exception {
        DeviceBaseActivity thermostat = open("460000000003", 0x2E, "{\"sys_lock\":0,\"cool_heat\":0,\"bg_cfg\":[1,30,2,10]}");
        parameters(thermostat);
        ShadowActivity.IntentForResult toArguments = shadowOf(thermostat).getNextStartedActivityForResult();
        Activity arguments = Robolectric.buildActivity(ActivityDeviceThermostatKP1C7Argument.class, toArguments.intent).setup().get();
        // Pickers count from each value's minimum: correction -9, limits 5, tolerance 1.
        int[][] rows = {{R.id.layoutCorrectionTemp, 1 + 9}, {R.id.layoutHeatLimit, 30 - 5}, {R.id.layoutTolerance, 2 - 1}, {R.id.layoutCoolLimit, 10 - 5}};
        for (int[] row : rows) {
            Touch.tap(arguments.findViewById(row[0]));
            AlertDialog dialog = (AlertDialog) DeviceScreens.shown();
            // The dialog is an AlertDialog built without the number_picker layout, so its picker
            // is found by searching the window.
            NumberPicker shown = picker(dialog.getWindow().getDecorView());
            // Each picker starts at the reported value minus its minimum, for example heat limit
            // 30 with minimum 5 gives index 25.
            assertEquals(row[1], shown.getValue());
            shown.setValue(row[1] + 1);
            Touch.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
            // Lets the dialog's dismissal and the row's redraw finish before the next row is
            // tapped.
            ShadowLooper.idleMainLooper();
        }
        // Heat limit index 26 plus minimum 5 gives 31.
        assertEquals("31 ℃", ((TextView) arguments.findViewById(R.id.textHeatLimit)).getText().toString());
        Touch.tap(arguments.findViewById(R.id.imageOk));
        // Each of the four values went up by one, so [1,30,2,10] becomes [2,31,3,11], in the order
        // correction, heat limit, tolerance, cool limit.
        assertEquals("[2,31,3,11]", new ObjectMapper().readTree(shadowOf(arguments).getResultIntent().getStringExtra("args")).path("bg_cfg").toString());
    }

    @Test
    public void kd5p601DehumidificationRowReadsWithItsNameAndSavesItsPick() throws Exception {
        String sn = "760000000003";
        DeviceBaseActivity thermostat = open(sn, 76, "{\"hum_time\":3,\"bg_cfg\":[0,35,1,45,2,20,5]}");
        parameters(thermostat);
        ShadowActivity.IntentForResult toArguments = shadowOf(thermostat).getNextStartedActivityForResult();
        Activity arguments = Robolectric.buildActivity(ActivityDeviceThermostatKD5P601Argument.class, toArguments.intent).setup().get();
        View row = arguments.findViewById(R.id.layoutDehum);
        // The row must show both its label and the reported hum_time 3 as "3 h".
        assertTrue(Touch.shows(row, arguments.getString(R.string.text_dehum_function_runs_long)) && Touch.shows(row, "3 h"));
        Touch.tap(row);
        AlertDialog dialog = (AlertDialog) DeviceScreens.shown();
        // The picker counts hours from 1, so index 6 is 7 hours, the value awaited below.
        picker(dialog.getWindow().getDecorView()).setValue(7 - 1);
        Touch.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Touch.tap(arguments.findViewById(R.id.button_ok));
        shadowOf(thermostat).receiveResult(toArguments.intent, shadowOf(arguments).getResultCode(), shadowOf(arguments).getResultIntent());
        Cloud.until("the dehumidification time saved", () -> cloud.store.deviceProps(sn).path("hum_time").asInt() == 7);
    }

    @Test
    public void kp01c1520SavesItsParametersTwiceWithoutAnError() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // Collects errors that RxJava cannot deliver to a subscriber, so a failure in a late
        // callback fails the test instead of only being logged.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            String sn = "900000000005";
            DeviceBaseActivity thermostat = open(sn, 90, "{\"bl_on\":5,\"bl_off\":1,\"sleep_cl_t\":3}");
            for (int save = 0; save < 2; save++) {
                // Removing time_zone each round makes the wait at the end of the round prove that
                // this round's save arrived.
                cloud.store.deviceProps(sn).remove("time_zone");
                parameters(thermostat);
                ShadowActivity.IntentForResult toParameters = shadowOf(thermostat).getNextStartedActivityForResult();
                ActivityDeviceParamSetting screen = Robolectric.buildActivity(ActivityDeviceParamSetting.class, toParameters.intent).setup().get();
                Cloud.until("the device's time zone", () -> screen.timeZone != null);
                Touch.tap(screen.findViewById(R.id.button_save));
                shadowOf(thermostat).receiveResult(toParameters.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
                Cloud.until("the time zone saved", () -> cloud.store.deviceProps(sn).has("time_zone"));
            }
            // Gives late callbacks about half a second (25 rounds of 20 ms) on the main looper to
            // raise any error before the check.
            for (int wait = 0; wait < 25; wait++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertEquals(List.of(), errors);
        } finally {
            // Restores RxJava's default handler so later tests are not left with this list.
            RxJavaPlugins.reset();
        }
    }
}
