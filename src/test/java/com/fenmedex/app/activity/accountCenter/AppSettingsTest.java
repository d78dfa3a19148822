package com.fenmedex.app.activity.accountCenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;

import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Touch;

/** The settings screen's sound and message rows. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @Test
    public void soundAndMessagesTurnedOffOnTheirRowsStayOff() {
        ActivityAPPSettings settings = Robolectric.buildActivity(ActivityAPPSettings.class).setup().get();
        assertTrue(((SwitchCompat) settings.findViewById(R.id.switchMessage)).isChecked());
        // A finger on a row's switch taps the row, whose listener stores the choice.
        Touch.tap(settings.findViewById(R.id.switchSound));
        Touch.tap(settings.findViewById(R.id.switchMessage));

        // Opened again, it reads what was stored (AppSettings keeps the first App's preferences
        // for the whole test run, so the open screen's own listener may not hear the write).
        ActivityAPPSettings again = Robolectric.buildActivity(ActivityAPPSettings.class).setup().get();
        assertFalse(((SwitchCompat) again.findViewById(R.id.switchSound)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.switchMessage)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.switchVibrate)).isChecked());
    }
}
