package com.fenmedex.app.device;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.fenmedex.app.adapter.Device;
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

import standin.cloud.CloudServer;
import testing.Cloud;

/**
 * Job 8: the energy statistics screen opens on the power tab, whose day chart is filled from the
 * server's statistics of that device, and shows today's and yesterday's highest power.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerChartTest {

    @Test
    public void dayChartAndMaximaShowTheServersPower() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("power-chart-test");
        String sn = "700000000003";
        cloud.store.registerDevice(sn, 6, 1, "1234");
        // Power the server measured today at 00:10, 01:10 and 02:10 (other_info_get averages each hour).
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 10);
        double[] power = {100, 250.5, 0};
        for (int hour = 0; hour < 3; hour++) {
            cloud.store.statistics(sn).addObject().put("t", today.getTimeInMillis() / 1000 + hour * 3600).put("P", power[hour]);
        }
        today.add(Calendar.DAY_OF_MONTH, -1);
        cloud.store.statistics(sn).addObject().put("t", today.getTimeInMillis() / 1000).put("P", 80);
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
        assertEquals(24, values.getEntryCount());
        assertEquals(250.5f, values.getEntryForIndex(1).getY(), 0.001f);
        TextView todayMax = screen.findViewById(R.id.text_today_max);
        Cloud.until("the maxima", () -> todayMax.getText().toString().equals("250"));
        assertEquals("80", ((TextView) screen.findViewById(R.id.text_yesterday_max)).getText().toString());
    }
}
