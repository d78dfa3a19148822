/*
 * Second click handler for the same settings screen, chosen by type: 0 opens a 0–1 power picker
 * labelled through AcSetFormatter type 1, 1 opens an 18–28 picker for the set temperature, and any
 * other type acts as the back button.
 */
package app.device.listener;

import android.view.View;

import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AcSet;
import app.device.listener2.TemperatureFormatter;
import com.fenmedex.oure.R;

public final class AcSetClickListener implements View.OnClickListener {

    public final int type;
    public final ActivityDeviceKP1C8810AcSet activity;

    public AcSetClickListener(ActivityDeviceKP1C8810AcSet activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                activity.showPickerDialog(activity.getString(R.string.text_ac_switch), 0, 1, activity.powerState, new AcSetFormatter(activity, 1));
                break;
            case 1:
                activity.showPickerDialog(activity.getString(R.string.text_set_temp), 18, 28, activity.tempState, TemperatureFormatter.eightFormatter);
                break;
            default:
                activity.onBackPressed();
                break;
        }
    }
}
