/*
 * Shows humidity statistics for one device, with a tab strip whose day, month and year tabs each
 * swap a chart fragment into a child container. onCreateView binds the layout. onViewCreated reads
 * the device from the arguments, builds the tabs and requests "H" data for the current date, and
 * onResume fetches the device's service data each time the screen returns. Every tab switch goes
 * through showTab, which fills the shared tabArgs bundle before creating the chart fragment. That
 * bundle carries the device, the "H" key, the humidity titles and the "%" unit. Both requests are
 * passed through auto-dispose converters tied to this fragment.
 */
package com.fenmedex.app.fragment;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBindings;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.adapter.Device;
import app.api.DeviceApi;
import app.api.StatsApi;
import app.binding.TabStatsBinding;
import app.chart.ThermostatDayFragment;
import app.chart.ThermostatShowTempMonthFragment;
import app.chart.ThermostatYearFragment;
import app.device.ui.InitFragment;
import app.json.RxAdapters;
import app.thermostat.listeners.DialogClickDispatcher;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.Calendar;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;

public class HumidityStatisticsFragment extends InitFragment {
    public static final int DEFAULT_TAB = 0;
    /**
     * Child fragment for the selected tab; stays null until a tab position from 0 to 2 has been
     * shown.
     */
    public InitFragment currentFragment = null;
    public TabStatsBinding binding;
    public Device device;
    /**
     * Reused for every tab: showTab overwrites the same keys in this one bundle on each switch.
     */
    public Bundle tabArgs = new Bundle();

    /**
     * Selecting and reselecting a tab both rebuild its chart fragment, so tapping the current tab
     * reloads it.
     */
    public TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            showTab(HumidityStatisticsFragment.this, tab.getPosition());
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            showTab(HumidityStatisticsFragment.this, tab.getPosition());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_device_hum_data_statistics, container, false);
        // id tracks the view being looked up, so the exception below names the first required
        // child missing from the inflated layout.
        int id = R.id.fragment_container;
        if ((LinearLayout) ViewBindings.findChildViewById(root, R.id.fragment_container) != null) {
            id = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(root, R.id.tab_layout);
            if (tabLayout != null) {
                id = R.id.text_data_description;
                TextView dataDescriptionText = (TextView) ViewBindings.findChildViewById(root, R.id.text_data_description);
                if (dataDescriptionText != null) {
                    id = R.id.text_real_time_hum;
                    TextView realTimeHumText = (TextView) ViewBindings.findChildViewById(root, R.id.text_real_time_hum);
                    if (realTimeHumText != null) {
                        id = R.id.text_today_max;
                        TextView todayMaxText = (TextView) ViewBindings.findChildViewById(root, R.id.text_today_max);
                        if (todayMaxText != null) {
                            id = R.id.text_yesterday_max;
                            TextView yesterdayMaxText = (TextView) ViewBindings.findChildViewById(root, R.id.text_yesterday_max);
                            if (yesterdayMaxText != null) {
                                TabStatsBinding binding = new TabStatsBinding((LinearLayout) root, tabLayout, dataDescriptionText, realTimeHumText, todayMaxText, yesterdayMaxText, 0);
                                this.binding = binding;
                                return root;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.binding.statOne.setOnClickListener(new DialogClickDispatcher(this, 4));
        Bundle args = getArguments();
        if (args != null) {
            // The device must be present: the request below and the one in onResume both read
            // device.deviceId.
            this.device = (Device) args.getParcelable("device");
            boolean showIntroduction = args.getBoolean("show_data_introduction", false);
            boolean feedbackEnabled = getResources().getBoolean(R.bool.is_feedback_enabled);
            // Shown only when the arguments ask for the data introduction and the feedback
            // resource flag is true; without arguments the visibility stays as inflated.
            this.binding.statOne.setVisibility(showIntroduction && feedbackEnabled ? View.VISIBLE : View.GONE);
        }
        // The listener is added before the tabs, so selecting the default tab reaches showTab and
        // fills the container, whether it is reported as a new selection or a reselection.
        this.binding.tabLayout.addOnTabSelectedListener(this.tabSelectedListener);
        ViewUtils.addTabAt(this.binding.tabLayout, R.string.label_day_view, false);
        ViewUtils.addTabAt(this.binding.tabLayout, R.string.label_month_view, false);
        ViewUtils.addTabAt(this.binding.tabLayout, R.string.label_year_view, false);
        // DEFAULT_TAB 0 is the day view, the first tab added above.
        TabLayout.Tab tab = this.binding.tabLayout.getTabAt(DEFAULT_TAB);
        if (tab != null) {
            tab.select();
        }
        Calendar calendar = Calendar.getInstance();
        String[] types = new String[]{"H"};
        // Year and day come from the same Calendar instance; the types array limits the request to
        // the "H" series.
        Maybe request = StatsApi.getOtherInfoByDate(this.device.deviceId, calendar.get(Calendar.YEAR), ViewUtils.addCalendarField(calendar, 2, 1), calendar.get(Calendar.DAY_OF_MONTH), null, types);
        AutoDisposeConverter converter = bindUntilDestroy();
        ((MaybeSubscribeProxy) ((AutoDisposeConverter) converter).apply(request)).subscribe(new SensorDataConsumer(this, 1), new ErrorToastConsumer(this, 1));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the service data is fetched again each time the screen comes
        // back into view.
        DeviceApi.getServiceData(this.device.deviceId)
                .to(RxAdapters.autoDispose(this))
                .subscribe(new SensorDataConsumer(this, 0), new ErrorToastConsumer(this, 0));
    }

    public static void showTab(HumidityStatisticsFragment fragment, int position) {
        fragment.tabArgs.putParcelable("device", fragment.device);
        fragment.tabArgs.putString("key", "H");
        fragment.tabArgs.putString("valueTitle", fragment.getString(R.string.text_average_humidity));
        fragment.tabArgs.putString("maxTitle", fragment.getString(R.string.text_max_humidity));
        fragment.tabArgs.putString("minTitle", fragment.getString(R.string.text_minimum_humidity));
        fragment.tabArgs.putString("unit", "%");
        fragment.tabArgs.putBoolean("show_average", true);
        fragment.tabArgs.putBoolean("show_max", true);
        fragment.tabArgs.putBoolean("show_min", true);
        // Positions follow the tab order added in onViewCreated: 0 day, 1 month, 2 year. Any other
        // position leaves currentFragment unchanged, so the previous fragment is committed again,
        // or nothing is committed when there is none yet.
        switch (position) {
            case 0:
                fragment.currentFragment = ThermostatDayFragment.newInstance(fragment.tabArgs);
                break;
            case 1:
                fragment.currentFragment = ThermostatShowTempMonthFragment.newInstance(fragment.tabArgs);
                break;
            case 2:
                fragment.currentFragment = ThermostatYearFragment.newInstance(fragment.tabArgs);
                break;
        }
        if (fragment.currentFragment != null) {
            FragmentManager manager = fragment.getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // replace removes whatever chart fragment is in the container, so only one tab's chart
            // is attached at a time.
            transaction.replace(R.id.fragment_container, fragment.currentFragment, null);
            transaction.commit();
        }
    }
}
