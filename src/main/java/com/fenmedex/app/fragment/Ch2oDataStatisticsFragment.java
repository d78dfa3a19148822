/*
 * Shows formaldehyde (CH2O) statistics for one device. onCreateView builds a TabsBinding from the
 * inflated layout. onViewCreated reads the device from the arguments, adds day, month and year
 * tabs and requests CH2O figures for the current date. onResume fetches service data each time the
 * fragment resumes. Replies go to FormaldehydeConsumer and failures to ToastErrorConsumer, with a
 * kind number telling the two requests apart. Choosing a tab swaps a chart fragment into
 * fragment_container, passing it the device, the CH2O key, titles and the unit.
 */
package com.fenmedex.app.fragment;

import androidx.fragment.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.api.DeviceApi;
import app.api.StatsApi;
import app.device.ui.BaseFragment;
import app.device.ui.InitFragment;
import app.binding.TabsBinding;
import app.chart.ThermostatDayFragment;
import app.chart.ThermostatShowTempMonthFragment;
import app.chart.ThermostatYearFragment;
import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.adapter.Device;
import app.json.RxAdapters;
import app.thermostat.listeners.DialogClickDispatcher;
import app.util.ViewUtils;
import views.ViewFinder;

import java.util.Calendar;
import java.util.Objects;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;

public class Ch2oDataStatisticsFragment extends BaseFragment {

    @SuppressWarnings("unused")
    public static final int DEFAULT_TAB = 0;

