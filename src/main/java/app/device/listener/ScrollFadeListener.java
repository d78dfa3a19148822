/*
 * Scroll listener that maps the list's vertical scroll offset onto a header transition, measured
 * against the activity's scrollOffset. Up to half of that offset, the expanded header fades out as
 * the collapsed bar fades in. After that the three title texts change size, and past the full
 * offset every value holds its end state.
 */
package app.device.listener;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;

public final class ScrollFadeListener extends RecyclerView.OnScrollListener {

    public final ActivityDeviceKP1C8810 activity;

    public ScrollFadeListener(ActivityDeviceKP1C8810 activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A zero scrollOffset skips the update, which also keeps the divisions below from dividing
        // by zero.
        if (activity.scrollOffset == 0) return;

        int scrollDistance = recyclerView.computeVerticalScrollOffset();
        float alphaTop = 1.0F;
        float alphaBottom = 0.0F;

        if (scrollDistance > activity.scrollOffset * 0.5) {
            alphaTop = 0.0F;
            alphaBottom = 1.0F;
        } else {
            // Example: with scrollOffset 400, a distance of 100 gives alphaBottom 100/200 = 0.5
            // and alphaTop 0.5.
            alphaBottom = (float) scrollDistance / (activity.scrollOffset * 0.5F);
            alphaTop = 1.0F - alphaBottom;
        }

        // The header text shrinks from 38 to 24 over the second half of the offset
        float newTextSize = 38.0F;
        float threshold = activity.scrollOffset;
        if (scrollDistance <= threshold * 0.5) {
            newTextSize = 38.0F;
        } else if (scrollDistance < threshold) {
            float rate = (38 - 24) / (threshold * 0.5F);
            // With scrollOffset 400 the rate is 14/200 = 0.07 per pixel, so a distance of 300
            // gives 38 - 100*0.07 = 31.
            newTextSize = 38.0F - (scrollDistance - threshold * 0.5F) * rate;
        } else {
            newTextSize = 24.0F;
        }

        ((TextView) activity.viewBinding.titleText).setTextSize(newTextSize);
        ((TextView) activity.viewBinding.startText).setTextSize(newTextSize);
        ((TextView) activity.viewBinding.endText).setTextSize(newTextSize);
        ((ConstraintLayout) activity.controlBinding.expandedHeader).setAlpha(alphaTop);
        ((LinearLayout) activity.viewBinding.collapsedBar).setAlpha(alphaBottom);
    }
}
