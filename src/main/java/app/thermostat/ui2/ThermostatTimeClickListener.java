/*
 * Click handler for the thermostat screen. Kind 0 opens a bottom sheet with sign, hour and minute
 * pickers filled from the current time zone; any other kind acts as back. Cancel dismisses the
 * sheet, and the confirm button hands the pickers to DialogActionListener.
 */
package app.thermostat.ui2;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import app.dialog.infrared.DialogActionListener;
import app.thermostat.ui.DialogDismissClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610Param;

public final class ThermostatTimeClickListener implements View.OnClickListener {


    public final int kind;
    public final ActivityDeviceThermostatKP01C5610Param thermostat;


    public ThermostatTimeClickListener(ActivityDeviceThermostatKP01C5610Param thermostat, int kind) {
        this.kind = kind;
        this.thermostat = thermostat;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                // Time zone picker: sign, hours and (if supported) minutes
                app.binding.SevenViewBinding pickerBinding =
                        app.binding.SevenViewBinding.inflateTimeZonePicker(LayoutInflater.from(thermostat));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(thermostat);
                dialog.setContentView(pickerBinding.getRoot());
                dialog.show();
                ((NumberPicker) pickerBinding.fifthView).setVisibility(thermostat.hasTimeZoneMinutes ? View.VISIBLE : View.GONE);
                // Expects a Pair of Integer hours and minutes, the form ThermostatInfoConsumer
                // stores.
                Pair pair = (Pair) thermostat.timeZone.getValue();
                // Sign index is 1 for a zero or positive offset, so 0 shows index 1. The
                // sign labels must have two entries to match the range 0..1.
                thermostat.setupNumberPicker((NumberPicker) pickerBinding.thirdView, 0, 1,
                        ((Integer) pair.first).intValue() >= 0 ? 1 : 0, thermostat.timeZoneSignLabels);
                // The hour column shows the magnitude, 0 to 12, while the sign sits in the column
                // before. For example (-3, 30) sets sign 0, hours 3 and minutes 30.
                thermostat.setupNumberPicker((NumberPicker) pickerBinding.fourthView, 0, 12,
                        Math.abs(((Integer) pair.first).intValue()), null);
                thermostat.setupNumberPicker((NumberPicker) pickerBinding.fifthView, 0, 59, (Integer) pair.second, null);
                ((Button) pickerBinding.firstView).setOnClickListener(new DialogDismissClickListener(dialog, 10));
                ((Button) pickerBinding.secondView).setOnClickListener(new DialogActionListener(thermostat, pickerBinding, dialog, 12));
                break;
            }
            default:
                // Any kind other than 0 closes the screen as the back key would.
                thermostat.onBackPressed();
                break;
        }
    }
}
