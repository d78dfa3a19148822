/*
 * Handles menu entries of the KP2C4 socket screen's bottom sheets; each branch acts through the
 * activity and then dismisses the given sheet. Depending on action, it opens device info, opens
 * high order mode, opens the environmental statistics screen with temperature support, shows a
 * recover mode dialog, sends shortcut 2 or 4, or sends the activity's lastTime as delay_shutdown.
 * The last branch is the confirm step of the delay picker built in ShortcutDialogClickListener,
 * which resets lastTime to 0 before showing the picker.
 */
package socket2;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics;
import com.fenmedex.app.device.thermostat.kp2c4.ActivityDeviceThermostatSocketKP2C4;
import com.fenmedex.oure.R;

import java.util.Objects;

import app.json.JsonUtils;

import viewbinding.ActivityBinding;

import app.dialog.infrared.RadioCheckListener;

import app.ui.widget.ExpandedBottomSheetDialog;

/**
 * Handles a menu entry in a bottom sheet and dismisses the sheet afterwards.
 */
public final class ShortcutMenuClickListener implements View.OnClickListener {
    /**
     * Branch selector: 0 device info, 1 high order mode, 2 statistics, 3 recover dialog, 4
     * shortcut 2, 5 shortcut 4, and any other value delay_shutdown.
     */
    public final int action;
    public final ExpandedBottomSheetDialog dialog;
    public final ActivityDeviceThermostatSocketKP2C4 activity;

    @Override
    public final void onClick(View v) {
        int type = action;
        boolean z = true;
        switch (type) {
            case 0: {
                DeviceBaseActivity deviceBaseActivity = activity;
                AppCompatDialog sheet = dialog;
                int i = ActivityDeviceThermostatSocketKP2C4.defaultValue;
                deviceBaseActivity.openDeviceInfo();
                sheet.dismiss();
                break;
            }
            case 1: {
                ActivityDeviceThermostatSocketKP2C4 activityDeviceThermostatSocketKP2C4 = activity;
                AppCompatDialog sheet = dialog;
                int i = ActivityDeviceThermostatSocketKP2C4.defaultValue;
                activityDeviceThermostatSocketKP2C4.openHighOrderMode();
                sheet.dismiss();
                break;
            }
            case 2: {
                ActivityDeviceThermostatSocketKP2C4 activityDeviceThermostatSocketKP2C4 = activity;
                AppCompatDialog sheet = dialog;
                int i = ActivityDeviceThermostatSocketKP2C4.defaultValue;
                Objects.requireNonNull(activityDeviceThermostatSocketKP2C4);
                Intent intent = new Intent(activityDeviceThermostatSocketKP2C4, ActivityDeviceEnvironmentalDataStatistics.class);
                intent.putExtra("device", activityDeviceThermostatSocketKP2C4.device);
                intent.putExtra("support_temp", true);
                activityDeviceThermostatSocketKP2C4.startActivity(intent);
                sheet.dismiss();
                break;
            }
            case 3: {
                DeviceBaseActivity deviceBaseActivity = activity;
                AppCompatDialog sheet = dialog;
                int i = ActivityDeviceThermostatSocketKP2C4.defaultValue;
                Objects.requireNonNull(deviceBaseActivity);
                ActivityBinding inflate = ActivityBinding.inflateRecoverDialog(LayoutInflater.from(deviceBaseActivity));
                // A missing recover key reads as 0. Values 0, 1 and 2 check the first, second and
                // third button, and any other value, such as 3, leaves all three unchecked.
                int asInt = deviceBaseActivity.lastStatus.path("recover").asInt(0);
                ((RadioButton) inflate.firstView).setChecked(asInt == 0);
                ((RadioButton) inflate.secondView).setChecked(asInt == 1);
                ((RadioButton) inflate.thirdView).setChecked(asInt != 2 ? false : z);
                AlertDialog.Builder builder = new AlertDialog.Builder(deviceBaseActivity);
                LinearLayout root = inflate.getRoot();
                builder.setView(root);
                // With a null listener, the cancel button only closes the dialog.
                builder.setNegativeButton(R.string.text_cancel, null);
                AlertDialog create = builder.create();
                ((RadioGroup) inflate.fourthView).setOnCheckedChangeListener(new RadioCheckListener(deviceBaseActivity, create, 5));
                create.show();
                // The menu sheet is closed once the recover dialog is shown, leaving only the
                // dialog open.
                sheet.dismiss();
                break;
            }
            case 4: {
                DeviceBaseActivity deviceBaseActivity = activity;
                AppCompatDialog sheet = dialog;
                int i = ActivityDeviceThermostatSocketKP2C4.defaultValue;
                Objects.requireNonNull(deviceBaseActivity);
                // Shortcut 2; the fast mode sheet wires this branch to its child button.
                deviceBaseActivity.sendSet(JsonUtils.newObjectNode().put("shortcut", 2));
                sheet.dismiss();
                break;
            }
            case 5: {
                DeviceBaseActivity deviceBaseActivity = activity;
                AppCompatDialog sheet = dialog;
                int i = ActivityDeviceThermostatSocketKP2C4.defaultValue;
                Objects.requireNonNull(deviceBaseActivity);
                // Shortcut 4; the fast mode sheet wires this branch to its strong button.
                deviceBaseActivity.sendSet(JsonUtils.newObjectNode().put("shortcut", 4));
                sheet.dismiss();
                break;
            }
            default: {
                ActivityDeviceThermostatSocketKP2C4 activityDeviceThermostatSocketKP2C4 = activity;
                AppCompatDialog sheet = dialog;
                int i = ActivityDeviceThermostatSocketKP2C4.defaultValue;
                Objects.requireNonNull(activityDeviceThermostatSocketKP2C4);
                // Sends whatever lastTime holds, which is 0 if it still has the value set when the
                // delay picker opened.
                activityDeviceThermostatSocketKP2C4.sendSet(JsonUtils.newObjectNode().put("delay_shutdown", activityDeviceThermostatSocketKP2C4.lastTime));
                sheet.dismiss();
                break;
            }
        }
    }

    public ShortcutMenuClickListener(ActivityDeviceThermostatSocketKP2C4 activityDeviceThermostatSocketKP2C4, ExpandedBottomSheetDialog expandedBottomSheetDialog, int i) {
        action = i;
        activity = activityDeviceThermostatSocketKP2C4;
        dialog = expandedBottomSheetDialog;
    }
}
