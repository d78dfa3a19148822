/*
 * Serves as the RxJava consumer for many values on ActivityDeviceParamSetting, with classId
 * choosing the target. Most cases write a string into one TextView of the activity's binding, and
 * 6 reacts to a subscription by calling postUiAction. Case 7 reads the device's time zone from a
 * response and wires it, through MultiFunction.FORMAT_TIME_ZONE, to DeviceParamValueCallback 6,
 * which writes textTimeZone. The classId must match the type emitted, since accept casts before
 * dispatching.
 */
package app.device.listener2;

import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import app.api.MultiFunction;
import com.fenmedex.app.device.ActivityDeviceParamSetting;

import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import state.ObservableValue;
import io.reactivex.rxjava3.core.Observable;

public final class DeviceParamFieldCallback implements Consumer {
    // selects which of the callbacks below this instance performs
    public final int classId;
    public final ActivityDeviceParamSetting activity;

    public DeviceParamFieldCallback(ActivityDeviceParamSetting activity, int i) {
        super();
        this.classId = i;
        this.activity = activity;
    }

    /**
     * Dispatch happens on each emission. The cast in the chosen case throws ClassCastException if
     * the value's type does not match, for example a JsonNode given to case 0.
     */
    @Override
    public final void accept(Object result) {
        // Cases 0 to 5 and 8 to 10 each set one text field. The default case covers 11 and every
        // higher or negative classId, and sets the sleep temperature text.
        switch (this.classId) {
            case 0: {
                handleResult(this.activity, (String) result);
                break;
            }
            case 1: {
                updateCurrentTempSummary(this.activity, (String) result);
                break;
            }
            case 2: {
                updateDeadZoneSummary(this.activity, (String) result);
                break;
            }
            case 3: {
                applyBatteryValue(this.activity, (String) result);
                break;
            }
            case 4: {
                applyFanSpeedValue(this.activity, (String) result);
                break;
            }
            case 5: {
                applyFanRunModeValue(this.activity, (String) result);
                break;
            }
            case 6: {
                onActionCompleted(this.activity, (Disposable) result);
                break;
            }
            case 7: {
                configureTimeZoneHours(this.activity, (JsonNode) result);
                break;
            }
            case 8: {
                applyTimeZoneHourValue(this.activity, (String) result);
                break;
            }
            case 9: {
                applyTimeZoneMinuteValue(this.activity, (String) result);
                break;
            }
            case 10: {
                handleBackFeeTimeValue(this.activity, (String) result);
                break;
            }
            default: {
                applySleepTemperatureValue(this.activity, (String) result);
            }
        }
    }
    private static void handleResult(ActivityDeviceParamSetting activity, String result) {
        activity.binding.textResult.setText(result);
    }


    private static void updateCurrentTempSummary(ActivityDeviceParamSetting activity, String value) {
        activity.binding.textCurrentTemp.setText(value);
    }

    private static void updateDeadZoneSummary(ActivityDeviceParamSetting activity, String value) {
        activity.binding.textDeadZone.setText(value);
    }

    private static void applyBatteryValue(ActivityDeviceParamSetting activity, String value) {
        activity.binding.textBattery.setText(value);
    }

    private static void applyFanSpeedValue(ActivityDeviceParamSetting activity, String value) {
        activity.binding.textFanSpeed.setText(value);
    }

    private static void applyFanRunModeValue(ActivityDeviceParamSetting activity, String value) {
        activity.binding.textFanRunMode.setText(value);
    }

    private static void onActionCompleted(ActivityDeviceParamSetting activity, Disposable result) {
        activity.postUiAction();
    }

    /**
     * Expects a details response with an info array. When info is absent, path yields missing
     * nodes and both time zone fields read as 0.
     */
    private static void configureTimeZoneHours(ActivityDeviceParamSetting activity, JsonNode info) {
        JsonNode infoList = info.path("info");
        if (infoList != null) {
            // Only the first element of info is read; missing time_zone or time_zone_mins fields
            // read as 0.
            JsonNode first = infoList.path(0);
            int timeZone = first.path("time_zone").asInt(0);
            // Each call replaces activity.timeZone with a fresh ObservableValue seeded with (0, 0)
            // before the response's values are stored, so earlier subscribers stay bound to the
            // old holder.
            Pair pair = Pair.create(0, 0);
            activity.timeZone = new ObservableValue(pair);
            int timeZoneMinutes = first.path("time_zone_mins").asInt(0);
            // For time_zone 8 and time_zone_mins 30, the stored pair is (8, 30).
            activity.timeZone.set(Pair.create(timeZone, timeZoneMinutes));
            // The pair stream is mapped through FORMAT_TIME_ZONE and subscribed until the activity
            // is destroyed, via bindUntilDestroy.
            Observable source = activity.timeZone.asObservable();
            // the formatted time zone is shown through DeviceParamValueCallback's default case
            DeviceParamValueCallback callback = new DeviceParamValueCallback(activity, 6);
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) activity.bindUntilDestroy()).apply(
                    new ObservableMap<>(source, MultiFunction.FORMAT_TIME_ZONE))).subscribe(callback);
        }
    }

    private static void applyTimeZoneHourValue(ActivityDeviceParamSetting activity, String value) {
        activity.binding.textTimeZoneHour.setText(value);
    }

    private static void applyTimeZoneMinuteValue(ActivityDeviceParamSetting activity, String value) {
        activity.binding.textTimeZoneMinute.setText(value);
    }


    private static void handleBackFeeTimeValue(ActivityDeviceParamSetting activity, String value) {
        activity.binding.textBackFeeTime.setText(value);
    }

    private static void applySleepTemperatureValue(ActivityDeviceParamSetting activity, String value) {
        activity.binding.textSleepTemperature.setText(value);
    }
}
