/*
 * Maps integer values from an Rx stream to display strings for the loop timer detail screen. Kind
 * 0 and the default kind turn 0 into the open-power string and any other value into the
 * close-power string. Kind 1 formats the value as a plural minutes string.
 */
package app.device.listener2;

import androidx.appcompat.app.AppCompatActivity;

import com.fenmedex.app.device.ActivityDeviceLoopTimerDetail;
import io.reactivex.rxjava3.functions.Function;

public final class LoopTimerTextMapper implements Function {

    public final int kind;
    public final ActivityDeviceLoopTimerDetail activity;


    @Override
    public Object apply(Object o) {
        switch (kind) {
            case 0:
                ActivityDeviceLoopTimerDetail activityDeviceLoopTimerDetail = activity;
                Integer paramValue = (Integer) o;
                int value = ActivityDeviceLoopTimerDetail.DEFAULT_VALUE;

                // Only exactly 0 selects text_open_power; 1 or any other number gives
                // text_close_power. A null Integer fails when unboxed.
                return activityDeviceLoopTimerDetail.getString(paramValue == 0 ? com.fenmedex.oure.R.string.text_open_power : com.fenmedex.oure.R.string.text_close_power);
            case 1:
                AppCompatActivity activity1 = activity;
                Integer level = (Integer) o;
                int finalI2 = ActivityDeviceLoopTimerDetail.DEFAULT_VALUE;
                // level serves as both the plural selector and the format argument, so 1 picks the
                // singular form with 1 filled in.
                return activity1.getResources().getQuantityString(com.fenmedex.oure.R.plurals.text_minute2, level, level);

            default:

                ActivityDeviceLoopTimerDetail activityDeviceLoopTimerDetail1 = activity;
                Integer paramValue2 = (Integer) o;
                int value2 = ActivityDeviceLoopTimerDetail.DEFAULT_VALUE;

                return activityDeviceLoopTimerDetail1.getString(paramValue2 == 0 ? com.fenmedex.oure.R.string.text_open_power : com.fenmedex.oure.R.string.text_close_power);
        }
    }

    public LoopTimerTextMapper(ActivityDeviceLoopTimerDetail loopTimerDuration, int kind2) {
        this.kind = kind2;
        this.activity = loopTimerDuration;
    }
}
