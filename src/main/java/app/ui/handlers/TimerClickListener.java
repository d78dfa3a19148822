/*
 * One click listener for the timer list screen, where type picks the action. Type 0 goes back. Any
 * other type opens the timer detail with -1, unless the list already holds 20 timers.
 */
package app.ui.handlers;

import android.view.View;

import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400Timer;
import com.fenmedex.oure.R;
import app.ui.widget.ToastUtil;

public final class TimerClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceSmartSwitchKP04C0400Timer timer;

    public TimerClickListener(ActivityDeviceSmartSwitchKP04C0400Timer activityDeviceSmartSwitchKP04C0400Timer, int i) {
        this.type = i;
        this.timer = activityDeviceSmartSwitchKP04C0400Timer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        ActivityDeviceSmartSwitchKP04C0400Timer activityDeviceSmartSwitchKP04C0400Timer = this.timer;
        switch (i) {
            case 0:
                activityDeviceSmartSwitchKP04C0400Timer.onBackPressed();
                return;

            default:
                // The cap is checked against the adapter's current rows at click time. With 20 or
                // more rows, only the limit toast is shown and no detail screen opens.
                if (activityDeviceSmartSwitchKP04C0400Timer.timerAdapter.getData().size() >= 20) {
                    ToastUtil.show(activityDeviceSmartSwitchKP04C0400Timer, activityDeviceSmartSwitchKP04C0400Timer.getString(R.string.text_count_up_to_limit));
                    return;
                } else {
                    activityDeviceSmartSwitchKP04C0400Timer.openTimerDetail(-1);
                    return;
                }
        }
    }
}
