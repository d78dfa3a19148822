/*
 * Switches the picker dialog between its two lists when a tab is selected. It uses the Integer tag
 * each tab was given (1 or 2) and scrolls the newly shown list to the activity's remembered
 * province or city index. Reselect and unselect events are ignored.
 */
package app.infrared.remote;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import app.binding.PickerBinding;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStbChoseOperator;

public final class TabSelectListener implements TabLayout.OnTabSelectedListener {

    public final ActivityDeviceInfraredStbChoseOperator activity;
    public final PickerBinding binding;

    public TabSelectListener(ActivityDeviceInfraredStbChoseOperator activity, PickerBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // The tag is unboxed to int, so a tab without a tag would throw; tags other than 1 or 2
        // change nothing.
        switch ((int) tab.getTag()) {
            // Tag 1 shows the list in binding.buttonSend, hides the other list, and scrolls to
            // operatorIndex unless it is -1.
            case 1:
                ((RecyclerView) binding.buttonSend).setVisibility(View.VISIBLE);
                ((RecyclerView) binding.contentView).setVisibility(View.GONE);
                //存在具体
                if (activity.operatorIndex != -1) {
                    ((RecyclerView) binding.buttonSend).scrollToPosition(activity.operatorIndex);
                }
                break;
            // Tag 2 does the same for binding.contentView and cityIndex.
            case 2:
                ((RecyclerView) binding.buttonSend).setVisibility(View.GONE);
                ((RecyclerView) binding.contentView).setVisibility(View.VISIBLE);
                //存在具体
                if (activity.cityIndex != -1) {
                    ((RecyclerView) binding.contentView).scrollToPosition(activity.cityIndex);
                }
                break;
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {

    }
}
