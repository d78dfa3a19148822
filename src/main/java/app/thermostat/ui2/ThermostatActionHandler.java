/*
 * Routes RxJava streams from the KP01C5610 thermostat screen to UI changes, using one Consumer
 * class in which kind picks the branch. Kinds 0 and 1 step the pending setpoint in pendingInfo
 * down or up by one, and ThermostatViewUpdater later sends and clears it. Kind 2 shows an error
 * toast and kind 7 animates the temperature view. The other branches copy a boolean or String into
 * one widget's selected, enabled or text state. Each branch casts its argument, so a kind must
 * only be subscribed to a stream of the matching type.
 */
package app.thermostat.ui2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;

import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610;

import app.runnable.ActivityUpdateRunnable;
import app.ui.widget.ToastUtil;
import app.util.ViewUtils;
import io.reactivex.rxjava3.functions.Consumer;

public final class ThermostatActionHandler implements Consumer {
    public final int kind;
    public final ActivityDeviceThermostatKP01C5610 activity;

    @Override
    public final void accept(Object a) {
        switch (kind) {
            case 0: {
                ActivityDeviceThermostatKP01C5610 activity2 = activity;
                // Starts from the pending value if there is one, otherwise from the confirmed
                // tempSet, so repeated taps build up before anything is sent. Example: with
                // tempSet 24 and nothing pending, two taps give 23, then 22.
                int newTemp = ((java.util.Optional<Integer>) activity2.pendingInfo.getValue()).orElse((Integer) activity2.tempSet.getValue()) - 1;
                // The result is held at or above maxTemp. Example: with maxTemp 5 and newTemp 4,
                // the emitted value stays 5.
                ViewUtils.emitOptionalInt(Math.max((int) activity2.maxTemp.getValue(), newTemp), activity2.pendingInfo);
                return;
            }

            case 1: {
                ActivityDeviceThermostatKP01C5610 activity2 = activity;
                int newTemp = ((java.util.Optional<Integer>) activity2.pendingInfo.getValue()).orElse((Integer) activity2.tempSet.getValue()) + 1;
                // The result is held at or below targetTemp. Example: with targetTemp 35 and
                // newTemp 36, 35 is emitted.
                ViewUtils.emitOptionalInt(Math.min((int) activity2.targetTemp.getValue(), newTemp), activity2.pendingInfo);
                return;
            }

            case 2: {
                ActivityDeviceThermostatKP01C5610 activity2 = activity;
                Throwable throwable = (Throwable) a;
                int number = ActivityDeviceThermostatKP01C5610.INITIAL_VALUE;
                // TimerSummaryCallback uses this kind as the error consumer for its time-zone
                // request, so a failed call shows its localized message here.
                ToastUtil.show(activity2, throwable.getLocalizedMessage());
                return;
            }

            case 3: {
                ActivityDeviceThermostatKP01C5610 activity2 = activity;
                boolean isOn = (boolean) a;
                ((ImageButton) activity2.binding.viewThird).setSelected(isOn);
                return;
            }

            case 4: {
                ActivityDeviceThermostatKP01C5610 activity2 = activity;
                boolean isOn = (boolean) a;
                ((ImageButton) activity2.binding.viewSecond).setSelected(isOn);
                return;
            }

            case 5: {
                ActivityDeviceThermostatKP01C5610 activity2 = activity;
                String target = (String) a;
                activity2.binding.textStatus.setText(target);
                return;
            }

            case 6: {
                ActivityDeviceThermostatKP01C5610 activity2 = activity;
                String target = (String) a;
                activity2.binding.textStatus.setText(target);
                return;
            }

            case 7: {
                ActivityDeviceThermostatKP01C5610 activity2 = activity;
                int temperature = (int) a;
                // Keyframes 1, 0, 1 spread over 1000 ms with a linear interpolator make the view
                // fully transparent at 500 ms.
                ObjectAnimator emitAlpha = ObjectAnimator.ofFloat(activity2.binding.viewTemperature, "alpha", 1, 0, 1).setDuration(1000);
                emitAlpha.setRepeatMode(ValueAnimator.REVERSE);
                emitAlpha.setRepeatCount(0);
                emitAlpha.setInterpolator(new LinearInterpolator());
                emitAlpha.start();
                // new Handler() binds to the calling thread's Looper, so this branch must run on a
                // thread that has one. The update is posted at 500 ms, when the view is invisible,
                // so the new temperature appears as the view fades back in.
                Handler updateHandler = new Handler();
                updateHandler.postDelayed(new ActivityUpdateRunnable(activity2, temperature, 3), 500L);
                return;
            }

            case 8: {
                ActivityDeviceThermostatKP01C5610 activity2 = activity;
                String target = (String) a;
                activity2.binding.textSecond.setText(target);
                return;
            }

            case 9: {
                ActivityDeviceThermostatKP01C5610 activity2 = activity;
                String target = (String) a;
                activity2.binding.textFan.setText(target);
                return;
            }

            case 10: {
                ActivityDeviceThermostatKP01C5610 activity2 = activity;
                String target = (String) a;
                activity2.binding.textTimer.setText(target);
                return;
            }

            case 11: {
                ActivityDeviceThermostatKP01C5610 activity2 = activity;
                boolean enable = (boolean) a;
                ((ImageButton) activity2.binding.buttonMode).setEnabled(enable);
                return;
            }

            // Any kind not matched above, such as 12, sets enabled on viewThird, while kind 3 sets
            // its selected state.
            default: {
                ActivityDeviceThermostatKP01C5610 activity2 = activity;
                boolean enable = (boolean) a;
                ((ImageButton) activity2.binding.viewThird).setEnabled(enable);
                return;
            }
        }
    }

    public ThermostatActionHandler(ActivityDeviceThermostatKP01C5610 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
