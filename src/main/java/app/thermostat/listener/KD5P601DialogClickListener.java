/*
 * Handles two entries of the thermostat's bottom-sheet menu. Kind 0 shows the device info, and any
 * other kind opens the message screen with the device passed under the extra key device. Both
 * paths dismiss the sheet after acting, so it never stays open behind the info or the new screen.
 */
package app.thermostat.listener;

import android.content.Intent;
import android.view.View;

import app.ui.widget.ExpandedBottomSheetDialog;

import com.fenmedex.app.device.thermostat.kd5p601Simple.ActivityDeviceThermostatKD5P601Simple;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Msg;

public final class KD5P601DialogClickListener implements View.OnClickListener {

    public final int kind;

    public final ActivityDeviceThermostatKD5P601Simple activity;
    public final ExpandedBottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                this.activity.showDeviceInfo();
                this.dialog.dismiss();
                break;
            default:
                // Same target screen and extra key as the non-power path of KD5P601ClickListener,
                // but this path also closes the sheet.
                Intent intent = new Intent(this.activity, ActivityDeviceThermostatKP1C6Msg.class);
                intent.putExtra("device", this.activity.device);
                this.activity.startActivity(intent);
                this.dialog.dismiss();
        }
    }

    public KD5P601DialogClickListener(ActivityDeviceThermostatKD5P601Simple activity, ExpandedBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }
}
