/*
 * Writes each emitted string into one of three value text views on the activity's binding, picked
 * by mode: 0 the first, 1 the second, any other the third.
 */
package app.device.ui2;

import android.widget.TextView;

import com.fenmedex.app.device.kp1c1800.KP1C1800ParamSetActivity;

import io.reactivex.rxjava3.functions.Consumer;

public final class ParamTextConsumer implements Consumer {
    public final KP1C1800ParamSetActivity activity;
    public final int mode;

    public ParamTextConsumer(KP1C1800ParamSetActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        // The cast means the upstream must emit Strings; any other type throws ClassCastException
        // here.
        String str = (String) value;
        switch (mode) {
            case 0:
                ((TextView) this.activity.binding.firstValueText).setText(str);
                break;
            case 1:
                ((TextView) this.activity.binding.secondValueText).setText(str);
                break;
            default:
                ((TextView) this.activity.binding.thirdValueText).setText(str);
                break;
        }

    }
}
