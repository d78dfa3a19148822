/*
 * Turns a colour reported by a colour seek bar or a cold/warm seek bar into a preview on the main
 * LED screen. Hue and saturation come from the reported colour. The value (brightness) is replaced
 * by the brightness seek bar's progress, so the preview follows both controls. Both type branches
 * run the same steps, and onValueChanged forwards to onColorChanged.
 */
package app.led.listeners;

import android.graphics.Color;
import android.widget.FrameLayout;

import com.fenmedex.app.device.led.ActivityDeviceLedK12C1;
import com.fenmedex.app.widget.ColdWarmColorSeekBar;
import com.fenmedex.app.widget.LightVerticalSeekBar;
import com.fenmedex.app.widget.MyColorSeekBar;

import java.util.Objects;

public final class LedColorSeekListener implements MyColorSeekBar.OnValueChangeListener, ColdWarmColorSeekBar.ColorChangeListener {
    public final int type;
    public final ActivityDeviceLedK12C1 activity;

    @Override // com.fenmedex.app.widget.ColdWarmColorSeekBar.ColorChangeListener
    public final void onColorChanged(int i) {
        switch (type) {
            case 0: {
                ActivityDeviceLedK12C1 activity = this.activity;
                int defaultIndex = ActivityDeviceLedK12C1.DEFAULT_INDEX;
                Objects.requireNonNull(activity);
                float[] hsv = new float[3];
                Color.colorToHSV(i, hsv);
                // Progress is scaled by 0.01. With a progress of 40, pure red (0xFFFF0000, HSV
                // 0,1,1) becomes HSV 0,1,0.4 and the preview turns 0xFF660000. The reported
                // colour's own brightness is discarded.
                hsv[2] = ((float) ((LightVerticalSeekBar) activity.binding.seekBarBrightness).getProgress()) * 0.01f;
                ((FrameLayout) activity.binding.layoutColorPreview).setBackgroundColor(Color.HSVToColor(hsv));
                return;
            }
            default: {
                ActivityDeviceLedK12C1 activity = this.activity;
                int defaultIndex = ActivityDeviceLedK12C1.DEFAULT_INDEX;
                Objects.requireNonNull(activity);
                float[] hsv = new float[3];
                Color.colorToHSV(i, hsv);
                // Same scaling as the first branch, so the type does not change the result.
                hsv[2] = ((float) ((LightVerticalSeekBar) activity.binding.seekBarBrightness).getProgress()) * 0.01f;
                ((FrameLayout) activity.binding.layoutColorPreview).setBackgroundColor(Color.HSVToColor(hsv));
                return;
            }
        }
    }

    // MyColorSeekBar reports its colour through onValueChanged; both bars take the same path.
    @Override
    public final void onValueChanged(int value) {
        // Routes through onColorChanged, so the type still picks the branch.
        onColorChanged(value);
    }

    public LedColorSeekListener(ActivityDeviceLedK12C1 activityDeviceLedK12C1, int i) {
        this.type = i;
        this.activity = activityDeviceLedK12C1;
    }
}
