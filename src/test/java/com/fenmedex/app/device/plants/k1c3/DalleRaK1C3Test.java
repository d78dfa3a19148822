package com.fenmedex.app.device.plants.k1c3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.plants.ActivityDevicePlantsArgument;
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

/** The K1C3 plant device's growing arguments, opened from its menu, are sent to the device. */
@RunWith(RobolectricTestRunner.class)
public class DalleRaK1C3Test {

    ActivityController<ActivityDeviceDalleRaK1C3> screen;

    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void argumentsFromTheMenuAreSent() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("k1c3-test");
        String sn = "036000000001";
        cloud.store.registerDevice(sn, 36, 1, "1234").put("max_hum", 70).put("max_temp", 30).put("max_GZ", 1000);
        Intent intent = DeviceTypeRegistry.forCode(36).getActivityIntent(RuntimeEnvironment.getApplication())
                .putExtra("device", new Device(sn, "Plants", 36, 1, "1234"));
        Intent discover = new Intent(RuntimeEnvironment.getApplication(), LocalDiscoverService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(discover.getComponent(),
                Robolectric.buildService(LocalDiscoverService.class, discover).create().get().onBind(discover));
        screen = Robolectric.buildActivity(ActivityDeviceDalleRaK1C3.class, intent).setup();
        ActivityDeviceDalleRaK1C3 plants = screen.get();
        Cloud.until("the status", () -> plants.lastStatus.has("max_hum"));

        shadowOf(plants).clickMenuItem(R.id.select_info_op);
        ShadowDialog.getLatestDialog().findViewById(R.id.textArg).performClick();
        Intent request = shadowOf(plants).getNextStartedActivity();
        Activity arguments = Robolectric.buildActivity(ActivityDevicePlantsArgument.class, request).setup().get();
        ((EditText) arguments.findViewById(R.id.edit_max_humidity)).setText("80");
        arguments.findViewById(R.id.button_save).performClick();
        shadowOf(plants).receiveResult(request, shadowOf(arguments).getResultCode(), shadowOf(arguments).getResultIntent());
        Cloud.until("the humidity limit stored", () -> cloud.store.deviceProps(sn).path("max_hum").asInt() == 80);
    }
}
