/*
 * Handles two clicks on the infrared parameter settings screen, chosen by mode. Mode 0 opens a
 * number picker for the Wi-Fi LED setting, and any other mode acts as a back button.
 */
package app.infrared.callback;

import android.view.View;

import com.fenmedex.app.device.infrared.ActivityDeviceInfraredParamSetting;
import com.fenmedex.oure.R;

public final class ParamLedClickListener implements View.OnClickListener {
    public final ActivityDeviceInfraredParamSetting activity;
    public final int mode;

    public ParamLedClickListener(ActivityDeviceInfraredParamSetting infraredParamSetting, int i) {
        this.mode = i;
        this.activity = infraredParamSetting;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                ActivityDeviceInfraredParamSetting infraredParamSetting = this.activity;
                // The picker receives 1, then a start value of 1 when ledOff is set and 0
                // otherwise, so it opens on the stored state. The chosen value goes to
                // saveListener with the key led_off.
                infraredParamSetting.showNumberPickerDialog(1, infraredParamSetting.ledOff ? 1 : 0, infraredParamSetting.getString(R.string.text_wifi_led_light), infraredParamSetting.saveListener, "led_off");
                return;
            default:
                ActivityDeviceInfraredParamSetting infraredParamSetting1 = this.activity;
                int i = ActivityDeviceInfraredParamSetting.DEFAULT_VALUE;
                // This uses the activity's own back handling rather than finishing the activity
                // directly.
                infraredParamSetting1.onBackPressed();
                return;
        }
    }

}
