/*
 * Applies the result of a launched settings screen and maps status values for an RxJava stream. A
 * RESULT_OK result carrying a "data" JSON string is parsed, has qj_mode forced to 0, and is sent
 * with sendSet; apply forwards an Integer to device.mapStatus.
 */
package listeners2;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.kp1c8812.ActivityDeviceKP1C8812;


import app.json.JsonUtils;
import io.reactivex.rxjava3.functions.Function;

public final class DeviceResultCallback implements ActivityResultCallback, Function {
    public final ActivityDeviceKP1C8812 device;

    public DeviceResultCallback(ActivityDeviceKP1C8812 device) {
        this.device = device;
    }

    @Override
    public final void onActivityResult(Object t) {
        ActivityDeviceKP1C8812 activity = this.device;
        ActivityResult result = (ActivityResult) t;
        // -1 is Activity.RESULT_OK
        if (result.getResultCode() == -1) {
            Intent data = result.getData();
            if (data != null) {
                String json = data.getStringExtra("data");
                try {
                    // The cast assumes the JSON is an object, so a JSON array would throw
                    // ClassCastException. A parse error is only printed, and nothing is sent.
                    ObjectNode node = (ObjectNode) JsonUtils.readTree(json);
                    // Any qj_mode in the returned JSON is overwritten with 0 before sending.
                    node.put("qj_mode", 0);
                    activity.sendSet(node);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final Object apply(Object t) {
        int value = (Integer) t;
        return device.mapStatus(value);
    }
}
