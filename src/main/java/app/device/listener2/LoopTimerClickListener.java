/*
 * Click handler for the loop-timer screen: mode 0 acts as the back button, and any other mode
 * opens the detail screen for a new entry unless five entries already exist, in which case a toast
 * shows the limit text.
 */
package app.device.listener2;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.ActivityDeviceLoopTimer;
import com.fenmedex.app.device.ActivityDeviceLoopTimerDetail;
import com.fenmedex.oure.R;

import app.ui.widget.ToastUtil;

public

final class LoopTimerClickListener implements View.OnClickListener {

    public final ActivityDeviceLoopTimer timer;

    public final int mode;

    public LoopTimerClickListener(ActivityDeviceLoopTimer timer, int mode) {
        this.mode = mode;
        this.timer = timer;
    }


    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                int defaultValue = ActivityDeviceLoopTimer.DEFAULT_VALUE;
                timer.onBackPressed();
                return;
            default:
                // The limit counts the adapter's current rows, so at five or more no screen opens.
                if (timer.adapter.getData().size() >= 5) {
                    ToastUtil.show(timer, timer.getString(R.string.text_count_up_to_limit));
                } else {
                    Intent intent = new Intent();
                    intent.setClass(timer, ActivityDeviceLoopTimerDetail.class);
                    // The detail screen's result comes back to the timer activity's
                    // onActivityResult under request code 177.
                    timer.startActivityForResult(intent, 177);
                }

        }

    }
}
