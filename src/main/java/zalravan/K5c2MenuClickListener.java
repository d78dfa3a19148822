/*
 * Handles two taps on the K5C2 screen, chosen by type. Type 0 flips the key lock, and any other
 * type opens the fan-speed bottom sheet. Each of the sheet's four buttons gets a listener bound to
 * the same dialog, so whichever one is tapped sends its fan value and closes the sheet.
 */
package zalravan;

import android.view.LayoutInflater;
import android.view.View;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C2;

import app.binding.DialogDeviceFanSetBinding;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class K5c2MenuClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceThermostatK5C2 activity;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    DeviceBaseActivity activity = this.activity;
                    // The new lock state is the opposite of the last reported one. A missing field
                    // reads as false, so the first tap sends true.
                    boolean keyLocked = activity.lastStatus.path("is_key_lock").asBoolean(false);
                    activity.sendSet(JsonUtils.createObjectNode().put("is_key_lock", !keyLocked));
                    return;
                }
            default:
                {
                    ActivityDeviceThermostatK5C2 activity = this.activity;
                    DialogDeviceFanSetBinding fanBinding = DialogDeviceFanSetBinding.inflate(LayoutInflater.from(activity));
                    ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                    dialog.setContentView(fanBinding.getRoot());
                    dialog.makeBackgroundTransparent();
                    dialog.show();
                    // Fan values by button are auto 3, one 0, two 1 and three 2, split between the
                    // two dialog listener classes by their type numbers.
                    fanBinding.fanAutoButton.setOnClickListener(new K5c2DialogActionListener(activity, dialog, 2));
                    fanBinding.fanOneButton.setOnClickListener(new K5c2DialogChoiceListener(activity, dialog, 1));
                    fanBinding.fanTwoButton.setOnClickListener(new K5c2DialogActionListener(activity, dialog, 3));
                    fanBinding.fanThreeButton.setOnClickListener(new K5c2DialogChoiceListener(activity, dialog, 2));
                    return;
                }
        }
    }

    public K5c2MenuClickListener(ActivityDeviceThermostatK5C2 activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
