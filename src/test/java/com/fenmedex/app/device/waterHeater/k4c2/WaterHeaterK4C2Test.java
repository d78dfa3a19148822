package com.fenmedex.app.device.waterHeater.k4c2;

import android.app.Activity;
import android.widget.TextView;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.oure.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/** The K4C2 water heater's heat-mode sheet: the brand's modes are offered, sent and shown. */
@RunWith(RobolectricTestRunner.class)
public class WaterHeaterK4C2Test {

    /** The device screen under test, closed afterwards so that its status poll stops. */
    ActivityController<? extends Activity> screen;

    @After
    public void closeScreen() {
        // The null check covers a test that failed before the screen was opened.
        if (screen != null) {
            // Steps the activity back down the lifecycle in the order Android uses.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void heatModeIsSentAndShown() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("k4c2-test");
        String sn = "780000000001";
        // The test expects warm_mode 1 under brand 1 to show as the saving mode, and k_close false
        // to leave the heater on.
        cloud.store.registerDevice(sn, 78, 1, "1234").put("k_close", false).put("brand", 1).put("warm_mode", 1);
        screen = DeviceScreens.open(new Device(sn, "Heater", 78, 1, "1234"));
        Activity heater = screen.get();
        TextView mode = heater.findViewById(R.id.textMode);
        Cloud.until("the saving mode shown", () -> mode.getText().toString().equals(heater.getString(R.string.text_save_heat_mode)));

        Touch.tap(heater.findViewById(R.id.buttonHeatMode));
        // The sheet is the dialog the heat-mode button just showed, and its row is picked by the
        // spring mode's text.
        DeviceScreens.tap(DeviceScreens.shown(), heater.getString(R.string.text_spring_mode));
        // The label is checked only after the stored value reaches 11, so both the sent command
        // and the shown state are covered.
        Cloud.until("the spring mode stored", () -> cloud.store.deviceProps(sn).path("warm_mode").asInt() == 11);
        Cloud.until("the spring mode shown", () -> mode.getText().toString().equals(heater.getString(R.string.text_spring_mode)));
    }
}
