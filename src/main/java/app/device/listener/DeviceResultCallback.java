/*
 * Serves the KP1C8810 activity both as an Rx mapping function and as an activity result callback.
 * apply unboxes an Integer and returns the activity's mapValue for it, while onActivityResult
 * turns a returned JSON settings string into a set command.
 */
package app.device.listener;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;

import java.util.Objects;

import app.json.JsonUtils;
import io.reactivex.rxjava3.functions.Function;

public final class DeviceResultCallback implements ActivityResultCallback, Function {

    public final ActivityDeviceKP1C8810 activity;

    public DeviceResultCallback(ActivityDeviceKP1C8810 activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object obj) {
        ActivityDeviceKP1C8810 object = this.activity;
        final int i = ((Integer) obj).intValue();
        final int constant = ActivityDeviceKP1C8810.DEFAULT_INT;
        return object.mapValue(i);
    }

    @Override
    public final void onActivityResult(Object obj) {
        DeviceBaseActivity owner = this.activity;
        final ActivityResult result = (ActivityResult) obj;
        Objects.requireNonNull(owner);
        final int resultCode = result.getResultCode();
        final int resultOk = -1;
        // -1 is Activity.RESULT_OK; a cancelled result, or one without a data intent, sends
        // nothing.
        if (resultCode == resultOk) {
            final Intent intent = result.getData();
            if (intent != null) {
                final String stringExtra = intent.getStringExtra("data");
                try {
                    // The cast assumes the data string holds a JSON object; a JSON array would
                    // throw ClassCastException, which the catch does not handle.
                    ObjectNode node = (ObjectNode) JsonUtils.readTree(stringExtra);
                    final int qjMode = 0;
                    // qj_mode is forced to 0 on the parsed settings, overwriting any value they
                    // carried, before the whole node is sent.
                    node.put("qj_mode", qjMode);
                    owner.sendSet(node);
                } catch (JsonProcessingException e) {
                    // Unparseable JSON is only printed; no command goes out.
                    e.printStackTrace();
                }
            }
        }
    }
}
