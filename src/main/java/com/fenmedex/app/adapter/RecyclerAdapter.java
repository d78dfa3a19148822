/*
 * Backs the main device list. Every row is a `SectionItem` wrapping a `Device` plus a section
 * header string. The section title is shown only on the first row of each run of equal headers. On
 * each bind the row's status JSON is taken from `DeviceCache.deviceMap`. The device's type handler
 * in `DeviceTypeRegistry` gives the state code, status text, icon and gateway options. Type 0x43
 * gets the sub-device card, 0x55 the relay card, and other types the plain card. The lookup
 * helpers find a row by device id, change it in place and pass it back through `setData`, which
 * rebinds that row.
 */
package com.fenmedex.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.oure.R;

import app.data.DeviceCache;

import app.device.type.DeviceTypeRegistry;

import app.json.JsonUtils;

import java.util.List;

public class RecyclerAdapter extends BaseQuickAdapter<RecyclerAdapter.SectionItem<?>, RecyclerAdapter.MyBaseViewHolder> {

    public final Context context;

    public RecyclerAdapter(Context context) {
        super(R.layout.view_app_list_main_device_section_card);
        this.context = context;
    }

    @Override
    public void convert(MyBaseViewHolder baseViewHolder, SectionItem<?> sectionEntity) {
        // Only `DeviceItem` rows are drawn, and any other `SectionItem` subclass is left unbound.
        if (sectionEntity instanceof DeviceItem) {
            DeviceItem deviceItem = (DeviceItem) sectionEntity;

            // The row's index is found by scanning the data with `equals`, so each bind costs a
            // pass over the list.
            int index = getData().indexOf(deviceItem);
            String sectionHeader = null;
            // A title shows on the first row or when the header differs from the row above. For
            // headers A, A, B, titles appear on rows 0 and 2 only.
            if (index == 0) {
                sectionHeader = sectionEntity.header;
            } else {
                SectionItem<?> beforeItem = getData().get(index - 1);
                if (!TextUtils.equals(sectionEntity.header, beforeItem.header)) {
                    sectionHeader = sectionEntity.header;
                }
            }

            // `setGone` takes a gone flag, so the title view is shown only when there is a
            // non-empty header to display.
            baseViewHolder.setGone(R.id.textViewSectionName, TextUtils.isEmpty(sectionHeader))
                    .setText(R.id.textViewSectionName, sectionHeader);

            // The position is read at click time and the header count is subtracted, so the
            // handler gets the data index.
            baseViewHolder.getView(R.id.switchCompat).setOnClickListener(v -> setOnItemChildClick(v, baseViewHolder.getBindingAdapterPosition() - getHeaderLayoutCount()));

            int deviceType = ((Device) sectionEntity.t).type;
            // 0x43 selects the sub-device card, and 0x55 (85) selects the relay card.
            if (deviceType == 0x43) {
                new SubDeviceCardBinder(baseViewHolder, deviceItem).bindView();
            } else if (deviceType == 0x55) {
                new RelayCardBinder(baseViewHolder, deviceItem).bindView();
            } else {
                new DeviceCardBinder(baseViewHolder, deviceItem).bindView();
            }
        }
    }

