package com.fenmedex.app.fragment;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.fenmedex.app.activity.deviceConfig.DatePickerClickListener;
import com.fenmedex.oure.R;
import picker.ObservableValue;

import java.util.Calendar;

public final class MonthPickerClickListener implements View.OnClickListener {
    public final int action;
    public final FragmentDeviceElectricityDataBarChartMonth fragment;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Case 0 jumps back to the current month: it refreshes the label, marks that view
                // selected and loads its data.
                FragmentDeviceElectricityDataBarChartMonth monthFragment = this.fragment;
                Calendar instance = Calendar.getInstance();
                monthFragment.updateDateLabel();
                monthFragment.binding.currentMonthView.setSelected(true);
                monthFragment.loadMonthData(instance.get(1), instance.get(2) + 1);
                return;
            default:
                FragmentDeviceElectricityDataBarChartMonth pickerFragment = this.fragment;
                Button button = pickerFragment.binding.selectMonthButton;
                // The picker is bounded between now and a calendar moved back 10 in field 1.
                ObservableValue dateSelectView = ObservableValue.inflate(LayoutInflater.from(pickerFragment.j()));
                Calendar instance2 = Calendar.getInstance();
                Calendar instance3 = Calendar.getInstance();
                instance3.add(1, -10);
                ((DatePicker) dateSelectView.datePicker).setMaxDate(instance2.getTimeInMillis());
                ((DatePicker) dateSelectView.datePicker).setMinDate(instance3.getTimeInMillis());
                // The day column is hidden through a platform view ID. If that ID is absent,
                // findViewById yields null, and the exception is only logged, so the day column
                // stays visible.
                try {
                    ((DatePicker) dateSelectView.datePicker).findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(8);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((DatePicker) dateSelectView.datePicker).setDescendantFocusability(393216);
                androidx.appcompat.app.h_2.a_2 builder = new androidx.appcompat.app.h_2.a_2(pickerFragment.e0());
                builder.a.d = pickerFragment.v(R.string.button_select_month);
                builder.a.r = dateSelectView.getRoot();
                // On OK, the picker and the button go to DatePickerClickListener action 1; Cancel
                // has no handler.
                builder.f(android.R.string.ok, new DatePickerClickListener(pickerFragment, dateSelectView, button, 1));
                builder.c(android.R.string.cancel, null);
                builder.j();
                return;
        }
    }

    public MonthPickerClickListener(FragmentDeviceElectricityDataBarChartMonth month, int action) {
        this.action = action;
        this.fragment = month;
    }
}
