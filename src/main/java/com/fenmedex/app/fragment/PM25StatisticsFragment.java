/*
 * Shows PM2.5 statistics for one device. onCreateView inflates the layout, checks that every
 * required view exists and stores the binding. onViewCreated reads the device from the arguments,
 * builds a day, month and year tab bar and starts a request for today's PM25 values. onResume
 * requests service data each time the fragment resumes, and relies on the device set in
 * onViewCreated. Choosing a tab calls showStatisticsTab, which swaps a child chart fragment into
 * fragment_container.
 */
package com.fenmedex.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import java.util.Calendar;

import app.api.DeviceApi;
import app.api.StatsApi;
import app.device.ui.BaseFragment;
import app.device.ui.InitFragment;
import app.chart.ThermostatDayFragment;
import app.chart.ThermostatShowTempMonthFragment;
import app.chart.ThermostatYearFragment;
import app.binding.TabsBinding;
import app.ui.handlers.ClickDispatcher;
import app.json.RxAdapters;
import app.util.ViewUtils;
import views.ViewFinder;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;

public class PM25StatisticsFragment extends BaseFragment {
    public Device device;
    public TabsBinding binding;


    /**
     * Index of the tab selected once all three tabs exist; 0 is the day view, the first one added.
     */
    public static final int DEFAULT_TAB = 0;

    /**
     * Selecting and reselecting a tab both rebuild the chart, so tapping the current tab reloads
     * it; unselecting does nothing.
     */
    public final TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public final void onTabReselected(TabLayout.Tab tab) {
            showStatisticsTab(PM25StatisticsFragment.this, tab.getPosition());
        }

        @Override
        public final void onTabSelected(TabLayout.Tab p1) { showStatisticsTab(PM25StatisticsFragment.this, p1.getPosition()); }

        @Override
        public final void onTabUnselected(TabLayout.Tab p1) { }
    };



    /**
     * Static, so it takes the fragment explicitly. Every chart gets the same bundle: the device,
     * key "PM25", the unit and show_max true. Positions 0, 1 and 2 give the day, month and year
     * charts; any other position leaves fragment null, so nothing is committed.
     */
    public static void showStatisticsTab(PM25StatisticsFragment f, int position) {
        InitFragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putParcelable("device", f.device);
        bundle.putString("key", "PM25");
        bundle.putString("maxTitle", f.getString(R.string.text_max_data));
        bundle.putString("unit", "ug/m\u00b3");
        bundle.putBoolean("show_max", true);
        switch (position) {
            case 0:
                fragment = ThermostatDayFragment.newInstance(bundle);
                break;
            case 1:
                fragment = ThermostatShowTempMonthFragment.newInstance(bundle);
                break;
            case 2:
                fragment = ThermostatYearFragment.newInstance(bundle);
                break;
        }
        if (fragment != null) {
            FragmentManager fm = f.getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // replace removes whatever child is already in the container, so only one chart is
            // shown at a time; commit runs the transaction asynchronously.
            transaction.replace(R.id.fragment_container, fragment, null);
            transaction.commit();
        }
    }



    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_pm25_data_statistics, container, false);
        // id always holds the view being looked up, so when a lookup returns null, the exception
        // names exactly that view.
        int id = R.id.air_quality;
        TextView airQuality = (TextView) ViewFinder.findChildViewById(rootView, R.id.air_quality);
        if (airQuality != null) {
            id = R.id.fragment_container;
            LinearLayout fragmentContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.fragment_container);
            if (fragmentContainer != null) {
                id = R.id.tab_layout;
                TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(rootView, R.id.tab_layout);
                if (tabLayout != null) {
                    id = R.id.text_data_description;
                    TextView textDataDescription = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_data_description);
                    if (textDataDescription != null) {
                        id = R.id.text_real_time_value;
                        TextView textRealTimeValue = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_real_time_value);
                        if (textRealTimeValue != null) {
                            id = R.id.text_today_max;
                            TextView textTodayMax = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_today_max);
                            if (textTodayMax != null) {
                                id = R.id.text_yesterday_max;
                                TextView textYesterdayMax = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_yesterday_max);
                                if (textYesterdayMax != null) {
                                    // Created only after all seven lookups succeed; the root is
                                    // cast to LinearLayout.
                                    binding = new TabsBinding((LinearLayout) rootView, airQuality, tabLayout, textDataDescription, textRealTimeValue, textTodayMax, textYesterdayMax, 1);
                                    return binding.getRoot();
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if tab_layout is absent, id is still R.id.tab_layout here and the message
        // names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }



    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so the data is requested again each time the fragment returns. The
        // first consumer passed to subscribe receives the result and the second receives the
        // error.
        DeviceApi.getServiceData(device.deviceId)
                .to(RxAdapters.autoDispose(this))
                .subscribe(
                        new AirQualityConsumer2(PM25StatisticsFragment.this,0),
                        new Pm25Consumer(PM25StatisticsFragment.this,0));

    }



    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // ClickDispatcher receives this fragment and the kind 19.
        binding.deviceClassify.setOnClickListener(new ClickDispatcher(this,19));

        // device comes only from the arguments, so a 'device' argument must exist before the
        // requests below and in onResume use device.deviceId.
        Bundle args = getArguments();
        if (args != null) {
            device =  args.getParcelable("device");
            // The non-short-circuit & evaluates both sides. The button is shown only when the
            // argument, false if absent, and the resource flag are both true. Without arguments,
            // its visibility stays as the layout sets it.
            boolean enabled = args.getBoolean("show_data_introduction", false) & getResources().getBoolean(R.bool.is_feedback_enabled);
            binding.deviceClassify.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }

        // The listener is registered before the tabs are added, so selecting the default tab below
        // already loads its chart.
        binding.tlDeviceGroupTab.addOnTabSelectedListener(tabListener);
        ViewUtils.addTabAt(binding.tlDeviceGroupTab, R.string.label_day_view, false);
        ViewUtils.addTabAt(binding.tlDeviceGroupTab, R.string.label_month_view, false);
        ViewUtils.addTabAt(binding.tlDeviceGroupTab, R.string.label_year_view, false);

        // Whether select fires onTabSelected or onTabReselected, both paths call
        // showStatisticsTab, so the day chart is shown either way.
        TabLayout.Tab defaultTab = binding.tlDeviceGroupTab.getTabAt(DEFAULT_TAB);
        if (defaultTab != null) {
            defaultTab.select();
        }

        {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, and the helper is given an offset of 1.
            int month = ViewUtils.getFieldWithOffset(calendar, Calendar.MONTH, 1);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Only the "PM25" key is requested, for today's date.
            String[] keys = new String[]{"PM25"};
            Maybe request = StatsApi.getOtherInfoByDate(device.deviceId, year, month, day, null, keys);
            ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(request))
                    .subscribe(
                            new Pm25Consumer(this,1),
                            new AirQualityConsumer2(this,1));



        }
    }


}
