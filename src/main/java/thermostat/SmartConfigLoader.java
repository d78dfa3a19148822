/*
 * Rx consumer whose mode chooses between two reactions on the thermostat smart-config screen.
 * Modes 0 and 2 expect a Disposable; they empty the activity's schedule list and push the empty
 * list to its adapter. Mode 1 and every other mode expect a Throwable and toast its localized
 * message. SmartConfigParser only appends to the same list, so clearing it here before parsing
 * keeps a reload from adding entries twice.
 */
package thermostat;

import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatSmartConfig;
import app.ui.widget.ToastUtil;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class SmartConfigLoader implements Consumer<Object> {
    public final int mode;
    public final ActivityDeviceThermostatSmartConfig owner;

    @Override
    public final void accept(Object value) {
        switch (this.mode) {
            case 0:
                ActivityDeviceThermostatSmartConfig activityDeviceThermostatSmartConfig = this.owner;
                Disposable resultEvent = (Disposable) value;
                activityDeviceThermostatSmartConfig.schedules.clear();
                // The adapter is refreshed right after clearing, so it holds no rows until new
                // schedules are added.
                ActivityDeviceThermostatSmartConfig.ScheduleAdapter.updateItems(activityDeviceThermostatSmartConfig.adapter, activityDeviceThermostatSmartConfig.schedules);
                return;
            case 1:
                ActivityDeviceThermostatSmartConfig activityDeviceThermostatSmartConfig2 = this.owner;
                Throwable th = (Throwable) value;
                int i = ActivityDeviceThermostatSmartConfig.DEFAULT_VALUE;
                // Throws NullPointerException if the activity is null, before any toast is shown.
                Objects.requireNonNull(activityDeviceThermostatSmartConfig2);
                ToastUtil.show(activityDeviceThermostatSmartConfig2, th.getLocalizedMessage());
                return;
            case 2:
                ActivityDeviceThermostatSmartConfig activityDeviceThermostatSmartConfig3 = this.owner;
                Disposable resultEvent2 = (Disposable) value;
                activityDeviceThermostatSmartConfig3.schedules.clear();
                // Same reset as mode 0, so either mode can be used to empty the list before a
                // load.
                ActivityDeviceThermostatSmartConfig.ScheduleAdapter.updateItems(activityDeviceThermostatSmartConfig3.adapter, activityDeviceThermostatSmartConfig3.schedules);
                return;
            default:
                ActivityDeviceThermostatSmartConfig activityDeviceThermostatSmartConfig4 = this.owner;
                Throwable th2 = (Throwable) value;
                int i2 = ActivityDeviceThermostatSmartConfig.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceThermostatSmartConfig4);
                ToastUtil.show(activityDeviceThermostatSmartConfig4, th2.getLocalizedMessage());
                return;
        }
    }

    public SmartConfigLoader(ActivityDeviceThermostatSmartConfig activityDeviceThermostatSmartConfig, int i) {
        this.mode = i;
        this.owner = activityDeviceThermostatSmartConfig;
    }
}
