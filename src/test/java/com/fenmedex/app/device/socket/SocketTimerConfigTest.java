package com.fenmedex.app.device.socket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.ActivityDeviceLoopTimer;
import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Cloud;

/** The socket's timer choice: each row shows its own timer's state and opens that timer. */
@RunWith(RobolectricTestRunner.class)
public class SocketTimerConfigTest {

    @Test
    public void loopRowShowsAndOpensTheLoopTimer() throws Exception {
        Cloud.server().store.registerDevice("600000000041", 6, 1, "1234");
        Cloud.server().store.deviceProps("600000000041").put("loop_time_flag", 1);
        Cloud.guest("socket-timer-config-test");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityDeviceSocketTimerConfig.class)
                .putExtra("device", new Device("600000000041", "Socket", 6, 1, "1234"));
        ActivityDeviceSocketTimerConfig screen = Robolectric.buildActivity(ActivityDeviceSocketTimerConfig.class, open).setup().get();
        TextView loop = screen.findViewById(R.id.text_loop_message);
        Cloud.until("the loop timer's state", () -> loop.getText().toString().equals(screen.getString(R.string.text_this_timer_has_been_configured)));
        assertEquals(screen.getString(R.string.text_no_timer_configured), ((TextView) screen.findViewById(R.id.text_normal_message)).getText().toString());

        screen.findViewById(R.id.layout_timer_loop).performClick();
        assertEquals(ActivityDeviceLoopTimer.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.layout_timer_normal).performClick();
        assertEquals(ActivityDeviceTimerV1.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
