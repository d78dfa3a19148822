/*
 * Filters the device-series list as the search text changes. An empty query reloads the full
 * series. Otherwise the categories that contain a matching device type are sorted by groupOrder
 * and shown, with the keyword stored on the adapter.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;

import com.fenmedex.oure.R;

import java.util.Comparator;
import java.util.Arrays;
import java.util.stream.Collectors;

import java.util.List;

import app.callback.ScheduleComparators;
import app.device.config.DeviceCategory;
import app.ui.widget.ToastUtil;

public final class DeviceTypeSearchListener implements SearchView.OnQueryTextListener {

    public final ConfigDeviceSelectDeviceTypeActivity activity;

    public DeviceTypeSearchListener(ConfigDeviceSelectDeviceTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        if (TextUtils.isEmpty(newText)) {
            activity.loadSeries();
        } else {
            // Upper-casing the query is what makes matching ignore case, since
            // DeviceTypeKeywordPredicate upper-cases only titles and models.
            String keyword = newText.toUpperCase();
            List<DeviceCategory> deviceGroups = Arrays.stream(DeviceCategory.values()).filter(new DeviceTypeKeywordPredicate(keyword, 0)).sorted(Comparator
                    .comparingInt(ScheduleComparators.groupOrder)).collect(Collectors.toList());
            // When nothing matches, only a toast is shown and the list keeps whatever it showed
            // before.
            if (deviceGroups.size() < 1) {
                ToastUtil.show(activity, activity.getString(R.string.text_no_devices_found));
            } else {
                activity.seriesAdapter.setNewData(deviceGroups);
                activity.seriesAdapter.filterKeyword = keyword;
                // The keyword is set before the refresh, so rebound rows can read it.
                activity.seriesAdapter.notifyItemRangeChanged(0, activity.seriesAdapter.getData().size());
            }
        }
        // Returning false leaves SearchView's default handling in place.
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }
}
