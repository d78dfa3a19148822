/*
 * Handles results for the thermostat screen. Kind 0 runs the screen's postUiAction; any other kind
 * reads the time zone from a JSON reply into the screen's timeZone observable as a pair of hours
 * and minutes.
 */
package app.thermostat.ui2;

import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610Param;

import io.reactivex.rxjava3.functions.Consumer;

public final class ThermostatInfoConsumer implements Consumer {

    public final int kind;
    public final ActivityDeviceThermostatKP01C5610Param thermostat;


    public ThermostatInfoConsumer(ActivityDeviceThermostatKP01C5610Param thermostat, int kind) {
        this.kind = kind;
        this.thermostat = thermostat;
    }

    @Override
    public final void accept(Object t) {
        switch (kind) {
            case 0:
                thermostat.postUiAction();
                break;
            default: {
                JsonNode node = (JsonNode) t;
                JsonNode info = node.path("info");
                // Jackson's path returns a missing node, not null, for an absent key, so a reply
                // without info yields zero hours and zero minutes.
                if (info != null) {
                    JsonNode first = info.path(0);
                    // Records whether the reply carries minutes, which decides if the time zone
                    // picker shows its minutes column.
                    thermostat.hasTimeZoneMinutes = first.has("time_zone_mins");
                    int timeZoneHours = first.path("time_zone").asInt(0);
                    int timeZoneMinutes = first.path("time_zone_mins").asInt(0);
                    thermostat.timeZone.setValue(Pair.create(timeZoneHours, timeZoneMinutes));
                }
                break;
            }
        }
    }
}
