/*
 * Switch listener that records a timer item's enable flag after a user press. The caseId picks one
 * of two timer screens: 0 casts the adapter to the motor timer adapter, and any other value casts
 * it to the smart switch timer adapter. Both branches edit the item's JSON node in place, store it
 * back at the same position and set the activity's modified flag.
 */
package weltetra;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200Timer;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400Timer;

/**
 * Stores the "enable" flag of a timer item when the user presses its switch
 * and marks the owning timer screen as changed.
 */
public final class TimerSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int caseId;
    /**
     * The declared type is generic, but each branch casts it to a concrete timer adapter.
     */
    public final BaseQuickAdapter adapter;
    public final BaseViewHolder holder;

    public TimerSwitchListener(BaseQuickAdapter adapter, BaseViewHolder holder, int caseId) {
        this.caseId = caseId;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (this.caseId) {
            case 0: {
                // The cast must match caseId. Passing the other adapter type throws
                // ClassCastException.
                ActivityDeviceWelteTraKP99C0200Timer.TimerAdapter timerAdapter = (ActivityDeviceWelteTraKP99C0200Timer.TimerAdapter) this.adapter;
                RecyclerView.ViewHolder viewHolder = this.holder;
                // Only react to user presses, not to programmatic state changes
                if (button.isPressed()) {
                    // The position is read when the switch is pressed, not when the row was bound,
                    // so the row the holder shows now is the one edited.
                    int adapterPosition = viewHolder.getAdapterPosition();
                    // Items must be ObjectNode instances. The node is changed in place, and
                    // setData then puts it back at the same position.
                    ObjectNode node = (ObjectNode) timerAdapter.getData().get(adapterPosition);
                    node.put("enable", isChecked);
                    timerAdapter.setData(adapterPosition, node);
                    // The flag lives on the adapter's activity, which must be set for this write
                    // to reach the screen.
                    timerAdapter.activity.modified = true;
                }
                return;
            }
            default: {
                ActivityDeviceSmartSwitchKP04C0400Timer.TimerAdapter timerAdapter = (ActivityDeviceSmartSwitchKP04C0400Timer.TimerAdapter) this.adapter;
                RecyclerView.ViewHolder viewHolder = this.holder;
                // The same press check as above, so rebinding a row with setChecked does not mark
                // the screen as modified.
                if (button.isPressed()) {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    ObjectNode node = (ObjectNode) timerAdapter.getData().get(adapterPosition);
                    node.put("enable", isChecked);
                    timerAdapter.setData(adapterPosition, node);
                    timerAdapter.activity.modified = true;
                }
                return;
            }
        }
    }
}
