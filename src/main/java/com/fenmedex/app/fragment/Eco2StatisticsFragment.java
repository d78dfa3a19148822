/*
 * Shows ECO2 air-quality statistics for one device. The view is inflated and bound by hand, three
 * tabs swap a day, month or year chart fragment into a container, and two requests fill the
 * summary values. onViewCreated reads the device from the arguments, wires the tabs and fetches
 * today's figures; onResume then fetches live service data each time the screen returns. Both
 * requests subscribe through auto-dispose converters tied to the fragment, with numbered callback
 * and error-consumer objects doing the UI work.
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
import autodispose2.AutoDisposeConverter;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.core.Maybe;
import views.ViewFinder;

import java.util.Calendar;

public class Eco2StatisticsFragment extends InitFragment {
    public static final int DEFAULT_TAB = 0;
    /**
     * Null until the first tab change; after that it holds the chart fragment last placed in the
     * container.
     */
    public InitFragment currentFragment = null;
    /**
     * One Bundle is reused for every tab switch, and showTabFragment overwrites the same keys each
     * time before handing it to a chart factory.
     */
    public Bundle fragmentArgs = new Bundle();
    public Device device;
    public MultiLayoutBinding binding;
    /**
     * Both selection and reselection rebuild the chart, so tapping the current tab replaces its
     * fragment with a new one.
     */
    public TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            Eco2StatisticsFragment.showTabFragment(Eco2StatisticsFragment.this, tab.getPosition());
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            Eco2StatisticsFragment.showTabFragment(Eco2StatisticsFragment.this, tab.getPosition());
        }
    };

    /**
     * For position 1, the bundle gets the device, key ECO2, unit ppm and show_average true; a
     * month chart is then created and replaces whatever sits in fragment_container through the
     * child fragment manager.
     */
    public static void showTabFragment(Eco2StatisticsFragment fragment, int tabPosition) {
        fragment.fragmentArgs.putParcelable("device", fragment.device);
        fragment.fragmentArgs.putString("key", "ECO2");
        fragment.fragmentArgs.putString("valueTitle", fragment.getString(R.string.text_average_data));
        fragment.fragmentArgs.putString("unit", "ppm");
        fragment.fragmentArgs.putBoolean("show_average", true);

        // Positions outside 0 to 2 leave currentFragment unchanged, so the previous chart, if
        // there is one, is placed again.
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
            FragmentManager manager = fragment.getChildFragmentManager();
            FragmentTransaction trans = manager.beginTransaction();
            trans.replace(R.id.fragment_container, fragment.currentFragment, null);
            trans.commit();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_eco2_data_statistics, container, false);
        // ID reported when a required view is missing
        int missingId = R.id.air_quality;
        // Each lookup sets missingId before the next view is tried, so the exception names the
        // first view absent from the layout; all seven looked-up views must exist for the binding
        // to be built.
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
                                    // Also stores the binding in the field, which onViewCreated
                                    // relies on when it casts and uses binding members.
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
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // device is assigned in onViewCreated, which runs before onResume; if the fragment has no
        // arguments, device stays null and this call throws. The request repeats on every resume
        // and is disposed through RxAdapters.autoDispose.
        DeviceApi.getServiceData(device.deviceId)
                .to(RxAdapters.autoDispose(this))
                .subscribe(new AirQualityUpdateCallback(this, 0), new ErrorConsumer(this, 0));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((TextView) binding.cancelButton).setOnClickListener(new ClickDispatcher(this, 16));

        // The cancel listener is set whatever the arguments are, but its visibility changes only
        // when arguments exist: it shows only if show_data_introduction is true and feedback is
        // enabled in resources.
        Bundle arguments = getArguments();
        if (arguments != null) {

            device = arguments.getParcelable("device");

            final boolean isDataIntroductionCall = arguments.getBoolean("show_data_introduction", false);
            final boolean isFeedbackEnabled = getResources().getBoolean(R.bool.is_feedback_enabled);
            ((TextView) binding.cancelButton).setVisibility((isDataIntroductionCall && isFeedbackEnabled) ? View.VISIBLE : View.GONE);
        }
        ((TabLayout) binding.holidayView).addOnTabSelectedListener(tabListener);
        // The listener is registered just before these tabs are added, so selecting DEFAULT_TAB
        // triggers either onTabSelected or onTabReselected and loads the day chart.
        ViewUtils.addTabAt((TabLayout) binding.holidayView, R.string.label_day_view, false);
        ViewUtils.addTabAt((TabLayout) binding.holidayView, R.string.label_month_view, false);
        ViewUtils.addTabAt((TabLayout) binding.holidayView, R.string.label_year_view, false);
        TabLayout.Tab tab = ((TabLayout) binding.holidayView).getTabAt(DEFAULT_TAB);
        if (tab != null) {
            tab.select();
        }

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = ViewUtils.addCalendarField(calendar, Calendar.MONTH, 1);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Requests only the ECO2 series for today's year, month and day. The result goes to
        // callback 1 and errors to consumer 1, while onResume uses index 0 of each.
        String[] otherKeys = {"ECO2"};
        Maybe req = StatsApi.getOtherInfoByDate(device.deviceId, year, month, day, null, otherKeys);
        AutoDisposeConverter scheduler = bindUntilDestroy();
        MaybeSubscribeProxy observable = (MaybeSubscribeProxy) ((AutoDisposeConverter) scheduler).apply(req);
        AirQualityUpdateCallback consumer = new AirQualityUpdateCallback(this, 1);
        observable.subscribe(consumer, new ErrorConsumer(this, 1));
    }

}
