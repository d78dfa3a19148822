package util;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab helper of the statistics screens: adds a tab titled with a string resource to a TabLayout
 * (passed as the binding's View slot).
 */
public final class TabUtils {

    private TabUtils() {
    }

    public static void addTab(View tabLayout, int textRes, boolean setSelected) {
        TabLayout tabs = (TabLayout) tabLayout;
        tabs.addTab(tabs.newTab().setText(textRes), setSelected);
    }
}
