/*
 * Handles a date chosen in the picker. It shows the date in medium format on the button it was
 * built with, marks that button selected after the fragment's resetSelection, and asks the
 * fragment to load that day.
 */
package app.chart;

import android.app.DatePickerDialog;
import android.widget.Button;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Objects;

public final class DatePickedListener implements DatePickerDialog.OnDateSetListener {
    public final DalleRaDayFragment fragment;
    public final Button button;

    public DatePickedListener(DalleRaDayFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        DalleRaDayFragment fragment = this.fragment;
        Button button = this.button;
        int defaultMode = DalleRaDayFragment.DEFAULT_MODE;
        Objects.requireNonNull(fragment);
        Calendar calendar = new GregorianCalendar(year, month, dayOfMonth);
        String dateFormatted = DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.getTime());

        fragment.resetSelection();
        button.setSelected(true);
        button.setText(dateFormatted);

        // Calendar months start at zero but loadData receives a month starting at one, so March
        // arrives as 2 and is loaded as 3.
        fragment.loadData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

}
