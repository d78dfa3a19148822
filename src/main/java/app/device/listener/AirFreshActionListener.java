/*
 * Click handler for the fresh-air settings screen, chosen by type. Type 0 returns the current
 * power and speed as a JSON string in the "data" extra of an OK result and finishes the activity.
 * Any other type opens a speed picker with maximum 6, whose entries show fan gear labels.
 */
package app.device.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.databind.node.BaseJsonNode;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AirFreshSet;
import app.json.JsonUtils;
import com.fenmedex.oure.R;

public final class AirFreshActionListener implements View.OnClickListener {

    public final int type;
    public final ActivityDeviceKP1C8810AirFreshSet activity;

    public AirFreshActionListener(ActivityDeviceKP1C8810AirFreshSet activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                // A power of 1 means on, so xf_k_close carries its negation: 1 sends false, and 0
                // sends true.
                boolean power = ((Integer) activity.powerState.getValue()).intValue() == 1;
                Intent intent = new Intent();
                BaseJsonNode result = JsonUtils.newObjectNode()
                        .put("xf_k_close", !power)
                        .put("xf_speed", (Integer) activity.speedState.getValue());
                intent.putExtra("data", result.toString());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            }
            default: {
                activity.showPickerDialog(activity.getString(R.string.text_fan_speed), 6, activity.speedState, v1 -> ActivityDeviceKP1C8810.FanGear.fromCode(v1).label);
                break;
            }
        }
    }
}
