/*
 * Reads each accepted JSON node as text, parses it as a float and adds it to the activity's
 * runTime, a field it shares with other code.
 */
package app.thermostat.function;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;

import java.util.function.Consumer;

/**
 * Adds each reported fan-speed run time (low or high speed) onto the activity's runTime total.
 * Both action codes do the same thing.
 */
public final class KP01C1501EnergyConsumer implements Consumer {

    public final KP01C1501Activity activity;
    public final int action;

    public KP01C1501EnergyConsumer(KP01C1501Activity kP01C1501Activity, int i) {
        this.action = i;
        this.activity = kP01C1501Activity;
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }

    @Override
    public final void accept(Object obj) {
        int i = this.action;
        KP01C1501Activity kP01C1501Activity = this.activity;
        switch (i) {
            case 0:
                JsonNode jsonNode = (JsonNode) obj;
                // asText("0") makes a null or missing node count as 0. Text that is not a number,
                // such as an empty string, makes parseFloat throw NumberFormatException, and
                // nothing is added. For example, runTime 2.0 plus a node holding 1.5 gives 3.5.
                kP01C1501Activity.runTime += Float.parseFloat(jsonNode.asText("0"));
                break;
            default:
                JsonNode jsonNode2 = (JsonNode) obj;
                kP01C1501Activity.runTime += Float.parseFloat(jsonNode2.asText("0"));
                break;
        }
    }
}
