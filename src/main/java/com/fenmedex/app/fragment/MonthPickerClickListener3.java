/*
 * Handles two buttons of ThermostatMonthChartFragment by a type code. Code 0 opens a
 * year-and-month picker dialog whose OK button hands the choice to DatePickerClickListener. Any
 * other code returns the chart to the current month and marks the first button selected.
 */
package com.fenmedex.app.fragment;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.fenmedex.app.activity.deviceConfig.DatePickerClickListener;
import com.fenmedex.oure.R;

import java.util.Calendar;

import views.DialogViewBinding;

public final class MonthPickerClickListener3 implements View.OnClickListener {

    public final int type;

    public final ThermostatMonthChartFragment fragment;

    public MonthPickerClickListener3(ThermostatMonthChartFragment fragment, int type) {
        this.type        = type;
        this.fragment    = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {

            case 0:
                // The third button is captured here and passed, with code 5, to the OK listener.
                Button v = fragment.binding.thirdButton;


                        DialogViewBinding picker = DialogViewBinding.inflateDatePicker(LayoutInflater.from(fragment.getContext()));

                        Calendar max = Calendar.getInstance();
                        Calendar min = Calendar.getInstance();
                        // The picker range runs from ten years before the click up to the moment
                        // of the click.
                        min.add(Calendar.YEAR, -10);

                        ((DatePicker) picker.contentView).setMaxDate(max.getTimeInMillis());
                        ((DatePicker) picker.contentView).setMinDate(min.getTimeInMillis());


                        //隐藏日
                        try {
                            ((DatePicker) picker.contentView).findViewById(Resources.getSystem().getIdentifier("day", "id", "android"))
                                    .setVisibility(View.GONE);
                        } catch (Exception e) {
                            // Hiding the day spinner relies on the platform's internal "day" id.
                            // When that id is not found, getIdentifier gives 0, findViewById
                            // returns null, and the resulting exception is only logged, so the day
                            // stays visible.
                            e.printStackTrace();
                        }

                        //禁止DatePicker获取焦点弹出键盘
                        ((DatePicker) picker.contentView).setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                        String title = fragment.getString(R.string.button_select_month);
                        builder.setTitle(title);
                        LinearLayout lay = picker.getRoot();
                        builder.setView(lay);
                        builder.setPositiveButton(android.R.string.ok, new DatePickerClickListener(fragment, picker, v, 5));
                        // Cancel has no listener, so it only closes the dialog.
                        builder.setNegativeButton(android.R.string.cancel, null);
                        builder.show();

                break;

            default:
                Calendar calendar = Calendar.getInstance();
                // updateButtonStates runs first, and only then is the first button marked
                // selected.
                fragment.updateButtonStates();
                fragment.binding.firstButton.setSelected(true);
                // Calendar.MONTH counts from 0, so the +1 turns January's 0 into 1 before
                // loadMonthData.
                fragment.loadMonthData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                break;
        }
    }
}
