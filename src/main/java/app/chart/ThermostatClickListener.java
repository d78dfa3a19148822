/*
 * Click handler for DalleRaDayFragment buttons, where the action code picks the behaviour. Code 0
 * opens a date picker, and any other code selects the thirdView button and loads the data for the
 * day before today.
 */
package app.chart;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Objects;

public final class ThermostatClickListener implements View.OnClickListener {

    public final int action;
    public final DalleRaDayFragment fragment;

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0: {
                DalleRaDayFragment fragment = this.fragment;
                Button button = (Button) fragment.binding.firstView;
                Calendar calendar = Calendar.getInstance();
                // The picker opens on today's date. The date the user picks goes to
                // DatePickedListener together with the firstView button, which then shows that
                // date.
                DatePickerDialog dialog = new DatePickerDialog(fragment.requireContext(), new DatePickedListener(fragment, button), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                Calendar today = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                // The range that can be picked runs from ten years back up to now, so future dates
                // are disabled.
                startDate.add(Calendar.YEAR, -10);
                DatePicker datePicker = dialog.getDatePicker();
                datePicker.setMaxDate(today.getTimeInMillis());
                datePicker.setMinDate(startDate.getTimeInMillis());
                dialog.show();
                return;
            }

            default: {
                DalleRaDayFragment fragment = this.fragment;
                int defaultMode = DalleRaDayFragment.DEFAULT_MODE;
                Objects.requireNonNull(fragment);
                Calendar calendar = Calendar.getInstance();

                // Selection is reset before thirdView is marked, so thirdView ends up as the
                // selected button.
                fragment.resetSelection();

                Button button = (Button) fragment.binding.thirdView;
                button.setSelected(true);

                // Yesterday
                calendar.add(Calendar.DATE, -1);
                // Calendar.add moves across month and year boundaries, so on the first of a month
                // this loads the last day of the month before. The month is shifted from
                // zero-based to one-based, as loadData expects.
                fragment.loadData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                return;
            }

        }
    }

    public ThermostatClickListener(DalleRaDayFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

}
