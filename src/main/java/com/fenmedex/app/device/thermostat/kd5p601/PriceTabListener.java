/*
 * Swaps the contents of one shared ChoiceAdapter when the price-setting screen changes tab. The
 * selected tab's Integer tag picks one of three lists, and the listener loads it, restores the
 * matching selection index stored on the activity (selectedMode, selectedTab or selectedStep), and
 * scrolls datePickerEnd to that row. Those indexes are read at each selection, so changes the
 * activity makes after this listener is built are used.
 */
package com.fenmedex.app.device.thermostat.kd5p601;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.binding.PriceSetDateBinding;

import java.util.ArrayList;

public final class PriceTabListener implements TabLayout.OnTabSelectedListener {

    public final ActivityDeviceElectricityPriceSet activity;
    public final ActivityDeviceElectricityPriceSet.ChoiceAdapter adapter;
    public final ArrayList modeItems;
    public final PriceSetDateBinding binding;
    public final ArrayList tabItems;
    public final ArrayList stepItems;


    public PriceTabListener(ActivityDeviceElectricityPriceSet activity, ActivityDeviceElectricityPriceSet.ChoiceAdapter adapter, ArrayList modeItems, PriceSetDateBinding binding, ArrayList tabItems, ArrayList stepItems) {
        this.activity = activity;
        this.adapter = adapter;
        this.modeItems = modeItems;
        this.binding = binding;
        this.tabItems = tabItems;
        this.stepItems = stepItems;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Every tab must carry an Integer tag, because the switch unboxes it. Tags other than 1, 2
        // and 3 leave the adapter unchanged.
        switch ((Integer) tab.getTag()) {
            case 1:
                this.adapter.setNewData(this.modeItems);
                ActivityDeviceElectricityPriceSet.ChoiceAdapter.setSelectedPosition(this.adapter, this.activity.selectedMode);
                // An index of -1 means nothing is selected, so scrolling is skipped; any other
                // index scrolls the list so the restored row is visible.
                if (this.activity.selectedMode != -1) {
                    ((RecyclerView) this.binding.datePickerEnd).scrollToPosition(this.activity.selectedMode);
                }
                break;
            case 2:
                this.adapter.setNewData(this.tabItems);
                ActivityDeviceElectricityPriceSet.ChoiceAdapter.setSelectedPosition(this.adapter, this.activity.selectedTab);
                if (this.activity.selectedTab != -1) {
                    ((RecyclerView) this.binding.datePickerEnd).scrollToPosition(this.activity.selectedTab);
                }
                break;
            case 3:
                this.adapter.setNewData(this.stepItems);
                ActivityDeviceElectricityPriceSet.ChoiceAdapter.setSelectedPosition(this.adapter, this.activity.selectedStep);
                if (this.activity.selectedStep != -1) {
                    ((RecyclerView) this.binding.datePickerEnd).scrollToPosition(this.activity.selectedStep);
                }
                break;
        }
    }
}
