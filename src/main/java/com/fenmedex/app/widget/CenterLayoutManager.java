/*
 * Provides a linear layout manager whose smooth scrolls end with the target item centred in the
 * RecyclerView. Each smoothScrollToPosition call builds a new CenterSmoothScroller, which sets a
 * speed tied to screen density and measures the gap between the item's centre and the list's
 * centre.
 */
package com.fenmedex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context) {
        // The one-argument form is always horizontal and not reversed; the attribute constructor
        // reads orientation from XML.
        super(context, HORIZONTAL, false);
    }

    public CenterLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    // Smoothly scrolls so that the item at the given position ends up centred.
    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        final CenterSmoothScroller scroller = new CenterSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    public static final class CenterSmoothScroller extends LinearSmoothScroller {
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Returns milliseconds per pixel: at 480 dpi each pixel takes about 0.21 ms, so a 1000
            // px scroll lasts roughly 208 ms.
            final int densityDpi = displayMetrics.densityDpi;
            return 100f / (float) densityDpi;
        }

        @Override
        public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // snapPreference is ignored. With a box from 0 to 1080 (centre 540) and a view from
            // 900 to 1100 (centre 1000), the result is -460, which moves the view 460 px toward
            // the start.
            final int alignmentOffset = boxStart + (boxEnd - boxStart) / 2;
            final int offset = viewStart + (viewEnd - viewStart) / 2;
            return alignmentOffset - offset;
        }
    }
}
