/*
 * Handles taps in the thermostat's dialogs by a mode fixed at construction. Modes 0 to 2 open
 * device-related screens, and mode 3 and any other mode send a preset hw_temp_set value. Each
 * branch dismisses the dialog after it acts. The fast-mode dialog passes mode 3 for its sleep
 * button and mode 4 for its comfortable button.
 */
package kp1c5;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatSmartConfig;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatTempDataStatistics;
import com.fenmedex.app.device.thermostat.t5.kp1c5.ActivityDeviceThermostatKP1C5;

import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.util.ViewUtils;

public final class DialogOptionClickListener implements View.OnClickListener {
   public final int mode;
   public final ActivityDeviceThermostatKP1C5 activity;
   public final ExpandedBottomSheetDialog dialog;

   public DialogOptionClickListener(ActivityDeviceThermostatKP1C5 activity, ExpandedBottomSheetDialog dialog, int mode) {
      this.mode = mode;
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View v) {
      switch (mode) {
         case 0: {
            final ActivityDeviceThermostatKP1C5 v$activity = this.activity;
            final ExpandedBottomSheetDialog v$dialog = this.dialog;
            final Intent intent = new Intent(v$activity, ActivityDeviceThermostatSmartConfig.class);
            intent.putExtra("device", v$activity.device);
            // The device type is passed on its own as well as inside the device extra.
            intent.putExtra("type", v$activity.device.type);
            // work_mode comes from the last reported status, with 0 given as the fallback value.
            ViewUtils.putIntFromPath(v$activity.lastStatus, "work_mode", 0, intent, "work_mode");
            v$activity.startActivity(intent);
            v$dialog.dismiss();
            break;
         }
         case 1: {
            final DeviceBaseActivity v$activity = this.activity;
            final ExpandedBottomSheetDialog v$dialog = this.dialog;
            // Opening device info is left to the activity's own method instead of building an
            // Intent here.
            v$activity.openDeviceInfo();
            v$dialog.dismiss();
            break;
         }
         case 2: {
            final ActivityDeviceThermostatKP1C5 v$activity = this.activity;
            final ExpandedBottomSheetDialog v$dialog = this.dialog;
            final Intent intent = new Intent(v$activity, ActivityDeviceThermostatTempDataStatistics.class);
            intent.putExtra("device", v$activity.device);
            v$activity.startActivity(intent);
            v$dialog.dismiss();
            break;
         }
         case 3: {
            final DeviceBaseActivity v$activity = this.activity;
            final ExpandedBottomSheetDialog v$dialog = this.dialog;
            // 睡眠温度18 度
            v$activity.sendSet(JsonUtils.newObjectNode().put("hw_temp_set", 18));
            v$dialog.dismiss();
            break;
         }
         // Reached by mode 4 and by any value other than 0 to 3.
         default: {
            final DeviceBaseActivity v$activity = this.activity;
            final ExpandedBottomSheetDialog v$dialog = this.dialog;
            // 舒适温度24 度
            v$activity.sendSet(JsonUtils.newObjectNode().put("hw_temp_set", 24));
            v$dialog.dismiss();
         }
      }
   }
}
