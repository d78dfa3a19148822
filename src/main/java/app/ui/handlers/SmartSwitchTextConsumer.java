package app.ui.handlers;

import android.util.Pair;

import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400;
import io.reactivex.rxjava3.functions.Consumer;

public final class SmartSwitchTextConsumer implements Consumer {
    // Selects which view this consumer updates.
    public final int action;

    public final ActivityDeviceSmartSwitchKP04C0400 activity;

    public SmartSwitchTextConsumer(ActivityDeviceSmartSwitchKP04C0400 activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            case 0: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                String text = (String) obj;
                activity.binding.textOption3.setText(text);
                return;
            }
            case 1: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                // A null Integer here throws NullPointerException when unboxed; a value of another
                // type fails the cast.
                Integer level = (Integer) obj;
                activity.binding.imageIndicator3.setImageLevel(level.intValue());
                return;
            }
            case 2: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                Integer level = (Integer) obj;
                activity.binding.imageIndicator4.setImageLevel(level.intValue());
                return;
            }
            case 3: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                Integer level = (Integer) obj;
                activity.binding.imageIndicator5.setImageLevel(level.intValue());
                return;
            }
            case 4: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                Integer level = (Integer) obj;
                activity.binding.imageIndicator1.setImageLevel(level.intValue());
                return;
            }
            case 5: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                Pair pair = (Pair) obj;
                // Reads only the on-flag. A Pair whose first element is not a Boolean fails the
                // cast.
                activity.binding.textLine1.setSelected(((Boolean) pair.first).booleanValue());
                activity.binding.textLineMirror1.setSelected(((Boolean) pair.first).booleanValue());
                return;
            }
            case 6: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                Pair pair = (Pair) obj;
                activity.binding.textLine3.setSelected(((Boolean) pair.first).booleanValue());
                activity.binding.textLineMirror3.setSelected(((Boolean) pair.first).booleanValue());
                return;
            }
            case 7: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                Pair pair = (Pair) obj;
                activity.binding.textLine5.setSelected(((Boolean) pair.first).booleanValue());
                return;
            }
            case 8: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                String text = (String) obj;
                // The main and mirror views get the same label so they show the same text.
                activity.binding.textLine2.setText(text);
                activity.binding.textLineMirror2.setText(text);
                return;
            }
            case 9: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                String text = (String) obj;
                activity.binding.textLine3.setText(text);
                activity.binding.textLineMirror3.setText(text);
                return;
            }
            case 10: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                String text = (String) obj;
                activity.binding.textLine4.setText(text);
                activity.binding.textLineMirror4.setText(text);
                return;
            }
            case 11: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                String text = (String) obj;
                activity.binding.textLine5.setText(text);
                return;
            }
            default: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                String text = (String) obj;
                activity.binding.textLine6.setText(text);
                return;
            }
        }
    }
}
