/*
 * Shows environmental statistics for a device, with one tab per metric the intent marks as
 * supported and one fragment for the selected tab. onCreate checks four child views and reads the
 * device and the show_key extra. It registers the activity as the tab listener before adding tabs,
 * then adds them in the fixed order ch2o, tvoc, temp, co2, hum, each tagged with the key
 * showFragment expects. onTabSelected passes the tag to showFragment, which builds the matching
 * fragment and replaces the container's content. The first shown tab comes from show_key or,
 * without it, from index 0, and the tab strip is hidden when there is at most one tab.
 */
package com.fenmedex.app.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.fragment.Eco2StatisticsFragment;
import com.fenmedex.app.fragment.Ch2oDataStatisticsFragment;
import com.fenmedex.app.fragment.HumidityStatisticsFragment;
import com.fenmedex.app.fragment.TempStatisticsFragment;
import com.fenmedex.app.fragment.TvocStatisticsFragment;
import com.fenmedex.oure.R;

import viewbinding.ActivityBinding;
import views.ViewFinder;

public class ActivityDeviceEnvironmentalDataStatistics extends BaseActivity implements TabLayout.OnTabSelectedListener {

    public Device device;

    /**
     * type is a tab tag. Null or empty returns at once, and a string that matches no case leaves
     * fragment null, so nothing is replaced.
     */
    public final void showFragment(String type) {

        if (TextUtils.isEmpty(type)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("device", device);

        Fragment fragment = null;
        switch (type) {
            case "temp":
                // Each case copies its own per-metric intent flag, default false, into the one
                // shared show_data_introduction key, so every fragment reads the same key; e.g.
                // show_hum_data_introduction=true reaches HumidityStatisticsFragment as
                // show_data_introduction=true.
                bundle.putBoolean("show_data_introduction", getIntent().getBooleanExtra("show_temp_data_introduction", false));
                fragment = new TempStatisticsFragment();
                fragment.setArguments(bundle);
                break;
            case "hum":
                bundle.putBoolean("show_data_introduction", getIntent().getBooleanExtra("show_hum_data_introduction", false));
                fragment = new HumidityStatisticsFragment();
                fragment.setArguments(bundle);
                break;
            case "co2":
                bundle.putBoolean("show_data_introduction", getIntent().getBooleanExtra("show_co2_data_introduction", false));
                fragment = new Eco2StatisticsFragment();
                fragment.setArguments(bundle);
                break;
            case "ch2o":
                bundle.putBoolean("show_data_introduction", getIntent().getBooleanExtra("show_ch2o_data_introduction", false));
                fragment = new Ch2oDataStatisticsFragment();
                fragment.setArguments(bundle);
                break;
            case "tvoc":
                bundle.putBoolean("show_data_introduction", getIntent().getBooleanExtra("show_tvoc_data_introduction", false));
                fragment = new TvocStatisticsFragment();
                fragment.setArguments(bundle);
                break;
        }

        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace discards the fragment now in fragment_container, so every tab switch builds
            // a new fragment from a new bundle.
            fragmentTransaction.replace(R.id.fragment_container, fragment, null);
            fragmentTransaction.commit();
        }
    }

