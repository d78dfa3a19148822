package com.fenmedex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAdd;
import com.fenmedex.app.device.socket.ActivityDeviceSocket;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.oure.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.device.LanDevice;
import testing.Cloud;
import testing.Touch;

/**
 * The nearby screen lists a socket that reports on the LAN (played on this machine); its row's add
 * button opens the add form for it, and its row opens its screen, whose power reaches the socket
 * over the LAN.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyDeviceTest {

    LanDevice socket;
    NearbyDeviceActivity screen;
    ViewGroup list;

    @Before
    public void hearTheSocket() throws Exception {
        // The cloud stand-in first, so that the app's HTTP clients trust it.
        Cloud.server();
        // A serial no other test uses: the run's one cloud stand-in keeps what each test registers,
        // and its stale record of a device would answer the screen's polls beside the LAN.
        socket = LanDevice.start("600000000035", 6, 1, "1234");
        socket.state.put("k_close", true);
        // Android creates the discovery service when a screen binds it; Robolectric is handed it.
        Intent discover = new Intent(RuntimeEnvironment.getApplication(), LocalDiscoverService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(discover.getComponent(),
                Robolectric.buildService(LocalDiscoverService.class, discover).create().get().onBind(discover));
        screen = Robolectric.buildActivity(NearbyDeviceActivity.class).setup().get();
        list = screen.findViewById(R.id.recycler_view);
        Cloud.until("the socket listed", () -> !screen.adapter.getData().isEmpty());
    }

    @After
    public void stop() {
        socket.shutdown();
    }

    @Test
    public void theHeardDevicesAddButtonOpensTheAddForm() throws Exception {
        Touch.tap(Touch.row(list, "600000000035").findViewById(R.id.button_add));
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityAppDeviceAdd.class.getName(), add.getComponent().getClassName());
        assertEquals("600000000035", add.getStringExtra("dev_id"));
    }

    @Test
    public void powerOnTheHeardSocketReachesIt() throws Exception {
        Touch.tap(Touch.row(list, "600000000035"));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityDeviceSocket.class.getName(), opened.getComponent().getClassName());
        ActivityDeviceSocket socketScreen = Robolectric.buildActivity(ActivityDeviceSocket.class, opened).setup().get();
        // The screen sends over the LAN once its discovery service has heard the socket report.
        Cloud.until("the socket heard on the LAN", () -> socketScreen.udpEnabled);

        Touch.tap(socketScreen.findViewById(R.id.buttonPower));
        Cloud.until("the socket on", () -> !socket.state.path("k_close").asBoolean(true));
        assertEquals(1, socket.requests.size());
        assertEquals("1234", socket.requests.get(0).path(3).path("p_w").asText());
        Cloud.until("the power shown on", () -> socketScreen.findViewById(R.id.buttonPower).isSelected());
    }
}
