/*
 * Holds every RxJava callback for the KD5P602 thermostat screen in one class, choosing behaviour
 * by an integer kind given at construction. As a Consumer it pushes device values into the
 * activity's view binding, shows errors as toasts, sends the pending target temperature, or lowers
 * it by one. As a Function it formats a packed timer value or turns an error code into a message.
 * As a Predicate it checks whether a temperature edit is pending or whether operations are
 * blocked. All kinds read and write state owned by the activity, chiefly pendingTemperature,
 * targetTemperature and lastStatus.
 */
package app.thermostat.callback;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kd5p602.KD5P602Activity;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.Locale;

import app.json.JsonUtils;
import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import app.util.ViewUtils;

/**
 * The same kind number means different things in accept, apply and test, so an instance only makes
 * sense for the interface it was subscribed as.
 */
public final class ActivityCallback implements Consumer, Predicate, Function {
    public final int kind;
    public final KD5P602Activity activity;

    @Override
    public void accept(final Object p) {
        // Each case casts the incoming value to the type it expects, so a stream with the wrong
        // element type fails here with ClassCastException.
        switch (kind) {
            case 0:
                activity.binding.buttonDehum.setSelected((Boolean) p);
                break;
            case 1:
                final String str = (String) p;
                activity.binding.textTemperature.setText(str);
                activity.binding.textTemperatureSmall.setText(str);
                break;
            case 2:
                activity.binding.buttonPower.setSelected((Boolean) p);
                break;
            case 3:
                // The three secondary views are shown or hidden together, and GONE also releases
                // their layout space.
                activity.binding.layoutSecondary.setVisibility(((Boolean) p) ? VISIBLE : GONE);
                activity.binding.dividerSecondary.setVisibility(((Boolean) p) ? VISIBLE : GONE);
                activity.binding.textSecondaryValue.setVisibility(((Boolean) p) ? VISIBLE : GONE);
                break;
            case 4:
                final String secondaryText = (String) p;
                activity.binding.textSecondary.setText(secondaryText);
                activity.binding.textSecondaryValue.setText(secondaryText);
                break;
            case 5:
                // INVISIBLE keeps the status layout's space, so hiding it does not move the views
                // around it.
                activity.binding.layoutStatus.setVisibility(((Boolean) p) ? VISIBLE : INVISIBLE);
                break;
            case 6:
                activity.binding.textTimer.setText((String) p);
                break;
            case 7:
                // The integer becomes the drawable's level, which picks the mode image.
                activity.binding.imageMode.setImageLevel((Integer) p);
                break;
            case 8:
                activity.binding.imageLock.setVisibility(((Boolean) p) ? VISIBLE : GONE);
                break;
            case 9:
                // Any nonzero error code shows the error icon.
                activity.binding.imageError.setVisibility(((Integer) p) != 0 ? VISIBLE : INVISIBLE);
                break;
            case 10:
                activity.binding.textMode.setText((String) p);
                break;
            case 11:
                activity.binding.textError.setVisibility(((Boolean) p) ? VISIBLE : GONE);
                break;
            case 12:
                activity.binding.textError.setText((String) p);
                break;
            case 13:
                activity.binding.buttonDecrease.setEnabled((Boolean) p);
                break;
            case 14:
                activity.binding.buttonIncrease.setEnabled((Boolean) p);
                break;
            case 15:
                final Throwable e = (Throwable) p;
                ToastUtil.show(activity, e.getLocalizedMessage());
                break;
            case 16:
                // Sends the pending target temperature, leaving "mode" 1 for mode 0
                if (((Optional) activity.pendingTemperature.getValue()).isPresent()) {
                    final int temperature = (Integer) ((Optional) activity.pendingTemperature.getValue()).get();
                    ObjectNode command = JsonUtils.newObjectNode();
                    command.put("hw_temp_set", temperature);

                    // A missing "mode" reads as 0, so a "mode" field is added to the command only
                    // when the last status reported mode 1.
                    if (activity.lastStatus.path("mode").asInt(0) == 1) {
                        command.put("mode", 0);
                    }

                    activity.sendSet(command);
                    // Clearing the pending value after sending keeps a second trigger from sending
                    // the same temperature again.
                    activity.pendingTemperature.setValue(Optional.empty());
                    break;
                }
                break;
            default:
                // Lowers the pending (or current) target temperature by one, not below 2
                ViewUtils.emitOptionalInt(Math.max(2, ((Integer) ((Optional) activity.pendingTemperature.getValue()).orElse((Integer) activity.targetTemperature.getValue())) - 1), activity.pendingTemperature);
                break;
        }
    }

