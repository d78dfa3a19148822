/*
 * Picks the row type for each device entry in SafetyRecyclerAdapter from the device kind alone.
 * The adapter's constructor maps each returned number to a layout.
 */
package com.fenmedex.app.adapter;

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.fenmedex.app.adapter.SafetyRecyclerAdapter.DeviceSectionItem;

import app.device.config.DeviceModel;
import app.device.config.SecurityDeviceType;

public final class DeviceTypeDelegate extends BaseMultiTypeDelegate<DeviceSectionItem> {
    @Override
    public final int getItemType(java.util.List<? extends DeviceSectionItem> data, int position) {
        DeviceSectionItem deviceSectionItem = data.get(position);
        // The payload is cast to DeviceModel, and only its deviceKind is compared.
        SecurityDeviceType kind = (((DeviceModel) deviceSectionItem.t).deviceKind);
        if (kind == SecurityDeviceType.SmartSwitch)
            return 1;
        if (kind == SecurityDeviceType.SmartSocket)
            return 2;

        // Any other kind gives 0, including a null deviceKind, since both == comparisons are then
        // false.
        return 0;
    }
}
