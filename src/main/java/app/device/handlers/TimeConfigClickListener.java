/*
 * Click listener for the time-period list screen: mode 0 opens the dialog to add a new period
 * after checking limits, and any other mode runs back handling.
 */
package app.device.handlers;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeConfig;
import com.fenmedex.oure.R;

import app.ui.widget.ToastUtil;

public final class TimeConfigClickListener implements View.OnClickListener {

    public final int mode;
    public final ActivityDeviceThermostatKD5P601TimeConfig activity;

    public TimeConfigClickListener(ActivityDeviceThermostatKD5P601TimeConfig activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ActivityDeviceThermostatKD5P601TimeConfig config = activity;
                int timeSize = config.timeList.size();
                // At most 8 periods are allowed; the next check reads the end of the last period
                // from bits 16 to 23 of its packed value.
                if (timeSize >= 8) {
                    ToastUtil.show(config, config.getString(R.string.msg_smart_set_time_limit));
                } else if (timeSize > 0 && (config.timeList.get(timeSize - 1) >> 16 & 0xFF) == 48) { // 最后一个时段已结束于24:00（48个半小时）
                    ToastUtil.show(config, config.getString(R.string.msg_smart_no_time_frame));
                } else {
                    // -1 marks a new period rather than an edit; e.g. with two periods, the last
                    // ending at slot 40, the dialog opens.
                    config.showTimeDialog(-1);
                }
                    break;

            default:
                ComponentActivity two = (ComponentActivity) activity;
                final int MODE = ActivityDeviceThermostatKD5P601TimeConfig.DEFAULT_INDEX;
                // Back handling runs without touching timeList.
                two.onBackPressed();
                break;

        }
    }
}
