/*
 * Handles input on the electricity-price configuration screen, with the int kind fixed at
 * construction choosing the behaviour. As a list click listener it reads which period radio button
 * is checked and opens the time dialog for the clicked row. As an RxJava consumer it either shows
 * a thrown error as a toast or tidies one of three price fields as the user types. Kinds 1, 2 and
 * 3 each serve one price field and apply the same rules, each writing only to its own field.
 */
package app.device.handlers;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceConfig;
import app.ui.widget.ToastUtil;
import com.fenmedex.oure.R;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;
import com.jakewharton.rxbinding4.widget.TextViewTextChangeEvent;

/**
 * kind selects the branch in both methods, and the same value means different things in each: kind
 * 0 is the main period list for clicks but the error toast for accept.
 */
public final class ElectricityPriceListeners implements com.chad.library.adapter.base.listener.OnItemClickListener, Consumer {

    public final int kind;
    public final ActivityDeviceElectricityPriceConfig activity;

    public ElectricityPriceListeners(ActivityDeviceElectricityPriceConfig activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Kind 0 serves the main period list; kind 1 and any other value serve the second list.
        switch (this.kind) {
            case 0:
                ActivityDeviceElectricityPriceConfig peakPeriod = (ActivityDeviceElectricityPriceConfig) this.activity;
                // The checked button sets the second argument: peak passes 3, valley 1, flat 2,
                // and the first argument 0 marks the main list. With nothing checked the id is -1,
                // no case matches and no dialog opens.
                switch (((RadioGroup) peakPeriod.binding.periodRadioGroup).getCheckedRadioButtonId()) {
                    case R.id.radioButtonPeak:
                        peakPeriod.showTimeDialog(0, 3, position);
                        break;
                    case R.id.radioButtonValley:
                        peakPeriod.showTimeDialog(0, 1, position);
                        break;
                    case R.id.radioButtonFlat:
                        peakPeriod.showTimeDialog(0, 2, position);
                        break;
                }
                break;
            case 1:
            default:
                ActivityDeviceElectricityPriceConfig x = (ActivityDeviceElectricityPriceConfig) this
                        .activity;
                // While useOtherPeriod is true, clicks on the second list are ignored.
                if (x.useOtherPeriod) {
                    return;
                }

                // Same mapping as above, but with first argument 1: peak 3, flat 2, valley 1.
                switch (((RadioGroup) x.binding.periodOtherRadioGroup).getCheckedRadioButtonId()) {
                    case R.id.radioButtonPeakOther:
                        x.showTimeDialog(1, 3, position);
                        break;
                    case R.id.radioButtonFlatOther:
                        x.showTimeDialog(1, 2, position);
                        break;
                    case R.id.radioButtonValleyOther:
                        x.showTimeDialog(1, 1, position);
                }
        }
    }

