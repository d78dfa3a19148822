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

    private static void hidden(View sheet, int... rows) {
        for (int row : rows) {
            assertFalse(sheet.getResources().getResourceEntryName(row), sheet.findViewById(row).isShown());
        }
    }

    @Test
    public void rowsNothingServesDoNotShow() throws Exception {
        Cloud.guest("menu-rows-test");
        hidden(menuOf("110000000021", 11), R.id.textShareDevice);
        hidden(menuOf("130000000021", 13), R.id.textShareDevice);
        hidden(menuOf("760000000021", 76), R.id.text_power_data_statistics, R.id.text_smart);
        View simple = menuOf("840000000021", 84);
        hidden(simple, R.id.text_power_data_statistics, R.id.text_smart, R.id.text_time);
        assertTrue(simple.findViewById(R.id.text_param).isShown());
        hidden(menuOf("880000000021", 88), R.id.text_delay_shutdown);
        hidden(menuOf("260000000021", 26), R.id.textNoPwdControl);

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
        assertTrue(sheet.findViewById(R.id.textStudy).isShown());
        hidden(sheet, R.id.text_custom_button);
    }
}
