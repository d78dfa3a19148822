/*
 * Click handler for the parameter-setting activity whose kind picks the action: kind 0 opens the
 * temperature-correction picker, and every other kind acts as the back button.
 */
package app.device.ui2;

import android.view.View;

import com.fenmedex.app.device.kp1c1800.KP1C1800ParamSetActivity;
import com.fenmedex.oure.R;

import app.chart2.PickerFormatter;

public final class ParamSetClickListener implements View.OnClickListener {
    public final int kind;

    public final KP1C1800ParamSetActivity activity;

    public ParamSetClickListener(KP1C1800ParamSetActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        switch (kind) {

            case 0:
                // The picker gets the activity's tempCalState and a PickerFormatter of kind 17 to
                // render its entries.
                activity.showPickerDialog(activity.getString(R.string.text_temp_correction), 36, activity.tempCalState, -9, new PickerFormatter(activity, 17));
                break;
            default:
                activity.onBackPressed();
                break;

        }

    }
}
