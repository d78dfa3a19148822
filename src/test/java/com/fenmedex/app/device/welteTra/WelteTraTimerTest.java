/*
 * Walks the curtain motor's timer flow one screen at a time. Robolectric does not launch
 * activities that were started, so each started intent is taken from the shadow and built with
 * setup: motor screen, then the timer list, then the detail editor. A time picked in the editor's
 * dialog is saved. The editor's result is handed back to the list by hand, and the list's OK
 * button must store the timer in the cloud.
 */
package com.fenmedex.app.device.welteTra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/** A KP99C0200 curtain motor timer made in the timer editor, opened from the motor's menu, is saved to the device. */
@RunWith(RobolectricTestRunner.class)
public class WelteTraTimerTest {

    @Test
    public void timerTimeIsPickedAndSaved() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("kp99c0200-timer-test");
        String sn = "100000000001";
        // timer_setV2 starts as an empty array, so the new timer is expected at index 0.
        cloud.store.registerDevice(sn, 100, 1, "1234").putArray("timer_setV2");
        // The curtain motor's screen, then its menu's Timer row.
        Activity motor = DeviceScreens.open(new Device(sn, "Curtain", 100, 1, "1234")).get();
        Touch.tap(DeviceScreens.menu(motor).findViewById(R.id.text_timer));
        // The intent that the menu's Timer row started, built into the timer list activity.
        Activity timers = Robolectric.buildActivity(ActivityDeviceWelteTraKP99C0200Timer.class,
                shadowOf(motor).getNextStartedActivity()).setup().get();
        Touch.tap(timers.findViewById(R.id.image_button_add));
        // The add button's started intent is kept, because the editor's result must later be
        // delivered for this same request.
        Intent request = shadowOf(timers).getNextStartedActivity();
        Activity editor = Robolectric.buildActivity(ActivityDeviceWelteTraKP99C0200TimerDetail.class, request).setup().get();

        Touch.tap(editor.findViewById(R.id.layout_time));
        // The time row shows a dialog holding the TimePicker and an OK button.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((TimePicker) picker.findViewById(R.id.time_picker)).setHour(7);
        ((TimePicker) picker.findViewById(R.id.time_picker)).setMinute(30);
        Touch.tap(picker.findViewById(R.id.button_ok));
        // The editor shows the picked time zero-padded as HH:mm.
        assertEquals("07:30", ((TextView) editor.findViewById(R.id.text_time)).getText().toString());
        Touch.tap(editor.findViewById(R.id.button_save));
        // The editor and the list are built separately, so the editor's result code and intent are
        // passed to the list by hand.
        shadowOf(timers).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        Touch.tap(timers.findViewById(R.id.button_ok));
        // 450 is 7 × 60 + 30, the picked 07:30 as minutes since midnight, read from field t of the
        // first stored timer.
        Cloud.until("the timer stored", () -> cloud.store.deviceProps(sn).path("timer_setV2").path(0).path("t").asInt() == 450);
    }
}