    @Override
    public void accept(Object input) {
        // Kind 0 and any value above 3 take a Throwable and toast its localized message. Kinds 1
        // to 3 take a text change event for the first, second and third price field.
        switch (this.kind) {
            case 0:
                ActivityDeviceElectricityPriceConfig errorActivity = (ActivityDeviceElectricityPriceConfig) this.activity;
                Throwable error = (Throwable) input;
                int DEFAULT_SEGMENT0 = ActivityDeviceElectricityPriceConfig.DEFAULT_SEGMENT;
                Objects.requireNonNull(errorActivity);
                ToastUtil.show(errorActivity, error.getLocalizedMessage());
                break;
            case 1:
                ActivityDeviceElectricityPriceConfig x = (ActivityDeviceElectricityPriceConfig) this.activity;
                TextViewTextChangeEvent event2 = (TextViewTextChangeEvent) input;
                int DEFAULT_SEGMENT = ActivityDeviceElectricityPriceConfig.DEFAULT_SEGMENT;
                Objects.requireNonNull(x);
                // Every check below tests this trimmed snapshot s, not the field as an earlier
                // check may have rewritten it.
                String s = event2.getText().toString().trim();
                // A leading dot is replaced by "0." with the cursor after it, so ".5" becomes
                // "0.".
                if (s.startsWith(".")) {
                    ((EditText) x.binding.priceInputFirst).setText("0.");
                    ((EditText) x.binding.priceInputFirst).setSelection(2);
                }

                // A leading zero may only be followed by a dot: "0.7" stays, while "05" is cut
                // back to "0".
                if (s.startsWith("0") && s.length() > 1) {
                    String c = s.substring(1, 2);
                    if (!c.equals(".")) {
                        ((EditText) x.binding.priceInputFirst).setText(s.subSequence(0, 1));
                        ((EditText) x.binding.priceInputFirst).setSelection(1);
                    }
                }

                // keep at most two decimal places
                if (s.contains(".") && (s.length() - 1 - s.indexOf(".")) > 2) {
                    // Example: "1.2345" has its dot at 1, so 6 - 1 - 1 = 4 decimals. It is cut to
                    // indexOf + 3 = 4 chars, "1.23", and the cursor moves to the end.
                    s = s.subSequence(0, (s.indexOf(".") + 3)).toString();
                    ((EditText) x.binding.priceInputFirst).setText(s);
                    ((EditText) x.binding.priceInputFirst).setSelection(s.length());
                }
                break;
            // Same rules as kind 1, applied to the second price field.
            case 2:
                ActivityDeviceElectricityPriceConfig x7 = (ActivityDeviceElectricityPriceConfig) this.activity;
                TextViewTextChangeEvent event2_7 = (TextViewTextChangeEvent) input;
                int DEFAULT_SEGMENT12 = ActivityDeviceElectricityPriceConfig.DEFAULT_SEGMENT;
                Objects.requireNonNull(x7);
                String s12 = event2_7.getText().toString().trim();
                if (s12.startsWith(".")) {
                    ((EditText) x7.binding.priceInputSecond).setText("0.");
                    ((EditText) x7.binding.priceInputSecond).setSelection(2);
                }

                if (s12.startsWith("0") && s12.length() > 1) {
                    String c8 = s12.substring(1, 2);
                    if (!c8.equals(".")) {
                        ((EditText) x7.binding.priceInputSecond).setText(s12.subSequence(0, 1));
                        ((EditText) x7.binding.priceInputSecond).setSelection(1);
                    }
                }

                if (s12.contains(".") && (s12.length() - 1 - s12.indexOf(".")) > 2) {
                    s12 = s12.subSequence(0, (s12.indexOf(".") + 3)).toString();
                    ((EditText) x7.binding.priceInputSecond).setText(s12);
                    ((EditText) x7.binding.priceInputSecond).setSelection(s12.length());
                    break;
                }
                break;
            // Same rules again, for the third price field.
            case 3:
                ActivityDeviceElectricityPriceConfig x6 = (ActivityDeviceElectricityPriceConfig) this.activity;
                TextViewTextChangeEvent event2_6 = (TextViewTextChangeEvent) input;
                int DEFAULT_SEGMENT5 = ActivityDeviceElectricityPriceConfig.DEFAULT_SEGMENT;
                Objects.requireNonNull(x6);
                String s5 = event2_6.getText().toString().trim();
                if (s5.startsWith(".")) {
                    ((EditText) x6.binding.priceInputThird).setText("0.");
                    ((EditText) x6.binding.priceInputThird).setSelection(2);
                }

                if (s5.startsWith("0") && s5.length() > 1) {
                    String c4 = s5.substring(1, 2);
                    if (!c4.equals(".")) {
                        ((EditText) x6.binding.priceInputThird).setText(s5.subSequence(0, 1));
                        ((EditText) x6.binding.priceInputThird).setSelection(1);
                    }
                }

                if (s5.contains(".") && (s5.length() - 1 - s5.indexOf(".")) > 2) {
                    s5 = s5.subSequence(0, (s5.indexOf(".") + 3)).toString();
                    ((EditText) x6.binding.priceInputThird).setText(s5);
                    ((EditText) x6.binding.priceInputThird).setSelection(s5.length());
                }
                break;
            // Like kind 0, the input must be a Throwable, and its message is toasted.
            default:
                ActivityDeviceElectricityPriceConfig failedActivity = (ActivityDeviceElectricityPriceConfig) this.activity;
                Throwable failure = (Throwable) input;
                int DEFAULT_SEGMENT9 = ActivityDeviceElectricityPriceConfig.DEFAULT_SEGMENT;
                Objects.requireNonNull(failedActivity);
                ToastUtil.show(failedActivity, failure.getLocalizedMessage());
        }
    }
}
