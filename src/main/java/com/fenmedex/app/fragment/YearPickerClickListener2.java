package com.fenmedex.app.fragment;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import views.ObservableValue;

import com.fenmedex.app.activity.deviceConfig.DatePickerClickListener;
import com.fenmedex.oure.R;

import java.util.Calendar;
import java.util.Objects;

/**
 * Action 0 opens a year-only picker dialog; any other action switches back to the current year and
 * reloads its statistics.
 */
public final class YearPickerClickListener2 implements View.OnClickListener {
    public final int action;
    public final FragmentDeviceThermostatTimeBarChartYear fragment;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                FragmentDeviceThermostatTimeBarChartYear fragmentDeviceThermostatTimeBarChartYear = this.fragment;
                Button button = fragmentDeviceThermostatTimeBarChartYear.binding.pickButton;
                ObservableValue pickerBinding = ObservableValue.inflate(LayoutInflater.from(fragmentDeviceThermostatTimeBarChartYear.j()));
                Calendar calendar = Calendar.getInstance();
                Calendar calendar2 = Calendar.getInstance();
                // Field 1 is Calendar.YEAR, so the picker allows dates from ten years ago up to
                // now.
                calendar.add(1, -10);
                ((DatePicker) pickerBinding.datePicker).setMaxDate(calendar2.getTimeInMillis());
                ((DatePicker) pickerBinding.datePicker).setMinDate(calendar.getTimeInMillis());
                // The system "day" and "month" ids are looked up by name. If a platform lacks
                // them, findViewById gets an unknown id and returns null. The resulting exception
                // is caught, and the full date is shown instead.
                try {
                    // Hide the day and month spinners so that only the year can be picked
                    ((DatePicker) pickerBinding.datePicker).findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(8);
                    ((DatePicker) pickerBinding.datePicker).findViewById(Resources.getSystem().getIdentifier("month", "id", "android")).setVisibility(8);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((DatePicker) pickerBinding.datePicker).setDescendantFocusability(393216);
                androidx.appcompat.app.h_2.a_2 builder = new androidx.appcompat.app.h_2.a_2(fragmentDeviceThermostatTimeBarChartYear.e0());
                builder.h(R.string.button_select_year);
                builder.a.r = pickerBinding.getRoot();
                builder.c(android.R.string.cancel, null);
                // On OK, the picker binding and the pick button go to the listener so it can read
                // the chosen date.
                builder.f(android.R.string.ok, new DatePickerClickListener(fragmentDeviceThermostatTimeBarChartYear, pickerBinding, button, 4));
                builder.j();
                return;
            default:
                FragmentDeviceThermostatTimeBarChartYear fragmentDeviceThermostatTimeBarChartYear2 = this.fragment;
                int defaultTab = FragmentDeviceThermostatTimeBarChartYear.DEFAULT_TAB;
                Objects.requireNonNull(fragmentDeviceThermostatTimeBarChartYear2);
                Calendar calendar3 = Calendar.getInstance();
                fragmentDeviceThermostatTimeBarChartYear2.refreshDateLabel();
                fragmentDeviceThermostatTimeBarChartYear2.binding.yearButton.setSelected(true);
                // Field 1 is Calendar.YEAR, so this loads the current year.
                fragmentDeviceThermostatTimeBarChartYear2.loadYearStatistics(calendar3.get(1));
                return;
        }
    }

    public YearPickerClickListener2(FragmentDeviceThermostatTimeBarChartYear fragmentDeviceThermostatTimeBarChartYear, int action) {
        this.action = action;
        this.fragment = fragmentDeviceThermostatTimeBarChartYear;
    }
}
