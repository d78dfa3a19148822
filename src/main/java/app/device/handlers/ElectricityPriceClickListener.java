/*
 * Handles two buttons of ActivityDeviceElectricityPriceConfig, chosen by the action value given at
 * construction. Action 0 adds a time segment to the second price period. It enforces a segment
 * limit and opens the activity's time dialog for the price level picked in the pickerMm radio
 * group. Any other action opens a bottom sheet with start and end date pickers, seeded from the
 * activity's saved month and day fields. The sheet's complete button hands the binding and the
 * sheet to DialogConfirmListener.
 */
package app.device.handlers;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioGroup;

import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceConfig;
import com.fenmedex.oure.R;

import app.binding.PriceSetDateBinding;
import thermostat.DialogConfirmListener;
import app.ui.handlers.DialogDismissClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.ToastUtil;

import java.util.Objects;

public final class ElectricityPriceClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceElectricityPriceConfig config;

    public ElectricityPriceClickListener(ActivityDeviceElectricityPriceConfig config, int i) {
        this.action = i;
        this.config = config;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ActivityDeviceElectricityPriceConfig priceConfig = this.config;
                int other = priceConfig.otherSegments.size();
                // The second period allows at most nine segments across its valley and other
                // lists. At nine the toast shows and no dialog opens.
                if (other + priceConfig.valleySegments.size() >= 9) {
                    ToastUtil.show(priceConfig, priceConfig.getString(R.string.text_time_reach_upper_limit));
                } else {
                    // The radio choice sets the second showTimeDialog argument: valley 1, flat 2,
                    // peak 3. The leading 1 marks the second period. With nothing checked the id
                    // is -1, no branch matches and the tap does nothing.
                    int checkedRadioButtonId = ((RadioGroup) priceConfig.binding.pickerMm).getCheckedRadioButtonId();
                    if (checkedRadioButtonId != R.id.radioButtonFlatOther) {
                        if (checkedRadioButtonId != R.id.radioButtonPeakOther) {
                            if (checkedRadioButtonId == R.id.radioButtonValleyOther) {
                                priceConfig.showTimeDialog(1, 1, -1);
                                return;
                            }
                            return;
                        }
                        priceConfig.showTimeDialog(1, 3, -1);
                        return;
                    }
                    priceConfig.showTimeDialog(1, 2, -1);
                    return;
                }
                return;
            }
            default: {
                ActivityDeviceElectricityPriceConfig priceConfig = this.config;
                int i = ActivityDeviceElectricityPriceConfig.DEFAULT_SEGMENT;
                Objects.requireNonNull(priceConfig);
                PriceSetDateBinding binding = PriceSetDateBinding.inflate(LayoutInflater.from(priceConfig));
                // Hide the year column of both date pickers
                ((DatePicker) binding.datePickerStart).findViewById(Resources.getSystem().getIdentifier("year", "id", "android")).setVisibility(View.GONE);
                ((DatePicker) binding.datePickerEnd).findViewById(Resources.getSystem().getIdentifier("year", "id", "android")).setVisibility(View.GONE);
                // The saved fields hold 1-based months while DatePicker months are 0-based, hence
                // the minus one. The fixed year only fills the hidden column.
                int startMonth = priceConfig.startMonth;
                // If all four fields are -1, no range is saved yet. The pickers then default to
                // the whole year, January 1 to December 31 (DatePicker months 0 and 11).
                if (startMonth == -1 && priceConfig.endMonth == -1 && priceConfig.startDay == -1 && priceConfig.endDay == -1) {
                    ((DatePicker) binding.datePickerStart).updateDate(2019, 0, 1);
                    ((DatePicker) binding.datePickerEnd).updateDate(2019, 11, 31);
                } else {
                    ((DatePicker) binding.datePickerStart).updateDate(2019, startMonth - 1, priceConfig.startDay);
                    ((DatePicker) binding.datePickerEnd).updateDate(2019, priceConfig.endMonth - 1, priceConfig.endDay);
                }
                ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(priceConfig);
                expandedBottomSheetDialog.setContentView(binding.getRoot());
                // Cancel and complete are wired only after show(). The complete listener receives
                // the binding together with the sheet.
                expandedBottomSheetDialog.show();
                ((Button) binding.buttonCancel).setOnClickListener(new DialogDismissClickListener(expandedBottomSheetDialog, 12));
                ((Button) binding.buttonComplete).setOnClickListener(new DialogConfirmListener(priceConfig, binding, expandedBottomSheetDialog, 1));
                return;
            }
        }
    }
}
