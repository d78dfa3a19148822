/*
 * Handles two clicks on the timer list screen: kind 0 goes back, and any other kind starts adding
 * a timer, subject to a limit.
 */
package weltetra;

import android.view.View;

import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200Timer;
import com.fenmedex.oure.R;

import app.ui.widget.ToastUtil;

public final class WelteTraTimerClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDeviceWelteTraKP99C0200Timer activity;
    public WelteTraTimerClickListener(ActivityDeviceWelteTraKP99C0200Timer timer, int kind) {
        this.kind = kind;
        this.activity = timer;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ActivityDeviceWelteTraKP99C0200Timer activity = this.activity;
                int ft = ActivityDeviceWelteTraKP99C0200Timer.DEFAULT_VALUE;
                activity.onBackPressed();
            }
            break;
            default: {
                ActivityDeviceWelteTraKP99C0200Timer activity = this.activity;
                // At most 20 timers are allowed. With 20 or more items in the adapter a limit
                // toast is shown; otherwise openTimerDetail gets -1, which is not a list position,
                // instead of an existing row index.
                if (activity.adapter.getData().size() >= 20) {
                    ToastUtil.show(activity, activity.getString(R.string.text_count_up_to_limit));
                } else {
                    activity.openTimerDetail(-1);
                }
            }
            break;
        }
    }
}
