/*
 * Consumes values for the action-setting screen's swing controls, picked by the branch. Branch 0
 * takes a Boolean that enables or disables the swing group. Any other branch takes a String and
 * shows it as the swing label.
 */
package app.device.listener2;

import android.widget.LinearLayout;

import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetAction;

import java.util.Optional;
import io.reactivex.rxjava3.functions.Consumer;

public final class HighOrderModeSetActionConsumer implements Consumer {
    public final int branch;
    public final ActivityDeviceHighOrderModeSetAction activity;

    public HighOrderModeSetActionConsumer(ActivityDeviceHighOrderModeSetAction activityDeviceHighOrderModeSetAction, int branch) {
        this.branch = branch;
        this.activity = activityDeviceHighOrderModeSetAction;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.branch) {
            case 0:
                ActivityDeviceHighOrderModeSetAction activityDeviceHighOrderModeSetAction = this.activity;
                Boolean bool = (Boolean) obj;
                activityDeviceHighOrderModeSetAction.setGroupEnabled((LinearLayout) activityDeviceHighOrderModeSetAction.binding.layoutSwing, bool);
                // Only a false value clears the swing choice to Optional.empty(), so a disabled
                // group keeps no earlier selection; true leaves the state as it is. The null check
                // skips screens where swingState was never created.
                if (activityDeviceHighOrderModeSetAction.swingState != null && !bool.booleanValue()) {
                    activityDeviceHighOrderModeSetAction.swingState.setValue(Optional.empty());
                    return;
                }
                return;
            default:
                ActivityDeviceHighOrderModeSetAction activityDeviceHighOrderModeSetAction2 = this.activity;
                String str = (String) obj;
                activityDeviceHighOrderModeSetAction2.binding.textSwing.setText(str);
                return;
        }
    }
}
