/*
 * Accepts an InfraredType when its code is contained in the integer list supplied at construction,
 * and works as a java.util.function.Predicate over stream elements. Both branches of test run the
 * same membership check and differ only in which activity constant they read. The and, negate and
 * or overrides return the interface's default compositions in every mode.
 */
package app.infrared.callback;

import app.device.config.InfraredType;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredAddControlType;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1ControlType;

import java.util.function.Predicate;

import java.util.ArrayList;

public final class InfraredTypeInFilter implements Predicate<Object> {
    /**
     * The list is held by reference, so later changes by the caller change what test accepts.
     */
    public final ArrayList list;
    public final int mode;

    public InfraredTypeInFilter(ArrayList arrayList, int i) {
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
                // Membership uses equals against the list's elements. With the Integer list built
                // by InfraredModelLoader, code 2 against [1, 2] passes, against [1, 3] fails, and
                // against an empty list always fails.
                return arrayList.contains(infraredDeviceType.code);
            default:
                ArrayList arrayList1 = this.list;
                InfraredType infraredDeviceType1 = (InfraredType) obj;
                int i4 = ActivityDeviceInfraredACKP5C1ControlType.NO_REQUEST_CODE;
                // The cast throws ClassCastException for any element that is not an InfraredType,
                // in either mode.
                return arrayList1.contains(infraredDeviceType1.code);
        }
    }

}
