package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Stand-in for SmartRefreshLayout 1.x's OnMultiPurposeListener, told how far the header is pulled.
 * The stand-in layout is never pulled, so it calls it only with an offset of 0 when a refresh
 * finishes.
 */
public interface OnMultiPurposeListener {

    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);
}
