/*
 * Handles navigation clicks on the remote-learning screen. Mode 0 opens the my-code screen with no
 * result expected. Any other mode opens the brand chooser for a result with request code 209. Both
 * paths pass the activity's device and irType as the "device" and "ir_type" extras.
 */
package app.device.dispatch;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.infrared.ActivityDeviceInfraredChooseBrand;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbMyCode;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbRemoteLearning;

public final class NavigationClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityDeviceSelraRiaAndStbRemoteLearning activity;
    public NavigationClickListener(ActivityDeviceSelraRiaAndStbRemoteLearning activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only mode 0 opens the my-code screen; every other value falls to the brand chooser.
        switch (mode) {
            case 0: {
                final ActivityDeviceSelraRiaAndStbRemoteLearning activity = this.activity;
                final int defaultValue = ActivityDeviceSelraRiaAndStbRemoteLearning.DEFAULT_VALUE;
                Intent intent = new Intent(activity, ActivityDeviceSelraRiaAndStbMyCode.class);
                // Passing device through putExtra requires its type to match one of Intent's
                // overloads, such as Serializable or Parcelable.
                intent.putExtra("device", activity.device);
                intent.putExtra("ir_type", activity.irType);
                activity.startActivity(intent);
                break;
            }
            default: {
                final ActivityDeviceSelraRiaAndStbRemoteLearning activity = this.activity;
                final int defaultValue = ActivityDeviceSelraRiaAndStbRemoteLearning.DEFAULT_VALUE;
                Intent intent = new Intent(activity, ActivityDeviceInfraredChooseBrand.class);
                intent.putExtra("device", activity.device);
                intent.putExtra("ir_type", activity.irType);
                // This launch is identical to BrandClickListener's mode 0, including request code
                // 209, so both lead to the same result handling.
                activity.startActivityForResult(intent, 209);
                break;
            }
        }
    }
}