    /**
     * Counts only device rows whose `enabled` flag is set.
     */
    public final int countEnabledDevices() {
        int count = 0;
        for (SectionItem<?> item : getData()) {
            if (item instanceof DeviceItem && ((Device) item.t).enabled) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the first device row with this id, or null when none matches.
     */
    public final DeviceItem findDeviceItem(String deviceId) {
        for (SectionItem<?> item : getData()) {
            if (!(item instanceof DeviceItem)) {
                continue;
            }
            DeviceItem deviceEntity = (DeviceItem) item;
            if (deviceEntity.t.deviceId.equals(deviceId)) {
                return deviceEntity;
            }
        }
        return null;
    }

    /**
     * Gives an index into the data list, which excludes header views, or -1 when no row matches.
     */
    public final int indexOfDevice(String deviceId) {
        List<SectionItem<?>> devices = getData();
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i) instanceof DeviceItem && ((DeviceItem) devices.get(i)).t.deviceId.equals(deviceId)) {
                return i;
            }
        }
        return -1;
    }

    public final void replaceDevice(String deviceId, Device deviceInfo) {

        int index = indexOfDevice(deviceId);
        if (index < 0) {
            return;
        }

        DeviceItem deviceItem = (DeviceItem) getItem(index);
        if (deviceItem == null) {
            return;
        }

        // The same item object is kept, so its section header survives the device swap.
        deviceItem.t = deviceInfo;
        // Replaces the item at this index and notifies that row, so it is bound again with the new
        // device.
        super.setData(index, deviceItem);
    }

    public final void setDeviceName(String deviceId, String text) {

        int index = indexOfDevice(deviceId);
        if (index < 0) {
            return;
        }

        DeviceItem deviceItem = (DeviceItem) getItem(index);
        if (deviceItem == null) {
            return;
        }

        // Changes the `Device` object in place, so any other holder of the same object sees the
        // new name.
        deviceItem.t.name = text;
        super.setData(index, deviceItem);
    }

    /** The device password lives in Device.info (chart2.ResultConsumer 4 after a password change). */
    public final void updatePassword(String deviceId, String password) {
        setDeviceInfo(deviceId, password);
    }

    public final void setDeviceInfo(String deviceId, String deviceInfo) {

        int index = indexOfDevice(deviceId);
        if (index < 0) {
            return;
        }

        DeviceItem deviceItem = (DeviceItem) getItem(index);
        if (deviceItem == null) {
            return;
        }

        deviceItem.t.info = deviceInfo;
        super.setData(index, deviceItem);
    }

    /**
     * Does nothing when no row has this id.
     */
    public final void removeDevice(String deviceId) {
        int index = indexOfDevice(deviceId);
        if (index < 0) {
            return;
        }

        remove(index);
    }

    /** The devices of the device rows, in list order (section headers left out). */
    public final List<Device> getDevices() {
        // Builds a new list on every call. It holds references to the rows' own `Device` objects.
        java.util.ArrayList<Device> devices = new java.util.ArrayList<>();
        for (SectionItem<?> item : getData()) {
            if (item instanceof DeviceItem) {
                devices.add(((DeviceItem) item).t);
            }
        }
        return devices;
    }

    public static class CardBinder {

        public final MyBaseViewHolder holder;
        public final Device device;

        public CardBinder(MyBaseViewHolder holder, DeviceItem item) {
            this.holder = holder;
            this.device = item.t;
        }
    }

    public class DeviceCardBinder extends CardBinder {

        public final TextView statusView;
        public final JsonNode status;
        public final int state;
        public final ImageView sharedIcon;

        public DeviceCardBinder(MyBaseViewHolder holder, DeviceItem item) {
            super(holder, item);

            // Unknown ids get a null node, so their status fields read as defaults. The cached
            // value is cast to `JsonNode`.
            status = (JsonNode) DeviceCache.deviceMap.getOrDefault(device.deviceId, JsonUtils.nullNode());
            state = DeviceTypeRegistry.forCode(device.type).getStatusCode(status);


            statusView = holder.getView(R.id.devStatus);
            sharedIcon = holder.getView(R.id.image_shared_status);
        }

        public boolean bindView() {
            holder.setText(R.id.devName, device.name);
            holder.setImageResource(R.id.devImage, DeviceTypeRegistry.forCode(device.type).getIconRes());
            ImageView dev_img = holder.getView(R.id.devImage);
            // The icon is shown at drawable level 2.
            dev_img.setImageLevel(2);

            {
                var handler = DeviceTypeRegistry.forCode(device.type);

                var gatewayConf = holder.getView(R.id.gateway_conf);
                // The gateway settings button and the sub-device area both appear only for
                // handlers that report `isPowerAdjustable`. `SubDeviceCardBinder` may hide the
                // sub-device area again afterwards.
                gatewayConf.setVisibility(handler.isPowerAdjustable() ? View.VISIBLE : View.GONE);

                var subDevLayout = holder.getView(R.id.layoutSubDev);
                subDevLayout.setVisibility(handler.isPowerAdjustable() ? View.VISIBLE : View.GONE);

                holder.getView(R.id.gateway_conf).setOnClickListener(v -> setOnItemChildClick(v, holder.getBindingAdapterPosition() - getHeaderLayoutCount()));
                holder.getView(R.id.layoutSubDev).setOnClickListener(v -> setOnItemChildClick(v, holder.getBindingAdapterPosition() - getHeaderLayoutCount()));
            }

            // An accepted share takes priority over the shared mark. Otherwise the icon goes
            // INVISIBLE and keeps its space.
            if (device.acceptState == 1) {
                sharedIcon.setVisibility(View.VISIBLE);
                sharedIcon.setImageResource(R.drawable.device_center_icon_accept);
            } else if (device.sharedState == 1) {
                sharedIcon.setVisibility(View.VISIBLE);
                sharedIcon.setImageResource(R.drawable.device_center_icon_shared);
            } else {
                sharedIcon.setVisibility(View.INVISIBLE);
            }
            // The state code becomes the icon's image level in every branch.
            sharedIcon.setImageLevel(state);

            var statusText = DeviceTypeRegistry.forCode(device.type).getStatusText(context, status);

            statusView.setText(statusText == null ? device.deviceId : statusText);
            // Returns false only for state 1. `convert` ignores the result.
            if (state == 0) {
                statusView.setTextColor(Color.parseColor("#E9A810"));
                return true;
            } else if (state == 2) {
                statusView.setTextColor(Color.parseColor("#9A9A9A"));
                return true;
            } else if (state == 1) {
                statusView.setTextColor(Color.parseColor("#00A5F0"));
                return false;
            } else {
                return true;
            }
        }
    }

    public final class SubDeviceCardBinder extends DeviceCardBinder {

        public SubDeviceCardBinder(MyBaseViewHolder holder, DeviceItem item) {
            super(holder, item);
        }

        @Override
        public boolean bindView() {
            // The base binding runs first, so the visibility decisions below override the one it
            // made for `layoutSubDev`.
            super.bindView();

            ConstraintLayout layoutSubDev = holder.getView(R.id.layoutSubDev);
            TextView subDevStatus = holder.getView(R.id.subDevStatus);
            // For state 0 the sub-device summary is hidden.
            if (state == 0) {
                layoutSubDev.setVisibility(View.GONE);
                return true;
            }

            // The summary is shown only when the status has `subdev_num1`. `total` picks the
            // plural form and fills the first argument, and `online` fills the second. For
            // example, total 3 and online 2 are passed as 3 and 2.
            if (status.has("subdev_num1")) {
                layoutSubDev.setVisibility(View.VISIBLE);

                int total = status.path("subdev_num1").asInt(0);
                int online = status.path("subdev_online").asInt(0);

                subDevStatus.setText(context.getResources().getQuantityString(
                        R.plurals.text_total_and_online_device, total, total, online));
            } else {
                layoutSubDev.setVisibility(View.GONE);
            }

            // Only states 1 and 2 set a colour here. Any other state keeps the previous colour.
            if (state == 1) {
                subDevStatus.setTextColor(Color.parseColor("#31B276"));
            } else if (state == 2) {
                subDevStatus.setTextColor(Color.parseColor("#9A9A9A"));
            }

            return false;
        }
    }

    public final class RelayCardBinder extends DeviceCardBinder {

        public RelayCardBinder(MyBaseViewHolder holder, DeviceItem item) {
            super(holder, item);
        }

        @Override
        public boolean bindView() {
            super.bindView();

            if (state == 0) {
                return true;
            }

            // When `std_type` is 1, the colour follows `relay_on` and not the state. A missing
            // flag reads as false.
            var stdType = status.path("std_type").asInt(0);
            if (stdType == 1) {
                if (status.path("relay_on").asBoolean(false)) {
                    statusView.setTextColor(Color.parseColor("#00A5F0"));
                } else {
                    statusView.setTextColor(Color.parseColor("#9A9A9A"));
                }
            } else {
                if (state == 1) {
                    statusView.setTextColor(Color.parseColor("#00A5F0"));
                } else if (state == 2) {
                    statusView.setTextColor(Color.parseColor("#9A9A9A"));
                }
            }

            return false;
        }
    }

    /**
     * The only concrete row type. It wraps one `Device` and starts with an empty header.
     */
    public static final class DeviceItem extends SectionItem<Device> {

        public DeviceItem(Device device) {
            super(device);
        }
    }

    /**
     * `isHeader` is always false, so the library treats every row as an ordinary item. Section
     * titles are drawn inside the rows by `convert`.
     */
    public abstract static class SectionItem<T> implements SectionEntity {
        public T t;
        public String header;

        @Override
        public boolean isHeader() {
            return false;
        }

        /**
         * The argument is cast unchecked to `T`. The header starts empty, so no title shows until
         * a caller sets one.
         */
        public SectionItem(Object t) {
            this.t = (T) t;
            this.header = "";
        }
    }

    public static class MyBaseViewHolder extends BaseViewHolder {

        public MyBaseViewHolder(View view) {
            super(view);
        }
    }
}
