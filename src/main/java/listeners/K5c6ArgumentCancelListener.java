package listeners;

import android.view.LayoutInflater;
import android.view.View;

import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6Argument;
import com.fenmedex.oure.R;

import java.util.Locale;

import app.ui.widget.ExpandedBottomSheetDialog;
import databinding.NumberPickerDialogBinding;

/**
 * K5C6 argument screen. Kind 0 (the time zone row) opens a picker of whole hours GMT-12..GMT+12
 * whose confirm keeps the zone as the screen holds it (tempVisibility signed, timeZoneIndex the
 * sign, timeZoneVisibility the hours, as app.boiler.ResultDispatcher 26 sets them) and shows it;
 * any other kind (cancel) closes the screen without a result.
 */
public final class K5c6ArgumentCancelListener implements View.OnClickListener {

    // Picker index 0 is GMT-12.
    private static final int ZONE_OFFSET = 12;

    public final int kind;
    public final ActivityDeviceThermostatK5C6Argument activity;

    public K5c6ArgumentCancelListener(ActivityDeviceThermostatK5C6Argument activity, int kind) {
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
                picker.titleText.setText(activity.getString(R.string.text_timezone_set));
                activity.setupPicker(picker.numberPicker, 2 * ZONE_OFFSET, activity.tempVisibility + ZONE_OFFSET,
                        value -> label(value - ZONE_OFFSET));
                picker.cancelButton.setOnClickListener(v -> dialog.dismiss());
                picker.confirmButton.setOnClickListener(v -> {
                    int zone = picker.numberPicker.getValue() - ZONE_OFFSET;
                    activity.tempVisibility = zone;
                    activity.timeZoneIndex = zone >= 0 ? 1 : 0;
                    activity.timeZoneVisibility = Math.abs(zone);
                    activity.binding.secondText.setText(label(zone));
                    dialog.dismiss();
                });
                break;
            }
            default:
                activity.finish();
                break;
        }
    }

    private static String label(int zone) {
        return String.format(Locale.getDefault(), "GMT %s%02d:00", zone >= 0 ? "+" : "-", Math.abs(zone));
    }
}
