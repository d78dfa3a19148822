/*
 * Drives the KP1C6 smart-config flow of a type 29 device seeded with one schedule group. The list
 * screen is opened from the menu, and the group screen is built from the intent the list starts
 * for a result. A Monday group with one period is saved, and the result is handed back to the
 * list. The new row is then swiped open and deleted, and the store must hold one group again.
 */
package com.fenmedex.app.device.thermostat.t4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.app.device.thermostat.kd5p601.TimeScheduleTest;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * The KP1C6's smart config groups, reached from the device's menu: an added group is written with
 * the period entered on its sheet, start first, is listed with its days and can be deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class T4SmartConfigTest {

    @Test
    public void addedGroupIsListedAndDeleted() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("t4-smart-config-test");
        String sn = "290000000004";
        // Powered on, with smart_cfg_all holding one group and smart_cfg its first value, so the
        // list must show exactly one row at first.
        ObjectNode device = cloud.store.registerDevice(sn, 29, 0, "1234").put("k_close", false);
        device.putArray("smart_cfg_all").addArray().add(0x84).add(3145733);
        device.putArray("smart_cfg").add(0x84);
        Activity screen = DeviceScreens.open(new Device(sn, "Thermostat", 29, 0, "1234")).get();
        DeviceScreens.pick(screen, screen.getString(R.string.smart_config));
        ActivityDeviceThermostatT4SmartConfig list = Robolectric.buildActivity(ActivityDeviceThermostatT4SmartConfig.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.listView);
        Cloud.until("the stored group", () -> rows.getAdapter().getCount() == 1);
        Touch.tap(list.findViewById(R.id.imageButtonAdd));
        // The intent the list starts for a result is kept so the result can be handed back to the
        // list later.
        Intent toGroup = shadowOf(list).getNextStartedActivityForResult().intent;
        ActivityDeviceThermostatT4SmartConfigSetTime group = Robolectric.buildActivity(ActivityDeviceThermostatT4SmartConfigSetTime.class, toGroup).setup().get();
        Touch.tap(group.findViewById(R.id.checkBoxMonday));
        Touch.tap(group.findViewById(R.id.imageButtonAdd));
        Dialog sheet = DeviceScreens.shown();
        // enter drags the pickers to hour 6 and half 1 for 06:30, then hour 9 and half 0 for
        // 09:00, which is 13 and 18 in half-hours.
        TimeScheduleTest.enter(sheet, group.getString(R.string.text_start_time), 6, 1);
        TimeScheduleTest.enter(sheet, group.getString(R.string.text_end_time), 9, 0);
        Touch.tap(sheet.findViewById(R.id.imageButtonComplete));
        Touch.tap(group.findViewById(R.id.button_save));
        Cloud.until("the group to be written", group::isFinishing);
        // 06:30 - 09:00 as end << 16 | start << 8 in half-hours.
        assertEquals(18 << 8 | 13, cloud.store.deviceProps(sn).path("smart_cfg_all").path(1).path(1).asInt() >> 8);
        // Robolectric does not deliver the result by itself, so the group's result code and intent
        // are passed to the list here.
        shadowOf(list).receiveResult(toGroup, shadowOf(group).getResultCode(), shadowOf(group).getResultIntent());

        // The row swiped left shows its delete button.
        View row = Touch.row(rows, "Mon ");
        // A leftward drag of half the row's width opens the swipe layout; "Mon " is the label of
        // the row for a Monday-only group.
        Touch.swipe(row, -row.getWidth() / 2f, 0);
        Touch.tap(row.findViewById(R.id.buttonDelete));
        // After the delete, only the seeded group must remain in smart_cfg_all.
        Cloud.until("the group to be deleted", () -> cloud.store.deviceProps(sn).path("smart_cfg_all").size() == 1);
    }
}
