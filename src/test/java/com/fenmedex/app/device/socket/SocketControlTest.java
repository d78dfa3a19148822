package com.fenmedex.app.device.socket;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.device.type.DeviceTypeRegistry;
import standin.cloud.CloudServer;
import testing.Cloud;

/**
 * Job 5: the socket screen shows the relay state it reads from the server, and its power button
 * sends the opposite state, which the server keeps and the screen reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketControlTest {

    @Test
    public void powerButtonSwitchesTheRelayAndShowsItsState() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("socket-control-test");
        String sn = "700000000001";
        cloud.store.registerDevice(sn, 6, 1, "1234").put("k_close", false);
        // Opened as the device list opens it (DeviceCenterFragment.onItemClick).
        Intent intent = DeviceTypeRegistry.forCode(6).getActivityIntent(RuntimeEnvironment.getApplication())
                .putExtra("device", new Device(sn, "Plug", 6, 1, "1234"));
        // Android creates the local discovery service when the screen binds it; Robolectric needs
        // the service's binder handed to it.
        Intent discover = new Intent(RuntimeEnvironment.getApplication(), LocalDiscoverService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(discover.getComponent(),
                Robolectric.buildService(LocalDiscoverService.class, discover).create().get().onBind(discover));
        ActivityDeviceSocket screen = Robolectric.buildActivity(ActivityDeviceSocket.class, intent).setup().get();
        View power = screen.findViewById(R.id.buttonPower);
        Cloud.until("the relay shown on", power::isSelected);

        power.performClick();
        Cloud.until("the server to switch the relay off",
                () -> cloud.store.deviceProps(sn).path("k_close").asBoolean(false));
        Cloud.until("the relay shown off", () -> !power.isSelected());
    }
}
