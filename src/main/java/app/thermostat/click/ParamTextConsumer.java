/*
 * Writes formatted strings from Rx streams into the settings screen's text rows, with mode
 * choosing the target view. Mode 3 instead receives a Throwable and shows its localized message as
 * a toast. apply ignores mode and always hands an Integer to the activity's formatDelayText.
 */
package app.thermostat.click;

import android.widget.TextView;

import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510ParamSettingActivity;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import app.ui.widget.ToastUtil;

public final class ParamTextConsumer implements Consumer, Function {
    public final int mode;
    public final KP01C1510ParamSettingActivity activity;

    public ParamTextConsumer(final KP01C1510ParamSettingActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void accept(Object object) {
        // Each cast assumes that the stream feeding this instance emits the type its mode expects,
        // a String for text rows and a Throwable for mode 3. A mismatch throws ClassCastException.
        switch(mode) {
            case 0:
                ((TextView) activity.binding.adjustFText).setText(((String)object));
                break;
            case 1:
                ((TextView) activity.binding.tempSetMinText).setText(((String)object));
                break;
            case 2:
                ((TextView) activity.binding.tempSetFText).setText(((String)object));
                break;
            case 3: {
                Throwable throwable = ((Throwable)object);
                ToastUtil.show(this.activity, throwable.getLocalizedMessage());
                break;
            }
            case 4:
                ((TextView) activity.binding.toleranceFText).setText(((String)object));
                break;
            case 5:
                activity.binding.zrFanDelayText.setText(((String)object));
                break;
            case 6:
                activity.binding.sleepTimerText.setText(((String)object));
                break;
            // Any mode above 6 or below 0 writes into the zlFanDelayText row.
            default:
                ((TextView) activity.binding.zlFanDelayText).setText(((String)object));
        }
    }

    @Override
    public Object apply(Object source) {
        switch(mode) {
            // Every mode takes this branch. The argument must be an Integer, or the cast throws.
            default: return KP01C1510ParamSettingActivity.formatDelayText(this.activity, ((Integer) source));
        }
    }
}
