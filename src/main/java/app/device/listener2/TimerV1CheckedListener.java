/*
 * Checkbox listener for one row of the V1 timer list: on a user press it sets or clears bit 15
 * (0x8000) of the row's value, stores it back through the adapter, and sets the adapter's changed
 * flag.
 */
package app.device.listener2;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenmedex.app.device.ActivityDeviceTimerV1;

public

final class TimerV1CheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final ActivityDeviceTimerV1.TimerV1Adapter adapter;

    public final Integer value;

    public final BaseViewHolder holder;

    public TimerV1CheckedListener(ActivityDeviceTimerV1.TimerV1Adapter adapter, Integer value, BaseViewHolder holder) {
        this.adapter = adapter;
        this.value = value;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isPressed()) {
            // Works from the value captured when the listener was made, not the adapter's current
            // data: 0x0105 checked gives 0x8105.
            int v = value;
            if (isChecked) {
                v |= 0x8000;
            }
            if (!isChecked) {
                v &= ~0x8000;
            }
            // The position is read from the holder at event time, so it follows the row if items
            // moved after binding.
            adapter.setData(holder.getAdapterPosition(), v);
            adapter.changed = true;
        }
    }
}
