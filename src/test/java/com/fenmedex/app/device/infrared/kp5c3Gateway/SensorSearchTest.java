/*
 * Walks a sensor search across several activities, each built by Robolectric from the intent the
 * previous one started: sensor list, type picker, guide, search screen, and then one naming screen
 * per found sensor. The gateway's record in the cloud store is both what the search screen reads
 * and where its command lands, so the test plays the gateway by editing that record. The sensors
 * activity opened first stays alive throughout, and its list is checked at the end for the names
 * saved on the naming screens.
 */
package com.fenmedex.app.device.infrared.kp5c3Gateway;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.device.type.DeviceTypeRegistry;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * The KP5C3 gateway's sensor search: the search button sends enrolling to the gateway, a sensor
 * the gateway then reports is listed, and the names given to two found sensors read in the
 * gateway's sensor list.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorSearchTest {

    @Test
    public void searchListsTheReportedSensorsAndNamesThem() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("sensor-search-test");
        String sn = "700000000431";
        // The "version" put here is what the search screen's lastStatus is later waited on to
        // hold.
        ObjectNode gateway = cloud.store.registerDevice(sn, 0x43, 1, "1234").put("version", 2);
        // The gateway's sensor list, as the device list's gateway button opens it; its Search item,
        // the door sensor's row and the guide's Search open the search.
        Intent open = DeviceTypeRegistry.forCode(0x43).getSettingsIntent(RuntimeEnvironment.getApplication())
                .putExtra("device", new Device(sn, "Gateway", 0x43, 1, "1234"));
        ActivityDeviceInfraredGatewayKP5C3 sensors = Robolectric.buildActivity(ActivityDeviceInfraredGatewayKP5C3.class, open).setup().get();
        // Touch.menu picks the toolbar item by its title string, here the Search text.
        Touch.menu(sensors.findViewById(R.id.toolbar), sensors.getString(R.string.text_search));
        ActivityDeviceInfraredGatewaySelectType types = Robolectric.buildActivity(ActivityDeviceInfraredGatewaySelectType.class,
                shadowOf(sensors).getNextStartedActivity()).setup().get();
        Touch.tap(Touch.row(types.findViewById(R.id.recycler_view), types.getString(R.string.smart_gate)));
        ActivityDeviceInfraredGatewayConfigureBoot guide = Robolectric.buildActivity(ActivityDeviceInfraredGatewayConfigureBoot.class,
                shadowOf(types).getNextStartedActivity()).setup().get();
        Touch.tap(guide.findViewById(R.id.button_search));
        ActivityDeviceInfraredGatewayKP5C3SearchDevice search = Robolectric.buildActivity(
                ActivityDeviceInfraredGatewayKP5C3SearchDevice.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        // The search is tapped only once the screen holds the gateway's status.
        Cloud.until("the gateway's status", () -> search.lastStatus.has("version"));

        Touch.tap(search.findViewById(R.id.textTime));
        // asBoolean(false) reads a missing "enrolling" as false, so the wait ends only when the
        // screen's command has written true.
        Cloud.until("enrolling sent", () -> gateway.path("enrolling").asBoolean(false));
        // putArray creates the sensor array on the gateway record. withArrayProperty on the next
        // line returns that same array, so the second sensor is appended beside the first. The two
        // carry addresses but no names; names come from the naming screens.
        gateway.putArray("subdev_status").addObject().put("IEEE_addr", "00124B0001").put("zonetype", 21);
        gateway.withArrayProperty("subdev_status").addObject().put("IEEE_addr", "00124B0002").put("zonetype", 13);
        // The screen polls the gateway again 4 s after its command.
        Cloud.until("the sensors listed", () -> {
            // Each check moves the paused main looper one second on, so the screen's repoll 4 s
            // after the command arrives within a few checks.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Exactly two entries are required: both reported sensors, and no duplicates.
            return search.deviceAdapter.getData().size() == 2;
        });

        name(search, "00124B0001", "Front door");
        // Sensors are named one after another. Each call waits for its naming screen to finish
        // before the next row is tapped.
        name(search, "00124B0002", "Hall motion");
        ViewGroup list = sensors.findViewById(R.id.recyclerView);
        // The names were saved on the naming screens but are read from the sensors activity opened
        // at the start, through its own refresh.
        Cloud.until("the names in the sensor list", () -> Touch.shows(list, "Front door") && Touch.shows(list, "Hall motion"));
    }

    /** Taps the found sensor's row, names it and saves; the naming screen closes. */
    static void name(ActivityDeviceInfraredGatewayKP5C3SearchDevice search, String address, String name) throws Exception {
        // The row is found by the sensor's address, since a found sensor has no name yet.
        Touch.tap(Touch.row(search.findViewById(R.id.recycler_subdev), address));
        ActivityDeviceInfraredGatewayPerfectSubdevInfo info = Robolectric.buildActivity(
                ActivityDeviceInfraredGatewayPerfectSubdevInfo.class, shadowOf(search).getNextStartedActivity()).setup().get();
        // The naming screen must arrive prefilled with the tapped sensor's address.
        assertEquals(address, ((EditText) info.findViewById(R.id.edit_device_sn)).getText().toString());
        ((EditText) info.findViewById(R.id.edit_device_name)).setText(name);
        // The clear icon must be visible once the name field holds text.
        assertEquals(View.VISIBLE, info.findViewById(R.id.image_clear).getVisibility());
        Touch.tap(info.findViewById(R.id.button_save));
        // A finishing screen is the sign that the save went through.
        Cloud.until("the naming screen closed", info::isFinishing);
    }
}
