/*
 * Binds thermostat screen state to views, with one instance per binding, selected by kind. As a
 * Consumer, kind picks which view an emitted value updates or which temperature step to apply. As
 * a Function, kind maps an integer to a mode label, a background or an icon. test ignores kind.
 * accept and apply number their kinds separately, so the same kind value can mean different things
 * to each.
 */
package app.thermostat.listener2;

import android.text.TextUtils;
import android.view.View;

import app.util.ViewUtils;

import com.fenmedex.app.device.thermostat.kp1c1900.ActivityDeviceThermostatKP1C1900;
import com.fenmedex.oure.R;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Function;


public final class ThermostatBinding implements Consumer, Predicate, Function {

    /**
     * accept handles kinds 0 to 10 and sends every other value to the lock button. apply handles
     * kinds 1 and 2 and maps every other value to an icon.
     */
    public final int kind;
    public final ActivityDeviceThermostatKP1C1900 thermostat;

    public ThermostatBinding(ActivityDeviceThermostatKP1C1900 thermostat, int kind) {
        this.kind = kind;
        this.thermostat = thermostat;
    }

    @Override
    public void accept(Object param1) {
        switch (kind) {
            case 0:{
                // 监听
                // Lower the pending temperature by one, falling back to the current setting, not below 5
                ViewUtils.emitOptionalInt(Math.max(5, ((java.util.Optional<Integer>) thermostat.optionalState.getValue()).orElse((Integer) thermostat.modeState.getValue()) - 1), thermostat.optionalState);
                break;
            }
            case 1:{
                // 监听
                // Raise the pending temperature by one, falling back to the current setting, not above 35
                ViewUtils.emitOptionalInt(Math.min(35, ((java.util.Optional<Integer>) thermostat.optionalState.getValue()).orElse((Integer) thermostat.modeState.getValue()) + 1), thermostat.optionalState);
                break;
            }
            // The power button stays usable while off; its selected state follows the flag.
            case 2:{
                // 监听
                Boolean active = (Boolean) param1;
                thermostat.binding.buttonPower.setEnabled(true);
                thermostat.binding.buttonPower.setSelected(active);
                break;
            }
            case 3: {
                // 监听
                thermostat.binding.textCurrentTemp.setText((String) param1);
                break;
            }
            case 4: {
                // 监听
                thermostat.binding.viewBackground.setBackgroundColor((Integer) param1);
                break;
            }
            case 5: {
                // 监听
                thermostat.binding.textTemperature.setText((String) param1);
                break;
            }
            case 6: {
                // 监听
                thermostat.binding.imageStatus.setImageLevel((Integer) param1);
                break;
            }
            case 7: {
                // 监听
                Boolean visible = (Boolean) param1;
                thermostat.binding.layoutStatus.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            }
            case 8: {
                // 监听
                Boolean enabled = (Boolean) param1;
                thermostat.binding.buttonFan.setEnabled(enabled);
                break;
            }
            case 9: {
                // 监听
                String str = (String) param1;
                thermostat.binding.textMessage.setText(str);
                // Null or empty text hides the message line instead of showing a blank one.
                thermostat.binding.textMessage.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
                break;
            }
            case 10: {
                // 监听
                Boolean enabled = (Boolean) param1;
                thermostat.binding.buttonMode.setEnabled(enabled);
                break;
            }
            default:{
                // 监听
                thermostat.binding.buttonLock.setSelected((Boolean) param1);
                break;
            }
        }
    }

    @Override
    public boolean test(Object param1) {
        // Returns true only while no pending temperature is set, or while it holds -1. For
        // example, an empty Optional yields -1, so the result is true.
        return (Integer) ((java.util.Optional<Integer>) this.thermostat.optionalState.getValue()).orElse(-1) == -1;
    }

    @Override
    public Object apply(Object param1) {
        String str;
        switch (kind){
            case 1:{
                Integer num = (Integer) param1;
                // Values 0 to 3 each map to a string resource. Any other value, such as 4 or -1,
                // yields an empty string.
                if (num == 0) {
                    str = this.thermostat.getString(R.string.text_refrigeration);
                } else if (num == 1) {
                    str = this.thermostat.getString(R.string.text_hot);
                } else if (num == 2) {
                    str = this.thermostat.getString(R.string.text_ac_fan);
                } else if (num == 3) {
                    str = this.thermostat.getString(R.string.text_dehumidification);
                } else {
                    str = "";
                }
                return str;
            }
            case 2:{
                Integer index = (Integer) param1;
                // Out-of-range indexes fall back to entry 0. With four backgrounds, both 4 and -1
                // return the first one.
                return this.thermostat.backgroundIds.get(index < this.thermostat.backgroundIds.size() && index >= 0 ? index : 0);
            }
            default:{
                Integer index = (Integer) param1;
                // Icons use the same fallback: any index outside the list returns the first icon
                // id.
                return this.thermostat.iconIds.get(index < this.thermostat.iconIds.size() && index >= 0 ? index : 0);
            }
        }
    }
}
