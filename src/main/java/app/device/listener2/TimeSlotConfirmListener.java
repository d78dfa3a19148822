/*
 * Confirms the time-slot dialog. It reads the start and end pickers and turns each into a step
 * count. It rejects a slot whose start comes after its end. Otherwise it packs the setting value
 * and both times into one int, appends it to or replaces an entry in the activity's slot list, and
 * refreshes the list adapter.
 */
package app.device.listener2;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.Toast;

import app.binding.MelnoNorMenuBinding;
import com.fenmedex.app.device.ActivityDeviceSmartConfigDetail;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.app.widget.CustomHorizontalPicker;
import com.fenmedex.oure.R;

public final class TimeSlotConfirmListener implements View.OnClickListener {

    public final ActivityDeviceSmartConfigDetail activity;
    public final ExpandedBottomSheetDialog dialog;
    public final MelnoNorMenuBinding pickerViews;
    public final boolean isStringPicker;
    public final int position;

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed before validation, so a rejected entry still closes it.
        dialog.dismiss();

        // Each step count is hour * 2 plus the minute picker value mod 2. For example, hour 7 with
        // minute value 1 gives 15.
        int startH = ((NumberPicker) pickerViews.startHourPicker).getValue() * 2 + (((NumberPicker) pickerViews.startMinutePicker).getValue() % 2);
        int endH = ((NumberPicker) pickerViews.endHourPicker).getValue() * 2 + (((NumberPicker) pickerViews.endMinutePicker).getValue() % 2);

        // An end of 0 is read as 48, which is 24 * 2, so a slot ending at step 0 sorts after every
        // start and passes the check below.
        if (endH == 0) {
            endH = 0b110000;
        }
        // Equal start and end are allowed; only a start after the end shows the toast and drops
        // the entry.
        if (startH > endH) {
            Toast.makeText(activity, R.string.msg_smart_set_time_value_limit, Toast.LENGTH_LONG).show();
        } else {
            // 低8位为设定值，其上依次为开始时间和结束时间
            int slot = (isStringPicker ? Integer.parseInt(((CustomHorizontalPicker) pickerViews.valuePicker).getValue())
                    : 1 + ((CustomHorizontalPicker) pickerViews.valuePicker).getCurrentIndex()) | (endH << 8 | startH) << 8;

            // For a value of 3, a start of 14 and an end of 36, the slot is 36<<16 | 14<<8 | 3 =
            // 2362883. The value must stay within 0..255 to keep the start byte intact. In index
            // mode, the stored value is the picker index plus 1.
            if (position == -1) {
                activity.timeSlots.add(slot);
                // 更新时间显示
                activity.timeAdapter.slotList = activity.timeSlots;
                // The edit branch skips the reassignment above and relies on the adapter already
                // holding the activity's list.
                activity.timeAdapter.notifyDataSetChanged();
            } else {
                // 更新修改的时间段
                activity.timeSlots.set(position, slot);
                activity.timeAdapter.notifyDataSetChanged();
            }
        }
    }

    public TimeSlotConfirmListener(ActivityDeviceSmartConfigDetail activity, ExpandedBottomSheetDialog dialog,
                                   MelnoNorMenuBinding pickerViews, boolean isStringPicker, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.pickerViews = pickerViews;
        this.isStringPicker = isStringPicker;
        this.position = position;
    }
}
