package com.fenmedex.app.device.kp1c8810;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/** KP1C8810's AC settings, opened from the device's screen by finger: Save sends them to the device, whose AC mode button then shows the saved mode framed in the on colour. */
@RunWith(RobolectricTestRunner.class)
public class AcSettingsTest {

    @Test
    public void savedAcSettingsReachTheDevice() throws Exception {
        String sn = "108000000010";
        CloudServer cloud = Cloud.server();
        String userId = Cloud.guest("ac-settings-108");
        cloud.store.registerDevice(sn, 108, 0, "1234").put("k_close", false).put("season_mode", 0)
                .put("kt_k_close", true).put("kt_mode", 2).put("kt_temp_set", 20).put("kt_speed", 1);
        cloud.store.call("", "db_agent2", "device_bind", cloud.store.users.objectNode().put("user_id", userId).put("sn", sn).put("passwd", "1234"));
        ActivityDeviceKP1C8810 device = DeviceScreens.<ActivityDeviceKP1C8810>open(new Device(sn, "Air", 108, 0, "1234")).get();
        Cloud.until("the device's status", () -> device.lastStatus.has("kt_speed") && device.controlBinding.buttonAcSettings.isEnabled());

        Touch.tap(device.findViewById(R.id.button_ac_settings));
        Intent toSettings = shadowOf(device).getNextStartedActivityForResult().intent;
        ActivityDeviceKP1C8810AcSet settings = Robolectric.buildActivity(ActivityDeviceKP1C8810AcSet.class, toSettings).setup().get();
        int[][] picks = {{R.id.layout_fan, 4}, {R.id.layout_mode, 1}, {R.id.layout_temp, 25}, {R.id.layout_power, 1}};
        for (int[] pick : picks) {
            Touch.tap(settings.findViewById(pick[0]));
            Dialog picker = DeviceScreens.shown();
            ((NumberPicker) picker.findViewById(R.id.number_picker)).setValue(pick[1]);
            Touch.tap(picker.findViewById(R.id.button_ok));
        }
        Touch.tap(settings.findViewById(R.id.button_save));
        shadowOf(device).receiveResult(toSettings, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());

        Cloud.until("the AC settings to be stored", () -> cloud.store.deviceProps(sn).path("kt_speed").asInt() == 4
                && cloud.store.deviceProps(sn).path("kt_mode").asInt() == 1 && cloud.store.deviceProps(sn).path("kt_temp_set").asInt() == 25
                && !cloud.store.deviceProps(sn).path("kt_k_close").asBoolean(true));
        // The mode button shows the saved mode (Hot, level 1) by its level's colour, framed in the on colour now that the AC is on.
        Cloud.until("the saved mode's colour", () -> shownColour(device.controlBinding.buttonAcMode, 1) == device.getColor(R.color.placeholder_image_level_1));
        assertEquals("the on colour around the mode's", device.getColor(R.color.state_on), shownColour(device.controlBinding.buttonAcMode, 0));
    }

    /** The colour drawn; where the drawn item is a layer-list, that of its layer {@code layer} (0 the frame, 1 the level). */
    private static int shownColour(ImageView button, int layer) {
        Drawable shown = button.getDrawable();
        while (shown.getCurrent() != shown || shown instanceof LayerDrawable) {
            shown = shown instanceof LayerDrawable ? ((LayerDrawable) shown).getDrawable(layer) : shown.getCurrent();
        }
        return ((GradientDrawable) shown).getColor().getDefaultColor();
    }
}