    @Override
    public Object apply(final Object p) {
        switch (kind) {
            // Example: packed 0x030119 gives fromIndex 1, toIndex 3 and temperature 0x19 = 25,
            // which yields "smartConfigTimes[1] ~ smartConfigTimes[3]  25℃". Both indexes must lie
            // within smartConfigTimes, or the lookup throws.
            default:
                // Low byte is the temperature (0x9D means closed), the two bytes above it index the time labels
                final KD5P602Activity host = activity;
                final int packed = (Integer) p;
                final int fromIndex = packed >> 8 & 0xFF;
                final int toIndex = packed >> 16 & 0xFF;
                final int temperature = packed & 0xFF;
                String range;
                if (temperature == 0x9D) {
                    // The closed case puts the close label in place of the degree value.
                    range = String.format("%s ~ %s %s", host.smartConfigTimes[fromIndex], host.smartConfigTimes[toIndex], host.getString(R.string.text_close));
                } else {
                    range = String.format(Locale.getDefault(), "%s ~ %s  %d℃", host.smartConfigTimes[fromIndex], host.smartConfigTimes[toIndex], temperature);
                }
                // Both branches are prefixed with the holiday timer label.
                return String.format("%s : %s", host.getString(R.string.holiday_text_timer), range);
            // Codes without their own case get the unknown label, so this branch always returns a
            // string and never null.
            case 1:
                final KD5P602Activity errorHost = activity;
                final int errorCode = (Integer) p;
                String message = null;
                switch (errorCode) {
                    default: {
                        message = errorHost.getString(R.string.common_unknown);
                        break;
                    }
                    case 2: {
                        message = errorHost.getString(R.string.msg_error_Power_board_over_temperature_protection);
                        break;
                    }
                    case 3: {
                        message = errorHost.getString(R.string.msg_error_over_power_protection);
                        break;
                    }
                    case 12: {
                        message = errorHost.getString(R.string.msg_error_probe_abnomality);
                        break;
                    }
                    case 14: {
                        message = errorHost.getString(R.string.msg_error_heat_protection);
                        break;
                    }
                    case 13: {
                        message = errorHost.getString(R.string.msg_error_over_temp_protetion);
                        break;
                    }
                    case 15: {
                        // Reads element 6 of the "bg_cfg" array from the last status, where a
                        // missing node gives 0. Only values above 1 update antifreezeTemperature;
                        // otherwise the earlier value is kept.
                        final int antifreezeValue = errorHost.lastStatus.path("bg_cfg").path(6).asInt(0);
                        if (antifreezeValue > 1) {
                            errorHost.antifreezeTemperature.setValue(antifreezeValue);
                        }
                        message = errorHost.getString(R.string.msg_error_antifreeze_trigger);
                        break;
                    }
                    case 16: {
                        message = errorHost.getString(R.string.msg_error_relay_failure);
                        break;
                    }
                    case 17: {
                        message = errorHost.getString(R.string.msg_error_inner_probe_short_circuit);
                        break;
                    }
                    case 18: {
                        message = errorHost.getString(R.string.msg_error_outer_probe_short_circuit);
                        break;
                    }
                    case 19: {
                        message = errorHost.getString(R.string.msg_error_interior_probe_open_circuit);
                        break;
                    }
                    case 20: {
                        message = errorHost.getString(R.string.msg_error_outer_probe_open_circuit);
                        break;
                    }
                    case 21: {
                        message = errorHost.getString(R.string.msg_error_probe_short_circuit);
                        break;
                    }
                    case 22: {
                        message = errorHost.getString(R.string.msg_error_probe_open_circuit);
                        break;
                    }
                    case 23: {
                        message = errorHost.getString(R.string.msg_error_overvoltage_protection);
                        break;
                    }
                    case 24: {
                        message = errorHost.getString(R.string.msg_error_voltage_overload_alarm);
                        break;
                    }
                }

                return message;
        }
    }

    @Override
    public boolean test(final Object p) {
        switch (kind) {
            case 0:
                // An empty Optional is read as -1, so this passes when no temperature edit is
                // pending.
                if (((Integer) ((Optional) activity.pendingTemperature.getValue()).orElse(Integer.valueOf(-1))) == -1) {
                    return true;
                }
                break;
            default:
                // When operations are blocked, the hint is shown and the item is filtered out by
                // returning false.
                if (activity.isOperationBlocked()) {
                    activity.showOperationBlockedHint();
                    break;
                }
                return true;
        }
        return false;
    }

    /**
     * The activity is kept for the callback's whole life, so it stays reachable for as long as the
     * subscription holds this callback.
     */
    public ActivityCallback(KD5P602Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
