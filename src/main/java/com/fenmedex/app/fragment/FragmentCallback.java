/*
 * Multipurpose RxJava callback for the device center fragment; one instance can serve as Consumer,
 * Predicate or Action, and its action code picks the branch. As an Action it ends the
 * pull-to-refresh, hides the progress HUD, or both. As a Predicate it lets values through only
 * while the fragment is not hidden. As a Consumer it handles events, API results, errors and
 * subscription starts by reloading or rebuilding the device list, resetting toolbar and room
 * selection, emitting ticks or showing toasts. The same code means different things in run and
 * accept, so each subscription site has to pair a code with the role that expects it.
 */
package com.fenmedex.app.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.adapter.RecyclerAdapter;
import com.fenmedex.app.widget.BannerView;
import com.fenmedex.oure.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.DeviceApi;
import app.device.config.ZoneType;
import app.data.DeviceCache;
import app.event.message.DeviceEvent;
import app.event.message.EmptyEvent;
import app.event.message.PlainEvent;
import app.dispatch.SortComparator;
import com.fenmedex.app.util.GrantCodeRunnable;
import app.ui.widget.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.disposables.Disposable;

public final class FragmentCallback implements Consumer<Object>, Predicate, Action {

    /**
     * Read separately by run and accept. For example, 1 in run finishes the refresh and hides the
     * HUD, while 1 in accept handles a DeviceEvent.
     */
    public final int action;
    public final DeviceCenterFragment fragment;

    public FragmentCallback(DeviceCenterFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Code 1 does both steps, 2 only finishes the refresh, and 3 and every unlisted code only
        // hide the HUD.
        switch (action) {
            default:
                fragment.postHideHud();
                break;
            case 2:
                ((SmartRefreshLayout) fragment.binding.refreshLayout).finishRefresh();
                break;
            case 1:
                ((SmartRefreshLayout) fragment.binding.refreshLayout).finishRefresh();
                fragment.postHideHud();
                break;
            case 3:
                fragment.postHideHud();
                break;
        }
    }

    @Override
    public boolean test(Object value) {
        // Independent of the action code; any value is dropped while the fragment is hidden.
        return !fragment.isHidden();
    }

