/*
 * Rx consumer for the thermostat statistics screen. In mode 0 it fills the maximum, minimum and
 * average temperature texts from a JSON summary. In any other mode it toasts the received
 * throwable's localized message.
 */
package thermostat;

import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatTempDataStatistics;
import app.ui.widget.ToastUtil;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

public final class TempStatisticsUpdater implements Consumer {
    public final int mode;
    public final ActivityDeviceThermostatTempDataStatistics owner;

    @Override
    public final void accept(Object value) {
        switch (this.mode) {
            case 0:
                ActivityDeviceThermostatTempDataStatistics activity = this.owner;
                JsonNode node = (JsonNode) value;
                int i = ActivityDeviceThermostatTempDataStatistics.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                // A missing or non-numeric temp_max or temp_min reads as 0, so an empty summary
                // shows "0", "0" and "0.0".
                int asInt = node.path("temp_max").asInt(0);
                // The average is the midpoint of max and min, computed in double so halves are
                // kept. Max 25 and min 18 give "21.5", and 24 with 18 give "21.0", because
                // String.valueOf of a double keeps the decimal.
                int asInt2 = node.path("temp_min").asInt(0);
                ((TextView) activity.binding.textTempMax).setText(String.valueOf(asInt));
                ((TextView) activity.binding.textTempMin).setText(String.valueOf(asInt2));
                ((TextView) activity.binding.textTempAverage).setText(String.valueOf((asInt + asInt2) / 2.0));
                return;
            default:
                ActivityDeviceThermostatTempDataStatistics activity2 = this.owner;
                // Any mode other than 0 expects a Throwable; any other value fails the cast.
                Throwable th = (Throwable) value;
                int i2 = ActivityDeviceThermostatTempDataStatistics.DEFAULT_VALUE;
                Objects.requireNonNull(activity2);
                ToastUtil.show(activity2, th.getLocalizedMessage());
                return;
        }
    }

    public TempStatisticsUpdater(ActivityDeviceThermostatTempDataStatistics activityDeviceThermostatTempDataStatistics, int i) {
        this.mode = i;
        this.owner = activityDeviceThermostatTempDataStatistics;
    }
}
