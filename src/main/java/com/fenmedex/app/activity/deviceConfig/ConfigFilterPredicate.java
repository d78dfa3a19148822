/*
 * Filters lists in two settings with one Predicate class whose kind field picks the test. Kind 0
 * matches device types against a search adapter's keyword. Any other kind matches schedule slots
 * against a selected slot held in an Optional. The target is cast by kind on every test, so the
 * constructor's target and kind must agree or test throws ClassCastException.
 */
package com.fenmedex.app.activity.deviceConfig;

import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400;

import app.device.config.DeviceType;
import java.util.Optional;
import java.util.function.Predicate;

public final class ConfigFilterPredicate implements Predicate<Object> {
    /**
     * Picks the branch in test: 0 is the device-type search and every other value is the
     * schedule-slot comparison.
     */
    public final int kind;
    public final Object target;

    public ConfigFilterPredicate(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.function.Predicate
    public final Predicate and(Predicate predicate) {
        // No kind changes how predicates combine, so and, negate and or all fall through to the
        // Predicate defaults.
        switch (this.kind) {
            default:
                return Predicate.super.and(predicate);
        }
    }

    @Override // java.util.function.Predicate
    public final Predicate negate() {
        switch (this.kind) {
            default:
                return Predicate.super.negate();
        }
    }

    @Override // java.util.function.Predicate
    public final Predicate or(Predicate predicate) {
        switch (this.kind) {
            default:
                return Predicate.super.or(predicate);
        }
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                // Matches device types whose title or model contains the filter keyword.
                ConfigDeviceSelectDeviceTypeActivity.DeviceSeriesAdapter adapter = (ConfigDeviceSelectDeviceTypeActivity.DeviceSeriesAdapter) this.target;
                DeviceType it = (DeviceType) obj;
                // The keyword is compared as stored, so the match ignores case only if the keyword
                // was already upper-cased.
                return it.getTitle().toUpperCase().contains(adapter.filterKeyword) || it.getModel().toUpperCase().contains(adapter.filterKeyword);
            default:
                // Keeps slots whose time differs from the selected one.
                Optional selectedNext = (Optional) this.target;
                ActivityDeviceSmartSwitchKP04C0400.ScheduleSlot slot = (ActivityDeviceSmartSwitchKP04C0400.ScheduleSlot) obj;
                int zeroIndex = ActivityDeviceSmartSwitchKP04C0400.ZERO_INDEX;
                // Compares times as minutes past midnight, so 7:30 becomes 7 * 60 + 30 = 450;
                // Optional.get throws if no slot is selected.
                return (slot.hour * 60) + slot.minute != ActivityDeviceSmartSwitchKP04C0400.ScheduleSlot.toMinutes((ActivityDeviceSmartSwitchKP04C0400.ScheduleSlot) selectedNext.get());
        }
    }
}
