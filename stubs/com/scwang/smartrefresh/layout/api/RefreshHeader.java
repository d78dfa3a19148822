package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout 1.x's RefreshHeader interface: a refresh header view. */
public interface RefreshHeader {
}
