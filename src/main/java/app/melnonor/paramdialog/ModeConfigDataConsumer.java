/*
 * Receives values emitted to the mode configuration screen. Code 0 takes a JSON node and fills the
 * eight mode data edit fields from its mode_ZD_data array. Any other code ignores the value and
 * closes the screen.
 */
package app.melnonor.paramdialog;

import android.app.Activity;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ModeConfig;

public final class ModeConfigDataConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final int action;
    public final ActivityDeviceMelnoNorSystemKP01C1530ModeConfig modeConfig;

    @Override
    public final void accept(Object value) {
        switch (action) {
            case 0: {
                ActivityDeviceMelnoNorSystemKP01C1530ModeConfig modeConfig = this.modeConfig;
                JsonNode jsonNode = (JsonNode) value;

                // When mode_ZD_data is missing, or shorter than eight entries, path yields missing
                // nodes and asText("0") shows "0" in those fields. Entries past index 7 are not
                // shown.
                JsonNode mode_ZD_data = jsonNode.path("mode_ZD_data");
                ((EditText) modeConfig.binding.editModeData0).setText(mode_ZD_data.path(0).asText("0"));
                ((EditText) modeConfig.binding.editModeData1).setText(mode_ZD_data.path(1).asText("0"));
                ((EditText) modeConfig.binding.editModeData2).setText(mode_ZD_data.path(2).asText("0"));
                ((EditText) modeConfig.binding.editModeData3).setText(mode_ZD_data.path(3).asText("0"));
                ((EditText) modeConfig.binding.editModeData4).setText(mode_ZD_data.path(4).asText("0"));
                ((EditText) modeConfig.binding.editModeData5).setText(mode_ZD_data.path(5).asText("0"));
                ((EditText) modeConfig.binding.editModeData6).setText(mode_ZD_data.path(6).asText("0"));
                ((EditText) modeConfig.binding.editModeData7).setText(mode_ZD_data.path(7).asText("0"));

                return;
            }
            default: {
                Activity view = this.modeConfig;
                JsonNode jsonNode = (JsonNode) value;

                // The JSON node is cast but never read, so any emission closes the activity.
                view.finish();

                return;
            }
        }
    }

    public ModeConfigDataConsumer(ActivityDeviceMelnoNorSystemKP01C1530ModeConfig modeConfig, int action) {
        this.action = action;
        this.modeConfig = modeConfig;
    }
}
