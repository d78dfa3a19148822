package com.fenmedex.app.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The V1 timer editor's power row opens the power picker, and the picked state is returned. */
@RunWith(RobolectricTestRunner.class)
public class TimerV1PowerTest {

    @Test
    public void powerRowPicksThePowerState() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDeviceTimerV1Detail.class)
                .putExtra("index", -1).putExtra("value", 0x01E07F01);
        ActivityDeviceTimerV1Detail editor = Robolectric.buildActivity(ActivityDeviceTimerV1Detail.class, intent).setup().get();
        editor.findViewById(R.id.layout_power).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals(editor.getString(R.string.text_status), ((TextView) picker.findViewById(R.id.text_title)).getText().toString());
        NumberPicker state = picker.findViewById(R.id.number_picker);
        state.setValue(0);
        shadowOf(state).getOnValueChangeListener().onValueChange(state, 1, 0);
        picker.findViewById(R.id.button_ok).performClick();
        assertEquals(editor.getString(R.string.text_open_power), ((TextView) editor.findViewById(R.id.text_power)).getText().toString());
        editor.findViewById(R.id.button_save).performClick();
        assertEquals(0, shadowOf(editor).getResultIntent().getIntExtra("value", -1) & 0xff);
    }
}
