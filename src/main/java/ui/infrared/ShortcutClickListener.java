/*
 * Turns a shortcut tap into a cool-mode set command built from the activity's modeData and last
 * status. Without a cool entry in modeData it only dismisses the sheet. Otherwise it derives a
 * target temperature from the cool features and rewrites the work-mode, temperature and fan bits
 * of the last status mode word. It then takes swing from the activity's special swing settings or
 * from mode bits 7 and 8, and sends the payload with is_shortcut set. Both branches follow the
 * same steps and differ only in how the fan bits change.
 */
package ui.infrared;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACKD7P2;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class ShortcutClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final ShortcutButtonBinder binder;
    public final ExpandedBottomSheetDialog dialog;

    public ShortcutClickListener(ShortcutButtonBinder binder, ExpandedBottomSheetDialog dialog, int caseIndex) {
        this.caseIndex = caseIndex;
        this.binder = binder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (caseIndex) {
            case 0: {
                ShortcutButtonBinder binder = this.binder;
                AppCompatDialog dialog = this.dialog;
                // modeData is the mode node stored by StateConsumer; without a cool entry in it,
                // nothing is sent and the sheet is simply closed.
                if (binder.activity.modeData.has("cool")) {
                    ActivityDeviceInfraredACKD7P2 activity = binder.activity;
                    JsonNode features = activity.modeData.path("cool").path("features");
                    // Missing keys read as 0 or false through path(), so when both limits are
                    // absent the temperature falls back to -1.
                    int minTemperature = features.path("min_temperature").asInt(0);
                    int maxTemperature = features.path("max_temperature").asInt(0);
                    boolean upDownSwing = features.path("up_down_swing").asBoolean(false);
                    boolean leftRightSwing = features.path("left_right_swing").asBoolean(false);
                    boolean fanSpeedLow = features.path("fan_speed_low").asBoolean(false);
                    // -1 means leave the temperature bits alone; it is chosen when both limits are
                    // 0 or max is below min. Equal limits give that value, otherwise max capped at
                    // 26. Example: min 16, max 30 gives 26; min 18, max 22 gives 22.
                    int temperature = (minTemperature != 0 || maxTemperature != 0) && maxTemperature >= minTemperature ? maxTemperature == minTemperature ? minTemperature : Math.min(maxTemperature, 26) : -1;
                    // bits 4-6 hold the work mode, set it to cool; the low four bits hold the temperature above 16
                    int mode = (activity.lastStatus.path("mode").asInt(0) & 65423) | 16;
                    if (temperature != -1) {
                        // Only 16 through 31 fit the four low bits. Example: a status mode of 0
                        // becomes 16 after the cool bits are set, then 16 | (26 - 16) = 26.
                        mode = (mode & 65520) | (temperature - 16);
                    }
                    if (fanSpeedLow) {
                        // Clears bits 9 to 11 and sets bit 9; continuing the example, 26 becomes
                        // 538. Without the fan_speed_low flag the fan bits keep their last status
                        // value.
                        mode = (mode & 61951) | 512;
                    }
                    ObjectNode payload = JsonUtils.newObjectNode();
                    payload.put("is_shortcut", true);
                    // Special swing settings from the activity take precedence and go into their
                    // own payload fields, leaving mode bits 7 and 8 untouched. Otherwise up/down
                    // swing (bit 7) wins over left/right (bit 8).
                    if (activity.getSwingSpecial().first) {
                        payload.put("swing", activity.getSwingSpecial().second);
                    } else if (activity.getSwingStopSwingSpecial().first) {
                        payload.put("swing", activity.getSwingStopSwingSpecial().second.first);
                        payload.put("stopswing", 0);
                    } else if (upDownSwing) {
                        mode = (mode & 65407) | 128;
                    } else if (leftRightSwing) {
                        mode = (mode & 65279) | 256;
                    }
                    // mode is written only after the swing step, because that step may still
                    // change it.
                    payload.put("mode", mode);
                    activity.sendSet(payload);
                    dialog.dismiss();
                    return;
                }
                dialog.dismiss();
                return;
            }
            // Any index other than 0 follows the same path, but for auto fan it clears bits 9 to
            // 11 instead of setting bit 9.
            default: {
                ShortcutButtonBinder binder = this.binder;
                AppCompatDialog dialog = this.dialog;
                if (!binder.activity.modeData.has("cool")) {
                    dialog.dismiss();
                    return;
                }
                ActivityDeviceInfraredACKD7P2 activity = binder.activity;
                JsonNode features = activity.modeData.path("cool").path("features");
                int minTemperature = features.path("min_temperature").asInt(0);
                int maxTemperature = features.path("max_temperature").asInt(0);
                boolean upDownSwing = features.path("up_down_swing").asBoolean(false);
                boolean leftRightSwing = features.path("left_right_swing").asBoolean(false);
                boolean fanSpeedAuto = features.path("fan_speed_auto").asBoolean(false);
                int temperature = (minTemperature != 0 || maxTemperature != 0) && maxTemperature >= minTemperature ? maxTemperature == minTemperature ? minTemperature : Math.min(maxTemperature, 26) : -1;
                int mode = (activity.lastStatus.path("mode").asInt(0) & 65423) | 16;
                if (temperature != -1) {
                    mode = (mode & 65520) | (temperature - 16);
                }
                // Auto fan only clears the fan field to 0; without the flag those bits keep the
                // last status value.
                if (fanSpeedAuto) {
                    mode &= 61951;
                }
                ObjectNode payload = JsonUtils.newObjectNode();
                payload.put("is_shortcut", true);
                if (activity.getSwingSpecial().first) {
                    payload.put("swing", activity.getSwingSpecial().second);
                } else if (activity.getSwingStopSwingSpecial().first) {
                    payload.put("swing", activity.getSwingStopSwingSpecial().second.first);
                    payload.put("stopswing", 0);
                } else if (upDownSwing) {
                    mode = (mode & 65407) | 128;
                } else if (leftRightSwing) {
                    mode = (mode & 65279) | 256;
                }
                payload.put("mode", mode);
                activity.sendSet(payload);
                dialog.dismiss();
            }
        }
    }
}
