/*
 * Confirm handler of the period dialog. It reads start and end times from the popup pickers as
 * half-hour slot counts and checks them against the range from minStart to maxEnd. It then packs
 * end, start and a weekday option value into one int. That value is appended to the activity's
 * timeList when editIndex is -1, or replaces the entry at editIndex. Next the adapter is pointed
 * at the list and redrawn, and the dialog closes. A failed check only shows a toast and leaves the
 * dialog open.
 */
package app.device.handlers;

import androidx.appcompat.app.AppCompatDialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeConfig;
import com.fenmedex.app.widget.CustomHorizontalPicker;
import com.fenmedex.oure.R;

import java.util.Objects;

import app.ui.widget.ExpandedBottomSheetDialog;
import app.binding.ThermostatPopupBinding;

public final class TimeFrameConfirmListener implements View.OnClickListener {

    public final ActivityDeviceThermostatKD5P601TimeConfig activity;
    public final ThermostatPopupBinding pickers;
    public final int minStart;
    public final int maxEnd;
    public final int editIndex;
    public final ExpandedBottomSheetDialog dialog;

    public TimeFrameConfirmListener(ActivityDeviceThermostatKD5P601TimeConfig activity,
                                    ThermostatPopupBinding pickers, int minStart, int maxEnd,
                                    int editIndex, ExpandedBottomSheetDialog dialog) {
        this.activity = activity;
        this.pickers = pickers;
        this.minStart = minStart;
        this.maxEnd = maxEnd;
        this.editIndex = editIndex;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ActivityDeviceThermostatKD5P601TimeConfig deviceThermostatKD5P601TimeConfig = activity;
        ThermostatPopupBinding binding = pickers;
        int min = minStart;
        int max = maxEnd;
        int index = editIndex;
        AppCompatDialog mDialog = dialog;
        final int MODE = ActivityDeviceThermostatKD5P601TimeConfig.DEFAULT_INDEX;
        Objects.requireNonNull(deviceThermostatKD5P601TimeConfig);
        // Hour picker times 2 plus the half-hour picker gives the slot; e.g. values 7 and 1 give
        // 15, i.e. 07:30.
        int val = ((NumberPicker) binding.fifthView).getValue() * 2 + ((NumberPicker) binding.sixthView).getValue();
        int end = ((NumberPicker) binding.thirdView).getValue() * 2 + ((NumberPicker) binding.fourthView).getValue();
        // Without this, an end picked as 00:00 would fail the end-before-start check for any start
        // after 00:00.
        if (end == 0) {
            end = 48; // 24:00，即48个半小时
        }

        // min and max are the allowed range passed in by the caller; e.g. with min 16 and max 40,
        // start 14 or end 42 is rejected.
        if (val < min || end > max) {
            // 当前设定时间与原有时间冲突
            Toast.makeText(deviceThermostatKD5P601TimeConfig, deviceThermostatKD5P601TimeConfig.getString(R.string.text_time_conflict), Toast.LENGTH_SHORT).show();
        } else if (end < val) {
            // 结束时间小于开始时间
            Toast.makeText(deviceThermostatKD5P601TimeConfig, deviceThermostatKD5P601TimeConfig.getString(R.string.msg_smart_set_time_value_limit), Toast.LENGTH_SHORT).show();
        } else {
            // Index 0 of the first picker maps to 157; other entries parse the picker's string as
            // an int, which throws NumberFormatException if it is not numeric. Only the low 8 bits
            // hold this value, so anything above 255 would spill into the start field.
            int weekdays = ((CustomHorizontalPicker) binding.firstView).getCurrentIndex() == 0 ? 157
                    : Integer.parseInt(((CustomHorizontalPicker) binding.firstView).getValue());
            // 结束时间在16-23位，开始时间在8-15位，低8位为选项值
            int time = ((end << 8) | val) << 8 | weekdays;

            // -1 表示新增时段，否则替换正在编辑的时段
            if (index == -1) {
                // Example: end 40, start 16 and option 157 pack to 2621440 + 4096 + 157 = 2625693;
                // TimeConfigClickListener reads 40 back from bits 16 to 23.
                deviceThermostatKD5P601TimeConfig.timeList.add(time);
            } else {
                deviceThermostatKD5P601TimeConfig.timeList.set(index, time);
            }
            // Assigning the list reference before notifyDataSetChanged keeps the adapter's values
            // the same as timeList.
            deviceThermostatKD5P601TimeConfig.timeAdapter.values =
                    deviceThermostatKD5P601TimeConfig.timeList;
            deviceThermostatKD5P601TimeConfig.timeAdapter.notifyDataSetChanged();
            // Dismiss runs only on success, so rejected input leaves the pickers open for
            // correction.
            mDialog.dismiss();
        }
    }
}
