/*
 * One Rx consumer serves three callbacks of the electricity price screen, chosen by mode. Mode 0
 * takes a JSON response and fills the date range label and both price fields from its "normal_p"
 * array. Mode 1 takes text-change events from the first price field and rewrites the text so it
 * keeps a single leading zero and at most two fraction digits. Any other mode closes the activity.
 * All branches write straight into the activity's public fields and view binding, so they need to
 * run on the main thread, as Android views require.
 */
package app.device.handlers;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceSingleSet;
import com.fenmedex.oure.R;

import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import com.jakewharton.rxbinding4.widget.TextViewTextChangeEvent;
import io.reactivex.rxjava3.functions.Consumer;

public final class ElectricityPriceHandler implements Consumer {

    /**
     * 0 handles the price response, 1 handles edits of the first price, and any other value closes
     * the screen.
     */
    public final int mode;
    public final ActivityDeviceElectricityPriceSingleSet activity;

    public ElectricityPriceHandler(ActivityDeviceElectricityPriceSingleSet activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void accept(Object object) {
        switch (mode) {
            case 0:
                ActivityDeviceElectricityPriceSingleSet singleSet = this.activity;
                JsonNode response = (JsonNode) object;
                final int DEFAULT_INDEX = ActivityDeviceElectricityPriceSingleSet.DEFAULT_INDEX;
                Objects.requireNonNull(singleSet);
                // "normal_p" is read as a four-element array: start and end time in epoch seconds,
                // then two prices in hundredths; missing elements read as 0, so a price of 85 is
                // shown as 0.85.
                JsonNode normalP = response.path("normal_p");
                if (normalP != null) {
                    long dateStart = normalP.path(0).asLong(0);
                    long dateEnd = normalP.path(1).asLong(0);
                    int price = normalP.path(2).asInt(0);
                    int priceD = normalP.path(3).asInt(0);
                    // When both times are 0 the date fields and the range label keep their old
                    // values, but the two prices below are still written.
                    if (dateStart != 0 || dateEnd != 0) {
                        Calendar mStart = Calendar.getInstance();
                        // Seconds are multiplied by 1000 to get milliseconds; the calendar uses
                        // the device's default time zone, so month and day depend on it.
                        mStart.setTimeInMillis(dateStart * 1000);

                        Calendar mEnd = Calendar.getInstance();
                        mEnd.setTimeInMillis(dateEnd * 1000);

                        // Calendar.MONTH is zero-based, hence the +1; these four fields receive
                        // start month, start day, end month and end day, in that order.
                        singleSet.selectedPeriod = mStart.get(Calendar.MONTH) + 1;
                        singleSet.selectedPriceIndex = mStart.get(Calendar.DATE);
                        singleSet.selectedOtherPriceIndex = mEnd.get(Calendar.MONTH) + 1;
                        singleSet.selectedSavePriceIndex = mEnd.get(Calendar.DATE);

                        // A range of January 1 to December 31 is shown as the whole-year label and
                        // disables the second price; any other range enables it again.
                        if (singleSet.selectedPeriod == 1 && singleSet.selectedPriceIndex == 1
                                && singleSet.selectedOtherPriceIndex == 12 && singleSet.selectedSavePriceIndex == 31) {
                            ((TextView) singleSet.binding.textDateRange).setText(singleSet.getString(R.string.text_year));
                            ((TextView) singleSet.binding.textSecondPriceLabel).setEnabled(false);
                            ((TextView) singleSet.binding.textSecondPriceUnit).setEnabled(false);
                            ((EditText) singleSet.binding.editSecondPrice).setEnabled(false);
                        } else {
                            // Months are shifted back by one for the array lookup; e.g. start
                            // month 3 and day 15 print the third month name followed by 15.
                            String[] mstring = singleSet.getResources().getStringArray(R.array.array_month_long);
                            ((TextView) singleSet.binding.textDateRange).setText(String.format(Locale.getDefault(), "%s%d~%s%d",
                                    mstring[singleSet.selectedPeriod - 1], singleSet.selectedPriceIndex,
                                    mstring[singleSet.selectedOtherPriceIndex - 1], singleSet.selectedSavePriceIndex));

                            ((TextView) singleSet.binding.textSecondPriceLabel).setEnabled(true);
                            ((TextView) singleSet.binding.textSecondPriceUnit).setEnabled(true);
                            ((EditText) singleSet.binding.editSecondPrice).setEnabled(true);
                        }
                    }
                    ((EditText) singleSet.binding.editFirstPrice).setText(String.format(Locale.getDefault(), "%.2f", price * 0.01f));
                    ((EditText) singleSet.binding.editSecondPrice).setText(String.format(Locale.getDefault(), "%.2f", priceD * 0.01f));
                }
                break;

            case 1:
                ActivityDeviceElectricityPriceSingleSet electricityPriceSingleSet = this.activity;
                TextViewTextChangeEvent textChangeEvent = (TextViewTextChangeEvent) object;
                final int DEFAULT_INDEX2 = ActivityDeviceElectricityPriceSingleSet.DEFAULT_INDEX;
                Objects.requireNonNull(electricityPriceSingleSet);
                // The checks below run one after another on the same trimmed text, so more than
                // one of them may rewrite the field in a single event.
                String temp = textChangeEvent.getText().toString().trim();
                // A leading dot becomes "0." with the cursor after it; e.g. ".5" is replaced by
                // "0." and the typed digit is dropped.
                if (temp.startsWith(".")) {
                    ((EditText) electricityPriceSingleSet.binding.editFirstPrice).setText("0.");
                    ((EditText) electricityPriceSingleSet.binding.editFirstPrice).setSelection(2);
                }
                if (temp.startsWith("0")) {
                    // A zero followed by anything but a dot is cut to the single zero; e.g. "05"
                    // becomes "0", while "0.5" is kept.
                    if (temp.length() > 1 && !temp.substring(1, 2).equals(".")) {
                        ((EditText) electricityPriceSingleSet.binding.editFirstPrice).setText(temp.subSequence(0, 1));
                        ((EditText) electricityPriceSingleSet.binding.editFirstPrice).setSelection(1);
                    }
                }
                if (temp.contains(".")) {
                    // Counts digits after the dot; more than two are truncated, e.g. "1.234"
                    // becomes "1.23" with the cursor at its end.
                    if (temp.length() - 1 - temp.indexOf(".") > 2) {
                        CharSequence charSequence = temp.subSequence(0, temp.indexOf(".") + 3);
                        ((EditText) electricityPriceSingleSet.binding.editFirstPrice).setText(charSequence);
                        ((EditText) electricityPriceSingleSet.binding.editFirstPrice).setSelection(charSequence.length());
                    }
                }
                break;

            default:
                Activity activity = this.activity;
                JsonNode res = (JsonNode) object;
                final int DEFAULT_INDEX3 = ActivityDeviceElectricityPriceSingleSet.DEFAULT_INDEX;
                // The argument is cast to JsonNode but never read; reaching this branch simply
                // closes the screen.
                activity.finish();
                break;

        }
    }
}
