/*
 * Two tests open the type-57 unit's screen from the intent DeviceTypeRegistry gives for that code,
 * carrying the Device extra. First they scale animations to zero and hand Robolectric the
 * LocalDiscoverService binder for the screen's bind. Each waits for var_set in the status, taps
 * keys and then waits for the device node in the cloud store to change. The first steps var_set
 * from 60 to 59, then locks the keys and switches power off. The second starts at 30 with var_cur
 * 40 and expects 29. Each test destroys its own screen at the end.
 */
package com.fenmedex.app.device.melnoNorSystem.k9c5;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Intent;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.device.type.DeviceTypeRegistry;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * The K9C5 fresh-air unit's keys below its readings: reduce, lock and power reach the device, and
 * reduce works for a target inside the range.
 */
@RunWith(RobolectricTestRunner.class)
public class FreshAirK9C5Test {

    @Test
    public void reduceLockAndPowerAreSent() throws Exception {
        // Animations off, as a phone's developer option allows: the ring stands still after power off by
        // restarting its frame each frame, which Robolectric's frame clock would run without end.
        ValueAnimator.setDurationScale(0f);
        CloudServer cloud = Cloud.server();
        Cloud.guest("k9c5-test");
        String sn = "057000000002";
        // The returned node is kept so the waits below read the props as the cloud store updates
        // them.
        ObjectNode device = cloud.store.registerDevice(sn, 57, 1, "1234").put("k_close", false).put("var_set", 60).put("var_cur", 40);
        Intent intent = DeviceTypeRegistry.forCode(57).getActivityIntent(RuntimeEnvironment.getApplication())
                .putExtra("device", new Device(sn, "Fresh air", 57, 1, "1234"));
        Intent discover = new Intent(RuntimeEnvironment.getApplication(), LocalDiscoverService.class);
        // The service is created and its onBind result registered under the service's component,
        // so the screen's bind gets a binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(discover.getComponent(),
                Robolectric.buildService(LocalDiscoverService.class, discover).create().get().onBind(discover));
        ActivityController<ActivityDeviceMelnoNorSystemK9C5> screen = Robolectric.buildActivity(
                ActivityDeviceMelnoNorSystemK9C5.class, intent).setup();
        ActivityDeviceMelnoNorSystemK9C5 unit = screen.get();
        // Keys are tapped only after the status holds var_set, so reduce works from the stored
        // value.
        Cloud.until("the status", () -> unit.lastStatus.has("var_set"));

        Touch.tap(unit.findViewById(R.id.buttonReduce));
        // Only the low byte of var_set is compared: 60 less one step gives 59.
        Cloud.until("one step less", () -> (device.path("var_set").asInt() & 0xff) == 59);
        Touch.tap(unit.findViewById(R.id.buttonLock));
        // A missing is_key_lock reads as false, so the wait continues until the lock is written.
        Cloud.until("the keys locked", () -> device.path("is_key_lock").asBoolean(false));
        Touch.tap(unit.findViewById(R.id.buttonPower));
        // k_close true is the off state; false was stored at registration.
        Cloud.until("power off", () -> device.path("k_close").asBoolean(false));
        // Closed here so the screen's status poll stops.
        screen.pause().stop().destroy();
    }

    @Test
    public void reduceWorksInsideTheRange() throws Exception {
        ValueAnimator.setDurationScale(0f);
        CloudServer cloud = Cloud.server();
        Cloud.guest("k9c5-range-test");
        String sn = "057000000003";
        // A target of 30 below the current 40, where reduce must still take one step.
        ObjectNode device = cloud.store.registerDevice(sn, 57, 1, "1234").put("k_close", false).put("var_set", 30).put("var_cur", 40);
        Intent intent = DeviceTypeRegistry.forCode(57).getActivityIntent(RuntimeEnvironment.getApplication())
                .putExtra("device", new Device(sn, "Fresh air", 57, 1, "1234"));
        Intent discover = new Intent(RuntimeEnvironment.getApplication(), LocalDiscoverService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(discover.getComponent(),
                Robolectric.buildService(LocalDiscoverService.class, discover).create().get().onBind(discover));
        ActivityController<ActivityDeviceMelnoNorSystemK9C5> screen = Robolectric.buildActivity(
                ActivityDeviceMelnoNorSystemK9C5.class, intent).setup();
        ActivityDeviceMelnoNorSystemK9C5 unit = screen.get();
        Cloud.until("the status", () -> unit.lastStatus.has("var_set"));

        Touch.tap(unit.findViewById(R.id.buttonReduce));
        // 30 less one step gives 29 in the low byte.
        Cloud.until("one step less", () -> (device.path("var_set").asInt() & 0xff) == 29);
        // The screen is destroyed so the screen's status poll stops.
        screen.pause().stop().destroy();
    }
}
