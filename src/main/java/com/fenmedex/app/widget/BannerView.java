/*
 * Hosts one of two banner views, picked once in the constructor from a boolean resource, and
 * passes each BannerChangeListener callback on to it. The chosen child stays for the life of this
 * view.
 */
package com.fenmedex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.fenmedex.oure.R;

import app.ui.widget.BannerChangeListener;

public class BannerView extends FrameLayout implements BannerChangeListener {
    public FrameLayout banner;

    public BannerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BannerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        // A false is_banner_enabled selects BannerView2 and a true one selects BannerView1.
        if (!(getResources().getBoolean(R.bool.is_banner_enabled))) {
            banner = new BannerView2(getContext(), null);
        } else {
            banner = new BannerView1(getContext(), null);
        }
        // addViewInLayout attaches the child without requesting another layout pass during
        // construction; the child fills the width and wraps its height.
        addViewInLayout(banner, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final void onModeChange(int mode) {
        // Callbacks reach the child only when it implements BannerChangeListener; otherwise they
        // are dropped.
        if (banner instanceof BannerChangeListener) {
            ((BannerChangeListener) banner).onModeChange(mode);
        }
    }

    @Override
    public final void onPageChange(int position) {
        if (banner instanceof BannerChangeListener) {
            ((BannerChangeListener) banner).onPageChange(position);
        }
    }

    @Override
    public final void onReset() {
        if (banner instanceof BannerChangeListener) {
            ((BannerChangeListener) banner).onReset();
        }
    }
}
