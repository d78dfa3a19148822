/*
 * Adapts the KP1C1900 activity to RxJava callbacks: one class serves as Consumer, Function and
 * BiFunction, and caseIndex chooses what accept and the two-argument apply do. accept either sends
 * a pending target temperature held in the activity's optionalState to the device or pushes a
 * value into a view of the activity's binding. The one-argument apply turns a packed timer integer
 * into display text, and the two-argument apply combines power state and temperature into a flag.
 * Each stream must emit the type its case casts to, or a ClassCastException follows.
 */
package app.thermostat.listener2;

import android.content.Context;
import android.util.Pair;

import app.json.JsonUtils;
import app.util.ContentUtils;
import app.util.ViewUtils;
import com.fenmedex.app.device.thermostat.kp1c1900.ActivityDeviceThermostatKP1C1900;
import com.fenmedex.oure.R;
import kotlin.Unit;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.Optional;

import java.util.Locale;
import java.util.Objects;

public final class ThermostatViewBinder implements BiFunction, Function, Consumer {
    /**
     * Picks the branch in accept and in the two-argument apply; the one-argument apply ignores it.
     */
    public final int caseIndex;
    public final ActivityDeviceThermostatKP1C1900 activity;

    public ThermostatViewBinder(ActivityDeviceThermostatKP1C1900 activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public void accept(Object t) {
        switch (this.caseIndex) {
            case 0: {
                ActivityDeviceThermostatKP1C1900 activity = this.activity;
                Unit deviceEvent = (Unit) t;
                // send the pending temperature, if any, and clear it
                if (((Integer) ((Optional) activity.optionalState.getValue()).orElse(-1)).intValue() != -1) {
                    // orElse(-1) treats an empty Optional and a stored -1 alike as nothing
                    // pending. Otherwise the value is sent as temp_set and the Optional is
                    // emptied, so a later event does not resend it.
                    Integer pendingTemp = (Integer) ((Optional) activity.optionalState.getValue()).get();
                    activity.sendSet(JsonUtils.newObjectNode().put("temp_set", pendingTemp));
                    activity.optionalState.setValue(Optional.empty());
                }
                return;
            }
            case 1: {
                ActivityDeviceThermostatKP1C1900 activity = this.activity;
                Unit deviceEvent = (Unit) t;
                // Same send-and-clear of the pending temperature as case 0, under another
                // caseIndex.
                if (((Integer) ((Optional) activity.optionalState.getValue()).orElse(-1)).intValue() != -1) {
                    int pendingTemp = (Integer) ((Optional) activity.optionalState.getValue()).get();
                    activity.sendSet(JsonUtils.newObjectNode().put("temp_set", pendingTemp));
                    activity.optionalState.setValue(Optional.empty());
                }
                return;
            }
            case 2:
                this.activity.binding.textPrimary.setText((String) t);
                return;
            case 3:
                this.activity.binding.textSecondary.setText((String) t);
                return;
            case 4:
                this.activity.binding.imageState.setImageResource(((Integer) t).intValue());
                return;
            case 5:
                this.activity.binding.imageIcon.setImageResource(((Integer) t).intValue());
                return;
            case 6:
                // Sets the drawable level of imageLevel rather than a new resource, so the integer
                // selects a level within the drawable already set.
                this.activity.binding.imageLevel.setImageLevel(((Integer) t).intValue());
                return;
            case 7: {
                ActivityDeviceThermostatKP1C1900 activity = this.activity;
                boolean running = ((Boolean) t).booleanValue();
                int initialIndex = ActivityDeviceThermostatKP1C1900.initialIndex;
                Objects.requireNonNull(activity);
                // The isRunning checks make repeated equal values harmless. true only starts a
                // stopped animation and shows imageAnimated (0 is View.VISIBLE); false only stops
                // a running one and hides it (8 is View.GONE).
                if (running && !activity.animation.isRunning()) {
                    activity.binding.imageAnimated.setVisibility(0);
                    activity.animation.start();
                }
                if (!running && activity.animation.isRunning()) {
                    activity.binding.imageAnimated.setVisibility(8);
                    activity.animation.stop();
                    return;
                }
                return;
            }
            case 8:
                this.activity.binding.buttonAction.setEnabled(((Boolean) t).booleanValue());
                return;
            case 9: {
                boolean enabled = ((Boolean) t).booleanValue();
                // One flag drives three views: buttonSwitch is enabled and selected together, and
                // viewSwitchOn is visible only when the flag is true.
                this.activity.binding.buttonSwitch.setEnabled(enabled);
                this.activity.binding.buttonSwitch.setSelected(enabled);
                this.activity.binding.viewSwitchOn.setVisibility(enabled ? 0 : 8);
                return;
            }
            default:
                // Inverted: viewOff is hidden when the value is true and shown when it is false;
                // every caseIndex above 9 lands here.
                this.activity.binding.viewOff.setVisibility(((Boolean) t).booleanValue() ? 8 : 0);
                return;
        }
    }

    @Override
    public Object apply(Object t) {
        Context context = this.activity;
        Integer num = (Integer) t;
        int initialIndex = ActivityDeviceThermostatKP1C1900.initialIndex;
        Objects.requireNonNull(context);
        String text;
        // A value of -1 means no timer and yields an empty string.
        if (num.intValue() != -1) {
            int value = num;
            // high 16 bits: time in minutes, low 16 bits: action or temperature
            Pair pair = Pair.create(value >> 16 & 0xffff, value & 0xffff);
            String action = ((Integer) pair.second).intValue() == 1 ? context.getString(R.string.text_close_power)
                    : ((Integer) pair.second).intValue() == 0 ? context.getString(R.string.text_open_power)
                    : pair.second + "℃";
            // The minute count and 60 go to divideInteger and remainderInteger to fill the two
            // %02d fields, with the timer label before them and the action after.
            text = String.format(Locale.getDefault(), "%s：%02d:%02d %s", context.getString(R.string.holiday_text_timer), ViewUtils.divideInteger((Integer) pair.first, 60), ContentUtils.remainderInteger((Integer) pair.first, 60), action);
        } else {
            text = "";
        }
        return text;
    }

    @Override
    public Object apply(Object t, Object u) {
        switch (this.caseIndex) {
            case 0: {
                ActivityDeviceThermostatKP1C1900 activity = this.activity;
                Boolean on = (Boolean) t;
                Integer temp = (Integer) u;
                int initialIndex = ActivityDeviceThermostatKP1C1900.initialIndex;
                Objects.requireNonNull(activity);
                // Case 0 is true only when power is on and the temperature is above 5, matching
                // the temp_min of 5 the listeners pass; a temperature of 5 gives false and 6 gives
                // true.
                if (on.booleanValue() && temp.intValue() > 5) {
                    return true;
                }
                return false;
            }
            default: {
                ActivityDeviceThermostatKP1C1900 activity = this.activity;
                Boolean on = (Boolean) t;
                Integer temp = (Integer) u;
                int initialIndex = ActivityDeviceThermostatKP1C1900.initialIndex;
                Objects.requireNonNull(activity);
                // The default branch mirrors case 0 against the upper bound of 35 passed as
                // temp_max, so 34 gives true and 35 gives false.
                if (on.booleanValue() && temp.intValue() < 35) {
                    return true;
                }
                return false;
            }
        }
    }
}
