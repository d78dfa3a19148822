/*
 * More click handlers for the AC timer detail screen, chosen by type. Type 0 writes the edited
 * timer into a Jackson JSON object, hands it and the item index back to the calling activity as
 * the result, and finishes. Type 1 opens a multi-choice weekday list built from the week bitmask.
 * Type 2 opens a mode picker over valueMaps, and any other type opens a fan-speed picker over the
 * modeOptions pairs. The pickers use the same inflate, show, label, setupPicker and button-wiring
 * order as the other timer-detail handlers.
 */
package app.device.callback;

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
import app.account.DialogConfirmListener;
import app.binding.MultiLayoutBinding;
import app.binding.WeekConfigDialogBinding;
import app.chart2.DialogClickListener;
import app.chart2.PickerFormatter;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimerDetail;
import app.device.dialog.DismissClickListener;
import app.json.JsonUtils;
import app.scene.ui.DevicePickerValueListener;
import app.scene.ui.ValueChangeHandler;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

import java.util.ArrayList;

import state.ObservableValue;

public final class TimerDetailSaveClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceInfraredACTimerDetail detail;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                ActivityDeviceInfraredACTimerDetail timerDetail = this.detail;
                int defaultValue = ActivityDeviceInfraredACTimerDetail.DEFAULT_VALUE;
                ObjectNode node = JsonUtils.newObjectNode();
                // Keys are short: t holds the time in minutes of the day and week holds the
                // weekday bitmask, both taken unchanged from the states.
                node.put("t", (Integer) timerDetail.timeState.get());
                node.put("week", (Integer) timerDetail.weekState.get());
                int power = (Integer) timerDetail.powerState.get();
                // k_close is true only for power state 0. Power 1 gives false but still skips the
                // extra keys, because 1 is below 2.
                node.put("k_close", power < 1);
                // Extra settings are only stored from power state 2 on; negative values mean unset
                if (power >= 2) {
                    ObservableValue modeState = timerDetail.modeState;
                    // Each extra key is written only when its state object exists and holds a
                    // non-negative value, so the -1 unset marker leaves the key out.
                    if (modeState != null) {
                        int mode = (Integer) modeState.get();
                        if (mode >= 0) {
                            node.put("mode", mode);
                        }
                    }
                    ObservableValue tempState = timerDetail.tempState;
                    if (tempState != null) {
                        int temp = (Integer) tempState.get();
                        if (temp >= 0) {
                            node.put("temp", temp);
                        }
                    }
                    ObservableValue fanState = timerDetail.fanState;
                    if (fanState != null) {
                        int fan = (Integer) fanState.get();
                        if (fan >= 0) {
                            node.put("fan", fan);
                        }
                    }
                    ObservableValue filterModeState = timerDetail.filterModeState;
                    if (filterModeState != null) {
                        int filterMode = (Integer) filterModeState.get();
                        if (filterMode >= 0) {
                            // filterModeState is saved under the key bf.
                            node.put("bf", filterMode);
                        }
                    }
                }
                // enable is written for every power state, after any extra keys.
                node.put("enable", timerDetail.enabled);
                Intent intent = new Intent();
                intent.putExtra("data", node.toString());
                intent.putExtra("index", timerDetail.index);
                // -1 is Activity.RESULT_OK. The caller reads the JSON string from the data extra
                // and the list position from the index extra.
                timerDetail.setResult(-1, intent);
                timerDetail.finish();
                return;
            }
            case 1: {
                ActivityDeviceInfraredACTimerDetail timerDetail = this.detail;
                // One bit per weekday, starting with Sunday
                int week = (Integer) timerDetail.weekState.get();
                boolean[] checked = new boolean[7];
                for (int day = 0; day < 7; day++) {
                    // Bit n set means day n is checked. For example, week 65 (binary 1000001)
                    // checks Sunday and Saturday.
                    checked[day] = (week >> day & 1) != 0;
                }
                WeekConfigDialogBinding binding = WeekConfigDialogBinding.inflateWeekConfig(LayoutInflater.from(timerDetail));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(timerDetail);
                dialog.setContentView(binding.getRootLinear());
                dialog.show();
                // Labels are added in the same Sunday-first order as the bits, so each list
                // position equals its bit index.
                ArrayList<String> days = new ArrayList<>();
                days.add(timerDetail.getString(R.string.label_sunday_long));
                days.add(timerDetail.getString(R.string.label_monday_long));
                days.add(timerDetail.getString(R.string.label_tuesday_long));
                days.add(timerDetail.getString(R.string.label_wednesday_long));
                days.add(timerDetail.getString(R.string.label_thursday_long));
                days.add(timerDetail.getString(R.string.label_friday_long));
                days.add(timerDetail.getString(R.string.label_saturday_long));
                ((ListView) binding.toolbar).setChoiceMode(2);
                // Choice mode 2, set just above, is multiple choice, so each day can be checked on
                // its own.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(timerDetail, R.layout.view_list_item_week, R.id.text1, days);
                ((ListView) binding.toolbar).setAdapter(adapter);
                // Restores the saved days as the starting check state of the list rows.
                for (int day = 0; day < 7; day++) {
                    ((ListView) binding.toolbar).setItemChecked(day, checked[day]);
                }
                ((MaterialButton) binding.groupView).setOnClickListener(new DialogDismissListener(dialog, 5));
                ((Button) binding.frameRoot).setOnClickListener(new DialogConfirmListener(timerDetail, binding, dialog, 16));
                return;
            }
            case 2: {
                ActivityDeviceInfraredACTimerDetail timerDetail = this.detail;
                // findModeIndex turns the stored mode code into a position in valueMaps. The entry
                // at that position supplies the name shown as the current value.
                int modeIndex = timerDetail.findModeIndex((Integer) timerDetail.modeState.get());
                MultiLayoutBinding inflateNumberPickerDialog = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(timerDetail));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(timerDetail);
                dialog.setContentView(inflateNumberPickerDialog.getRoot());
                dialog.show();
                ((TextView) inflateNumberPickerDialog.smartView).setText(timerDetail.getString(R.string.text_mode));
                ((TextView) inflateNumberPickerDialog.shareView).setText((String) timerDetail.valueMaps.get(modeIndex).get("name"));
                ((NumberPicker) inflateNumberPickerDialog.messageView).setOnValueChangedListener(new ValueChangeHandler(timerDetail, inflateNumberPickerDialog, 9));
                // Picker positions 0 to size-1 index valueMaps. DialogClickListener type 23
                // handles the confirm button.
                timerDetail.setupPicker((NumberPicker) inflateNumberPickerDialog.messageView, 0, timerDetail.valueMaps.size() - 1, modeIndex, new PickerFormatter(timerDetail, 12));
                ((Button) inflateNumberPickerDialog.cancelButton).setOnClickListener(new DismissClickListener(dialog, 15));
                ((Button) inflateNumberPickerDialog.holidayView).setOnClickListener(new DialogClickListener(timerDetail, inflateNumberPickerDialog, dialog, 23));
                return;
            }
            default: {
                ActivityDeviceInfraredACTimerDetail timerDetail = this.detail;
                // This uses the same lookup as the swing picker: the fanState code is matched
                // against the second element of each modeOptions pair, falling back to position 0.
                int intValue = (Integer) timerDetail.fanState.get();
                ArrayList options = (ArrayList) timerDetail.modeOptions.get();
                // Find the index of the current value; falls back to the first entry
                int index = 0;
                while (true) {
                    if (index >= options.size()) {
                        index = 0;
                        break;
                    }
                    if (intValue == ((Integer) ((Pair) options.get(index)).second).intValue()) {
                        break;
                    }
                    index++;
                }
                ArrayList list = (ArrayList) timerDetail.modeOptions.get();
                MultiLayoutBinding inflateNumberPickerDialog = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(timerDetail));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(timerDetail);
                dialog.setContentView(inflateNumberPickerDialog.getRoot());
                dialog.show();
                ((TextView) inflateNumberPickerDialog.smartView).setText(timerDetail.getString(R.string.text_wind_speed));
                ((TextView) inflateNumberPickerDialog.shareView).setText((CharSequence) ((Pair) list.get(index)).first);
                ((NumberPicker) inflateNumberPickerDialog.messageView).setOnValueChangedListener(new DevicePickerValueListener(inflateNumberPickerDialog, list, 9));
                // PairSelectClickListener type 1 maps the chosen position back to its code and
                // writes it to fanState.
                timerDetail.setupPicker((NumberPicker) inflateNumberPickerDialog.messageView, 0, list.size() - 1, index, new PairLabelFormatter(list, 1));
                ((Button) inflateNumberPickerDialog.cancelButton).setOnClickListener(new DialogDismissListener(dialog, 3));
                ((Button) inflateNumberPickerDialog.holidayView).setOnClickListener(new PairSelectClickListener(timerDetail, inflateNumberPickerDialog, list, dialog, 1));
                return;
            }
        }
    }

    public TimerDetailSaveClickListener(ActivityDeviceInfraredACTimerDetail timerDetail, int i) {
        this.type = i;
        this.detail = timerDetail;
    }
}
