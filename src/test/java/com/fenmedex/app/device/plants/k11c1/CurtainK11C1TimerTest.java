/*
 * Drives the curtain screen through its timer list and timer editor against a test cloud server,
 * then checks what the server's stored device holds. Each screen is built by hand from the intent
 * its parent started, and each result is handed back with receiveResult, so the chain curtain,
 * list, editor runs in the order a user takes it. The row labels and assertions show the timer
 * array layout: start minute, start hour, end minute, end hour, then an on flag. CL_timer2 carries
 * a sixth value, the level.
 */
package com.fenmedex.app.device.plants.k11c1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TimePicker;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.app.widget.CustomHorizontalPicker;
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
 * The K11C1 curtain's timers: a row opened from the timer list and given a new period (start
 * first) and level, and another switched on, are saved by the list's OK.
 */
@RunWith(RobolectricTestRunner.class)
public class CurtainK11C1TimerTest {

    @Test
    public void timerRowEditedAndOneSwitchedOnAreSavedByTheListsOk() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("k11c1-timer-test");
        String sn = "041000000001";
        // Code 41 is used both here and for the intent below, so the stored device and the opened
        // screen agree. The returned node is the stored record, and the final assertions read the
        // screen's writes from it.
        ObjectNode device = cloud.store.registerDevice(sn, 41, 0, "1234");
        // [30,8,5,17,0] is shown as the row 08:30 ~ 17:05, switched off. CL_timer2 below adds
        // level 40 as its sixth value.
        device.set("CL_timer1", new ObjectMapper().readTree("[30,8,5,17,0]"));
        device.set("CL_timer2", new ObjectMapper().readTree("[0,20,0,22,0,40]"));
        Intent intent = DeviceTypeRegistry.forCode(41).getActivityIntent(RuntimeEnvironment.getApplication())
                .putExtra("device", new Device(sn, "Curtain", 41, 0, "1234"));
        Intent discover = new Intent(RuntimeEnvironment.getApplication(), LocalDiscoverService.class);
        // Registers the binder of a created LocalDiscoverService so that the screen's bindService
        // call is answered with it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(discover.getComponent(),
                Robolectric.buildService(LocalDiscoverService.class, discover).create().get().onBind(discover));
        ActivityController<ActivityDeviceWindowAndCurtainK11C1> screen = Robolectric.buildActivity(
                ActivityDeviceWindowAndCurtainK11C1.class, intent).setup();
        ActivityDeviceWindowAndCurtainK11C1 curtain = screen.get();
        // The timer list is built from the screen's last status, so the test waits until that
        // status carries the seeded timers.
        Cloud.until("the status", () -> curtain.lastStatus.has("CL_timer1"));

        Touch.tap(curtain.findViewById(R.id.buttonTimer));
        // Kept as request so that the list's result can later be delivered as the answer to this
        // exact intent.
        Intent request = shadowOf(curtain).getNextStartedActivity();
        Activity timers = Robolectric.buildActivity(ActivityDeviceWindowAndCurtainK11C1SetTimer.class, request).setup().get();
        ViewGroup list = timers.findViewById(R.id.listView);
        // The label comes from CL_timer2: hour 20, minute 0 to hour 22, minute 0.
        Touch.tap(Touch.row(list, "20:00 ~ 22:00"));
        Intent toEditor = shadowOf(timers).getNextStartedActivity();
        assertNotNull("the row opens its editor", toEditor);
        Activity editor = Robolectric.buildActivity(ActivityDeviceWindowAndCurtainK11C1SetTimerDialog.class, toEditor).setup().get();
        ((TimePicker) editor.findViewById(R.id.start_time_picker)).setHour(6);
        ((TimePicker) editor.findViewById(R.id.start_time_picker)).setMinute(30);
        ((TimePicker) editor.findViewById(R.id.end_time_picker)).setHour(9);
        ((TimePicker) editor.findViewById(R.id.end_time_picker)).setMinute(0);
        CustomHorizontalPicker level = editor.findViewById(R.id.horizontal_picker);
        // The editor opens on the row's stored level, the sixth value of CL_timer2.
        assertEquals("40", level.getValue());
        Touch.swipe(level, -100, 0);
        // The fling settles on its own schedule, so the test waits for any value other than 40
        // rather than a fixed one.
        Cloud.until("the level picked", () -> !level.getValue().equals("40"));
        Touch.tap(editor.findViewById(R.id.button_ok));
        // Read after OK, so the expected array uses whatever level the fling settled on.
        String picked = level.getValue();
        // The editor's result must reach the list before the list's OK, or the new period and
        // level would not be part of what is saved.
        shadowOf(timers).receiveResult(toEditor, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // Switching on the 08:30 ~ 17:05 row sets CL_timer1's fifth value, which the wait below
        // polls for.
        Touch.tap(Touch.row(list, "08:30 ~ 17:05").findViewById(R.id.switchCompat));
        // The list's OK sits in a row labelled with the save text, so it is found through
        // Touch.row like a timer row.
        Touch.tap(Touch.row(list, curtain.getString(R.string.text_save)).findViewById(R.id.buttonOk));
        // Back on the curtain screen, which sends the timers once it is bound to the device again.
        screen.pause().stop();
        // Delivered between stop and restart, the same order in which the platform gives a result
        // to a caller that is not yet resumed.
        shadowOf(curtain).receiveResult(request, shadowOf(timers).getResultCode(), shadowOf(timers).getResultIntent());
        screen.restart().resume();
        Cloud.until("the timers stored", () -> device.path("CL_timer1").path(4).asInt() == 1);
        // CL_timer2 in full: 06:30 to 09:00 as [30,6,0,9], still off because only the other row
        // was switched, with the picked level last.
        assertEquals("[30,6,0,9,0," + picked + "]", device.path("CL_timer2").toString());
        screen.pause().stop().destroy();
    }
}
