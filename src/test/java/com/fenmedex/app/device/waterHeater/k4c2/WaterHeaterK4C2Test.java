package com.fenmedex.app.device.waterHeater.k4c2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fenmedex.app.adapter.Device;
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

import app.device.type.DeviceTypeRegistry;
import standin.cloud.CloudServer;
import testing.Cloud;

/** The K4C2 water heater's heat-mode sheet: the brand's modes are offered, sent and shown. */
@RunWith(RobolectricTestRunner.class)
public class WaterHeaterK4C2Test {

    /** The device screen under test, closed afterwards so that its status poll stops. */
    ActivityController<? extends Activity> screen;

    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void heatModeIsSentAndShown() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("k4c2-test");
        String sn = "780000000001";
        cloud.store.registerDevice(sn, 78, 1, "1234").put("k_close", false).put("brand", 1).put("warm_mode", 1);
        Intent intent = DeviceTypeRegistry.forCode(78).getActivityIntent(RuntimeEnvironment.getApplication())
                .putExtra("device", new Device(sn, "Heater", 78, 1, "1234"));
        Intent discover = new Intent(RuntimeEnvironment.getApplication(), LocalDiscoverService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(discover.getComponent(),
                Robolectric.buildService(LocalDiscoverService.class, discover).create().get().onBind(discover));
        screen = Robolectric.buildActivity(ActivityDeviceWaterHeaterK4C2.class, intent).setup();
        Activity heater = screen.get();
        TextView mode = heater.findViewById(R.id.textMode);
        Cloud.until("the saving mode shown", () -> mode.getText().toString().equals(heater.getString(R.string.text_save_heat_mode)));

        heater.findViewById(R.id.buttonHeatMode).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonModeSpring).performClick();
        Cloud.until("the spring mode stored", () -> cloud.store.deviceProps(sn).path("warm_mode").asInt() == 11);
        Cloud.until("the spring mode shown", () -> mode.getText().toString().equals(heater.getString(R.string.text_spring_mode)));
    }
}
