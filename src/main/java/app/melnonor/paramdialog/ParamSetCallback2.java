/*
 * Serves as both an RxJava Consumer and Function for the KP01C1530 parameter screen, and the
 * constructor's kind picks the behaviour of each. As a Function it turns an Integer code into a
 * label through the activity. As a Consumer it writes a String into one of three text views, or
 * shows an error toast.
 */
package app.melnonor.paramdialog;

import android.widget.TextView;

import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ParamSet;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class ParamSetCallback2 implements Consumer<Object>, Function<Object, Object> {

    /**
     * Drives both switches. For accept, kinds 0 to 2 expect a String; any other kind treats the
     * value as a Throwable. A value of the wrong type throws ClassCastException at the cast.
     */
    public final int kind;
    public final ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity;

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                ((TextView) activity.binding.modeName2).setText((String) value);
                break;
            case 1:
                activity.binding.versionTextView.setText((String) value);
                break;
            case 2:
                ((TextView) activity.binding.bacnetDeviceId).setText((String) value);
                break;
            default:
                // error callback: show the failure message
                ToastUtil.show(activity, ((Throwable) value).getLocalizedMessage());
                break;
        }
    }

    public ParamSetCallback2(ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object apply(Object value) {
        // Only kind 0 maps through getValueLabel; every other kind, 1 and 2 included, uses
        // getModeLabel.
        switch (kind) {
            case 0:
                return activity.getValueLabel((Integer) value);
            default:
                return activity.getModeLabel((Integer) value);
        }
    }
}
