/*
 * Keeps the alarm-setting number fields under upper limits as the user types, editing the Editable
 * of each after-text-change event in place. Kind picks which of the activity's limits applies:
 * current, the voltage field, power or temperature. All four paths run identical steps against
 * their limit.
 */
package app.device.listener2;

import android.text.Editable;

import com.fenmedex.app.device.ActivityDeviceAlarmSetting;
import io.reactivex.rxjava3.functions.Consumer;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

// 报警设置 - 输入数值上限钳位
public final class MaxValueClamp implements Consumer {
    public final int kind;

    /**
     * Supplies the limits, which are read again on every event, so a changed limit takes effect at
     * the next keystroke.
     */
    public final ActivityDeviceAlarmSetting activity;

    public MaxValueClamp(ActivityDeviceAlarmSetting activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        // The cast assumes the observable emits RxBinding after-text-change events.
        TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) o;
        switch (kind) {
            case 0:
                clampCurrent(event);
                break;
            case 1:
                clampInput(event);
                break;
            case 2:
                clampPower(event);
                break;
            default:
                clampTemperature(event);
                break;
        }
    }

    // 空输入补 0，去掉前导 0，超过上限时改为上限值
    private void clampCurrent(TextViewAfterTextChangeEvent event) {
        Editable s = event.getEditable();
        // A null Editable leaves the field untouched.
        if (s == null) return;
        else {
            if (s.length() == 0) {
                // Editing the Editable fires the field's text watchers again, so each edit here
                // leads to another pass over the new text.
                s.append(String.valueOf(0));
            }
            // Only text of two or more characters is trimmed and compared, and one leading zero is
            // removed per pass; for example, "07" becomes "7".
            if (s.length() > 1) {
                if (s.charAt(0) == '0') {
                    s.delete(0, 1);
                }
                // parseInt throws NumberFormatException for text that is not an integer or that
                // overflows int. For example, with maxCurrentLimit at 16, typing "25" is replaced
                // by "16".
                if (Integer.parseInt(s.toString()) > activity.maxCurrentLimit) {
                    s.clear();
                    s.append(String.valueOf(activity.maxCurrentLimit));
                }
            }
        }
    }

    /**
     * These are the same steps as clampCurrent. Only the limit read from the activity differs,
     * here minVoltageLimit, the voltage field's upper bound.
     */
    private void clampInput(TextViewAfterTextChangeEvent event) {
        Editable s = event.getEditable();
        if (s == null) return;
        else {
            if (s.length() == 0) {
                s.append(String.valueOf(0));
            }
            if (s.length() > 1) {
                if (s.charAt(0) == '0') {
                    s.delete(0, 1);
                }
                if (Integer.parseInt(s.toString()) > activity.minVoltageLimit) {
                    s.clear();
                    s.append(String.valueOf(activity.minVoltageLimit));
                }
            }
        }
    }

    /**
     * Same steps as clampCurrent, bounded by maxPowerLimit.
     */
    private void clampPower(TextViewAfterTextChangeEvent event) {
        Editable s = event.getEditable();
        if (s == null) return;
        else {
            if (s.length() == 0) {
                s.append(String.valueOf(0));
            }
            if (s.length() > 1) {
                if (s.charAt(0) == '0') {
                    s.delete(0, 1);
                }
                if (Integer.parseInt(s.toString()) > activity.maxPowerLimit) {
                    s.clear();
                    s.append(String.valueOf(activity.maxPowerLimit));
                }
            }
        }
    }

    /**
     * Same steps again, bounded by maxTempLimit.
     */
    private void clampTemperature(TextViewAfterTextChangeEvent event) {
        Editable s = event.getEditable();
        if (s == null) return;
        else {
            if (s.length() == 0) {
                s.append(String.valueOf(0));
            }
            if (s.length() > 1) {
                if (s.charAt(0) == '0') {
                    s.delete(0, 1);
                }
                if (Integer.parseInt(s.toString()) > activity.maxTempLimit) {
                    s.clear();
                    s.append(String.valueOf(activity.maxTempLimit));
                }
            }
        }
    }
}
