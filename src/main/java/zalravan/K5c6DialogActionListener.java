/*
 * Handles the two entries of a K5C6 bottom-sheet menu. Type 0 opens device info, and any other
 * type opens the argument screen for this device. In both cases the dialog is then dismissed.
 */
package zalravan;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6Argument;

import extras.IntentExtras;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class K5c6DialogActionListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceThermostatK5C6 activity;
    public final ExpandedBottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    DeviceBaseActivity activity = this.activity;
                    AppCompatDialog dialog = this.dialog;
                    activity.openDeviceInfo();
                    dialog.dismiss();
                    return;
                }
            default:
                {
                    ActivityDeviceThermostatK5C6 activity = this.activity;
                    AppCompatDialog dialog = this.dialog;
                    Intent intent = new Intent(activity, ActivityDeviceThermostatK5C6Argument.class);
                    intent.putExtra("device", activity.device);
                    // putIntFromPath gets the status, the temp_max key, a fallback of -1 and the
                    // intent with extra name temp_max. The K5C2 path starts the same screen
                    // without this extra.
                    app.util.ViewUtils.putIntFromPath(activity.lastStatus, "temp_max", -1, intent, "temp_max");
                    // Uses request code 162, the same one the K5C2 listener uses for this screen.
                    activity.startActivityForResult(intent, 162);
                    dialog.dismiss();
                    return;
                }
        }
    }

    public K5c6DialogActionListener(ActivityDeviceThermostatK5C6 activity, ExpandedBottomSheetDialog dialog, int type) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
    }
}
