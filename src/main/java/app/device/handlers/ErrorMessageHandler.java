/*
 * Shows an RxJava error to the user: accept casts the emitted value to a Throwable and passes its
 * localized message to ToastUtil, using the activity held by the wrapped time-list adapter as the
 * context. Both branches of the mode switch do the same work, so every mode gives the same toast.
 */
package app.device.handlers;

import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeList;
import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorMessageHandler implements Consumer {
    public final int mode;
    public final ActivityDeviceThermostatKD5P601TimeList.TimeAdapter holder;

    public ErrorMessageHandler(ActivityDeviceThermostatKD5P601TimeList.TimeAdapter holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void accept(Object value) {
        switch (mode) {
            case 0: {
                ActivityDeviceThermostatKD5P601TimeList.TimeAdapter adapter = this.holder;
                // The value must be a Throwable; any other type throws ClassCastException here.
                Throwable error = (Throwable) value;
                ActivityDeviceThermostatKD5P601TimeList activity = adapter.activity;
                ToastUtil.show(activity, error.getLocalizedMessage());
                return;
            }
            default: {
                ActivityDeviceThermostatKD5P601TimeList.TimeAdapter adapter = this.holder;
                Throwable error = (Throwable) value;
                ActivityDeviceThermostatKD5P601TimeList activity = adapter.activity;
                ToastUtil.show(activity, error.getLocalizedMessage());
            }
        }
    }
}
