package com.fenmedex.app.adapter;

import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.fenmedex.app.adapter.SafetyRecyclerAdapter.DeviceSectionItem;

import app.device.config.DeviceModel;
import app.device.config.SafetyDeviceType;

/**
 * Picks the layout key for each row; the keys must match those registered in the
 * SafetyRecyclerAdapter constructor.
 */
public final class DeviceTypeDelegate extends MultiTypeDelegate<DeviceSectionItem> {
    @Override
    public final int getItemType(DeviceSectionItem deviceSectionItem) {
        // Only the device kind decides the layout, never the status or level.
        SafetyDeviceType kind = (((DeviceModel) deviceSectionItem.t).deviceKind);
        if (kind == SafetyDeviceType.SmartSwitch)
            return 1;
        if (kind == SafetyDeviceType.SmartSocket)
            return 2;

        // Every kind other than SmartSwitch and SmartSocket uses the simple layout.
        return 0;
    }
}
