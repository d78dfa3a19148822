/*
 * Switches the runtime statistics between time ranges when a tab is selected, navigating with the
 * given NavController and passing on the statistics fragment's own arguments. Reselecting or
 * leaving a tab does nothing.
 */
package com.fenmedex.app.fragment;

import android.os.Bundle;

import androidx.navigation.NavController;

import com.google.android.material.tabs.TabLayout;
import com.fenmedex.oure.R;

public final class TimeRangeTabListener implements TabLayout.OnTabSelectedListener {
    public final FragmentDeviceThermostatFanRuntimeDataStatistics statistics;
    public final NavController controller;

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // The same Bundle, which may be null, is forwarded to whichever destination is chosen.
        Bundle bundle = statistics.getArguments();
        // Position 0 opens the month destination, 1 the year destination and 2 the multi-year
        // destination; any other position leaves the current destination in place.
        if (position != 0) {
            if (position != 1) {
                if (position == 2) {
                    controller.navigate(R.id.fragment_run_time_years, bundle);
                }
            } else {
                controller.navigate(R.id.fragment_run_time_year, bundle);
            }
        } else {
            controller.navigate(R.id.fragment_run_time_month, bundle);
        }
    }

    public TimeRangeTabListener(FragmentDeviceThermostatFanRuntimeDataStatistics fragmentDeviceThermostatFanRuntimeDataStatistics, NavController navController) {
        this.statistics = fragmentDeviceThermostatFanRuntimeDataStatistics;
        this.controller = navController;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {

    }
}
