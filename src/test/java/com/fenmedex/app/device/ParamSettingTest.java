package com.fenmedex.app.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.NumberPicker;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.t5.kp1c5.ActivityDeviceThermostatKP1C5;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;
import testing.Cloud;

/** A thermostat's parameter settings: a changed value is saved to the device. */
@RunWith(RobolectricTestRunner.class)
public class ParamSettingTest {

    @Test
    public void savedScreenLightReachesTheDevice() throws Exception {
        CloudServer cloud = Cloud.server();
        String userId = Cloud.guest("param-setting-test");
        String sn = "490000000001";
        cloud.store.registerDevice(sn, 49, 1, "1234").put("bl_on", 5).put("bl_off", 1).put("sleep_cl_t", 3);
        cloud.store.call("", "db_agent2", "device_bind", cloud.store.users.objectNode().put("user_id", userId).put("sn", sn).put("passwd", "1234"));
        Intent discover = new Intent(RuntimeEnvironment.getApplication(), LocalDiscoverService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(discover.getComponent(),
                Robolectric.buildService(LocalDiscoverService.class, discover).create().get().onBind(discover));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityDeviceThermostatKP1C5.class)
                .putExtra("device", new Device(sn, "Thermostat", 49, 1, "1234"));
        ActivityDeviceThermostatKP1C5 thermostat = Robolectric.buildActivity(ActivityDeviceThermostatKP1C5.class, open).setup().get();
        Cloud.until("the device's status", () -> thermostat.lastStatus.has("bl_on"));

        thermostat.onOptionsItemSelected(new RoboMenuItem(R.id.select_info_op));
        ShadowDialog.getLatestDialog().findViewById(R.id.textParamSet).performClick();
        Intent settings = shadowOf(thermostat).getNextStartedActivityForResult().intent;
        ActivityDeviceParamSetting screen = Robolectric.buildActivity(ActivityDeviceParamSetting.class, settings).setup().get();
        Cloud.until("the device's time zone", () -> screen.timeZone != null);
        screen.findViewById(R.id.layout_screen_light).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.number_picker)).setValue(3);
        picker.findViewById(R.id.button_ok).performClick();
        screen.findViewById(R.id.button_save).performClick();
        shadowOf(thermostat).receiveResult(settings, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        Cloud.until("the setting to be saved", () -> cloud.store.deviceProps(sn).path("bl_on").asInt() == 50);
        assertEquals(0, cloud.store.deviceProps(sn).path("time_zone").asInt(-1));
    }
}
