/*
 * Rx error consumer for the time-period screen: each mode casts the incoming object to Throwable
 * and shows its localized message as a toast. All four branches do the same thing, so the mode
 * value has no effect on what is shown.
 */
package app.device.handlers;

import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeConfig;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;
import app.ui.widget.ToastUtil;

public final class TimeConfigErrorHandler implements Consumer {

    /**
     * Selects one of four branches that all show the same toast.
     */
    public final int mode;
    public final ActivityDeviceThermostatKD5P601TimeConfig activity;

    public TimeConfigErrorHandler(ActivityDeviceThermostatKD5P601TimeConfig activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void accept(Object object) {
        switch (mode) {
            case 0:
                ActivityDeviceThermostatKD5P601TimeConfig config = activity;
                // The argument must be a Throwable; anything else throws ClassCastException inside
                // the handler.
                Throwable throwable = (Throwable) object;
                final int MODE = ActivityDeviceThermostatKD5P601TimeConfig.DEFAULT_INDEX;
                // requireNonNull throws NullPointerException before any toast if the handler was
                // built without an activity.
                Objects.requireNonNull(config);
                ToastUtil.show(config, throwable.getLocalizedMessage());
                break;

            case 1:
                ActivityDeviceThermostatKD5P601TimeConfig timeConfig1 = activity;
                Throwable error = (Throwable) object;
                final int MODE1 = ActivityDeviceThermostatKD5P601TimeConfig.DEFAULT_INDEX;
                Objects.requireNonNull(timeConfig1);
                ToastUtil.show(timeConfig1, error.getLocalizedMessage());
                break;

            case 2:
                ActivityDeviceThermostatKD5P601TimeConfig timeConfig2 = activity;
                Throwable exception = (Throwable) object;
                final int MODE2 = ActivityDeviceThermostatKD5P601TimeConfig.DEFAULT_INDEX;
                Objects.requireNonNull(timeConfig2);
                ToastUtil.show(timeConfig2, exception.getLocalizedMessage());
                break;

            default:
                ActivityDeviceThermostatKD5P601TimeConfig timeConfig3 = activity;
                Throwable error3 = (Throwable) object;
                final int MODE3 = ActivityDeviceThermostatKD5P601TimeConfig.DEFAULT_INDEX;
                Objects.requireNonNull(timeConfig3);
                ToastUtil.show(timeConfig3, error3.getLocalizedMessage());
                break;

        }
    }
}
