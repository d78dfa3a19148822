/*
 * Handles clicks for a YearChartFragment, choosing its behaviour by the kind fixed at
 * construction. Kind 0 opens a dialog with a year-only date picker limited to the last ten years
 * up to now, and hands the confirmed choice to a DatePickerClickListener. Any other kind resets
 * the fragment to the current year: it refreshes the labels, marks the first button selected and
 * loads that year's data.
 */
package com.fenmedex.app.fragment;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.fenmedex.app.activity.deviceConfig.DatePickerClickListener;
import com.fenmedex.oure.R;

import java.util.Calendar;

import views.DialogViewBinding;

public final class DateSelectClickListener implements View.OnClickListener{
    /**
     * Picks the branch in onClick: 0 opens the picker, and every other value takes the
     * current-year path.
     */
    public final int kind;
    public final YearChartFragment owner;

    public DateSelectClickListener(YearChartFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View p) {
        switch (kind) {
            case 0: {
                Button selectDateButton = owner.binding.thirdButton;
                DialogViewBinding pickerBinding = DialogViewBinding.inflateDatePicker(LayoutInflater.from(owner.getContext()));
                // Both calendars start at the current time and only minDate is moved back, so in
                // year Y the picker allows Y-10 up to today.
                Calendar minDate = Calendar.getInstance();
                Calendar maxDate = Calendar.getInstance();
                minDate.add(Calendar.YEAR, -10);
                ((DatePicker) pickerBinding.contentView).setMaxDate(maxDate.getTimeInMillis());
                ((DatePicker) pickerBinding.contentView).setMinDate(minDate.getTimeInMillis());
                // Hide the day and month spinners so only the year can be picked
                try {
                    ((DatePicker) pickerBinding.contentView).findViewById(Resources.getSystem().getIdentifier("day", "id", "android"))
                            .setVisibility(View.GONE);
                    ((DatePicker) pickerBinding.contentView).findViewById(Resources.getSystem().getIdentifier("month", "id", "android"))
                            .setVisibility(View.GONE);
                } catch (Exception e) {
                    // A failure while hiding the spinners is only logged, so the dialog still
                    // opens, possibly showing day and month as well.
                    e.printStackTrace();
                }
                ((DatePicker) pickerBinding.contentView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // requireContext throws if the fragment is no longer attached, so the click must
                // happen while the owner is attached.
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.requireContext());
                builder.setTitle(R.string.button_select_year);
                LinearLayout root = pickerBinding.getRoot();
                builder.setView(root);
                // Cancel has no listener, so dismissing the dialog leaves the button and the
                // loaded data unchanged.
                builder.setNegativeButton(android.R.string.cancel, null);
                // The OK handler gets the picker binding and the owner's third button along with
                // the owner.
                builder.setPositiveButton(android.R.string.ok, new DatePickerClickListener(owner, pickerBinding, selectDateButton, 6));
                builder.show();
                break;
            }
            default: {
                // Uses the device clock's current year, and no dialog is shown.
                Calendar calendar = Calendar.getInstance();
                owner.updateDateLabels();
                owner.binding.firstButton.setSelected(true);
                owner.loadYearData(calendar.get(Calendar.YEAR));
                break;
            }
        }
    }
}