    /**
     * Set in onCreateView and read by onViewCreated and by the consumers that fill in the values.
     */
    public TabsBinding binding;
    /**
     * Taken from the "device" argument in onViewCreated and used by every request and chart, so
     * callers must supply it.
     */
    public Device device;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.fenmedex.oure.R.layout.fragment_device_ch2o_data_statistics, container, false);

        // id is reassigned before each lookup, so when a lookup returns null the nested checks
        // fall through to the throw carrying the first missing view's ID. For example, if
        // text_today_max is absent, id holds text_today_max and the message names it.
        int id = com.fenmedex.oure.R.id.air_quality;
        TextView airQuality = (TextView) ViewFinder.findChildView(rootView, com.fenmedex.oure.R.id.air_quality);
        if (airQuality != null) {
            id = com.fenmedex.oure.R.id.fragment_container;
            LinearLayout fragmentContainer = (LinearLayout) ViewFinder.findChildView(rootView, com.fenmedex.oure.R.id.fragment_container);
            if (fragmentContainer != null) {
                id = com.fenmedex.oure.R.id.tab_layout;
                TabLayout tabLayout = (TabLayout) ViewFinder.findChildView(rootView, com.fenmedex.oure.R.id.tab_layout);
                if (tabLayout != null) {
                    id = com.fenmedex.oure.R.id.text_data_description;
                    TextView textDataDescription = (TextView) ViewFinder.findChildView(rootView, com.fenmedex.oure.R.id.text_data_description);
                    if (textDataDescription != null) {
                        id = com.fenmedex.oure.R.id.text_real_time_value;
                        TextView textRealTimeValue = (TextView) ViewFinder.findChildView(rootView, com.fenmedex.oure.R.id.text_real_time_value);
                        if (textRealTimeValue != null) {
                            id = com.fenmedex.oure.R.id.text_today_max;
                            TextView textTodayMax = (TextView) ViewFinder.findChildView(rootView, com.fenmedex.oure.R.id.text_today_max);
                            if (textTodayMax != null) {
                                id = com.fenmedex.oure.R.id.text_yesterday_max;
                                TextView textYesterdayMax = (TextView) ViewFinder.findChildView(rootView, com.fenmedex.oure.R.id.text_yesterday_max);
                                if (textYesterdayMax != null) {
                                    // All required views were found; the root is cast to
                                    // LinearLayout, so the layout's root must be one.
                                    binding = new TabsBinding((LinearLayout) rootView, airQuality, tabLayout, textDataDescription, textRealTimeValue, textTodayMax, textYesterdayMax, 0);
                                    return binding.getRoot();
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResume runs after onViewCreated, so device has already been read from the arguments.
        // This request is scoped with RxAdapters.autoDispose(this), and kind 0 of both consumers
        // handles its reply and error.
        DeviceApi.getServiceData(device.deviceId)
                .to(RxAdapters.autoDispose(this))
                .subscribe(new FormaldehydeConsumer(this, 0), new ToastErrorConsumer(this, 0));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The click handler is attached before visibility is decided, so it works whenever the
        // flags below show the view.
        binding.deviceClassify.setOnClickListener(new DialogClickDispatcher(this, 2));
        Bundle arguments = getArguments();
        if (arguments != null) {
            device = arguments.getParcelable("device");
            boolean showIntro = arguments.getBoolean("show_data_introduction", false);
            boolean feedbackEnabled = getResources().getBoolean(com.fenmedex.oure.R.bool.is_feedback_enabled);
            // 0 and 8 are View.VISIBLE and View.GONE. The view is shown only when the caller asked
            // for the data introduction and the feedback resource flag is true. Without arguments,
            // the visibility stays as inflated.
            binding.deviceClassify.setVisibility(showIntro && feedbackEnabled ? 0 : 8);
        }
        // The listener is attached before tabs are added and tab 0 is selected, so that selection
        // reaches showChartForTab and the day chart appears on first display.
        binding.tlDeviceGroupTab.addOnTabSelectedListener(tabListener);
        ViewUtils.addTabAt(binding.tlDeviceGroupTab, com.fenmedex.oure.R.string.label_day_view, false);
        ViewUtils.addTabAt(binding.tlDeviceGroupTab, com.fenmedex.oure.R.string.label_month_view, false);
        ViewUtils.addTabAt(binding.tlDeviceGroupTab, com.fenmedex.oure.R.string.label_year_view, false);
        // select() either selects tab 0 or, if it is already selected, fires onTabReselected; both
        // paths call showChartForTab with position 0.
        TabLayout.Tab dayTab = binding.tlDeviceGroupTab.getTabAt(0);
        if (dayTab != null) {
            dayTab.select();
        }
        Calendar calendar = Calendar.getInstance();
        // Calendar field 1 is YEAR, 5 is DAY_OF_MONTH and 2 is MONTH. The month argument comes
        // from ViewUtils.addCalendarField, and only the CH2O key is requested.
        Maybe request = StatsApi.getOtherInfoByDate(device.deviceId,
                calendar.get(1),
                ViewUtils.addCalendarField(calendar, 2, 1),
                calendar.get(5),
                null,
                new String[]{"CH2O"});
        // This request uses the bindUntilDestroy scope and kind 1 of both consumers, which keeps
        // its handling apart from the onResume request.
        AutoDisposeConverter scope = bindUntilDestroy();
        Objects.requireNonNull(request);
        ((MaybeSubscribeProxy) ((AutoDisposeConverter) scope).apply(request))
                .subscribe(new FormaldehydeConsumer(this, 1), new ToastErrorConsumer(this, 1));
    }

    /**
     * Selecting and reselecting both rebuild the chart for the tab's position, so tapping the
     * current tab reloads it. Unselecting needs no work because replace drops the previous chart.
     */
    public TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            showChartForTab(Ch2oDataStatisticsFragment.this, tab.getPosition());
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            showChartForTab(Ch2oDataStatisticsFragment.this, tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Static so the anonymous tab listener can pass the outer instance. Every position gets the
     * same argument Bundle; only the chart class differs.
     */
    public static void showChartForTab(Ch2oDataStatisticsFragment fragment, int position) {
        Objects.requireNonNull(fragment);
        Bundle args = new Bundle();
        args.putParcelable("device", fragment.device);
        args.putString("key", "CH2O");
        args.putString("valueTitle", fragment.getString(com.fenmedex.oure.R.string.text_average_data));
        args.putString("maxTitle", fragment.getString(com.fenmedex.oure.R.string.text_max_data));
        args.putString("unit", "ug/m³");
        args.putBoolean("show_max", true);
        args.putBoolean("show_average", true);

        InitFragment chartFragment;
        // Position 0 is the day chart, 1 the month chart and 2 the year chart. Any other position
        // leaves chartFragment null, so the container keeps its current content.
        if (position == 0) {
            chartFragment = ThermostatDayFragment.newInstance(args);
        } else if (position == 1) {
            chartFragment = ThermostatShowTempMonthFragment.newInstance(args);
        } else if (position != 2) {
            chartFragment = null;
        } else {
            chartFragment = ThermostatYearFragment.newInstance(args);
        }

        if (chartFragment != null) {
            FragmentManager manager = fragment.getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(com.fenmedex.oure.R.id.fragment_container, chartFragment, null);
            // commit() is asynchronous, so the new chart appears once the current main-thread work
            // finishes.
            transaction.commit();
        }
    }
}
