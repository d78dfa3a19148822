/*
 * Writes the values chosen in the timer popup back into the timer list as one packed int, then
 * refreshes the list view and closes the popup. The field index is the base word; its bits outside
 * the rewritten fields are kept. The field slot is both the list position replaced and the value
 * stored in the low four bits.
 */
package app.door;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import app.config.DalleRaDayBinding;

import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer;

public final class TimerConfirmListener implements View.OnClickListener {
    public final ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer timer;
    public final int index;
    public final int slot;
    public final PopupWindow popup;
    public final DalleRaDayBinding picker;

    public TimerConfirmListener(ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer, int i, DalleRaDayBinding paramSetBinding, int i2, PopupWindow popupWindow) {
        this.timer = activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer;
        this.index = i;
        this.picker = paramSetBinding;
        this.slot = i2;
        this.popup = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer = this.timer;
        int i = this.index;
        DalleRaDayBinding paramSetBinding = this.picker;
        int i2 = this.slot;
        PopupWindow popupWindow = this.popup;
        int defaultValue = ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.DEFAULT_VALUE;
        // Bit 30 is 1 only when the number picker shows 1; the mask clears just bit 30 of the base
        // word before it is set.
        int value = ((NumberPicker) paramSetBinding.fourthView).getValue() == 1 ? 1 : 0;
        value = (value << 30) | (i & -1073741825);
        int currentHour = ((TimePicker) paramSetBinding.fifthView).getCurrentHour();
        int currentMinute = ((TimePicker) paramSetBinding.fifthView).getCurrentMinute();
        // hour goes to bits 10 and 21, minute to bits 4 and 15, the slot index to the low four bits
        activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.timerList.set(i2, ((((value & ~0x7c00 | currentHour << 10) & 0xfc1fffff | currentHour << 21) & ~0x3f0 | currentMinute << 4) & ~0x1f8000 | currentMinute << 15) & ~0xf | i2);
        activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.timerAdapter.notifyDataSetChanged();
        // The popup is dismissed only after the list and the adapter are updated.
        popupWindow.dismiss();
    }
}
