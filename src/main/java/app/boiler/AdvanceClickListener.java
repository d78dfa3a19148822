/*
 * Handles clicks on the boiler companion advanced-settings screen. Kind 0 opens a bottom-sheet
 * number picker for the antifreeze value, and any other kind goes back. The picker starts at the
 * activity's current antifreeze value. Its change, cancel and confirm listeners all share the same
 * dialog and binding, so the confirmed value is handled by the confirm listener, not here.
 */
package app.boiler;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.account.DialogConfirmListener;
import app.account.DialogDismissListener2;
import app.binding.MultiLayoutBinding;
import app.chart2.PickerFormatter;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17Advance;
import app.json.ViewUtils;
import app.scene.ui.ValueChangeHandler;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

import java.util.Locale;

public final class AdvanceClickListener implements View.OnClickListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ ActivityDeviceBoilerCompanionKP1C17Advance activity;

    public /* synthetic */ AdvanceClickListener(ActivityDeviceBoilerCompanionKP1C17Advance f,int kind) {
        this.kind = kind;
        this.activity = f ;
    }


    @Override
    public final void onClick(View view) {
        switch (this.kind){
            case 0 ->
            {
                ActivityDeviceBoilerCompanionKP1C17Advance activity = this.activity;
                // Unboxing requires antifreezeValue to hold a non-null Integer. The same number
                // sets both the header text and the picker position.
                int value = (Integer) activity.antifreezeValue.getValue();
                MultiLayoutBinding binding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
                ((TextView) binding.smartView).setText((int) R.string.text_antifreeze_protection);
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(binding.getRoot());
                dialog.show();
                ((TextView) binding.shareView).setText(value == 0 ? activity.getString(R.string.text_close) : String.format(Locale.getDefault(), "%d℃", new Object[]{Integer.valueOf(value)}));
                NumberPicker messageView = (NumberPicker) binding.messageView;
                PickerFormatter pickerFormatter = new PickerFormatter(activity, 6);
                // The range 0 to 12 limits what the user can pick. The value is set only after the
                // bounds, so the picker judges it against this range rather than its defaults.
                messageView.setMinValue(0);
                messageView.setMaxValue(12);
                messageView.setValue(value);
                messageView.setFormatter(pickerFormatter);
                messageView.setDescendantFocusability(393216);
                ViewUtils.removeInputFilters(messageView);
                ((NumberPicker) binding.messageView).setOnValueChangedListener(new ValueChangeHandler(activity, binding, 5));
                ((Button) binding.cancelButton).setOnClickListener(new DialogDismissListener2(dialog, 21));
                ((Button) binding.holidayView).setOnClickListener(new DialogConfirmListener(activity, binding, dialog, 12));
            }
            // Any kind other than 0 just acts as a back press on the activity.
            default -> {
                int i = ActivityDeviceBoilerCompanionKP1C17Advance.DEFAULT_VALUE;
                activity.onBackPressed();
            }
        }
    }
}
