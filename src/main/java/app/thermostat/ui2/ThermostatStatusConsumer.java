/*
 * One consumer class for three handlers on the thermostat screen, chosen by kind. Kind 0 sets the
 * temperature text, 1 sets the humidity text, and any other kind toasts an error's localized
 * message.
 */
package app.thermostat.ui2;

import io.reactivex.rxjava3.functions.Consumer;
import app.ui.widget.ToastUtil;

import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610Param;

public final class ThermostatStatusConsumer implements Consumer {

    public final int kind;
    public final ActivityDeviceThermostatKP01C5610Param thermostat;


    public ThermostatStatusConsumer(ActivityDeviceThermostatKP01C5610Param thermostat, int kind) {
        this.kind = kind;
        this.thermostat = thermostat;
    }


    @Override
    public final void accept(Object t) {
        // The object must match the kind: a String for 0 and 1, a Throwable otherwise, or the cast
        // throws.
        switch (kind) {
            case 0:
                thermostat.binding.textTemperature.setText((String) t);
                break;
            case 1:
                thermostat.binding.textHumidity.setText((String) t);
                break;
            default:
                ToastUtil.show(thermostat, ((Throwable) t).getLocalizedMessage());
                break;
        }
    }
}
