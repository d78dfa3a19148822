/*
 * Handles two clicks on the infrared AC control-type screen, chosen by the kind given at
 * construction. Kind 0 opens the timer screen for this device, and any other kind opens
 * temperature statistics with the argument temp.
 */
package app.device.dialog;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1ControlType;

import java.util.Objects;

public final class TimerClickListener implements View.OnClickListener {

    /**
     * 0 opens the timer screen; every other value opens temperature statistics.
     */
    public final int kind;

    /**
     * No dialog is held, unlike the sheet listeners in this package, so nothing is dismissed after
     * the action.
     */
    public final ActivityDeviceInfraredACKP5C1ControlType activity;

    public TimerClickListener(ActivityDeviceInfraredACKP5C1ControlType activityDeviceInfraredACKP5C1ControlType, int kind) {
        this.kind = kind;
        this.activity = activityDeviceInfraredACKP5C1ControlType;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ActivityDeviceInfraredACKP5C1ControlType activityDeviceInfraredACKP5C1ControlType = this.activity;
                int noRequestCode = ActivityDeviceInfraredACKP5C1ControlType.NO_REQUEST_CODE;
                Objects.requireNonNull(activityDeviceInfraredACKP5C1ControlType);
                Intent intent = new Intent();
                intent.setClass(activityDeviceInfraredACKP5C1ControlType, ActivityDeviceTimerV1.class);
                // The device object travels as an intent extra, so its type must be one that
                // Intent.putExtra accepts, such as Serializable or Parcelable.
                intent.putExtra("device", activityDeviceInfraredACKP5C1ControlType.device);
                // Started without a request code, so no result returns to this activity.
                activityDeviceInfraredACKP5C1ControlType.startActivity(intent);
                return;
            default:
                ActivityDeviceInfraredACKP5C1ControlType activityDeviceInfraredACKP5C1ControlType2 = this.activity;
                int noRequestCode2 = ActivityDeviceInfraredACKP5C1ControlType.NO_REQUEST_CODE;
                // Passes temp where ConfirmActionListener's default branch passes null to the same
                // method.
                activityDeviceInfraredACKP5C1ControlType2.openTempStatistics("temp");
                return;
        }
    }
}
