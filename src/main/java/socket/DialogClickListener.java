/*
 * Click handler for the KP03C0100 socket's menu sheet. Type 0 opens the device info screen, and
 * any other type closes the sheet and opens timer configuration. Both branches dismiss the dialog
 * passed in at construction.
 */
package socket;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100;

import java.util.Objects;

import app.ui.widget.ExpandedBottomSheetDialog;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Only 0 has its own branch; every other value, positive or negative, leads to timer
     * configuration.
     */
    public final int type;
    public final ActivityDeviceSocketKP03C0100 activity;
    public final ExpandedBottomSheetDialog dialog;

    public DialogClickListener(ActivityDeviceSocketKP03C0100 activityDeviceSocketKP03C0100, ExpandedBottomSheetDialog dialog, int type) {
        this.type = type;
        this.activity = activityDeviceSocketKP03C0100;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    DeviceBaseActivity activity = this.activity;
                    AppCompatDialog dialog = this.dialog;
                    int requestCode = ActivityDeviceSocketKP03C0100.REQUEST_CODE;
                    activity.openDeviceInfo();
                    dialog.dismiss();
                    return;
                }
            default:
                {
                    ActivityDeviceSocketKP03C0100 activity = this.activity;
                    AppCompatDialog dialog = this.dialog;
                    int requestCode = ActivityDeviceSocketKP03C0100.REQUEST_CODE;
                    Objects.requireNonNull(activity);
                    // Here the dismissal comes before openTimerConfig, the reverse of the device
                    // info branch, so the sheet is gone before the timer screen is opened.
                    dialog.dismiss();
                    activity.openTimerConfig();
                    return;
                }
        }
    }
}
