/*
 * Drives several thermostat screens against a device registered on the server from Cloud.server().
 * Each test seeds the device's properties as JSON and opens the screen through DeviceScreens. It
 * then taps buttons and waits until either the server's stored properties or the shown texts reach
 * the expected values. The helpers share the fields cloud and sn, which open sets, so open must
 * run before click or any check against the store.
 */
package com.fenmedex.app.device.thermostat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610;
import com.fenmedex.app.device.thermostat.t8.ActivityDeviceThermostatT8ParamSetting;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * Thermostat screens opened as the device list opens them: they show the state the server holds,
 * and + / - send the shown set point plus or minus one, power the opposite state.
 */
@RunWith(RobolectricTestRunner.class)
public class ThermostatControlTest {

    /**
     * Server for the running test; every call to open replaces it, and click and the waits read
     * from it.
     */
    private CloudServer cloud;
    /**
     * Serial of the device open registered; click looks up that device's stored properties by it.
     */
    private String sn;

    /**
     * Registers a device of the given type with the JSON as its properties, logs in a guest named
     * per type, and returns the screen the device list would open. The serial is the fixed prefix
     * plus the type, so type 73 gives 880000000073.
     */
    private Activity open(int type, String json) throws Exception {
        cloud = Cloud.server();
        Cloud.guest("thermostat-control-" + type);
        sn = "8800000000" + type;
        // setAll adds every field of the parsed object to the registered device, replacing fields
        // of the same name; the cast means the JSON must be an object.
        cloud.store.registerDevice(sn, type, 0, "1234").setAll((ObjectNode) new ObjectMapper().readTree(json));
        // The Device matches the registration field for field, so the screen reads back the
        // properties just seeded.
        return DeviceScreens.open(new Device(sn, "Thermostat", type, 0, "1234")).get();
    }

    /**
     * Taps the view, then waits until the stored property reads exactly value as an int; a missing
     * property reads -1, so the wait ends only once the screen's request has written the number.
     */
    private void click(Activity screen, int id, String key, int value) throws InterruptedException {
        Touch.tap(screen.findViewById(id));
        Cloud.until(key + " " + value, () -> cloud.store.deviceProps(sn).path(key).asInt(-1) == value);
    }

    /**
     * Returns the current text of a view that must be a TextView; the waits call it repeatedly
     * until the screen shows the server's value.
     */
    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The KP1C12's menu opens its parameters; its mode sheet sends a work mode and a scene. */
    @Test
    public void kp1c12MenuAndModeSheet() throws Exception {
        // Type 73 starts at work mode 2 and scene 3, so the heat pick (work mode 0) and the sleep
        // pick (scene 0) each show up as a change in the store.
        Activity screen = open(73, "{\"k_close\":false,\"work_mode\":2,\"scene_mode\":3}");
        // The parameter-settings row must start the T8 parameter screen; DeviceScreens.started
        // gives the name of the class started.
        DeviceScreens.pick(screen, screen.getString(R.string.text_parameter_settings));
        assertEquals(ActivityDeviceThermostatT8ParamSetting.class.getName(), DeviceScreens.started(screen));
        // The mode button opens a sheet; DeviceScreens.shown returns it, and the heating row is
        // tapped by its label.
        Touch.tap(screen.findViewById(R.id.buttonMode));
        DeviceScreens.tap(DeviceScreens.shown(), screen.getString(R.string.text_ac_heat));
        Cloud.until("the heating work mode", () -> cloud.store.deviceProps(sn).path("work_mode").asInt() == 0);
        Touch.tap(screen.findViewById(R.id.buttonMode));
        DeviceScreens.tap(DeviceScreens.shown(), screen.getString(R.string.button_sleep));
        Cloud.until("the sleep scene", () -> cloud.store.deviceProps(sn).path("scene_mode").asInt() == 0);
    }

    @Test
    public void kp01c1520StepsAndPower() throws Exception {
        // Type 90 starts powered on with a set point of 30, which the screen shows with one
        // decimal as "30.0".
        Activity screen = open(90, "{\"k_close\":false,\"hw_temp_set\":30}");
        Cloud.until("the set point", () -> text(screen, R.id.textTemperature).equals("30.0"));
        // + from the shown 30 must store 31, and the screen must show 31.0 before - is tapped, so
        // - steps from 31 back to 30.
        click(screen, R.id.buttonUp, "hw_temp_set", 31);
        Cloud.until("the new set point", () -> text(screen, R.id.textTemperature).equals("31.0"));
        click(screen, R.id.buttonDown, "hw_temp_set", 30);
        // k_close starts false, so one power tap must store true.
        Touch.tap(screen.findViewById(R.id.powerButton));
        Cloud.until("power off", () -> cloud.store.deviceProps(sn).path("k_close").asBoolean(false));
        Touch.tap(screen.findViewById(R.id.buttonMode));
        assertTrue(DeviceScreens.shown().isShowing());
    }

