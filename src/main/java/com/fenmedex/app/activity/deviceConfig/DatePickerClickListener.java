/*
 * Handles the positive button of several dialogs across fragments, with kind choosing the
 * behaviour. Kind 0 closes the dialog and starts network configuration with the stored SSID and
 * password strings. Every other kind reads year, month and day from a DatePicker held as a dialog
 * binding's content view, writes a month or year label onto a button, and asks the target fragment
 * to load data for that month or year. Kinds 1 to 6 also refresh the fragment's own date labels
 * and mark the button selected before setting its text, while kind 7 and the default only set the
 * text and load.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.DialogInterface;
import android.text.format.DateUtils;
import android.widget.Button;
import android.widget.DatePicker;

import com.fenmedex.app.fragment.FragmentDeviceElectricityDataBarChartMonth;
import com.fenmedex.app.fragment.FragmentDeviceElectricityDataBarChartYear;
import com.fenmedex.app.fragment.FragmentDeviceThermostatTimeBarChartMonth;
import com.fenmedex.app.fragment.FragmentDeviceThermostatTimeBarChartYear;
import com.fenmedex.app.fragment.HeatAndRunTimeMonthFragment;
import com.fenmedex.app.fragment.ThermostatMonthChartFragment;
import com.fenmedex.app.fragment.YearChartFragment;
import com.fenmedex.app.fragment.YearLineChartFragment;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

import app.device.ui.BaseFragment;
import views.DialogViewBinding;

public final class DatePickerClickListener implements DialogInterface.OnClickListener {
    /**
     * Holds the SSID string for kind 0 and, for every other kind, the DialogViewBinding whose
     * content view is the DatePicker.
     */
    public final Object binding;
    public final int kind;
    /**
     * The fragment that receives the result; its concrete class is fixed by kind and checked only
     * by the cast in onClick.
     */
    public final BaseFragment target;
    /**
     * Holds the password string for kind 0 and, for every other kind, the Button that shows the
     * chosen period.
     */
    public final Object view;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        String formatDateTime;
        switch (this.kind) {
            case 0: {
                WifiConfigFragment fragment = (WifiConfigFragment) this.target;
                String ssid = (String) this.binding;
                String password = (String) this.view;
                int defaultIndex = WifiConfigFragment.DEFAULT_INDEX;
                // Dismisses first so the dialog is already closed when the configuration flow
                // begins.
                dialogInterface.dismiss();
                fragment.startNetworkConfig(ssid, password);
                return;
            }
            case 1: {
                FragmentDeviceElectricityDataBarChartMonth fragment = (FragmentDeviceElectricityDataBarChartMonth) this.target;
                DialogViewBinding binding = (DialogViewBinding) this.binding;
                Button button = (Button) this.view;
                int defaultFlag = FragmentDeviceElectricityDataBarChartMonth.DEFAULT_FLAG;
                // DatePicker and GregorianCalendar both count months from 0, so the picker values
                // go in unchanged; picking March gives month 2 here.
                GregorianCalendar gregorianCalendar = new GregorianCalendar(((DatePicker) binding.contentView).getYear(), ((DatePicker) binding.contentView).getMonth(), ((DatePicker) binding.contentView).getDayOfMonth());
                // Formats the chosen time with the same DateUtils flag set used by the other month
                // cases.
                formatDateTime = DateUtils.formatDateTime(fragment.getContext(), gregorianCalendar.getTimeInMillis(), 65572);
                // Refreshes the fragment's other date labels before this button is marked selected
                // and given the new text.
                fragment.updateDateLabel();
                button.setSelected(true);
                button.setText(formatDateTime);
                // get(1) and get(2) are Calendar.YEAR and Calendar.MONTH; the month is 0-based, so
                // adding 1 passes 1 to 12, for example March gives 2 + 1 = 3.
                fragment.loadMonthData(gregorianCalendar.get(1), gregorianCalendar.get(2) + 1);
                return;
            }
            case 2: {
                FragmentDeviceElectricityDataBarChartYear fragment = (FragmentDeviceElectricityDataBarChartYear) this.target;
                DialogViewBinding binding2 = (DialogViewBinding) this.binding;
                Button button2 = (Button) this.view;
                int defaultFlag = FragmentDeviceElectricityDataBarChartYear.DEFAULT_FLAG;
                GregorianCalendar gregorianCalendar2 = new GregorianCalendar(((DatePicker) binding2.contentView).getYear(), ((DatePicker) binding2.contentView).getMonth(), ((DatePicker) binding2.contentView).getDayOfMonth());
                // Only the year is shown; the picked month and day are used only to build the
                // Date, and the pattern follows the default locale.
                formatDateTime = new SimpleDateFormat("yyyy", Locale.getDefault()).format(gregorianCalendar2.getTime());
                fragment.updateDateLabel();
                button2.setSelected(true);
                button2.setText(formatDateTime);
                // Passes just the year number read from Calendar.YEAR.
                fragment.loadYearData(gregorianCalendar2.get(1));
                return;
            }
            case 3: {
                FragmentDeviceThermostatTimeBarChartMonth fragment = (FragmentDeviceThermostatTimeBarChartMonth) this.target;
                DialogViewBinding binding3 = (DialogViewBinding) this.binding;
                Button button3 = (Button) this.view;
                int defaultTab = FragmentDeviceThermostatTimeBarChartMonth.DEFAULT_TAB;
                GregorianCalendar gregorianCalendar3 = new GregorianCalendar(((DatePicker) binding3.contentView).getYear(), ((DatePicker) binding3.contentView).getMonth(), ((DatePicker) binding3.contentView).getDayOfMonth());
                // Same month formatting as kind 1, here for the thermostat time chart.
                formatDateTime = DateUtils.formatDateTime(fragment.getContext(), gregorianCalendar3.getTimeInMillis(), 65572);
                fragment.refreshDateLabel();
                button3.setSelected(true);
                button3.setText(formatDateTime);
                // Same 0-based month conversion as kind 1, here feeding the thermostat month
                // statistics.
                fragment.loadMonthStatistics(gregorianCalendar3.get(1), gregorianCalendar3.get(2) + 1);
                return;
            }
            case 4: {
                FragmentDeviceThermostatTimeBarChartYear fragment = (FragmentDeviceThermostatTimeBarChartYear) this.target;
                DialogViewBinding binding4 = (DialogViewBinding) this.binding;
                Button button4 = (Button) this.view;
                int defaultTab = FragmentDeviceThermostatTimeBarChartYear.DEFAULT_TAB;
                GregorianCalendar gregorianCalendar4 = new GregorianCalendar(((DatePicker) binding4.contentView).getYear(), ((DatePicker) binding4.contentView).getMonth(), ((DatePicker) binding4.contentView).getDayOfMonth());
                // Year-only text, formatted the same way as kind 2.
                formatDateTime = new SimpleDateFormat("yyyy", Locale.getDefault()).format(gregorianCalendar4.getTime());
                fragment.refreshDateLabel();
                button4.setSelected(true);
                button4.setText(formatDateTime);
                // Loads year statistics from the Calendar.YEAR field alone.
                fragment.loadYearStatistics(gregorianCalendar4.get(1));
                return;
            }
            case 5: {
                ThermostatMonthChartFragment fragment = (ThermostatMonthChartFragment) this.target;
                DialogViewBinding binding5 = (DialogViewBinding) this.binding;
                Button button5 = (Button) this.view;
                int defaultTab = ThermostatMonthChartFragment.DEFAULT_TAB;
                GregorianCalendar gregorianCalendar5 = new GregorianCalendar(((DatePicker) binding5.contentView).getYear(), ((DatePicker) binding5.contentView).getMonth(), ((DatePicker) binding5.contentView).getDayOfMonth());
                formatDateTime = DateUtils.formatDateTime(fragment.getContext(), gregorianCalendar5.getTimeInMillis(), 65572);
                // Kind 5 calls updateButtonStates where the other month kinds call their own label
                // refresh methods.
                fragment.updateButtonStates();
                button5.setSelected(true);
                button5.setText(formatDateTime);
                fragment.loadMonthData(gregorianCalendar5.get(1), gregorianCalendar5.get(2) + 1);
                return;
            }
            case 6: {
                YearChartFragment fragment = (YearChartFragment) this.target;
                DialogViewBinding binding6 = (DialogViewBinding) this.binding;
                Button button6 = (Button) this.view;
                int defaultYear = YearChartFragment.DEFAULT_YEAR;
                GregorianCalendar gregorianCalendar6 = new GregorianCalendar(((DatePicker) binding6.contentView).getYear(), ((DatePicker) binding6.contentView).getMonth(), ((DatePicker) binding6.contentView).getDayOfMonth());
                formatDateTime = new SimpleDateFormat("yyyy", Locale.getDefault()).format(gregorianCalendar6.getTime());
                // Refreshes the year chart's labels before the button gets its new text.
                fragment.updateDateLabels();
                button6.setSelected(true);
                button6.setText(formatDateTime);
                fragment.loadYearData(gregorianCalendar6.get(1));
                return;
            }
            case 7: {
                HeatAndRunTimeMonthFragment fragment = (HeatAndRunTimeMonthFragment) this.target;
                DialogViewBinding binding7 = (DialogViewBinding) this.binding;
                Button button7 = (Button) this.view;
                int defaultValue = HeatAndRunTimeMonthFragment.DEFAULT_VALUE;
                GregorianCalendar gregorianCalendar7 = new GregorianCalendar(((DatePicker) binding7.contentView).getYear(), ((DatePicker) binding7.contentView).getMonth(), ((DatePicker) binding7.contentView).getDayOfMonth());
                // Unlike kinds 1 to 6, this neither refreshes labels nor marks the button
                // selected; it only sets the formatted month text.
                button7.setText(DateUtils.formatDateTime(fragment.getContext(), gregorianCalendar7.getTimeInMillis(), 65572));
                // Uses the same 0-based to 1-based month conversion as the other month kinds.
                fragment.loadMonthData(gregorianCalendar7.get(1), gregorianCalendar7.get(2) + 1);
                return;
            }
            default: {
                YearLineChartFragment fragment = (YearLineChartFragment) this.target;
                DialogViewBinding binding8 = (DialogViewBinding) this.binding;
                Button button8 = (Button) this.view;
                int defaultType = YearLineChartFragment.DEFAULT_TYPE;
                GregorianCalendar gregorianCalendar8 = new GregorianCalendar(((DatePicker) binding8.contentView).getYear(), ((DatePicker) binding8.contentView).getMonth(), ((DatePicker) binding8.contentView).getDayOfMonth());
                // The default branch runs for every kind above 7; it treats the target as a
                // YearLineChartFragment and only sets the year text before loading.
                button8.setText(new SimpleDateFormat("yyyy", Locale.getDefault()).format(gregorianCalendar8.getTime()));
                fragment.loadYearData(gregorianCalendar8.get(1));
                return;
            }
        }
    }

    /**
     * The parameter order differs from the field order: target, then the binding or SSID, then the
     * view or password, then kind.
     */
    public DatePickerClickListener(BaseFragment target, Object binding, Object view, int kind) {
        this.kind = kind;
        this.target = target;
        this.binding = binding;
        this.view = view;
    }
}
