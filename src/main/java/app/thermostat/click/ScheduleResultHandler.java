/*
 * Applies the result returned by another screen. On success it may send a new timezone through
 * StatsApi and a JSON set command through sendSet. As a BiFunction, it returns true only when the
 * flag is set and the set point is below 35, matching the cap used when stepping up in
 * ActivityBinder.
 */
package app.thermostat.click;

import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.api.StatsApi;
import app.json.JsonUtils;
import app.thermostat.ui.ResultConsumer;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;

import java.util.Objects;
import io.reactivex.rxjava3.functions.BiFunction;

public final class ScheduleResultHandler implements ActivityResultCallback, BiFunction {
    public final KP01C1510Activity activity;
    @Override
    public final void onActivityResult(Object obj) {
        KP01C1510Activity activity = this.activity;
        ActivityResult activityResult = (ActivityResult) obj;
        int marker = KP01C1510Activity.DEFAULT_VALUE;
        Objects.requireNonNull(activity);
        // -1 is Activity.RESULT_OK; a cancelled result changes nothing.
        if (activityResult.getResultCode() == -1) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                String paramData = intent.getStringExtra("param_data");
                // -1 means no timezone was returned, so no request is made.
                int intExtra = activityResult.getData().getIntExtra("timezone", -1);
                try {
                    if (intExtra != -1) {
                        // Errors go to ViewStateUpdater kind 11, which falls to its default branch
                        // and shows the message as a toast.
                        StatsApi.setTimezone(activity.device.deviceId, intExtra, 0)
                                .to(activity.bindUntilDestroy())
                                .subscribe(ResultConsumer.kp01c1510Handler, new ViewStateUpdater(activity, 11));
                    }
                    if (!TextUtils.isEmpty(paramData)) {
                        // The text must parse to a JSON object or the cast throws; a parse error
                        // skips only this step, because the timezone request has already been
                        // made.
                        ObjectNode deepCopy = (ObjectNode) JsonUtils.readTree(paramData).deepCopy();
                        activity.sendSet(deepCopy);
                    }
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    @Override
    public final Object apply(Object obj, Object obj2) {
        KP01C1510Activity activity = this.activity;
        Boolean bool = (Boolean) obj;
        Integer num = (Integer) obj2;
        int marker = KP01C1510Activity.DEFAULT_VALUE;
        Objects.requireNonNull(activity);
        // e.g. (true, 34) gives true, while (true, 35) or (false, 20) gives false.
        return bool && num.intValue() < 35;
    }

    public ScheduleResultHandler(KP01C1510Activity kP01C1510Activity) {
        this.activity = kP01C1510Activity;
    }
}
