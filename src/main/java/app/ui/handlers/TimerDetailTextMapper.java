/*
 * Maps timer values to display text for a reactive stream. Kind 0 turns a Boolean into the on or
 * off string, and any other kind turns an Integer line index into its name through the activity.
 */
package app.ui.handlers;

import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400TimerDetail;
import com.fenmedex.oure.R;

public final class TimerDetailTextMapper implements io.reactivex.rxjava3.functions.Function {

    public final ActivityDeviceSmartSwitchKP04C0400TimerDetail activity;
    public final int kind;

    public TimerDetailTextMapper(ActivityDeviceSmartSwitchKP04C0400TimerDetail activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 0: {
                return activity.getString(((Boolean) value).booleanValue() ? R.string.text_on : R.string.text_off);
            }
            default: {
                // A value of any other type fails here with a ClassCastException, and a null
                // Boolean in kind 0 fails on unboxing.
                return activity.getLineName((Integer) value);
            }
        }
    }
}
