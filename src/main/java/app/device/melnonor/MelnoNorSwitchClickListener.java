/*
 * Handles taps on the main control screen's switches, with the action number chosen at
 * construction: 0 flips aux_heat, 1 opens a picker for a delay before shutdown, and any other
 * value flips k_close. The flips read the current flag from lastStatus and send its opposite
 * through sendSet. The picker starts from the activity's lastUpdateTime, which is reset to 0 here.
 * Its confirm button hands over to MelnoNorDialogClickListener action 3, which sends that field as
 * delay_shutdown.
 */
package app.device.melnonor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500;

import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import databinding.NumberPickerDialogBinding;
import app.device.dialog.DismissClickListener;
import app.chart2.PickerFormatter;
import app.scene.ui.ValueChangeHandler;
import app.json.JsonUtils;
import app.json.ViewUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class MelnoNorSwitchClickListener implements View.OnClickListener {

    public final int action;
    public final ActivityDeviceMelnoNorSystemK01C0500 activity;

    public MelnoNorSwitchClickListener(ActivityDeviceMelnoNorSystemK01C0500 activityDeviceMelnoNorSystemK01C0500, int i) {
        this.action = i;
        this.activity = activityDeviceMelnoNorSystemK01C0500;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                DeviceBaseActivity deviceBaseActivity = this.activity;
                int i = ActivityDeviceMelnoNorSystemK01C0500.DEFAULT_VALUE;
                // A missing aux_heat reads as false, so the first tap on a device that has not
                // reported it sends true.
                deviceBaseActivity.sendSet(JsonUtils.newObjectNode().put("aux_heat", !deviceBaseActivity.lastStatus.path("aux_heat").asBoolean(false)));
                return;
            case 1: {
                ActivityDeviceMelnoNorSystemK01C0500 activity = this.activity;
                int i2 = ActivityDeviceMelnoNorSystemK01C0500.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(binding.getRoot());
                dialog.show();
                Calendar.getInstance(Locale.getDefault()).add(Calendar.HOUR_OF_DAY, 1);
                // Resetting before the picker is used means that confirming without moving it
                // sends 0, not a value left over from an earlier opening.
                activity.lastUpdateTime = 0L;
                ((TextView) binding.hintText).setVisibility(View.VISIBLE);
                ((NumberPicker) binding.numberPicker).setMinValue(0);
                ((NumberPicker) binding.numberPicker).setMaxValue(8);
                ((NumberPicker) binding.numberPicker).setValue(0);
                ((NumberPicker) binding.numberPicker).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // The settings above give the picker a range of 0 to 8 starting at 0, in step with
                // the reset value. FOCUS_BLOCK_DESCENDANTS keeps the picker's inner text field
                // from taking focus, so the value is changed by scrolling only.
                ViewUtils.styleNumberPicker((NumberPicker) binding.numberPicker);
                ((NumberPicker) binding.numberPicker).setFormatter(new PickerFormatter(activity, 7));
                ((NumberPicker) binding.numberPicker).setOnValueChangedListener(new ValueChangeHandler(activity, binding, 6));
                ((Button) binding.cancelButton).setOnClickListener(new DismissClickListener(dialog, 23));
                ((Button) binding.confirmButton).setOnClickListener(new MelnoNorDialogClickListener(activity, dialog, 3));
                return;
            }
            default:
                DeviceBaseActivity deviceBaseActivity2 = this.activity;
                int i3 = ActivityDeviceMelnoNorSystemK01C0500.DEFAULT_VALUE;
                // Here a missing k_close reads as true, the opposite fallback from aux_heat, so
                // the first tap on a device that has not reported it sends false.
                deviceBaseActivity2.sendSet(JsonUtils.newObjectNode().put("k_close", !deviceBaseActivity2.lastStatus.path("k_close").asBoolean(true)));
                return;
        }
    }
}
