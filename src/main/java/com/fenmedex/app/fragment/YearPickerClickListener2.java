/*
 * Handles two buttons on the yearly thermostat chart fragment, chosen by the action code. Action 0
 * opens a dialog whose DatePicker is reduced to a year choice within the last ten years, and
 * passes the picked value to DatePickerClickListener on OK. Any other action returns to the
 * current year by refreshing the date label, selecting the current button and loading that year's
 * statistics.
 */
package com.fenmedex.app.fragment;

import androidx.appcompat.app.AlertDialog;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import views.DialogViewBinding;

import com.fenmedex.app.activity.deviceConfig.DatePickerClickListener;
import com.fenmedex.oure.R;

import java.util.Calendar;
import java.util.Objects;

public final class YearPickerClickListener2 implements View.OnClickListener {
    public final int action;
    public final FragmentDeviceThermostatTimeBarChartYear fragment;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                FragmentDeviceThermostatTimeBarChartYear fragmentDeviceThermostatTimeBarChartYear = this.fragment;
                Button button = fragmentDeviceThermostatTimeBarChartYear.binding.buttonSelectDate;
                DialogViewBinding pickerBinding = DialogViewBinding.inflateDatePicker(LayoutInflater.from(fragmentDeviceThermostatTimeBarChartYear.getContext()));
                // calendar is moved back ten years to become the lower bound, while calendar2
                // stays at now as the upper bound, so no future year can be chosen.
                Calendar calendar = Calendar.getInstance();
                Calendar calendar2 = Calendar.getInstance();
                calendar.add(1, -10);
                ((DatePicker) pickerBinding.contentView).setMaxDate(calendar2.getTimeInMillis());
                ((DatePicker) pickerBinding.contentView).setMinDate(calendar.getTimeInMillis());
                // The day and month spinners are found through the platform's internal ids; if a
                // lookup fails, the exception is caught and printed and the picker keeps its other
                // fields visible.
                try {
                    // Hide the day and month spinners so that only the year can be picked
                    ((DatePicker) pickerBinding.contentView).findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(8);
                    ((DatePicker) pickerBinding.contentView).findViewById(Resources.getSystem().getIdentifier("month", "id", "android")).setVisibility(8);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((DatePicker) pickerBinding.contentView).setDescendantFocusability(393216);
                // The picker was set above to block focus for its children, so the year is chosen
                // by scrolling rather than typing; OK passes the picker and the date button to
                // DatePickerClickListener in mode 4.
                AlertDialog.Builder builder = new AlertDialog.Builder(fragmentDeviceThermostatTimeBarChartYear.requireContext());
                builder.setTitle(R.string.button_select_year);
                builder.setView(pickerBinding.getRoot());
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(android.R.string.ok, new DatePickerClickListener(fragmentDeviceThermostatTimeBarChartYear, pickerBinding, button, 4));
                builder.show();
                return;
            default:
                FragmentDeviceThermostatTimeBarChartYear fragmentDeviceThermostatTimeBarChartYear2 = this.fragment;
                int defaultTab = FragmentDeviceThermostatTimeBarChartYear.DEFAULT_TAB;
                Objects.requireNonNull(fragmentDeviceThermostatTimeBarChartYear2);
                Calendar calendar3 = Calendar.getInstance();
                fragmentDeviceThermostatTimeBarChartYear2.refreshDateLabel();
                fragmentDeviceThermostatTimeBarChartYear2.binding.buttonCurrent.setSelected(true);
                // Calendar.get(1) is the YEAR field, so the current year's statistics are loaded
                // after the label refresh and the current button is marked selected.
                fragmentDeviceThermostatTimeBarChartYear2.loadYearStatistics(calendar3.get(1));
                return;
        }
    }

    public YearPickerClickListener2(FragmentDeviceThermostatTimeBarChartYear fragmentDeviceThermostatTimeBarChartYear, int action) {
        this.action = action;
        this.fragment = fragmentDeviceThermostatTimeBarChartYear;
    }
}
