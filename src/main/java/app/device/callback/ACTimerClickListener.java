/*
 * Handles the two click actions of the plain infrared air conditioner's timer screen. Variant 0
 * acts as a back press. Any other variant opens the timer detail screen for a new entry, passing
 * the brand and model along and waiting for a result. The listener keeps the screen it was built
 * with and reads the adapter, brand and model only when the click happens.
 */
package app.device.callback;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimer;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimerDetail;
import app.ui.widget.ToastUtil;
import com.fenmedex.oure.R;

/**
 * 普通红外空调 定时功能
 * */
public final class ACTimerClickListener implements View.OnClickListener {


    /**
     * Selects the action: 0 goes back, and every other value opens the detail screen.
     */
    public final int variant;


    public final ActivityDeviceInfraredACTimer timer;

    @Override
    public final void onClick(View view) {
        int variant = this.variant;
        switch (variant) {
            case 0: {

                var timer = this.timer;

                timer.onBackPressed();


                break;
            }

            default: {

                var timer = this.timer;
                // The cap is 20 entries. With 20 or more items in the adapter, a toast is shown
                // and no screen opens.
                if (timer.adapter.getData().size() >=  20) {

                    ToastUtil.show(timer, timer.getString(R.string.text_count_up_to_limit));
                } else {

                    Intent intent = new Intent();
                    intent.setClass(timer, ActivityDeviceInfraredACTimerDetail.class);
                    intent.putExtra("brand", timer.brand);
                    intent.putExtra("model", timer.model);
                    // Request code 161 marks this launch, so the timer screen can recognise the
                    // returning result.
                    timer.startActivityForResult(intent, 161);
                }


                break;
            }
        }
    }
    public ACTimerClickListener(final ActivityDeviceInfraredACTimer timer, final int variant) {
        this.variant = variant;
        this.timer = timer;
    }
}
