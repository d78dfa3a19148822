package com.fenmedex.app.activity.deviceConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.fenmedex.app.service.APConfigService;
import com.fenmedex.oure.R;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import standin.cloud.CloudServer;
import standin.device.HotspotDevice;
import testing.Cloud;
import testing.Touch;

/**
 * AP mode: on the device's hotspot, the hotspot screen's "next" starts the exchange; APConfigService
 * hands the device the home network and the server, the device answers with its serial and type;
 * the screen waits until the device has reached the server, then the add form opens for it and the
 * screen ends.
 */
@RunWith(RobolectricTestRunner.class)
public class ApConfigEndTest {

    @Test
    public void theDeviceOnTheHotspotGetsTheNetworkAndTheAddFormOpens() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("ap-config-end-test");
        // An AP-only switch: its guide's last page opens the hotspot screen.
        Intent intent = ConfigGuideTest.next(ConfigGuideTest.guide("iKEM-SW1"));
        HotspotDevice device = HotspotDevice.start("600000000041", 6, 1, "1234");
        // The screen asks the server every 5 s of this clock.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            // The phone has joined the device's hotspot.
            ConfigGuideTest.joinWifi("iKERF/iEN_000041");
            ActivityAPConnectHotspot screen = Robolectric.buildActivity(ActivityAPConnectHotspot.class, intent).setup().get();
            Touch.tap(screen.findViewById(R.id.button_next));
            Cloud.until("the configuring screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
            Intent config = shadowOf(screen).getNextStartedActivity();
            assertEquals(ActivityAPConfigDevice.class.getName(), config.getComponent().getClassName());

            // Android creates the service the screen binds.
            ServiceController<APConfigService> service = Robolectric.buildService(APConfigService.class).create();
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(screen, APConfigService.class), service.get().binder);
            ActivityAPConfigDevice configScreen = Robolectric.buildActivity(ActivityAPConfigDevice.class, config).setup().get();
            // The service's first send, a second after it starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Cloud.until("the device to get the network", () -> device.received != null);
            assertEquals("home", device.received.path("obj_ssid").asText());
            assertEquals("secret12", device.received.path("obj_pwd").asText());
            assertEquals(cloud.authority(), device.received.path("server").asText());

            // The screen waits while the device joins the home network (the server doesn't know it
            // yet), and goes on once the device reaches the server.
            for (int i = 0; i < 500 && !device.online; i++) {
                assertNull(shadowOf(configScreen).peekNextStartedActivity());
                clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            Cloud.until("the add form", () -> {
                clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
                return shadowOf(configScreen).peekNextStartedActivity() != null;
            });
            Intent next = shadowOf(configScreen).getNextStartedActivity();
            assertTrue("the configuring screen ends", configScreen.isFinishing());
            assertEquals(ActivityAppDeviceAdd.class.getName(), next.getComponent().getClassName());
            ActivityAppDeviceAdd form = Robolectric.buildActivity(ActivityAppDeviceAdd.class, next).setup().get();
            assertEquals("600000000041", ((EditText) form.findViewById(R.id.edit_device_sn)).getText().toString());
            service.destroy();
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
            device.shutdown();
        }
    }
}
