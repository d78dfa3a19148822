package com.fenmedex.app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.t5.ActivityDeviceThermostatEnergyDataStatistics;
import com.fenmedex.oure.R;
import com.github.mikephil.charting.charts.BarChart;

import java.util.Calendar;

import okhttp3.ConnectionPool;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.net.api.UbusClient;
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
        cloud.store.statistics(sn).addObject().put("t", Calendar.getInstance().getTimeInMillis() / 1000).put("E", 120).put("E_cool", 30);
        ActivityController<DeviceBaseActivity> opened = DeviceScreens.open(new Device(sn, "Thermostat", 87, 1, "1234"));
        DeviceBaseActivity thermostat = opened.get();
        Cloud.until("the device's status", () -> thermostat.lastStatus.has("bl_on"));
        DeviceScreens.pick(thermostat, thermostat.getString(R.string.text_energy_consumption_data));
        Intent statistics = shadowOf(thermostat).getNextStartedActivity();
        // No connection to the stand-in may be reused once the proxy is moved.
        opened.pause().stop().destroy();
        ConnectionPool pool = UbusClient.INSTANCE.http.httpClient.connectionPool();
        Cloud.until("the stand-in's connections closed", () -> {
            pool.evictAll();
            return pool.connectionCount() == 0;
        });

        // A server that answers as the stand-in does, but without "y_hot" and "y_cool".
        MockWebServer scripted = new MockWebServer();
        scripted.useHttps(new HandshakeCertificates.Builder()
                .heldCertificate(CloudServer.trustOwnCertificate()).build().sslSocketFactory(), true);
        scripted.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }

            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("CONNECT".equals(request.getMethod())) {
                    return peek();
                }
                ObjectNode answer = cloud.store.handleEnvelope(request.getBody().readUtf8());
                answer.remove("y_hot");
                answer.remove("y_cool");
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(answer.toString());
            }
        });
        scripted.start();
        System.setProperty("https.proxyPort", String.valueOf(scripted.getPort()));
        try {
            ActivityDeviceThermostatEnergyDataStatistics screen = Robolectric.buildActivity(
                    ActivityDeviceThermostatEnergyDataStatistics.class, statistics).setup().get();
            BarChart chart = screen.findViewById(R.id.chart);
            Cloud.until("the month's chart or an error", () -> chart.getData() != null || ShadowToast.getTextOfLatestToast() != null);
            assertNull(ShadowToast.getTextOfLatestToast());
            assertEquals(1, chart.getData().getDataSets().size());
            assertTrue(Touch.shows(screen.findViewById(R.id.text_month_total), "Monthly electricity: 1.2 kW·h"));
        } finally {
            UbusClient.INSTANCE.http.httpClient.connectionPool().evictAll();
            scripted.shutdown();
            Cloud.server();
        }
    }
}
