/*
 * Reacts to the single price screen's streams, with the constructor's id choosing the branch: id 1
 * tidies the price typed into gpsLayoutView, and every other id treats the item as a Throwable and
 * shows its localized message in a toast.
 */
package app.device.handlers;

import android.widget.EditText;

import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceSingleSet;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;
import com.jakewharton.rxbinding4.widget.TextViewTextChangeEvent;

/**
 * 设备设置 - 电价设置
 */
public final class ElectricityPriceSingleSetListener implements Consumer {

    public final int id;
    public final ActivityDeviceElectricityPriceSingleSet activity;

    public ElectricityPriceSingleSetListener(ActivityDeviceElectricityPriceSingleSet activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        // Id 0 and any id other than 1 run the same toast branch, so the item must be a Throwable
        // or the cast fails.
        switch (id) {
            case 0:
                ToastUtil.show(activity, ((Throwable) o).getLocalizedMessage());
                return;
            case 1:
                onPriceChanged((TextViewTextChangeEvent) o);
                return;
            default:
                ToastUtil.show(activity, ((Throwable) o).getLocalizedMessage());
                return;
        }
    }

    /**
     * A leading dot becomes "0.", a leading zero not followed by a dot collapses to "0" ("07"
     * gives "0"), and more than two decimals are cut ("3.456" gives "3.45"). Each test reads the
     * event's original trimmed text, so a later rewrite can replace an earlier one.
     */
    private void onPriceChanged(TextViewTextChangeEvent textChangeEvent) {
        String content = textChangeEvent.getText().toString();
        String contentTrim = content.trim();
        if (contentTrim.startsWith(".")) {
            ((EditText) activity.binding.gpsLayoutView).setText("0.");
            ((EditText) activity.binding.gpsLayoutView).setSelection(2);
        }
        if (contentTrim.startsWith("0") && contentTrim.length() > 1) {
            if (!contentTrim.substring(1, 2).equals(".")) {
                ((EditText) activity.binding.gpsLayoutView).setText(contentTrim.subSequence(0, 1));
                ((EditText) activity.binding.gpsLayoutView).setSelection(1);
            }
        }
        if (contentTrim.contains(".") && contentTrim.length() - 1 - contentTrim.indexOf(".") > 2) {
            CharSequence charSequence = contentTrim.subSequence(0, contentTrim.indexOf(".") + 3);
            ((EditText) activity.binding.gpsLayoutView).setText(charSequence);
            ((EditText) activity.binding.gpsLayoutView).setSelection(charSequence.length());
        }
    }

}
