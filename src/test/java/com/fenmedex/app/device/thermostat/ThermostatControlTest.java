package com.fenmedex.app.device.thermostat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.device.type.DeviceTypeRegistry;
import standin.cloud.CloudServer;
import testing.Cloud;

/**
 * Thermostat screens opened as the device list opens them: they show the state the server holds,
 * and + / - send the shown set point plus or minus one, power the opposite state.
 */
@RunWith(RobolectricTestRunner.class)
public class ThermostatControlTest {

    private CloudServer cloud;
    private String sn;

    private Activity open(int type, String json) throws Exception {
        cloud = Cloud.server();
        Cloud.guest("thermostat-control-" + type);
        sn = "8800000000" + type;
        cloud.store.registerDevice(sn, type, 0, "1234").setAll((ObjectNode) new ObjectMapper().readTree(json));
        Intent discover = new Intent(RuntimeEnvironment.getApplication(), LocalDiscoverService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(discover.getComponent(),
                Robolectric.buildService(LocalDiscoverService.class, discover).create().get().onBind(discover));
        Intent intent = DeviceTypeRegistry.forCode(type).getActivityIntent(RuntimeEnvironment.getApplication())
                .putExtra("device", new Device(sn, "Thermostat", type, 0, "1234"));
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
    }

    private void click(Activity screen, int id, String key, int value) throws InterruptedException {
        screen.findViewById(id).performClick();
        Cloud.until(key + " " + value, () -> cloud.store.deviceProps(sn).path(key).asInt(-1) == value);
    }

    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Every row the KP1C12's menu and mode sheet show is one its code serves. */
    @Test
    public void kp1c12SheetsShowOnlyServedRows() throws Exception {
        Activity screen = open(73, "{\"k_close\":false}");
        shadowOf(screen).clickMenuItem(R.id.select_info_op);
        assertEquals(java.util.List.of(R.id.textCancel, R.id.textParamSet, R.id.textTimer), servedRows(ShadowDialog.getLatestDialog().findViewById(R.id.textCancel).getRootView()));
        screen.findViewById(R.id.buttonMode).performClick();
        Cloud.until("the scene page", () -> ShadowDialog.getLatestDialog().findViewById(R.id.buttonSleep) != null);
        assertEquals(java.util.List.of(R.id.buttonSleep, R.id.buttonLeaveHome, R.id.buttonComfortable, R.id.buttonEnergySave,
                R.id.button_ac_heat, R.id.button_ac_cool, R.id.button_ac_aeration), servedRows(ShadowDialog.getLatestDialog().findViewById(R.id.banner).getRootView()));
    }

    /** The shown buttons under a view, each of which must have a click listener. */
    private static java.util.List<Integer> servedRows(android.view.View view) {
        java.util.List<Integer> rows = new java.util.ArrayList<>();
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return rows;
        }
        if (view instanceof android.widget.Button) {
            assertTrue(view.getResources().getResourceEntryName(view.getId()), view.hasOnClickListeners());
            rows.add(view.getId());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                rows.addAll(servedRows(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return rows;
    }

    @Test
    public void kp01c1520StepsAndPower() throws Exception {
        Activity screen = open(90, "{\"k_close\":false,\"hw_temp_set\":30}");
        Cloud.until("the set point", () -> text(screen, R.id.textTemperature).equals("30.0"));
        click(screen, R.id.buttonUp, "hw_temp_set", 31);
        Cloud.until("the new set point", () -> text(screen, R.id.textTemperature).equals("31.0"));
        click(screen, R.id.buttonDown, "hw_temp_set", 30);
        screen.findViewById(R.id.powerButton).performClick();
        Cloud.until("power off", () -> cloud.store.deviceProps(sn).path("k_close").asBoolean(false));
        screen.findViewById(R.id.buttonMode).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void kp1c6ShowsTargetAndSwitchesPower() throws Exception {
        Activity screen = open(29, "{\"k_close\":false,\"sw\":20,\"temp_status\":22,\"bg_cfg\":[0,35]}");
        Cloud.until("the target", () -> text(screen, R.id.textTargetTemp).equals("22"));
        assertEquals("20", text(screen, R.id.textCurrentTemp));
        click(screen, R.id.buttonAdd, "hw_temp_set", 23);
        screen.findViewById(R.id.buttonPower).performClick();
        Cloud.until("power off", () -> cloud.store.deviceProps(sn).path("k_close").asBoolean(false));
    }

    @Test
    public void kp01c5610ShowsItsFieldsAndSteps() throws Exception {
        Activity screen = open(122, "{\"k_close\":false,\"temp\":\"21.5\",\"temp_set\":24,\"mode\":1,\"fan_speed\":2,"
                + "\"temp_set_min\":16,\"temp_set_max\":30}");
        Cloud.until("the target", () -> text(screen, R.id.text_target_temp).equals("24"));
        assertEquals("21.5", text(screen, R.id.text_temp));
        assertEquals(screen.getString(R.string.text_refrigeration), text(screen, R.id.text_mode));
        click(screen, R.id.button_add, "temp_set", 25);
        // - steps from the set point the device reports back.
        Cloud.until("the new set point", () -> ((ActivityDeviceThermostatKP01C5610) screen).tempSet.getValue().equals(25));
        click(screen, R.id.button_reduce, "temp_set", 24);
    }

    @Test
    public void kd5p602StepsWithoutAReportedLimitAndPowersBackOn() throws Exception {
        Activity screen = open(93, "{\"k_close\":false,\"temp\":21,\"temp_status\":24}");
        Cloud.until("the target", () -> text(screen, R.id.text_target_temp).equals("24"));
        click(screen, R.id.button_add, "hw_temp_set", 25);
        screen.findViewById(R.id.button_power).performClick();
        Cloud.until("power off", () -> cloud.store.deviceProps(sn).path("k_close").asBoolean(false));
        assertTrue(screen.findViewById(R.id.button_power).isEnabled());
    }

    @Test
    public void kp1c1900ShowsCurrentAndTargetApart() throws Exception {
        Activity screen = open(103, "{\"k_close\":false,\"temp\":21,\"temp_set\":24,\"mode\":0}");
        Cloud.until("the target", () -> text(screen, R.id.text_target_temp).equals("24"));
        assertEquals("21", text(screen, R.id.text_current_temp));
        click(screen, R.id.button_add, "temp_set", 25);
    }
}
