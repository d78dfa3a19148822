/*
 * Handles two kinds of click on the K9C5 device screen, chosen by the mode given at construction.
 * Mode 0 sends a close setting built from the close button's current selected state through the
 * activity's sendSet. Any other mode opens the fan-setting screen, passing the last reported
 * fan_set value and the device type, and waits for its result.
 */
package briletor;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemSetFan;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5;

import extras.IntentExtras;
import app.json.JsonUtils;
import app.common.AppUtils;

public final class CloseOrFanClickListener implements View.OnClickListener {
    /**
     * Mode 0 handles the close button; every other value opens the fan-setting screen.
     */
    public final int mode;

    public final ActivityDeviceMelnoNorSystemK9C5 device;

    public CloseOrFanClickListener(ActivityDeviceMelnoNorSystemK9C5 device, int mode) {
        this.mode = mode;
        this.device = device;
    }

    @Override
      public final void onClick(View view) {
      switch (mode){
          case 0: {
              AppUtils.performClickFeedback(this.device.binding.buttonClose);
              // This traces to sending the button's current selected state: a selected button
              // gives open=false, so k_close=true.
              boolean open = !this.device.binding.buttonClose.isSelected();
              this.device.sendSet(JsonUtils.newObject().put("k_close", !open));
              return;
          }
          default: {
              Intent intent = new Intent();
              intent.setClass(this.device, ActivityDeviceMelnoNorSystemSetFan.class);
              // The device's last reported fan_set value is passed on under the same extra key,
              // with 0 given as the fallback.
              app.util.ViewUtils.putIntFromPath(this.device.lastStatus, "fan_set", 0, intent, "fan_set");
              intent.putExtra("type", this.device.device.type);
              // Request code 1 marks this launch when the fan-setting result comes back to the
              // activity.
              this.device.startActivityForResult(intent, 1);
              return;
          }
      }
    }
}
