package com.fenmedex.app.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Touch;

/** Alarm settings keep each value within its limit and hand the values back. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSettingTest {

    @Test
    public void valuesOverTheLimitsAreClampedAndReturned() {
        // As the socket's menu opens it: current, voltage, power, temperature, std_type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDeviceAlarmSetting.class)
                .putExtra("data", new int[]{8, 200, 2000, 70, 2});
        ActivityDeviceAlarmSetting screen = Robolectric.buildActivity(ActivityDeviceAlarmSetting.class, intent).setup().get();

        ((EditText) screen.findViewById(R.id.editI)).setText("99");
        ((EditText) screen.findViewById(R.id.editP)).setText("9000");
        ((EditText) screen.findViewById(R.id.editTemp)).setText("90");
        assertEquals("16", ((EditText) screen.findViewById(R.id.editI)).getText().toString());
        Touch.tap(screen.findViewById(R.id.buttonOk));

        assertArrayEquals(new int[]{16, 200, 3500, 85, 2}, shadowOf(screen).getResultIntent().getIntArrayExtra("data"));
    }
}
