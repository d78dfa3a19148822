/*
 * Click handler for a yearly electricity bar chart screen. Mode 0 returns to the current year: it
 * refreshes the date label, marks the current button selected and loads that year's data. Any
 * other mode opens a dialog holding a date picker limited to the last ten years, with its day and
 * month columns hidden, and OK is handled by DatePickerClickListener with code 2.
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

import views.DialogViewBinding;

import java.util.Calendar;
import java.util.Objects;

public final class YearPickerClickListener implements View.OnClickListener {

    /**
     * 0 selects the current-year action; any other value opens the year picker.
     */
    public final int mode;
    public final FragmentDeviceElectricityDataBarChartYear owner;

    public YearPickerClickListener(FragmentDeviceElectricityDataBarChartYear owner, int mode) {

        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {

        switch (mode) {
            case 0:
                FragmentDeviceElectricityDataBarChartYear f = owner;
                Objects.requireNonNull(f);
                Calendar cal = Calendar.getInstance();
                f.updateDateLabel();
                f.binding.buttonCurrent.setSelected(true);
                f.loadYearData(cal.get(Calendar.YEAR));
                break;
            default:
                f = owner;
                Button dateLabel = f.binding.buttonSelectDate;
                DialogViewBinding datePickerBinding = DialogViewBinding.inflateDatePicker(LayoutInflater.from(f.getActivity()));
                Calendar maxCal = Calendar.getInstance();
                Calendar minCal = Calendar.getInstance();
                // The selectable range runs from this moment back to the same day ten years
                // earlier.
                minCal.add(Calendar.YEAR, -10);
                ((DatePicker) (datePickerBinding).contentView).setMaxDate(maxCal.getTimeInMillis());
                ((DatePicker) (datePickerBinding).contentView).setMinDate(minCal.getTimeInMillis());
                // Only the year column is left visible
                try {
                    ((DatePicker) (datePickerBinding).contentView).findViewById(
                            Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
                    ((DatePicker) (datePickerBinding).contentView).findViewById(
                            Resources.getSystem().getIdentifier("month", "id", "android")).setVisibility(View.GONE);
                } catch (Exception e) {
                    // If an id is not found, findViewById yields null and the exception is caught
                    // here. The dialog still opens, with any column not yet hidden left visible.
                    e.printStackTrace();
                }

                ((DatePicker) (datePickerBinding).contentView).setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
                // Descendant focus is blocked on the picker before the dialog is built. OK passes
                // the binding and the date label button to DatePickerClickListener with code 2,
                // and cancel only closes the dialog.
                AlertDialog.Builder dialogPicker = new AlertDialog.Builder(f.requireContext());
                String title = f.getString(R.string.button_select_year);
                dialogPicker.setTitle(title);
                LinearLayout root = (datePickerBinding).getRoot();
                dialogPicker.setView(root);
                dialogPicker.setPositiveButton(android.R.string.ok, new DatePickerClickListener(f,
                        datePickerBinding, dateLabel, 2));
                dialogPicker.setNegativeButton(android.R.string.cancel, null);
                dialogPicker.show();
                break;
        }
    }
}
