package com.fenmedex.app.activity.deviceConfig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenmedex.app.service.APConfigService;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import standin.cloud.CloudServer;
import testing.Cloud;

/** AP mode ends on the add screen once the device that answered over its hotspot reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class ApConfigEndTest {

    @Test
    public void theAnsweredDeviceOnlineOpensTheAddScreen() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("ap-config-end-test");
        cloud.store.registerDevice("600000000041", 6, 1, "1234");
        // The AP service's binder; the service is not created, so nothing goes to the hotspot.
        APConfigService service = Robolectric.buildService(APConfigService.class).get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), APConfigService.class), service.new ConfigBinder());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAPConfigDevice.class)
                .putExtra("ssid", "home").putExtra("ssid_password", "secret12");
        ActivityAPConfigDevice screen = Robolectric.buildActivity(ActivityAPConfigDevice.class, intent).setup().get();

        // What the service broadcasts when the device answers with its serial and type; the
        // server is asked one second later.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent("configStatusChange")
                    .putExtra("status", 1).putExtra("data", new APConfigService.ConfigResult("600000000041", 6)));
            ShadowLooper.idleMainLooper();
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            Cloud.until("the add screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityAppDeviceAdd.class.getName(), next.getComponent().getClassName());
        assertEquals("600000000041", next.getStringExtra("dev_id"));
    }
}
