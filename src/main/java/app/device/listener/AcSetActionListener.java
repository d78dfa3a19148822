/*
 * Click handler for the air-conditioner settings screen, with its action picked by the type given
 * at construction. Types 0 and 1 open the activity's picker dialog bound to the mode or fan-speed
 * state. Any other type packs the current power, mode, temperature and fan-speed values into a
 * JSON string under the "data" extra, returns it as the activity's OK result, and finishes the
 * screen.
 */
package app.device.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.databind.node.BaseJsonNode;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AcSet;
import app.json.JsonUtils;
import com.fenmedex.oure.R;

public final class AcSetActionListener implements View.OnClickListener {

    public final int type;
    public final ActivityDeviceKP1C8810AcSet activity;

    public AcSetActionListener(ActivityDeviceKP1C8810AcSet activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                activity.showPickerDialog(activity.getString(R.string.text_run_mode), 0, 2, activity.modeState, activity::modeName);
                break;
            case 1:
                activity.showPickerDialog(activity.getString(R.string.text_fan_speed), 0, 6, activity.fanSpeedState, new AcSetFormatter(activity, 0));
                break;
            default: {
                // A power value of 1 means on, so kt_k_close is written as its negation: a power
                // of 1 sends false, and any other value sends true.
                boolean power = ((Integer) activity.powerState.getValue()).intValue() == 1;
                Intent intent = new Intent();
                BaseJsonNode result = JsonUtils.newObjectNode()
                        .put("kt_k_close", !power)
                        .put("kt_mode", (Integer) activity.modeState.getValue())
                        .put("kt_temp_set", (Integer) activity.tempState.getValue())
                        .put("kt_speed", (Integer) activity.fanSpeedState.getValue());
                intent.putExtra("data", result.toString());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            }
        }
    }
}