    @Test
    public void kp1c6ShowsTargetAndSwitchesPower() throws Exception {
        // Type 29: the target view shows temp_status (22) and the current view shows sw (20), both
        // as whole numbers.
        Activity screen = open(29, "{\"k_close\":false,\"sw\":20,\"temp_status\":22,\"bg_cfg\":[0,35]}");
        Cloud.until("the target", () -> text(screen, R.id.textTargetTemp).equals("22"));
        assertEquals("20", text(screen, R.id.textCurrentTemp));
        // + from the shown 22 writes 23 to hw_temp_set, a different key from temp_status, which
        // the target was read from.
        click(screen, R.id.buttonAdd, "hw_temp_set", 23);
        Touch.tap(screen.findViewById(R.id.buttonPower));
        Cloud.until("power off", () -> cloud.store.deviceProps(sn).path("k_close").asBoolean(false));
    }

    @Test
    public void kp01c5610ShowsItsFieldsAndSteps() throws Exception {
        // Type 122 with temp as a string, a set point of 24 inside the 16 to 30 limits, mode 1 and
        // fan speed 2.
        Activity screen = open(122, "{\"k_close\":false,\"temp\":\"21.5\",\"temp_set\":24,\"mode\":1,\"fan_speed\":2,"
                + "\"temp_set_min\":16,\"temp_set_max\":30}");
        Cloud.until("the target", () -> text(screen, R.id.text_target_temp).equals("24"));
        assertEquals("21.5", text(screen, R.id.text_temp));
        // Mode 1 must show the refrigeration label.
        assertEquals(screen.getString(R.string.text_refrigeration), text(screen, R.id.text_mode));
        click(screen, R.id.button_add, "temp_set", 25);
        // - steps from the set point the device reports back.
        Cloud.until("the new set point", () -> ((ActivityDeviceThermostatKP01C5610) screen).tempSet.getValue().equals(25));
        click(screen, R.id.button_reduce, "temp_set", 24);
    }

    /** The KP01C5610's fan sheet, opened again, highlights the speed just set. */
    @Test
    public void kp01c5610FanSheetShowsTheSpeedSet() throws Exception {
        // Fan speed starts at 0, so picking speed two is a visible change.
        Activity screen = open(122, "{\"k_close\":false,\"temp_set\":24,\"fan_speed\":0,\"temp_set_min\":16,\"temp_set_max\":30}");
        Cloud.until("the target", () -> text(screen, R.id.text_target_temp).equals("24"));
        Touch.tap(screen.findViewById(R.id.button_fan));
        Touch.tap(DeviceScreens.shown().findViewById(R.id.button_two));
        // Waits on the screen's own lastStatus rather than on the store, so the check passes only
        // once the screen has taken in the new speed.
        Cloud.until("fan speed 2", () -> ((ActivityDeviceThermostatKP01C5610) screen).lastStatus.path("fan_speed").asInt() == 2);
        Touch.tap(screen.findViewById(R.id.button_fan));
        assertTrue(DeviceScreens.shown().findViewById(R.id.button_two).isSelected());
    }

    @Test
    public void kd5p602StepsWithoutAReportedLimitAndPowersBackOn() throws Exception {
        // Type 93 reports its target in temp_status and has no temp_set_min or temp_set_max, so +
        // runs with no limit reported.
        Activity screen = open(93, "{\"k_close\":false,\"temp\":21,\"temp_status\":24}");
        Cloud.until("the target", () -> text(screen, R.id.text_target_temp).equals("24"));
        click(screen, R.id.button_add, "hw_temp_set", 25);
        Touch.tap(screen.findViewById(R.id.button_power));
        Cloud.until("power off", () -> cloud.store.deviceProps(sn).path("k_close").asBoolean(false));
        // After powering off, the power button stays enabled so the device can be powered back on.
        assertTrue(screen.findViewById(R.id.button_power).isEnabled());
    }

    @Test
    public void kp1c1900ShowsCurrentAndTargetApart() throws Exception {
        // Type 103 shows current 21 from temp and target 24 from temp_set in separate views.
        Activity screen = open(103, "{\"k_close\":false,\"temp\":21,\"temp_set\":24,\"mode\":0}");
        Cloud.until("the target", () -> text(screen, R.id.text_target_temp).equals("24"));
        assertEquals("21", text(screen, R.id.text_current_temp));
        click(screen, R.id.button_add, "temp_set", 25);
    }
}
