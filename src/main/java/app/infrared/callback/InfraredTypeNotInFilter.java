/*
 * Filters InfraredType stream elements by their code against an integer list given at
 * construction. In mode 0, test accepts a type only when its code is absent from the list. That is
 * the complement of InfraredTypeInFilter's mode 0, so the two split one stream into disjoint
 * parts. In any other mode, test accepts types whose code is present. The and, negate and or
 * overrides return the interface defaults in every mode.
 */
package app.infrared.callback;

import app.device.config.InfraredType;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredAddControlType;
import com.fenmedex.app.device.infrared.ac.kp5c9.ActivityDeviceInfraredACKP5C9ControlType;

import java.util.function.Predicate;

import java.util.ArrayList;

public final class InfraredTypeNotInFilter implements Predicate<Object> {
    /**
     * The list is held by reference, and membership is read fresh on every call to test.
     */
    public final ArrayList list;
    public final int mode;

    public InfraredTypeNotInFilter(ArrayList arrayList, int i) {
        this.mode = i;
        this.list = arrayList;
    }

    @Override
    public Predicate and(Predicate predicate) {
        switch (mode) {
            case 0:
                return Predicate.super.and(predicate);
            default:
                return Predicate.super.and(predicate);
        }
    }

    @Override
    public Predicate negate() {
        switch (mode) {
            case 0:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    @Override
    public Predicate or(Predicate predicate) {
        switch (mode) {
            case 0:
                return Predicate.super.or(predicate);
            default:
                return Predicate.super.or(predicate);
        }
    }

    @Override
    public boolean test(Object obj) {
        switch (mode) {
            case 0:
                ArrayList arrayList = this.list;
                InfraredType infraredDeviceType = (InfraredType) obj;
                int i = ActivityDeviceInfraredAddControlType.DEFAULT_TYPE;
                // For example, with the list [1, 2], a type with code 3 passes and one with code 2
                // is rejected. An empty list passes every type.
                return !arrayList.contains(infraredDeviceType.code);
            default:
                ArrayList arrayList1 = this.list;
                InfraredType infraredDeviceType1 = (InfraredType) obj;
                int i4 = ActivityDeviceInfraredACKP5C9ControlType.DEFAULT_KIND;
                return arrayList1.contains(infraredDeviceType1.code);
        }
    }

}
