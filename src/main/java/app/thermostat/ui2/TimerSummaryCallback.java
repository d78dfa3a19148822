/*
 * Serves two roles for the KP01C5610 screen. As a BiFunction, it combines a packed timer value
 * with the activity's delayShutdown into status text: a delayed-shutdown time, a scheduled timer
 * with its action, or an empty string. As an ActivityResultCallback, it takes the limit and
 * time-zone extras returned by ParamClickListener. It posts the time zone through StatsApi, with
 * failures shown by ThermostatActionHandler kind 2, and sends temp_set_max through sendSet.
 */
package app.thermostat.ui2;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.api.StatsApi;
import app.json.JsonUtils;
import app.thermostat.ui.ResultConsumer;
import app.util.ContentUtils;
import app.util.ViewUtils;

import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610;
import com.fenmedex.oure.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import io.reactivex.rxjava3.functions.BiFunction;

public final class TimerSummaryCallback implements ActivityResultCallback, BiFunction {
    public final ActivityDeviceThermostatKP01C5610 activity;

    @Override
    public final Object apply(Object b, Object b2) {
        ActivityDeviceThermostatKP01C5610 activity2 = activity;
        Integer timerMode = (Integer) b;
        Long delayDown = (Long) b2;
        long shutdownDelay = (Long) activity2.delayShutdown.getValue();
        int delayTime;
        if (shutdownDelay == 0) {
            delayTime = 0;
        } else {
            Calendar swipeTimer = Calendar.getInstance();
            // delayShutdown holds seconds, which are multiplied to milliseconds for Date, and the
            // calendar then yields the local time of day in minutes. Example: a time falling at
            // 01:30 local gives delayTime 90. A stored 0 skips this and counts as no delay.
            swipeTimer.setTime(new Date(shutdownDelay * 1000));
            delayTime = swipeTimer.get(Calendar.HOUR_OF_DAY) * 60 + swipeTimer.get(Calendar.MINUTE);
        }
        String hangingText;
        if (delayTime > 0) {
            // -1 marks that no device timer is set. Any other value is split by unpackToPair, and
            // its first part is compared against delayTime in minutes.
            if (timerMode != -1) {
                Pair<Integer, Integer> deviceTiming = activity2.unpackToPair(timerMode);
                // The earlier event decides the text: if the delay ends before the timer's time,
                // the delay is shown. Example: delayTime 90 with a timer at 450 shows the delay as
                // 01:30 followed by the close-power text.
                if (delayTime < deviceTiming.first) {
                    hangingText = String.format(Locale.getDefault(), "%s: %02d:%02d %s", activity2.getString(R.string.text_delayed), delayTime / 60, delayTime % 60, activity2.getString(R.string.text_close_power));
                } else {
                    // Action code 1 maps to the close-power text and 0 to the open-power text; any
                    // other value is shown as a temperature, so 22 becomes 22℃.
                    String lastMode = deviceTiming.second == 1 ? activity2.getString(R.string.text_close_power) : deviceTiming.second == 0 ? activity2.getString(R.string.text_open_power) : deviceTiming.second + "℃";
                    hangingText = String.format(Locale.getDefault(), "%s：%02d:%02d %s", activity2.getString(R.string.holiday_text_timer), ViewUtils.divideInteger(deviceTiming.first, 60), ContentUtils.remainderInteger(deviceTiming.first, 60), lastMode);
                }
            } else {
                hangingText = String.format(Locale.getDefault(), "%s %02d:%02d %s", activity2.getString(R.string.text_delayed), delayTime / 60, delayTime % 60, activity2.getString(R.string.text_close_power));
            }
        } else {
            if (timerMode != -1) {
                Pair<Integer, Integer> deviceTiming = activity2.unpackToPair(timerMode);
                String lastMode = deviceTiming.second == 1 ? activity2.getString(R.string.text_close_power) : deviceTiming.second == 0 ? activity2.getString(R.string.text_open_power) : deviceTiming.second + "℃";
                hangingText = String.format(Locale.getDefault(), "%s：%02d:%02d %s", activity2.getString(R.string.holiday_text_timer), ViewUtils.divideInteger(deviceTiming.first, 60), ContentUtils.remainderInteger(deviceTiming.first, 60), lastMode);
            } else {
                // With neither a delay nor a timer, the status text is empty.
                hangingText = "";
            }
        }
        return hangingText;
    }

    @Override
    public final void onActivityResult(Object a) {
        ActivityDeviceThermostatKP01C5610 activity2 = activity;
        ActivityResult activityResult = (ActivityResult) a;
        // A result other than RESULT_OK, or a missing Intent, leaves the device untouched. Missing
        // extras fall back to -1, which is then sent as is.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent resultIntent = activityResult.getData();
            if (resultIntent != null) {
                int tempMax = resultIntent.getIntExtra("temp_max", -1);
                int timezone_low = resultIntent.getIntExtra("timezone", -1);
                int timezone_high = resultIntent.getIntExtra("timezone_mins", -1);
                StatsApi.setTimezone(activity2.device.deviceId, timezone_low, timezone_high).to(activity2.bindUntilDestroy()).subscribe(ResultConsumer.kp015610Handler, new ThermostatActionHandler(activity2, 2));
                activity2.sendSet(JsonUtils.newObjectNode().put("temp_set_max", tempMax));
            }
        }
    }

    public TimerSummaryCallback(ActivityDeviceThermostatKP01C5610 activity) {
        this.activity = activity;
    }
}
