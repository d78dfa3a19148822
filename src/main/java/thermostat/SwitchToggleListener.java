/*
 * Listener for the thermostat smart-config on/off switch that sends the new state to the device
 * each time the switch changes. onClicked is empty, so only onSwitchChanged triggers a request.
 */
package thermostat;

import com.fenmedex.app.SlipButton;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatSmartConfig;
import app.boiler.ResultDispatcher;
import app.chart.ResultConsumer;
import app.api.DeviceRequests;
import autodispose2.MaybeSubscribeProxy;

public final class SwitchToggleListener implements SlipButton.OnSwitchListener {
    public final ActivityDeviceThermostatSmartConfig owner;

    @Override
    public final void onClicked() {
    }

    @Override
    public final void onSwitchChanged(boolean checked) {
        ActivityDeviceThermostatSmartConfig activity = this.owner;
        // The request carries the device id and info, the new checked state, the flags from
        // collectPackedFlags and the current workMode. Errors go to ResultDispatcher and are then
        // swallowed by onErrorComplete, so the bare subscribe() never receives an error. The
        // subscription's lifetime is scoped through bindUntilDestroy.
        int i = ActivityDeviceThermostatSmartConfig.DEFAULT_VALUE;
        ((MaybeSubscribeProxy)
                DeviceRequests.setSmartConfig(activity.device.deviceId, activity.device.info, checked, ActivityDeviceThermostatSmartConfig.collectPackedFlags(activity), this.owner.workMode)
                        .doOnSuccess(ResultConsumer.IGNORE_NODE_28)
                        .doOnError(new ResultDispatcher(this, 24))
                        .onErrorComplete()
                        .to(this.owner.bindUntilDestroy()))
                .subscribe();
    }

    public SwitchToggleListener(ActivityDeviceThermostatSmartConfig activityDeviceThermostatSmartConfig) {
        this.owner = activityDeviceThermostatSmartConfig;
    }
}
