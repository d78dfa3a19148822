/*
 * Click handler for the year chart screen whose action code picks the behavior. Code 0 opens a
 * dialog with a year-only date picker limited to the last ten years, and confirming it hands the
 * picker binding and the fragment's third button to DatePickerClickListener with kind 1. Any other
 * code clears the fragment's button selection, marks its second button selected and loads the
 * previous calendar year through loadYear.
 */
package app.chart;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import views.DialogViewBinding;
import com.fenmedex.oure.R;

import java.util.Calendar;

public final class DatePickerClickListener2 implements View.OnClickListener {
    public final int action;
    public final ThermostatYearFragment fragment;

    public DatePickerClickListener2(ThermostatYearFragment thermostatYearFragment, int action) {
        this.action = action;
        this.fragment = thermostatYearFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ThermostatYearFragment fragment = this.fragment;
                Button button = fragment.binding.thirdButton;
                DialogViewBinding dialogBinding = DialogViewBinding.inflateDatePicker(LayoutInflater.from(fragment.getContext()));
                Calendar maxDate = Calendar.getInstance();
                Calendar minDate = Calendar.getInstance();
                // The range runs from this moment back ten years up to now, so neither future
                // years nor older ones can be picked.
                minDate.add(Calendar.YEAR, -10);
                ((DatePicker) dialogBinding.contentView).setMaxDate(maxDate.getTimeInMillis());
                ((DatePicker) dialogBinding.contentView).setMinDate(minDate.getTimeInMillis());
                // Only the year spinner is shown
                try {
                    ((DatePicker) dialogBinding.contentView).findViewById(Resources.getSystem().getIdentifier("day", "id", "android"))
                            .setVisibility(View.GONE);
                    ((DatePicker) dialogBinding.contentView).findViewById(Resources.getSystem().getIdentifier("month", "id", "android"))
                            .setVisibility(View.GONE);
                } catch (Exception ex) {
                    // Hiding relies on the platform's internal "day" and "month" ids; if either
                    // lookup fails the exception is only printed and the dialog still opens,
                    // possibly with those spinners visible.
                    ex.printStackTrace();
                }
                ((DatePicker) dialogBinding.contentView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                String title = fragment.getString(R.string.button_select_year);
                builder.setTitle(title);
                LinearLayout layout = dialogBinding.getRoot();
                builder.setView(layout);
                // OK hands the picker binding and the date button to DatePickerClickListener (kind 1).
                builder.setPositiveButton(android.R.string.ok, new DatePickerClickListener(fragment, dialogBinding, button, 1));
                // Cancel has no listener, so it only dismisses the dialog and nothing is loaded.
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.show();
                return;
            }
            default: {
                ThermostatYearFragment fragment = this.fragment;
                Calendar calendar = Calendar.getInstance();
                fragment.refreshButtons();
                fragment.binding.secondButton.setSelected(true);
                // Subtracting one year from the current date means a click in any month of year Y
                // loads year Y - 1.
                calendar.add(Calendar.YEAR, -1);
                fragment.loadYear(calendar.get(Calendar.YEAR));
                return;
            }
        }
    }
}
