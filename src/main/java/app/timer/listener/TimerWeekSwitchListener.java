/*
 * Listener for each timer row's on/off switch, shared by two list adapters: type 0 serves the
 * timer list of ActivityDeviceTimerV2, and any other type the infrared AC timer list. On a press
 * by the user it writes the new state into the row's JSON enable field and stores the item back at
 * the same position. It then sets the owning activity's edited flag, changed or modified.
 */
package app.timer.listener;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.json.JsonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimer;

import java.util.Objects;

public final class TimerWeekSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final BaseQuickAdapter adapter;
    public final BaseViewHolder holder;

    public TimerWeekSwitchListener(BaseQuickAdapter adapter, BaseViewHolder holder, int type) {
        this.type = type;
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Picks the class this.adapter is cast to; passing the other adapter throws
     * ClassCastException.
     */
    public final int type;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.type) {
            case 0:
                final ActivityDeviceTimerV2.TimerAdapter timerAdapter = (ActivityDeviceTimerV2.TimerAdapter) this.adapter;
                final RecyclerView.ViewHolder holder = this.holder;
                Objects.requireNonNull(timerAdapter);
                // only react to user taps, not to programmatic changes
                if (compoundButton.isPressed()) {
                    // The position is read when the switch is tapped, not when the row was bound,
                    // so it follows rows that have moved since.
                    int adapterPosition = holder.getBindingAdapterPosition();
                    ObjectNode item = (ObjectNode) timerAdapter.getData().get(adapterPosition);
                    item.put("enable", isChecked);
                    // The JsonNode is edited in place; setData then stores it at the same index so
                    // the adapter refreshes that row.
                    timerAdapter.setData(adapterPosition, item);
                    timerAdapter.activity.changed = true;
                    return;
                }
                return;
            default:
                final ActivityDeviceInfraredACTimer.TimerListAdapter timerListAdapter = (ActivityDeviceInfraredACTimer.TimerListAdapter) this.adapter;
                final RecyclerView.ViewHolder holder2 = this.holder;
                Objects.requireNonNull(timerListAdapter);
                if (compoundButton.isPressed()) {
                    int adapterPosition2 = holder2.getAdapterPosition();
                    ObjectNode item2 = (ObjectNode) timerListAdapter.getData().get(adapterPosition2);
                    // Same effect as put in case 0: the boolean is stored as a JSON boolean node.
                    item2.set("enable", JsonUtils.valueToTree(isChecked));
                    timerListAdapter.setData(adapterPosition2, item2);
                    timerListAdapter.activity.modified = true;
                    return;
                }
                return;
        }
    }
}
