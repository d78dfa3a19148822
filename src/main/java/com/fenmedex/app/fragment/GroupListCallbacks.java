/*
 * Bundles four callbacks of DeviceCenterFragment in one class. Pull-to-refresh and the RxJava
 * Action act on the fragment, tapping a group selects it, and the mapping Function reads the
 * device list. Only run looks at kind, and every kind goes to the same branch.
 */
package com.fenmedex.app.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.adapter.Group;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import app.device.ui.BaseFragment;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Action;

public final class GroupListCallbacks implements OnRefreshListener, Function, com.chad.library.adapter.base.listener.OnItemClickListener, Action {
    public final int kind;
    public final DeviceCenterFragment fragment;

    public GroupListCallbacks(DeviceCenterFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        DeviceCenterFragment centerFragment = this.fragment;
        int defaultValue = DeviceCenterFragment.DEFAULT_VALUE;
        // Reloads through loadDevices, the same call that a group tap ends with.
        centerFragment.loadDevices();
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DeviceCenterFragment centerFragment = this.fragment;
        // position indexes roomAdapter's data, so it must be a valid index into that list.
        Group group = (Group) centerFragment.roomAdapter.getData().get(position);
        // The group is stored in groupData and mirrored on the adapter before reloading, so the
        // new selection is recorded before loadDevices runs. buttonFirst then scrolls to the
        // tapped position and chartDetails jumps back to its top.
        centerFragment.groupData.select(group);
        DeviceCenterFragment.RoomAdapter.setSelectedGroupId(centerFragment.roomAdapter, group.id);
        ((RecyclerView) centerFragment.binding.buttonFirst).smoothScrollToPosition(position);
        ((RecyclerView) centerFragment.binding.chartDetails).scrollToPosition(0);
        centerFragment.loadDevices();
    }

    @Override
    public final Object apply(Object value) {
        DeviceCenterFragment centerFragment = this.fragment;
        Long tick = (Long) value;
        // The incoming Long is ignored; each emission maps to the device adapter's current list.
        return centerFragment.deviceAdapter.getData();
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                BaseFragment baseFragment = this.fragment;
                int defaultValue = DeviceCenterFragment.DEFAULT_VALUE;
                // Calls postHideHud whatever value kind holds.
                baseFragment.postHideHud();
        }
    }
}
