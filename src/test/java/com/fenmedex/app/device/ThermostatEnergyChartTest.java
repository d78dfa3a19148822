/*
 * Checks that the thermostat's energy statistics screen falls back to a single total series when a
 * month reply has no hot or cool data. The test binds a guest user to a device in the in-process
 * cloud, opens the device screen and picks the energy menu entry. It then starts the statistics
 * activity from the captured intent and waits for a first chart. Finally it feeds a totals-only
 * reply straight to the month chart's consumer.
 */
package com.fenmedex.app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.t5.ActivityDeviceThermostatEnergyDataStatistics;
import com.fenmedex.app.fragment.ElectricityMonthChartConsumer;
import com.fenmedex.app.fragment.FragmentDeviceElectricityDataBarChartMonth;
import com.fenmedex.oure.R;
import com.github.mikephil.charting.charts.BarChart;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * The KP01C1510's energy statistics, opened from its menu with the hot and cool series shown: a
 * month reply without the hot and cool series falls back to the total series.
 */
@RunWith(RobolectricTestRunner.class)
public class ThermostatEnergyChartTest {

    @Test
    public void monthWithoutHotOrCoolSeriesDrawsTheTotals() throws Exception {
        CloudServer cloud = Cloud.server();
        String userId = Cloud.guest("thermostat-energy-chart-test");
        String sn = "870000000004";
        cloud.store.registerDevice(sn, 87, 1, "1234").put("bl_on", 30);
        cloud.store.call("", "db_agent2", "device_bind", cloud.store.users.objectNode().put("user_id", userId).put("sn", sn).put("passwd", "1234"));
        // The timestamp is the current time in seconds, so the record falls in the month the chart
        // loads first.
        cloud.store.statistics(sn).addObject().put("t", Calendar.getInstance().getTimeInMillis() / 1000).put("E", 120).put("E_cool", 30);
        DeviceBaseActivity thermostat = DeviceScreens.<DeviceBaseActivity>open(new Device(sn, "Thermostat", 87, 1, "1234")).get();
        // The menu is picked only after a status has arrived, so the screen is ready for it.
        Cloud.until("the device's status", () -> thermostat.lastStatus.has("bl_on"));
        DeviceScreens.pick(thermostat, thermostat.getString(R.string.text_energy_consumption_data));
        // Robolectric records started activities without launching them, so the test builds the
        // activity itself from this intent.
        Intent statistics = shadowOf(thermostat).getNextStartedActivity();
        ActivityDeviceThermostatEnergyDataStatistics screen = Robolectric.buildActivity(
                ActivityDeviceThermostatEnergyDataStatistics.class, statistics).setup().get();
        BarChart chart = screen.findViewById(R.id.chart);
        Cloud.until("the stand-in's month", () -> chart.getData() != null);
        // The stored record has a cool value, so the first month draws two data sets.
        assertEquals(2, chart.getData().getDataSets().size());

        // The month's reply as a server without hot and cool metering sends it.
        ObjectNode reply = cloud.store.users.objectNode();
        reply.putArray("x").add(1).add(2);
        reply.putArray("y").add(100).add(20);
        // The fragment is found by searching nested managers, and the reply goes in without a
        // server round trip.
        new ElectricityMonthChartConsumer(monthChart(screen.getSupportFragmentManager()), 1).accept(reply);
        // No toast means the reply was not rejected as an error.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(1, chart.getData().getDataSets().size());
        // The y values 100 and 20 sum to 120, which the label shows as 1.2.
        assertTrue(Touch.shows(screen.findViewById(R.id.text_month_total), "Monthly electricity: 1.2 kW·h"));
    }

    /**
     * Searches depth-first through each fragment's child manager and returns null when no month
     * chart exists.
     */
    private static FragmentDeviceElectricityDataBarChartMonth monthChart(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            FragmentDeviceElectricityDataBarChartMonth found = fragment instanceof FragmentDeviceElectricityDataBarChartMonth
                    ? (FragmentDeviceElectricityDataBarChartMonth) fragment : monthChart(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
