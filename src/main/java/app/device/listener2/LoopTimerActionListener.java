/*
 * Handles clicks on the loop-timer detail screen, with the action code fixed at construction
 * choosing the behaviour. Code 0 packs the activity's time range, weekday choices, two actions and
 * two intervals into a JSON object and returns it to the caller as the activity result. Code 1
 * opens a bottom sheet with a multi-select weekday list, code 2 opens a 1–120 minute picker for
 * interval 1, and every other code opens the same picker for interval 2. This class only reads the
 * activity's state holders; the dialogs' confirm listeners write the chosen values back.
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
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import app.binding.MultiLayoutBinding;
import app.binding.WeekConfigDialogBinding;
import app.chart2.DialogClickListener;
import app.chart2.DismissClickListener;
import com.fenmedex.app.device.ActivityDeviceLoopTimerDetail;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

import java.util.ArrayList;

/**
 * Each instance serves one button, so the action code never changes after construction.
 */
public final class LoopTimerActionListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceLoopTimerDetail activity;

    @Override
    public final void onClick(View v) {
        int action = this.action;
        if (action == 0) {
            ActivityDeviceLoopTimerDetail activity = this.activity;
            // The state holders return Object, so each value is cast; if a holder still held null,
            // unboxing into the int locals below would throw NullPointerException.
            Pair<Integer, Integer> timeRange = (Pair<Integer, Integer>) activity.timeRangeState.getValue();
            boolean[] weekSelected = (boolean[]) activity.weekState.getValue();
            int action1Value = (Integer) activity.action1State.getValue();
            int interval1Value = (Integer) activity.interval1State.getValue();
            int action2Value = (Integer) activity.action2State.getValue();
            int interval2Value = (Integer) activity.interval2State.getValue();

            // Weekday bitmask, bit 0 is Sunday
            int sum = 0;
            // Array index i becomes bit i, in the same order the weekday dialog lists the days.
            // For example, Sunday and Tuesday selected gives 1 | 4 = 5.
            for (int i = 0; i < weekSelected.length; i++) {
                sum = weekSelected[i] ? sum | (1 << i) : sum & (~(1 << i));
            }

            // The JSON keys and their number encodings form the contract with whoever started this
            // activity for a result.
            ObjectNode timerData = JsonUtils.newObjectNode();
            timerData.put("enable", activity.enabled);
            timerData.put("start_t", timeRange.first);
            timerData.put("end_t", timeRange.second);
            timerData.put("week", sum);
            timerData.put("act1", action1Value);
            timerData.put("itv1", interval1Value);
            timerData.put("act2", action2Value);
            timerData.put("itv2", interval2Value);

            // "index" carries the activity's index back, so the caller can tell which timer entry
            // this result replaces.
            Intent intent = new Intent();
            intent.putExtra("index", activity.index);
            intent.putExtra("data", timerData.toString());
            // The result must be set before finish(), or the caller would not receive RESULT_OK
            // and the data.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return;

        }
        if (action == 1) {
            ActivityDeviceLoopTimerDetail activity = this.activity;
            boolean[] weekState = (boolean[]) activity.weekState.getValue();

            // Builds the weekday dialog; the adapter and the checked rows are set after show(),
            // which the list then picks up.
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
            // Rows run Sunday to Saturday, so row i matches weekState[i] and the bit order used by
            // code 0.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.view_list_item_week, R.id.text1, weekList);
            ((ListView) inflateWeekConfig.toolbar).setAdapter(adapter);

            // Pre-checks the rows from the current state, so reopening the dialog shows the saved
            // selection.
            for (int i = 0; i < weekState.length; ++i) {
                ((ListView) inflateWeekConfig.toolbar).setItemChecked(i, weekState[i]);
            }

            ((MaterialButton) inflateWeekConfig.groupView).setOnClickListener(new DismissClickListener(dialog, 21));
            ((Button) inflateWeekConfig.frameRoot).setOnClickListener(new DialogClickListener(activity, inflateWeekConfig, dialog, 10));
        } else if (action != 2) {
            // This branch runs for any action other than 0, 1 and 2, and it edits interval 2.
            ActivityDeviceLoopTimerDetail activity = this.activity;
            int interval2Value = (Integer) activity.interval2State.getValue();

            // The label shows the current value as a plural minutes string, so 30 is passed both
            // as the plural quantity and as the format argument.
            MultiLayoutBinding binding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
            ExpandedBottomSheetDialog bsDialog = new ExpandedBottomSheetDialog(activity);
            bsDialog.setContentView(binding.getRoot());
            bsDialog.show();

            ((TextView) binding.smartView).setText(activity.getString(R.string.text_interval));
            ((TextView) binding.shareView).setText(activity.getResources().getQuantityString(R.plurals.text_minute2, interval2Value, interval2Value));

            ((NumberPicker) binding.messageView).setOnValueChangedListener(new LoopTimerValueChangeListener(activity, binding, 0));

            // The picker is bounded to 1–120 and starts at the stored value. Sub-code 0 here
            // matches NumberPickerConfirmListener code 0, which writes interval2State.
            activity.setupPicker((NumberPicker) binding.messageView, 1, 120, interval2Value, new LoopTimerValueFormatter(activity, 0));

            ((Button) binding.cancelButton).setOnClickListener(new DismissClickListener(bsDialog, 18));
            ((Button) binding.holidayView).setOnClickListener(new NumberPickerConfirmListener(activity, binding, bsDialog, 0));
        } else {
            // Action 2 edits interval 1, with the same dialog as the interval 2 branch but
            // sub-code 1, which routes the confirm to interval1State.
            ActivityDeviceLoopTimerDetail activity = this.activity;
            int interval1Value = (Integer) this.activity.interval1State.getValue();

            MultiLayoutBinding binding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
            ExpandedBottomSheetDialog bsDialog = new ExpandedBottomSheetDialog(activity);
            bsDialog.setContentView(binding.getRoot());
            bsDialog.show();

            ((TextView) binding.smartView).setText(R.string.text_interval);
            ((TextView) binding.shareView).setText(activity.getResources().getQuantityString(R.plurals.text_minute2, interval1Value, interval1Value));

            ((NumberPicker) binding.messageView).setOnValueChangedListener(new LoopTimerValueChangeListener(activity, binding, 1));

            // This uses the same 1–120 bounds as interval 2, so both intervals share one valid
            // range.
            activity.setupPicker((NumberPicker) binding.messageView, 1, 120, interval1Value, new LoopTimerValueFormatter(activity, 1));

            ((Button) binding.cancelButton).setOnClickListener(new DismissClickListener(bsDialog, 19));
            ((Button) binding.holidayView).setOnClickListener(new NumberPickerConfirmListener(activity, binding, bsDialog, 1));
        }
    }

    /**
     * activity must be the screen whose state holders the chosen branch reads.
     */
    public LoopTimerActionListener(ActivityDeviceLoopTimerDetail activity, int action) {
        this.action = action;
        this.activity = activity;
    }

}
