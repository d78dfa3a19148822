/*
 * Second set of RxJava callbacks for the same timer detail activity, again split by the kind given
 * at construction. As a Consumer it writes formatted strings into text views, toggles layout
 * groups from Booleans, or, for any kind above 5, shows a Throwable's localized message as a
 * toast. As a Function, kind 0 turns direction codes into labels and every other kind defers to
 * the activity's powerLabel.
 */
package app.device.callback;

import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimerDetail;
import app.ui.widget.ToastUtil;
import com.fenmedex.oure.R;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class TimerDetailFieldHandler implements Consumer, Function {

    public final int kind;
    public final ActivityDeviceInfraredACTimerDetail activity;


    @Override
    public void accept(Object o) {
        switch (kind) {
            // Kinds 0 to 3 copy a ready-made String into a text view; kinds 4 and 5 enable or
            // disable a layout group.
            case 0:
                String fanSpeedText = (String) o;
                activity.binding.textTime.setText(fanSpeedText);
                break;
            case 1:
                String modeText = (String) o;
                activity.binding.textSwing.setText(modeText);
                break;
            case 2:
                String swingText = (String) o;
                activity.binding.textWeek.setText(swingText);
                break;
            case 3:
                String powerText = (String) o;
                activity.binding.textPower.setText(powerText);
                break;
            case 4:
                Boolean temperatureEnabled = (Boolean) o;
                activity.setGroupEnabled(activity.binding.layoutMode, temperatureEnabled);
                break;
            case 5:
                Boolean swingEnabled = (Boolean) o;
                activity.setGroupEnabled(activity.binding.layoutTemp, swingEnabled);
                break;
            default:
                // The error is only shown to the user; nothing is rethrown or logged here.
                Throwable throwable = (Throwable) o;
                ToastUtil.show(activity, throwable.getLocalizedMessage());
        }
    }

    @Override
    public Object apply(Object o) {
        int value;
        switch (kind) {
            case 0:
                // Codes 0, 1 and 2 map to the close, up-and-down and left-and-right labels; any
                // other code, such as 3 or -1, yields an empty string.
                value = (int) o;
                return value == 0
                        ? activity.getString(R.string.text_close)
                        : value == 1
                        ? activity.getString(R.string.text_up_and_down)
                        : value == 2 ? activity.getString(R.string.text_left_and_right) : "";
            default:
                value = (int) o;
                return activity.powerLabel(value);

        }
    }

    public TimerDetailFieldHandler(ActivityDeviceInfraredACTimerDetail activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
