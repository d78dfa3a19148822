/*
 * Acts as both an Rx Consumer and an Rx Function for the safety-monitor screen, and kind selects
 * the behaviour. As a Consumer, kinds 0 to 4 write a string into one of the monitor's threshold
 * text views, while kind 5 and every other kind edit an input field's after-change events in
 * place. As a Function, kind 0 formats an Integer as the low-voltage alarm text and any other kind
 * formats it as the high-voltage text. The dialog listeners subscribe it with kind 5 for high
 * voltage and kind 6 for low voltage.
 */
package socket;

import android.widget.TextView;

import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600SafetyMonitor;
import com.fenmedex.oure.R;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

// 数值的显示与输入限制
public final class SafetyMonitorValueConsumer implements Consumer, Function {

    public final int kind;
    public final ActivityDeviceSocketKP03C0600SafetyMonitor monitor;

    public SafetyMonitorValueConsumer(ActivityDeviceSocketKP03C0600SafetyMonitor monitor, int kind) {
        this.kind = kind;
        this.monitor = monitor;
    }

    @Override
    public void accept(Object t) {
        switch (kind) {
            case 0:
                ((TextView) monitor.binding.textLowVoltage).setText((String) t);
                break;

            case 1:
                ((TextView) monitor.binding.textHighVoltage).setText((String) t);
                break;

            case 2:
                monitor.binding.textOverload.setText((String) t);
                break;

            case 3:
                ((TextView) monitor.binding.textOverheat).setText((String) t);
                break;

            case 4:
                monitor.binding.textSafeguard.setText((String) t);
                break;

            case 5:
                // 高压告警输入：去掉前导 0，且不超过上限
                TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) t;
                // The edits below change the field's Editable directly, which raises another
                // after-change event, so a value is normalized over successive events.
                if (event.getEditable() != null) {
                    // An emptied field becomes "0", so it never stays empty; at length 1 nothing
                    // else runs.
                    if (event.getEditable().length() == 0) {
                        event.getEditable().append(String.valueOf(0));
                    }

                    // Only one leading zero is removed per event, so "05" becomes "5" before it is
                    // parsed; the cap then replaces any value above monitor.defaultMaxPower with
                    // that maximum.
                    if (event.getEditable().length() > 1) {
                        if (event.getEditable().charAt(0) == '0') {
                            event.getEditable().delete(0, 1);
                        }
                        if (Integer.parseInt(event.getEditable().toString()) > monitor.defaultMaxPower) {
                            event.getEditable().clear();
                            event.getEditable().append(String.valueOf(monitor.defaultMaxPower));
                        }
                    }
                }
                break;

            default:
                // 低压告警输入：去掉前导 0，且不超过上限
                TextViewAfterTextChangeEvent event1 = (TextViewAfterTextChangeEvent) t;
                // Same normalization as kind 5, including the cap at monitor.defaultMaxPower,
                // applied to the low-voltage field.
                if (event1.getEditable() != null) {
                    if (event1.getEditable().length() == 0) {
                        event1.getEditable().append(String.valueOf(0));
                    }
                    if (event1.getEditable().length() > 1) {
                        if (event1.getEditable().charAt(0) == '0') {
                            event1.getEditable().delete(0, 1);
                        }
                        if (Integer.parseInt(event1.getEditable().toString()) > monitor.defaultMaxPower) {
                            event1.getEditable().clear();
                            event1.getEditable().append(String.valueOf(monitor.defaultMaxPower));
                        }
                    }
                }
                break;
        }
    }

    @Override
    public Object apply(Object t) {
        switch (kind) {
            case 0:
                // The Integer is passed as the format argument of the string resource; an input
                // that is not an Integer fails the cast.
                return monitor.getString(R.string.text_low_voltage_alarm_value, (Integer) t);

            default:
                return monitor.getString(R.string.text_high_voltage_alarm_value, (Integer) t);
        }
    }
}
