/*
 * Displays power usage statistics for a device passed in through the fragment arguments, with day,
 * month and year tabs. onCreateView builds the binding. onViewCreated reads the device, listens
 * for tab selections, adds and selects the tabs, and requests today's P statistics. onResume
 * requests the device's service data. PowerFragmentConsumer handles the tab events and both
 * results with kinds 0 to 2, and failures go to ErrorMessageConsumer2 or a stack-trace printer.
 */
package com.fenmedex.app.fragment;

import autodispose2.AutoDisposeConverter;
import com.jakewharton.rxbinding4.material.RxTabLayout;
import views.ViewFinder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import java.util.Calendar;

import app.api.DeviceApi;
import app.api.StatsApi;
import app.device.ui.BaseFragment;
import app.device.ui.InitFragment;
import listener.ResultConsumer;
import app.util.ViewUtils;
import app.config.DalleRaDayBinding;
import app.json.RxAdapters;

/*
 * 用电统计
 */
public class PowerStatisticsFragment extends BaseFragment {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Read from the device argument in onViewCreated; onResume skips its request while it is null.
     */
    public Device device;
    public InitFragment statisticsView;
    public DalleRaDayBinding binding;

    public PowerStatisticsFragment() {
        statisticsView = null;
    }

    /**
     * Requests service data again on every resume, handling the result with kind 2 and errors with
     * kind 1.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (device != null) {
            DeviceApi.getServiceData(device.deviceId)
                    .to(RxAdapters.autoDispose(this))
                    .subscribe(new PowerFragmentConsumer(this, 2), new ErrorMessageConsumer2(this, 1));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_power_data_statistics, container, false);
        // Every child view is required; the id of the first missing one is reported
        int missingId = R.id.fragment_container;
        LinearLayout fragmentContainer = (LinearLayout) ViewFinder.findChildViewById(view, R.id.fragment_container);
        if (fragmentContainer != null) {
            missingId = R.id.tab_Layout;
            TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(view, R.id.tab_Layout);
            if (tabLayout != null) {
                missingId = R.id.text_real_time_power;
                TextView textRealTimePower = (TextView) ViewFinder.findChildViewById(view, R.id.text_real_time_power);
                if (textRealTimePower != null) {
                    missingId = R.id.text_today_max;
                    TextView textTodayMax = (TextView) ViewFinder.findChildViewById(view, R.id.text_today_max);
                    if (textTodayMax != null) {
                        missingId = R.id.text_yesterday_max;
                        TextView textYesterdayMax = (TextView) ViewFinder.findChildViewById(view, R.id.text_yesterday_max);
                        if (textYesterdayMax != null) {
                            // The binding is assigned only after all five child views are found.
                            binding = new DalleRaDayBinding((LinearLayout) view, fragmentContainer, tabLayout,
                                    textRealTimePower, textTodayMax, textYesterdayMax, 13);
                            return binding.getRoot();
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * Needs a device argument, because device.deviceId is read at the end of this method.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            device = (Device) bundle.getParcelable("device");
        }
        ((autodispose2.ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(RxTabLayout.selectionEvents((TabLayout) binding.secondView))).subscribe(new PowerFragmentConsumer(this, 0), ResultConsumer.printStackTraceMain);


        // Tabs are added unselected in the order day, month, year, so index 0 is the day view.
        ViewUtils.addTabAt((TabLayout) binding.secondView, R.string.label_day_view, false);
        ViewUtils.addTabAt((TabLayout) binding.secondView, R.string.label_month_view, false);
        ViewUtils.addTabAt((TabLayout) binding.secondView, R.string.label_year_view, false);
        TabLayout.Tab at = ((TabLayout) binding.secondView).getTabAt(0);
        if (at != null) {
            at.select();
        }
        // The date is the current one; Calendar.MONTH counts from 0, and the month argument comes
        // from addCalendarField with 1.
        Calendar instance = Calendar.getInstance();
        this.<com.fasterxml.jackson.databind.JsonNode>bindUntilDestroy().apply(StatsApi.getOtherInfoByDate(device.deviceId,
                instance.get(Calendar.YEAR),
                ViewUtils.addCalendarField(instance, Calendar.MONTH, 1),
                instance.get(Calendar.DAY_OF_MONTH), null, new String[]{"P"}))
                .subscribe(
                        new PowerFragmentConsumer(this, 1),
                        new ErrorMessageConsumer2(this, 0));
    }
}
