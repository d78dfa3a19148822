/*
 * Updates the preview line of a picker sheet on the high-order mode screen while the wheel turns.
 * Only the text view changes, and the activity's values stay untouched until the confirm listener
 * runs.
 */
package app.device.callback;

import android.widget.NumberPicker;
import android.widget.TextView;

import app.binding.MultiLayoutBinding;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeSetAction;

import java.util.HashMap;

/**
 * 高阶模式设置
 * */
public final class ModeSetValueChangeListener implements NumberPicker.OnValueChangeListener {

    /**
     * 0 shows a mode name by index, and every other value shows power text.
     */
    public final int variant;

    public final ActivityDeviceInfraredHighOrderModeSetAction activity;

    public final MultiLayoutBinding binding;

    @Override
    public final void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        int variant = this.variant;
        switch (variant) {
            case 0: {

                var activity = this.activity;
                var binding = this.binding;

                // 模式
                HashMap<String, Object> item_1 = activity.optionMaps.get(newValue);
                ((TextView) binding.shareView).setText((String) item_1.get("name"));


                break;
            }

            default: {

                // The power sheet uses this branch, so the preview shows the same text as the
                // picker's formatter for values 0 to 2.
                int value = newValue;

                var activity = this.activity;
                var binding = this.binding;

                ((TextView) binding.shareView).setText(activity.getPowerText(value));


                break;
            }
        }
    }
    public ModeSetValueChangeListener(final ActivityDeviceInfraredHighOrderModeSetAction activity,
                                      final MultiLayoutBinding binding, final int variant) {
        this.variant = variant;
        this.activity = activity;
        this.binding = binding;
    }
}
