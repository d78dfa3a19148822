/*
 * Hosts a statistics screen: a tab strip with month, year and multi-year tabs above a container
 * whose child fragment is swapped per tab. onCreateView builds the binding that onViewCreated then
 * reads. onViewCreated takes the device from the arguments, adds the tabs and attaches
 * TabSelectListener. Each tab loads its child through showFragment, which hands the same device to
 * the new child.
 */
package app.device.ui2;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBindings;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.fragment.HeatAndRunTimeMonthFragment;
import com.fenmedex.oure.R;

import app.device.ui.BaseFragment;

public class EnergyStatisticsFragment extends BaseFragment {

    // Read by the chart2 dialog listeners as a static-initialisation trigger.
    public static final int TYPE_NONE = 0;

    private static final int FRAGMENT_CONTAINER_ID = R.id.fragment_container;

    public app.binding.ChartBinding binding;

    public Device device;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the framework does not call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_help, menu);
        // The help item is inflated but kept hidden, so no help action appears here.
        menu.findItem(R.id.help).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_kp1c1800_energy_data_statistics, container, false);
        // missingId always holds the ID being checked next, so the exception below names the first
        // required view that is absent.
        int missingId = R.id.fragment_container;
        FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fragment_container);
        if (fragmentContainer != null) {
            missingId = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.tab_layout);
            if (tabLayout != null) {
                // Storing the binding here is a precondition for onViewCreated, which reads the
                // tab layout through binding.secondView.
                return (binding = new app.binding.ChartBinding((LinearLayout) view, fragmentContainer, tabLayout, 9)).getRoot();
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            device = getArguments().getParcelable("device");
        }

        TabLayout tabLayout = (TabLayout) binding.secondView;
        TabLayout.Tab monthTab = tabLayout.newTab();
        monthTab.setText(getString(R.string.label_month_view));
        // The month tab is added already selected, before the listener is attached, so no
        // selection event fires for it; the explicit showFragment call below fills the container
        // for that first tab.
        tabLayout.addTab(monthTab, true);
        TabLayout.Tab yearTab = tabLayout.newTab();
        yearTab.setText(getString(R.string.label_year_view));
        tabLayout.addTab(yearTab, false);
        TabLayout.Tab yearsTab = tabLayout.newTab();
        yearsTab.setText(getString(R.string.label_years_view));
        tabLayout.addTab(yearsTab, false);

        tabLayout.addOnTabSelectedListener(new TabSelectListener(this));

        showFragment(HeatAndRunTimeMonthFragment.class);

    }

    /**
     * Replaces the container's child with a new instance of the given class, created by the child
     * fragment manager with a fresh Bundle holding the device, which is null if this fragment had
     * no arguments; commit schedules the change rather than running it at once.
     */
    public void showFragment(Class<? extends Fragment> fragmentClass) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        Bundle arguments = new Bundle();
        arguments.putParcelable("device", device);

        fragmentTransaction.replace(FRAGMENT_CONTAINER_ID, fragmentClass, arguments, null);
        fragmentTransaction.commit();
    }


}
