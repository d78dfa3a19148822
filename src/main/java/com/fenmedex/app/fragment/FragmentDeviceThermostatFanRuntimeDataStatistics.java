/*
 * Sets up the fan runtime statistics screen as a tab strip over a nested navigation host. Unlike
 * the electricity screen, tab changes reach a TimeRangeTabListener that is given the NavController
 * directly, and no arguments are read. onCreateView must run first because onViewCreated uses the
 * binding it creates.
 */
package com.fenmedex.app.fragment;

import androidx.viewbinding.ViewBindings;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.navigation.NavController;

import com.google.android.material.tabs.TabLayout;

import app.device.ui.BaseFragment;
import app.binding.TabLayoutBinding;

public class FragmentDeviceThermostatFanRuntimeDataStatistics extends BaseFragment {

    public TabLayoutBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.fenmedex.oure.R.layout.fragment_device_thermostat_fan_runtime_data_statistics,
                container, false);
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, com.fenmedex.oure.R.id.tab_layout);
        // Stops with the missing view's resource name if the layout lacks the tab layout.
        if (tabLayout == null) {
            String resourceName = view.getResources().getResourceName(com.fenmedex.oure.R.id.tab_layout);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new TabLayoutBinding((LinearLayout) view, tabLayout, 1);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The NavController is a local variable, so after this method only the tab listener keeps
        // a reference to it.
        NavController navController = androidx.navigation.Navigation.findNavController(binding.getRoot().findViewById(com.fenmedex.oure.R.id.fragment_container));
        navController.setGraph(com.fenmedex.oure.R.navigation.data_runtime_navigation, null);

        // The listener is registered before the tabs are added. Selecting the month tab while
        // adding it is therefore also delivered to the listener.
        binding.tabLayout.addOnTabSelectedListener(new TimeRangeTabListener(this, navController));

        // The month tab is added selected at position 0, followed by the year and multi-year tabs.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(com.fenmedex.oure.R.string.label_month_view)), true);
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(com.fenmedex.oure.R.string.label_year_view)), false);
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(com.fenmedex.oure.R.string.label_years_view)), false);
    }
}
