/*
 * Drives a socket's firmware upgrade from the point where a new version is on offer to the success
 * state, with time controlled by the test. The device starts at fw "1.0" with upgrade_status 1 and
 * version "2.0" offered. Because RxJava's computation scheduler is replaced by a TestScheduler,
 * the screen's timed steps run only when the clock is advanced. The test taps upgrade and expects
 * status 2 and the upgrading layout. It then sets status 0 with fw "2.0" and expects the success
 * layout while the update layout is GONE.
 */
package app.device.listener2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/** A socket with a new firmware version shows it; its upgrade, started by a tap, runs until the device reports it. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeTest {

    @Test
    public void showsTheNewVersionAndUpgradesToTheSuccessState() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("firmware-upgrade-test");
        String sn = "600000000051";
        cloud.store.registerDevice(sn, 6, 1, "1234").put("upgrade_status", 1).put("upgrade_version", "2.0").put("fw", "1.0");
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler asked for inside the try is this TestScheduler, so its
        // delays and intervals wait for advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            // As a device screen's upgrade dialog opens it.
            Bundle args = new Bundle();
            args.putParcelable("device", new Device(sn, "Plug", 6, 1, "1234"));
            Activity screen = Robolectric.buildActivity(SimpleContainerActivity.class, SimpleContainerActivity.createIntent(
                    RuntimeEnvironment.getApplication(), DeviceConnectFragment.class, args, "Upgrade")).setup().get();
            TextView upgrade = screen.findViewById(R.id.button_upgrade);
            Cloud.until("the new version", upgrade::isShown);
            assertTrue(((TextView) screen.findViewById(R.id.text_version_new)).getText().toString().contains("2.0"));
            assertFalse(screen.findViewById(R.id.text_no_new_version).isShown());

            Touch.tap(upgrade);
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            Cloud.until("the upgrade to start", () -> cloud.store.deviceProps(sn).path("upgrade_status").asInt() == 2);
            Cloud.until("the upgrading state", () -> screen.findViewById(R.id.layout_upgrading).isShown());
            // This is the device reporting the new version; the screen sees it only on its next
            // timed check.
            cloud.store.deviceProps(sn).put("upgrade_status", 0).put("fw", "2.0");
            // Ten seconds lets the screen's timed check run and read status 0 with fw "2.0".
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
            Cloud.until("the success state", () -> screen.findViewById(R.id.layout_update_success).isShown());
            assertEquals(View.GONE, screen.findViewById(R.id.layout_update).getVisibility());
        } finally {
            // Clearing the handler gives the following tests real computation schedulers again,
            // even when an assertion fails.
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }
}
