/*
 * Shows thermostat statistics in one fragment container, switched by a two-button radio group.
 * onCreate builds the binding, registers this activity as the group's listener and checks the
 * first radio. onCheckedChanged then maps the checked view ID to 0 or 1, and
 * showStatisticsFragment swaps in either the electricity fragment or the fan runtime fragment. The
 * device parcelable read from the launching intent is shared by both fragments and by the options
 * menu, which opens the fan constant screen for the same device.
 */
package com.fenmedex.app.device.thermostat.t5;

import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.binding.RadioGroupBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.fragment.FragmentDeviceElectricityDataStatistics;
import com.fenmedex.app.fragment.FragmentDeviceThermostatFanRuntimeDataStatistics;
import com.fenmedex.oure.R;

public class ActivityDeviceThermostatEnergyDataStatistics extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    public RadioGroupBinding binding;
    public Device device;

    /**
     * Maps index 0 to the electricity fragment and 1 to the fan runtime fragment, each given the
     * device under "device". Any other index builds nothing and leaves the current fragment in
     * place.
     */
    public final void showStatisticsFragment(int checkedId) {
        Fragment[] fragment = new Fragment[1];
        Bundle bundle = new Bundle();
        bundle.putParcelable("device", device);
        switch (checkedId) {
            case 0:
                Intent intent = getIntent();
                // The heat and cool flags are forwarded from the launching intent and default to
                // false when the caller did not set them.
                bundle.putBoolean("e_show_hot", intent.getBooleanExtra("e_show_hot", false));
                bundle.putBoolean("e_show_cool", intent.getBooleanExtra("e_show_cool", false));
                fragment[0] = FragmentDeviceElectricityDataStatistics.newInstance(bundle);
                break;
            case 1:
                // The fan runtime fragment gets a visibility flag, a localized label and a color
                // for each of the low, medium and high speeds.
                bundle.putBoolean("show_low", true);
                bundle.putString("low_title", getString(R.string.low_speed));
                bundle.putInt("low_color", Color.parseColor("#2DFF6C"));
                bundle.putBoolean("show_mid", true);
                bundle.putString("mid_title", getString(R.string.intermediate_speed));
                bundle.putInt("mid_color", Color.parseColor("#00A5F0"));
                bundle.putBoolean("show_high", true);
                bundle.putString("high_title", getString(R.string.text_high_speed));
                bundle.putInt("high_color", Color.parseColor("#FF406D"));
                fragment[0] = new FragmentDeviceThermostatFanRuntimeDataStatistics();
                fragment[0].setArguments(bundle);
                break;
            default:
                fragment[0] = null;
        }
        if (fragment[0] != null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            // replace removes whatever fragment the container held, so switching radios keeps only
            // one statistics view attached.
            fragmentTransaction.replace(R.id.fragment_container, fragment[0], null);
            fragmentTransaction.commit();
        }
    }

    @Override
    public final boolean showTitle() {
        return false;
    }

    @Override
    public final void onToolbarReady() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.theme_color_primary));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_thermostat_energy_data_statistics, null, false);
        // Each lookup first stores its view ID in missingId, so the first absent view is the one
        // named in the exception thrown at the end.
        int missingId = R.id.fragment_container;
        if ((FrameLayout) ViewBindings.findChildViewById(view, R.id.fragment_container) != null) {
            missingId = R.id.radio_energy;
            RadioButton radioEnergy = (RadioButton) ViewBindings.findChildViewById(view, R.id.radio_energy);
            if (radioEnergy != null) {
                missingId = R.id.radio_group;
                RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(view, R.id.radio_group);
                if (radioGroup != null) {
                    missingId = R.id.radio_timer;
                    RadioButton radioTimer = (RadioButton) ViewBindings.findChildViewById(view, R.id.radio_timer);
                    if (radioTimer != null) {
                        missingId = R.id.toolbar;
                        if ((MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                            LinearLayout layout = (LinearLayout) view;
                            binding = new RadioGroupBinding(layout, radioEnergy, radioGroup, radioTimer, 1);
                            setContentView(layout);
                            // The listener is registered before the first radio is checked, so
                            // that check runs through onCheckedChanged and loads a fragment at
                            // start.
                            binding.radioGroup.setOnCheckedChangeListener(this);

                            // device must be set before the check below, because
                            // showStatisticsFragment copies it into the fragment arguments.
                            device = getIntent().getParcelableExtra("device");

                            binding.firstRadio.setChecked(true);
                            return;
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the two known radio IDs trigger a swap; any other ID is ignored.
        if (checkedId == R.id.radio_energy) {
            showStatisticsFragment(0);
        } else if (checkedId == R.id.radio_timer) {
            showStatisticsFragment(1);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated before calling super, and returning true keeps it displayed.
        getMenuInflater().inflate(R.menu.menu_thermostat_fan_constant, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Opens the fan constant screen with the same device; every item, including this one, is
        // still passed on to super.
        if (item.getItemId() == R.id.fan_constant) {
            Intent intent = new Intent(this, ActivityDeviceThermostatKP01C1510FanConstant.class);
            intent.putExtra("device", device);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

}
