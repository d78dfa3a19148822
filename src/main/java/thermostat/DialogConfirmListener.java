/*
 * Confirm-button listener shared by three screens, where `type` decides how `activity` and `data`
 * are cast and what is applied. Type 1 copies a month and day range from two date pickers into the
 * electricity price configuration and refreshes it. Type 0 reads a start and end time, rejects a
 * start later than the end, and stores the range in the high-order mode detail. Any other type
 * sends the picker value as the hot water temperature setting. A type that does not match the
 * activity and binding passed in fails with ClassCastException.
 */
package thermostat;

import android.util.Pair;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import app.binding.PickerDialogBinding;
import app.binding.PickerRowBinding;
import app.binding.PriceSetDateBinding;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderModeDetail;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceConfig;
import com.fenmedex.app.device.thermostat.t4.kp1c7.ActivityDeviceThermostatKP1C7;
import com.fenmedex.oure.R;

public final class DialogConfirmListener implements View.OnClickListener {
    public final int type;
    public final ExpandedBottomSheetDialog dialog;
    public final BaseActivity activity;
    /**
     * Holds the dialog's binding, whose concrete class depends on type.
     */
    public final Object data;

    public DialogConfirmListener(BaseActivity baseActivity, Object obj, ExpandedBottomSheetDialog bottomSheetDialog, int i) {
        this.type = i;
        this.activity = baseActivity;
        this.data = obj;
        this.dialog = bottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean z = false;
        switch (type) {
            case 1:
                ActivityDeviceElectricityPriceConfig electricityPriceConfig = (ActivityDeviceElectricityPriceConfig) this.activity;
                PriceSetDateBinding uiBind2 = (PriceSetDateBinding) this.data;
                ExpandedBottomSheetDialog dialog2 = this.dialog;
                int i = ActivityDeviceElectricityPriceConfig.DEFAULT_SEGMENT;
                // DatePicker months count from 0, so adding 1 gives 1 to 12.
                electricityPriceConfig.startMonth = ((DatePicker) uiBind2.datePickerStart).getMonth() + 1;
                electricityPriceConfig.startDay = ((DatePicker) uiBind2.datePickerStart).getDayOfMonth();
                electricityPriceConfig.endMonth = ((DatePicker) uiBind2.datePickerEnd).getMonth() + 1;
                int dayOfMonth = ((DatePicker) uiBind2.datePickerEnd).getDayOfMonth();
                electricityPriceConfig.endDay = dayOfMonth;
                // Only the whole year, 1/1 to 12/31, sets useOtherPeriod to true; e.g. 1/1 to
                // 12/30 leaves it false.
                if (electricityPriceConfig.startMonth == 1 && electricityPriceConfig.startDay == 1 && electricityPriceConfig.endMonth == 12 && dayOfMonth == 31) {
                    z = true;
                }
                electricityPriceConfig.useOtherPeriod = z;
                electricityPriceConfig.refreshViews();
                dialog2.dismiss();
                return;
            case 0:
                ActivityDeviceThermostatHighOrderModeDetail detail = (ActivityDeviceThermostatHighOrderModeDetail) this.activity;
                PickerDialogBinding binding = (PickerDialogBinding) this.data;
                ExpandedBottomSheetDialog confirmDialog = this.dialog;

                // Set before validation, so a rejected range still marks the detail modified.
                detail.modified = true;

                int startHour = ((TimePicker) binding.messageText).getCurrentHour();
                int startMinute = ((TimePicker) binding.messageText).getCurrentMinute();
                // Minutes since midnight; e.g. 08:30 gives 8 * 60 + 30 = 510.
                int currentStart = startHour * 60 + startMinute;

                int endHour = ((TimePicker) binding.titleText).getCurrentHour();
                int endMinute = ((TimePicker) binding.titleText).getCurrentMinute();
                // 00:00 as end time stands for the end of the day
                endHour = endHour == 0 && endMinute == 0 ? 24 : endHour;
                // An end of 00:00 becomes 24 * 60 = 1440, so 22:00 to 00:00 compares 1320 with
                // 1440 and is accepted.
                int currentEnd = endHour * 60 + endMinute;

                // Equal start and end pass; on rejection a toast is shown and the dialog stays
                // open.
                if (currentStart > currentEnd) {
                    ToastUtils.showShort(detail.getString(R.string.text_start_time_can_not_greater_end_time));
                    return;
                }

                detail.timeRange.setValue(Pair.create(currentStart, currentEnd));
                confirmDialog.dismiss();
                return;

            default:
                ActivityDeviceThermostatKP1C7 baseActivity = (ActivityDeviceThermostatKP1C7) this.activity;
                PickerRowBinding bind = (PickerRowBinding) this.data;
                ExpandedBottomSheetDialog rowDialog = this.dialog;
                int i2 = ActivityDeviceThermostatKP1C7.ZERO;
                // The picker's text value is parsed as an int, and non-numeric text throws
                // NumberFormatException before the dialog is dismissed.
                baseActivity.putAndSend("hw_temp_set", Integer.parseInt(bind.picker.getValue()));
                rowDialog.dismiss();
                return;
        }
    }
}
