/*
 * Click handler for the month chart's buttons. kind 0 opens a year-and-month picker dialog whose
 * OK button hands the choice to DatePickerClickListener. Any other kind picks the previous
 * calendar month directly, resets the buttons, marks the last-month button and loads that month.
 */
package app.chart;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import com.fenmedex.oure.R;
import views.DialogViewBinding;

import java.util.Calendar;

public final class MonthButtonListener implements View.OnClickListener {

    public final int kind;
    public final ThermostatShowTempMonthFragment fragment;

    public MonthButtonListener(final ThermostatShowTempMonthFragment instance, final int kind) {
        this.kind = kind;
        this.fragment = instance;
    }

    @Override
    public void onClick(View v) {

        switch (this.kind) {
            case 0: {
                final ThermostatShowTempMonthFragment instance = this.fragment;
                final Button button = instance.binding.buttonSelectMonth;

                final DialogViewBinding pickerBinding = DialogViewBinding.inflateDatePicker(LayoutInflater.from(instance.getContext()));

                final Calendar max = Calendar.getInstance();
                final Calendar min = Calendar.getInstance();
                // The picker allows dates from ten years ago up to now.
                min.add(Calendar.YEAR, -10);

                ((DatePicker) pickerBinding.contentView).setMaxDate(max.getTimeInMillis());
                ((DatePicker) pickerBinding.contentView).setMinDate(min.getTimeInMillis());


                // The day column is hidden through the platform's internal "day" ID; if that view
                // is absent, findViewById returns null and the resulting exception is caught, so
                // the dialog still opens with the day column showing.
                try {
                    // 隐藏“日”选择列，只选年月
                    int day = Resources.getSystem().getIdentifier("day", "id", "android");
                    ((DatePicker) pickerBinding.contentView).findViewById(day).setVisibility(View.GONE);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                ((DatePicker) pickerBinding.contentView).setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

                final AlertDialog.Builder builder = new AlertDialog.Builder(instance.requireContext());

                final String title = instance.getString(R.string.button_select_month);
                builder.setTitle(title);

                final LinearLayout layout = pickerBinding.getRoot();
                builder.setView(layout);

                // OK reads the picker and updates buttonSelectMonth; cancel only dismisses the
                // dialog.
                builder.setPositiveButton(android.R.string.ok, new DatePickerClickListener(instance, pickerBinding, button, 0));

                builder.setNegativeButton(android.R.string.cancel, null);

                builder.show();

                break;
            }
            default: {

                final ThermostatShowTempMonthFragment instance = this.fragment;

                final Calendar calendar = Calendar.getInstance();

                instance.refreshButtons();
                instance.binding.buttonLastMonth.setSelected(true);

                // Calendar.add rolls the year, so in January this gives December of the previous
                // year and loadMonth gets month 12.
                calendar.add(Calendar.MONTH, -1);
                instance.loadMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);

                break;
            }
        }

    }

}
