/*
 * Click handler for the fresh-air screen: type 0 behaves like the back button, and any other type
 * opens a power picker with maximum 1 that labels 1 as open and other values as close.
 */
package app.device.listener;

import android.view.View;

import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AirFreshSet;
import com.fenmedex.oure.R;

public final class AirFreshClickListener implements View.OnClickListener {

    public final int type;
    public final ActivityDeviceKP1C8810AirFreshSet activity;

    public AirFreshClickListener(ActivityDeviceKP1C8810AirFreshSet activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                activity.onBackPressed();
                break;
            }
            default: {
                // powerState is the same state the action listener reads when it builds the
                // result.
                activity.showPickerDialog(activity.getString(R.string.text_fresh_air_switch), 1, activity.powerState, v1 -> v1 == 1 ? activity.getString(R.string.text_open) : activity.getString(R.string.text_close));
                break;
            }
        }
    }
}
