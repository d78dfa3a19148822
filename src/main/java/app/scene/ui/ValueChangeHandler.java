/*
 * Reacts to NumberPicker changes by branching on id to one of 26 cases, each of which casts state
 * and view to the types its screen uses. Most cases rewrite one label from newVal, while case 3
 * publishes a Pair to an ObservableValue instead. The timer cases treat newVal as an offset from
 * the current clock, show the resulting HH:mm and store that moment in epoch seconds on the
 * activity, and a value of 0 clears both the label and the stored time. If state or view does not
 * match what the id expects, the cast throws ClassCastException.
 */
package app.scene.ui;

import state.ObservableValue;
import android.util.Pair;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import com.fenmedex.app.activity.scene.OneTouchDetailsActivity;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2Detail;
import app.binding.MultiLayoutBinding;
import app.binding.PickerDialogBinding;
import com.fenmedex.app.device.ActivityDeviceTimerV1Detail;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17Advance;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500ParamSet;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimerDetail;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderMode;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeDetail;
import com.fenmedex.app.device.infrared.ac.kp5c9.ActivityDeviceInfraredACKP5C9ControlType;
import com.fenmedex.app.device.kp1c1800.KP1C1800Activity;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP09C0200ModeConfig;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200ParamSet;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400TimerDetail;
import com.fenmedex.app.device.socket.ActivityDeviceSocket;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderModeDetail;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;
import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630;
import com.fenmedex.app.device.thermostat.kp2c4.ActivityDeviceThermostatSocketKP2C4;
import com.fenmedex.oure.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Shared picker listener; {@code id} selects which screen the change belongs to.
 */
public final class ValueChangeHandler implements NumberPicker.OnValueChangeListener {
    /**
     * Chosen at construction and never changed; any value outside 0 to 24 falls through to the
     * default case.
     */
    public final int id;
    /**
     * The screen the change belongs to, except for id 3, where it is the ObservableValue that
     * receives the pair; its runtime type has to match the id.
     */
    public final Object state;
    /**
     * The binding that holds the label: a PickerDialogBinding for ids 0, 1 and 3 and a
     * MultiLayoutBinding for every other id.
     */
    public final Object view;

