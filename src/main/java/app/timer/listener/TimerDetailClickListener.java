/*
 * Handles clicks on the timer detail screen, with the type code choosing the action: 0 saves, 1
 * opens a weekday picker, 2 a mode picker, and any other value a fan speed picker. Saving reads
 * the current values from the detail's subjects and option fields, builds a JSON timer and returns
 * it with the timer index as the activity result before finishing; TimerCallbacks.onActivityResult
 * reads the same data and index extras. Each picker shows an expanded bottom sheet, preselects the
 * current choice and hands the sheet, its binding and, for mode and fan, the option list to the
 * button listeners.
 */
package app.timer.listener;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.binding.MultiLayoutBinding;
import app.binding.WeekConfigDialogBinding;
import app.account.DialogConfirmListener;
import app.chart2.DismissClickListener;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.util.ContentUtils;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2Detail;
import com.fenmedex.oure.R;

import app.account.DialogDismissListener2;

import java.util.Optional;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class TimerDetailClickListener implements View.OnClickListener {
    public final ActivityDeviceTimerV2Detail detail;

    public TimerDetailClickListener(ActivityDeviceTimerV2Detail detail, int type) {
        this.type = type;
        this.detail = detail;
    }

    /**
     * Fixed per instance; values other than 0, 1 and 2 all open the fan speed picker.
     */
    public final int type;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                final ActivityDeviceTimerV2Detail detail = this.detail;
                int i = ActivityDeviceTimerV2Detail.DEFAULT_STATE;
                Objects.requireNonNull(detail);
                // Keys written are t for time, week for the day mask, k_close (true when power is
                // below 1), enable, and the optional settings below. Power 0 gives k_close true
                // and no settings; power 1 gives k_close false, still without settings.
                ObjectNode newObjectNode = JsonUtils.newObjectNode();
                newObjectNode.put("t", (Integer) detail.timeSubject.getValue());
                newObjectNode.put("week", (Integer) detail.weekSubject.getValue());
                // powerSubject must hold a value, since it is unboxed to int here.
                int intValue = (Integer) detail.powerSubject.getValue();
                newObjectNode.put("k_close", intValue < 1);
                // Settings are written only from power 2 up, and each one only when its field
                // exists and holds a selection, so unset choices are left out of the JSON rather
                // than written as null.
                if (intValue >= 2) {
                    if (detail.modeOption != null && ((Optional) detail.modeOption.getValue()).isPresent()) {
                        newObjectNode.put("mode", ((WorkModeOption) ((Optional) detail.modeOption.getValue()).get()).code);
                    }
                    if (detail.tempStringSubject != null && ((Optional) detail.tempStringSubject.getValue()).isPresent()) {
                        String formatted2 = (String) ((Optional) detail.tempStringSubject.getValue()).get();
                        // temp keeps the parsed float truncated toward zero while temp_s keeps the
                        // text: "24.5" gives temp 24 and temp_s "24.5"; text that is not a number
                        // throws NumberFormatException.
                        newObjectNode.put("temp", (int) Float.parseFloat(formatted2));
                        newObjectNode.put("temp_s", formatted2);
                    }
                    if (detail.fanOption != null && ((Optional) detail.fanOption.getValue()).isPresent()) {
                        newObjectNode.put("fan", ((FanSpeedOption) ((Optional) detail.fanOption.getValue()).get()).code);
                    }
                    if (detail.swingOption != null && ((Optional) detail.swingOption.getValue()).isPresent()) {
                        newObjectNode.put("bf", ((SwingOption) ((Optional) detail.swingOption.getValue()).get()).code);
                    }
                }
                newObjectNode.put("enable", detail.enabled);
                Intent intent = new Intent();
                intent.putExtra("data", newObjectNode.toString());
                intent.putExtra("index", detail.timerIndex);
                // -1 is RESULT_OK; TimerCallbacks appends the timer when the index is -1 and
                // otherwise replaces the entry at that index.
                detail.setResult(-1, intent);
                detail.finish();
                return;
            case 1:
                final ActivityDeviceTimerV2Detail detail2 = this.detail;
                // Unpacks the mask into one flag per day; for example 65 (bits 0 and 6) checks
                // Sunday and Saturday only.
                int intValue2 = ((Integer) detail2.weekSubject.getValue()).intValue();
                // bit n of the week mask marks day n, starting from Sunday
                final boolean[] zArr = new boolean[7];
                for (int i2 = 0; i2 < 7; i2++) {
                    boolean z2 = true;
                    if (((1 << i2) & intValue2) == 0) {
                        z2 = false;
                    }
                    zArr[i2] = z2;
                }
                final WeekConfigDialogBinding inflate = WeekConfigDialogBinding.inflateWeekConfig(LayoutInflater.from(detail2));
                final ExpandedBottomSheetDialog bottomSheetDialog = new ExpandedBottomSheetDialog(detail2);
                bottomSheetDialog.setContentView(inflate.getRootLinear());
                bottomSheetDialog.show();
                // Labels are in Sunday-first order so list position i matches bit i; the list then
                // takes multiple-choice mode (2), and each row is checked from zArr.
                final List asList = Arrays.asList(detail2.getString(R.string.label_sunday_long), detail2.getString(R.string.label_monday_long), detail2.getString(R.string.label_tuesday_long), detail2.getString(R.string.label_wednesday_long), detail2.getString(R.string.label_thursday_long), detail2.getString(R.string.label_friday_long), detail2.getString(R.string.label_saturday_long));
                ((ListView) inflate.toolbar).setChoiceMode(2);
                final ArrayAdapter arrayAdapter = new ArrayAdapter(detail2, R.layout.view_list_item_week, R.id.text1, asList);
                ((ListView) inflate.toolbar).setAdapter(arrayAdapter);
                for (int i3 = 0; i3 < 7; i3++) {
                    ((ListView) inflate.toolbar).setItemChecked(i3, zArr[i3]);
                }
                ((MaterialButton) inflate.groupView).setOnClickListener(new DialogDismissListener2(bottomSheetDialog, 9));
                ((Button) inflate.frameRoot).setOnClickListener(new DialogConfirmListener(detail2, inflate, bottomSheetDialog, 7));
                return;
            case 2:
                final ActivityDeviceTimerV2Detail detail3 = this.detail;
                // The options list must have at least one entry, because get(0) is evaluated as
                // the orElse argument even when a mode is already chosen; that first entry is the
                // fallback when none is. modeOption must also be non-null here, unlike in the save
                // branch.
                final List presetOptions = (List) ContentUtils.orElseEmptyList(detail3.presenter.getModeOptions(detail3));
                final WorkModeOption workModeOption = (WorkModeOption) ((Optional) detail3.modeOption.getValue()).orElse((WorkModeOption) presetOptions.get(0));
                // The start index is the last position whose code matches the current mode, or 0
                // when none does; with codes 0, 1, 2 and mode 2 selected, the picker starts at 2.
                int i4 = 0;
                for (int i5 = 0; i5 < presetOptions.size(); i5++) {
                    if (workModeOption.code == ((WorkModeOption) presetOptions.get(i5)).code) {
                        i4 = i5;
                    }
                }
                final MultiLayoutBinding inflate2 = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(detail3));
                final ExpandedBottomSheetDialog bottomSheetDialog2 = new ExpandedBottomSheetDialog(detail3);
                bottomSheetDialog2.setContentView(inflate2.getRoot());
                bottomSheetDialog2.show();
                ((TextView) inflate2.smartView).setText(detail3.getString(R.string.text_mode));
                ((TextView) inflate2.shareView).setText(workModeOption.label);
                ((NumberPicker) inflate2.messageView).setOnValueChangedListener(new PickerTextUpdater(inflate2, presetOptions, 0));
                // The picker range is 0 to size - 1, and it starts at the index found above.
                detail3.configurePicker((NumberPicker) inflate2.messageView, presetOptions.size() - 1, i4, new ModeItemFormatter(presetOptions, 0));
                ((Button) inflate2.cancelButton).setOnClickListener(new DismissClickListener(bottomSheetDialog2, 14));
                ((Button) inflate2.holidayView).setOnClickListener(new PickerConfirmClickListener(detail3, inflate2, presetOptions, bottomSheetDialog2, 0));
                return;
            default:
                final ActivityDeviceTimerV2Detail detail4 = this.detail;
                // Fan choices come from getTemperatureOptions for the selected mode, or for null
                // when no mode is chosen, and are read as FanSpeedOption entries; the same
                // non-empty precondition as the mode picker applies.
                final List presetOptions2 = (List) ContentUtils.orElseEmptyList(detail4.presenter.getTemperatureOptions(detail4, (WorkModeOption) ((Optional) detail4.modeOption.getValue()).orElse(null)));
                final FanSpeedOption fanSpeedOption = (FanSpeedOption) ((Optional) detail4.fanOption.getValue()).orElse((FanSpeedOption) presetOptions2.get(0));
                // Same search as the mode picker, matched by fan code.
                int i6 = 0;
                for (int selectedIndex = 0; selectedIndex < presetOptions2.size(); selectedIndex++) {
                    if (fanSpeedOption.code == ((FanSpeedOption) presetOptions2.get(selectedIndex)).code) {
                        i6 = selectedIndex;
                    }
                }
                final MultiLayoutBinding inflate3 = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(detail4));
                final ExpandedBottomSheetDialog bottomSheetDialog3 = new ExpandedBottomSheetDialog(detail4);
                bottomSheetDialog3.setContentView(inflate3.getRoot());
                bottomSheetDialog3.show();
                ((TextView) inflate3.smartView).setText(detail4.getString(R.string.text_wind_speed));
                ((TextView) inflate3.shareView).setText(fanSpeedOption.label);
                ((NumberPicker) inflate3.messageView).setOnValueChangedListener(new PickerLabelUpdater(inflate3, presetOptions2, 1));
                detail4.configurePicker((NumberPicker) inflate3.messageView, presetOptions2.size() - 1, i6, new ListItemFormatter(presetOptions2, 1));
                ((Button) inflate3.cancelButton).setOnClickListener(new DialogDismissListener2(bottomSheetDialog3, 11));
                ((Button) inflate3.holidayView).setOnClickListener(new PickerSaveClickListener(detail4, inflate3, presetOptions2, bottomSheetDialog3, 1));
                return;
        }
    }
}
