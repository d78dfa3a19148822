/*
 * Shrinks the activity's four value text views and fades its header as the RecyclerView scrolls.
 * Both values are recomputed on every scroll callback from the absolute vertical scroll offset,
 * not from dx or dy.
 */
package app.device.click;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmedex.app.device.infrared.ac.kp5c9.ActivityDeviceInfraredACKP5C9ControlType;

public final class ScrollTextSizeListener extends RecyclerView.OnScrollListener {

    public final ActivityDeviceInfraredACKP5C9ControlType activity;
    public final int maxOffset;
    public final int minOffset;

    public ScrollTextSizeListener(ActivityDeviceInfraredACKP5C9ControlType activity, int maxOffset, int minOffset) {
        this.activity = activity;
        this.maxOffset = maxOffset;
        this.minOffset = minOffset;
    }

    @Override
    public final void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
        // Text size starts at 38 at the top and ends at 24; alpha starts at 1 and ends at 0.
        float textSize = 38;
        float lastViewAlpha = 1.0f;

        int offset = recyclerView.computeVerticalScrollOffset();

        // Past maxOffset both values jump straight to their end points.
        if (offset > maxOffset) {
            textSize = 24;
            lastViewAlpha = 0.0f;
        } else {
            // Alpha drops by 2/maxOffset per pixel and reaches 0 at half of maxOffset; with
            // maxOffset 200 and offset 50, alpha is 1 - 50 * 0.01 = 0.5.
            lastViewAlpha -= offset * (2.0f / maxOffset);
            if (offset >= minOffset) {
                // Shrinking begins at minOffset and loses 14 per minOffset pixels; with minOffset
                // 100 and offset 150, size is 38 - 50 * 0.14 = 31.
                textSize -= (offset - minOffset) * (14.0f / minOffset);
            }
        }

        // The header fade goes through the activity's recursive helper, so child views get the
        // same alpha.
        activity.setAlphaRecursive((LinearLayout) activity.headBinding.layoutHeader, lastViewAlpha);

        activity.binding.textPrimaryValue.setTextSize(textSize);
        activity.binding.textSecondaryValue.setTextSize(textSize);
        activity.binding.textTertiaryValue.setTextSize(textSize);
        activity.binding.textQuaternaryValue.setTextSize(textSize);
    }
}
