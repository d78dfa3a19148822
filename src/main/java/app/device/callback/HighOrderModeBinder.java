/*
 * Binds RxJava values to the high-order mode screen. An instance acts either as a Consumer that
 * pushes emitted values into the views, or as a Function that turns numeric codes into display
 * labels. The type field picks the behaviour. In accept, types 0 and 1 enable or disable the first
 * and second option groups from a Boolean, types 2 to 4 set the three value texts from a String,
 * and any other type toasts a Throwable's message. In apply, type 0 maps mode codes and every
 * other type maps fan codes.
 */
package app.device.callback;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeSetAction;
import app.ui.widget.ToastUtil;
import com.fenmedex.oure.R;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class HighOrderModeBinder implements Consumer, Function {
    /**
     * Fixed at construction; it selects the branch in both accept and apply.
     */
    public final int type;
    public final ActivityDeviceInfraredHighOrderModeSetAction action;

    @Override
    public void accept(Object obj) {
        // The value is cast according to type, so each instance must only receive elements of the
        // matching kind: Boolean for 0 and 1, String for 2 to 4, and Throwable otherwise. A
        // mismatch fails with ClassCastException.
        switch (this.type) {
            case 0: {
                ActivityDeviceInfraredHighOrderModeSetAction modeAction = this.action;
                Boolean enabled = (Boolean) obj;
                // The Boolean decides whether the whole first group is usable.
                modeAction.setGroupEnabled((LinearLayout) modeAction.binding.firstGroup, enabled);
                return;
            }
            case 1: {
                ActivityDeviceInfraredHighOrderModeSetAction modeAction = this.action;
                Boolean enabled = (Boolean) obj;
                modeAction.setGroupEnabled((LinearLayout) modeAction.binding.secondGroup, enabled);
                return;
            }
            case 2: {
                ActivityDeviceInfraredHighOrderModeSetAction modeAction = this.action;
                String text = (String) obj;
                // Types 2 to 4 only replace text and do not touch the enabled state of any group.
                modeAction.binding.firstValueText.setText(text);
                return;
            }
            case 3: {
                ActivityDeviceInfraredHighOrderModeSetAction modeAction = this.action;
                String text = (String) obj;
                ((TextView) modeAction.binding.secondValueText).setText(text);
                return;
            }
            case 4: {
                ActivityDeviceInfraredHighOrderModeSetAction modeAction = this.action;
                String text = (String) obj;
                modeAction.binding.thirdValueText.setText(text);
                return;
            }
            default: {
                ActivityDeviceInfraredHighOrderModeSetAction modeAction = this.action;
                Throwable error = (Throwable) obj;
                int powerOff = ActivityDeviceInfraredHighOrderModeSetAction.POWER_OFF;
                ToastUtil.show(modeAction, error.getLocalizedMessage());
                return;
            }
        }
    }

    /** Maps a mode (type 0) or fan speed (other types) value to its display text. */
    @Override
    public Object apply(Object obj) {
        int i = this.type;
        // Returned unchanged when no branch matches, so an unknown code gives an empty label
        // instead of an exception.
        String str = "";
        switch (i) {
            case 0: {
                // The activity also serves as the Context that resolves the string resources.
                Context context = this.action;
                Integer num = (Integer) obj;
                int powerOff = ActivityDeviceInfraredHighOrderModeSetAction.POWER_OFF;
                // Mode codes 0 to 4 map one to one onto the labels auto, refrigeration,
                // dehumidification, air supply and hot.
                if (num.intValue() == 0) {
                    str = context.getString(R.string.common_text_auto);
                } else if (num.intValue() == 1) {
                    str = context.getString(R.string.text_refrigeration);
                } else if (num.intValue() == 2) {
                    str = context.getString(R.string.text_dehumidification);
                } else if (num.intValue() == 3) {
                    str = context.getString(R.string.text_air_supply);
                } else if (num.intValue() == 4) {
                    str = context.getString(R.string.text_hot);
                }
                return str;
            }
            default: {
                Context context = this.action;
                Integer num = (Integer) obj;
                int powerOff = ActivityDeviceInfraredHighOrderModeSetAction.POWER_OFF;
                // Fan codes skip 2 and 4. For example, 3 gives the intermediate-speed text, while
                // 2 fails every test and returns the empty string.
                if (num.intValue() == 0) {
                    str = context.getString(R.string.text_auto_wind);
                } else if (num.intValue() == 1) {
                    str = context.getString(R.string.low_speed);
                } else if (num.intValue() == 3) {
                    str = context.getString(R.string.intermediate_speed);
                } else if (num.intValue() == 5) {
                    str = context.getString(R.string.text_high_speed);
                }
                return str;
            }
        }
    }

    public HighOrderModeBinder(ActivityDeviceInfraredHighOrderModeSetAction modeAction, int i) {
        this.type = i;
        this.action = modeAction;
    }
}
