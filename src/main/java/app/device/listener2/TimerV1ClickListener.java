/*
 * Click handler for the V1 timer screen: mode 0 acts as the back button, and any other mode opens
 * the editor for a new timer unless twenty already exist, in which case a toast shows the limit
 * text.
 */
package app.device.listener2;

import android.view.View;

import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.oure.R;

import app.ui.widget.ToastUtil;

public

final class TimerV1ClickListener implements View.OnClickListener {
    public final ActivityDeviceTimerV1 timer;

    public final int mode;

    public TimerV1ClickListener(ActivityDeviceTimerV1 timer, int mode) {
        this.mode = mode;
        this.timer = timer;
    }


    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                int Zero = ActivityDeviceTimerV1.ZERO;
                timer.onBackPressed();
                return;
            default:
                if (timer.adapter.getData().size() >= 20) {
                    ToastUtil.show(timer, timer.getString(R.string.text_count_up_to_limit));
                } else {
                    // Passes -1 in place of an existing row index.
                    timer.openTimerEditor(-1);
                }
                return;

        }

    }
}
