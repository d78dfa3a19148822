/*
 * Switches the camera screen's requested orientation on click. Mode 0 asks for landscape and every
 * other mode asks for portrait. Each mode calls setRequestedOrientation only when the current
 * request differs.
 */
package app.camera;

import android.app.Activity;
import android.view.View;

import com.fenmedex.app.device.c1Camera.ActivityAppPetDeviceC1Camera;

public final class OrientationClickListener implements View.OnClickListener{

    public final ActivityAppPetDeviceC1Camera activityAppPetDeviceC1Camera;
    /**
     * 0 selects landscape. Any other value selects portrait.
     */
    public final int mode;

    public OrientationClickListener(ActivityAppPetDeviceC1Camera activityAppPetDeviceC1Camera,
                                    int mode){
        this.mode = mode;
        this.activityAppPetDeviceC1Camera = activityAppPetDeviceC1Camera;
    }

    @Override
    public final void onClick(View view) {
        switch (mode){
            case 0:
                Activity activity =    activityAppPetDeviceC1Camera;

                    // 0 is the platform's landscape orientation constant. The call is skipped when
                    // landscape is already requested.
                    if (activity.getRequestedOrientation() != 0) {
                        activity.setRequestedOrientation(0);
                    }
                break;
                default:
                    activity =    activityAppPetDeviceC1Camera;

                    // 1 is the platform's portrait orientation constant. The call is skipped when
                    // portrait is already requested.
                    if (activity.getRequestedOrientation() != 1) {
                        activity.setRequestedOrientation(1);
                    }
        }

    }
}
