/*
 * Handles a click on a bottom-sheet option for the infrared AC control-type screen. The kind given
 * at construction picks the action: opening the device info screen, or opening temperature
 * statistics with a null argument. Either way the sheet is dismissed afterward.
 */
package app.device.dialog;

import android.view.View;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1ControlType;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class ConfirmActionListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 opens device info, and every other value, negative ones
     * included, falls to the default branch.
     */
    public final int kind;

    public final ActivityDeviceInfraredACKP5C1ControlType activity;

    public final ExpandedBottomSheetDialog dialog;

    public ConfirmActionListener(ActivityDeviceInfraredACKP5C1ControlType activityDeviceInfraredACKP5C1ControlType, ExpandedBottomSheetDialog sheetDialog, int kind) {
        this.kind = kind;
        this.activity = activityDeviceInfraredACKP5C1ControlType;
        this.dialog = sheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DeviceBaseActivity deviceBaseActivity = this.activity;
                ExpandedBottomSheetDialog openDialog = this.dialog;
                int noRequestCode = ActivityDeviceInfraredACKP5C1ControlType.NO_REQUEST_CODE;
                // The action runs before dismiss, so the sheet closes only if that call returns
                // without throwing.
                deviceBaseActivity.openDeviceInfo();
                openDialog.dismiss();
                return;
            default:
                ActivityDeviceInfraredACKP5C1ControlType activityDeviceInfraredACKP5C1ControlType = this.activity;
                ExpandedBottomSheetDialog openDialog2 = this.dialog;
                int noRequestCode2 = ActivityDeviceInfraredACKP5C1ControlType.NO_REQUEST_CODE;
                // Passes null, whereas TimerClickListener passes temp to the same method.
                activityDeviceInfraredACKP5C1ControlType.openTempStatistics(null);
                openDialog2.dismiss();
                return;
        }
    }
}
