/*
 * Adds each JSON run-time value to the activity's runTime total, which ActivityBinder copies into
 * the chart status as run_time; both kinds behave the same.
 */
package app.thermostat.click;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;

import java.util.function.Consumer;

public final class RunTimeAccumulator implements java.util.function.Consumer {
    public final int kind;
    public final KP01C1510Activity activity;
    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                KP01C1510Activity activity = this.activity;
                JsonNode jsonNode = (JsonNode) obj;
                // The text is parsed as a float and then widened, so "0.1" adds about
                // 0.10000000149. A missing or null node reads as "0", and non-numeric text throws
                // NumberFormatException.
                activity.runTime += (double) Float.parseFloat(jsonNode.asText("0"));
                return;
            }
            default: {
                KP01C1510Activity activity = this.activity;
                JsonNode jsonNode = (JsonNode) obj;
                activity.runTime += (double) Float.parseFloat(jsonNode.asText("0"));
                return;
            }
        }
    }
    @Override
    public final java.util.function.Consumer andThen(java.util.function.Consumer consumer) {
        switch (kind) {
            case 0:
                // Both kinds keep the interface's default chaining.
                return Consumer.super.andThen(consumer);
            default:
                return Consumer.super.andThen(consumer);
        }
    }

    public RunTimeAccumulator(KP01C1510Activity kP01C1510Activity, int kind) {
        this.kind = kind;
        this.activity = kP01C1510Activity;
    }
}
