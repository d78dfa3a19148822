/*
 * Checks the house data tab's energy chart for a socket (type 6) that has two samples this month.
 * It places 150 on the 2nd and 300 on the 5th, opens the tab's second tab and waits for bars. It
 * then expects one entry per day of the month, a y value scaled from hundredths (150 → 1.5), and x
 * labels that are the entry index plus one.
 */
package app.chart2;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.oure.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.json.JsonUtils;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/** The house data tab's energy chart: a bar for each day of the month, labelled with its day. */
@RunWith(RobolectricTestRunner.class)
public class HouseEnergyChartTest {

    @Test
    public void theLabelsReadTheDays() throws Exception {
        CloudServer cloud = Cloud.server();
        String user = Cloud.guest("house-energy-chart-test");
        String sn = "600000000701";
        cloud.store.registerDevice(sn, 6, 1, "1234");
        cloud.store.call("", "db_agent2", "device_bind", JsonUtils.newObjectNode().put("user_id", user).put("sn", sn)
                .put("passwd", "1234").put("nickname", "Socket"));
        // What the socket measured on the 2nd and the 5th of this month (hundredths of kW·h).
        Calendar day = Calendar.getInstance();
        // Noon, so that moving the timestamp to a different zone or rounding it still leaves the
        // sample on the same calendar day.
        day.set(Calendar.DAY_OF_MONTH, 2);
        day.set(Calendar.HOUR_OF_DAY, 12);
        cloud.store.statistics(sn).addObject().put("t", day.getTimeInMillis() / 1000).put("E", 150);
        day.set(Calendar.DAY_OF_MONTH, 5);
        // Only the day changes here. The hour stays at 12, so the 5th's sample is also at noon.
        cloud.store.statistics(sn).addObject().put("t", day.getTimeInMillis() / 1000).put("E", 300);

        ActivityAppHome home = Robolectric.buildActivity(ActivityAppHome.class).setup().get();
        Cloud.until("the first-run guide", () -> home.<android.view.ViewGroup>findViewById(android.R.id.content).getChildCount() > 1);
        Touch.dismissGuides(home);
        Touch.tap(home.findViewById(R.id.nav_house_data));
        View data = home.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.nav_house_data)).getView();
        TabLayout tabs = data.findViewById(R.id.tab_layout);
        // Tab index 1 is the one the chart's month view is opened from.
        Touch.tap(tabs.getTabAt(1).view);
        BarChart chart = data.findViewById(R.id.bar_chart);
        Cloud.until("the month's bars", () -> chart.getData() != null && chart.getData().getEntryCount() > 0);

        // There is one bar for every day of the current month, for example 30 in a 30-day month,
        // and not one bar per sample.
        assertEquals(day.getActualMaximum(Calendar.DAY_OF_MONTH), chart.getData().getEntryCount());
        // Index 1 is the 2nd of the month, and its 150 hundredths of kW·h read as 1.5.
        assertEquals(1.5f, chart.getData().getDataSets().get(0).getEntryForIndex(1).getY(), 0.001f);
        ValueFormatter labels = chart.getXAxis().getValueFormatter();
        assertEquals("1", labels.getFormattedValue(0));
        assertEquals("2", labels.getFormattedValue(1));
        // Labels are index plus one: index 0 reads "1" and index 4, the 5th with its 300 sample,
        // reads "5".
        assertEquals("5", labels.getFormattedValue(4));
    }
}