    @Override
    public final void onToolbarReady() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.theme_color_primary));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.activity_device_environmental_data_statistics, null, false);
        // Each lookup first records its id in missingId, so the exception at the end names the
        // first view that came back null.
        int missingId = R.id.fragment_container;
        LinearLayout fragmentContainer = (LinearLayout) ViewFinder.findChildViewById(view, R.id.fragment_container);
        if (fragmentContainer != null) {
            missingId = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(view, R.id.tab_layout);
            if (tabLayout != null) {
                missingId = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                if (toolbar != null) {
                    missingId = R.id.view_split_line;
                    View splitLine = ViewFinder.findChildViewById(view, R.id.view_split_line);
                    if (splitLine != null) {
                        // The tab layout is used below as binding.secondView, cast to TabLayout,
                        // and fourthView is hidden along with it.
                        ActivityBinding binding = new ActivityBinding((LinearLayout) view, fragmentContainer, tabLayout, toolbar, splitLine, 9);
                        setContentView(binding.getRoot());

                        Intent intent = getIntent();
                        device = intent.getParcelableExtra("device");
                        String showType = intent.getStringExtra("show_key");

                        ((TabLayout) binding.secondView).addOnTabSelectedListener(this);

                        // The listener is already attached when the tabs are added, so a tab that
                        // addTab selects fires onTabSelected and has its fragment shown.
                        if (intent.getBooleanExtra("support_ch2o", false)) {
                            // addTab without a flag selects the tab only while the strip is still
                            // empty, which holds here because ch2o is added first. The later tabs
                            // pass false, so adding them never selects them.
                            TabLayout.Tab tab = ((TabLayout) binding.secondView).newTab();
                            tab.setText(R.string.text_ch2o);
                            tab.setTag("ch2o");
                            ((TabLayout) binding.secondView).addTab(tab);
                        }

                        if (intent.getBooleanExtra("support_tvoc", false)) {
                            TabLayout.Tab tab = ((TabLayout) binding.secondView).newTab();
                            tab.setText(getString(R.string.text_air_quality));
                            tab.setTag("tvoc");
                            ((TabLayout) binding.secondView).addTab(tab, false);
                        }

                        if (intent.getBooleanExtra("support_temp", false)) {
                            TabLayout.Tab tab = ((TabLayout) binding.secondView).newTab();
                            tab.setText(getString(R.string.label_status_temperature));
                            tab.setTag("temp");
                            ((TabLayout) binding.secondView).addTab(tab, false);
                        }

                        if (intent.getBooleanExtra("support_co2", false)) {
                            TabLayout.Tab tab = ((TabLayout) binding.secondView).newTab();
                            tab.setText("E-CO\u2082");
                            tab.setTag("co2");
                            ((TabLayout) binding.secondView).addTab(tab, false);
                        }

                        if (intent.getBooleanExtra("support_hum", false)) {
                            TabLayout.Tab tab = ((TabLayout) binding.secondView).newTab();
                            tab.setText(getString(R.string.label_status_humidity));
                            tab.setTag("hum");
                            ((TabLayout) binding.secondView).addTab(tab, false);
                        }

                        //设置默认选中显示的Fragment
                        if (!TextUtils.isEmpty(showType)) {
                            // Tabs without a tag are skipped, and the loop stops at the first
                            // match. If show_key matches no tag, nothing is selected here; only a
                            // ch2o tab, selected as the first one added, has its fragment shown.
                            for (int i = 0; i < ((TabLayout) binding.secondView).getTabCount(); i++) {
                                TabLayout.Tab tab = ((TabLayout) binding.secondView).getTabAt(i);
                                if (tab == null) {
                                    continue;
                                }
                                // Every tag set above is a String literal, so this cast holds for
                                // each tab added here.
                                String tag = (String) tab.getTag();
                                if (TextUtils.isEmpty(tag)) {
                                    continue;
                                }
                                if (showType.equals(tag)) {
                                    // select() on a tab that is already selected goes to
                                    // onTabReselected, which does nothing, so showFragment is also
                                    // called directly to cover that case.
                                    tab.select();
                                    showFragment(showType);
                                    break;
                                }
                            }
                        } else {
                            // Without show_key the first tab is picked. E.g. with only
                            // support_temp and support_hum the tabs are temp, hum and addTab
                            // selected neither, so selecting temp fires onTabSelected. With no
                            // tabs, getTabAt(0) is null and no fragment is shown.
                            TabLayout.Tab tab = ((TabLayout) binding.secondView).getTabAt(0);
                            if (tab != null) {
                                tab.select();
                                showFragment((String) tab.getTag());
                            }
                        }

                        // With zero or one supported metric there is nothing to switch between, so
                        // the strip and fourthView are hidden; e.g. only support_co2 gives one tab
                        // and a hidden strip.
                        if (((TabLayout) binding.secondView).getTabCount() <= 1) {
                            ((TabLayout) binding.secondView).setVisibility(View.GONE);
                            ((View) binding.fourthView).setVisibility(View.GONE);
                        }
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the recorded id into its
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * Reselecting does nothing, so tapping the current tab keeps the fragment already shown.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }


    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }


    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Every tab added in onCreate carries its metric key as tag; a null tag would be ignored
        // by showFragment.
        showFragment((String) tab.getTag());
    }
}
