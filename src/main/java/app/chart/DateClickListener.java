/*
 * Handles two date controls of ThermostatDayFragment in one listener. Mode 0 opens a date picker
 * whose choice is applied by DateSetListener, and any other mode loads the previous day directly.
 * Both paths end with showToday followed by loadDay with a 1-based month.
 */
package app.chart;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import java.util.Calendar;

public final class DateClickListener implements View.OnClickListener {

    /**
     * 0 selects the picker, and every other value selects the previous-day action.
     */
    public final int mode;
    public final ThermostatDayFragment owner;

    public DateClickListener(ThermostatDayFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            // 弹出日期选择框，可选范围为最近十年
            case 0: {
                final ThermostatDayFragment fragment = owner;
                // DateSetListener writes the picked date onto binding.buttonCancel, not onto the
                // view that was clicked.
                Button dateButton = fragment.binding.buttonCancel;
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        fragment.requireContext(),
                        new DateSetListener(fragment, dateButton),
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                // The allowed range runs from the same moment ten years ago up to now, so future
                // dates cannot be picked.
                Calendar max = Calendar.getInstance();
                Calendar min = Calendar.getInstance();
                min.add(Calendar.YEAR, -10);
                DatePicker datePicker = datePickerDialog.getDatePicker();
                datePicker.setMaxDate(max.getTimeInMillis());
                datePicker.setMinDate(min.getTimeInMillis());
                datePickerDialog.show();
                return;
            }
            // 加载前一天的数据
            default: {
                final ThermostatDayFragment fragment = owner;
                Calendar calendar = Calendar.getInstance();
                fragment.showToday();
                fragment.binding.datePickerEnd.setSelected(true);
                // Subtracting a day on the first of a month also rolls the month, and in January
                // the year, back. Calendar.MONTH is 0-based, so 1 is added for loadDay.
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                fragment.loadDay(
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH));
                return;
            }
        }
    }
}
