package listeners;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.waterHeater.k4c1.ActivityDeviceWaterHeaterK4C1;
import com.fenmedex.app.device.waterHeater.k4c1.ActivityDeviceWaterHeaterK4C1Timer;

import app.json.JsonUtils;

/**
 * The other two keys of the K4C1 water heater screen. 0 (key_temp_down) lowers the set temperature
 * k_t_s by one from the last reported value; any other kind (key_timer) opens the timer screen
 * with the on and off times t_o and t_c (minutes after midnight, 0xFFFF unset), whose result comes
 * back to the activity under request code 1.
 */
public final class TempClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityDeviceWaterHeaterK4C1 activity;

    public TempClickListener(ActivityDeviceWaterHeaterK4C1 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                int temperature = activity.lastStatus.path("k_t_s").asInt(0);
                activity.sendSet(JsonUtils.newObjectNode().put("k_t_s", temperature - 1));
                break;
            }
            default: {
                Intent intent = new Intent(activity, ActivityDeviceWaterHeaterK4C1Timer.class);
                intent.putExtra("start", activity.lastStatus.path("t_o").asInt(0xFFFF));
                intent.putExtra("end", activity.lastStatus.path("t_c").asInt(0xFFFF));
                activity.startActivityForResult(intent, 1);
                break;
            }
        }
    }
}
