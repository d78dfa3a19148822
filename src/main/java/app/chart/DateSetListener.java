/*
 * Applies a date chosen in the picker to ThermostatDayFragment by labelling the date button with
 * it and loading that day's data.
 */
package app.chart;

import android.app.DatePickerDialog;
import android.widget.Button;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    public final ThermostatDayFragment owner;
    public final Button dateButton;

    public DateSetListener(ThermostatDayFragment owner, Button dateButton) {
        this.owner = owner;
        this.dateButton = dateButton;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's month is 0-based like Calendar's, so it goes in unchanged and is raised by
        // 1 only for loadDay.
        Calendar calendar = new GregorianCalendar(year, month, dayOfMonth);
        // The MEDIUM style is formatted for the device's default locale.
        String text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.getTime());
        owner.showToday();
        dateButton.setSelected(true);
        dateButton.setText(text);
        owner.loadDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }
}
