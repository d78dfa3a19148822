/*
 * Pushes single values from RxJava streams into a KP1C1800Activity's views and its pending
 * temperature, with the kind code fixed at construction choosing what each accept call does. Most
 * kinds map a Boolean to a visibility, enabled or selected state. Kind 1 is the upward temperature
 * step that pairs with the downward step and confirm kinds in KP1C1800Updater, sharing the same
 * timerOptionState.
 */
package app.device.ui2;

import com.fenmedex.app.device.kp1c1800.KP1C1800Activity;

import app.ui.widget.ToastUtil;

import java.util.Optional;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Unit;

public final class KP1C1800ViewBinder implements Consumer {
    /**
     * Selects the accept branch; values above 9 or below 0 take the default color branch.
     */
    public final int kind;
    public final KP1C1800Activity activity;

    public KP1C1800ViewBinder(KP1C1800Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        int gone = 8;
        switch (kind) {
            case 0: {
                KP1C1800Activity activity = this.activity;
                Throwable throwable = (Throwable) obj;
                int initialFlag = KP1C1800Activity.INITIAL_FLAG;
                Objects.requireNonNull(activity);
                // Shows the error's localized message as a toast.
                ToastUtil.show(activity, throwable.getLocalizedMessage());
                return;
            }
            case 1: {
                KP1C1800Activity activity = this.activity;
                Unit click = (Unit) obj;
                // Steps the pending target up by 0.5 from the pending value, or from targetTemp if
                // none is pending, capped at 35.0; target 34.8 with nothing pending gives 35.0.
                Double value = Math.min(35.0, ((Double) ((Optional) activity.timerOptionState.getValue()).orElse((Double) activity.targetTemp.getValue())).doubleValue() + 0.5);
                activity.timerOptionState.setValue(Optional.of(value));
                return;
            }
            case 2: {
                KP1C1800Activity activity = this.activity;
                activity.binding.layoutOffline.setVisibility(((Boolean) obj).booleanValue() ? 0 : gone);
                return;
            }
            case 3: {
                KP1C1800Activity activity = this.activity;
                activity.binding.layoutOnline.setVisibility(((Boolean) obj).booleanValue() ? 0 : gone);
                return;
            }
            case 4: {
                KP1C1800Activity activity = this.activity;
                // Inverted: the header is shown when the value is false and set to View.GONE when
                // it is true.
                activity.binding.layoutHeader.setVisibility(!((Boolean) obj).booleanValue() ? 0 : gone);
                return;
            }
            case 5: {
                KP1C1800Activity activity = this.activity;
                boolean enabled = ((Boolean) obj).booleanValue();
                activity.binding.buttonAdd.setEnabled(enabled);
                return;
            }
            case 6: {
                KP1C1800Activity activity = this.activity;
                activity.binding.buttonLock.setSelected(((Boolean) obj).booleanValue());
                return;
            }
            case 7: {
                KP1C1800Activity activity = this.activity;
                activity.binding.buttonTimer.setSelected(((Boolean) obj).booleanValue());
                return;
            }
            case 8: {
                KP1C1800Activity activity = this.activity;
                String text = (String) obj;
                // Writes the same text to the header and the toolbar, like the Updater's default
                // branch.
                activity.binding.textTargetTemp.setText(text);
                activity.binding.textTempToolbar.setText(text);
                return;
            }
            case 9: {
                KP1C1800Activity activity = this.activity;
                String text = (String) obj;
                // The status text is mirrored into both the header and the toolbar.
                activity.binding.textStatus.setText(text);
                activity.binding.textStatusToolbar.setText(text);
                return;
            }
            default: {
                KP1C1800Activity activity = this.activity;
                Integer color = (Integer) obj;
                // The color Integer is applied to both status indicators, the header one and the
                // toolbar one.
                activity.binding.viewStatus.setBackgroundColor(color.intValue());
                activity.binding.viewStatusToolbar.setBackgroundColor(color.intValue());
                return;
            }
        }
    }
}
