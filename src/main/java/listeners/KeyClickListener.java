package listeners;

import android.view.View;

import com.fenmedex.app.device.waterHeater.k4c1.ActivityDeviceWaterHeaterK4C1;

import app.json.JsonUtils;

/**
 * Keys of the K4C1 water heater screen. 0 (key_temp_up) raises the set temperature k_t_s by one
 * from the last reported value, 1 (key_close) switches the heater on or off, and any other kind
 * (key_level) steps the heating power k_power through 1, 2, 3 and back to 1.
 */
public final class KeyClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityDeviceWaterHeaterK4C1 activity;

    public KeyClickListener(ActivityDeviceWaterHeaterK4C1 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // A missing value reads as 0, so 1 is sent.
                int temperature = activity.lastStatus.path("k_t_s").asInt(0);
                activity.sendSet(JsonUtils.newObjectNode().put("k_t_s", temperature + 1));
                break;
            }
            case 1:
                // The key is selected while the heater is on, so pressing it sends k_close true
                // then, and false while it is off.
                activity.sendSet(JsonUtils.newObjectNode().put("k_close", view.isSelected()));
                break;
            default: {
                int level = activity.lastStatus.path("k_power").asInt(0);
                activity.sendSet(JsonUtils.newObjectNode().put("k_power", level % 3 + 1));
                break;
            }
        }
    }
}
