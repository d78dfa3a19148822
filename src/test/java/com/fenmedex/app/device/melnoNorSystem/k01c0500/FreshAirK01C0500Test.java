package com.fenmedex.app.device.melnoNorSystem.k01c0500;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemStrainer;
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

/** The K01C0500 fresh-air system's menu rows open their screens; its parameter page labels its rows. */
@RunWith(RobolectricTestRunner.class)
public class FreshAirK01C0500Test {

    /** The device screen under test, closed afterwards so that its status poll stops. */
    ActivityController<? extends Activity> screen;

    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void menuRowsOpenTheirScreensAndParametersShowTheirValues() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("k01c0500-test");
        String sn = "920000000001";
        cloud.store.registerDevice(sn, 92, 1, "1234").put("k_close", false).put("main_data", 1).put("pm25", 12);
        Intent intent = DeviceTypeRegistry.forCode(92).getActivityIntent(RuntimeEnvironment.getApplication())
                .putExtra("device", new Device(sn, "Fresh air", 92, 1, "1234"));
        Intent discover = new Intent(RuntimeEnvironment.getApplication(), LocalDiscoverService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(discover.getComponent(),
                Robolectric.buildService(LocalDiscoverService.class, discover).create().get().onBind(discover));
        screen = Robolectric.buildActivity(ActivityDeviceMelnoNorSystemK01C0500.class, intent).setup();
        ActivityDeviceMelnoNorSystemK01C0500 system = (ActivityDeviceMelnoNorSystemK01C0500) screen.get();
        Cloud.until("the status", () -> system.lastStatus.has("main_data"));

        Dialog menu = open(system);
        menu.findViewById(R.id.text_strainer).performClick();
        assertEquals(ActivityDeviceMelnoNorSystemStrainer.class.getName(), next(system).getComponent().getClassName());
        open(system).findViewById(R.id.text_timer).performClick();
        assertEquals(ActivityDeviceTimerV2.class.getName(), next(system).getComponent().getClassName());
        open(system).findViewById(R.id.text_params_set).performClick();
        ActivityDeviceMelnoNorSystemK01C0500ParamSet params = Robolectric.buildActivity(
                ActivityDeviceMelnoNorSystemK01C0500ParamSet.class, next(system)).setup().get();
        assertEquals("TVOC", ((TextView) params.findViewById(R.id.text_main_data)).getText().toString());
        assertTrue(((TextView) params.findViewById(R.id.text_timezone)).getText().toString().startsWith("GMT"));
    }

    static Dialog open(ActivityDeviceMelnoNorSystemK01C0500 system) {
        shadowOf(system).clickMenuItem(R.id.select_info_op);
        return ShadowDialog.getLatestDialog();
    }

    static Intent next(ActivityDeviceMelnoNorSystemK01C0500 system) {
        return shadowOf(system).getNextStartedActivity();
    }
}
