/*
 * Handles taps in the thermostat's bottom-sheet dialogs, choosing one action by a mode fixed at
 * construction. Modes 0 to 2 open another screen for the activity's device. Mode 3 and any other
 * mode send a single hw_temp_set command through the activity. Every branch then dismisses the
 * dialog that owns the tapped view, so the sheet closes once its action has been issued.
 */
package kp1c5;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.ActivityDeviceAlarmMsg;
import com.fenmedex.app.device.ActivityDeviceParamSetting;
import com.fenmedex.app.device.thermostat.t5.ActivityDeviceThermostatT5AntifreezeSet;
import com.fenmedex.app.device.thermostat.t5.kp1c5.ActivityDeviceThermostatKP1C5;

import extras.IntentExtras;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.util.ViewUtils;

public final class DialogNavClickListener implements View.OnClickListener {
   public final int mode;
   public final ActivityDeviceThermostatKP1C5 activity;
   public final ExpandedBottomSheetDialog dialog;

   public DialogNavClickListener(ActivityDeviceThermostatKP1C5 activity, ExpandedBottomSheetDialog dialog, int mode) {
      this.mode = mode;
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View v) {
      // The fast-mode dialog uses mode 3 for its leave-home button and mode 4 for its energy-save
      // button. No case matches 4, so it falls to the default branch and sends 20.
      switch (mode) {
         case 0: {
            final ActivityDeviceThermostatKP1C5 v$activity = this.activity;
            final ExpandedBottomSheetDialog v$dialog = this.dialog;
            final Intent intent = new Intent(v$activity, ActivityDeviceThermostatT5AntifreezeSet.class);
            // Copies is_antif_on from the last status into an extra of the same name, with false
            // given as the fallback value.
            IntentExtras.putBooleanFromPath(v$activity.lastStatus, "is_antif_on", false, intent, "is_antif_on");
            intent.putExtra("device", v$activity.device);
            v$activity.startActivity(intent);
            v$dialog.dismiss();
            break;
         }
         case 1: {
            final ActivityDeviceThermostatKP1C5 v$activity = this.activity;
            final ExpandedBottomSheetDialog v$dialog = this.dialog;
            final Intent intent = new Intent(v$activity,
                  ActivityDeviceParamSetting.class);
            // bg_cfg is sent as the text form of that status node rather than as a parsed value.
            intent.putExtra("bg_cfg", v$activity.lastStatus.path("bg_cfg").toString());
            ViewUtils.putIntFromPath(v$activity.lastStatus, "bl_on", 0, intent, "bl_on");
            ViewUtils.putIntFromPath(v$activity.lastStatus, "bl_off", 0, intent, "bl_off");
            // The key is renamed: the status field sleep_cl_t becomes the extra sleep_timer.
            ViewUtils.putIntFromPath(v$activity.lastStatus, "sleep_cl_t", 0, intent, "sleep_timer");
            intent.putExtra("device", v$activity.device);
            // Request code 0xa1 (161) tells this screen's result apart from the one started with
            // code 8 below.
            v$activity.startActivityForResult(intent, 0xa1); // 161
            v$dialog.dismiss();
            break;
         }
         case 2: {
            final ActivityDeviceThermostatKP1C5 v$activity = this.activity;
            final ExpandedBottomSheetDialog v$dialog = this.dialog;
            final Intent intent = new Intent();
            intent.setClass(v$activity, ActivityDeviceAlarmMsg.class);
            // The alarm screen gets only the device id under sn, not the whole device object as
            // the other screens do.
            intent.putExtra("sn", v$activity.device.deviceId);
            v$activity.startActivityForResult(intent, 8);
            v$dialog.dismiss();
            break;
         }
         case 3: {
            final DeviceBaseActivity v$activity = this.activity;
            final ExpandedBottomSheetDialog v$dialog = this.dialog;
            // Leave-home preset: sends hw_temp_set 5 with no other fields, then closes the sheet.
            v$activity.sendSet(JsonUtils.newObjectNode().put("hw_temp_set", 5));
            v$dialog.dismiss();
            break;
         }
         default: {
            final DeviceBaseActivity v$activity = this.activity;
            final ExpandedBottomSheetDialog v$dialog = this.dialog;
            v$activity.sendSet(JsonUtils.newObjectNode().put("hw_temp_set", 20));
            v$dialog.dismiss();
            break;
         }
      }
   }
}
