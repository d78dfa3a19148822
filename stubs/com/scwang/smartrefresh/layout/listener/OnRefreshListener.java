package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Stand-in for SmartRefreshLayout 1.x's OnRefreshListener: called when a refresh starts. */
public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
