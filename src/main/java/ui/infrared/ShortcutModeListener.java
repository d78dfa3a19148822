/*
 * Builds the cool-mode shortcut commands for the strong and conform buttons along the same route
 * as ShortcutClickListener. It requires a cool entry in modeData, derives a temperature from the
 * cool features, rewrites the bits of the last status mode word, chooses swing and sends the
 * payload with is_shortcut set. Index 0 aims for the lowest allowed temperature and picks a fan
 * speed in the order high, auto, medium, low. Any other index caps the temperature at 24 and only
 * clears the fan bits when auto fan is listed.
 */
package ui.infrared;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACKD7P2;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class ShortcutModeListener implements View.OnClickListener {
    public final int caseIndex;
    public final ShortcutButtonBinder binder;
    public final ExpandedBottomSheetDialog dialog;

    public ShortcutModeListener(ShortcutButtonBinder binder, ExpandedBottomSheetDialog dialog, int caseIndex) {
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
                // Without a cool entry nothing is sent, and the sheet is just dismissed below.
                if (binder.activity.modeData.has("cool")) {
                    ActivityDeviceInfraredACKD7P2 activity = binder.activity;
                    JsonNode features = activity.modeData.path("cool").path("features");
                    int minTemperature = features.path("min_temperature").asInt(0);
                    int maxTemperature = features.path("max_temperature").asInt(0);
                    boolean upDownSwing = features.path("up_down_swing").asBoolean(false);
                    boolean leftRightSwing = features.path("left_right_swing").asBoolean(false);
                    boolean fanSpeedAuto = features.path("fan_speed_auto").asBoolean(false);
                    boolean fanSpeedLow = features.path("fan_speed_low").asBoolean(false);
                    boolean fanSpeedMedium = features.path("fan_speed_medium").asBoolean(false);
                    boolean fanSpeedHigh = features.path("fan_speed_high").asBoolean(false);
                    // Example: min 17, max 30 gives 17; min 10, max 30 gives 16, since max() lifts
                    // it. Equal limits give that value, and both limits 0 or max below min give
                    // -1, which leaves the temperature bits alone.
                    int temperature = (minTemperature != 0 || maxTemperature != 0) && maxTemperature >= minTemperature ? maxTemperature == minTemperature ? minTemperature : Math.max(minTemperature, 16) : -1;
                    // bits 4-6 hold the work mode, set it to cool; the low four bits hold the temperature above 16
                    int mode = (activity.lastStatus.path("mode").asInt(0) & 65423) | 16;
                    if (temperature != -1) {
                        // Example: a status mode of 0 becomes 16 after the cool bits are set, then
                        // with 17 it becomes 16 | 1 = 17.
                        mode = (mode & 65520) | (temperature - 16);
                    }
                    // bits 9-11 hold the fan speed
                    int modeFanAuto = (mode & 61951);
                    // All four candidates start from the mode with bits 9 to 11 cleared: auto
                    // leaves the field at 0, low sets 1, middle 3 and strong 5. Example: 17 gives
                    // 17, 529, 1553 and 2577.
                    int modeFanMiddle = modeFanAuto | 1536;
                    int modeFanStrong = modeFanAuto | 2560;
                    int modeFanLow = modeFanAuto | 512;
                    // Only the first speed listed in the order high, auto, medium, low is used; if
                    // none is listed, the fan bits keep the last status value.
                    if (fanSpeedHigh) {
                        mode = modeFanStrong;
                    } else if (fanSpeedAuto) {
                        mode = modeFanAuto;
                    } else if (fanSpeedMedium) {
                        mode = modeFanMiddle;
                    } else if (fanSpeedLow) {
                        mode = modeFanLow;
                    }
                    ObjectNode payload = JsonUtils.newObjectNode();
                    payload.put("is_shortcut", true);
                    // A special swing setting from the activity wins and is sent as its own field,
                    // as in ShortcutClickListener; only the feature-flag path touches mode bits 7
                    // and 8.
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
                    // mode is written after the swing step, because that step may still change it.
                    payload.put("mode", mode);
                    activity.sendSet(payload);
                    dialog.dismiss();
                    return;
                }
                dialog.dismiss();
                return;
            }
            // Any index other than 0 caps the target at 24 instead of taking the minimum, and
            // ignores the low, medium and high fan flags.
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
                // Example: min 16, max 30 gives 24; min 18, max 22 gives 22; both limits 0 give
                // -1.
                int temperature = (minTemperature != 0 || maxTemperature != 0) && maxTemperature >= minTemperature ? maxTemperature == minTemperature ? minTemperature : Math.min(maxTemperature, 24) : -1;
                int mode = (activity.lastStatus.path("mode").asInt(0) & 65423) | 16;
                if (temperature != -1) {
                    mode = (mode & 65520) | (temperature - 16);
                }
                // Auto fan only clears bits 9 to 11; without it they keep the last status value.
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
