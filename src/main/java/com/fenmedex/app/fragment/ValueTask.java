package com.fenmedex.app.fragment;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

/**
 * The device centre's refresh-motion listener: the refresh header, hidden when the view is
 * created, shows only while it is pulled down.
 */
public final class ValueTask implements OnMultiPurposeListener {

    public final DeviceCenterFragment owner;

    public ValueTask(DeviceCenterFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
        ((View) owner.binding.refreshHeader).setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
