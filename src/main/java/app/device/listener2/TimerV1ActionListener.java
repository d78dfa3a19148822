/*
 * Handles the v1 timer detail screen's action buttons. Code 0 encodes the chosen time, weekdays
 * and power action into one packed int and returns it with the timer index as the activity result.
 * Any other code opens a bottom sheet with a multi-select weekday list seeded from weekState,
 * whose confirm goes to DialogClickListener code 13. Both the minutes-of-day value and the weekday
 * array used for the packed int come from a TimezoneSchedule built from the picked hour and
 * minute.
 */
package app.device.listener2;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.material.button.MaterialButton;
import app.binding.WeekConfigDialogBinding;
import app.chart2.DialogClickListener;
import app.chart2.DismissClickListener;
import app.common.TimezoneSchedule;
import com.fenmedex.app.device.ActivityDeviceTimerV1Detail;
import com.fenmedex.oure.R;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.ArrayList;

/**
 * The action code is fixed at construction; only 0 is special-cased.
 */
public final class TimerV1ActionListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceTimerV1Detail activity;

    @Override
    public final void onClick(View v) {
        int action = this.action;
        if (action == 0) {
            ActivityDeviceTimerV1Detail activity = this.activity;
            // Here first is the hour and second the minute, the same layout the time picker dialog
            // seeds from.
            Pair<Integer, Integer> timeRange = (Pair<Integer, Integer>) activity.timeState.getValue();
            TimezoneSchedule timezoneSchedule = new TimezoneSchedule(timeRange.first, timeRange.second, 0);
            // Time of day in bits 16 and up, bit 15 set, weekdays in bits 8-14, power action in bit 0
            int shiftedCutDay = 0x8000 | (timezoneSchedule.getMinutesOfDay() << 16);
            // The weekday flags are passed through the schedule before packing, so the bits follow
            // its adjusted day array rather than the raw selection.
            boolean[] shiftedWeek = timezoneSchedule.shiftDays((boolean[]) activity.weekState.getValue());

            // Day i goes to bit i + 8. For example, Monday (i = 1) sets 0x200, so 0x01E08000
            // becomes 0x01E08200.
            for (int i = 0; i < shiftedWeek.length; i++) {
                if (shiftedWeek[i]) {
                    shiftedCutDay |= (1 << (i + 8));
                }
                if (!shiftedWeek[i]) {
                    shiftedCutDay &= ~(1 << (i + 8));
                }

            }

            // Power 1 sets bit 0, and any other value clears it, giving 0x01E08201 in the running
            // example.
            shiftedCutDay = (Integer) activity.powerState.getValue() == 1
                    ? (shiftedCutDay & ~0x1) | 0x1
                    : (shiftedCutDay & ~0x1);


            // The caller gets "index" to locate the timer and "value" as the packed int.
            Intent intent = new Intent();
            intent.putExtra("index", activity.timerIndex);
            intent.putExtra("value", shiftedCutDay);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();

        } else {
            // Any action other than 0 opens the weekday editor, with rows ordered Sunday to
            // Saturday to match weekState indices.
            ActivityDeviceTimerV1Detail activity = this.activity;
            boolean[] weekState = (boolean[]) activity.weekState.getValue();

            WeekConfigDialogBinding inflateWeekConfig = WeekConfigDialogBinding.inflateWeekConfig(LayoutInflater.from(activity));

            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
            dialog.setContentView(inflateWeekConfig.getRootLinear());
            dialog.show();

            ArrayList<String> weekList = new ArrayList<String>();
            weekList.add(activity.getString(R.string.label_sunday_long));
            weekList.add(activity.getString(R.string.label_monday_long));
            weekList.add(activity.getString(R.string.label_tuesday_long));
            weekList.add(activity.getString(R.string.label_wednesday_long));
            weekList.add(activity.getString(R.string.label_thursday_long));
            weekList.add(activity.getString(R.string.label_friday_long));
            weekList.add(activity.getString(R.string.label_saturday_long));

            ((ListView) inflateWeekConfig.toolbar).setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.view_list_item_week, R.id.text1, weekList);
            ((ListView) inflateWeekConfig.toolbar).setAdapter(adapter);

            // Pre-checks the rows from the stored selection, so reopening keeps the earlier
            // choice.
            for (int i = 0; i < weekState.length; ++i) {
                ((ListView) inflateWeekConfig.toolbar).setItemChecked(i, weekState[i]);
            }

            ((MaterialButton) inflateWeekConfig.groupView).setOnClickListener(new DismissClickListener(dialog, 29));
            ((Button) inflateWeekConfig.frameRoot).setOnClickListener(new DialogClickListener(activity, inflateWeekConfig, dialog, 13));
        }
    }

    /**
     * activity must be the v1 timer screen whose state holders are read here.
     */
    public TimerV1ActionListener(ActivityDeviceTimerV1Detail activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
