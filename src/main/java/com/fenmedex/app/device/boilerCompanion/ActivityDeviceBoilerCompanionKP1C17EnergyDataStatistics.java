/*
 * Hosts the energy statistics charts for one device inside a navigation fragment. onCreate checks
 * the required views and builds the binding. It then reads the Parcelable "device" from the
 * Intent, loads the energy-data nav graph and gives the radio group a listener that holds the
 * device, NavController and Intent. Finally it opens the run-time destination with a Bundle. The
 * "is_show_only_heat_timer" extra decides whether the chart selector stays visible. Back closes
 * the whole activity.
 */
package com.fenmedex.app.device.boilerCompanion;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.boiler.EnergyStatisticsCheckedListener;


import views.ViewFinder;

import viewbinding.ActivityBinding;

public class ActivityDeviceBoilerCompanionKP1C17EnergyDataStatistics extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    public ActivityBinding binding;

    @Override
    public final void onToolbarReady() {
        // Unlike the other device screens here, the status bar gets the theme's primary colour and
        // no light-icon flag.
        getWindow().setStatusBarColor(getResources().getColor(R.color.theme_color_primary));
    }

    @Override
    public final boolean showTitle() {
        // Hides the base activity's title.
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_boiler_companion_kp1c17_energy_data_statistics, null, false);
        // 依次查找必需的子视图，缺失时抛出异常
        int missingId = R.id.radio_electric;
        // missingId tracks the view being looked up, so the NullPointerException at the end names
        // the first missing one.
        RadioButton radioElectric = (RadioButton) ViewFinder.findChildViewById(rootView, R.id.radio_electric);
        if (radioElectric != null) {
            missingId = R.id.radio_group;
            RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildViewById(rootView, R.id.radio_group);
            if (radioGroup != null) {
                missingId = R.id.radio_heat_time;
                RadioButton radioHeatTime = (RadioButton) ViewFinder.findChildViewById(rootView, R.id.radio_heat_time);
                if (radioHeatTime != null) {
                    missingId = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(rootView, R.id.toolbar);
                    if (toolbar != null) {
                        binding = new ActivityBinding((LinearLayout) rootView, radioElectric, radioGroup, radioHeatTime, toolbar, 8);
                        setContentView(binding.getRoot());
                        Intent intent = getIntent();
                        // The device is null when the caller sent no "device" extra. It is passed
                        // on as-is to the listener and the fragment bundle.
                        Device device = intent.getParcelableExtra("device");
                        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
                        if (navController == null) {
                            throw new IllegalStateException("Activity " + this
                                    + " does not have a NavController set on 2131363096");
                        }
                        // The graph must be set before navigate(), because a NavController with no
                        // graph cannot resolve fragment_run_time.
                        navController.setGraph(R.navigation.kp1c17_energy_data_navigation, null);
                        ((RadioGroup) binding.secondView).setOnCheckedChangeListener(new EnergyStatisticsCheckedListener(this, device, navController, intent));

                        // Arguments for the run-time chart fragment. The title follows "%s(h)", so
                        // a start-up-time string "S" becomes "S(h)".
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("device", device);
                        bundle.putBoolean("show_low", true);
                        bundle.putString("low_title", String.format("%s(h)", getString(R.string.text_start_up_time)));
                        bundle.putBoolean("show_low_total", true);
                        // In heat-timer-only mode the radio group is hidden and the title
                        // replaced, so the user cannot switch charts. Otherwise the heat-time
                        // button is checked after the group listener is attached, so that listener sees
                        // the check.
                        boolean isShowOnlyHeatTimer = intent.getBooleanExtra("is_show_only_heat_timer", false);
                        if (isShowOnlyHeatTimer) {
                            setTitle(R.string.text_heating_time);
                            ((RadioGroup) binding.secondView).setVisibility(View.GONE);
                        } else {
                            ((RadioButton) binding.thirdView).setChecked(true);
                        }
                        // The run-time destination is opened in both branches with the same
                        // bundle.
                        navController.navigate(R.id.fragment_run_time, bundle);
                        return;
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onBackPressed() {
        // Calls finish() directly, so Back closes the activity without popping fragments from the
        // NavController's stack.
        finish();
    }
}
