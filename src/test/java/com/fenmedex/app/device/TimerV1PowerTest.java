/*
 * One test registers a type-6 device with one timer entry and opens its timer list. It taps that
 * timer's row and builds the detail editor from the intent the list started. Then it swipes the
 * power picker one step and checks the editor's text and the low byte of the value it returns on
 * save.
 */
package com.fenmedex.app.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Cloud;
import testing.Touch;

/** A V1 timer opened from its row: the power row opens the power picker, and the picked state is returned. */
@RunWith(RobolectricTestRunner.class)
public class TimerV1PowerTest {

    @Test
    public void powerRowPicksThePowerState() throws Exception {
        String sn = "700000000012";
        Cloud.server().store.registerDevice(sn, 6, 1, "1234").putArray("timer_set").add(0x01E07F01);
        Cloud.guest("timer-v1-power-test");
        // The row text below is what the list shows for this entry.
        ActivityDeviceTimerV1 list = DeviceTimerTest.timers(sn);
        Touch.tap(Touch.row(list.findViewById(R.id.recycler_view), "08:00 " + list.getString(R.string.text_close_power)));
        ActivityDeviceTimerV1Detail editor = Robolectric.buildActivity(ActivityDeviceTimerV1Detail.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();

        Touch.tap(editor.findViewById(R.id.layout_power));
        Dialog picker = DeviceScreens.shown();
        assertEquals(editor.getString(R.string.text_status), ((TextView) picker.findViewById(R.id.text_title)).getText().toString());
        NumberPicker state = picker.findViewById(R.id.number_picker);
        // Swiping half the picker's height moves the selection one state, from close to open.
        Touch.swipe(state, 0, state.getHeight() / 2f);
        Touch.tap(picker.findViewById(R.id.button_ok));
        assertEquals(editor.getString(R.string.text_open_power), ((TextView) editor.findViewById(R.id.text_power)).getText().toString());
        Touch.tap(editor.findViewById(R.id.button_save));
        // Only the low byte is compared; the picked state must leave it 0.
        assertEquals(0, shadowOf(editor).getResultIntent().getIntExtra("value", -1) & 0xff);
    }
}
