/*
 * Handles three AC remote controls on the KD7P2 screen, picked by flag: power, swing and a
 * fan-speed dialog. Power and swing build a JSON set command for activity.sendSet. They choose its
 * fields by the activity's special-case pairs, whose first element says whether a special code
 * applies. The dialog branch reads the current mode from activity.lastStatus and fan features from
 * activity.getFeatures.
 */
package ui.infrared;

import android.view.LayoutInflater;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACKD7P2;

import app.binding.DialogDeviceFanSetBinding;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class AcClickListener implements View.OnClickListener {
    public final ActivityDeviceInfraredACKD7P2 activity;
    public final int flag;

    public AcClickListener(ActivityDeviceInfraredACKD7P2 activity, int index) {
        this.flag = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        boolean next;
        ObjectNode node;
        switch (flag) {
            case 0:
                // next is the inverse of the button's state, so k_close carries the current state:
                // a selected button gives next false and k_close true.
                next = !activity.binding.powerButton.isSelected();
                node = JsonUtils.newObjectNode();
                if (!(activity.getShutdownSpecial().first).booleanValue()) {
                    node.put("k_close", !next);
                } else {
                    node.put("shutdown", (activity.getShutdownSpecial().second).intValue());
                }
                activity.sendSet(node);
                break;
            case 1:
                node = JsonUtils.newObjectNode();
                if ((activity.getSwingSpecial().first).booleanValue()) {
                    node.put("swing", (activity.getSwingSpecial().second).intValue());
                } else if ((activity.getSwingStopSwingSpecial().first).booleanValue()) {
                    if (activity.binding.swingButton.isSelected()) {
                        node.put("swing", 0);
                        // While the swing button is selected, swing is sent as 0 with the stop
                        // value; otherwise the start value is sent with stopswing 0.
                        node.put("stopswing", (activity.getSwingStopSwingSpecial().second).second);
                    } else {
                        node.put("swing", (activity.getSwingStopSwingSpecial().second).first);
                        node.put("stopswing", 0);
                    }
                } else {
                    int mode = activity.lastStatus.path("mode").asInt(0);
                    // Toggle bit 7 of the mode word
                    int swing = ((mode >> 7) & 1) == 1 ? 0 : 1;
                    // Bit 7 comes from lastStatus but the other bits come from modeBits: mode 0x99
                    // has bit 7 set, so swing becomes 0, and modeBits 0x99 yields 0x19.
                    node.put("mode", (swing << 7) | (activity.modeBits & 0xFF7F));
                }
                activity.sendSet(node);
                break;
            default:
                DialogDeviceFanSetBinding binding = DialogDeviceFanSetBinding.inflate(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(binding.getRoot());
                dialog.makeBackgroundTransparent();
                dialog.show();
                // The high and low buttons get SwingToggleListener and the medium and auto buttons
                // get FanToggleListener, each with index 0 or 1.
                binding.fanThreeButton.setOnClickListener(new SwingToggleListener(activity, binding, dialog, 0));
                binding.fanTwoButton.setOnClickListener(new FanToggleListener(activity, binding, dialog, 0));
                binding.fanOneButton.setOnClickListener(new SwingToggleListener(activity, binding, dialog, 1));
                binding.fanAutoButton.setOnClickListener(new FanToggleListener(activity, binding, dialog, 1));
                int mode = activity.lastStatus.path("mode").asInt(0);
                // Bits 4 to 6 of mode select the mode name; for 0x99 that is (0x99 >> 4) & 7 = 1.
                String str = activity.modeName((mode >> 4) & 7);
                if (activity.modeData != null) {
                    JsonNode node2 = activity.getFeatures(str);
                    // A speed missing from the feature entry disables its button; with modeData
                    // null all four keep their layout state.
                    binding.fanAutoButton.setEnabled(node2.path("fan_speed_auto").asBoolean(false));
                    binding.fanOneButton.setEnabled(node2.path("fan_speed_low").asBoolean(false));
                    binding.fanTwoButton.setEnabled(node2.path("fan_speed_medium").asBoolean(false));
                    binding.fanThreeButton.setEnabled(node2.path("fan_speed_high").asBoolean(false));
                }
                break;
        }
    }
}
