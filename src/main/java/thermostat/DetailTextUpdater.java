/*
 * Rx consumer that writes each string it receives into a text view of the owning thermostat detail
 * activity; the mode fixed at construction picks the view. Mode 0 targets textPrimary and every
 * other mode targets textSecondary.
 */
package thermostat;

import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderModeDetail;
import io.reactivex.rxjava3.functions.Consumer;

public final class DetailTextUpdater implements Consumer {
    public final int mode;
    public final ActivityDeviceThermostatHighOrderModeDetail owner;

    @Override
    public final void accept(Object value) {
        // The value is cast to String, so any other type fails with ClassCastException before a
        // view is touched.
        switch (this.mode) {
            case 0:
                ActivityDeviceThermostatHighOrderModeDetail activityDeviceThermostatHighOrderModeDetail = this.owner;
                String str = (String) value;
                activityDeviceThermostatHighOrderModeDetail.binding.textPrimary.setText(str);
                return;
            default:
                ActivityDeviceThermostatHighOrderModeDetail activityDeviceThermostatHighOrderModeDetail2 = this.owner;
                String str2 = (String) value;
                activityDeviceThermostatHighOrderModeDetail2.binding.textSecondary.setText(str2);
                return;
        }
    }

    /**
     * The int argument is stored as a final mode, so one instance always updates the same view.
     */
    public DetailTextUpdater(ActivityDeviceThermostatHighOrderModeDetail activityDeviceThermostatHighOrderModeDetail, int i) {
        this.mode = i;
        this.owner = activityDeviceThermostatHighOrderModeDetail;
    }
}
