/*
 * Handles two more entries of the device screen's bottom-sheet menu; each starts another screen
 * and then dismisses the held menu sheet. Kind 0 opens the timer list and passes the activity's
 * device object. Any other kind opens the parameter settings screen for a result, seeded with
 * work_dir_set and dft_work_percent from the last status.
 */
package weltetra;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200ParamSet;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200Timer;

import app.util.ViewUtils;

import java.util.Objects;

public final class WelteTraTimerSheetClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDeviceWelteTraKP99C0200 activity;
    public final BottomSheetDialog dialog;
    public WelteTraTimerSheetClickListener(ActivityDeviceWelteTraKP99C0200 activity, BottomSheetDialog device, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = device;
    }

    @Override
    public final void onClick(View view) {switch (kind) {
        case 0: {
            ActivityDeviceWelteTraKP99C0200 activity = this.activity;
            AppCompatDialog dialog = this.dialog;
            int ft = ActivityDeviceWelteTraKP99C0200.DEFAULT_VALUE;
            Objects.requireNonNull(activity);
            Intent intent = new Intent(activity, ActivityDeviceWelteTraKP99C0200Timer.class);
            // The timer screen is started without a result, so it does not report back through
            // onActivityResult.
            intent.putExtra("device", activity.device);
            activity.startActivity(intent);

            dialog.dismiss();
        }
        break;
        default: {
            ActivityDeviceWelteTraKP99C0200 activity = this.activity;
            AppCompatDialog dialog = this.dialog;
            int ft = ActivityDeviceWelteTraKP99C0200.DEFAULT_VALUE;
            Objects.requireNonNull(activity);
            Intent intent = new Intent(activity, ActivityDeviceWelteTraKP99C0200ParamSet.class);
            // work_dir_set falls back to 0 through putIntFromPath's default. dft_work_percent uses
            // asInt(), which also gives 0 when the field is missing or not numeric.
            ViewUtils.putIntFromPath(activity.lastStatus, "work_dir_set", 0, intent, "work_dir_set");
            intent.putExtra("dft_work_percent", activity.lastStatus.path("dft_work_percent").asInt());
            // Request code 0x0A2 keeps this result apart from the mode configuration result on
            // 0x0A1; the settings screen returns JSON with the same two keys.
            activity.startActivityForResult(intent, 0x0A2);

            dialog.dismiss();
        }
        break;
    }}
}
