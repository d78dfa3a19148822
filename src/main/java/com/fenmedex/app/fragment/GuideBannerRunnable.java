package com.fenmedex.app.fragment;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmedex.app.widget.BannerView;

import app.guide.MainGuidePage;

/**
 * Runnable posted by the fragment. Type 0 shows the guide overlay. Any other type returns the
 * device list and the banner to the first position.
 */
public final class GuideBannerRunnable implements Runnable {

    public final int type;
    public final DeviceCenterFragment fragment;

    public GuideBannerRunnable(DeviceCenterFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                showGuideView();
                break;
            default:
                ((RecyclerView) fragment.binding.deviceList).h0(0);
                ((BannerView) fragment.binding.banner).onPageChange(0);
                break;
        }
    }

    private void showGuideView() {
        DeviceCenterFragment owner = fragment;
        com.blog.www.guideview.d_2 builder = new com.blog.www.guideview.d_2();
        // The overlay is anchored on guideAnchor, so that view must already be laid out when this
        // runs.
        builder.m((ImageView) owner.binding.guideAnchor);

        builder.c();
        builder.d();
        builder.e();
        builder.l();
        builder.k();
        // GuideDismissListener receives the fragment, so the dismissal is handled there.
        builder.j(new GuideDismissListener(fragment));
        builder.a(new MainGuidePage(2));
        builder.b().b(owner.d0());
    }
}
