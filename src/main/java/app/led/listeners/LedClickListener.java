/*
 * Handles clicks on the main LED device screen, chosen by the int given at construction. Only type
 * 1 does more than check the activity for null: it opens the scene screen with an explicit intent.
 */
package app.led.listeners;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.led.ActivityDeviceLedK12C1;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1Scene;

import java.util.Objects;

public final class LedClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and stays fixed for the life of the listener.
     */
    public final int type;
    public final ActivityDeviceLedK12C1 activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                ActivityDeviceLedK12C1 activity = this.activity;
                int i = ActivityDeviceLedK12C1.DEFAULT_INDEX;
                // Objects.requireNonNull throws NullPointerException if no activity was given. For
                // type 0 nothing else happens.
                Objects.requireNonNull(activity);
                return;
            }
            case 1: {
                ActivityDeviceLedK12C1 activity = this.activity;
                int i = ActivityDeviceLedK12C1.DEFAULT_INDEX;
                Objects.requireNonNull(activity);
                Intent intent = new Intent();
                // An explicit class target with no extras, so the scene screen starts without data
                // from this one.
                intent.setClass(activity, ActivityDeviceLedK12C1Scene.class);
                activity.startActivity(intent);
                return;
            }
            default: {
                ActivityDeviceLedK12C1 activity = this.activity;
                int i = ActivityDeviceLedK12C1.DEFAULT_INDEX;
                // As with type 0, this branch only null-checks the activity.
                Objects.requireNonNull(activity);
                return;
            }
        }
    }

    public LedClickListener(ActivityDeviceLedK12C1 activityDeviceLedK12C1, int i) {
        this.type = i;
        this.activity = activityDeviceLedK12C1;
    }
}
