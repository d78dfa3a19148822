/*
 * Rx consumer for the peak-valley switch screen, branching on mode. Mode 0 applies loaded JSON
 * state to the switch and the saved-amount text. Mode 1 reacts to switch changes by sending the
 * new "fg_open" value through DeviceApi.setDeviceParams. That request uses
 * ErrorLogConsumer.PRINT_TRACE_S for success and a new mode 2 instance of this class for errors,
 * and the default branch shows the error as a toast.
 */
package app.device.handlers;

import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDevicePeakValleySwitch;

import java.util.Locale;
import java.util.Objects;

import app.api.DeviceApi;
import io.reactivex.rxjava3.functions.Consumer;
import app.json.JsonUtils;
import app.json.RxAdapters;
import app.selraria.ErrorLogConsumer;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.core.Maybe;
import app.ui.widget.ToastUtil;

public final class PeakValleySwitchHandler implements Consumer {

    public final int mode;
    public final ActivityDevicePeakValleySwitch activity;

    public PeakValleySwitchHandler(ActivityDevicePeakValleySwitch activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void accept(Object object) {
        switch (mode) {
            case 0:
                ActivityDevicePeakValleySwitch devicePeakValleySwitch = this.activity;
                JsonNode res = (JsonNode) object;
                final int DEFAULT_IMODE = ActivityDevicePeakValleySwitch.DEFAULT_MODE;
                Objects.requireNonNull(devicePeakValleySwitch);
                // Missing fields fall back to off and 0, so an empty response shows the switch
                // unchecked and ¥0.00.
                boolean isOpen = res.path("fg_open").asBoolean(false);
                ((SwitchCompat) devicePeakValleySwitch.binding.switchPeakValley).setChecked(isOpen);
                double E_price = res.path("E_price_save").asDouble(0);
                ((TextView) devicePeakValleySwitch.binding.textSavedAmount).setText(String.format(Locale.getDefault(),"¥%.2f", E_price));
                break;

            case 1:
                ActivityDevicePeakValleySwitch valleySwitch = this.activity;
                Boolean isChecked = (Boolean) object;
                // The isPressed check limits requests to changes made while the user is touching
                // the switch; a change made in code while the view is not pressed sends nothing.
                if (((SwitchCompat) valleySwitch.binding.switchPeakValley).isPressed()) {
                    ObjectNode objectNode = JsonUtils.newObjectNode().put("fg_open", isChecked);
                    // The request goes through RxAdapters.autoDispose for this activity before
                    // subscribing; the first consumer gets the success value, the second gets any
                    // error.
                    Maybe apiRequest = DeviceApi.setDeviceParams(valleySwitch.device.deviceId, valleySwitch.device.info, objectNode);
                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(valleySwitch))
                            .apply(apiRequest))
                            .subscribe(ErrorLogConsumer.PRINT_TRACE_S,  new PeakValleySwitchHandler(valleySwitch, 2));
                }
                break;

            default:
                ActivityDevicePeakValleySwitch switchError = this.activity;
                Throwable exception = (Throwable) object;
                final int DEFAULT_IMODE4 = ActivityDevicePeakValleySwitch.DEFAULT_MODE;
                Objects.requireNonNull(switchError);
                // Shows the error's localized message; this is the error path of the request made
                // in mode 1.
                ToastUtil.show(switchError, exception.getLocalizedMessage());
                break;

        }
    }
}
