package com.fenmedex.app.device;

import static com.fenmedex.app.device.DeviceScreens.menu;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredFan;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testing.Cloud;
import testing.Touch;

/** Menu rows that nothing on their screen serves don't show; those its code serves do. */
@RunWith(RobolectricTestRunner.class)
public class MenuRowsTest {

    /** The menu sheet of the device's screen, opened as the device list opens it. */
    private static View menuOf(String sn, int type) throws Exception {
        Cloud.server().store.registerDevice(sn, type, 1, "1234");
        Activity screen = DeviceScreens.open(new Device(sn, "Device", type, 1, "1234")).get();
        return menu(screen).getWindow().getDecorView();
    }

    private static void hidden(View sheet, String... rows) {
        for (String row : rows) {
            assertFalse(row, Touch.shows(sheet, row));
        }
    }

    @Test
    public void rowsNothingServesDoNotShow() throws Exception {
        Cloud.guest("menu-rows-test");
        String share = "Share Device";
        String energy = RuntimeEnvironment.getApplication().getString(R.string.text_energy_consumption_data);
        String smart = RuntimeEnvironment.getApplication().getString(R.string.smart_config);
        hidden(menuOf("110000000021", 11), share);
        hidden(menuOf("130000000021", 13), share);
        hidden(menuOf("760000000021", 76), energy, smart);
        View simple = menuOf("840000000021", 84);
        hidden(simple, energy, smart, RuntimeEnvironment.getApplication().getString(R.string.title_timer));
        assertTrue(Touch.shows(simple, RuntimeEnvironment.getApplication().getString(R.string.text_parameter_settings)));
        hidden(menuOf("880000000021", 88), RuntimeEnvironment.getApplication().getString(R.string.text_delayed_shutdown));
        hidden(menuOf("260000000021", 26), RuntimeEnvironment.getApplication().getString(R.string.allow_password_free_control));

        String sn = "700000000021";
        Cloud.server().store.registerDevice(sn, 27, 0, "1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDeviceInfraredFan.class)
                .putExtra("device", new Device(sn, "Fan", 27, 0, "1234")).putExtra("ir_type", 5);
        Activity fan = Robolectric.buildActivity(ActivityDeviceInfraredFan.class, intent).setup().get();
        // The keys are redrawn once their states come back from the server, which ends a press
        // under way, as under a finger: press again until the sheet shows.
        int dialogs = ShadowDialog.getShownDialogs().size();
        for (int press = 0; press < 3 && ShadowDialog.getShownDialogs().size() == dialogs; press++) {
            Touch.longPress(Touch.row((ViewGroup) fan.findViewById(R.id.recycler), fan.getString(R.string.button_power)));
        }
        View sheet = DeviceScreens.shown().getWindow().getDecorView();
        assertTrue(Touch.shows(sheet, fan.getString(R.string.text_learn)));
        hidden(sheet, "Custom button");
    }
}