    @Override
    public void accept(Object value) {

        // Each branch casts value to the type its code expects, so pairing a code with the wrong
        // stream fails with ClassCastException.
        switch (action) {
            case 0:
                PlainEvent plainEvent = (PlainEvent) value;
                int defaultValue = DeviceCenterFragment.DEFAULT_VALUE;
                fragment.loadDevices();
                break;
            case 1:
                DeviceEvent deviceEvent = (DeviceEvent) value;
                defaultValue = DeviceCenterFragment.DEFAULT_VALUE;
                DeviceCenterFragment f = fragment;
                Objects.requireNonNull(f);
                final Device newDevice = deviceEvent.device;
                // The device is cached first. Then two steps are posted on the list view 200 ms
                // and 400 ms later, so the GrantCodeRunnable step runs before the guide banner
                // step.
                DeviceCache.DeviceLookup.putDevice(newDevice.deviceId, newDevice);
                ((RecyclerView) f.binding.chartDetails).postDelayed(
                        new GrantCodeRunnable(f, newDevice, 4), 200);
                ((RecyclerView) f.binding.chartDetails).postDelayed(
                        new GuideBannerRunnable(f, 1), 400);
                break;
            case 2:
                EmptyEvent emptyEvent = (EmptyEvent) value;
                // Push the list content below the banner and the header
                int bannerViewH = ((BannerView) fragment.binding.bannerView).getHeight();
                ((RecyclerView) fragment.binding.chartDetails).post(new ListPaddingRunnable(fragment,
                        ((RecyclerView) fragment.binding.chartDetails).getPaddingLeft(),
                        bannerViewH + ((LinearLayout) fragment.binding.buttonThird).getHeight(),
                        ((RecyclerView) fragment.binding.chartDetails).getPaddingRight(),
                        ((RecyclerView) fragment.binding.chartDetails).getPaddingBottom()));
                break;
            case 3:
                JsonNode result = (JsonNode) value;
                defaultValue = DeviceCenterFragment.DEFAULT_VALUE;
                // The raw JSON response is passed on unchanged to updateDevices.
                fragment.updateDevices(result);
                break;
            case 4:
                Throwable throwable1 = (Throwable) value;
                defaultValue = DeviceCenterFragment.DEFAULT_VALUE;
                throwable1.printStackTrace();
                ToastUtil.show(fragment.getActivity(), throwable1.getLocalizedMessage());
                break;
            case 5:
                House currentHouse = (House) value;
                ((MaterialToolbar) fragment.binding.toolbar).setTitle(currentHouse.name);
                // Switching house resets the room filter to a synthetic all group with id -1. It
                // highlights that group, scrolls the list to the top and reloads devices.
                Group item = new Group(-1, fragment.getString(R.string.text_all), ZoneType.Room, 1);
                fragment.groupData.setValue(item);
                DeviceCenterFragment.RoomAdapter.setSelectedGroupId(fragment.roomAdapter, item.id);
                ((RecyclerView) fragment.binding.chartDetails).scrollToPosition(0);
                fragment.loadDevices();
                break;
            case 6:
                Throwable throwable2 = (Throwable) value;
                defaultValue = DeviceCenterFragment.DEFAULT_VALUE;
                throwable2.printStackTrace();
                ToastUtil.show(fragment.getActivity(), throwable2.getLocalizedMessage());
                break;
            case 7:
                Group group = (Group) value;
                // Only the room adapter's highlighted id follows the emitted group; the device
                // list is not reloaded here.
                DeviceCenterFragment.RoomAdapter.setSelectedGroupId(fragment.roomAdapter, group.id);
                break;
            case 8:
                DeviceApi.UserInfo userInfo = (DeviceApi.UserInfo) value;
                defaultValue = DeviceCenterFragment.DEFAULT_VALUE;
                DeviceCenterFragment f1 = fragment;
                Objects.requireNonNull(f1);
                // The UserInfo value is not read. The list is rebuilt from the current house's
                // devices, so houseData must hold a House, and it is then sorted by
                // SECTION_DEVICE_NAME and swapped in by clearing then adding.
                ArrayList<Device> devices1 = ((House) f1.houseData.getValue()).devices;
                ArrayList<RecyclerAdapter.DeviceItem> deviceItems1 = new ArrayList<>();
                for (Device device1 : devices1) {
                    deviceItems1.add(new RecyclerAdapter.DeviceItem(device1));
                }
                Collections.sort(deviceItems1, SortComparator.SECTION_DEVICE_NAME);
                f1.deviceAdapter.setNewData(null);
                f1.deviceAdapter.addData(deviceItems1);
                break;
            case 9:
                DeviceApi.UserInfo userInfo3 = (DeviceApi.UserInfo) value;
                if (fragment.tickSubject != null) {
                    // The tick is skipped when no tick subject exists, and the empty-state view is
                    // hidden either way.
                    fragment.tickSubject.onNext(1L);
                }
                ((LinearLayout) fragment.emptyBinding.secondView).setVisibility(View.GONE);
                break;
            case 10:
                Throwable throwable = (Throwable) value;
                // requireActivity, used here and for code 15, throws IllegalStateException when
                // the fragment is detached, whereas the other error branches use getActivity.
                ToastUtil.show(fragment.requireActivity(), throwable.getLocalizedMessage());
                break;
            case 11:
                ArrayList<Device> devices = (ArrayList<Device>) value;
                ((LinearLayout) fragment.emptyBinding.secondView).setVisibility(View.GONE);
                fragment.deviceAdapter.setNewData(null);
                ArrayList<RecyclerAdapter.DeviceItem> deviceItems = new ArrayList<>();
                for (Device device : devices) {
                    deviceItems.add(new RecyclerAdapter.DeviceItem(device));
                }
                Collections.sort(deviceItems, SortComparator.SECTION_DEVICE_NAME_DEFAULT);
                fragment.deviceAdapter.addData(deviceItems);
                fragment.deviceAdapter.notifyDataSetChanged();
                if (fragment.tickSubject != null) {
                    fragment.tickSubject.onNext(1L);
                }
                break;
            case 12:
                Throwable throwable3 = (Throwable) value;
                defaultValue = DeviceCenterFragment.DEFAULT_VALUE;
                ToastUtil.show(fragment.getActivity(), throwable3.getLocalizedMessage());
                break;
            case 13:
                Disposable disposable = (Disposable) value;
                defaultValue = DeviceCenterFragment.DEFAULT_VALUE;
                // Codes 13 and 14 are subscription-start hooks: the Disposable is ignored and
                // postUpdate is called.
                fragment.postUpdate();
                break;
            case 14:
                Disposable disposable2 = (Disposable) value;
                defaultValue = DeviceCenterFragment.DEFAULT_VALUE;
                fragment.postUpdate();
                break;
            case 15:
                Throwable throwable4 = (Throwable) value;
                defaultValue = DeviceCenterFragment.DEFAULT_VALUE;
                ToastUtil.show(fragment.requireActivity(), throwable4.getLocalizedMessage());
                break;
            // Any code not listed above is treated as an error consumer.
            default:
                Throwable throwable5 = (Throwable) value;
                defaultValue = DeviceCenterFragment.DEFAULT_VALUE;
                ToastUtil.show(fragment.getActivity(), throwable5.getLocalizedMessage());
                break;
        }
    }
}
