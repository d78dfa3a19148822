/*
 * Handles clicks on entries of a bottom sheet dialog opened over the device control activity.
 * Index 0 opens device info, and any other index starts the energy data statistics screen with the
 * device as an extra. Both branches dismiss the dialog after starting their action.
 */
package app.device.click;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.ActivityDeviceEnergyDataStatistics;
import com.fenmedex.app.device.infrared.ac.kp5c9.ActivityDeviceInfraredACKP5C9ControlType;

import app.ui.widget.ExpandedBottomSheetDialog;

public final class EnergyDialogClickListener implements View.OnClickListener {
    public final int index;
    public final ActivityDeviceInfraredACKP5C9ControlType device;
    public final ExpandedBottomSheetDialog dialog;

    public EnergyDialogClickListener(ActivityDeviceInfraredACKP5C9ControlType device, ExpandedBottomSheetDialog dialog, int index) {
        this.index=index;
        this.device = device;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch(index){
            case 0:
                device.openDeviceInfo();
                dialog.dismiss();
                break;
            default:
                // The activity is the intent's context, so the statistics screen starts on top of
                // it and receives the same device object.
                Intent intent=new Intent();
                intent.setClass(device, ActivityDeviceEnergyDataStatistics.class);
                intent.putExtra("device", device.device);
                device.startActivity(intent);
                dialog.dismiss();
        }
    }
}
