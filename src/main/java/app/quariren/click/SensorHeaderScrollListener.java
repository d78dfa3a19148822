/*
 * Fades the header children and shrinks three value labels as the list scrolls. Both follow the
 * list's total vertical scroll offset rather than the dy of each event.
 */
package app.quariren.click;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmedex.app.device.sensor.kp6c2.ActivityDeviceQuariRenKP6C2;

public final class SensorHeaderScrollListener extends RecyclerView.OnScrollListener {

    public final ActivityDeviceQuariRenKP6C2 activity;
    public final float fadeEndOffset;
    public final float shrinkStartOffset;

    public SensorHeaderScrollListener(ActivityDeviceQuariRenKP6C2 activity,
                                      float fadeEndOffset,
                                      float shrinkStartOffset) {
        this.activity = activity;
        this.fadeEndOffset = fadeEndOffset;
        this.shrinkStartOffset = shrinkStartOffset;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        float offset = (float) recyclerView.computeVerticalScrollOffset();

        float alpha;
        float textSize;

        // Past fadeEndOffset the header is fully transparent and the labels stay at 24 sp.
        if (offset > fadeEndOffset) {
            alpha = 0f;
            textSize = 24f;
        } else {
            // Alpha falls at twice the offset ratio: with fadeEndOffset 200, offset 50 gives 1 -
            // 50 * 0.01 = 0.5.
            alpha = 1f - (offset * (2f / fadeEndOffset));

            if (offset < shrinkStartOffset) {
                textSize = 38f;
            } else {
                float scrollRange = offset - shrinkStartOffset;
                // Size drops 14 sp over one shrinkStartOffset of extra scroll: with
                // shrinkStartOffset 100, offset 150 gives 38 - 50 * 0.14 = 31.
                textSize = 38f - (scrollRange * (14f / shrinkStartOffset));
            }
        }

        activity.setChildrenAlpha((ConstraintLayout) activity.headBinding.buttonCancel, alpha);

        ((TextView) activity.binding.textPriceSet).setTextSize(textSize);
        ((TextView) activity.binding.textStatistics).setTextSize(textSize);
        ((TextView) activity.binding.textSmart).setTextSize(textSize);
    }
}