    public ValueChangeHandler(Object state, Object view, int id) {
        this.id = id;
        this.state = state;
        this.view = view;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (id) {
            case 0: {
                IntelAutoDetailActivity activity = (IntelAutoDetailActivity) state;
                PickerDialogBinding binding = (PickerDialogBinding) view;
                // The value of pickerOne supplies the hour count, and newVal supplies the minutes.
                int previousMinute = ((NumberPicker) binding.pickerOne).getValue();
                String x;
                // The quantity passed is collapsed to 1 or 2, so 0 and 1 both pick the singular
                // form while the number printed is still the raw value; for example, 3 gives the
                // plural form with 3 in it.
                x = activity.getResources().getQuantityString(R.plurals.text_hour, previousMinute > 1 ? 2 : 1, previousMinute);
                String y;
                y = activity.getResources().getQuantityString(R.plurals.text_minute2, newVal > 1 ? 2 : 1,
                        newVal);
                ((TextView) binding.titleText).setText(String.format("%s %s", x, y));
                return;
            }
            case 1: {
                OneTouchDetailsActivity activity = (OneTouchDetailsActivity) state;
                PickerDialogBinding binding = (PickerDialogBinding) view;
                // The roles are the reverse of case 0: newVal fills the hour text and the
                // actionText picker's value fills the minute text.
                int previousMinute = ((NumberPicker) binding.actionText).getValue();
                String x;
                x = activity.getResources().getQuantityString(R.plurals.text_hour, newVal > 1 ? 2 : 1, newVal);
                String y;
                y = activity.getResources().getQuantityString(R.plurals.text_minute2, previousMinute > 1 ? 2 : 1,
                        previousMinute);
                ((TextView) binding.titleText).setText(String.format("%s %s", x, y));
                return;
            }
            case 2: {
                ActivityDeviceTimerV2Detail activity = (ActivityDeviceTimerV2Detail) state;
                MultiLayoutBinding binding = (MultiLayoutBinding) view;
                ((TextView) binding.shareView).setText(activity.getTimerValueText(newVal));
                return;
            }
            case 3: {
                ObservableValue pair = (ObservableValue) state;
                PickerDialogBinding binding = (PickerDialogBinding) view;
                // The pair is (pickerOne's current value, newVal), and each change replaces the
                // previously published pair as a whole.
                Pair<Integer, Integer> int2 = Pair.create(((NumberPicker) binding.pickerOne).getValue(), newVal);
                pair.setValue(int2);
                return;
            }
            case 4: {
                ActivityDeviceTimerV1Detail activity = (ActivityDeviceTimerV1Detail) state;
                MultiLayoutBinding binding = (MultiLayoutBinding) view;
                ((TextView) binding.shareView).setText(activity.getString(newVal == 0 ? R.string.text_open_power : R.string.text_close_power));
                return;
            }
            case 5: {
                ActivityDeviceBoilerCompanionKP1C17Advance activity = (ActivityDeviceBoilerCompanionKP1C17Advance) state;
                MultiLayoutBinding binding = (MultiLayoutBinding) view;
                ((TextView) binding.shareView).setText(newVal == 0 ? activity.getString(R.string.text_close) : String.format(Locale.getDefault(), "%d℃", newVal));
                return;
            }
            case 6: {
                ActivityDeviceMelnoNorSystemK01C0500 activity = (ActivityDeviceMelnoNorSystemK01C0500) state;
                MultiLayoutBinding binding = (MultiLayoutBinding) view;
                // 0 means no timer, so the label is blanked and lastUpdateTime is reset to 0
                // before returning.
                if (newVal == 0) {
                    ((TextView) binding.shareView).setText("");
                    activity.lastUpdateTime = 0L;
                    return;
                }
                Calendar calendar = Calendar.getInstance();
                // newVal counts hours from now, and Calendar.add rolls over into the next day as
                // needed; for example, at 22:30 a value of 3 gives 01:30.
                calendar.add(Calendar.HOUR_OF_DAY, newVal);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                ((TextView) binding.shareView).setText(String.format(Locale.getDefault(), "%02d:%02d", hour, minute));
                // The stored moment is the calendar's time in whole seconds since the epoch, with
                // the millisecond remainder dropped by the integer division.
                activity.lastUpdateTime = calendar.getTimeInMillis() / 1000;
                return;
            }
            case 7: {
                ActivityDeviceMelnoNorSystemK01C0500ParamSet activity = (ActivityDeviceMelnoNorSystemK01C0500ParamSet) state;
                MultiLayoutBinding binding = (MultiLayoutBinding) view;
                ((TextView) binding.shareView).setText(ActivityDeviceMelnoNorSystemK01C0500.SensorKey.fromTag(activity.keys.get(newVal)).getName());
                return;
            }
            case 8: {
                ActivityDeviceMelnoNorSystemKP01C1530 activity = (ActivityDeviceMelnoNorSystemKP01C1530) state;
                MultiLayoutBinding binding = (MultiLayoutBinding) view;
                // Same hour-offset scheme as case 6, but the result is kept in lastActionTime.
                if (newVal == 0) {
                    ((TextView) binding.shareView).setText("");
                    activity.lastActionTime = 0L;
                    return;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.HOUR_OF_DAY, newVal);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                ((TextView) binding.shareView).setText(String.format(Locale.getDefault(), "%02d:%02d", hour, minute));
                activity.lastActionTime = calendar.getTimeInMillis() / 1000;
                return;
            }
            case 9: {
                ActivityDeviceInfraredACTimerDetail activity = (ActivityDeviceInfraredACTimerDetail) state;
                MultiLayoutBinding binding = (MultiLayoutBinding) view;
                ((TextView) binding.shareView).setText((String) activity.valueMaps.get(newVal).get("name"));
                return;
            }
            case 10: {
                ActivityDeviceInfraredHighOrderMode activity = (ActivityDeviceInfraredHighOrderMode) state;
                MultiLayoutBinding binding = (MultiLayoutBinding) view;
                ((TextView) binding.shareView).setText(activity.getModeValueText(newVal));
                return;
            }
            case 11: {
                ActivityDeviceInfraredHighOrderModeDetail activity = (ActivityDeviceInfraredHighOrderModeDetail) state;
                MultiLayoutBinding binding = (MultiLayoutBinding) view;
                ((TextView) binding.shareView).setText(activity.getResources().getQuantityString(R.plurals.text_minute2,
                        newVal < 2 ? 1 : newVal, newVal));
                return;
            }
            case 12: {
                ActivityDeviceInfraredACKP5C9ControlType activity = (ActivityDeviceInfraredACKP5C9ControlType) state;
                MultiLayoutBinding binding = (MultiLayoutBinding) view;
                // Unlike the hour-based cases, this one counts minutes from now, but 0 still
                // clears the label and lastUpdateTime.
                if (newVal == 0) {
                    ((TextView) binding.shareView).setText("");
                    activity.lastUpdateTime = 0L;
                    return;
                }
                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                // For example, at 10:50 a value of 15 moves the calendar to 11:05, which is the
                // label shown.
                calendar.add(Calendar.MINUTE, newVal);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                ((TextView) binding.shareView).setText(String.format(Locale.getDefault(), "%02d:%02d", hour, minute));
                activity.lastUpdateTime = calendar.getTimeInMillis() / 1000;
                return;
            }
            case 13: {
                KP1C1800Activity activity = (KP1C1800Activity) state;
                MultiLayoutBinding binding = (MultiLayoutBinding) view;
                // Hour offset as in case 6, kept in this activity's lastUpdateTime.
                if (newVal == 0) {
                    ((TextView) binding.shareView).setText("");
                    activity.lastUpdateTime = 0L;
                    return;
                }

                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                calendar.add(Calendar.HOUR_OF_DAY, newVal);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                ((TextView) binding.shareView).setText(String.format(Locale.getDefault(), "%02d:%02d", hour, minute));
                activity.lastUpdateTime = calendar.getTimeInMillis() / 1000;
                return;
            }
            case 14: {
                ActivityDeviceWelteTraKP09C0200ModeConfig activity = (ActivityDeviceWelteTraKP09C0200ModeConfig) state;
                MultiLayoutBinding binding = (MultiLayoutBinding) view;
                ((TextView) binding.shareView).setText(activity.formatPercent(newVal));
                return;
            }
            case 15: {
                ActivityDeviceWelteTraKP99C0200ParamSet activity = (ActivityDeviceWelteTraKP99C0200ParamSet) state;
                MultiLayoutBinding binding = (MultiLayoutBinding) view;
                ((TextView) binding.shareView).setText(newVal == 101 ? activity.getString(R.string.text_keep_status) : newVal + "%");
                return;
            }
            case 16: {
                ActivityDeviceSmartSwitchKP04C0400TimerDetail activity = (ActivityDeviceSmartSwitchKP04C0400TimerDetail) state;
                MultiLayoutBinding binding = (MultiLayoutBinding) view;
                ((TextView) binding.shareView).setText(activity.getTimerDetailText(newVal));
                return;
            }
            case 17: {
                ActivityDeviceSocket activity = (ActivityDeviceSocket) state;
                MultiLayoutBinding binding = (MultiLayoutBinding) view;
                // Minute offset as in case 12, with the end moment stored in timerEndTime.
                if (newVal == 0) {
                    ((TextView) binding.shareView).setText("");
                    activity.timerEndTime = 0L;
                    return;
                }

                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                calendar.add(Calendar.MINUTE, newVal);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                ((TextView) binding.shareView).setText(String.format(Locale.getDefault(), "%02d:%02d", hour, minute));
                activity.timerEndTime = calendar.getTimeInMillis() / 1000;
                return;
            }
            case 18: {
                ActivityDeviceSocketKP03C0100 activity = (ActivityDeviceSocketKP03C0100) state;
                MultiLayoutBinding binding = (MultiLayoutBinding) view;
                // Minute offset again, but here the end moment goes into lastClickTime.
                if (newVal == 0) {
                    ((TextView) binding.shareView).setText("");
                    activity.lastClickTime = 0L;
                    return;
                }

                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                calendar.add(Calendar.MINUTE, newVal);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                ((TextView) binding.shareView).setText(String.format(Locale.getDefault(), "%02d:%02d", hour, minute));
                activity.lastClickTime = calendar.getTimeInMillis() / 1000;
                return;
            }
            case 19: {
                ActivityDeviceThermostatHighOrderMode activity = (ActivityDeviceThermostatHighOrderMode) state;
                MultiLayoutBinding binding = (MultiLayoutBinding) view;
                ((TextView) binding.shareView).setText(activity.getStateText(newVal));
                return;
            }
            case 20: {
                ActivityDeviceThermostatHighOrderModeDetail activity = (ActivityDeviceThermostatHighOrderModeDetail) state;
                MultiLayoutBinding binding = (MultiLayoutBinding) view;
                ((TextView) binding.shareView).setText(activity.getString(newVal == 0 ? R.string.text_always_work : R.string.text_power_on_is_valid));
                return;
            }
            case 21: {
                ActivityDeviceThermostatKP01C5610 activity = (ActivityDeviceThermostatKP01C5610) state;
                MultiLayoutBinding binding = (MultiLayoutBinding) view;
                // Here the stored time is reset before the label is cleared; either order leaves
                // the same final state.
                if (newVal == 0) {
                    activity.lastUpdateTime = 0L;
                    ((TextView) binding.shareView).setText("");
                    return;
                }

                // First step is one hour, later steps go up by two hours
                int plurals = newVal == 1 ? 1 : (newVal - 1) * 2;
                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                // Worked steps: newVal 1 adds 1 hour, 2 adds 2 hours, 3 adds 4 hours and 5 adds 8
                // hours, so at 21:15 a value of 3 shows 01:15.
                calendar.add(Calendar.HOUR_OF_DAY, plurals);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                ((TextView) binding.shareView).setText(String.format(Locale.getDefault(), "%02d:%02d", hour, minute));
                activity.lastUpdateTime = calendar.getTimeInMillis() / 1000;
                return;
            }
            case 22: {
                KP01C1501Activity activity = (KP01C1501Activity) state;
                MultiLayoutBinding binding = (MultiLayoutBinding) view;
                // Hour offset as in case 6; lastUpdateTime is reset with an int literal, which
                // widens automatically if the field is a long.
                if (newVal == 0) {
                    ((TextView) binding.shareView).setText("");
                    activity.lastUpdateTime = 0;
                    return;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.HOUR_OF_DAY, newVal);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                ((TextView) binding.shareView).setText(String.format(Locale.getDefault(), "%02d:%02d", hour, minute));
                activity.lastUpdateTime = calendar.getTimeInMillis() / 1000;
                return;
            }
            case 23: {
                KP01C1510Activity activity = (KP01C1510Activity) state;
                MultiLayoutBinding binding = (MultiLayoutBinding) view;
                if (newVal == 0) {
                    ((TextView) binding.shareView).setText("");
                    activity.timerEndTime = 0;
                    return;
                }
                // Minute offset as in case 12, stored in timerEndTime.
                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                calendar.add(Calendar.MINUTE, newVal);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                ((TextView) binding.shareView).setText(String.format(Locale.getDefault(), "%02d:%02d", hour, minute));
                activity.timerEndTime = calendar.getTimeInMillis() / 1000;
                return;
            }
            case 24: {
                ActivityDeviceThermostatKP01C1630 activity = (ActivityDeviceThermostatKP01C1630) state;
                MultiLayoutBinding binding = (MultiLayoutBinding) view;
                // Hour offset as in case 6, stored in timerEndTime.
                if (newVal == 0) {
                    ((TextView) binding.shareView).setText("");
                    activity.timerEndTime = 0;
                    return;
                }

                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.HOUR_OF_DAY, newVal);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                ((TextView) binding.shareView).setText(String.format(Locale.getDefault(), "%02d:%02d", hour, minute));
                activity.timerEndTime = calendar.getTimeInMillis() / 1000;
                return;
            }
            default: {
                // Every id other than 0 to 24 lands here, so state must then be an
                // ActivityDeviceThermostatSocketKP2C4.
                ActivityDeviceThermostatSocketKP2C4 activity = (ActivityDeviceThermostatSocketKP2C4) state;
                MultiLayoutBinding binding = (MultiLayoutBinding) view;
                if (newVal == 0) {
                    activity.lastTime = 0L;
                    ((TextView) binding.shareView).setText("");
                    return;
                }
                // First step is one hour, later steps go up by two hours
                int plurals = newVal == 1 ? 1 : (newVal - 1) * 2;
                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                calendar.add(Calendar.HOUR_OF_DAY, plurals);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                ((TextView) binding.shareView).setText(String.format(Locale.getDefault(), "%02d:%02d", hour, minute));
                // Stored in lastTime as epoch seconds, matching the other timer cases.
                activity.lastTime = calendar.getTimeInMillis() / 1000;
                return;
            }
        }
    }
}
