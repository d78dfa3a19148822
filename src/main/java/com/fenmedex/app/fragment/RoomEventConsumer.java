/*
 * Routes values from several RxJava streams into DeviceCenterFragment, and the mode given at
 * construction decides how each value is cast and used. The modes cover device info updates, group
 * and house events, house and user info loads, room group lists, hooks that call postUpdate, and
 * error toasts. Modes 5 and 7 put a synthetic all-devices group at index 0 of the room adapter,
 * which mode 1 relies on when it falls back to position 0. A value of the wrong type for the mode
 * fails its cast with ClassCastException.
 */
package com.fenmedex.app.fragment;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.widget.BannerView;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.Objects;

import app.api.DeviceApi;
import app.device.ui.BaseFragment;
import app.device.config.ZoneType;
import app.data.DeviceCache;
import app.event.message.GroupEvent;
import app.event.message.HouseEvent;
import app.event.message.KeyValueEvent;
import app.ui.widget.BannerChangeListener;
import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class RoomEventConsumer implements Consumer<Object> {
    public final int mode;
    public final DeviceCenterFragment fragment;

    @Override
    public final void accept(Object value) {
        // Shared by modes 5 and 7 to build the synthetic all-devices group with id -1 and
        // ZoneType.Room.
        ZoneType topLocationType = ZoneType.Room;
        int mode = this.mode;
        Integer topLocationId = -1;
        switch (mode) {
            case 0:
                {
                    DeviceCenterFragment fragment = this.fragment;
                    KeyValueEvent event = (KeyValueEvent) value;
                    // Updates the adapter first and then the cached Device, so later cache lookups
                    // see the same info; a key absent from the cache changes only the adapter.
                    fragment.deviceAdapter.setDeviceInfo(event.key, event.value);
                    Device device = DeviceCache.DeviceLookup.findDevice(event.key);
                    if (device != null) {
                        device.info = event.value;
                        DeviceCache.DeviceLookup.putDevice(event.key, device);
                    }
                    break;
                }
            case 1:
                {
                    DeviceCenterFragment fragment = this.fragment;
                    GroupEvent groupEvent = (GroupEvent) value;
                    int defaultValue = DeviceCenterFragment.DEFAULT_VALUE;
                    Objects.requireNonNull(fragment);
                    // Only type 2 events are handled, and other types are ignored.
                    if (groupEvent.type == 2) {
                        Group group = groupEvent.group;
                        Group currentSelectedGroup = (Group) fragment.groupData.getValue();
                        // Ids are compared with intValue because Integer == would compare
                        // references. groupData must already hold a group, or this throws
                        // NullPointerException.
                        if (currentSelectedGroup.id.intValue() == group.id.intValue()) {
                            // Falls back to entry 0, the all-devices group inserted by modes 5 and
                            // 7, then scrolls the room list to the top and reloads the devices.
                            Group allDevicesGroup = (Group) fragment.roomAdapter.getData().get(0);
                            fragment.groupData.setValue(allDevicesGroup);
                            ((RecyclerView) fragment.binding.buttonFirst).scrollToPosition(0);
                            fragment.loadDevices();
                        }
                    }
                    break;
                }
            case 2:
                {
                    DeviceCenterFragment fragment = this.fragment;
                    HouseEvent houseEvent = (HouseEvent) value;
                    fragment.houseData.setValue(houseEvent.house);
                    break;
                }
            case 3:
                {
                    Fragment fragment = this.fragment;
                    Throwable throwable = (Throwable) value;
                    int defaultValue = DeviceCenterFragment.DEFAULT_VALUE;
                    Objects.requireNonNull(fragment);
                    // Uses getActivity, which may be null when the fragment is detached, unlike
                    // modes 8 to 11, which use requireActivity and throw IllegalStateException in
                    // that case.
                    throwable.printStackTrace();
                    ToastUtil.show(fragment.getActivity(), throwable.getLocalizedMessage());
                    break;
                }
            case 4:
                {
                    DeviceCenterFragment fragment = this.fragment;
                    House house = (House) value;
                    BannerView banner = (BannerView) fragment.binding.bannerView;
                    int houseId = house.id;
                    FrameLayout bannerLayout = banner.banner;
                    // Only a banner layout that implements BannerChangeListener is told the new
                    // house id; any other layout is left unchanged.
                    if (bannerLayout instanceof BannerChangeListener) {
                        ((BannerChangeListener) bannerLayout).onModeChange(houseId);
                    }
                    break;
                }
            case 5:
                {
                    DeviceCenterFragment fragment = this.fragment;
                    DeviceApi.UserInfo userInfo = (DeviceApi.UserInfo) value;
                    // Reads the previously picked house before replacing it, so houseData must
                    // already hold a house. The same id is kept if it is still in the list,
                    // otherwise the user's current house is used. Example: picked id 7 with houses
                    // 3 and 7 keeps 7, while houses 3 and 5 switch to getCurrentHouse().
                    int pickedId = ((House) fragment.houseData.getValue()).id;
                    fragment.houseData.setValue(userInfo.getHouseList().stream().filter(h -> h.id == pickedId)
                            .findFirst().orElse(userInfo.getCurrentHouse()));
                    ArrayList<Group> groups = ((House) fragment.houseData.getValue()).groups;
                    int allDevicesTextRes = R.string.text_all_devices;
                    String allDevicesText = fragment.getString(allDevicesTextRes);
                    Group allDevicesGroup = new Group(topLocationId, allDevicesText, topLocationType, 1);
                    // Inserted into the house's groups field itself, so it sits at index 0 both
                    // for the adapter and for mode 1.
                    groups.add(0, allDevicesGroup);
                    fragment.roomAdapter.setNewData(groups);
                    break;
                }
            case 6:
                {
                    BaseFragment fragment = this.fragment;
                    Disposable disposable = (Disposable) value;
                    int defaultValue = DeviceCenterFragment.DEFAULT_VALUE;
                    // The value is only cast to Disposable, and this mode calls postUpdate just as
                    // the default branch does.
                    fragment.postUpdate();
                    break;
                }
            case 7:
                {
                    DeviceCenterFragment fragment = this.fragment;
                    // Unchecked cast. The incoming list itself gets the all-devices group at index
                    // 0 before it becomes the adapter data.
                    ArrayList<Group> groups = (ArrayList<Group>) value;
                    int defaultValue = DeviceCenterFragment.DEFAULT_VALUE;
                    int allDevicesTextRes = R.string.text_all_devices;
                    String allDevicesText = fragment.getString(allDevicesTextRes);
                    Group allDevicesGroup = new Group(topLocationId, allDevicesText, topLocationType, 1);
                    groups.add(0, allDevicesGroup);
                    fragment.roomAdapter.setNewData(groups);
                    break;
                }
            case 8:
                {
                    Fragment fragment = this.fragment;
                    Throwable throwable = (Throwable) value;
                    int defaultValue = DeviceCenterFragment.DEFAULT_VALUE;
                    // Modes 8 to 11 behave identically: each toasts the error message using
                    // requireActivity, which throws if the fragment is no longer attached.
                    ToastUtil.show(fragment.requireActivity(), throwable.getLocalizedMessage());
                    break;
                }
            case 9:
                {
                    Fragment fragment = this.fragment;
                    Throwable throwable = (Throwable) value;
                    int defaultValue = DeviceCenterFragment.DEFAULT_VALUE;
                    ToastUtil.show(fragment.requireActivity(), throwable.getLocalizedMessage());
                    break;
                }
            case 10:
                {
                    Fragment fragment = this.fragment;
                    Throwable throwable = (Throwable) value;
                    int defaultValue = DeviceCenterFragment.DEFAULT_VALUE;
                    ToastUtil.show(fragment.requireActivity(), throwable.getLocalizedMessage());
                    break;
                }
            case 11:
                {
                    Fragment fragment = this.fragment;
                    Throwable throwable = (Throwable) value;
                    int defaultValue = DeviceCenterFragment.DEFAULT_VALUE;
                    ToastUtil.show(fragment.requireActivity(), throwable.getLocalizedMessage());
                    break;
                }
            default:
                {
                    BaseFragment fragment = this.fragment;
                    Disposable disposable = (Disposable) value;
                    int defaultValue = DeviceCenterFragment.DEFAULT_VALUE;
                    fragment.postUpdate();
                    break;
                }
        }
    }

    public RoomEventConsumer(DeviceCenterFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }
}
