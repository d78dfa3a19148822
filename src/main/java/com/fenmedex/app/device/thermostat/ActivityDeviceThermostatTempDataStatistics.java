/*
 * Shows a thermostat's temperature statistics with hour, day, month and year tabs, switching the
 * content through a tab-selection stream and refreshing the figures by polling. onCreate binds the
 * layout, subscribes to tab selections, reads the device from the intent, adds the four tabs and
 * selects the saved or first one. While resumed, a five-second interval maps each tick to a
 * request, and the results go to an updater. The selected tab index is saved on rotation and
 * restored in onCreate.
 */
package com.fenmedex.app.device.thermostat;

import com.jakewharton.rxbinding4.material.RxTabLayout;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.binding.WeekConfigDialogBinding;

import app.device.callback.CallbackDispatcher;



import java.util.concurrent.TimeUnit;

import app.selraria.ErrorLogConsumer;

import app.api.DeviceRequests;

import app.json.RxAdapters;

import thermostat.StatisticsFragmentSwitcher;
import thermostat.TempStatisticsUpdater;

import toolbar.ToolbarHelper;

import util.TabUtils;

import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;

public class ActivityDeviceThermostatTempDataStatistics extends BaseActivity {

    public static final int DEFAULT_VALUE;

    /**
     * Read from the "device" parcelable extra; the tab and polling handlers receive this activity
     * and can read it.
     */
    public Device device;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final boolean useActionBarToolbar() {
        return true;
    }

    /**
     * Its fields are generic, so groupView is the tab layout, cast where tab methods are needed.
     */
    public WeekConfigDialogBinding binding;

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setStatusBar(this, 0, null);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_temp_data_statistics, null, false);
        int missingId;
        // Every view of the layout is required; a missing one aborts with its resource name.
        bindViews:
        {
            missingId = R.id.fragmentContainer;
            LinearLayout fragmentContainer = (LinearLayout) ViewFinder.findChildViewById(view, R.id.fragmentContainer);
            if (fragmentContainer == null) {
                break bindViews;
            }
            missingId = R.id.tabLayout;
            TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(view, R.id.tabLayout);
            if (tabLayout == null) {
                break bindViews;
            }
            missingId = R.id.textAverageTemp;
            TextView textAverageTemp = (TextView) ViewFinder.findChildViewById(view, R.id.textAverageTemp);
            if (textAverageTemp == null) {
                break bindViews;
            }
            missingId = R.id.textMaxTemp;
            TextView textMaxTemp = (TextView) ViewFinder.findChildViewById(view, R.id.textMaxTemp);
            if (textMaxTemp == null) {
                break bindViews;
            }
            missingId = R.id.textMinTemp;
            TextView textMinTemp = (TextView) ViewFinder.findChildViewById(view, R.id.textMinTemp);
            if (textMinTemp == null) {
                break bindViews;
            }
            missingId = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
            if (toolbar == null) {
                break bindViews;
            }
            binding = new WeekConfigDialogBinding((FrameLayout) view, fragmentContainer, tabLayout, textAverageTemp,
                    textMaxTemp, textMinTemp, toolbar, 6);
            setContentView(binding.getFrame());

            // Subscribed before the tabs are added and selected, so the select() call below
            // reaches the fragment switcher, after device has been read.
            Observable tabSelections = RxTabLayout.selectionEvents((TabLayout) binding.groupView);
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(tabSelections))
                    .subscribe(
                            new StatisticsFragmentSwitcher(this, 0),
                            ErrorLogConsumer.PRINT_TRACE_M
                    );

            device = getIntent().getParcelableExtra("device");

            // The false argument leaves each tab unselected on add, so selection is decided only
            // by the restored index below.
            TabUtils.addTab(binding.groupView, R.string.label_hour_view, false);
            TabUtils.addTab(binding.groupView, R.string.label_day_view, false);
            TabUtils.addTab(binding.groupView, R.string.label_month_view, false);
            TabUtils.addTab(binding.groupView, R.string.label_year_view, false);

            // A fresh start and a saved state without "position" both select tab 0, the hour view.
            int index = DEFAULT_VALUE;
            if (savedInstanceState != null) {
                index = savedInstanceState.getInt("position", DEFAULT_VALUE);
            }

            // getTabAt returns null for an index outside 0 to 3, such as -1 saved when no tab was
            // selected, so nothing is selected then.
            final TabLayout.Tab t = ((TabLayout) binding.groupView).getTabAt(index);
            if (t != null) {
                t.select();
            }
            return;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        // Polls with a 1 ms initial delay and a 5000 ms period; switchMapMaybe drops a pending
        // request when the next tick arrives, so only the newest result reaches the updater, and
        // errors go to the second handler.
        super.onResume();

        ((ObservableSubscribeProxy) Observable.interval(1L, 5000L, TimeUnit.MILLISECONDS)
                .switchMapMaybe(new CallbackDispatcher(this, 26))
                .to(RxAdapters.autoDispose(this)))
                .subscribe(
                        new TempStatisticsUpdater(this, 0),
                        new StatisticsFragmentSwitcher(this, 1)
                );
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the selected tab index so onCreate can restore the same view after recreation.
        outState.putInt("position", ((TabLayout) binding.groupView).getSelectedTabPosition());

    }


}
