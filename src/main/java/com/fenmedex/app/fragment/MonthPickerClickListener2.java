/*
 * Click handler for FragmentDeviceThermostatTimeBarChartMonth, with two behaviours picked by mode.
 * Mode 0 opens a year-and-month picker dialog limited to the last ten years up to now, and hands
 * the confirmed choice to DatePickerClickListener together with the date button. Any other mode
 * jumps back to the current month: it refreshes the date label, marks buttonCurrent selected and
 * loads that month's statistics.
 */
package com.fenmedex.app.fragment;

import androidx.appcompat.app.AlertDialog;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.fenmedex.app.activity.deviceConfig.DatePickerClickListener;
import com.fenmedex.oure.R;

import java.util.Calendar;
import java.util.Objects;

import views.DialogViewBinding;

public final class MonthPickerClickListener2 implements View.OnClickListener {
    public final int mode;
    public final FragmentDeviceThermostatTimeBarChartMonth month;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                {
                    FragmentDeviceThermostatTimeBarChartMonth fragment = month;
                    Button button = fragment.binding.buttonSelectDate;
                    DialogViewBinding pickerBinding = DialogViewBinding.inflateDatePicker(LayoutInflater.from(fragment.getContext()));
                    Calendar calendar = Calendar.getInstance();
                    Calendar minCalendar = Calendar.getInstance();
                    // Calendar field 1 is YEAR, so the earliest selectable date is ten years
                    // before now.
                    minCalendar.add(1, -10);
                    ((DatePicker)pickerBinding.contentView).setMaxDate(calendar.getTimeInMillis());
                    ((DatePicker)pickerBinding.contentView).setMinDate(minCalendar.getTimeInMillis());
                    // Hide the day column so that only year and month can be picked
                    try {
                        ((DatePicker)pickerBinding.contentView).findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(8);
                    } catch (Exception e) {
                        // If no view matches the system day ID, findViewById returns null and
                        // setVisibility throws. The exception is only logged, and the dialog still
                        // opens with the day column shown.
                        e.printStackTrace();
                    }
                    // Keep the soft keyboard from editing the picker fields
                    ((DatePicker)pickerBinding.contentView).setDescendantFocusability(393216);
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                    builder.setTitle(fragment.getString(R.string.button_select_month));
                    builder.setView(pickerBinding.getRoot());
                    // The confirm action is delegated to DatePickerClickListener, which is given
                    // the picker binding and the date button; the null negative listener just
                    // closes the dialog.
                    builder.setPositiveButton(android.R.string.ok, new DatePickerClickListener(fragment, pickerBinding, button, 3));
                    builder.setNegativeButton(android.R.string.cancel, null);
                    builder.show();
                    break;
                }
            default:
                {
                    FragmentDeviceThermostatTimeBarChartMonth fragment = month;
                    int defaultTab = FragmentDeviceThermostatTimeBarChartMonth.DEFAULT_TAB;
                    Objects.requireNonNull(fragment);
                    Calendar calendar = Calendar.getInstance();
                    fragment.refreshDateLabel();
                    fragment.binding.buttonCurrent.setSelected(true);
                    // Calendar months are zero-based, so adding 1 gives 1 to 12; in January get(2)
                    // is 0 and month 1 is requested.
                    fragment.loadMonthStatistics(calendar.get(1), calendar.get(2) + 1);
                }
        }
    }

    public MonthPickerClickListener2(FragmentDeviceThermostatTimeBarChartMonth fragmentDeviceThermostatTimeBarChartMonth, int i) {
        this.mode = i;
        this.month = fragmentDeviceThermostatTimeBarChartMonth;
    }
}
