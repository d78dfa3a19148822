/*
 * Handles the power button (kind 0) and the mode button (any other kind) on the K5C1 screen. The
 * mode branch builds a new bottom-sheet dialog on each click. Its three buttons are wired to
 * DialogActionClickListener kinds 2 and 3 and DialogModeClickListener kind 2. These send mode 0, 2
 * and 1 respectively, then close that dialog.
 */
package app.thermostat.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.fenmedex.app.device.thermostat.k5c1.ActivityDeviceThermostatK5C1;

import app.binding.ThermostatSetModeBinding;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class ModeDialogClickListener implements android.view.View.OnClickListener {


    public final int kind;
    /** 外部对象 */
    public final ActivityDeviceThermostatK5C1 activity;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // The two negations cancel, so k_close is sent equal to the power button's current
                // selected state; for example, selected true sends k_close true.
                boolean selected = !((ImageButton) activity.binding.buttonPower).isSelected();
                activity.sendSet(JsonUtils.newObjectNode().put("k_close", !selected));
                break;
            default:
                ThermostatSetModeBinding setModeBinding = ThermostatSetModeBinding.inflate(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog setModeDialog = new ExpandedBottomSheetDialog(activity);
                setModeDialog.setContentView(setModeBinding.getRoot());
                setModeDialog.makeBackgroundTransparent();
                setModeDialog.show();

                // The new dialog is passed to each listener, so each button closes the dialog that
                // created it.
                setModeBinding.constantButton.setOnClickListener(new DialogActionClickListener(activity, setModeDialog, 2));
                setModeBinding.smartButton.setOnClickListener(new DialogModeClickListener(activity, setModeDialog, 2));
                setModeBinding.holidayButton.setOnClickListener(new DialogActionClickListener(activity, setModeDialog, 3));
                break;
        }
    }

    public ModeDialogClickListener(ActivityDeviceThermostatK5C1 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
