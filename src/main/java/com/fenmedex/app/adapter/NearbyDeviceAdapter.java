/*
 * Lists nearby devices. Each row shows "name[id]", a status text coloured by a state code, and an
 * add button. Statuses live in one shared JSON node keyed by device id. A new binder is created
 * for every bind. It looks up the device's status, gets a state code and status text from the
 * device's type handler in `DeviceTypeRegistry`, and sets the texts and colours. Devices with type
 * code 85 use a gateway binder that can recolour by relay fields. Clicks on the add button go
 * through the library's item-child click path.
 */
package com.fenmedex.app.adapter;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.oure.R;

import app.device.type.DeviceTypeRegistry;

import app.json.JsonUtils;

import java.util.List;

public class NearbyDeviceAdapter extends BaseQuickAdapter<Device, NearbyDeviceAdapter.MyBaseViewHolder> {

    public final Context context;
    /**
     * Status objects keyed by device id. It starts as a null node, so lookups miss and status
     * reads fall back to their defaults.
     */
    public JsonNode statuses;

    public NearbyDeviceAdapter(Context context) {
        super(R.layout.view_recycler_item_nearby_device, null);
        this.context = context;
        this.statuses = JsonUtils.nullNode();
    }

    @Override
    public void convert(MyBaseViewHolder baseViewHolder, Device device) {
        // The binder is created on every bind and keeps nothing once `bindView` returns. Its
        // return value is ignored here.
        if (device.type == 85) {
            new GatewayDeviceBinder(baseViewHolder, device).bindView();
        } else {
            new DeviceBinder(baseViewHolder, device).bindView();
        }
    }

    /**
     * Scans for the first device with this id and removes that one row. If nothing matches,
     * nothing changes. Each listed device needs a non-null `deviceId`, since `equals` is called on
     * it.
     */
    public final void removeDevice(String deviceId) {
        List<Device> devices = getData();

        int index = -1;
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).deviceId.equals(deviceId)) {
                index = i;
                break;
            }
        }

        if (index < 0) {
            return;
        }

        remove(index);
    }


    public static class BaseBinder {

        public final MyBaseViewHolder holder;
        public final Device device;

        public BaseBinder(MyBaseViewHolder holder, Device device) {
            this.holder = holder;
            this.device = device;
        }
    }


    /**
     * An inner class, so it can read the adapter's `statuses`, `context` and click dispatch.
     */
    public class DeviceBinder extends BaseBinder {

        public final TextView statusView;
        public final JsonNode status;
        public final int state;

        public DeviceBinder(MyBaseViewHolder holder, Device device) {
            super(holder, device);

            // A device missing from `statuses` gets a missing node, so its status fields read as
            // defaults.
            JsonNode node = statuses.path(device.deviceId);
            status = node == null ? JsonUtils.nullNode() : node;
            // The state code drives the colours below. Codes 0, 1 and 2 have their own colours.
            state = DeviceTypeRegistry.forCode(device.type).getStatusCode(status);

            statusView = holder.getView(R.id.text_status);
        }

        //绘制设备卡片并根据状态设置文字颜色
        public boolean bindView() {

            // For example, name "Hall" with id "42" is shown as "Hall[42]".
            holder.setText(R.id.text_name, String.format("%s[%s]", device.name, device.deviceId));
            // The position is read when the click happens, not at bind time, so it stays right
            // after rows move. The header count is subtracted to get the data index.
            holder.getView(R.id.button_add).setOnClickListener(v -> setOnItemChildClick(v, holder.getBindingAdapterPosition() - getHeaderLayoutCount()));

            {
                var statusText = DeviceTypeRegistry.forCode(device.type).getStatusText(context, status);
                // Falls back to the device id when the type handler gives no status text.
                statusView.setText(statusText == null ? device.deviceId : statusText);
                // Returns false only for state 1.
                if (state == 0) {
                    statusView.setTextColor(ContextCompat.getColor(context, R.color.text_color_normal));
                    return true;
                } else if (state == 1) {
                    statusView.setTextColor(Color.parseColor("#94b547"));
                    return false;
                } else if (state == 2) {
                    statusView.setTextColor(Color.parseColor("#a1a1a1"));
                    return true;
                } else {
                    // Any other state keeps the text colour the view already had.
                    return true;
                }
            }
        }
    }

    public final class GatewayDeviceBinder extends DeviceBinder {

        public GatewayDeviceBinder(MyBaseViewHolder holder, Device device) {
            super(holder, device);
        }

        @Override
        public boolean bindView() {
            // The base binding sets the texts and default colours first, and this override only
            // recolours the status.
            super.bindView();

            // For state 0 the base colour stays and the method returns true.
            if (state == 0) {
                return true;
            }

            // When `std_type` is 1, the colour follows `relay_on` and not the state. A missing
            // `relay_on` reads as false and gives the second colour.
            var stdType = status.path("std_type").asInt(0);
            if (stdType == 1) {
                if (status.path("relay_on").asBoolean(false)) {
                    statusView.setTextColor(Color.parseColor("#94b547"));
                } else {
                    statusView.setTextColor(Color.parseColor("#a1a1a1"));
                }
            } else {
                if (state == 1) {
                    statusView.setTextColor(Color.parseColor("#94b547"));
                } else if (state == 2) {
                    statusView.setTextColor(Color.parseColor("#a1a1a1"));
                }
            }

            // Returns false for every state other than 0, including states the base returns true
            // for.
            return false;
        }

    }


    public static class MyBaseViewHolder extends BaseViewHolder {

        public MyBaseViewHolder(View view) {
            super(view);
        }
    }
}
