/*
 * Hosts a temperature statistics screen with day, month and year tabs, each of which swaps a chart
 * fragment into R.id.fragment_container. onViewCreated reads the device from the arguments,
 * attaches the tab listener, adds the three tabs and selects the first, then asks for today's "T"
 * statistics. onResume asks for current service data on every resume. Both requests feed
 * TemperatureUpdateConsumer and ErrorMessageConsumer, told apart by index 0 or 1. showTab rewrites
 * the shared args bundle with temperature titles and flags before creating the tab's fragment.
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
import com.fenmedex.oure.R;

import java.util.Calendar;

import app.api.DeviceApi;
import app.api.StatsApi;
import app.device.ui.InitFragment;
import app.chart.ThermostatDayFragment;
import app.chart.ThermostatShowTempMonthFragment;
import app.chart.ThermostatYearFragment;
import app.ui.handlers.ClickDispatcher;
import app.json.RxAdapters;
import app.util.ViewUtils;
import app.binding.TabStatsBinding;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;

public class TempStatisticsFragment extends InitFragment {

    public TabStatsBinding binding;
    public Device device;
    /**
     * The tab selected once the tabs are added, which shows the day view.
     */
    public static final int DEFAULT_TAB = 0;
    public TabLayout.OnTabSelectedListener tabListener;
    /**
     * One bundle is reused for every tab switch; showTab overwrites the same keys each time.
     */
    public Bundle args;
    /**
     * The last fragment built by showTab, or null before any tab has been shown.
     */
    public InitFragment currentFragment = null;

    public TempStatisticsFragment() {
        args = new Bundle();
        tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                showTab(TempStatisticsFragment.this, position);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                showTab(TempStatisticsFragment.this, position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        };
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_temp_data_statistics, container, false);

        // id is left at whichever lookup failed, so the exception below reports that view's
        // resource name.
        int id;
        id = R.id.fragment_container;
        LinearLayout fragmentContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (fragmentContainer != null) {
            id = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
            if (tabLayout != null) {
                id = R.id.text_data_description;
                TextView textDataDescription = (TextView) ViewBindings.findChildViewById(view, id);
                if (textDataDescription != null) {
                    id = R.id.text_real_time_temp;
                    TextView textRealTimeTemp = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textRealTimeTemp != null) {
                        id = R.id.text_today_max;
                        TextView textTodayMax = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textTodayMax != null) {
                            id = R.id.text_yesterday_max;
                            TextView textYesterdayMax = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textYesterdayMax != null) {
                                binding = new TabStatsBinding((LinearLayout) view, tabLayout, textDataDescription, textRealTimeTemp, textTodayMax, textYesterdayMax, 1);
                                return view;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so service data is fetched again whenever the screen comes back;
        // device must already be set by onViewCreated.
        DeviceApi.getServiceData(device.deviceId)
                .to(RxAdapters.autoDispose(this))
                .subscribe(new TemperatureUpdateConsumer(this,1), new ErrorMessageConsumer(this, 1));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The statOne view is shown only when both the "show_data_introduction" argument and the
        // is_feedback_enabled resource are true; with no arguments its visibility is left as the
        // layout sets it.
        binding.statOne.setOnClickListener(new ClickDispatcher(this, 20));
        Bundle bundle = getArguments();
        if (bundle != null) {
            // device must be read before a tab is selected, because showTab copies it into the tab
            // fragment's arguments.
            device = (Device) bundle.getParcelable("device");
            boolean showIntro = bundle.getBoolean("show_data_introduction", false);
            boolean isEnable = getResources().getBoolean(R.bool.is_feedback_enabled);
            boolean show = showIntro && isEnable;
            binding.statOne.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        // The listener is attached before the tabs are added, so the selection below reaches
        // showTab.
        binding.tabLayout.addOnTabSelectedListener(tabListener);

        ViewUtils.addTabAt(binding.tabLayout, R.string.label_day_view, false);
        ViewUtils.addTabAt(binding.tabLayout, R.string.label_month_view, false);
        ViewUtils.addTabAt(binding.tabLayout, R.string.label_year_view, false);

        // select() fires onTabSelected, or onTabReselected if tab 0 is already selected; both call
        // showTab, so the day chart appears either way.
        TabLayout.Tab currentTab = binding.tabLayout.getTabAt(DEFAULT_TAB);
        if (currentTab != null) {
            currentTab.select();
        }


        Calendar now = Calendar.getInstance();
        // Today's "T" statistics are requested by year, a month value from
        // ViewUtils.addCalendarField with offset 1, and day of month.
        Maybe request = StatsApi.getOtherInfoByDate(device.deviceId, now.get(Calendar.YEAR),
                        ViewUtils.addCalendarField(now, Calendar.MONTH, 1), now.get(Calendar.DAY_OF_MONTH), null, new String[]{"T"});
        // The converter is applied to the Maybe by hand, and the result is cast to
        // MaybeSubscribeProxy to reach subscribe.
        AutoDisposeConverter lifecycle = bindUntilDestroy();
        ((MaybeSubscribeProxy) ((AutoDisposeConverter) lifecycle).apply(request))
                .subscribe(new TemperatureUpdateConsumer(this,0), new ErrorMessageConsumer(this, 0));
    }

    /**
     * Static, so the listener passes the fragment in. It fills args with the "T" key, the three
     * titles, the unit, a yAxisMin of -1 and all three show flags. It then builds the fragment for
     * position 0 (day), 1 (month) or 2 (year); other positions build nothing new.
     */
    public static void showTab(TempStatisticsFragment fragment, int position) {
        fragment.args.putParcelable("device", fragment.device);
        fragment.args.putString("key", "T");
        fragment.args.putString("valueTitle", fragment.getString(R.string.text_average_temp));
        fragment.args.putString("maxTitle", fragment.getString(R.string.text_max_temp));
        fragment.args.putString("minTitle", fragment.getString(R.string.text_min_temp));
        fragment.args.putString("unit", "℃");
        fragment.args.putInt("yAxisMin", -1);

        fragment.args.putBoolean("show_average", true);
        fragment.args.putBoolean("show_max", true);
        fragment.args.putBoolean("show_min", true);

        switch (position) {
            case 0:
                fragment.currentFragment = ThermostatDayFragment.newInstance(fragment.args);
                break;
            case 1:
                fragment.currentFragment = ThermostatShowTempMonthFragment.newInstance(fragment.args);
                break;
            case 2:
                fragment.currentFragment = ThermostatYearFragment.newInstance(fragment.args);
                break;
        }

        if (fragment.currentFragment != null) {
            FragmentManager fm = fragment.getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // replace drops whatever fragment the container held, so only the newest tab's chart
            // stays attached.
            ft.replace(R.id.fragment_container, fragment.currentFragment, null);
            ft.commit();
        }
    }
}
