/*
 * Handles three buttons of the timer detail screen, chosen by kind. Kind 0 packs the activity's
 * current time, week mask, switch state and enable flag into a JSON string and returns it with the
 * timer index as the activity result, then finishes. Kind 1 opens a bottom sheet of seven
 * checkable weekdays seeded from the week mask. Any other kind opens a number-picker sheet for
 * choosing the line. In both sheets the confirm, cancel and picker callbacks are separate listener
 * objects that receive the activity, binding and dialog.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import app.account.DialogConfirmListener;
import app.binding.MultiLayoutBinding;
import app.binding.WeekConfigDialogBinding;
import app.chart2.PickerFormatter;
import app.device.callback.DialogDismissListener;
import app.device.dialog.DismissClickListener;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400TimerDetail;
import app.dialog.infrared.DialogActionListener;
import app.json.JsonUtils;
import app.scene.ui.ValueChangeHandler;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

import java.util.ArrayList;

public final class TimerDetailActionListener implements View.OnClickListener {

    public final ActivityDeviceSmartSwitchKP04C0400TimerDetail activity;
    public final int kind;

    public TimerDetailActionListener(ActivityDeviceSmartSwitchKP04C0400TimerDetail activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                // Returns the edited timer to the caller as JSON
                ObjectNode node = JsonUtils.newObjectNode();
                node.put("t", (Integer) activity.time.getValue());
                node.put("week", (Integer) activity.week.getValue());
                boolean on = (Boolean) activity.switchOn.getValue();
                // The key carries the one-based switch number, so switchIndex 0 writes "sw1" and
                // index 2 writes "sw3"; unboxing a null index would throw a NullPointerException.
                node.put("sw" + (((Integer) activity.switchIndex.getValue()).intValue() + 1), on);
                node.put("enable", activity.enabled);
                Intent intent = new Intent();
                intent.putExtra("data", node.toString());
                intent.putExtra("index", activity.index);
                // -1 is Activity.RESULT_OK, so the caller sees a successful result carrying the
                // "data" and "index" extras.
                activity.setResult(-1, intent);
                activity.finish();
                return;
            }
            case 1: {
                // Bit n of the week mask marks day n, starting with Sunday
                int week = (Integer) activity.week.getValue();
                boolean[] checked = new boolean[7];
                // For example, a mask of 5 (binary 101) checks Sunday and Tuesday only; bits above
                // the seventh are never read.
                for (int day = 0; day < 7; day++) {
                    checked[day] = (week >> day & 1) != 0;
                }
                WeekConfigDialogBinding binding = WeekConfigDialogBinding.inflateWeekConfig(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(binding.getRootLinear());
                dialog.show();
                ArrayList<String> days = new ArrayList<>();
                days.add(activity.getString(R.string.label_sunday_long));
                days.add(activity.getString(R.string.label_monday_long));
                days.add(activity.getString(R.string.label_tuesday_long));
                days.add(activity.getString(R.string.label_wednesday_long));
                days.add(activity.getString(R.string.label_thursday_long));
                days.add(activity.getString(R.string.label_friday_long));
                days.add(activity.getString(R.string.label_saturday_long));
                ((ListView) binding.toolbar).setChoiceMode(2);
                // The list was put into choice mode 2, ListView.CHOICE_MODE_MULTIPLE, so several
                // days can stay checked at once. The row order matches the bit order, Sunday
                // first.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.view_list_item_week, R.id.text1, days);
                ((ListView) binding.toolbar).setAdapter(adapter);
                // Position n of the list mirrors bit n of the mask decoded above. Reading the
                // choices back is left to the listener on the confirm button.
                for (int day = 0; day < 7; day++) {
                    ((ListView) binding.toolbar).setItemChecked(day, checked[day]);
                }
                ((MaterialButton) binding.groupView).setOnClickListener(new DialogDismissListener(dialog, 28));
                ((Button) binding.buttonConfirm).setOnClickListener(new DialogConfirmListener(activity, binding, dialog, 25));
                return;
            }
            default: {
                // A negative switch index such as -1 is clamped to 0, so the label and the picker
                // start on the first line.
                int line = Math.max(((Integer) activity.switchIndex.getValue()).intValue(), 0);
                MultiLayoutBinding binding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(binding.getRoot());
                dialog.show();
                ((TextView) binding.smartView).setText(activity.getString(R.string.text_line));
                ((TextView) binding.shareView).setText(activity.getLineName(line));
                ((NumberPicker) binding.messageView).setOnValueChangedListener(new ValueChangeHandler(activity, binding, 16));
                // setupPicker receives the device's sub type, the clamped line as the start value
                // and a PickerFormatter, after the value listener is already attached.
                activity.setupPicker((NumberPicker) binding.messageView, activity.device.subType, line, new PickerFormatter(activity, 23));
                ((Button) binding.cancelButton).setOnClickListener(new DismissClickListener(dialog, 21));
                ((Button) binding.holidayView).setOnClickListener(new DialogActionListener(activity, binding, dialog, 6));
                return;
            }
        }
    }
}
