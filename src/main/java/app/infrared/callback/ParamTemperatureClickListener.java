/*
 * Handles two clicks on the infrared parameter settings screen, chosen by mode. Mode 0 opens a
 * number picker for the temperature correction held in bgConfig, and any other mode saves the
 * settings and closes the screen.
 */
package app.infrared.callback;

import android.view.View;

import com.fenmedex.app.device.infrared.ActivityDeviceInfraredParamSetting;
import com.fenmedex.oure.R;

public final class ParamTemperatureClickListener implements View.OnClickListener {
    public final ActivityDeviceInfraredParamSetting activity;
    public final int mode;

    public ParamTemperatureClickListener(ActivityDeviceInfraredParamSetting infraredParamSetting, int i) {
        this.mode = i;
        this.activity = infraredParamSetting;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                // The picker receives 18 and a start value equal to the first bgConfig element
                // plus 9. For example, a stored correction of -3 opens at 6, and a missing element
                // reads as 0 and opens at 9. unitType is passed where the LED picker passes
                // saveListener.
                ActivityDeviceInfraredParamSetting infraredParamSetting = this.activity;
                // Correction is stored with an offset of 9
                infraredParamSetting.showNumberPickerDialog(18, infraredParamSetting.bgConfig.path(0).asInt(0) + 9, infraredParamSetting.getString(R.string.text_temp_correction), infraredParamSetting.unitType, "bg0");
                return;
            default:
                ActivityDeviceInfraredParamSetting infraredParamSetting1 = this.activity;
                int i = ActivityDeviceInfraredParamSetting.DEFAULT_VALUE;
                // This branch both stores the settings and closes the screen, unlike the back path
                // in ParamLedClickListener.
                infraredParamSetting1.saveAndFinish();
                return;
        }
    }

}
