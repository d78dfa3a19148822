/*
 * Validates and saves one aromatherapy timer entry edited in a bottom-sheet dialog. It reads the
 * times from two TimePickers and the run and pause values from two NumberPickers, then packs them
 * with the weekday mask. It rejects a start later than the end, and for an enabled entry it
 * rejects an overlap with other timers. Otherwise it writes the entry back into the adapter and
 * closes the dialog.
 */
package devicelisteners;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TimePicker;
import android.widget.Toast;

import app.binding.ControlPanelBinding2;
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4SetTimer;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

import java.util.Objects;

public final class SetTimerSaveClickListener implements View.OnClickListener {

    public final ActivityDeviceAromatherapyK1C4SetTimer activity;
    public final ControlPanelBinding2 timerViews;
    public final boolean[] weekMask;
    public final ActivityDeviceAromatherapyK1C4SetTimer.TimerEntry entry;
    public final int position;
    public final ExpandedBottomSheetDialog dialog;

    public SetTimerSaveClickListener(ActivityDeviceAromatherapyK1C4SetTimer activity, ControlPanelBinding2 timerViews, boolean[] weekMask, ActivityDeviceAromatherapyK1C4SetTimer.TimerEntry entry, int position, ExpandedBottomSheetDialog dialog) {
        this.activity = activity;
        this.timerViews = timerViews;
        this.weekMask = weekMask;
        this.entry = entry;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(activity);

        int startHour = ((TimePicker) timerViews.toolbar).getCurrentHour();
        int startMinute = ((TimePicker) timerViews.toolbar).getCurrentMinute();
        int endHour = ((TimePicker) timerViews.secondRadioGroup).getCurrentHour();
        int endMinute = ((TimePicker) timerViews.secondRadioGroup).getCurrentMinute();

        int runType = ((NumberPicker) timerViews.radioGroup).getValue();
        int runPause = ((NumberPicker) timerViews.colorSeekBar).getValue();

        int startTime = 0;
        // Packs the hour into bits 13 to 17 and the minute into bits 7 to 12. For 08:30 this gives
        // 8<<13 plus 30<<7, which is 65536 + 3840 = 69376.
        startTime = (startTime & ~(0x1f << 13)) | (((startHour) & 0x1f) << 13);
        startTime = (startTime & ~(0x3f << 7)) | ((startMinute & 0x3f) << 7);

        int endTime = 0;
        endTime = (endTime & ~(0x1f << 13)) | (((endHour) & 0x1f) << 13);
        endTime = (endTime & ~(0x3f << 7)) | ((endMinute & 0x3f) << 7);

        // The run value goes in the low byte and the pause value in the next byte, so run 2 and
        // pause 5 give 2 + 5*256 = 1282.
        int runPauseCycle = ((runType & 0xff) | (runPause & 0xff) << 8);

        // Weekday flag i is set in or cleared from bit i of both times. So 08:30 with only the
        // first day selected becomes 69377.
        for (int i = 0; i < weekMask.length; i++) {
            if (weekMask[i]) {
                startTime = startTime | (1 << i);
                endTime = endTime | (1 << i);
            } else {
                startTime = startTime & (~(1 << i));
                endTime = endTime & (~(1 << i));
            }
        }

        // Unpacks the times back to minutes since midnight for the order check, so 69377 gives
        // 8*60 + 30 = 510. An equal start and end pass the check.
        int newStart = ((startTime >> 13) & 0x1F) * 60 + ((startTime >> 7) & 0x3F);
        int newEnd = ((endTime >> 13) & 0x1F) * 60 + ((endTime >> 7) & 0x3F);

        //开始时间一定要比结束时间早
        if (newStart > newEnd) {
            // Returning without dismissing leaves the dialog open with the picked values intact.
            Toast.makeText(activity, activity.getString(R.string.text_start_time_can_not_greater_end_time), Toast.LENGTH_SHORT).show();
            return;
        }

        //只校验选中的，且不能与其他时间重复
        if (entry.enabled && !activity.isTimerFree(position, startTime, endTime)) {
            Toast.makeText(activity, activity.getString(R.string.text_time_conflict), Toast.LENGTH_SHORT).show();
            return;
        }

        entry.startTime = startTime;
        entry.endTime = endTime;
        entry.runPauseCycle = runPauseCycle;

        // The same entry object is set back at its position and that row is refreshed, so the list
        // shows the new values.
        activity.timerAdapter.getData().set(position, entry);
        activity.timerAdapter.notifyItemChanged(position);

        dialog.dismiss();
    }
}
