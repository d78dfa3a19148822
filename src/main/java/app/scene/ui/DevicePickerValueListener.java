/*
 * Reacts to NumberPicker changes in scene and device dialogs by updating a label, and sometimes a
 * stored value, for the picked number, with the branch fixed by kind at construction. target and
 * extra must match the casts for that kind. Branches follow a few patterns. Some turn hour and
 * minute pickers into a plural-aware title. Some map an index to a label through a list or the
 * screen's own formatter. Others turn a count of minutes or hours from now into an HH:mm label
 * plus an epoch-seconds value stored on the screen, where 0 clears both.
 */
package app.scene.ui;

import android.util.Pair;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import com.fenmedex.app.activity.scene.OneTouchDetailsActivity;
import app.binding.DialogViewsBinding;
import app.binding.MultiLayoutBinding;
import app.binding.PickerDialogBinding;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetAction;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17LinkageSet;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500ParamSet;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimerDetail;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeDetail;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1ControlType;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200TimerDetail;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400PowerOfMemory;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderModeDetail;
import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520Activity;
import state.ObservableValue;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class DevicePickerValueListener implements NumberPicker.OnValueChangeListener {

    /**
     * Selects the branch: 0 through 18 each name one screen or binding, and any other value
     * reaches the KP01C1520Activity branch.
     */
    public final int kind;
    /**
     * The activity, binding or ObservableValue that receives the result, cast per kind.
     */
    public final Object target;
    /**
     * The binding or list the branch reads from or writes the label into.
     */
    public final Object extra;

    public DevicePickerValueListener(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (kind) {
            case 0: {
                IntelAutoDetailActivity intelAutoDetailActivity = (IntelAutoDetailActivity) target;
                PickerDialogBinding binding = (PickerDialogBinding) extra;

                // Here newVal is the hour and the minute is read from the other picker,
                // actionText, so the title reflects both whichever picker moved.
                int secondValue = ((NumberPicker) binding.actionText).getValue();
                // Quantity is 1 for values up to 1 and 2 otherwise, so 0 hours uses the singular
                // form and 5 hours uses the form chosen for quantity 2.
                String hourText = intelAutoDetailActivity.getResources().getQuantityString(R.plurals.text_hour, newVal <= 1 ? 1 : 2, newVal);
                String minuteText = intelAutoDetailActivity.getResources().getQuantityString(R.plurals.text_minute2, secondValue <= 1 ? 1 : 2, secondValue);
                ((TextView) binding.titleText).setText(String.format("%s %s", hourText, minuteText));
                break;
            }
            case 1: {
                OneTouchDetailsActivity activity = (OneTouchDetailsActivity) target;
                PickerDialogBinding binding = (PickerDialogBinding) extra;

                // Mirror of kind 0: here newVal is the minute and the hour is read from pickerOne.
                int hourValue = ((NumberPicker) binding.pickerOne).getValue();
                String hourText = activity.getResources().getQuantityString(R.plurals.text_hour, hourValue <= 1 ? 1 : 2, hourValue);
                String minuteText = activity.getResources().getQuantityString(R.plurals.text_minute2, newVal <= 1 ? 1 : 2, newVal);
                ((TextView) binding.titleText).setText(String.format("%s %s", hourText, minuteText));
                break;
            }
            case 2: {
                MultiLayoutBinding binding = (MultiLayoutBinding) target;
                // The label is the text of list element newVal; a missing element or a non-text
                // node gives an empty label.
                JsonNode list = (JsonNode) extra;

                ((TextView) binding.shareView).setText(list.path(newVal).asText(""));
                break;
            }
            case 3: {
                // The label comes from the activity's own powerLabel for the picked value.
                ActivityDeviceHighOrderModeSetAction outer = (ActivityDeviceHighOrderModeSetAction) target;
                MultiLayoutBinding multiLayoutBinding = (MultiLayoutBinding) extra;

                ((TextView) multiLayoutBinding.shareView).setText(outer.powerLabel(newVal));
                break;
            }
            case 4: {
                ObservableValue value = (ObservableValue) target;
                PickerDialogBinding binding = (PickerDialogBinding) extra;

                // Publishes both pickers as a pair of this picker's value and actionText's value,
                // so observers get the full selection on every change.
                final int oneView = newVal;
                int twoView = ((NumberPicker) binding.actionText).getValue();
                value.setValue(Pair.create(oneView, twoView));
                break;
            }
            case 5: {
                ActivityDeviceBoilerCompanionKP1C17 outer = (ActivityDeviceBoilerCompanionKP1C17) target;
                MultiLayoutBinding multiLayoutBinding = (MultiLayoutBinding) extra;

                // newVal counts minutes from now. 0 clears the label and stores 0. Otherwise the
                // current time plus newVal minutes is shown as HH:mm (Calendar field 12 is MINUTE,
                // 11 is HOUR_OF_DAY) and stored as epoch seconds. For example at 23:50 a value of
                // 15 shows 00:05, and the stored time falls on the next day because Calendar
                // carries into the date.
                if (newVal == 0) {
                    ((TextView) multiLayoutBinding.shareView).setText("");
                    outer.timestamp = 0L;
                    return;
                } else {
                    Calendar instance = Calendar.getInstance(Locale.getDefault());
                    instance.add(12, newVal);
                    int hour = instance.get(11);
                    int minute = instance.get(12);
                    ((TextView) multiLayoutBinding.shareView).setText(String.format(Locale.getDefault(), "%02d:%02d", hour, minute));
                    // Dividing milliseconds by 1000 truncates to whole seconds.
                    outer.timestamp = instance.getTimeInMillis() / 1000;
                    break;
                }
            }
            case 6: {
                ActivityDeviceBoilerCompanionKP1C17LinkageSet activity = (ActivityDeviceBoilerCompanionKP1C17LinkageSet) target;
                app.binding.SevenViewBinding binding1 = (app.binding.SevenViewBinding) extra;

                // 0 selects the automatic mode texts; any other value selects the manual mode
                // texts.
                if (newVal == 0) {
                    ((TextView) binding1.sixthView).setText(activity.getString(R.string.mode_sport_auto));
                    ((TextView) binding1.fifthView).setText(activity.getString(R.string.text_linkage_auto_message));
                } else {
                    ((TextView) binding1.sixthView).setText(activity.getString(R.string.mode_sport_manual));
                    ((TextView) binding1.fifthView).setText(activity.getString(R.string.text_linkage_manual_message));
                }
                break;
            }
            case 7: {
                ActivityDeviceMelnoNorSystemK01C0500ParamSet activity = (ActivityDeviceMelnoNorSystemK01C0500ParamSet) target;
                // Value 1 shows the close text; every other value shows the open text.
                MultiLayoutBinding multiLayoutBinding = (MultiLayoutBinding) extra;

                ((TextView) multiLayoutBinding.shareView).setText(activity.getString(newVal == 1 ? R.string.text_close : R.string.text_open_2));
                break;
            }
            case 8: {
                ActivityDeviceInfraredACTimerDetail outer = (ActivityDeviceInfraredACTimerDetail) target;
                MultiLayoutBinding multiLayoutBinding = (MultiLayoutBinding) extra;

                ((TextView) multiLayoutBinding.shareView).setText(outer.powerLabel(newVal));
                break;
            }
            case 9: {
                MultiLayoutBinding binding = (MultiLayoutBinding) target;
                // extra holds pairs, and the label is the first element of the pair at newVal cast
                // to CharSequence; an index past the list end throws IndexOutOfBoundsException.
                ArrayList list = (ArrayList) extra;

                ((TextView) binding.shareView).setText((CharSequence) ((Pair) list.get(newVal)).first);
                break;
            }
            case 10: {
                ActivityDeviceInfraredHighOrderModeDetail activity = (ActivityDeviceInfraredHighOrderModeDetail) target;
                // 0 shows the always-work text; any other value shows the power-on-is-valid text.
                MultiLayoutBinding multiLayoutBinding = (MultiLayoutBinding) extra;

                ((TextView) multiLayoutBinding.shareView).setText(activity.getString(newVal == 0 ? R.string.text_always_work : R.string.text_power_on_is_valid));
                break;
            }
            case 11: {
                ActivityDeviceInfraredACKP5C1 outer = (ActivityDeviceInfraredACKP5C1) target;
                MultiLayoutBinding multiLayoutBinding = (MultiLayoutBinding) extra;

                // Same minutes-from-now rule as kind 5, with the seconds stored in lastUpdateTime.
                if (newVal == 0) {
                    ((TextView) multiLayoutBinding.shareView).setText("");
                    outer.lastUpdateTime = 0L;
                    return;
                } else {
                    Calendar instance = Calendar.getInstance(Locale.getDefault());
                    instance.add(12, newVal);
                    int hour = instance.get(11);
                    int minute = instance.get(12);
                    ((TextView) multiLayoutBinding.shareView).setText(String.format(Locale.getDefault(), "%02d:%02d", hour, minute));
                    outer.lastUpdateTime = instance.getTimeInMillis() / 1000;
                    break;
                }
            }
            case 12: {
                ActivityDeviceInfraredACKP5C1ControlType outer = (ActivityDeviceInfraredACKP5C1ControlType) target;
                MultiLayoutBinding multiLayoutBinding = (MultiLayoutBinding) extra;

                // Same minutes-from-now rule as kind 5, with the seconds stored in lastSeen.
                if (newVal == 0) {
                    ((TextView) multiLayoutBinding.shareView).setText("");
                    outer.lastSeen = 0L;
                    return;
                } else {
                    Calendar instance = Calendar.getInstance(Locale.getDefault());
                    instance.add(12, newVal);
                    int hour = instance.get(11);
                    int minute = instance.get(12);
                    ((TextView) multiLayoutBinding.shareView).setText(String.format(Locale.getDefault(), "%02d:%02d", hour, minute));
                    outer.lastSeen = instance.getTimeInMillis() / 1000;
                    break;
                }
            }
            case 13: {
                ActivityDeviceWelteTraKP99C0200 outer = (ActivityDeviceWelteTraKP99C0200) target;
                MultiLayoutBinding multiLayoutBinding = (MultiLayoutBinding) extra;

                // Same rule again; this Calendar is built from the default time zone and locale
                // without naming the locale.
                if (newVal == 0) {
                    ((TextView) multiLayoutBinding.shareView).setText("");
                    outer.lastUpdateTime = 0L;
                    return;
                } else {
                    Calendar instance = Calendar.getInstance();
                    instance.add(12, newVal);
                    int hour = instance.get(11);
                    int minute = instance.get(12);
                    ((TextView) multiLayoutBinding.shareView).setText(String.format(Locale.getDefault(), "%02d:%02d", hour, minute));
                    outer.lastUpdateTime = instance.getTimeInMillis() / 1000;
                    break;
                }
            }
            case 14: {
                ActivityDeviceWelteTraKP99C0200TimerDetail outer = (ActivityDeviceWelteTraKP99C0200TimerDetail) target;
                // The label comes from the screen's formatPercent for newVal.
                MultiLayoutBinding multiLayoutBinding = (MultiLayoutBinding) extra;

                ((TextView) multiLayoutBinding.shareView).setText(outer.formatPercent(newVal));
                break;
            }
            case 15: {
                ActivityDeviceSmartSwitchKP04C0400 activity = (ActivityDeviceSmartSwitchKP04C0400) target;
                DialogViewsBinding binding1 = (DialogViewsBinding) extra;

                // Same minutes-from-now rule, but the HH:mm goes into textTip of a
                // DialogViewsBinding and the seconds into lastUpdate.
                if (newVal == 0) {
                    ((TextView) binding1.textTip).setText("");
                    activity.lastUpdate = 0L;
                } else {
                    Calendar instance = Calendar.getInstance();
                    instance.add(12, newVal);
                    int hour = instance.get(11);
                    int minute = instance.get(12);
                    ((TextView) binding1.textTip).setText(String.format(Locale.getDefault(), "%02d:%02d", hour, minute));
                    activity.lastUpdate = instance.getTimeInMillis() / 1000;
                }
                break;
            }
            case 16: {
                ActivityDeviceSmartSwitchKP04C0400PowerOfMemory activity = (ActivityDeviceSmartSwitchKP04C0400PowerOfMemory) target;
                // The label comes from the screen's describePowerState for the picked index.
                MultiLayoutBinding multiLayoutBinding = (MultiLayoutBinding) extra;

                ((TextView) multiLayoutBinding.shareView).setText(activity.describePowerState(newVal));
                break;
            }
            case 17: {
                ActivityDeviceSocketKP03C0600 outer = (ActivityDeviceSocketKP03C0600) target;
                MultiLayoutBinding multiLayoutBinding = (MultiLayoutBinding) extra;

                // Same minutes-from-now rule; here the stored timestamp is cleared before the
                // label.
                if (newVal == 0) {
                    outer.timestamp = 0L;
                    ((TextView) multiLayoutBinding.shareView).setText("");
                    break;
                } else {
                    Calendar instance = Calendar.getInstance();
                    instance.add(12, newVal);
                    int hour = instance.get(11);
                    int minute = instance.get(12);
                    ((TextView) multiLayoutBinding.shareView).setText(String.format(Locale.getDefault(), "%02d:%02d", hour, minute));
                    outer.timestamp = instance.getTimeInMillis() / 1000;
                }
                break;
            }
            case 18: {
                ActivityDeviceThermostatHighOrderModeDetail outer = (ActivityDeviceThermostatHighOrderModeDetail) target;
                // Quantity is 1 for 0 and 1, otherwise newVal itself, so 30 selects the plural
                // form for 30 minutes.
                MultiLayoutBinding multiLayoutBinding = (MultiLayoutBinding) extra;

                ((TextView) multiLayoutBinding.shareView).setText(outer.getResources().getQuantityString(R.plurals.text_minute2, newVal < 2 ? 1 : newVal, newVal));
                break;
            }
            default: {
                KP01C1520Activity outer = (KP01C1520Activity) target;
                MultiLayoutBinding multiLayoutBinding = (MultiLayoutBinding) extra;

                // Steps here mean hours ahead, not minutes: 1 gives 1 hour, 2 gives 2, 3 gives 4
                // and 4 gives 6, while 0 clears delayShutdown and the label.
                if (newVal == 0) {
                    outer.delayShutdown = 0L;
                    ((TextView) multiLayoutBinding.shareView).setText("");
                    break;
                } else {
                    // The first step is one hour, every further step adds two hours.
                    int hours = newVal == 1 ? 1 : (newVal - 1) * 2;
                    Calendar instance = Calendar.getInstance(Locale.getDefault());
                    // Field 11 is HOUR_OF_DAY; at 22:15 a value of 3 adds 4 hours, so the label
                    // reads 02:15 and delayShutdown holds the next day's epoch seconds.
                    instance.add(11, hours);
                    int hour = instance.get(11);
                    int minute = instance.get(12);
                    ((TextView) multiLayoutBinding.shareView).setText(String.format(Locale.getDefault(), "%02d:%02d", hour, minute));
                    outer.delayShutdown = instance.getTimeInMillis() / 1000;
                    break;
                }
            }
        }
    }
}
