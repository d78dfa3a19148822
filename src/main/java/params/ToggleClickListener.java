package params;

import android.view.View;

import com.fenmedex.app.device.thermostat.t8.ActivityDeviceThermostatT8ParamSetting;
import com.fenmedex.oure.R;

/**
 * The other rows of the T8 parameter screen. 0 picks the temperature tolerance bg1, 1 the
 * heating upper limit bg5, 2 the fan's delayed shutdown bg7 (picker n is n * 10 seconds, 0 off),
 * and any other kind the season (0 summer, 1 winter).
 */
public final class ToggleClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityDeviceThermostatT8ParamSetting activity;

    public ToggleClickListener(ActivityDeviceThermostatT8ParamSetting activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.showNumberPicker(activity.getString(R.string.text_temp_tolerance), 1, 9,
                        activity.config.path(1).asInt(0), null, "bg1");
                break;
            case 1:
                activity.showNumberPicker(activity.getString(R.string.text_upper_limit_temp_set), 5, 35,
                        activity.config.path(5).asInt(0), null, "bg5");
                break;
            case 2:
                // The stored 1 (off) and tens of seconds map back to picker steps.
                activity.showNumberPicker(activity.getString(R.string.text_fan_delayed_shutdown), 0, 18,
                        activity.config.path(7).asInt(0) / 10, activity.onSleepChange, "bg7");
                break;
            default:
                activity.showNumberPicker(activity.getString(R.string.text_season_mode), 0, 1,
                        activity.season, activity.onSeasonChange, "season");
                break;
        }
    }
}
