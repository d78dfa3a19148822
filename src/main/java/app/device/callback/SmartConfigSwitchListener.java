/*
 * Sends the smart config on/off switch state to the server for the screen's device, along with its
 * times and work mode. Errors pass to a result dispatcher, and the subscription is tied to the
 * screen's lifetime.
 */
package app.device.callback;

import com.fenmedex.app.SlipButton;
import app.api.DeviceRequests;
import app.boiler.ResultDispatcher;
import app.chart.ResultConsumer;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACSmartConfig;
import autodispose2.MaybeSubscribeProxy;

public final class SmartConfigSwitchListener implements SlipButton.OnSwitchListener {


    public final ActivityDeviceInfraredACSmartConfig activity;

    @Override
    public final void onSwitchChanged(final boolean input) {

        var activity1 = this.activity;
        var d = activity1.device;
        // The request carries the device id and info, the new switch state, the times from
        // getTimes and the screen's work mode. onErrorComplete turns a failure into a plain
        // completion after ResultDispatcher variant 7 has seen it, so no error reaches subscribe.
        // The to call with bindUntilDestroy ties the call to the activity.
        var r = (MaybeSubscribeProxy) DeviceRequests.setSmartConfig(d.deviceId, d.info, input, ActivityDeviceInfraredACSmartConfig.getTimes(activity1), this.activity.workMode).doOnSuccess(ResultConsumer.IGNORE_NODE_16).doOnError(new ResultDispatcher(this, 7)).onErrorComplete().to(this.activity.bindUntilDestroy());

        r.subscribe();
    }

    @Override
    public final void onClicked() {

    }
    public SmartConfigSwitchListener(final ActivityDeviceInfraredACSmartConfig activity) {
        this.activity = activity;
    }
}
