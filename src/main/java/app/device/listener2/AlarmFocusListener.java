/*
 * When the temperature field loses focus, parses its text and, if the number is below the
 * activity's minimum temperature limit, rewrites the field with that limit. Empty or non-numeric
 * text is treated as Integer.MIN_VALUE, so it is replaced by the limit too.
 */
package app.device.listener2;

import android.view.View;
import android.widget.EditText;

import com.fenmedex.app.device.ActivityDeviceAlarmSetting;

public final class AlarmFocusListener implements View.OnFocusChangeListener {

    public final ActivityDeviceAlarmSetting activity;

    @Override
    public void onFocusChange(View view, boolean b) {
        final ActivityDeviceAlarmSetting activity = this.activity;
        final int INITIAL_VALUE = ActivityDeviceAlarmSetting.INITIAL_VALUE;

        if (!b) {
            String text = ((EditText) activity.binding.editTemperature).getText().toString();
            int value;
            try {
                value = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                // Empty or invalid input falls back to the minimum
                value = Integer.MIN_VALUE;
            }

            // Values at or above the limit are left as typed; no upper bound is checked here.
            if (value < activity.minTempLimit) {
                ((EditText) activity.binding.editTemperature).setText(String.valueOf(activity.minTempLimit));
            }
        }
    }

    public AlarmFocusListener(ActivityDeviceAlarmSetting activity) {
        this.activity = activity;

    }
}
