package app.ui.handlers;

import android.util.Pair;

import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400;
import io.reactivex.rxjava3.functions.Consumer;

public final class SmartSwitchStateConsumer implements Consumer {
    // Selects which view this consumer updates.
    public final int action;

    /**
     * The activity whose binding views every branch writes.
     */
    public final ActivityDeviceSmartSwitchKP04C0400 activity;

    public SmartSwitchStateConsumer(ActivityDeviceSmartSwitchKP04C0400 activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        // Codes outside 0 to 8 reach default, which sets the selection of option 3.
        switch (this.action) {
            case 0: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                // A value of another type makes the cast throw ClassCastException, so each code
                // must be subscribed to a stream of the matching type.
                Boolean selected = (Boolean) obj;
                activity.binding.textOption1.setSelected(selected.booleanValue());
                return;
            }
            case 1: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                Integer level = (Integer) obj;
                activity.binding.imageIndicator2.setImageLevel(level.intValue());
                return;
            }
            case 2: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                // Only pair.first, the on-flag, is used. The name in pair.second is left to the
                // label subscriptions.
                Pair pair = (Pair) obj;
                activity.binding.textLine2.setSelected(((Boolean) pair.first).booleanValue());
                activity.binding.textLineMirror2.setSelected(((Boolean) pair.first).booleanValue());
                return;
            }
            case 3: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                Pair pair = (Pair) obj;
                activity.binding.textLine4.setSelected(((Boolean) pair.first).booleanValue());
                activity.binding.textLineMirror4.setSelected(((Boolean) pair.first).booleanValue());
                return;
            }
            case 4: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                Pair pair = (Pair) obj;
                activity.binding.textLine6.setSelected(((Boolean) pair.first).booleanValue());
                return;
            }
            case 5: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                String text = (String) obj;
                activity.binding.textLine1.setText(text);
                activity.binding.textLineMirror1.setText(text);
                return;
            }
            case 6: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                String text = (String) obj;
                activity.binding.textOption1.setText(text);
                return;
            }
            case 7: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                Boolean selected = (Boolean) obj;
                activity.binding.textOption2.setSelected(selected.booleanValue());
                return;
            }
            case 8: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                String text = (String) obj;
                activity.binding.textOption2.setText(text);
                return;
            }
            default: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                Boolean selected = (Boolean) obj;
                activity.binding.textOption3.setSelected(selected.booleanValue());
                return;
            }
        }
    }
}
