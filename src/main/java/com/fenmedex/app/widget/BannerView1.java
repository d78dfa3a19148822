/*
 * Builds a white FrameLayout holding a single centre-cropped ImageView and answers the banner
 * callbacks with no action.
 */
package com.fenmedex.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.task.DelayedTask;

import app.ui.widget.BannerChangeListener;

public class BannerView1 extends FrameLayout implements BannerChangeListener {
    public static final int DEFAULT_POSITION = 0;

    public BannerView1(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BannerView1(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        setBackgroundColor(Color.WHITE);
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, 0, new LayoutParams(0, 0));
        // View.post queues DelayedTask.RUNNABLE so it runs on the UI thread once the view is
        // attached.
        post(DelayedTask.RUNNABLE);
    }

    /**
     * All three callbacks are empty, so mode, page and reset changes forwarded by BannerView have
     * no effect here.
     */
    @Override
    public final void onModeChange(int mode) {
    }

    @Override
    public final void onPageChange(int position) {
    }

    @Override
    public final void onReset() {
    }
}
