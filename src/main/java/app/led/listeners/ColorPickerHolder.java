/*
 * Holds a reference to the colour selection activity as a PictureColorPicker colour-change
 * listener and adds no callback code of its own.
 */
package app.led.listeners;

import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SelectColor;
import com.fenmedex.app.widget.PictureColorPicker;

public final class ColorPickerHolder extends PictureColorPicker.OnColorChangedListener {
    public final ActivityDeviceLedK12C1SelectColor activity;

    public ColorPickerHolder(ActivityDeviceLedK12C1SelectColor activityDeviceLedK12C1SelectColor) {
        this.activity = activityDeviceLedK12C1SelectColor;
    }
}
