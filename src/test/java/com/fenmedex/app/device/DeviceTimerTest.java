package com.fenmedex.app.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * Job 6: the timer list loads the device's timers, a timer made in the editor is added (both rows
 * show), and save writes the whole list back to the device.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTimerTest {

    /**
     * The timer list of a registered version 2 socket (type 6) holding one timer, opened by the
     * timer button of the socket's screen once the socket's status came, and shown with that timer.
     */
    static ActivityDeviceTimerV1 timers(String sn) throws Exception {
        Cloud.server().store.deviceProps(sn).put("version", 2);
        DeviceBaseActivity socket = DeviceScreens.<DeviceBaseActivity>open(new Device(sn, "Plug", 6, 1, "1234")).get();
        Cloud.until("the socket's status", () -> socket.lastStatus.has("version"));
        Touch.tap(socket.findViewById(R.id.buttonTime));
        ActivityDeviceTimerV1 list = Robolectric.buildActivity(ActivityDeviceTimerV1.class,
                shadowOf(socket).getNextStartedActivity()).setup().get();
        Cloud.until("the stored timer to load", () -> list.adapter.getData().size() == 1);
        return list;
    }

    @Test
    public void addedTimerIsSavedAfterTheLoadedOnes() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("device-timer-test");
        String sn = "700000000002";
        cloud.store.registerDevice(sn, 6, 1, "1234").putArray("timer_set").add(0x01E09F01);
        ActivityDeviceTimerV1 list = timers(sn);

        Touch.tap(list.findViewById(R.id.image_button_add));
        ShadowActivity.IntentForResult toEditor = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(-1, toEditor.intent.getIntExtra("index", 0));
        ActivityDeviceTimerV1Detail editor = Robolectric.buildActivity(ActivityDeviceTimerV1Detail.class,
                toEditor.intent).setup().get();
        Touch.tap(editor.findViewById(R.id.button_save));
        Intent edited = shadowOf(editor).getResultIntent();
        shadowOf(list).receiveResult(toEditor.intent, shadowOf(editor).getResultCode(), edited);
        assertEquals(2, list.adapter.getData().size());
        ShadowLooper.idleMainLooper();
        assertEquals("both timer rows show in the list", 2, list.binding.listView.getChildCount());

        Touch.tap(list.findViewById(R.id.button_ok));
        Cloud.until("the timers to be saved", () -> cloud.store.deviceProps(sn).path("timer_set").size() == 2);
        JsonNode saved = cloud.store.deviceProps(sn).path("timer_set");
        assertEquals(0x01E09F01, saved.path(0).asInt());
        assertEquals(edited.getIntExtra("value", -1), saved.path(1).asInt());
    }
}
