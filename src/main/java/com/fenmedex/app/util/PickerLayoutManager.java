/*
 * Lays items out horizontally and, after every layout pass and horizontal scroll, shrinks and
 * fades each child by its distance from the center. When scrolling goes idle, the largest child
 * becomes the selection. A new position is stored, written to the picker's currentIndex and parsed
 * into the activity's value; a repeat of the same position does nothing.
 */
package com.fenmedex.app.util;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chart.DispatchHandler;
import com.fenmedex.app.device.ActivityDeviceSmartConfigV2Detail;
import com.fenmedex.app.widget.CustomHorizontalPicker;

public class PickerLayoutManager extends LinearLayoutManager {
    /**
     * Scale lost at full distance: a child at least scaleRange half-widths from the center is
     * drawn at 1 - 0.5 = 0.5.
     */
    public float minScale = 0.5F;
    public float scaleRange = 0.9F;
    public boolean applyAlpha = true;
    public OnPickerSelectedListener listener;
    public int selectedPosition = -1;
    public boolean scrollEnabled = true;

    public PickerLayoutManager(Context context) {
        super(context, 0, false);
    }

    // Scales (and fades) each child by its distance from the center
    public final void applyScaleEffect() {
        float f = getWidth() / 2.0F;
        float f1 = this.scaleRange * f;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view != null) {
                float f2 = (getDecoratedLeft(view) + getDecoratedRight(view)) / 2.0F;
                float f3 = Math.min(f1, Math.abs(f - f2));
                float f4 = this.minScale * -1.0F * f3 / f1 + 1.0F;
                view.setScaleX(f4);
                view.setScaleY(f4);
                if (this.applyAlpha)
                    view.setAlpha(f4);
            }
        }
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        applyScaleEffect();
    }

    @Override
    public final int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Orientation 0 is horizontal; in any other orientation no scroll is applied and 0 is
        // reported.
        if (getOrientation() == 0) {
            int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
            applyScaleEffect();
            return scrolled;
        }
        return 0;
    }

    @Override
    public final boolean canScrollHorizontally() {
        return this.scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public final boolean canScrollVertically() {
        return this.scrollEnabled && super.canScrollVertically();
    }

    @Override
    public final void onScrollStateChanged(int state) {
        // State 0 is the idle state, and nothing happens without a listener.
        if (state == 0 && this.listener != null) {
            float f = 0.0F;
            int selected = 0;

            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                // The strict comparison keeps the lowest index among equal scales.
                if (view != null && f < view.getScaleY()) {
                    f = view.getScaleY();
                    selected = i;
                }
            }
            View view1 = getChildAt(selected);
            if (view1 != null) {
                int position = getPosition(view1);

                if (this.selectedPosition != position) {
                    this.selectedPosition = position;
                    // The listener must be a CustomHorizontalPicker, and its value listener a
                    // DispatchHandler targeting ActivityDeviceSmartConfigV2Detail; other types
                    // fail with ClassCastException.
                    CustomHorizontalPicker picker = (CustomHorizontalPicker) this.listener;
                    picker.currentIndex = position;
                    CustomHorizontalPicker.ValueChangeListener valueListener = picker.listener;
                    if (valueListener != null) {
                        ActivityDeviceSmartConfigV2Detail activity =
                                (ActivityDeviceSmartConfigV2Detail) ((DispatchHandler) valueListener).target;
                        // The picker's value must be integer text, or parseInt throws
                        // NumberFormatException.
                        activity.value = Integer.parseInt(((CustomHorizontalPicker) activity.binding.picker).getValue());
                    }
                }
            }
        }
    }

    public static interface OnPickerSelectedListener {
    }
}
