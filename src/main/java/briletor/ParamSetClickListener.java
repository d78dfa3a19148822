/*
 * Handles two entries of a bottom-sheet menu on the K9C5 screen, chosen by the mode given at
 * construction. Mode 0 shows the device info, and any other mode opens the parameter-setting
 * screen for the current device. Both paths dismiss the dialog afterwards, so the sheet closes
 * whichever entry was chosen.
 */
package briletor;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5ParamSet;

import app.ui.widget.ExpandedBottomSheetDialog;

public final class ParamSetClickListener implements View.OnClickListener {
    /**
     * 0 shows device info; any other value opens the parameter-setting screen.
     */
    public final int mode;

    public final ActivityDeviceMelnoNorSystemK9C5 device;
    public final ExpandedBottomSheetDialog dialog;


    public ParamSetClickListener(ActivityDeviceMelnoNorSystemK9C5 device, ExpandedBottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.device = device;
        this.dialog = dialog;
    }

    @Override
      public final void onClick(View view) {
      switch (mode){
          case 0:
              this.device.showDeviceInfo();
              this.dialog.dismiss();
              return;
          default: {
              Intent intent = new Intent();
              intent.setClass(this.device, ActivityDeviceMelnoNorSystemK9C5ParamSet.class);
              // The activity's device object goes to the parameter screen under the "device"
              // extra.
              intent.putExtra("device", this.device.device);
              this.device.startActivity(intent);
              this.dialog.dismiss();
              return;
          }
      }
    }
}
