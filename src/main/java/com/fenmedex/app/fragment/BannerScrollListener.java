/*
 * Links the device center's scrolling list to its banner: on each scroll event the list's current
 * vertical scroll offset is passed to the banner view's page change handler.
 */
package com.fenmedex.app.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmedex.app.widget.BannerView;

public final class BannerScrollListener extends RecyclerView.OnScrollListener {
    public final DeviceCenterFragment fragment;

    public BannerScrollListener(DeviceCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The offset is read from the binding's chart details list, not from the callback's
        // recyclerView argument.
        int computeVerticalScrollOffset = ((RecyclerView) fragment.binding.chartDetails).computeVerticalScrollOffset();
        ((BannerView) fragment.binding.bannerView).onPageChange(computeVerticalScrollOffset);
    }
}
