/*
 * RxJava consumer that pushes observed thermostat state into the screen's views, with kind
 * choosing the target and the expected value type. Kinds 0 to 9 bind an Integer, Boolean or String
 * to icons, buttons and titles; 10 and 11 show an error's message as a toast; 12 and any other
 * kind step the override temperature down or up by one. The steppers start from the current
 * override, falling back to the set temperature, and write the clamped result back into the
 * override.
 */
package app.thermostat.ui3;

import android.view.View;

import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520Activity;

import java.util.Optional;

import app.ui.widget.ToastUtil;
import app.util.ViewUtils;
import io.reactivex.rxjava3.functions.Consumer;

public final class ThermostatUpdateHandler implements Consumer {

    public final int kind;
    public final KP01C1520Activity activity;

    public ThermostatUpdateHandler(KP01C1520Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0:
                activity.binding.iconImage.setImageLevel((Integer) obj);
                return;
            case 1:
                activity.binding.powerIcon.setVisibility(((Boolean) obj) ? View.VISIBLE : View.GONE);
                return;
            case 2:
                activity.binding.lockIcon.setVisibility((Boolean) obj ? View.VISIBLE : View.GONE);
                return;
            case 3:
                // Inverted compared with the icon cases: true hides the spacer.
                activity.binding.topSpacer.setVisibility((Boolean) obj ? View.GONE : View.VISIBLE);
                return;
            case 4:
                activity.binding.powerButton.setEnabled((Boolean) obj);
                return;
            case 5:
                activity.binding.modeButton.setSelected((Boolean) obj);
                return;
            case 6:
                activity.binding.lockButton.setSelected((Boolean) obj);
                return;
            case 7:
                activity.binding.titleText.setText((String) obj);
                activity.binding.subtitleText.setText((String) obj);
                return;
            case 8:
                activity.binding.titleText.setText((String) obj);
                activity.binding.subtitleText.setText((String) obj);
                return;
            case 9:
                activity.binding.iconImage.setVisibility((Boolean) obj ? View.VISIBLE : View.GONE);
                return;
            case 12: {
                // one step down, not below the minimum temperature
                int lowered = ((Integer) ((Optional) activity.tempOverride.getValue()).orElse((Integer) activity.tempSet.getValue())).intValue() - 1;
                // E.g. override empty, set 18, minimum 16: 18 - 1 = 17 is stored; starting from 16
                // it stays 16.
                ViewUtils.setOptionalValue(Math.max(((Integer) activity.tempMin.getValue()).intValue(), lowered), activity.tempOverride);
                return;
            }
            case 10:
                // Used as the error path of the timezone request in ActivityResultHandler.
                ToastUtil.show(activity, ((Throwable) obj).getLocalizedMessage());
                return;
            case 11:
                ToastUtil.show(activity, ((Throwable) obj).getLocalizedMessage());
                return;
            // Any kind other than 0 to 12 steps up; e.g. an override of 22 becomes 23, while 35
            // stays 35.
            default:
                // one step up, not above 35
                ViewUtils.setOptionalValue(Math.min(35, ((Integer) ((Optional) activity.tempOverride.getValue()).orElse((Integer) activity.tempSet.getValue())).intValue() + 1),
                        activity.tempOverride);
                return;
        }
    }
}
