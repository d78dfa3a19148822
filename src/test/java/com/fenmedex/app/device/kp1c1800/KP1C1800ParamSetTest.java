/*
 * Registers a type-107 thermostat whose stored props are only antif 5 and active_relay true, then
 * opens its device screen and waits for its first status. It then picks the parameter settings row
 * from the menu and builds that screen from the intent started for a result. The test checks that
 * neither the temperature adjust nor the allowance row is shown, and that save hands back exactly
 * the stored values as JSON in the "data" extra.
 */
package com.fenmedex.app.device.kp1c1800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Cloud;
import testing.Touch;

/**
 * The parameter screen of a thermostat that reports no calibration or tolerance, opened from its
 * menu: only its own rows show, and save hands them back.
 */
@RunWith(RobolectricTestRunner.class)
public class KP1C1800ParamSetTest {

    @Test
    public void rowsWithoutTheirValueStayHiddenAndSaveReturnsTheRest() throws Exception {
        String sn = "107000000001";
        Cloud.server().store.registerDevice(sn, 107, 1, "1234").put("antif", 5).put("active_relay", true);
        Cloud.guest("kp1c1800-param-test");
        KP1C1800Activity thermostat = DeviceScreens.<KP1C1800Activity>open(new Device(sn, "Thermostat", 107, 1, "1234")).get();
        // The menu is used only once lastStatus holds active_relay, so the parameter screen starts
        // from the stored values.
        Cloud.until("the device's status", () -> thermostat.lastStatus.has("active_relay"));
        DeviceScreens.pick(thermostat, thermostat.getString(R.string.text_parameter_settings));
        KP1C1800ParamSetActivity screen = Robolectric.buildActivity(KP1C1800ParamSetActivity.class,
                shadowOf(thermostat).getNextStartedActivityForResult().intent).setup().get();

        assertFalse(screen.findViewById(R.id.layout_temp_adj).isShown());
        assertFalse(screen.findViewById(R.id.layout_temp_alw).isShown());
        Touch.tap(screen.findViewById(R.id.button_save));
        // Compared as a string, so key order counts too: antif then active_relay, as they were
        // put.
        assertEquals("{\"antif\":5,\"active_relay\":true}", shadowOf(screen).getResultIntent().getStringExtra("data"));
    }
}
