/*
 * Handles the OK button of a date-picker dialog for either the month or the year chart. The
 * picker's year, month and day become a GregorianCalendar. The fragment's buttons are reset, the
 * clicked button is selected and relabelled, and the fragment loads the chosen period. kind
 * decides which fragment type the stored InitFragment is cast to.
 */
package app.chart;

import android.content.DialogInterface;
import android.text.format.DateUtils;
import android.widget.Button;
import android.widget.DatePicker;

import app.device.ui.InitFragment;
import views.DialogViewBinding;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class DatePickerClickListener implements DialogInterface.OnClickListener {

    /**
     * 0 means a ThermostatShowTempMonthFragment and any other value a ThermostatYearFragment; a
     * fragment of the other type fails the cast when OK is pressed.
     */
    public final int kind;
    public final InitFragment fragment;
    public final DialogViewBinding pickerBinding;
    public final Button button;

    public DatePickerClickListener(final InitFragment instance, final DialogViewBinding pickerBinding, final Button button, final int kind) {
        this.kind = kind;
        this.fragment = instance;
        this.pickerBinding = pickerBinding;
        this.button = button;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (this.kind) {
            case 0: {
                final ThermostatShowTempMonthFragment instance = (ThermostatShowTempMonthFragment) this.fragment;
                final DialogViewBinding pickerBinding = this.pickerBinding;
                final Button button = this.button;

                // DatePicker months count from 0 like GregorianCalendar's, so they pass through
                // unchanged.
                final Calendar calendar = new GregorianCalendar(
                        ((DatePicker) pickerBinding.contentView).getYear(),
                        ((DatePicker) pickerBinding.contentView).getMonth(),
                        ((DatePicker) pickerBinding.contentView).getDayOfMonth());

                // Abbreviated month and year with the day left out, formatted for the fragment's
                // context; refreshButtons runs before the button is selected so the new selection
                // survives.
                final String str = DateUtils.formatDateTime(instance.getContext(), calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_ABBREV_MONTH);

                // 重置按钮状态
                instance.refreshButtons();

                // 点击按钮后改变选中状态
                button.setSelected(true);
                // 更新按钮文字
                button.setText(str);

                // The request takes a 1-based month, so picker month 11 is sent as 12.
                instance.loadMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);

                break;
            }
            default: {
                final ThermostatYearFragment instance = (ThermostatYearFragment) this.fragment;
                final DialogViewBinding pickerBinding = this.pickerBinding;
                final Button button = this.button;

                final Calendar calendar = new GregorianCalendar(
                        ((DatePicker) pickerBinding.contentView).getYear(),
                        ((DatePicker) pickerBinding.contentView).getMonth(),
                        ((DatePicker) pickerBinding.contentView).getDayOfMonth());

                // Only the year is shown, as at least four digits.
                final SimpleDateFormat format = new SimpleDateFormat("yyyy", Locale.getDefault());
                final String str = format.format(calendar.getTime());

                instance.updateYearLabel();

                // 点击按钮后改变选中状态
                button.setSelected(true);

                // 更新按钮文字
                button.setText(str);

                // Only the year is requested; the picker's month and day are not used.
                instance.loadYear(calendar.get(Calendar.YEAR));

                break;
            }
        }

    }

}
