package com.fenmedex.app.device.socket;

import android.view.View;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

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
        ActivityDeviceSocket screen = DeviceScreens.<ActivityDeviceSocket>open(new Device(sn, "Plug", 6, 1, "1234")).get();
        View power = screen.findViewById(R.id.buttonPower);
        Cloud.until("the relay shown on", power::isSelected);

        Touch.tap(power);
        Cloud.until("the server to switch the relay off",
                () -> cloud.store.deviceProps(sn).path("k_close").asBoolean(false));
        Cloud.until("the relay shown off", () -> !power.isSelected());
    }
}
