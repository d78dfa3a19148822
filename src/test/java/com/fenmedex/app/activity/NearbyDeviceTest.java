package com.fenmedex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAdd;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.oure.R;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testing.Cloud;
import testing.Touch;

/**
 * The nearby screen lists a device whose status report the local discovery service hears, and its
 * row's add button opens the add form for it.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyDeviceTest {

    @Test
    public void listsTheDeviceThatReportsOnTheLan() throws Exception {
        // Android creates the discovery service when the screen binds it; Robolectric is handed it.
        Intent discover = new Intent(RuntimeEnvironment.getApplication(), LocalDiscoverService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(discover.getComponent(),
                Robolectric.buildService(LocalDiscoverService.class, discover).create().get().onBind(discover));
        NearbyDeviceActivity screen = Robolectric.buildActivity(NearbyDeviceActivity.class).setup().get();

        // The device's side: its status datagram (24-byte header, operation 6/0, message 1/1, JSON).
        byte[] json = "{\"sn\":\"600000000031\",\"type\":6,\"subtype\":1}".getBytes(StandardCharsets.UTF_8);
        byte[] packet = new byte[24 + json.length];
        packet[0] = 24;
        packet[8] = 6;
        packet[10] = 1;
        packet[11] = 1;
        System.arraycopy(json, 0, packet, 24, json.length);
        // Broadcast on this machine, as devices report on their LAN, so that every listener on the
        // port hears it; sent again every 100 ms of real time, for at most 10 s.
        long start = System.nanoTime();
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            for (long sent = -1; screen.adapter.getData().isEmpty() && System.nanoTime() - start < 10_000_000_000L; ) {
                long now = (System.nanoTime() - start) / 100_000_000L;
                if (now != sent) {
                    sent = now;
                    socket.send(new DatagramPacket(packet, packet.length, InetAddress.getByName("127.255.255.255"), 60002));
                }
                ShadowLooper.idleMainLooper();
            }
        }
        assertEquals("600000000031", screen.adapter.getData().get(0).deviceId);
        assertEquals(6, screen.adapter.getData().get(0).type);

        // The row's add button opens the add form for the heard device.
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Cloud.until("the row", () -> list.getChildCount() > 0);
        Touch.tap(list.getChildAt(0).findViewById(R.id.button_add));
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityAppDeviceAdd.class.getName(), add.getComponent().getClassName());
        assertEquals("600000000031", add.getStringExtra("dev_id"));
    }
}
