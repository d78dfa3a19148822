package com.fenmedex.app.device.kp1c1800;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.service.LocalDiscoverService;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.device.type.DeviceTypeRegistry;
import standin.cloud.CloudServer;
import testing.Cloud;

/**
 * The thermostat's charts open on what the server measured today: the run-time chart, one point
 * per hour, from the stored heating hours, and the temperature and humidity charts empty when
 * nothing was measured.
 */
@RunWith(RobolectricTestRunner.class)
public class RunTimeChartTest {

    /** The device screen under test, closed afterwards so that its status poll stops. */
    ActivityController<KP1C1800Activity> screen;

    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void todaysChartsShowTheStoredHoursAndEmptySeries() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("run-time-chart-test");
        String sn = "600000001502";
        cloud.store.registerDevice(sn, 107, 1, "1234");
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 30);
        cloud.store.statistics(sn).addObject().put("t", midnight.getTimeInMillis() / 1000).put("low", 0.5);
        // The screen binds the local discovery service, whose binder Robolectric needs handed to it.
        Intent discover = new Intent(RuntimeEnvironment.getApplication(), LocalDiscoverService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(discover.getComponent(),
                Robolectric.buildService(LocalDiscoverService.class, discover).create().get().onBind(discover));
        // Opened as the device list opens it (DeviceCenterFragment.onItemClick).
        Intent intent = DeviceTypeRegistry.forCode(107).getActivityIntent(RuntimeEnvironment.getApplication())
                .putExtra("device", new Device(sn, "Boiler", 107, 1, "1234"));
        screen = Robolectric.buildActivity(KP1C1800Activity.class, intent).setup();
        KP1C1800Activity boiler = screen.get();

        Cloud.until("the charts", () -> boiler.adapter.getData().size() > 1);
        List<?> charts = boiler.adapter.getData();
        ChartBaseAdapter.ChartItem runTime = (ChartBaseAdapter.ChartItem) charts.get(0);
        assertEquals(24, runTime.entries.size());
        assertEquals(0.5f, runTime.lines.get(0).getEntryForIndex(0).getY(), 0.001f);
        ChartBaseAdapter.ChartItem temperature = (ChartBaseAdapter.ChartItem) charts.get(1);
        assertEquals(0, temperature.entries.size());
    }
}
