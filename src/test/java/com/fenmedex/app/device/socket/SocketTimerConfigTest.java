package com.fenmedex.app.device.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.ActivityDeviceLoopTimer;
import com.fenmedex.app.device.ActivityDeviceLoopTimerDetail;
import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.WeekdayLabels;
import testing.Cloud;

/**
 * The socket's timer choice: each row shows its own timer's state and opens that timer; the loop
 * timer's editor shows each value of a stored timer in its own row.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketTimerConfigTest {

    @Test
    public void loopRowOpensTheLoopTimerWhoseEditorShowsEachValueInItsOwnRow() throws Exception {
        Cloud.server().store.registerDevice("600000000041", 6, 1, "1234");
        Cloud.server().store.deviceProps("600000000041").put("loop_time_flag", 1).set("timer_circle", new ObjectMapper().readTree(
                "[{\"enable\":true,\"start_t\":480,\"end_t\":1020,\"week\":34,\"act1\":1,\"itv1\":5,\"act2\":0,\"itv2\":10}]"));
        Cloud.guest("socket-timer-config-test");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityDeviceSocketTimerConfig.class)
                .putExtra("device", new Device("600000000041", "Socket", 6, 1, "1234"));
        ActivityDeviceSocketTimerConfig screen = Robolectric.buildActivity(ActivityDeviceSocketTimerConfig.class, open).setup().get();
        TextView loop = screen.findViewById(R.id.text_loop_message);
        Cloud.until("the loop timer's state", () -> loop.getText().toString().equals(screen.getString(R.string.text_this_timer_has_been_configured)));
        assertEquals(screen.getString(R.string.text_no_timer_configured), ((TextView) screen.findViewById(R.id.text_normal_message)).getText().toString());

        screen.findViewById(R.id.layout_timer_normal).performClick();
        assertEquals(ActivityDeviceTimerV1.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.layout_timer_loop).performClick();
        Intent toLoops = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityDeviceLoopTimer.class.getName(), toLoops.getComponent().getClassName());

        ActivityDeviceLoopTimer loops = Robolectric.buildActivity(ActivityDeviceLoopTimer.class, toLoops).setup().get();
        Cloud.until("the stored loop timer", () -> loops.adapter.getData().size() == 1);
        RecyclerView rows = loops.findViewById(R.id.recycler_view);
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        rows.layout(0, 0, 720, 2000);
        rows.getChildAt(0).performClick();
        Activity editor = Robolectric.buildActivity(ActivityDeviceLoopTimerDetail.class, shadowOf(loops).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("08:00~17:00", text(editor, R.id.text_time));
        assertEquals(WeekdayLabels.formatWeekdays(new boolean[]{false, true, false, false, false, true, false}), text(editor, R.id.text_week));
        assertEquals(editor.getString(R.string.text_close_power), text(editor, R.id.text_action1));
        assertEquals(editor.getString(R.string.text_open_power), text(editor, R.id.text_action2));
        assertTrue(text(editor, R.id.text_interval1).startsWith("5 "));
        assertTrue(text(editor, R.id.text_interval2).startsWith("10 "));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
