package com.fenmedex.app.device.melnoNorSystem.k9c5;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.widget.TimePicker;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/** A K9C5 fresh-air timer made in the timer dialog, opened from the unit's menu, is listed with its time and saved to the device. */
@RunWith(RobolectricTestRunner.class)
public class FreshAirK9C5TimerTest {

    @Test
    public void timerFromTheDialogIsListedAndSaved() throws Exception {
        // Animations off, as FreshAirK9C5Test does: the unit's ring would otherwise run its frames without end.
        ValueAnimator.setDurationScale(0f);
        CloudServer cloud = Cloud.server();
        Cloud.guest("k9c5-timer-test");
        String sn = "057000000001";
        cloud.store.registerDevice(sn, 57, 1, "1234").putArray("timer_set");
        // The unit's screen, then its menu's Timer row.
        Activity unit = DeviceScreens.open(new Device(sn, "Fresh air", 57, 1, "1234")).get();
        Touch.tap(DeviceScreens.menu(unit).findViewById(R.id.textTimer));
        Activity timers = Robolectric.buildActivity(ActivityDeviceMelnoNorSystemK9C5Timer.class,
                shadowOf(unit).getNextStartedActivity()).setup().get();
        Touch.tap(timers.findViewById(R.id.imageButtonAdd));
        Intent request = shadowOf(timers).getNextStartedActivity();
        Activity dialog = Robolectric.buildActivity(ActivityDeviceMelnoNorSystemK9C5TimerDialog.class, request).setup().get();

        ((TimePicker) dialog.findViewById(R.id.timePicker)).setHour(6);
        Touch.tap(dialog.findViewById(R.id.checkBoxMonday));
        Touch.tap(dialog.findViewById(R.id.imageButtonComplete));
        shadowOf(timers).receiveResult(request, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        Touch.row(timers.findViewById(R.id.listTimer), "06:00");
        Touch.tap(timers.findViewById(R.id.textComplete));
        Cloud.until("the timer stored", () -> cloud.store.deviceProps(sn).path("timer_set").size() == 1);
    }
}
