/*
 * Opens one of two sub-screens from a bottom-sheet menu on the K9C5 screen, chosen by the mode
 * given at construction. Mode 0 opens the sensor screen, and any other mode opens the timer
 * screen. Both pass the activity's device object under "device" and then dismiss the dialog.
 */
package briletor;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Sensor;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Timer;

import app.ui.widget.ExpandedBottomSheetDialog;

public final class SensorTimerClickListener implements View.OnClickListener {
    /**
     * 0 opens the sensor screen; any other value opens the timer screen.
     */
    public final int mode;

    public final ActivityDeviceMelnoNorSystemK9C5 device;

    public final ExpandedBottomSheetDialog dialog;


    public SensorTimerClickListener(ActivityDeviceMelnoNorSystemK9C5 device, ExpandedBottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.device = device;
        this.dialog = dialog;
    }

    @Override
      public final void onClick(View view) {
      switch (mode){
          case 0: {
              Intent intent = new Intent();
              intent.setClass(this.device, ActivityDeviceMelnoNorSystemK9C5Sensor.class);
              intent.putExtra("device", this.device.device);
              // This uses startActivity rather than startActivityForResult, so no result returns
              // to this screen.
              this.device.startActivity(intent);
              // The sheet is dismissed only after the launch, so both branches leave no open menu
              // behind.
              this.dialog.dismiss();
              return;
          }
          default: {
              Intent intent = new Intent();
              intent.setClass(this.device, ActivityDeviceMelnoNorSystemK9C5Timer.class);
              intent.putExtra("device", this.device.device);
              this.device.startActivity(intent);
              this.dialog.dismiss();
              return;
          }
      }
    }
}
