package com.fenmedex.app.device.kp1c1800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The parameter screen of a thermostat that reports no calibration or tolerance: only its own rows show, and save hands them back. */
@RunWith(RobolectricTestRunner.class)
public class KP1C1800ParamSetTest {

    @Test
    public void rowsWithoutTheirValueStayHiddenAndSaveReturnsTheRest() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), KP1C1800ParamSetActivity.class)
                .putExtra("antif", 5).putExtra("active_relay", true)
                .putExtra("device", new Device("107000000001", "Thermostat", 107, 1, "1234"));
        KP1C1800ParamSetActivity screen = Robolectric.buildActivity(KP1C1800ParamSetActivity.class, open).setup().get();

        assertFalse(screen.findViewById(R.id.layout_temp_adj).isShown());
        assertFalse(screen.findViewById(R.id.layout_temp_alw).isShown());
        screen.findViewById(R.id.button_save).performClick();
        assertEquals("{\"antif\":5,\"active_relay\":true}", shadowOf(screen).getResultIntent().getStringExtra("data"));
    }
}
