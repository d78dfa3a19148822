/*
 * Serves as both RxJava Function and Consumer for the KP03C0600 safety monitor screen, with one
 * type value choosing the branch in each. apply turns an Integer into power alarm, temperature
 * alarm or power action text. accept either writes a ready string into one of four text views or
 * normalises a numeric field in place after each change. That field is clamped to upperLimit for
 * type 4 and to secondUpperLimit for any type outside 0–4.
 */
package socket;

import android.content.Context;
import android.text.Editable;
import android.widget.TextView;

import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600SafetyMonitor;
import com.fenmedex.oure.R;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

public final class SafetyMonitorCallback implements Consumer, Function {
    /**
     * The same type drives both methods: type 0, for example, formats power alarm text in apply
     * and writes strings into textPowerAlarm in accept.
     */
    public final int type;
    public final ActivityDeviceSocketKP03C0600SafetyMonitor monitor;

    public SafetyMonitorCallback(ActivityDeviceSocketKP03C0600SafetyMonitor activityDeviceSocketKP03C0600SafetyMonitor, int type) {
        this.type = type;
        this.monitor = activityDeviceSocketKP03C0600SafetyMonitor;
    }

    @Override
    public void accept(Object object) {
        switch (type) {
            case 0:
                {
                    ActivityDeviceSocketKP03C0600SafetyMonitor monitor = this.monitor;
                    // Types 0–3 expect a String and throw ClassCastException on anything else.
                    String text = (String) object;
                    monitor.binding.textPowerAlarm.setText(text);
                    return;
                }
            case 1:
                {
                    ActivityDeviceSocketKP03C0600SafetyMonitor monitor = this.monitor;
                    String text = (String) object;
                    monitor.binding.textTempAlarm.setText(text);
                    return;
                }
            case 2:
                {
                    ActivityDeviceSocketKP03C0600SafetyMonitor monitor = this.monitor;
                    String text = (String) object;
                    monitor.binding.textPowerAction.setText(text);
                    return;
                }
            case 3:
                {
                    ActivityDeviceSocketKP03C0600SafetyMonitor monitor = this.monitor;
                    String text = (String) object;
                    ((TextView) monitor.binding.textValue).setText(text);
                    return;
                }
            case 4:
                {
                    ActivityDeviceSocketKP03C0600SafetyMonitor monitor = this.monitor;
                    TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) object;
                    int flag = ActivityDeviceSocketKP03C0600SafetyMonitor.DEFAULT_FLAG;
                    Objects.requireNonNull(monitor);
                    Editable editable = event.getEditable();
                    // If the event carries no editable, the field is left untouched.
                    if (editable != null) {
                        // Never leave the input empty, strip a leading zero and clamp to the limit
                        if (editable.length() == 0) {
                            // Empty text becomes "0"; at length 1 it then skips the zero and limit
                            // checks.
                            editable.append(String.valueOf(0));
                        }
                        if (editable.length() > 1) {
                            // Only one leading zero is removed per pass: "05" becomes "5", "007"
                            // becomes "07" before parsing, and a lone "0" is left alone.
                            if (editable.charAt(0) == '0') {
                                editable.delete(0, 1);
                            }
                            // parseInt needs decimal digits within int range, and other text
                            // throws NumberFormatException. Text over the limit is replaced by the
                            // limit, so with upperLimit 100 the text "250" becomes "100".
                            if (Integer.parseInt(editable.toString()) > monitor.upperLimit) {
                                editable.clear();
                                editable.append(String.valueOf(monitor.upperLimit));
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    ActivityDeviceSocketKP03C0600SafetyMonitor monitor = this.monitor;
                    TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) object;
                    int flag = ActivityDeviceSocketKP03C0600SafetyMonitor.DEFAULT_FLAG;
                    Objects.requireNonNull(monitor);
                    Editable editable = event.getEditable();
                    if (editable != null) {
                        if (editable.length() == 0) {
                            editable.append(String.valueOf(0));
                        }
                        if (editable.length() > 1) {
                            if (editable.charAt(0) == '0') {
                                editable.delete(0, 1);
                            }
                            // Same normalisation as type 4, but capped at secondUpperLimit, so
                            // with a limit of 30 the text "45" becomes "30".
                            if (Integer.parseInt(editable.toString()) > monitor.secondUpperLimit) {
                                editable.clear();
                                editable.append(String.valueOf(monitor.secondUpperLimit));
                            }
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public Object apply(Object object) {
        switch (type) {
            case 0:
                {
                    Context context = this.monitor;
                    // apply expects an Integer, which becomes the format argument of the alarm
                    // string.
                    Integer value = (Integer) object;
                    int flag = ActivityDeviceSocketKP03C0600SafetyMonitor.DEFAULT_FLAG;
                    Objects.requireNonNull(context);
                    return context.getString(R.string.text_power_alarm_value, value);
                }
            case 1:
                {
                    Context context = this.monitor;
                    Integer value = (Integer) object;
                    int flag = ActivityDeviceSocketKP03C0600SafetyMonitor.DEFAULT_FLAG;
                    Objects.requireNonNull(context);
                    return context.getString(R.string.text_temp_alarm_value, value);
                }
            default:
                {
                    Context context = this.monitor;
                    Integer value = (Integer) object;
                    int flag = ActivityDeviceSocketKP03C0600SafetyMonitor.DEFAULT_FLAG;
                    Objects.requireNonNull(context);
                    // Only 0 maps to the turn-off-power text; any other value, such as 1 or -1,
                    // gives the do-not-turn-off text.
                    return context.getString(value.intValue() == 0 ? R.string.text_turn_off_power
                            : R.string.text_do_not_turn_off_power);
                }
        }
    }
}
