/*
 * Applies one of four conversions picked by the action code, and what target holds depends on that
 * code: one of two activity types, a WifiInfoProvider or a String base. Codes 0 and 1 turn a
 * whole-degree Integer plus the status field temp_set_f, read as tenths, into text. Code 2 returns
 * the BSSID, and any other code builds a query from a Map.
 */
package app.thermostat.function;

import app.http.UrlParams;
import app.common.WifiInfoProvider;

import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;
import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520Activity;

import java.util.function.Function;

import java.util.Map;

public final class KP01C1501ValueFunction implements Function {

    public final Object target;
    public final int action;

    /**
     * target must have the type that the action code casts it to, or apply throws
     * ClassCastException.
     */
    public KP01C1501ValueFunction(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public Function andThen(Function function) {
        return Function.super.andThen(function);
    }

    @Override
    public Function compose(Function function) {
        return Function.super.compose(function);
    }

    @Override
    public Object apply(Object obj) {
        switch (this.action) {
            case 0:
                KP01C1501Activity kP01C1501Activity = (KP01C1501Activity) this.target;
                // With temp_set_f 5 and input 22, 5 * 0.1f is 0.5, and adding 22 gives "22.5". A
                // missing temp_set_f reads as 0 and gives "22.0".
                return String.valueOf((kP01C1501Activity.lastStatus.path("temp_set_f").asInt() * 0.1f) + ((Integer) obj).intValue());
            case 1:
                KP01C1520Activity kP01C1520Activity = (KP01C1520Activity) this.target;
                return String.valueOf((kP01C1520Activity.lastStatus.path("temp_set_f").asInt() * 0.1f) + ((Integer) obj).intValue());
            case 2:
                return ((WifiInfoProvider) this.target).wifiInfo.getBSSID();
            default:
                String str = (String) this.target;
                return UrlParams.buildQuery(str, (Map) obj);
        }
    }
}
