/*
 * Toggles two switches on the thermostat screen. The listener reads the button's current selected
 * state and sends its opposite as a one-field set command.
 */
package kp1c5;

import android.view.View;

import com.fenmedex.app.device.thermostat.t5.kp1c5.ActivityDeviceThermostatKP1C5;

import app.json.JsonUtils;

public final class ToggleClickListener implements View.OnClickListener {
   public final int mode;
   public final ActivityDeviceThermostatKP1C5 activity;

   public ToggleClickListener(ActivityDeviceThermostatKP1C5 activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      switch (mode) {
         case 0: {
            // 功能锁
            final boolean v$is_lock = activity.binding.buttonLock.isSelected();
            activity.sendSet(
                  JsonUtils.newObjectNode()
                        .put("is_key_lock", !v$is_lock));
            break;
         }
         default: {
            // Any mode other than 0 toggles smart mode: a selected button sends is_smart_on false
            // and an unselected one sends true.
            final boolean open = activity.binding.buttonSmart.isSelected();
            activity.sendSet(
                  JsonUtils.newObjectNode()
                        .put("is_smart_on", !open));
            break;
         }
      }
   }
}
