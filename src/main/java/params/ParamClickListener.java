package params;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.thermostat.t8.ActivityDeviceThermostatT8ParamSetting;
import com.fenmedex.oure.R;

/**
 * Rows and the done icon of the T8 parameter screen. 0 (temperature correction) picks bg0 as
 * -9..9, shown through the T8 offset formatter (picker value - 9); 1 (done icon) returns the
 * edited settings, with the bg_cfg array, to the caller as param_data; 2 (cooling lower limit)
 * picks bg6; any other kind (antifreeze) picks bg4, where values below 5 mean off.
 */
public final class ParamClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityDeviceThermostatT8ParamSetting activity;

    public ParamClickListener(ActivityDeviceThermostatT8ParamSetting activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.showNumberPicker(activity.getString(R.string.text_temp_correction), 0, 18,
                        activity.config.path(0).asInt(0) + 9, activity.thermostatConstants, "bg0");
                break;
            case 1: {
                activity.settings.set("bg_cfg", activity.config);
                Intent data = new Intent();
                data.putExtra("param_data", activity.settings.toString());
                activity.setResult(ActivityDeviceThermostatT8ParamSetting.RESULT_OK, data);
                activity.finish();
                break;
            }
            case 2:
                activity.showNumberPicker(activity.getString(R.string.text_cool_lower_limit), 5, 35,
                        activity.config.path(6).asInt(0), null, "bg6");
                break;
            default:
                // 4 is the first value shown as off.
                activity.showNumberPicker(activity.getString(R.string.text_antifreeze), 4, 15,
                        activity.config.path(4).asInt(0), activity.onTempChange, "bg4");
                break;
        }
    }
}
