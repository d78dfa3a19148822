/*
 * Handles a tap inside a K5C2 bottom-sheet dialog. The type given at construction picks one
 * action, which runs against the activity, and then the dialog is dismissed. K5c2MenuClickListener
 * creates instances for the fan sheet (types 2 and 3), and K5c2ModeClickListener creates them for
 * the mode sheet (types 4 and 5). Types 0 and 1 open other screens instead of sending a setting.
 * With K5c2DialogChoiceListener, every button on those two sheets is covered.
 */
package zalravan;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C2;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6Argument;

import app.ui.widget.ExpandedBottomSheetDialog;

public final class K5c2DialogActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Any value other than 0 to 4 falls to the default branch,
     * which sends mode 2.
     */
    public final int type;
    public final ActivityDeviceThermostatK5C2 activity;
    public final ExpandedBottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        // Each branch acts first and dismisses the dialog last, so every handled tap closes the
        // sheet.
        switch (type) {
            case 0:
                {
                    DeviceBaseActivity activity = this.activity;
                    AppCompatDialog dialog = this.dialog;
                    activity.openDeviceInfo();
                    dialog.dismiss();
                    return;
                }
            case 1:
                {
                    ActivityDeviceThermostatK5C2 activity = this.activity;
                    AppCompatDialog dialog = this.dialog;
                    Intent intent = new Intent(activity, ActivityDeviceThermostatK5C6Argument.class);
                    intent.putExtra("device", activity.device);
                    // Request code 162 identifies this screen's result when it returns to the
                    // activity. K5c6DialogActionListener starts the same screen with the same
                    // code.
                    activity.startActivityForResult(intent, 162);
                    dialog.dismiss();
                    return;
                }
            case 2:
                {
                    ActivityDeviceThermostatK5C2 activity = this.activity;
                    AppCompatDialog dialog = this.dialog;
                    // Sent by fanAutoButton on the K5C2 fan sheet. K5c2DialogChoiceListener sends
                    // the other fan values.
                    activity.sendSet("fan_set", 3);
                    dialog.dismiss();
                    return;
                }
            case 3:
                {
                    ActivityDeviceThermostatK5C2 activity = this.activity;
                    AppCompatDialog dialog = this.dialog;
                    activity.sendSet("fan_set", 1);
                    dialog.dismiss();
                    return;
                }
            case 4:
                {
                    ActivityDeviceThermostatK5C2 activity = this.activity;
                    AppCompatDialog dialog = this.dialog;
                    // Sent by buttonCool on the K5C2 mode sheet.
                    activity.sendSet("mode", 0);
                    dialog.dismiss();
                    return;
                }
            default:
                {
                    ActivityDeviceThermostatK5C2 activity = this.activity;
                    AppCompatDialog dialog = this.dialog;
                    // Reached from buttonWaterHeat, because K5c2ModeClickListener passes type 5.
                    activity.sendSet("mode", 2);
                    dialog.dismiss();
                    return;
                }
        }
    }

    public K5c2DialogActionListener(ActivityDeviceThermostatK5C2 activity, ExpandedBottomSheetDialog dialog, int type) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
    }
}
