/*
 * Shows a device's energy statistics as one of two fragments inside a container, switched by a
 * radio group. onCreate inflates the layout, checks that five child views exist, builds the
 * binding and attaches a checked-change listener to the group. It then reads the device from the
 * intent extra "device" and checks secondRadio. showFragment packs that device into a fresh bundle
 * and replaces whatever fragment the container holds.
 */
package com.fenmedex.app.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.fragment.FragmentDeviceElectricityDataStatistics;
import com.fenmedex.app.fragment.PowerStatisticsFragment;
import com.fenmedex.oure.R;

import app.device.listener2.RadioCheckListener;
import app.binding.RadioGroupBinding;
import views.ViewFinder;

public class ActivityDeviceEnergyDataStatistics extends BaseActivity {
    public static final int DEFAULT_TAB = 0;
    public RadioGroupBinding binding;
    public Device device;

    /**
     * Index 0 builds PowerStatisticsFragment and sets the bundle as its arguments, and index 1
     * goes through FragmentDeviceElectricityDataStatistics.newInstance. Any other index leaves
     * fragment null, so no transaction runs and the current fragment stays.
     */
    public final void showFragment(int index){

        Bundle bundle = new Bundle();
        // device is null when the intent carried no "device" extra or when this runs before
        // onCreate has read it.
        bundle.putParcelable("device", device);

        Fragment fragment = null;
        switch (index){
            case 0:
                fragment = new PowerStatisticsFragment();
                fragment.setArguments(bundle);
                break;
            case 1:
                fragment = FragmentDeviceElectricityDataStatistics.newInstance(bundle);
                break;
        }

        if (fragment != null){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace removes any fragment already in fragment_container, so only one statistics
            // fragment is attached at a time; commit schedules the change rather than running it
            // at once.
            fragmentTransaction.replace(R.id.fragment_container,fragment,null);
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

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_energy_data_statistics, null, false);
        // missingId is moved forward before each lookup, so when one returns null the exception
        // below names the first absent view; for example, a layout without radio_group reports
        // radio_group.
        int missingId = R.id.fragment_container;
        if (ViewFinder.findChildViewById(view, R.id.fragment_container) != null) {
            missingId = R.id.radio_electric;
            RadioButton radioElectric = (RadioButton) ViewFinder.findChildViewById(view, R.id.radio_electric);
            if (radioElectric != null) {
                missingId = R.id.radio_group;
                RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildViewById(view, R.id.radio_group);
                if (radioGroup != null) {
                    missingId = R.id.radio_power;
                    RadioButton radioPower = (RadioButton) ViewFinder.findChildViewById(view, R.id.radio_power);
                    if (radioPower != null) {
                        missingId = R.id.toolbar;
                        if (ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                            // The layout root must be a LinearLayout, or this cast throws
                            // ClassCastException.
                            LinearLayout root = (LinearLayout) view;
                            binding = new RadioGroupBinding(root, radioElectric, radioGroup, radioPower, 0);
                            setContentView(root);

                            //用户的选择，选中选择对应的fragment
                            binding.radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this, 0));

                            device = getIntent().getParcelableExtra("device");

                            // device is already set by the line above, so any fragment that
                            // showFragment builds from here on carries it in its bundle; one built
                            // earlier would get a null device.
                            binding.secondRadio.setChecked(true);
                            return;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
