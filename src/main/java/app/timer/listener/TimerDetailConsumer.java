/*
 * Applies each value emitted by an RxJava stream to the timer detail screen, using one consumer
 * instance per target chosen by kind. Kinds 1 to 3 toggle a settings group and tie its stored
 * choice to the flag. The remaining kinds only set text.
 */
package app.timer.listener;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2Detail;

import java.util.Optional;
import io.reactivex.rxjava3.functions.Consumer;


/**
 * Routes one emitted value by kind: 0 fan text, 1 to 3 group enable flags, 4 week text, any other
 * kind status text.
 */
public final class TimerDetailConsumer implements Consumer {

    public final ActivityDeviceTimerV2Detail activity;
    public final int kind;

    public TimerDetailConsumer(ActivityDeviceTimerV2Detail act, int kind) {
        this.activity = act;
        this.kind = kind;
    }

    // Disabling a group also clears the value chosen in it.
    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                // Kinds 0, 4 and the default expect a String, and any other type fails the cast.
                activity.binding.textFan.setText(
                        (String) value
                );
                break;
            case 1:
                activity.setGroupEnabled(
                        (ConstraintLayout) activity.binding.layoutTemperature,
                        (Boolean) value
                );

                // The null check lets this run when the activity has no temperature subject. A
                // true flag only re-enables the group and leaves the stored choice as it was.
                if (activity.tempStringSubject != null && !((Boolean) value)) {
                    activity.tempStringSubject.setValue(Optional.empty());
                }
                break;
            case 2:
                activity.setGroupEnabled(
                        activity.binding.layoutFanSpeed,
                        (Boolean) value
                );

                // Clearing fanOption here is the same step PickerConfirmClickListener takes when a
                // new mode is picked.
                if (activity.fanOption != null && !((Boolean) value)) {
                    activity.fanOption.setValue(Optional.empty());
                }
                break;
            case 3:
                activity.setGroupEnabled(
                        (ConstraintLayout) activity.binding.layoutSwing,
                        (Boolean) value
                );

                // The swing subject is emptied only on false, so re-enabling the group keeps
                // whatever was stored before.
                if (activity.swingOption != null && !((Boolean) value)) {
                    activity.swingOption.setValue(Optional.empty());
                }
                break;
            case 4:
                ((TextView) activity.binding.textWeek).setText(
                        (String) value
                );
                break;
            default:
                activity.binding.textStatus.setText(
                        (String) value
                );
                break;
        }

    }
}
