/*
 * Click handler for the power timer screen. Mode 0 opens the detail editor prefilled with the
 * power-on hour, minute and days, and waits for its result under request code 177. Any other mode
 * returns all eight power-on and power-off settings to the calling screen as RESULT_OK and closes
 * the screen.
 */
package app.device.listener2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.ActivityDeviceTimer;
import com.fenmedex.app.device.ActivityDeviceTimerDetail;

public

final class TimerClickListener implements View.OnClickListener {

    public final ActivityDeviceTimer timer;

    public final int mode;

    public TimerClickListener(ActivityDeviceTimer timer, int mode) {
        this.mode = mode;
        this.timer = timer;
    }


    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                int minuteF = ActivityDeviceTimer.ZERO;
                Intent intent = new Intent();
                intent.setClass(timer, ActivityDeviceTimerDetail.class);
                // Only the power-on values go to the editor, under the keys hour, minute and day.
                intent.putExtra("hour", timer.powerOnHour);
                intent.putExtra("minute", timer.powerOnMinute);
                intent.putExtra("day", timer.powerOnDays);
                timer.startActivityForResult(intent, 177);
                return;
            default:

                int f = ActivityDeviceTimer.ZERO;
                // return success result
                Intent intentF = new Intent();
                // The power_on_ and power_off_ keys are the names the calling screen reads the
                // result by.
                intentF.putExtra("power_on_hour", timer.powerOnHour);
                intentF.putExtra("power_on_minute", timer.powerOnMinute);
                intentF.putExtra("power_on_day", timer.powerOnDays);
                intentF.putExtra("power_on_enabled", timer.powerOnEnabled);

                intentF.putExtra("power_off_hour", timer.powerOffHour);
                intentF.putExtra("power_off_minute", timer.powerOffMinute);
                intentF.putExtra("power_off_day", timer.powerOffDays);
                intentF.putExtra("power_off_enabled", timer.powerOffEnabled);

                // The result is set before finish so it is delivered to the caller when this
                // screen closes.
                timer.setResult(Activity.RESULT_OK, intentF);
                timer.finish();
                return;
        }
    }
}
