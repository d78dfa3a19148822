/*
 * Rx error consumer for the smart-config schedule adapter that shows the received throwable's
 * localized message as a toast on the adapter's activity. The mode passed to the constructor
 * selects a branch, but every branch shows the same toast. Modes 0 and 2 also require the activity
 * to be non-null first.
 */
package thermostat;

import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatSmartConfig;
import app.ui.widget.ToastUtil;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

public final class SmartConfigErrorHandler implements Consumer {
    public final int mode;
    public final ActivityDeviceThermostatSmartConfig.ScheduleAdapter owner;

    @Override
    public final void accept(Object value) {
        switch (this.mode) {
            case 0:
                ActivityDeviceThermostatSmartConfig.ScheduleAdapter adapter = this.owner;
                // The value must be a Throwable; any other type fails the cast.
                Throwable th = (Throwable) value;
                ActivityDeviceThermostatSmartConfig activity = adapter.activity;
                int i = ActivityDeviceThermostatSmartConfig.DEFAULT_VALUE;
                // A null activity throws NullPointerException here and never reaches ToastUtil.
                Objects.requireNonNull(activity);
                ToastUtil.show(activity, th.getLocalizedMessage());
                return;
            case 1:
                ActivityDeviceThermostatSmartConfig.ScheduleAdapter adapter2 = this.owner;
                Throwable th2 = (Throwable) value;
                // Mode 1 and any mode other than 0 and 2 pass the activity straight to ToastUtil,
                // with no null check.
                ToastUtil.show(adapter2.activity, th2.getLocalizedMessage());
                return;
            case 2:
                ActivityDeviceThermostatSmartConfig.ScheduleAdapter adapter3 = this.owner;
                Throwable th3 = (Throwable) value;
                ActivityDeviceThermostatSmartConfig activity2 = adapter3.activity;
                int i2 = ActivityDeviceThermostatSmartConfig.DEFAULT_VALUE;
                Objects.requireNonNull(activity2);
                ToastUtil.show(activity2, th3.getLocalizedMessage());
                return;
            default:
                ActivityDeviceThermostatSmartConfig.ScheduleAdapter adapter4 = this.owner;
                Throwable th4 = (Throwable) value;
                ToastUtil.show(adapter4.activity, th4.getLocalizedMessage());
                return;
        }
    }

    public SmartConfigErrorHandler(ActivityDeviceThermostatSmartConfig.ScheduleAdapter scheduleAdapter, int i) {
        this.mode = i;
        this.owner = scheduleAdapter;
    }
}
