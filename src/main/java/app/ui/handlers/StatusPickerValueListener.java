/*
 * Keeps the status caption of a number-picker dialog in step with the picker: each value change
 * rewrites the binding's text view with the activity's on or off string.
 */
package app.ui.handlers;

import android.widget.NumberPicker;
import android.widget.TextView;

import app.binding.MultiLayoutBinding;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400TimerDetail;
import com.fenmedex.oure.R;

public final class StatusPickerValueListener implements NumberPicker.OnValueChangeListener {

    public final ActivityDeviceSmartSwitchKP04C0400TimerDetail activity;
    public final boolean on;
    public final MultiLayoutBinding binding;

    public StatusPickerValueListener(ActivityDeviceSmartSwitchKP04C0400TimerDetail activity, MultiLayoutBinding binding, boolean on) {
        this.activity = activity;
        this.binding = binding;
        this.on = on;
    }

    /**
     * A new value of 1 shows the on text, and 0 or any other value shows off, so scrolling from 1
     * to 0 switches the caption to off.
     */
    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        ((TextView) binding.textValue).setText(activity.getString(newVal == 1 ? R.string.text_on : R.string.text_off));
    }
}
