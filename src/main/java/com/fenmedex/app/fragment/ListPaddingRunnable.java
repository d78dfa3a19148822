/*
 * Posted work for DeviceCenterFragment that applies the given pixel padding to its list. It also
 * sets the pull-to-refresh header inset to match the top padding.
 */
package com.fenmedex.app.fragment;

import android.content.res.Resources;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;


public final class ListPaddingRunnable implements Runnable {

    public final DeviceCenterFragment fragment;
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final int paddingBottom;

    public ListPaddingRunnable(DeviceCenterFragment fragment, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.fragment = fragment;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    @Override
    public final void run() {

        // Clipping to padding is turned off first so items can scroll under the padded edges. The
        // list then returns to position 0 so the first item sits below the new top padding.
        DeviceCenterFragment owner = fragment;
        int left = paddingLeft;
        int top = paddingTop;
        int right = paddingRight;
        int bottom = paddingBottom;

        ((RecyclerView) owner.binding.chartDetails).setClipToPadding(false);
        ((RecyclerView) owner.binding.chartDetails).setPadding(left, top, right, bottom);
        ((RecyclerView) owner.binding.chartDetails).scrollToPosition(0);

        SmartRefreshLayout framList = (SmartRefreshLayout) owner.binding.refreshLayout;
        // top padding converted from px to whole dp before it is handed to the refresh layout
        float topDp = (int) (top / Resources.getSystem().getDisplayMetrics().density + 0.5f);
        // The conversion uses the system display density and rounds to whole dp. For example, 100
        // px at density 3 gives 33.3, plus 0.5 is 33.8, truncated to 33. The value is kept as a
        // float with no fraction.
        framList.setHeaderInsetStart(topDp);
    }
}
