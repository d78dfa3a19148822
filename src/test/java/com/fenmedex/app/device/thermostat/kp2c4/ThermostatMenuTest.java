package com.fenmedex.app.device.thermostat.kp2c4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import app.device.type.DeviceTypeRegistry;
import testing.Cloud;

/** The thermostat socket's menu: each row runs its own entry, and cancel closes the menu. */
@RunWith(RobolectricTestRunner.class)
public class ThermostatMenuTest {

    @Test
    public void deviceInfoOpensItsScreenAndCancelCloses() throws Exception {
        Cloud.server().store.registerDevice("210000000001", 21, 1, "1234");
        Cloud.guest("kp2c4-menu-test");
        Intent discover = new Intent(RuntimeEnvironment.getApplication(), LocalDiscoverService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(discover.getComponent(),
                Robolectric.buildService(LocalDiscoverService.class, discover).create().get().onBind(discover));
        Intent open = DeviceTypeRegistry.forCode(21).getActivityIntent(RuntimeEnvironment.getApplication())
                .putExtra("device", new Device("210000000001", "Socket", 21, 1, "1234"));
        ActivityDeviceThermostatSocketKP2C4 screen = Robolectric.buildActivity(ActivityDeviceThermostatSocketKP2C4.class, open).setup().get();

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.select_info_op));
        ShadowDialog.getLatestDialog().findViewById(R.id.textDeviceInfo).performClick();
        assertEquals(SimpleContainerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.select_info_op));
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.text_cancel).performClick();
        assertFalse(menu.isShowing());
    }
}
