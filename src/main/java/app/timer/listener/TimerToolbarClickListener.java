/*
 * Click listener for the timer list screen: type 0 acts as a back press, and any other type opens
 * the detail screen for a new timer unless the list already holds 20 timers, in which case a limit
 * toast is shown.
 */
package app.timer.listener;

import android.view.View;

import app.ui.widget.ToastUtil;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.oure.R;

public final class TimerToolbarClickListener implements View.OnClickListener {
    public final ActivityDeviceTimerV2 activity;

    public TimerToolbarClickListener(ActivityDeviceTimerV2 activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    public final int type;

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                final ActivityDeviceTimerV2 activity = this.activity;
                int i = ActivityDeviceTimerV2.DEFAULT_INDEX;
                activity.onBackPressed();
                return;
            default:
                final ActivityDeviceTimerV2 activity2 = this.activity;
                // at most 20 timers can be added
                if (activity2.adapter.getData().size() >= 20) {
                    ToastUtil.show(activity2, activity2.getString(R.string.text_count_up_to_limit));
                    return;
                } else {
                    // Passes -1, the same index value that TimerCallbacks treats as adding rather
                    // than replacing.
                    activity2.openTimerDetail(-1);
                    return;
                }
        }
    }
}
