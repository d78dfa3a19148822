/*
 * Handles the key-lock button (kind 0) and, for any other kind, opens the fan-speed bottom sheet.
 * The lock branch sends the inverse of the lock button's selected state. The fan sheet's four
 * buttons get dialog listeners that send fan_mode 0 to 3 and close the sheet.
 */
package thermostat3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import app.binding.DialogDeviceFanSetBinding;
import com.fenmedex.app.device.thermostat.t5.kp1c3.ActivityDeviceThermostatKP1C3;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.Objects;

public final class KeyLockMenuClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityDeviceThermostatKP1C3 activity;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ActivityDeviceThermostatKP1C3 activity = this.activity;
                int i = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                // Selected is read as the current lock state, so a selected button sends
                // is_key_lock false and an unselected one sends true; the button itself is not
                // toggled here.
                boolean isKeylockOn = ((ImageButton) activity.binding.buttonLock).isSelected();
                activity.sendSet(JsonUtils.newObjectNode()
                        .put("is_key_lock", !isKeylockOn));
                return;
            }
            default: {
                ActivityDeviceThermostatKP1C3 thisActivity = this.activity;
                int i = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                Objects.requireNonNull(thisActivity);
                final DialogDeviceFanSetBinding binding = DialogDeviceFanSetBinding.inflate(LayoutInflater.from(thisActivity));
                ExpandedBottomSheetDialog sheetDialog = new ExpandedBottomSheetDialog(thisActivity);
                sheetDialog.setContentView(binding.getRoot());
                sheetDialog.makeBackgroundTransparent();
                sheetDialog.show();

                // Auto, one, two and three map to fan_mode 0, 1, 2 and 3, alternating between
                // DialogActionClickListener (kinds 5, 6) and DialogSettingClickListener (kinds 6,
                // 7); kinds 6 and 7 reach those classes' default branches.
                binding.fanAutoButton.setOnClickListener(new DialogActionClickListener(thisActivity, sheetDialog, 5));
                binding.fanOneButton.setOnClickListener(new DialogSettingClickListener(thisActivity, sheetDialog, 6));
                binding.fanTwoButton.setOnClickListener(new DialogActionClickListener(thisActivity, sheetDialog, 6));
                binding.fanThreeButton.setOnClickListener(new DialogSettingClickListener(thisActivity, sheetDialog, 7));
            }
        }
    }

    public KeyLockMenuClickListener(ActivityDeviceThermostatKP1C3 activity, int i2) {
        this.kind = i2;
        this.activity = activity;
    }
}
