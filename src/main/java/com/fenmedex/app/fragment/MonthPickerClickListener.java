/*
 * Handles the two date buttons of the monthly electricity bar chart. One jumps to the current
 * month and loads its data; the other opens a month-only picker dialog whose confirm button hands
 * the choice to DatePickerClickListener.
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
import views.DialogViewBinding;

import java.util.Calendar;

public final class MonthPickerClickListener implements View.OnClickListener {
    public final int action;
    public final FragmentDeviceElectricityDataBarChartMonth fragment;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                FragmentDeviceElectricityDataBarChartMonth monthFragment = this.fragment;
                Calendar instance = Calendar.getInstance();
                monthFragment.updateDateLabel();
                monthFragment.binding.buttonCurrent.setSelected(true);
                // Calendar months are zero-based, so 1 is added: in March, get(2) is 2 and
                // loadMonthData receives 3.
                monthFragment.loadMonthData(instance.get(1), instance.get(2) + 1);
                return;
            default:
                FragmentDeviceElectricityDataBarChartMonth pickerFragment = this.fragment;
                Button button = pickerFragment.binding.buttonSelectDate;
                DialogViewBinding dateSelectView = DialogViewBinding.inflateDatePicker(LayoutInflater.from(pickerFragment.getContext()));
                Calendar instance2 = Calendar.getInstance();
                Calendar instance3 = Calendar.getInstance();
                // The picker spans from ten years ago up to now, so later dates cannot be chosen.
                instance3.add(1, -10);
                ((DatePicker) dateSelectView.contentView).setMaxDate(instance2.getTimeInMillis());
                ((DatePicker) dateSelectView.contentView).setMinDate(instance3.getTimeInMillis());
                try {
                    ((DatePicker) dateSelectView.contentView).findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(8);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((DatePicker) dateSelectView.contentView).setDescendantFocusability(393216);
                AlertDialog.Builder builder = new AlertDialog.Builder(pickerFragment.requireContext());
                builder.setTitle(pickerFragment.getString(R.string.button_select_month));
                builder.setView(dateSelectView.getRoot());
                // Action 1 of DatePickerClickListener receives the picker binding and the
                // select-date button; cancel passes no listener, so it only closes the dialog.
                builder.setPositiveButton(android.R.string.ok, new DatePickerClickListener(pickerFragment, dateSelectView, button, 1));
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.show();
                return;
        }
    }

    public MonthPickerClickListener(FragmentDeviceElectricityDataBarChartMonth month, int action) {
        this.action = action;
        this.fragment = month;
    }
}
