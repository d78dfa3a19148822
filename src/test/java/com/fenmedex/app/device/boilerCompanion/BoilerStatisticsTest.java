/*
 * One test seeds two samples for the current hour of a 0x56 boiler companion and binds the local
 * discovery service. It opens the device screen through the type registry and checks the run-time
 * chart. It then goes through the menu to the environmental statistics screen and checks its three
 * day data sets and today's highest. The screen's controller is kept in a field so that the @After
 * method can tear it down even when an assertion fails.
 */
package com.fenmedex.app.device.boilerCompanion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.oure.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.ChartData;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.device.type.DeviceTypeRegistry;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * The KP1C17 boiler companion's statistics: today's run-time chart on its own screen and the
 * temperature day chart of its data statistics, filled from what the server measured, with
 * today's highest under its label.
 */
@RunWith(RobolectricTestRunner.class)
public class BoilerStatisticsTest {

    /** The device screen under test, closed afterwards so that its status poll stops. */
    ActivityController<? extends Activity> screen;

    /**
     * Drives the lifecycle through pause, stop and destroy in order; screen stays null when the
     * test fails before building it.
     */
    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void runTimeAndTemperatureChartsShowTheMeasuredSamples() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("kp1c17-statistics-test");
        String sn = "086000000001";
        cloud.store.registerDevice(sn, 0x56, 1, "1234").put("k_close", false);
        ArrayNode samples = cloud.store.statistics(sn);
        long now = System.currentTimeMillis() / 1000;
        // Day charts have one point per hour of the day; the samples fall in this hour.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Both samples share one time, so the hour's point combines them: run time 1.5 + 0.5 = 2,
        // temperature mean (21 + 23) / 2 = 22 and highest 23.
        samples.addObject().put("t", now).put("low", 1.5).put("T", 21).put("H", 40);
        samples.addObject().put("t", now).put("low", 0.5).put("T", 23).put("H", 40);
        Intent intent = DeviceTypeRegistry.forCode(0x56).getActivityIntent(RuntimeEnvironment.getApplication())
                .putExtra("device", new Device(sn, "Boiler", 0x56, 1, "1234"));
        Intent discover = new Intent(RuntimeEnvironment.getApplication(), LocalDiscoverService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(discover.getComponent(),
                Robolectric.buildService(LocalDiscoverService.class, discover).create().get().onBind(discover));
        // The controller is stored in the field before any wait, so a timeout below still lets
        // closeScreen stop the status poll.
        screen = Robolectric.buildActivity(ActivityDeviceBoilerCompanionKP1C17.class, intent).setup();
        Activity boiler = screen.get();
        LineChart today = boiler.findViewById(R.id.line_chart);
        Cloud.until("today's run time", () -> today.getData() != null);
        assertEquals(2f, today.getData().getDataSets().get(0).getEntryForIndex(hour).getY(), 0.001f);

        Touch.tap(boiler.findViewById(R.id.select_info_op));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.textDataStatistics));
        Activity statistics = Robolectric.buildActivity(ActivityDeviceEnvironmentalDataStatistics.class, shadowOf(boiler).getNextStartedActivity())
                .setup().get();
        Cloud.until("the temperature chart", () -> {
            LineChart chart = statistics.findViewById(R.id.chart);
            // Chart data can exist before any entry is added, so the wait needs at least one
            // entry.
            return chart != null && chart.getData() != null && chart.getData().getEntryCount() > 0;
        });
        ChartData<?> day = ((LineChart) statistics.findViewById(R.id.chart)).getData();
        assertEquals(3, day.getDataSets().size());
        // Set 0 holds the hour's mean 22 and set 1 its highest 23.
        assertEquals(22f, day.getDataSets().get(0).getEntryForIndex(hour).getY(), 0.001f);
        assertEquals(23f, day.getDataSets().get(1).getEntryForIndex(hour).getY(), 0.001f);
        // Today's highest reads under its label.
        TextView todayMax = statistics.findViewById(R.id.text_today_max);
        Cloud.until("today's highest", () -> todayMax.getText().toString().equals("23"));
        assertTrue(Touch.shows((View) todayMax.getParent(), statistics.getString(R.string.text_statistics_today_max)));
    }
}
