/*
 * One object serves three RxJava roles for the action-setting screen, and the branch chosen at
 * construction decides what each role does. As a Consumer it writes labels into text views or
 * toggles whole option groups. As a BiFunction it decides, from a count and the selected mode,
 * whether the temperature, fan-speed or angle options should be offered. As a Function it turns a
 * count into the power label. Disabling a group through accept also empties that group's stored
 * selection, so enable results from apply feed straight into the state the other branches clear.
 */
package app.device.listener2;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetAction;
import app.device.options.DeviceOptionProvider;
import app.device.options.ModeOption;
import app.util.ContentUtils;

import java.util.Optional;

import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.BiFunction;

public final class HighOrderModeSetActionHandler implements Consumer, Function, BiFunction {
    /**
     * Selects the behaviour of accept and of the two-argument apply; the single-argument apply
     * ignores it.
     */
    public final int branch;
    public final ActivityDeviceHighOrderModeSetAction activity;

    public HighOrderModeSetActionHandler(ActivityDeviceHighOrderModeSetAction activityDeviceHighOrderModeSetAction, int branch) {
        this.branch = branch;
        this.activity = activityDeviceHighOrderModeSetAction;
    }

    /**
     * Branches 0, 4, 5 and the default (6 and above) copy a label into the swing, power, mode
     * and temperature text views. Branches 1 to 3 enable or disable the mode, temperature and
     * fan groups.
     */
    @Override
    public void accept(Object obj) {
        // The value's type depends on the branch: String for 0, 4, 5 and 6 and above, Boolean for
        // 1 to 3. A mismatch fails with ClassCastException.
        switch (this.branch) {
            case 0:
                ActivityDeviceHighOrderModeSetAction activityDeviceHighOrderModeSetAction = this.activity;
                String str = (String) obj;
                ((TextView) activityDeviceHighOrderModeSetAction.binding.eighthView).setText(str);
                return;
            case 1:
                ActivityDeviceHighOrderModeSetAction activityDeviceHighOrderModeSetAction2 = this.activity;
                Boolean bool = (Boolean) obj;
                activityDeviceHighOrderModeSetAction2.setGroupEnabled((LinearLayout) activityDeviceHighOrderModeSetAction2.binding.layoutMode, bool);
                // When the mode group is disabled, its selection is reset to Optional.empty(), so
                // a hidden earlier choice does not survive. Enabling leaves the state untouched,
                // and a null modeState is skipped.
                if (activityDeviceHighOrderModeSetAction2.modeState != null && !bool.booleanValue()) {
                    activityDeviceHighOrderModeSetAction2.modeState.setValue(Optional.empty());
                    return;
                }
                return;
            case 2:
                ActivityDeviceHighOrderModeSetAction activityDeviceHighOrderModeSetAction3 = this.activity;
                Boolean bool2 = (Boolean) obj;
                activityDeviceHighOrderModeSetAction3.setGroupEnabled((LinearLayout) activityDeviceHighOrderModeSetAction3.binding.layoutTemp, bool2);
                // Same rule for temperature: disabling clears tempState, and enabling keeps it.
                if (activityDeviceHighOrderModeSetAction3.tempState != null && !bool2.booleanValue()) {
                    activityDeviceHighOrderModeSetAction3.tempState.setValue(Optional.empty());
                    return;
                }
                return;
            case 3:
                ActivityDeviceHighOrderModeSetAction activityDeviceHighOrderModeSetAction4 = this.activity;
                Boolean bool3 = (Boolean) obj;
                activityDeviceHighOrderModeSetAction4.setGroupEnabled((LinearLayout) activityDeviceHighOrderModeSetAction4.binding.layoutFan, bool3);
                // Same rule for the fan group: only a false value clears fanState.
                if (activityDeviceHighOrderModeSetAction4.fanState != null && !bool3.booleanValue()) {
                    activityDeviceHighOrderModeSetAction4.fanState.setValue(Optional.empty());
                    return;
                }
                return;
            case 4:
                ActivityDeviceHighOrderModeSetAction activityDeviceHighOrderModeSetAction5 = this.activity;
                String str2 = (String) obj;
                ((TextView) activityDeviceHighOrderModeSetAction5.binding.textMode).setText(str2);
                return;
            case 5:
                ActivityDeviceHighOrderModeSetAction activityDeviceHighOrderModeSetAction6 = this.activity;
                String str3 = (String) obj;
                activityDeviceHighOrderModeSetAction6.binding.secondText.setText(str3);
                return;
            default:
                ActivityDeviceHighOrderModeSetAction activityDeviceHighOrderModeSetAction7 = this.activity;
                String str4 = (String) obj;
                ((TextView) activityDeviceHighOrderModeSetAction7.binding.textFan).setText(str4);
                return;
        }
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // Every branch returns true only when the count is above 1 and the looked-up option list
        // is non-empty. For example, a count of 2 with three speed options gives true, while a
        // count of 1, or any count with an empty list, gives false.
        switch (this.branch) {
            case 1:
                ActivityDeviceHighOrderModeSetAction activityDeviceHighOrderModeSetAction = this.activity;
                Integer num = (Integer) obj;
                Optional optional = (Optional) obj2;
                // The value range depends on the selected mode and the activity's tempMin and
                // tempMax bounds. An absent mode is passed on as null, and the result goes through
                // ContentUtils.orElseEmptyList before its size is read.
                List<Integer> orElseEmptyList = ContentUtils.orElseEmptyList(activityDeviceHighOrderModeSetAction.features.getModeValueRange((ModeOption) optional.orElse(null), activityDeviceHighOrderModeSetAction.tempMin, activityDeviceHighOrderModeSetAction.tempMax));
                return Boolean.valueOf(num.intValue() > 1 && orElseEmptyList.size() > 0);
            case 2:
                ActivityDeviceHighOrderModeSetAction activityDeviceHighOrderModeSetAction2 = this.activity;
                Integer num2 = (Integer) obj;
                Optional optional2 = (Optional) obj2;
                // The speed options are looked up for the selected mode, with an absent mode
                // passed as null.
                List<Integer> orElseEmptyList2 = ContentUtils.orElseEmptyList(activityDeviceHighOrderModeSetAction2.features.getSpeedOptions(activityDeviceHighOrderModeSetAction2, (ModeOption) optional2.orElse(null)));
                return Boolean.valueOf(num2.intValue() > 1 && orElseEmptyList2.size() > 0);
            default:
                ActivityDeviceHighOrderModeSetAction activityDeviceHighOrderModeSetAction3 = this.activity;
                Integer num3 = (Integer) obj;
                Optional optional3 = (Optional) obj2;
                DeviceOptionProvider features = activityDeviceHighOrderModeSetAction3.features;
                ModeOption mode = (ModeOption) optional3.orElse(null);
                // The angle options are requested from the feature provider with the activity
                // only.
                List<Integer> orElseEmptyList3 = ContentUtils.orElseEmptyList(features.getAngleOptions(activityDeviceHighOrderModeSetAction3));
                return Boolean.valueOf(num3.intValue() > 1 && orElseEmptyList3.size() > 0);
        }
    }

    @Override
    public Object apply(Object obj) {
        // Maps a power-related count to the activity's label text through powerLabel, whatever the
        // branch is.
        ActivityDeviceHighOrderModeSetAction activityDeviceHighOrderModeSetAction = this.activity;
        int count = ((Integer) obj).intValue();
        int defaultValue = ActivityDeviceHighOrderModeSetAction.DEFAULT_VALUE;
        return activityDeviceHighOrderModeSetAction.powerLabel(count);
    }
}
