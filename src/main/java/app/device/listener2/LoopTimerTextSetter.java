/*
 * Rx consumer that writes an incoming String into one text view of the loop timer detail screen,
 * chosen by kind: 0 sets open state, 1 open time, 2 close state, 3 close time, and any other kind
 * sets the loop count. The item is cast to String, so a non-String item throws ClassCastException.
 */
package app.device.listener2;

import android.widget.TextView;

import com.fenmedex.app.device.ActivityDeviceLoopTimerDetail;
import io.reactivex.rxjava3.functions.Consumer;

public final class LoopTimerTextSetter implements Consumer {

    public final int kind;
    public final ActivityDeviceLoopTimerDetail binding;


    @Override
    public void accept(Object text) {
        switch (kind) {
            case 0:
                ActivityDeviceLoopTimerDetail activityDeviceLoopTimerDetail = binding;
                String text2 = (String) text;
                ((TextView) (activityDeviceLoopTimerDetail.binding.textOpenState)).setText(text2);
                break;
            case 1:
                ActivityDeviceLoopTimerDetail activityDeviceLoopTimerDetail1 = binding;
                String text3 = (String) text;

                ((TextView) activityDeviceLoopTimerDetail1.binding.textOpenTime).setText(text3);
                break;

            case 2:
                ActivityDeviceLoopTimerDetail activityDeviceLoopTimerDetail2 = binding;
                String text6 = (String) text;
                ((TextView) activityDeviceLoopTimerDetail2.binding.textCloseState).setText(text6);
                break;
            case 3:
                ActivityDeviceLoopTimerDetail activityDeviceLoopTimerDetail5 = binding;
                String text52 = (String) text;
                ((TextView) activityDeviceLoopTimerDetail5.binding.textCloseTime).setText(text52);
                break;

            default:
                ActivityDeviceLoopTimerDetail activityDeviceLoopTimerDetail7 = binding;
                String text7 = (String) text;
                ((TextView) activityDeviceLoopTimerDetail7.binding.textLoopCount).setText(text7);
                break;
        }
    }

    /**
     * kind is fixed at construction, so each target view needs its own instance.
     */
    public LoopTimerTextSetter(ActivityDeviceLoopTimerDetail binding, int kind) {

        this.kind = kind;
        this.binding = binding;
    }
}
