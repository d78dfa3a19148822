/*
 * Pushes reactive values into the thermostat screen, with kind choosing one target per instance.
 * Kinds 0 and 1 commit the pending set point: they send it as hw_temp_set and then clear
 * pendingTempSet, which ActivityBinder's step branches fill and its test checks. Kind 2 and every
 * kind above 10 show an error's message as a toast. The other kinds change the visibility, enabled
 * or selected state, or background color of specific views.
 */
package app.thermostat.click;

import android.view.View;

import app.json.JsonUtils;
import app.ui.widget.ToastUtil;

import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;

import java.util.Optional;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Unit;

public final class ViewStateUpdater implements Consumer {
    public final int kind;
    public final KP01C1510Activity activity;
    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        // Sentinel for "no pending value", matching the one in ActivityBinder.test.
        Integer num = -1;
        int gone = View.GONE;
        switch (i) {
            case 0: {
                KP01C1510Activity activity = this.activity;
                Unit event = (Unit) obj;
                // Skips when nothing is pending, so repeated events without a step send nothing.
                if (((Integer) ((Optional) activity.pendingTempSet.getValue()).orElse(num)).intValue() != -1) {
                    Object value = ((Optional) activity.pendingTempSet.getValue()).get();
                    activity.sendSet(JsonUtils.newObjectNode().put("hw_temp_set", (Integer) value));
                    // Clearing after sending makes the next step start again from the confirmed
                    // tempSet instead of the sent value.
                    activity.pendingTempSet.setValue(Optional.empty());
                    return;
                }
                return;
            }
            case 1: {
                KP01C1510Activity activity = this.activity;
                Unit event = (Unit) obj;
                if (((Integer) ((Optional) activity.pendingTempSet.getValue()).orElse(num)).intValue() != -1) {
                    // Same as kind 0, but unboxes the value before building the command.
                    int value = (Integer) ((Optional) activity.pendingTempSet.getValue()).get();
                    activity.sendSet(JsonUtils.newObjectNode().put("hw_temp_set", value));
                    activity.pendingTempSet.setValue(Optional.empty());
                    return;
                }
                return;
            }
            case 2: {
                KP01C1510Activity activity = this.activity;
                Throwable th = (Throwable) obj;
                int marker = KP01C1510Activity.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                // getLocalizedMessage can be null, for example for a Throwable created without a
                // message.
                ToastUtil.show(activity, th.getLocalizedMessage());
                return;
            }
            case 3: {
                KP01C1510Activity activity = this.activity;
                Boolean bool = (Boolean) obj;
                activity.binding.layoutValve.setVisibility(bool.booleanValue() ? View.VISIBLE : gone);
                return;
            }
            case 4: {
                KP01C1510Activity activity = this.activity;
                Boolean bool = (Boolean) obj;
                activity.binding.layoutFault.setVisibility(bool.booleanValue() ? View.VISIBLE : gone);
                return;
            }
            case 5: {
                KP01C1510Activity activity = this.activity;
                Boolean bool = (Boolean) obj;
                // Inverted: true hides the header and false shows it.
                activity.binding.layoutHeader.setVisibility(!bool.booleanValue() ? View.VISIBLE : gone);
                return;
            }
            case 6: {
                KP01C1510Activity activity = this.activity;
                Boolean bool = (Boolean) obj;
                activity.binding.buttonFirst.setEnabled(bool);
                return;
            }
            case 7: {
                KP01C1510Activity activity = this.activity;
                Boolean bool = (Boolean) obj;
                activity.binding.buttonThird.setSelected(bool);
                return;
            }
            case 8: {
                KP01C1510Activity activity = this.activity;
                Boolean bool = (Boolean) obj;
                activity.binding.buttonFourth.setEnabled(bool);
                // Enabled and selected follow the same flag, unlike buttonThird, which only
                // changes its selection.
                activity.binding.buttonFourth.setSelected(bool);
                return;
            }
            case 9: {
                KP01C1510Activity activity = this.activity;
                Integer color = (Integer) obj;
                // The top and bottom backgrounds get the same color.
                activity.binding.viewBackgroundTop.setBackgroundColor(color);
                activity.binding.viewBackgroundBottom.setBackgroundColor(color);
                return;
            }
            case 10: {
                KP01C1510Activity activity = this.activity;
                Boolean bool = (Boolean) obj;
                activity.binding.imageFan.setVisibility(bool.booleanValue() ? View.VISIBLE : gone);
                return;
            }
            default: {
                KP01C1510Activity activity = this.activity;
                Throwable th = (Throwable) obj;
                int marker = KP01C1510Activity.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                // Any kind above 10 lands here, including 11 from ScheduleResultHandler, and shows
                // a toast as kind 2 does.
                ToastUtil.show(activity, th.getLocalizedMessage());
            }
        }
    }

    public ViewStateUpdater(KP01C1510Activity kP01C1510Activity, int kind) {
        this.kind = kind;
        this.activity = kP01C1510Activity;
    }
}
