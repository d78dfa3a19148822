package com.fenmedex.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;
import app.api.DeviceApi;
import app.api.StatsApi;
import app.device.ui.InitFragment;
import app.chart.ThermostatDayFragment;
import app.chart.ThermostatShowTempMonthFragment;
import app.chart.ThermostatYearFragment;
import app.json.RxAdapters;
import app.binding.MultiLayoutBinding;
import app.ui.handlers.ClickDispatcher;
import app.util.ViewUtils;
import scope.RequestExecutor;
import scope.RequestScheduler;
import scope.SingleObservable;
import stream.ApiRequest;
import views.ViewFinder;

import java.util.Calendar;

/**
 * Shows ECO2 statistics as day, month and year charts under three tabs, with current air-quality
 * values above them.
 */
public class Eco2StatisticsFragment extends InitFragment {
    public static final int DEFAULT_TAB = 0;
    public InitFragment currentFragment = null;
    public Bundle fragmentArgs = new Bundle();
    public Device device;
    public MultiLayoutBinding binding;
    /**
     * Callbacks t and i both show the chart for the tab's position; o ignores the event.
     */
    public TabLayout.d_2 tabListener = new TabLayout.d_2() {
        @Override
        public void o(TabLayout.g_2 tab) {
        }

        @Override
        public void t(TabLayout.g_2 tab) {
            Eco2StatisticsFragment.showTabFragment(Eco2StatisticsFragment.this, tab.e);
        }

        @Override
        public void i(TabLayout.g_2 tab) {
            Eco2StatisticsFragment.showTabFragment(Eco2StatisticsFragment.this, tab.e);
        }
    };

    /**
     * Every call writes the same keys into one shared Bundle, and that same Bundle goes to each
     * new child chart.
     */
    public static void showTabFragment(Eco2StatisticsFragment fragment, int tabPosition) {
        fragment.fragmentArgs.putParcelable("device", fragment.device);
        fragment.fragmentArgs.putString("key", "ECO2");
        fragment.fragmentArgs.putString("valueTitle", fragment.v(R.string.text_average_data));
        fragment.fragmentArgs.putString("unit", "ppm");
        fragment.fragmentArgs.putBoolean("show_average", true);

        // Positions must match the tab order added in W: 0 is day, 1 is month, 2 is year. Any
        // other position keeps the previous child.
        switch (tabPosition) {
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
        if (fragment.currentFragment != null) {
            FragmentManager manager = fragment.h();
            // The chosen child is placed into fragment_container, replacing the chart that was
            // there.
            androidx.fragment.app.a_2 trans = new androidx.fragment.app.a_2(manager);
            trans.g(R.id.fragment_container, fragment.currentFragment, null);
            trans.d();
        }
    }

    @Override
    public final View I(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_eco2_data_statistics, container, false);
        // ID reported when a required view is missing
        int missingId = R.id.air_quality;
        TextView airQuality = (TextView) ViewFinder.findView(view, R.id.air_quality);
        if (airQuality != null) {
            missingId = R.id.fragment_container;
            LinearLayout fragmentContainer = (LinearLayout) ViewFinder.findView(view, R.id.fragment_container);
            if (fragmentContainer != null) {
                missingId = R.id.tab_layout;
                TabLayout tabLayout = (TabLayout) ViewFinder.findView(view, R.id.tab_layout);
                if (tabLayout != null) {
                    missingId = R.id.text_data_description;
                    TextView dataDescription = (TextView) ViewFinder.findView(view, R.id.text_data_description);
                    if (dataDescription != null) {
                        missingId = R.id.text_real_time_value;
                        TextView realTimeValue = (TextView) ViewFinder.findView(view, R.id.text_real_time_value);
                        if (realTimeValue != null) {
                            missingId = R.id.text_today_max;
                            TextView todayMax = (TextView) ViewFinder.findView(view, R.id.text_today_max);
                            if (todayMax != null) {
                                missingId = R.id.text_yesterday_max;
                                TextView yesterdayMax = (TextView) ViewFinder.findView(view, R.id.text_yesterday_max);
                                if (yesterdayMax != null) {
                                    return (binding = new MultiLayoutBinding((LinearLayout) view, airQuality,
                                            fragmentContainer, tabLayout, dataDescription, realTimeValue, todayMax,
                                            yesterdayMax)).getRoot();
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        // Failing here stops the fragment before a binding with absent views can be built.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void S() {
        // H is set before the request is made; the request is disposed together with this
        // fragment.
        H = true;
        DeviceApi.getServiceData(device.deviceId)
                .compose(RxAdapters.autoDispose(this))
                .subscribe(new AirQualityUpdateCallback(this, 0), new ErrorConsumer(this, 0));
    }

    @Override
    public final void W(View view, Bundle savedInstanceState) {
        ((TextView) binding.dataIntroductionText).setOnClickListener(new ClickDispatcher(this, 16));

        // The arguments must carry a device, because device.deviceId is read below.
        Bundle arguments = this.j;
        if (arguments != null) {

            device = arguments.getParcelable("device");

            final boolean isDataIntroductionCall = arguments.getBoolean("show_data_introduction", false);
            // The introduction text is shown only when the caller asks for it and the resource
            // flag allows feedback.
            final boolean isFeedbackEnabled = u().getBoolean(R.bool.is_feedback_enabled);
            ((TextView) binding.dataIntroductionText).setVisibility((isDataIntroductionCall && isFeedbackEnabled) ? View.VISIBLE : View.GONE);
        }
        ((TabLayout) binding.tabLayout).a(tabListener);
        ViewUtils.addTabAt((TabLayout) binding.tabLayout, R.string.label_day_view, false);
        ViewUtils.addTabAt((TabLayout) binding.tabLayout, R.string.label_month_view, false);
        ViewUtils.addTabAt((TabLayout) binding.tabLayout, R.string.label_year_view, false);
        TabLayout.g_2 tab = ((TabLayout) binding.tabLayout).i(DEFAULT_TAB);
        if (tab != null) {
            tab.a();
        }

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = ViewUtils.addCalendarField(calendar, Calendar.MONTH, 1);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Only the ECO2 key is requested for today's date.
        String[] otherKeys = {"ECO2"};
        ApiRequest req = StatsApi.getOtherInfoByDate(device.deviceId, year, month, day, null, otherKeys);
        RequestScheduler scheduler = bindUntilDestroy();
        SingleObservable observable = (SingleObservable) ((RequestExecutor) scheduler).bind(req);
        AirQualityUpdateCallback consumer = new AirQualityUpdateCallback(this, 1);
        observable.subscribe(consumer, new ErrorConsumer(this, 1));
    }

}
