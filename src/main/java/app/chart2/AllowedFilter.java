/*
 * Predicate over a captured list whose test depends on the mode. Mode 0 keeps strings that are
 * absent from the list, and any other mode keeps InfraredType values whose code is in the list.
 * ResultConsumer uses mode 0 to find adapter ids that no longer appear in a refreshed item list.
 */
package app.chart2;

import com.fenmedex.app.device.infrared.ActivityDeviceInfraredAddControlType;
import app.device.config.InfraredType;

import java.util.function.Predicate;

import java.util.List;

public final class AllowedFilter implements Predicate {
    public final int switching_field;
    public final List container;

    public AllowedFilter(List list, int n) {
        this.switching_field = n;
        this.container = list;
    }

    @Override
    public final boolean test(Object object) {
        switch (this.switching_field) {
            case 0: {
                List list = this.container;
                String string = (String) object;
                int n = EnvironmentalDataFragment.TYPE_NONE;
                // Example: with the list ["a", "b"], "a" is rejected and "c" is accepted.
                return !list.contains(string);
            }
            default: {
                List list = this.container;
                InfraredType deviceType = (InfraredType) object;
                int n = ActivityDeviceInfraredAddControlType.DEFAULT_TYPE;
                // The match is on the code field, so the list must hold codes, not InfraredType
                // objects.
                return list.contains(deviceType.code);
            }
        }
    }
}
