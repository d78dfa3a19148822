/*
 * Handles long presses on swatches 3 and 2 of the colour selection activity: type 0 targets
 * viewColor3 and slot 3, and any other type targets viewColor2 and slot 2. Each branch buzzes the
 * swatch, calls showColorEditPopup with that slot number and returns true so the press is
 * consumed. ColorPopupLongClickListener covers slots 4 and 1 the same way.
 */
package app.led.listeners;

import android.view.View;

import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SelectColor;

public final class ColorTabLongClickListener implements View.OnLongClickListener {
    public final int type;
    public final ActivityDeviceLedK12C1SelectColor activity;

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (type) {
            case 0: {
                ActivityDeviceLedK12C1SelectColor activity = this.activity;
                activity.binding.viewColor3.performHapticFeedback(0, 2);
                activity.showColorEditPopup(3);
                return true;
            }
            default: {
                ActivityDeviceLedK12C1SelectColor activity = this.activity;
                activity.binding.viewColor2.performHapticFeedback(0, 2);
                activity.showColorEditPopup(2);
                return true;
            }
        }
    }

    public ColorTabLongClickListener(ActivityDeviceLedK12C1SelectColor activityDeviceLedK12C1SelectColor, int i) {
        this.type = i;
        this.activity = activityDeviceLedK12C1SelectColor;
    }
}
