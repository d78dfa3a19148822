/*
 * Adjusts the air conditioner through the packed mode word in activity.lastStatus and opens the
 * fan-speed sheet. The word's low four bits hold the target temperature minus 16, bits 4 to 6 a
 * mode index, and bit 7 the swing flag toggled by ControlClickListener. The temperature buttons
 * rewrite only the low four bits and send the result via activity.sendSet. The fan sheet wires its
 * four buttons to FanSelectClickListener and ModeSelectClickListener and enables them from the
 * current mode's feature flags.
 */
package app.device.dialog;

import android.view.LayoutInflater;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;

import app.binding.DialogDeviceFanSetBinding;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import helper.ViewFinder;

import java.util.Objects;

/**
 * Multi-purpose click listener for mode-related actions. {@code kind} discriminates:
 * <ul>
 *   <li>0: temperature minus (sendSet)</li>
 *   <li>1: temperature plus (sendSet)</li>
 *   <li>2: open fan-set bottom sheet (with auto/low/medium/high enable logic)</li>
 *   <li>other: dismiss settingsDialog</li>
 * </ul>
 */
public final class ModeAdjustClickListener implements View.OnClickListener {
    public final int kind;

    public final ActivityDeviceInfraredACKP5C1 activity;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // The step starts from activity.targetTemp, not from the low bits of mode, and is
                // clamped at 16; at 16 the bits stay 0 and the same temperature is sent again.
                int tempBits = Math.max(activity.targetTemp - 1, 16) - 16;
                ViewFinder modeHelper = activity.modeHelper;
                int mode = activity.lastStatus.path("mode").asInt(0);
                Objects.requireNonNull(modeHelper);
                ObjectNode command = JsonUtils.newObjectNode();
                command.put("mode", (mode & '\uFFF0') | tempBits);
                activity.sendSet(command);
                return;
            }
            case 1: {
                // Clamped at 31, the most that four bits hold after subtracting 16: targetTemp 31
                // yields 15 again.
                int tempBits = Math.min(activity.targetTemp + 1, 31) - 16;
                ViewFinder modeHelper = activity.modeHelper;
                int mode = activity.lastStatus.path("mode").asInt(0);
                Objects.requireNonNull(modeHelper);
                ObjectNode command = JsonUtils.newObjectNode();
                command.put("mode", tempBits | (mode & '\uFFF0'));
                activity.sendSet(command);
                return;
            }
            case 2: {
                ActivityDeviceInfraredACKP5C1 activity = this.activity;
                int defaultIndex = ActivityDeviceInfraredACKP5C1.defaultIndex;
                Objects.requireNonNull(activity);
                DialogDeviceFanSetBinding binding = DialogDeviceFanSetBinding.inflate(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(binding.getRoot());
                dialog.makeBackgroundTransparent();
                dialog.show();
                binding.fanThreeButton.setOnClickListener(new ModeSelectClickListener(activity, binding, dialog, 0));
                binding.fanTwoButton.setOnClickListener(new FanSelectClickListener(activity, binding, dialog, 0));
                binding.fanOneButton.setOnClickListener(new ModeSelectClickListener(activity, binding, dialog, 1));
                binding.fanAutoButton.setOnClickListener(new FanSelectClickListener(activity, binding, dialog, 1));
                // Bits 4 to 6 pick the mode: 0x96 >> 4 is 9 and 9 & 7 is 1, so getModeName(1)
                // names the features looked up.
                int mode = activity.lastStatus.path("mode").asInt(0);
                Objects.requireNonNull(activity.modeHelper);
                int modeIndex = mode >> 4 & 7;
                String modeName = activity.getModeName(modeIndex);
                // Each speed button is enabled only when the current mode's features set its flag
                // true, and a missing flag disables it. Without statusNode the buttons keep their
                // inflated state.
                if (activity.statusNode != null) {
                    JsonNode features = activity.getFeatures(modeName);
                    binding.fanAutoButton.setEnabled(features.path("fan_speed_auto").asBoolean(false));
                    binding.fanOneButton.setEnabled(features.path("fan_speed_low").asBoolean(false));
                    binding.fanTwoButton.setEnabled(features.path("fan_speed_medium").asBoolean(false));
                    binding.fanThreeButton.setEnabled(features.path("fan_speed_high").asBoolean(false));
                }

                return;
            }
            // Every kind other than 0, 1 and 2 dismisses activity.studyDialog.
            default:
                activity.studyDialog.dismiss();
        }
    }

    public ModeAdjustClickListener(ActivityDeviceInfraredACKP5C1 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
