/*
 * Consumer with one job per kind. Kind 0 is built only by the three-argument constructor and
 * finishes adding a camera from the server response: it checks the type, fills in a default
 * nickname, builds the Device and then either asks for a password reset or posts a DeviceEvent and
 * closes. The other kinds write a "house-group" location into one row of an info list and refresh
 * that row. The fields are reused between kinds, so their meaning depends on kind.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.DeviceInfoAdapter;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.exception.UnknownDeviceTypeException;

import app.device.ui.BaseFragment;
import app.api.DeviceApi;
import app.device.listener2.DeviceDetailFragment;
import app.device.type.DeviceTypeRegistry;
import app.event.message.DeviceEvent;
import app.camera.DeviceInfoFragment;
import app.json.EventBus;
import io.reactivex.rxjava3.functions.Consumer;

public final class DeviceConfigConsumer implements Consumer {

    public final int kind;
    /**
     * Holds the activity for kind 0, a DeviceDetailFragment for kind 1, and a DeviceInfoFragment
     * for every other kind.
     */
    public final Object context;
    /**
     * For kind 0 this is the device type code 64; for the other kinds it is used as a row index in
     * the info list.
     */
    public final int deviceType;
    /**
     * For kind 0 this is the camera uuid String; for the other kinds it is a House.
     */
    public final Object house;
    /**
     * For kind 0 this is the camera password String; for the other kinds it is a Group.
     */
    public final Object group;

    public DeviceConfigConsumer(BaseFragment fragment, House house, Group group,
                                int deviceType, int kind) {
        this.kind = kind;
        this.context = fragment;
        this.house = house;
        this.group = group;
        this.deviceType = deviceType;
    }

    @Override
    public final void accept(Object u) throws UnknownDeviceTypeException {
        // Fallback shown in place of an empty group name.
        String shortName = "未配置";
        switch (kind) {
            case 0: {
                ActivityAppDeviceAddCamera activity = (ActivityAppDeviceAddCamera) context;
                String uuid = (String) house;
                String password = (String) group;
                JsonNode node = (JsonNode) u;
                // A missing sn gives an empty deviceId rather than null.
                String sn = node.path("sn").asText("");
                int subtype = node.path("subtype").asInt();
                if (!DeviceApi.isSupportedDevice(activity.getApplicationContext(), deviceType)) {
                    // The exception ends the add request with an error, and the request's error
                    // handler receives it.
                    throw new UnknownDeviceTypeException();
                }
                if (TextUtils.isEmpty(activity.nickname)) {
                    // A nickname left blank gets the registry title for type 64, so the Device is
                    // built with a name either way.
                    activity.nickname = DeviceTypeRegistry.forCode(deviceType).getTitle(activity);
                }
                activity.device = new Device(uuid, activity.nickname, deviceType, subtype, password);
                activity.device.deviceId = sn;
                // The camera still uses its factory password
                if ("888888".equals(password)) {
                    // A factory password keeps the activity open and shows the reset dialog with
                    // the first entry of passwordErrors; no DeviceEvent is posted on this path.
                    activity.showResetPasswordDialog(activity.passwordErrors[0]);
                } else {
                    // Other screens receive the new device through the event bus before this
                    // activity closes.
                    EventBus.instance.post(new DeviceEvent(activity.device));
                    activity.finish();
                }
                return;
            }
            case 1: {
                DeviceDetailFragment fragment = (DeviceDetailFragment) context;
                House currentHouse = (House) house;
                Group currentGroup = (Group) group;
                // Example: house "Home" and group "Kitchen" give "Home-Kitchen"; an empty group
                // name puts the fallback label after the hyphen.
                String location = String.format("%s-%s", currentHouse.name,
                        !TextUtils.isEmpty(currentGroup.name) ? currentGroup.name : shortName);
                DeviceInfoAdapter.InfoItem item = (DeviceInfoAdapter.InfoItem) fragment.infoItems.get(deviceType);
                item.subtitle = location;
                // The item is passed as the payload, so the adapter can do a partial rebind of
                // that one row.
                fragment.infoAdapter.notifyItemChanged(deviceType, item);
                return;
            }
            default: {
                DeviceInfoFragment fragment = (DeviceInfoFragment) context;
                House currentHouse = (House) house;
                Group currentGroup = (Group) group;
                String location = String.format("%s-%s", currentHouse.name,
                        !TextUtils.isEmpty(currentGroup.name) ? currentGroup.name : shortName);
                DeviceInfoAdapter.InfoItem item = (DeviceInfoAdapter.InfoItem) fragment.items.get(deviceType);
                item.subtitle = location;
                fragment.adapter.notifyItemChanged(deviceType, item);
            }
        }
    }

    public DeviceConfigConsumer(ActivityAppDeviceAddCamera activity, String uuid, String password) {
        this.kind = 0;
        this.context = activity;
        this.deviceType = 64;
        this.house = uuid;
        this.group = password;
    }
}
