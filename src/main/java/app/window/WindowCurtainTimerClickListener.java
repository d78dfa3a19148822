/*
 * Handles clicks for the window and curtain device. Mode 0 opens the value picker for CL_level;
 * any other mode launches the timer screen with both current timers and waits for a result.
 */
package app.window;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.plants.k11c1.ActivityDeviceWindowAndCurtainK11C1;
import com.fenmedex.app.device.plants.k11c1.ActivityDeviceWindowAndCurtainK11C1SetTimer;

import java.util.Objects;

public final class WindowCurtainTimerClickListener implements View.OnClickListener
{
    public final int mode;
    public final ActivityDeviceWindowAndCurtainK11C1 activity;

    @Override
    public final void onClick(final View v) {
        switch (mode) {
            case 0: {
                final ActivityDeviceWindowAndCurtainK11C1 activity = this.activity;
                final int defaultValue = ActivityDeviceWindowAndCurtainK11C1.DEFAULT_VALUE;
                activity.showValuePicker("CL_level");
                break;
            }
            default: {
                final ActivityDeviceWindowAndCurtainK11C1 activity = this.activity;
                final int defaultValue2 = ActivityDeviceWindowAndCurtainK11C1.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                final Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceWindowAndCurtainK11C1SetTimer.class);
                // Each timer is passed as the JSON text of its status node, so the timer screen
                // receives one string per timer.
                intent.putExtra("CL_timer1", activity.lastStatus.path("CL_timer1").toString());
                intent.putExtra("CL_timer2", activity.lastStatus.path("CL_timer2").toString());
                // Request code 52 lets the activity's onActivityResult match the reply from the
                // timer screen.
                activity.startActivityForResult(intent, 52);
                break;
            }
        }
    }

    public WindowCurtainTimerClickListener(ActivityDeviceWindowAndCurtainK11C1 activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }
}
