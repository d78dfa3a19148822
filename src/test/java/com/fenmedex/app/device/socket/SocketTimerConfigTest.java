/*
 * Follows a type 0x58 socket from its menu's timer row to the timer choice screen, the loop timer
 * list and a loop timer's editor, against a test cloud server. The device is seeded with
 * loop_time_flag 1 and one timer_circle entry, so the choice screen reports the loop timer as
 * configured and the normal timer as not. Each later screen is built from the intent its parent
 * started. The editor's rows are then compared with values derived from the seeded entry.
 */
package com.fenmedex.app.device.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.ActivityDeviceLoopTimer;
import com.fenmedex.app.device.ActivityDeviceLoopTimerDetail;
import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.WeekdayLabels;
import testing.Cloud;
import testing.Touch;

/**
 * The socket's timer choice: each row shows its own timer's state and opens that timer; the loop
 * timer's editor shows each value of a stored timer in its own row.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketTimerConfigTest {

    @Test
    public void loopRowOpensTheLoopTimerWhoseEditorShowsEachValueInItsOwnRow() throws Exception {
        String sn = "880000000041";
        // start_t and end_t are minutes of the day, so 480 is 08:00 and 1020 is 17:00. week 34 has
        // bits 1 and 5 set, which matches the true entries at positions 1 and 5 below.
        Cloud.server().store.registerDevice(sn, 0x58, 1, "1234").put("loop_time_flag", 1).set("timer_circle", new ObjectMapper().readTree(
                "[{\"enable\":true,\"start_t\":480,\"end_t\":1020,\"week\":34,\"act1\":1,\"itv1\":5,\"act2\":0,\"itv2\":10}]"));
        Cloud.guest("socket-timer-config-test");
        Activity socket = DeviceScreens.open(new Device(sn, "Socket", 0x58, 1, "1234")).get();
        DeviceScreens.pick(socket, socket.getString(R.string.title_timer));
        ActivityDeviceSocketTimerConfig screen = Robolectric.buildActivity(ActivityDeviceSocketTimerConfig.class,
                shadowOf(socket).getNextStartedActivity()).setup().get();
        TextView loop = screen.findViewById(R.id.text_loop_message);
        // The loop row's message waits for the first status. The normal row has nothing seeded, so
        // it shows the unconfigured text.
        Cloud.until("the loop timer's state", () -> loop.getText().toString().equals(screen.getString(R.string.text_this_timer_has_been_configured)));
        assertEquals(screen.getString(R.string.text_no_timer_configured), ((TextView) screen.findViewById(R.id.text_normal_message)).getText().toString());

        Touch.tap(screen.findViewById(R.id.layout_timer_normal));
        // getNextStartedActivity consumes each started intent, so the loop row's intent is the
        // next one taken.
        assertEquals(ActivityDeviceTimerV1.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Touch.tap(screen.findViewById(R.id.layout_timer_loop));
        Intent toLoops = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityDeviceLoopTimer.class.getName(), toLoops.getComponent().getClassName());

        ActivityDeviceLoopTimer loops = Robolectric.buildActivity(ActivityDeviceLoopTimer.class, toLoops).setup().get();
        Cloud.until("the stored loop timer", () -> loops.adapter.getData().size() == 1);
        Touch.tap(Touch.row(loops.findViewById(R.id.recycler_view), "08:00~17:00"));
        // The loop list starts its editor for a result, so the intent is taken from
        // getNextStartedActivityForResult.
        Activity editor = Robolectric.buildActivity(ActivityDeviceLoopTimerDetail.class, shadowOf(loops).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("08:00~17:00", text(editor, R.id.text_time));
        assertEquals(WeekdayLabels.formatWeekdays(new boolean[]{false, true, false, false, false, true, false}), text(editor, R.id.text_week));
        // act1 1 is shown as the close-power text and act2 0 as the open-power text.
        assertEquals(editor.getString(R.string.text_close_power), text(editor, R.id.text_action1));
        assertEquals(editor.getString(R.string.text_open_power), text(editor, R.id.text_action2));
        // Intervals are checked only by their leading number, 5 and 10 from itv1 and itv2.
        assertTrue(text(editor, R.id.text_interval1).startsWith("5 "));
        assertTrue(text(editor, R.id.text_interval2).startsWith("10 "));
    }

    /**
     * Reads a view's current text as a String. A view that is not a TextView fails the cast.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
