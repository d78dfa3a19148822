/*
 * Registers a type-30 device with a current PM25 of 12 and one statistics sample stamped now with
 * PM25 35, then opens its screen and waits for the reading to show 12. Tapping the reading opens
 * the history screen, built from the started intent. After Day is tapped the test waits for chart
 * data and expects the sample at the entry of the current hour.
 */
package com.fenmedex.app.device.melnoNorSystem.k9c3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.oure.R;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * The K9C3's PM2.5 history, opened from its reading: the day chart shows today's samples as soon
 * as it opens on today.
 */
@RunWith(RobolectricTestRunner.class)
public class MelnoNorK9C3ShowDataTest {

    /** The device screen under test, closed afterwards so that its status poll stops. */
    ActivityController<Activity> screen;

    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void theDayChartShowsTodayWhenItOpens() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("k9c3-data-test");
        String sn = "030000000001";
        cloud.store.registerDevice(sn, 30, 0, "1234").put("PM25", 12);
        // The sample's time is in seconds, so it lands within today's day chart.
        cloud.store.statistics(sn).addObject().put("t", System.currentTimeMillis() / 1000).put("PM25", 35);
        screen = DeviceScreens.open(new Device(sn, "Air", 30, 0, "1234"));
        Activity k9c3 = screen.get();
        // Waiting for the reading makes sure the status has arrived before the history screen is
        // opened.
        Cloud.until("the PM2.5 reading", () -> ((TextView) k9c3.findViewById(R.id.textPm25)).getText().toString().equals("12"));
        Touch.tap(k9c3.findViewById(R.id.layoutPm25));
        Activity data = Robolectric.buildActivity(ActivityDeviceMelnoNorSystemK9C3ShowData.class,
                shadowOf(k9c3).getNextStartedActivity()).setup().get();

        Touch.tap(data.findViewById(R.id.buttonDay));
        LineChart chart = data.findViewById(R.id.chart);
        Cloud.until("today's chart", () -> chart.getData() != null);
        // The entry index is the hour of day: a sample taken at 14:20 is read from entry 14, so
        // the day series has an entry per hour from midnight.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        assertEquals(35f, chart.getData().getDataSets().get(0).getEntryForIndex(hour).getY(), 0.001f);
    }
}
