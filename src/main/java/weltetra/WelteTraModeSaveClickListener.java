/*
 * Handles the sleep and half-open mode pickers and the save button on the mode configuration
 * screen. Kinds 0 and 1 open showModePicker on the smModeValue or bkModeValue holder. Any other
 * kind collects the values of all three holders into a JSON object, returns it as a string in the
 * data extra with RESULT_OK, and finishes the screen.
 */
package weltetra;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP09C0200ModeConfig;
import com.fenmedex.oure.R;

import app.json.JsonUtils;

public final class WelteTraModeSaveClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDeviceWelteTraKP09C0200ModeConfig activity;
    public WelteTraModeSaveClickListener(ActivityDeviceWelteTraKP09C0200ModeConfig config, int kind) {
        this.kind = kind;
        this.activity = config;
    }

    @Override
    public final void onClick(View view) {switch (kind) {
        case 0: {
            ActivityDeviceWelteTraKP09C0200ModeConfig activity = this.activity;
            activity.showModePicker(activity.smModeValue, activity.getString(R.string.text_sleep_mode));
        }
        break;
        case 1: {
            ActivityDeviceWelteTraKP09C0200ModeConfig activity = this.activity;
            activity.showModePicker(activity.bkModeValue, activity.getString(R.string.text_half_open_mode));
        }
        break;
        default: {
            ActivityDeviceWelteTraKP09C0200ModeConfig activity = this.activity;
            int ft = ActivityDeviceWelteTraKP09C0200ModeConfig.DEFAULT_MODE;
            ObjectNode data = JsonUtils.newObjectNode();
            // Each holder's value is cast to Integer. The keys mode_SM_conf, mode_MN_conf and
            // mode_BK_conf match the extras that WelteTraSheetClickListener fills from the device
            // status when it opens this screen.
            data.put("mode_SM_conf", (Integer) activity.smModeValue.getValue());
            data.put("mode_MN_conf", (Integer) activity.mnModeValue.getValue());
            data.put("mode_BK_conf", (Integer) activity.bkModeValue.getValue());
            Intent result = new Intent();
            result.putExtra("data", data.toString());
            // setResult has to come before finish, or the caller does not receive the data in its
            // activity result.
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        }
        break;
    }}
}
