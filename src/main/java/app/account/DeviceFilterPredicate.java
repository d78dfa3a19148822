/*
 * Gives ten filter behaviours through one Predicate class, selected by `kind` and exposed as
 * shared static instances so callers reuse them instead of building new ones. Kind 0 keeps devices
 * whose acceptState is not 1, and kinds 1 and 2 pass a Boolean straight through. Kinds 3 to 8 each
 * reject the UNKNOWN constant of a thermostat mode enum and keep everything else, and the default
 * kind keeps non-empty strings. The composition methods delegate to the interface defaults in
 * every branch, so and/or/negate behave the same for all kinds.
 */
package app.account;

import android.text.TextUtils;

import com.fenmedex.app.activity.accountCenter.ShareDeviceFragment;
import com.fenmedex.app.activity.bluetoothConfig.BluetoothScanFragment;
import com.fenmedex.app.activity.deviceConfig.ActivityBluetoothConfig;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;

import java.util.function.Predicate;

/**
 * The raw Predicate type means test receives Object and casts per kind; feeding the wrong element
 * type throws ClassCastException.
 */
public final class DeviceFilterPredicate implements Predicate {
    public final int kind;
    /**
     * Accepts a Device unless its acceptState equals 1.
     */
    public static final DeviceFilterPredicate notOnlineDevice = new DeviceFilterPredicate(0);
    /**
     * This and the next instance return the Boolean input itself; a null Boolean throws
     * NullPointerException when unboxed.
     */
    public static final DeviceFilterPredicate booleanTrue = new DeviceFilterPredicate(1);
    public static final DeviceFilterPredicate booleanTrueAlt = new DeviceFilterPredicate(2);
    public static final DeviceFilterPredicate thermostatK5C6Known = new DeviceFilterPredicate(3);
    public static final DeviceFilterPredicate thermostatKP01C5610Known = new DeviceFilterPredicate(4);
    /**
     * This pair behaves identically, and so does the KP01C1510 pair below.
     */
    public static final DeviceFilterPredicate thermostatKP01C1501Known = new DeviceFilterPredicate(5);
    public static final DeviceFilterPredicate thermostatKP01C1501KnownAlt = new DeviceFilterPredicate(6);
    public static final DeviceFilterPredicate thermostatKP01C1510Known = new DeviceFilterPredicate(7);
    public static final DeviceFilterPredicate thermostatKP01C1510KnownAlt = new DeviceFilterPredicate(8);
    /**
     * Kind 9 has no case of its own; it falls into `default`, as would any other unlisted kind.
     */
    public static final DeviceFilterPredicate nonEmptyString = new DeviceFilterPredicate(9);
    // The callers' name (ValueMapper 5 for ShareDeviceFragment: devices not yet shared).
    public static final DeviceFilterPredicate SHAREABLE = notOnlineDevice;

    @Override
    public final boolean test(Object input) {
        int kind = this.kind;
        // `allowed` stays true, so each ternary returns false only when its match succeeds.
        boolean allowed = true;
        switch (kind) {
            case 0: {
                Device device = (Device) input;
                int defaultFlag = ShareDeviceFragment.DEFAULT_FLAG;
                // With acceptState 1 the device is rejected; 0, 2 or any other value is kept.
                return device.acceptState == 1 ? false : allowed;
            }
            case 1: {
                Boolean value = (Boolean) input;
                int emptyFlag = BluetoothScanFragment.emptyFlag;
                return value;
            }
            case 2: {
                Boolean value = (Boolean) input;
                int bluetoothFlag = ActivityBluetoothConfig.DEFAULT_FLAG;
                return value;
            }
            case 3:
                // Enum constants are compared by identity. A null input is not UNKNOWN, so it
                // passes here and in cases 4 to 8.
                return ((ActivityDeviceThermostatK5C6.ThermostatK5C6Mode) input) == ActivityDeviceThermostatK5C6.ThermostatK5C6Mode.UNKNOWN ? false : allowed;
            case 4:
                return ((ActivityDeviceThermostatKP01C5610.HvacMode) input) == ActivityDeviceThermostatKP01C5610.HvacMode.UNKNOWN ? false : allowed;
            case 5:
                return ((KP01C1501Activity.WorkMode) input) == KP01C1501Activity.WorkMode.UNKNOWN ? false : allowed;
            case 6:
                return ((KP01C1501Activity.WorkMode) input) == KP01C1501Activity.WorkMode.UNKNOWN ? false : allowed;
            case 7:
                return ((KP01C1510Activity.KP01C1510Item) input) == KP01C1510Activity.KP01C1510Item.UNKNOWN ? false : allowed;
            case 8:
                return ((KP01C1510Activity.KP01C1510Item) input) == KP01C1510Activity.KP01C1510Item.UNKNOWN ? false : allowed;
            default:
                // TextUtils.isEmpty counts both null and "" as empty, so both are rejected; a
                // string of one space is kept.
                return !TextUtils.isEmpty((String) input);
        }
    }

    /**
     * Every branch calls the same default, which returns a short-circuiting predicate: when this
     * test is false, the other is never evaluated. A null argument throws NullPointerException.
     */
    @Override
    public final Predicate and(Predicate predicate) {
        switch (kind) {
            case 0:
                return Predicate.super.and(predicate);
            case 1:
                return Predicate.super.and(predicate);
            case 2:
                return Predicate.super.and(predicate);
            case 3:
                return Predicate.super.and(predicate);
            case 4:
                return Predicate.super.and(predicate);
            case 5:
                return Predicate.super.and(predicate);
            case 6:
                return Predicate.super.and(predicate);
            case 7:
                return Predicate.super.and(predicate);
            case 8:
                return Predicate.super.and(predicate);
            default:
                return Predicate.super.and(predicate);
        }
    }


    /**
     * Returns a new predicate that inverts test; the kind still decides what is tested.
     */
    @Override
    public final Predicate negate() {
        switch (kind) {
            case 0:
                return Predicate.super.negate();
            case 1:
                return Predicate.super.negate();
            case 2:
                return Predicate.super.negate();
            case 3:
                return Predicate.super.negate();
            case 4:
                return Predicate.super.negate();
            case 5:
                return Predicate.super.negate();
            case 6:
                return Predicate.super.negate();
            case 7:
                return Predicate.super.negate();
            case 8:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    /**
     * The default or returns true as soon as this test passes, without evaluating the other
     * predicate.
     */
    @Override
    public final Predicate or(Predicate predicate) {
        switch (kind) {
            case 0:
                return Predicate.super.or(predicate);
            case 1:
                return Predicate.super.or(predicate);
            case 2:
                return Predicate.super.or(predicate);
            case 3:
                return Predicate.super.or(predicate);
            case 4:
                return Predicate.super.or(predicate);
            case 5:
                return Predicate.super.or(predicate);
            case 6:
                return Predicate.super.or(predicate);
            case 7:
                return Predicate.super.or(predicate);
            case 8:
                return Predicate.super.or(predicate);
            default:
                return Predicate.super.or(predicate);
        }
    }

    /**
     * Kinds above 8 all behave like kind 9, since `test` routes them to the string check.
     */
    public DeviceFilterPredicate(int kind) {
        this.kind = kind;
    }
}
