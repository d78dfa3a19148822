/*
 * Shows TVOC statistics for one device: a day/month/year tab strip, each tab backed by a child
 * chart fragment, plus live and maximum figures. onCreateView binds the required views.
 * onViewCreated reads the device argument, builds the tabs, selects the first one and requests
 * today's TVOC statistics. onResume reloads the service data each time the screen comes back. Tab
 * events go through showTab, which fills the shared fragmentArgs bundle and swaps the child
 * fragment.
 */
package com.fenmedex.app.fragment;

import androidx.fragment.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import java.util.Calendar;

import app.api.DeviceApi;
import app.api.StatsApi;
import app.binding.TabsBinding;
import app.chart.ThermostatDayFragment;
import app.chart.ThermostatShowTempMonthFragment;
import app.chart.ThermostatYearFragment;
import app.json.RxAdapters;
import app.thermostat.listeners.DialogClickDispatcher;
import app.device.ui.InitFragment;
import app.util.ViewUtils;
import androidx.viewbinding.ViewBindings;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;

public class TvocStatisticsFragment
        extends InitFragment {
    /**
     * Holds the child fragment last created. An index outside 0 to 2 keeps it, so the same child
     * is put back in place.
     */
    @Nullable
    public InitFragment currentFragment = null;
    /**
     * One bundle is reused for every child, and each showTab call rewrites the same keys before
     * handing it over.
     */
    public Bundle fragmentArgs = new Bundle();
    public Device device;
    public TabsBinding binding;
    /**
     * Selecting and reselecting both rebuild the child, so tapping the current tab reloads its
     * chart; unselecting does nothing.
     */
    public TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public final void onTabReselected(TabLayout.Tab tab) {
            final int index = tab.getPosition();
            showTab(TvocStatisticsFragment.this, index);
        }

        @Override
        public final void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public final void onTabSelected(TabLayout.Tab tab) {
            final int index = tab.getPosition();
            showTab(TvocStatisticsFragment.this, index);
        }
    };

    public static final int DEFAULT_TAB = 0;

    /**
     * Expects device to be set already, because it is put into the child's arguments; the unit,
     * titles and flags are fixed for TVOC.
     */
    public static void showTab(TvocStatisticsFragment fragment, int index) {
        fragment.fragmentArgs.putParcelable("device", fragment.device);
        fragment.fragmentArgs.putString("key", "TVOC");
        fragment.fragmentArgs.putString("valueTitle", fragment.getString(R.string.text_average_data));
        fragment.fragmentArgs.putString("maxTitle", fragment.getString(R.string.text_max_data));
        fragment.fragmentArgs.putString("unit", "ppb");
        fragment.fragmentArgs.putBoolean("show_max", true);
        fragment.fragmentArgs.putBoolean("show_average", true);

        // 其他索引保留当前的子页面
        switch (index) {
            case 0:
                fragment.currentFragment = ThermostatDayFragment.newInstance(fragment.fragmentArgs);
                break;
            case 1:
                fragment.currentFragment = ThermostatShowTempMonthFragment.newInstance(fragment.fragmentArgs);
                break;
            case 2:
                fragment.currentFragment = ThermostatYearFragment.newInstance(fragment.fragmentArgs);
                break;
        }
        // Replacing into fragment_container removes the previous child, so at most one chart
        // fragment is attached. The transaction is committed asynchronously.
        if (fragment.currentFragment != null) {
            final FragmentManager fmgr = fragment.getChildFragmentManager();
            final FragmentTransaction transaction = fmgr.beginTransaction();
            transaction.replace(R.id.fragment_container, fragment.currentFragment, null);
            transaction.commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_device_tvoc_data_statistics, container,false);

        int missingId;
        // Works like the other required-view lookups: missingId names the first view not found,
        // for the exception below.
        lookup:
        {
            missingId = R.id.air_quality;
            final TextView airQuality = (TextView) ViewBindings.findChildViewById(v, R.id.air_quality);
            if (airQuality == null) {
                break lookup;
            }
            missingId = R.id.fragment_container;
            // The container is only checked, not kept, because showTab places children into it by
            // id.
            if ((LinearLayout) ViewBindings.findChildViewById(v, R.id.fragment_container) == null) {
                break lookup;
            }
            missingId = R.id.tab_layout;
            final TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(v, R.id.tab_layout);
            if (tabLayout == null) {
                break lookup;
            }
            missingId = R.id.text_data_description;
            final TextView dataDescription = (TextView) ViewBindings.findChildViewById(v, R.id.text_data_description);
            if (dataDescription == null) {
                break lookup;
            }
            missingId = R.id.text_real_time_value;
            final TextView realTimeValue = (TextView) ViewBindings.findChildViewById(v, R.id.text_real_time_value);
            if (realTimeValue == null) {
                break lookup;
            }
            missingId = R.id.text_today_max;
            final TextView todayMax = (TextView) ViewBindings.findChildViewById(v, R.id.text_today_max);
            if (todayMax == null) {
                break lookup;
            }
            missingId = R.id.text_yesterday_max;
            final TextView yesterdayMax = (TextView) ViewBindings.findChildViewById(v, R.id.text_yesterday_max);
            if (yesterdayMax == null) {
                break lookup;
            }

            final TabsBinding binding = new TabsBinding((LinearLayout) v, airQuality, tabLayout, dataDescription,
                    realTimeValue, todayMax, yesterdayMax, 2);
            this.binding = binding;

            return binding.getRoot();
        }

        final String resourceName = v.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on device having been set from the arguments in onViewCreated. AirQualityConsumer
        // kind 0 receives the data and TvocConsumer kind 0 receives errors.
        DeviceApi.getServiceData(device.deviceId)
                .to(RxAdapters.autoDispose(this))
                .subscribe(new AirQualityConsumer(this, 0),new TvocConsumer(this, 0));
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        binding.deviceClassify.setOnClickListener(new DialogClickDispatcher(this, 5));

        final Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, device stays unset and later calls that read device.deviceId
            // would fail.
            device = arguments.getParcelable("device");

            // The classify button is visible only when the arguments ask for the introduction and
            // the feedback resource flag is true.
            boolean showIntroduction = arguments.getBoolean("show_data_introduction", false);
            boolean feedbackEnabled = getResources().getBoolean(R.bool.is_feedback_enabled);
            binding.deviceClassify.setVisibility((showIntroduction && feedbackEnabled) ? View.VISIBLE : View.GONE);
        }

        // The listener is added before the default tab is selected below, so that selection
        // reaches showTab and loads the first chart.
        binding.tlDeviceGroupTab.addOnTabSelectedListener(tabListener);

        ViewUtils.addTabAt(binding.tlDeviceGroupTab, R.string.label_day_view, false);
        ViewUtils.addTabAt(binding.tlDeviceGroupTab, R.string.label_month_view, false);
        ViewUtils.addTabAt(binding.tlDeviceGroupTab, R.string.label_year_view, false);

        final TabLayout.Tab selectedTab = binding.tlDeviceGroupTab.getTabAt(DEFAULT_TAB);
        if (selectedTab != null) {
            selectedTab.select();
        }

        final Calendar now = Calendar.getInstance();
        final int year = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, and the value sent goes through addCalendarField with an
        // offset of 1.
        final int month = ViewUtils.addCalendarField(now, Calendar.MONTH, 1);
        final int day = now.get(Calendar.DAY_OF_MONTH);
        final String[] params = new String[]{"TVOC"};
        // Requests only the "TVOC" series for the current year, month and day.
        final Maybe request = StatsApi.getOtherInfoByDate(device.deviceId, year, month, day, null, params);

        ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(request)).subscribe(new TvocConsumer(this, 1), new AirQualityConsumer(this, 1));
    }
}
