/*
 * Handles the result of an activity started for a result: on an OK result it applies a returned
 * timezone through the stats API and forwards a returned JSON parameter object to the device via
 * sendSet. It is also an RxJava Action that reloads the device status, so one instance can be
 * passed wherever either callback is expected.
 */
package app.thermostat.ui3;

import androidx.activity.result.ActivityResultCallback;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520Activity;

import app.api.StatsApi;
import app.json.JsonUtils;
import app.selraria.ErrorLogConsumer;
import io.reactivex.rxjava3.functions.Action;

public final class ActivityResultHandler implements ActivityResultCallback, Action {

    public final KP01C1520Activity activity;

    public ActivityResultHandler(KP01C1520Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;

        // Result code -1 is Activity.RESULT_OK; cancelled results or a missing data intent are
        // ignored.
        if (activityResult.getResultCode() == -1 && activityResult.getData() != null) {
            String paramData = activityResult.getData().getStringExtra("param_data");
            int timezone = activityResult.getData().getIntExtra("timezone", -1);
            try {
                // -1 is also the default for an absent extra, so the timezone request is sent only
                // when the caller supplied one.
                if (timezone != -1) {
                    StatsApi.setTimezone(activity.device.deviceId, timezone, 0).to(activity.bindUntilDestroy()).subscribe(ErrorLogConsumer.PRINT_TRACE_T, new ThermostatUpdateHandler(activity, 10));
                }
                if (!TextUtils.isEmpty(paramData)) {
                    activity.sendSet((ObjectNode) JsonUtils.readTree(paramData).deepCopy());
                }
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        activity.loadDeviceStatus();
    }
}
