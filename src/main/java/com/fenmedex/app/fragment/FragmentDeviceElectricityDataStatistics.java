/*
 * Builds a screen that shows a device's electricity statistics as a tab strip above a nested
 * navigation host. onCreateView inflates the layout and wraps its root and tab layout in a
 * TabLayoutBinding. onViewCreated does the rest in order. It subscribes to tab selection events,
 * reads the device from the arguments, points the nested NavController at its graph, and then adds
 * three tabs. Tab selections go to a CallbackDispatcher through an AutoDispose subscription that
 * ends when the fragment is destroyed.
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
import com.fenmedex.app.adapter.Device;

import app.device.ui.BaseFragment;
import app.binding.TabLayoutBinding;
import app.device.callback.CallbackDispatcher;
import io.reactivex.rxjava3.core.Observable;
import com.jakewharton.rxbinding4.material.RxTabLayout;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;

public class FragmentDeviceElectricityDataStatistics extends BaseFragment {

    public static final int DEFAULT_TAB = 0;

    public NavController navController;

    public TabLayoutBinding binding;

    public Device device;

    /**
     * Attaches the bundle as the fragment's arguments. onViewCreated later reads a Parcelable
     * under "device" from it, so without that key the device field stays null.
     */
    public static FragmentDeviceElectricityDataStatistics newInstance(Bundle args) {
        FragmentDeviceElectricityDataStatistics fragment = new FragmentDeviceElectricityDataStatistics();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.fenmedex.oure.R.layout.fragment_device_electricity_data_statistics,
                container, false);
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, com.fenmedex.oure.R.id.tab_Layout);
        // Fails at inflation time with the resource name of the tab view rather than failing later
        // on a null binding field.
        if (tabLayout == null) {
            String resourceName = view.getResources().getResourceName(com.fenmedex.oure.R.id.tab_Layout);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new TabLayoutBinding((LinearLayout) view, tabLayout, 0);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The subscription is made before any tab exists. Because of that, selecting the first tab
        // while adding it also emits an event to the dispatcher, and bindUntilDestroy ends the
        // stream on destroy.
        Observable tabObservable = RxTabLayout.selectionEvents(binding.tabLayout);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(tabObservable)).subscribe(new CallbackDispatcher(this, 26), listener.ResultConsumer.printStackTraceMain);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Only assigned when arguments exist, so device may be null for the rest of the
            // fragment's life.
            device = arguments.getParcelable("device");
        }

        // findNavController throws if the fragment_container view has no NavController attached.
        // The layout must therefore host a navigation host there.
        navController = androidx.navigation.Navigation.findNavController(binding.getRoot().findViewById(com.fenmedex.oure.R.id.fragment_container));
        navController.setGraph(com.fenmedex.oure.R.navigation.data_electricity_navigation, null);

        // Tab order is month, year, multi-year at positions 0, 1 and 2. Only the month tab is
        // added with selected=true.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(com.fenmedex.oure.R.string.label_month_view)), true);
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(com.fenmedex.oure.R.string.label_year_view)), false);
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(com.fenmedex.oure.R.string.label_years_view)), false);
    }

    /**
     * Adds no behaviour beyond the base class.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
