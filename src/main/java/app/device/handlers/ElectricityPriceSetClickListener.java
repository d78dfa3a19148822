/*
 * Drives a three-level region picker where one list and one tab bar step from province to city to
 * area. The selected tab decides what a clicked row means: on tab 0 it picks a province from
 * regionTree and loads its children's names as cities, on tab 1 it picks a city from those
 * children and loads its areas, and on tab 2 it marks the area. Each step renames the tabs,
 * records the chosen index on the activity, resets deeper choices to -1 and puts the next list
 * into the shared adapter.
 */
package app.device.handlers;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceSet;
import com.fenmedex.oure.R;

import app.binding.PriceSetDateBinding;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 设备设置 - 电价设置
 */
public final class ElectricityPriceSetClickListener implements com.chad.library.adapter.base.listener.OnItemClickListener {

    public final ActivityDeviceElectricityPriceSet activity;
    public final PriceSetDateBinding binding;
    public final ArrayList provinceNames;
    /**
     * Rows must line up with provinceNames, since one position indexes both; each row holds a name
     * and a children array, and each child has the same shape.
     */
    public final ArrayNode regionTree;
    public final ArrayList cityNames;
    public final ArrayList areaNames;
    public final ActivityDeviceElectricityPriceSet.ChoiceAdapter adapter;

    public ElectricityPriceSetClickListener(ActivityDeviceElectricityPriceSet activity, PriceSetDateBinding binding, ArrayList provinceNames, ArrayNode regionTree, ArrayList cityNames, ArrayList areaNames, ActivityDeviceElectricityPriceSet.ChoiceAdapter adapter) {
        this.activity = activity;
        this.binding = binding;
        this.provinceNames = provinceNames;
        this.regionTree = regionTree;
        this.cityNames = cityNames;
        this.areaNames = areaNames;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View t, int position) {
        TabLayout tabLayout = (TabLayout) binding.datePickerStart;
        // Tabs 0 to 2 must exist, since requireNonNull throws NullPointerException otherwise; any
        // other selected position does nothing.
        switch (tabLayout.getSelectedTabPosition()) {
            case 0:
                activity.selectedMode = position;
                activity.selectedTab = -1;
                activity.selectedStep = -1;

                String province = ((String) provinceNames.get(position));
                // A province without children gives a missing node of size 0, leaving the city
                // list empty; a missing name reads as an empty string.
                activity.config = regionTree.path(position).path("children");
                cityNames.clear();
                areaNames.clear();
                for (int i = 0; i < activity.config.size(); i++) {
                    cityNames.add(activity.config.path(i).path("name").asText(""));
                }
                Objects.requireNonNull(tabLayout.getTabAt(0)).setText(province);
                Objects.requireNonNull(tabLayout.getTabAt(1)).setText(R.string.text_city).select();
                Objects.requireNonNull(tabLayout.getTabAt(2)).setText(R.string.text_area);
                adapter.setNewData(cityNames);
                break;
            case 1:
                activity.selectedTab = position;
                activity.selectedStep = -1;

                // The city name comes from the adapter's current rows, which tab 0 set to
                // cityNames, and its areas come from activity.config at the same position.
                String city = ((String) adapter.getData().get(position));
                areaNames.clear();
                JsonNode areaJson = activity.config.path(position).path("children");
                for (int i = 0; i < areaJson.size(); i++) {
                    areaNames.add(areaJson.path(i).path("name").asText(""));
                }
                Objects.requireNonNull(tabLayout.getTabAt(1)).setText(city);
                Objects.requireNonNull(tabLayout.getTabAt(2)).setText(R.string.text_area).select();
                adapter.setNewData(areaNames);
                break;
            case 2:
                activity.selectedStep = position;
                // Only this step highlights a row; the list is not replaced, so
                // notifyDataSetChanged redraws it with the new selection.
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();

                String area = ((String) adapter.getData().get(position));
                Objects.requireNonNull(tabLayout.getTabAt(2)).setText(area);
                break;
        }
    }

}
