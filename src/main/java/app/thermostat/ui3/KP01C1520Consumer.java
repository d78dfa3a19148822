/*
 * Applies values emitted by RxJava streams to a thermostat activity's screen and pending commands,
 * with one behaviour per kind fixed at construction. Each branch casts the emitted object to the
 * type that kind expects, so pairing a kind with a stream of another type throws
 * ClassCastException. Kinds 0 to 8 update text, visibility, enabled state or colour through the
 * activity's view binding. Kind 9 posts a UI action, kind 10 refreshes the time adapter, and kind
 * 11 and every other value send a pending temperature command once and clear it.
 */
package app.thermostat.ui3;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520Activity;

import java.util.Optional;

import java.util.ArrayList;

import app.json.JsonUtils;
import app.event.message.DeviceEvent;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public final class KP01C1520Consumer implements Consumer {
    public final KP01C1520Activity activity;
    /**
     * Selects the branch in accept; values 0 to 11 have their own cases, and any other value falls
     * to the default branch.
     */
    public final int kind;

    public KP01C1520Consumer(KP01C1520Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        // Starts as 0 (View.VISIBLE) and is switched to 8 (View.GONE) by the visibility branches,
        // so each branch that uses it shows the view unless its condition says hide.
        int visibility = 0;
        switch (this.kind) {
            case 0: {
                KP01C1520Activity activity = this.activity;
                Double temperature = (Double) obj;
                // Both temperature views show the same text, for example 21.5 gives "21.5"; a null
                // Double goes through String.valueOf(Object) and shows "null".
                activity.binding.textTemperature.setText(String.valueOf(temperature));
                activity.binding.textTemperatureSecondary.setText(String.valueOf(temperature));
                return;
            }
            case 1: {
                KP01C1520Activity activity = this.activity;
                Boolean shown = (Boolean) obj;
                if (!shown.booleanValue()) {
                    visibility = 8;
                }
                activity.binding.statusIndicator.setVisibility(visibility);
                return;
            }
            case 2: {
                KP01C1520Activity activity = this.activity;
                Integer count = (Integer) obj;
                // Zero or negative counts hide the badge: a count of 3 shows it, while 0 or -1
                // gives GONE.
                if (count.intValue() <= 0) {
                    visibility = 8;
                }
                activity.binding.countBadge.setVisibility(visibility);
                return;
            }
            case 3: {
                KP01C1520Activity activity = this.activity;
                Boolean shown = (Boolean) obj;
                if (!shown.booleanValue()) {
                    visibility = 8;
                }
                activity.binding.secondaryStatusIndicator.setVisibility(visibility);
                return;
            }
            case 4:
                this.activity.binding.buttonMode.setEnabled(((Boolean) obj).booleanValue());
                return;
            case 5:
                this.activity.binding.buttonHeat.setEnabled(((Boolean) obj).booleanValue());
                return;
            case 6:
                this.activity.binding.buttonTimer.setEnabled(((Boolean) obj).booleanValue());
                return;
            case 7: {
                KP01C1520Activity activity = this.activity;
                Boolean enabled = (Boolean) obj;
                activity.binding.buttonShortcut.setEnabled(enabled.booleanValue());
                // Selected state mirrors enabled, so the shortcut button looks selected exactly
                // when it can be pressed.
                activity.binding.buttonShortcut.setSelected(enabled.booleanValue());
                return;
            }
            case 8: {
                KP01C1520Activity activity = this.activity;
                int color = ((Integer) obj).intValue();
                activity.binding.backgroundPanel.setBackgroundColor(color);
                activity.binding.backgroundPanelSecondary.setBackgroundColor(color);
                return;
            }
            case 9: {
                KP01C1520Activity activity = this.activity;
                Disposable event = (Disposable) obj;
                // The emitted value only triggers the action; the activity decides what is posted.
                activity.postUiAction();
                return;
            }
            case 10: {
                KP01C1520Activity activity = this.activity;
                ArrayList list = (ArrayList) obj;
                // The device status is deep-copied so that adding heat_time does not change the
                // activity's own deviceStatus; the copy must be an ObjectNode or the cast throws.
                ObjectNode node = (ObjectNode) activity.deviceStatus.deepCopy();
                node.put("heat_time", activity.heatTime);
                // The new list is given to the adapter before the status update, so the status
                // applies to the fresh data.
                activity.timeAdapter.setNewData(list);
                activity.timeAdapter.updateStatus(node);
                return;
            }
            case 11: {
                KP01C1520Activity activity = this.activity;
                DeviceEvent event = (DeviceEvent) obj;
                // An empty Optional maps to -1 here, so -1 means nothing pending; a stored value
                // of -1 would also be treated as nothing pending.
                if (((Integer) activity.pendingTemperature.getValue().orElse(-1)).intValue() != -1) {
                    int temperature = activity.pendingTemperature.getValue().get().intValue();
                    // Sends an object such as {"hw_temp_set": 25, "shortcut": 0} when 25 is
                    // pending.
                    activity.sendCommand(JsonUtils.newObjectNode().put("hw_temp_set", temperature).put("shortcut", 0));
                    // Clearing the pending value ensures later events do not resend the same
                    // temperature.
                    activity.pendingTemperature.setValue(Optional.empty());
                    return;
                }
                return;
            }
            // Same as case 11, so negative kinds and kinds above 11 also send and clear the
            // pending temperature.
            default: {
                KP01C1520Activity activity = this.activity;
                DeviceEvent event = (DeviceEvent) obj;
                if (((Integer) activity.pendingTemperature.getValue().orElse(-1)).intValue() != -1) {
                    int temperature = activity.pendingTemperature.getValue().get().intValue();
                    activity.sendCommand(JsonUtils.newObjectNode().put("hw_temp_set", temperature).put("shortcut", 0));
                    activity.pendingTemperature.setValue(Optional.empty());
                    return;
                }
            }
        }
    }
}
