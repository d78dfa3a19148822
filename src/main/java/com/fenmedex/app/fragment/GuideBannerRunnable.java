/*
 * Posted work for DeviceCenterFragment. Code 0 shows a guide overlay around the fragment's image
 * view. Any other code scrolls the list back to its top and moves the banner to its first page.
 */
package com.fenmedex.app.fragment;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmedex.app.widget.BannerView;

import app.guide.MainGuidePage;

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
                ((RecyclerView) fragment.binding.chartDetails).scrollToPosition(0);
                ((BannerView) fragment.binding.bannerView).onPageChange(0);
                break;
        }
    }

    /**
     * The overlay uses alpha 150, highlight corners of 20 and padding of 10, with target overlay
     * and outside touch both off. GuideDismissListener receives visibility changes and
     * MainGuidePage(2) supplies the content. requireActivity throws if the fragment is detached
     * when this runs.
     */
    private void showGuideView() {
        DeviceCenterFragment owner = fragment;
        com.blog.www.guideview.GuideBuilder builder = new com.blog.www.guideview.GuideBuilder();
        builder.setTargetView((ImageView) owner.binding.imageView);

        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        builder.setHighTargetPadding(10);
        builder.setOverlayTarget(false);
        builder.setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideDismissListener(fragment));
        builder.addComponent(new MainGuidePage(2));
        builder.createGuide().show(owner.requireActivity());
    }
}
