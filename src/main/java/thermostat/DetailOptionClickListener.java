/*
 * Handles the detail screen's option buttons, with `type` choosing the action: go back, add a
 * rule, edit weekdays, or edit the valid condition. Adding a rule appends a default JSON node, up
 * to three rows. The weekday dialog seeds a multi-choice list from the `weekDays` bitmask. The
 * valid-condition dialog seeds a 0..1 number picker from `validCondition`. Each dialog is shown
 * before its views are wired. Its confirm button hands the binding and dialog to a separate
 * confirm listener.
 */
package thermostat;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.melnonor.paramdialog.ConfirmClickListener;
import app.binding.MultiLayoutBinding;
import app.binding.WeekConfigDialogBinding;
import app.device.ui2.PickerValueFormatter;
import app.melnonor.paramdialog.DialogDismissClick;
import app.json.JsonUtils;
import app.scene.ui.ValueChangeHandler;
import app.ui.handlers.DialogDismissClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.ToastUtil;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderModeDetail;
import com.fenmedex.oure.R;

import java.util.ArrayList;

public final class DetailOptionClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceThermostatHighOrderModeDetail detail;

    public DetailOptionClickListener(ActivityDeviceThermostatHighOrderModeDetail highOrderModeDetail, int i) {
        this.type = i;
        this.detail = highOrderModeDetail;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Type 0 goes back, 1 adds a rule, 2 opens the weekday dialog, and any other value opens
        // the valid-condition dialog.
        switch (type) {
            case 0: {
                ActivityDeviceThermostatHighOrderModeDetail detail = this.detail;
                int i = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_VALUE;
                detail.onBackPressed();
                return;
            }
            case 1: {
                ActivityDeviceThermostatHighOrderModeDetail detail = this.detail;
                // Rule rows are capped at three; with three present, only a toast is shown and
                // nothing is added.
                if (detail.ruleAdapter.getData().size() < 3) {
                    ObjectNode node = JsonUtils.newObjectNode();
                    // A new rule starts with op 1, sw 25 and k_close true; op and sw are the same
                    // keys the condition editor reads and writes.
                    node.put("op", 1);
                    node.put("sw", 25);
                    node.put("k_close", true);
                    detail.ruleAdapter.addData(node);
                } else {
                    ToastUtil.show(detail, detail.getString(R.string.text_count_up_to_limit));
                }
                return;
            }
            case 2: {
                ActivityDeviceThermostatHighOrderModeDetail detail = this.detail;
                // weekDays holds a bitmask with bit i standing for list entry i below, bit 0 being
                // Sunday; a null value would throw on unboxing.
                int weekValue = (Integer) detail.weekDays.getValue();
                int i = 0;
                // Negative values clamp to 0, so no day is checked; e.g. 33 (binary 100001) sets
                // bits 0 and 5, checking Sunday and Friday.
                int weekBits = Math.max(weekValue, 0);
                boolean[] checked = new boolean[7];
                for (int day = 0; day < 7; day++) {
                    checked[day] = (weekBits >> day & 1) != 0;
                }
                WeekConfigDialogBinding binding = WeekConfigDialogBinding.inflateWeekConfig(LayoutInflater.from(detail));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(detail);
                dialog.setContentView(binding.getRootLinear());
                dialog.show();
                // The order must follow the bit positions used above: index 0 Sunday through index
                // 6 Saturday.
                ArrayList<String> list = new ArrayList<>();
                list.add(detail.getString(R.string.label_sunday_long));
                list.add(detail.getString(R.string.label_monday_long));
                list.add(detail.getString(R.string.label_tuesday_long));
                list.add(detail.getString(R.string.label_wednesday_long));
                list.add(detail.getString(R.string.label_thursday_long));
                list.add(detail.getString(R.string.label_friday_long));
                list.add(detail.getString(R.string.label_saturday_long));
                ((ListView) binding.weekListView).setChoiceMode(2);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(detail, R.layout.view_list_item_week, R.id.text1, list);
                ((ListView) binding.weekListView).setAdapter(adapter);
                // Reuses i, still 0, to copy the decoded bits into the list's checked states after
                // the adapter is attached.
                for (; i < 7; i++) {
                    ((ListView) binding.weekListView).setItemChecked(i, checked[i]);
                }
                ((MaterialButton) binding.cancelButton).setOnClickListener(new DialogDismissClickListener(dialog, 6));
                ((Button) binding.confirmButton).setOnClickListener(new app.account.DialogConfirmListener(detail, binding, dialog, 27));
                return;
            }
            default: {
                ActivityDeviceThermostatHighOrderModeDetail detail = this.detail;
                // validCondition is expected to hold 0 or 1, matching the picker range set below;
                // a null value would throw on unboxing.
                int condition = (Integer) detail.validCondition.getValue();
                MultiLayoutBinding binding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(detail));
                BottomSheetDialog dialog = new BottomSheetDialog(detail);
                dialog.setContentView(binding.getRoot());
                dialog.show();
                ((TextView) binding.titleText).setText(detail.getString(R.string.text_valid_conditions));
                ((TextView) binding.valueText)
                        .setText(detail.getString(condition == 0 ? R.string.text_always_work
                        : R.string.text_power_on_is_valid));
                // The picker spans 0 to 1 and starts at the stored condition, with a formatter
                // supplying each value's text.
                detail.setupNumberPicker((NumberPicker) binding.messageView, 0, 1, condition, new app.chart2.PickerFormatter(detail, 28));
                ((NumberPicker) binding.messageView).setOnValueChangedListener(new ValueChangeHandler(detail, binding, 20));
                ((Button) binding.cancelButton).setOnClickListener(new DialogDismissClick(dialog, 2));
                ((Button) binding.holidayView).setOnClickListener(new app.account.DialogConfirmListener(detail, binding, dialog, 29));
                return;
            }
        }
    }
}
