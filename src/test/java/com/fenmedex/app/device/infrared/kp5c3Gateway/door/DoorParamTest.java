package com.fenmedex.app.device.infrared.kp5c3Gateway.door;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * A patio door sensor's parameter screen, opened from the gateway's sensor list and the door
 * dialog: Cancel closes it with nothing handed back; Done with nothing changed sends nothing, so the
 * door stays (the sensor menu's Delete device sends the door's index alone).
 */
@RunWith(RobolectricTestRunner.class)
public class DoorParamTest {

    private ObjectNode gateway;
    private FragmentActivity sensors;
    private Intent started;

    /** The patio door's parameter screen, opened by More on the door's dialog from the gateway's sensor list. */
    private ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam openParams(String user, String sn) throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest(user);
        gateway = cloud.store.registerDevice(sn, 0x43, 1, "1234");
        gateway.putArray("subdev_status").addObject().put("IEEE_addr", "00124B0002").put("zonetype", 3).put("name", "Patio");
        DialogFragment door = DoorTimerTest.patioDoor(sn);
        sensors = door.requireActivity();
        Touch.tap(door.requireDialog().findViewById(R.id.imageMore));
        started = shadowOf(sensors).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam.class, started).setup().get();
    }

    @Test
    public void cancelClosesWithoutAResult() throws Exception {
        ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam screen = openParams("door-param-test", "700000000434");
        Touch.tap(screen.findViewById(R.id.switchOut));
        Touch.tap(screen.findViewById(R.id.textCancel));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertFalse(gateway.has("wkg"));
    }

    @Test
    public void doneWithNothingChangedKeepsTheDoor() throws Exception {
        ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam screen = openParams("door-done-test", "700000000438");
        Touch.tap(screen.findViewById(R.id.textComplete));
        shadowOf(sensors).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Past the sensor list's 4 s poll.
        long pollPast = System.currentTimeMillis() + 5000;
        Cloud.until("a poll past Done", () -> System.currentTimeMillis() > pollPast);
        assertEquals(1, gateway.path("subdev_status").size());
        assertTrue(Touch.shows(sensors.findViewById(R.id.recyclerView), "Patio"));
    }
}
