package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6Argument;
import com.fenmedex.oure.R;

import java.util.Locale;

import app.ui.widget.ExpandedBottomSheetDialog;
import databinding.NumberPickerDialogBinding;

/**
 * K5C6 argument screen. Kind 0 (the maximum temperature row) opens a picker of 5..85 ℃ whose
 * confirm stores temp_max in params and shows it; any other kind (OK) returns the time zone
 * ("timeZone") and the edited params ("data") to the thermostat screen, which sends them.
 */
public final class K5c6ArgumentClickListener implements View.OnClickListener {

    // Lowest maximum temperature the picker offers; picker index 0 stands for it.
    private static final int MIN_TEMP_MAX = 5;
    private static final int MAX_TEMP_MAX = 85;

    public final int kind;
    public final ActivityDeviceThermostatK5C6Argument activity;

    public K5c6ArgumentClickListener(ActivityDeviceThermostatK5C6Argument activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                NumberPickerDialogBinding picker = NumberPickerDialogBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(picker.getRoot());
                dialog.show();
                picker.titleText.setText(activity.getString(R.string.text_max_temp));
                activity.setupPicker(picker.numberPicker, MAX_TEMP_MAX - MIN_TEMP_MAX, activity.selectedTempMax - MIN_TEMP_MAX,
                        value -> String.format(Locale.getDefault(), "%d℃", value + MIN_TEMP_MAX));
                picker.cancelButton.setOnClickListener(v -> dialog.dismiss());
                picker.confirmButton.setOnClickListener(v -> {
                    activity.selectedTempMax = picker.numberPicker.getValue() + MIN_TEMP_MAX;
                    activity.params.put("temp_max", activity.selectedTempMax);
                    activity.binding.firstText.setText(String.format(Locale.getDefault(), "%d℃", activity.selectedTempMax));
                    dialog.dismiss();
                });
                break;
            }
            default: {
                Intent data = new Intent();
                data.putExtra("timeZone", activity.tempVisibility);
                data.putExtra("data", activity.params.toString());
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
                break;
            }
        }
    }
}
