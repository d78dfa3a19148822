/*
 * One test seeds a type-93 device's power and energy samples in the fake cloud store and binds the
 * local discovery service into Robolectric. It then opens the device screen through the type
 * registry and waits for its energy report. Next it follows the menu to the energy statistics
 * screen. There it checks the power day chart, today's and yesterday's highest, the labels around
 * them, and the electricity tab's month total.
 */
package com.fenmedex.app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.kd5p602.KD5P602Activity;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.oure.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.device.type.DeviceTypeRegistry;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * Job 8: the energy statistics, opened from the KD5P602's menu, open on the power tab, whose day
 * chart is filled from the server's statistics of that device and whose today's and yesterday's
 * highest power read under their labels; the electricity tab's month totals the month's energy.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerChartTest {

    @Test
    public void dayChartMaximaAndMonthTotalShowTheServersMeasures() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("power-chart-test");
        String sn = "930000000003";
        cloud.store.registerDevice(sn, 93, 1, "1234").put("E_on", true);
        // Power the server measured today at 00:10, 01:10 and 02:10 (other_info_get averages each
        // hour), and energy in hundredths of kW·h: 0.4 and 0.8 this month.
        Calendar today = Calendar.getInstance();
        // Only hour and minute are set; seconds and milliseconds keep the current time's values,
        // which stay well inside each hour.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 10);
        double[] power = {100, 250.5, 0};
        for (int hour = 0; hour < 3; hour++) {
            // t is in seconds, one sample per hour at 00:10, 01:10 and 02:10; E is 40, 80 and 0.
            cloud.store.statistics(sn).addObject().put("t", today.getTimeInMillis() / 1000 + hour * 3600)
                    .put("P", power[hour]).put("E", hour == 0 ? 40 : hour == 1 ? 80 : 0);
        }
        today.add(Calendar.DAY_OF_MONTH, -1);
        // Yesterday's single sample at 00:10 gives yesterday's highest as 80.
        cloud.store.statistics(sn).addObject().put("t", today.getTimeInMillis() / 1000).put("P", 80);
        Intent discover = new Intent(RuntimeEnvironment.getApplication(), LocalDiscoverService.class);
        // Makes a bindService call for the discovery service get this built service's binder,
        // since Robolectric does not start services on its own.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(discover.getComponent(),
                Robolectric.buildService(LocalDiscoverService.class, discover).create().get().onBind(discover));
        Intent open = DeviceTypeRegistry.forCode(93).getActivityIntent(RuntimeEnvironment.getApplication())
                .putExtra("device", new Device(sn, "Thermostat", 93, 1, "1234"));
        // Code 93 must map to the KD5P602 screen, which this test goes on to build.
        assertEquals(KD5P602Activity.class.getName(), open.getComponent().getClassName());
        KD5P602Activity thermostat = Robolectric.buildActivity(KD5P602Activity.class, open).setup().get();
        // Opening the menu before the energy report arrives could leave the statistics entry out
        // of reach.
        Cloud.until("the device's energy report", () -> (Boolean) thermostat.hasPowerData.getValue());
        Touch.tap(thermostat.findViewById(R.id.select_info_op));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_power_data_statistics));
        Intent statistics = shadowOf(thermostat).getNextStartedActivity();
        ActivityDeviceEnergyDataStatistics screen = Robolectric.buildActivity(
                ActivityDeviceEnergyDataStatistics.class, statistics).setup().get();

        Cloud.until("the chart", () -> {
            LineChart chart = screen.findViewById(R.id.chart);
            return chart != null && chart.getData() != null;
        });
        ChartData<?> data = ((LineChart) screen.findViewById(R.id.chart)).getData();
        DataSet<?> values = (DataSet<?>) data.getDataSets().get(0);
        // The day chart has one entry per hour, so 01:10's sample of 250.5 sits at index 1.
        assertEquals(24, values.getEntryCount());
        assertEquals(250.5f, values.getEntryForIndex(1).getY(), 0.001f);
        TextView todayMax = screen.findViewById(R.id.text_today_max);
        // The label drops the fraction, so 250.5 reads "250".
        Cloud.until("the maxima", () -> todayMax.getText().toString().equals("250"));
        TextView yesterdayMax = screen.findViewById(R.id.text_yesterday_max);
        assertEquals("80", yesterdayMax.getText().toString());
        assertTrue(Touch.shows((View) todayMax.getParent(), screen.getString(R.string.text_statistics_today_max)));
        assertTrue(Touch.shows((View) yesterdayMax.getParent(), screen.getString(R.string.text_statistics_yesterday_max)));
        assertTrue(Touch.shows((View) screen.findViewById(R.id.text_real_time_power).getParent(),
                screen.getString(R.string.text_statistics_real_time)));

        // Switches to the electricity tab, whose month total adds this month's E values.
        Touch.tap(screen.findViewById(R.id.radio_electric));
        // E 40 + 80 hundredths gives 1.2 kW·h.
        Cloud.until("the month's total", () -> screen.findViewById(R.id.text_month_total) != null
                && Touch.shows(screen.findViewById(R.id.text_month_total), "Monthly electricity: 1.2 kW·h"));
    }
}
