package app.door;

import android.widget.CompoundButton;

import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.TimerAdapter;

/**
 * Stores a timer row's switch state in its word at position, then refreshes the list.
 */
public final class DoorCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final TimerAdapter holder;
    public final int timerWord;
    public final int position;

    public DoorCheckChangeListener(TimerAdapter timerAdapter, int i, int i2) {
        this.holder = timerAdapter;
        this.timerWord = i;
        this.position = i2;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        TimerAdapter timerAdapter = this.holder;
        int i = this.timerWord;
        int i2 = this.position;
        // The word is rebuilt from timerWord as captured at construction, not from the current
        // list entry. Bits changed since then are overwritten.
        int i3 = z ? 1 : 0;
        // bit 29 holds the checked state
        timerAdapter.timers.set(i2, (i3 << 29) | (i & -536870913));
        timerAdapter.timerActivity.timerAdapter.notifyDataSetChanged();
    }
}
