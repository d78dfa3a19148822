package com.fenmedex.app.device;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.CloudServer;
import testing.Cloud;

/**
 * Job 8: the energy statistics screen opens on the power tab, whose day chart is filled from the
 * server's statistics of that device.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerChartTest {

    @Test
    public void dayChartShowsTheServersHourlyPower() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("power-chart-test");
        String sn = "700000000003";
        cloud.store.registerDevice(sn, 6, 1, "1234");
        // device_stats other_info_get is measured data: seeded under the call's key (its sn).
        cloud.store.topic("device_stats", "other_info", "sn=" + sn + ";").setAll((com.fasterxml.jackson.databind.node.ObjectNode)
                new com.fasterxml.jackson.databind.ObjectMapper().readTree(
                        "{\"x\":[\"00:00\",\"01:00\",\"02:00\"],\"y\":[{\"value\":[100,250.5,0]}],\"P\":[250,180]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDeviceEnergyDataStatistics.class)
                .putExtra("device", new Device(sn, "Plug", 6, 1, "1234"));
        ActivityDeviceEnergyDataStatistics screen = Robolectric.buildActivity(
                ActivityDeviceEnergyDataStatistics.class, intent).setup().get();

        Cloud.until("the chart", () -> {
            LineChart chart = screen.findViewById(R.id.chart);
            return chart != null && chart.getData() != null;
        });
        ChartData<?> data = ((LineChart) screen.findViewById(R.id.chart)).getData();
        DataSet<?> values = (DataSet<?>) data.getDataSets().get(0);
        assertEquals(3, values.getEntryCount());
        assertEquals(250.5f, values.getEntryForIndex(1).getY(), 0.001f);
    }
}
