/*
 * Refreshes a parameter dialog's preview line (shareView) each time its NumberPicker value
 * changes. The preview shows the label for the value now selected, while nothing is written to the
 * activity's settings until the confirm button runs ConfirmClickListener. The type number picks
 * the same label scheme as ParamFormatter: 0 is the mode label, 1 supported or not supported, 2
 * heat recovery or bypass, and 3 and above the level label.
 */
package app.melnonor.paramdialog;

import android.widget.NumberPicker;
import android.widget.TextView;

import app.binding.MultiLayoutBinding;

import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ParamSet;
import com.fenmedex.oure.R;

import java.util.Objects;

public final class ParamValueListener implements NumberPicker.OnValueChangeListener {
    public final int type;
    public final ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity;
    public final MultiLayoutBinding binding;

    public ParamValueListener(ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity,
            MultiLayoutBinding binding, int type) {
        this.type = type;
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (type) {
            case 0: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.activity;
                MultiLayoutBinding binding4 = this.binding;
                int i = ActivityDeviceMelnoNorSystemKP01C1530ParamSet.INITIAL_MODE;
                Objects.requireNonNull(activity);
                ((TextView) binding4.shareView).setText(activity.getModeLabel(newVal));
                return;
            }
            case 1: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.activity;
                MultiLayoutBinding binding3 = this.binding;
                int i2 = ActivityDeviceMelnoNorSystemKP01C1530ParamSet.INITIAL_MODE;
                Objects.requireNonNull(activity);
                ((TextView) binding3.shareView).setText(activity.getString(newVal == 1 ? R.string.text_support : R.string.text_not_supported));
                return;
            }
            case 2: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.activity;
                MultiLayoutBinding binding2 = this.binding;
                int i3 = ActivityDeviceMelnoNorSystemKP01C1530ParamSet.INITIAL_MODE;
                Objects.requireNonNull(activity);
                ((TextView) binding2.shareView).setText(activity.getString(newVal == 0 ? R.string.text_heat_recovery : R.string.text_bypass));
                return;
            }
            case 3: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.activity;
                MultiLayoutBinding binding = this.binding;
                int i4 = ActivityDeviceMelnoNorSystemKP01C1530ParamSet.INITIAL_MODE;
                Objects.requireNonNull(activity);
                ((TextView) binding.shareView).setText(activity.getLevelLabel(newVal));
                return;
            }
            default: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.activity;
                MultiLayoutBinding binding5 = this.binding;
                int i5 = ActivityDeviceMelnoNorSystemKP01C1530ParamSet.INITIAL_MODE;
                Objects.requireNonNull(activity);
                ((TextView) binding5.shareView).setText(activity.getLevelLabel(newVal));
                return;
            }
        }
    }
}
