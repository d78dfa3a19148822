/*
 * Handles two controls on the thermostat screen. Mode 0 sends the power button's selected state as
 * a k_close command. Any other mode builds the fast-mode bottom sheet. It inflates the layout,
 * checks that each required child view exists, shows the dialog and wires its four preset buttons
 * to the dialog listeners. Each button gets its own mode number.
 */
package kp1c5;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmedex.app.device.thermostat.t5.kp1c5.ActivityDeviceThermostatKP1C5;
import com.fenmedex.oure.R;

import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class FastModeClickListener implements View.OnClickListener {
   public FastModeClickListener(ActivityDeviceThermostatKP1C5 activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   public final int mode;
   public final ActivityDeviceThermostatKP1C5 activity;

   @Override
   public final void onClick(View v) {
      switch (mode) {
         case 0: {
            // The selected state is sent unchanged as k_close: a selected button sends true and an
            // unselected one sends false.
            final boolean open = activity.binding.buttonPower.isSelected();
            activity.sendSet(JsonUtils.newObjectNode().put("k_close", open));
            break;
         }
         default: {
            final ActivityDeviceThermostatKP1C5 activity = this.activity;
            // Inflated with no parent, so the root view itself becomes the dialog's content.
            final View root = LayoutInflater.from(activity)
                  .inflate(R.layout.view_dialog_kp1c5_fast_mode_set, null, false);
            // id of the view currently looked up, reported if it is missing
            int missingId = R.id.buttonComfortable;
            final Button buttonComfortable = (Button) ViewBindings.findChildViewById(root, R.id.buttonComfortable);
            // The lookups are nested so that missingId always names the first view not found. If a
            // view is absent the nesting ends and control falls through to the throw.
            if (buttonComfortable != null) {
               missingId = R.id.buttonEnergySave;
               final Button buttonEnergySave = (Button) ViewBindings.findChildViewById(root, R.id.buttonEnergySave);
               if (buttonEnergySave != null) {
                  missingId = R.id.buttonLeaveHome;
                  final Button buttonLeaveHome = (Button) ViewBindings.findChildViewById(root, R.id.buttonLeaveHome);
                  if (buttonLeaveHome != null) {
                     missingId = R.id.buttonSleep;
                     final Button buttonSleep = (Button) ViewBindings.findChildViewById(root, R.id.buttonSleep);
                     if (buttonSleep != null) {
                        missingId = R.id.text_tips;
                        // text_tips is only checked for presence; it is not used afterwards.
                        if ((TextView) ViewBindings.findChildViewById(root, R.id.text_tips) != null) {
                           final LinearLayout layout = (LinearLayout) root;
                           final ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                           dialog.setContentView(layout);
                           dialog.makeBackgroundTransparent();
                           dialog.show();
                           //             睡眠
                           buttonSleep.setOnClickListener(new DialogOptionClickListener(activity, dialog, 3));
                           //             离家
                           buttonLeaveHome.setOnClickListener(new DialogNavClickListener(activity, dialog, 3));
                           //             舒适
                           buttonComfortable.setOnClickListener(new DialogOptionClickListener(activity, dialog, 4));
                           //             节能
                           buttonEnergySave.setOnClickListener(new DialogNavClickListener(activity, dialog, 4));
                           // Returning here skips the throw, which is reached only when some
                           // lookup failed.
                           return;
                        }
                     }
                  }
               }
            }
            // For example, if the first three buttons are found but buttonSleep is not, missingId
            // holds buttonSleep's id and its resource name is reported.
            final String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
         }
      }
   }
}
