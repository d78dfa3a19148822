/*
 * Links list scrolling to the header and control views of the device screen. The activity's
 * scrollOffset sets the scroll distance over which the fades and the text shrinking run.
 */
package listeners2;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmedex.app.device.kp1c8812.ActivityDeviceKP1C8812;

public final class DeviceScrollListener extends RecyclerView.OnScrollListener {
    public final ActivityDeviceKP1C8812 device;

    public DeviceScrollListener(ActivityDeviceKP1C8812 device) {
        this.device = device;
    }

    // Cross-fades the header and the controls and shrinks the header text while scrolling.
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A zero distance means no fade range is set. Returning here also avoids dividing by zero
        // below.
        if (this.device.scrollOffset == 0.0F) {
            return;
        }
        int offset = recyclerView.computeVerticalScrollOffset();
        float height = this.device.scrollOffset;
        float controlAlpha = 0.0F;
        float headerAlpha = 1.0F;
        if (offset <= height * 0.5) {
            // Over the first half of the distance, the header fades in and the controls fade out.
            // For example, height 400 and offset 100 give header 0.5 and controls 0.5. Past the
            // halfway point, the header stays at 1 and the controls at 0.
            headerAlpha = offset / (height * 0.5F);
            controlAlpha = 1.0F - headerAlpha;
        }
        float halfHeight = 0.5F * height;
        float textSize = 38.0F;
        if (offset > halfHeight) {
            if (offset < height) {
                // Between half and full distance, the text shrinks linearly from 38 to 24. For
                // example, height 400 and offset 300 give 38 - 100 * 14 / 200 = 31. Beyond the
                // full distance it stays at 24.
                textSize = 38.0F - (offset - halfHeight) * (14.0F / halfHeight);
            } else {
                textSize = 24.0F;
            }
        }
        ((TextView) this.device.headerBinding.labelText).setTextSize(textSize);
        ((TextView) this.device.headerBinding.secondValueText).setTextSize(textSize);
        ((TextView) this.device.headerBinding.firstValueText).setTextSize(textSize);
        ((ConstraintLayout) this.device.controlBinding.controlLayout).setAlpha(controlAlpha);
        ((LinearLayout) this.device.headerBinding.headerLayout).setAlpha(headerAlpha);
    }
}
