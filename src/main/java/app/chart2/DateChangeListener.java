/*
 * Updates a picker dialog's title text with a formatted form of each date the DatePicker reports,
 * choosing the owner type and the DateUtils flags by mode.
 */
package app.chart2;

import app.device.ui2.EnergyStatisticsFragment;
import android.text.format.DateUtils;
import android.widget.DatePicker;
import android.widget.TextView;

import app.binding.PickerDialogBinding;
import app.device.ui.BaseFragment;

import java.util.GregorianCalendar;
import java.util.Objects;

/**
 * Writes the picked date into the dialog's title while the user scrolls. mode 0 expects an
 * EnergyStatisticsFragment owner and any other mode a DeviceRelationsFragment, otherwise the cast
 * throws ClassCastException. The date itself is not stored here.
 */
public final class DateChangeListener implements DatePicker.OnDateChangedListener {
    /**
     * Fixed at construction; 0 selects the first branch, and every other value, negative ones
     * included, falls to default.
     */
    public final int mode;
    public final BaseFragment owner;
    public final PickerDialogBinding binding;

    @Override
    public final void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        switch (mode) {
            case 0: {
                final EnergyStatisticsFragment owner = (EnergyStatisticsFragment) this.owner;
                final PickerDialogBinding binding = this.binding;
                final int tag = EnergyStatisticsFragment.TYPE_NONE;


                // Fails with NullPointerException on a null owner before getContext() is reached.
                Objects.requireNonNull(owner);

                // DatePicker months run 0 to 11, as GregorianCalendar expects, so monthOfYear
                // passes through unchanged; the time part is midnight in the default time zone.
                final GregorianCalendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);

                final TextView chartTime = (TextView) binding.titleText;

                final String text = DateUtils.formatDateTime(owner.getContext(), calendar.getTimeInMillis(), 65540);

                chartTime.setText(text);
                return;
            }
            default: {
                // Unlike case 0, this branch casts the owner to EnergyDataFragment.
                final EnergyDataFragment owner = (EnergyDataFragment) this.owner;
                final PickerDialogBinding binding = this.binding;
                final int tag = EnergyDataFragment.DEFAULT_INDEX;


                Objects.requireNonNull(owner);

                final GregorianCalendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);

                final TextView chartTime = (TextView) binding.titleText;

                // Only the flag value passed to DateUtils differs from case 0, so the two modes
                // show the same date in different formats.
                final String text = DateUtils.formatDateTime(owner.getContext(), calendar.getTimeInMillis(), 65572);

                chartTime.setText(text);
                return;
            }
        }
    }

    public DateChangeListener(BaseFragment owner, PickerDialogBinding binding, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.binding = binding;
    }
}
