/*
 * Shows a thermostat device's recorded data as charts in three tabs. onCreate inflates the layout,
 * checks that the three required views exist, builds the binding and adds the tabs. Selecting or
 * reselecting a tab calls showTabFragment, which creates a new chart fragment for that tab
 * position, hands it the activity's device in its arguments and swaps it into the fragment
 * container.
 */
package com.fenmedex.app.device.thermostat.kp01c1630;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBindings;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.app.fragment.ThermostatMonthChartFragment;
import com.fenmedex.app.fragment.ThermostatYearChartFragment;
import com.fenmedex.app.fragment.YearChartFragment;
import com.fenmedex.oure.R;

import app.binding.RadioDialogBinding;

public class ActivityDeviceThermostatKP01C1630HeatTimerData extends AbstractDeviceActivity
        implements TabLayout.OnTabSelectedListener {

    public RadioDialogBinding binding;

    @Override
    public final void onToolbarReady() {
        // 设置状态栏颜色
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and up, the light status bar flag asks for dark status icons and the bar
            // is made fully transparent (color 0); setSystemUiVisibility replaces the decor view's
            // earlier flags rather than adding to them.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(0);
        } else {
            // Older releases cannot draw dark status icons, so a half-translucent color from
            // resources is used instead.
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    public final void showTabFragment(int p) {
        // Without a device no chart fragment could be given its data, so whatever fragment is
        // already shown stays in place.
        if (device == null) {
            return;
        }
        Bundle b = new Bundle();
        b.putParcelable("device", device);

        Fragment currentFragment = null;

        // Positions follow the tab order set in onCreate: 0 is the month chart, 1 is
        // YearChartFragment and 2 is ThermostatYearChartFragment; any other position leaves
        // currentFragment null and nothing is replaced.
        switch (p) {
            case 0:
                currentFragment = new ThermostatMonthChartFragment();
                currentFragment.setArguments(b);
                break;
            case 1:
                currentFragment = new YearChartFragment();
                currentFragment.setArguments(b);
                break;
            case 2:
                currentFragment = new ThermostatYearChartFragment();
                currentFragment.setArguments(b);
                break;
            default:
                break;
        }
        if (currentFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace removes whatever fragment the container holds, so only one chart is ever in
            // it; the commit is queued and does not run at once.
            fragmentTransaction.replace(R.id.fragment_container, currentFragment, null);
            fragmentTransaction.commit();
        }
    }


    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        // Reselecting the current tab rebuilds its fragment, so the chart starts again from fresh
        // arguments.
        showTabFragment(tab.getPosition());
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {}

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        showTabFragment(tab.getPosition());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_thermostat_kp01c1630_heat_timer_data, null, false);
        // 记录当前查找的控件ID，用于缺失时报错
        int missingId = R.id.fragment_container;
        // Each lookup first stores its id in missingId, so if a view is absent the exception at
        // the end names the first one that was missing.
        LinearLayout fragmentContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.fragment_container);
        if (fragmentContainer != null) {
            missingId = R.id.tab_Layout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.tab_Layout);
            if (tabLayout != null) {
                missingId = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                if (toolbar != null) {
                    binding = new RadioDialogBinding((LinearLayout) view, fragmentContainer, tabLayout, toolbar, 4);
                    setContentView(binding.getRoot());

                    // secondView is cast to TabLayout, so the binding must hold the tab layout in
                    // that slot.
                    TabLayout tabs = (TabLayout) binding.secondView;
                    // The listener is added before the tabs so that addTab(monthTab, true) fires
                    // onTabSelected and shows the month chart at startup; adding tabs first would
                    // leave the container empty until the user taps a tab.
                    tabs.addOnTabSelectedListener(this);

                    TabLayout.Tab monthTab = tabs.newTab();
                    monthTab.setText(getString(R.string.label_month_view));
                    tabs.addTab(monthTab, true);

                    TabLayout.Tab yearTab = tabs.newTab();
                    yearTab.setText(getString(R.string.label_year_view));
                    tabs.addTab(yearTab, false);

                    TabLayout.Tab yearsTab = tabs.newTab();
                    yearsTab.setText(getString(R.string.label_years_view));
                    tabs.addTab(yearsTab, false);
                    return;
                }
            }
        }
        // This line is reached only when a lookup returned null; getResourceName turns the last
        // stored id into its full resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
