/*
 * Reacts to results for the thermostat screen by a mode fixed at construction. Mode 0 treats the
 * value as a Throwable and shows its message as a toast. The other modes ignore the value and send
 * a setpoint one below or one above the last reported temp_status.
 */
package kp1c5;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.t5.kp1c5.ActivityDeviceThermostatKP1C5;

import app.json.JsonUtils;
import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class ThermostatResultConsumer implements Consumer {
   public final int mode;
   public final ActivityDeviceThermostatKP1C5 activity;

   public ThermostatResultConsumer(ActivityDeviceThermostatKP1C5 activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void accept(Object o) {
      switch (mode) {
         case 0: {
            final ActivityDeviceThermostatKP1C5 v$activity = this.activity;
            final Throwable throwable = (Throwable) o;
            ToastUtil.show(v$activity, throwable.getLocalizedMessage());
            break;
         }
         case 1: {
            final DeviceBaseActivity activity = this.activity;
            // temp_status falls back to 0 when absent. A reported 22 sends 21, and a missing field
            // sends -1.
            int var = activity.lastStatus.path("temp_status").asInt(0);
            activity.sendSet(JsonUtils.newObjectNode()
                  .put("hw_temp_set", var - 1));
            break;
         }
         default: {
            final DeviceBaseActivity activity = this.activity;
            // Same base as mode 1 but one higher: a reported 22 sends 23, and a missing field
            // sends 1.
            int var = activity.lastStatus.path("temp_status").asInt(0);
            activity.sendSet(JsonUtils.newObjectNode()
                  .put("hw_temp_set", var + 1));
         }
      }
   }
}
