/*
 * Adapts the timer detail screen's reactive values to its views. As an RxJava Consumer it writes
 * emitted text into labels or toggles the mode group. As a BiFunction it combines the power value
 * with the selected mode into whether an option group may be enabled, and as a Function it turns
 * the power value into display text. Each stream gets its own instance, and the type code fixed at
 * construction picks the branch.
 */
package app.timer.listener;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ContentUtils;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2Detail;

import java.util.Optional;

import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;

/**
 * For accept(), the type picks the view to update (0 temperature, 1 swing, 2 mode group, 3 time,
 * others mode); apply with two arguments checks option availability; apply with one formats the
 * power text and ignores the type.
 */
public final class TimerDetailBinder implements Consumer, BiFunction, Function {
    public final ActivityDeviceTimerV2Detail detail;

    public TimerDetailBinder(ActivityDeviceTimerV2Detail detail, int type) {
        this.type = type;
        this.detail = detail;
    }

    /**
     * Fixed per instance; any value not named in a case falls through to the default branch.
     */
    public final int type;

    @Override
    public void accept(Object obj) {
        // Each branch casts obj to what its stream emits, a String for the text cases and a
        // Boolean for case 2, so a mismatched stream throws ClassCastException.
        switch (this.type) {
            case 0:
                final ActivityDeviceTimerV2Detail detail = this.detail;
                final String str = (String) obj;
                detail.binding.textTemperature.setText(str);
                return;
            case 1:
                final ActivityDeviceTimerV2Detail detail2 = this.detail;
                final String str2 = (String) obj;
                detail2.binding.textSwing.setText(str2);
                return;
            case 2:
                final ActivityDeviceTimerV2Detail detail3 = this.detail;
                final Boolean bool = (Boolean) obj;
                // modeOption may be null; then only the group's enabled state changes and no
                // selection is cleared.
                detail3.setGroupEnabled((ConstraintLayout) detail3.binding.layoutMode, bool);
                // a disabled mode group clears the chosen mode
                if (detail3.modeOption != null && !bool.booleanValue()) {
                    detail3.modeOption.setValue(Optional.empty());
                    return;
                }
                return;
            case 3:
                final ActivityDeviceTimerV2Detail detail4 = this.detail;
                final String str3 = (String) obj;
                ((TextView) detail4.binding.textTime).setText(str3);
                return;
            default:
                final ActivityDeviceTimerV2Detail detail5 = this.detail;
                final String str4 = (String) obj;
                detail5.binding.textMode.setText(str4);
                return;
        }
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // Both branches answer true only when the power value is above 1 and the fetched option
        // list is non-empty: power 2 with three options gives true, while power 1 gives false
        // whatever the list. Case 0 asks for the temperature options of the chosen mode, passing
        // null when none is chosen; the default branch asks for the preset options.
        switch (this.type) {
            case 0:
                final ActivityDeviceTimerV2Detail detail = this.detail;
                final Integer num = (Integer) obj;
                final Optional optional = (Optional) obj2;
                final List presetOptions = (List) ContentUtils.orElseEmptyList(detail.presenter.getTemperatureOptions(detail, (WorkModeOption) optional.orElse(null)));
                return Boolean.valueOf(num.intValue() > 1 && presetOptions.size() > 0);
            default:
                final ActivityDeviceTimerV2Detail detail2 = this.detail;
                final Integer num2 = (Integer) obj;
                final Optional optional2 = (Optional) obj2;
                final WorkModeOption workModeOption = (WorkModeOption) optional2.orElse(null);
                final List presetOptions2 = (List) ContentUtils.orElseEmptyList(detail2.presenter.getPresetOptions(detail2));
                return Boolean.valueOf(num2.intValue() > 1 && presetOptions2.size() > 0);
        }
    }

    @Override
    public Object apply(Object obj) {
        // obj must be an Integer, unboxed before detail.powerText builds the text.
        final ActivityDeviceTimerV2Detail detail = this.detail;
        final int intValue = ((Integer) obj).intValue();
        int i = ActivityDeviceTimerV2Detail.DEFAULT_STATE;
        return detail.powerText(intValue);
    }
}
