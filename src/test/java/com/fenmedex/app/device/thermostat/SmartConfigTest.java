/*
 * Walks a type 48 thermostat from its menu to the smart config list and the detail that adds a
 * group, against a test cloud server. One group is seeded, so the list starts with one item and
 * the added group becomes the second entry of smart_cfg_all. The detail writes to the device
 * before it finishes. Its result, handed back, makes the list show two items, and a swipe and
 * delete on the new row leaves smart_cfg_all with one entry.
 */
package com.fenmedex.app.device.thermostat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.ActivityDeviceSmartConfigDetail;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.WeekdayLabels;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * A thermostat's smart config, reached from the device's menu: a group added for Monday is written
 * to the device with Monday's bit, listed under that day, and deleting it empties the device's
 * list.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartConfigTest {

    @Test
    public void addedGroupIsListedAndDeleted() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("smart-config-test");
        String sn = "480000000003";
        ObjectNode device = cloud.store.registerDevice(sn, 48, 0, "1234").put("k_close", false);
        // One existing group is stored in both forms: as a pair in smart_cfg_all and as its first
        // value alone in smart_cfg.
        device.putArray("smart_cfg_all").addArray().add(0x84).add(3145744);
        device.putArray("smart_cfg").add(0x84);
        Activity screen = DeviceScreens.open(new Device(sn, "Thermostat", 48, 0, "1234")).get();
        DeviceScreens.pick(screen, screen.getString(R.string.title_smart_config));
        ActivityDeviceThermostatSmartConfig list = Robolectric.buildActivity(ActivityDeviceThermostatSmartConfig.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // adapter is null until the first data arrives, so it is checked before its items are.
        Cloud.until("the stored group", () -> list.adapter != null && list.adapter.items.size() == 1);
        Touch.tap(list.findViewById(R.id.addConfig));
        // The detail is started for a result, which is handed back to the list below.
        Intent toDetail = shadowOf(list).getNextStartedActivityForResult().intent;
        ActivityDeviceSmartConfigDetail detail = Robolectric.buildActivity(ActivityDeviceSmartConfigDetail.class, toDetail).setup().get();
        Touch.tap(detail.findViewById(R.id.checkBoxMonday));
        Touch.tap(detail.findViewById(R.id.textAddTemp));
        // Completes the temperature dialog that textAddTemp opened, taken as the latest dialog
        // shown.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.imageButtonComplete));
        Touch.tap(detail.findViewById(R.id.button_ok));
        // The wait ends when the detail finishes, after which the new group is expected in the
        // store.
        Cloud.until("the group to be written", detail::isFinishing);
        // The new group is the second entry of smart_cfg_all. Its first value is compared with
        // 0x82, while the seeded group's is 0x84.
        assertEquals(0x82, device.path("smart_cfg_all").path(1).path(0).asInt());

        shadowOf(list).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        Cloud.until("the group to be listed", () -> list.adapter.items.size() == 2);
        // The new row is found by Monday's label, given by the formatter with only Monday true.
        View row = Touch.row(list.findViewById(R.id.listView), WeekdayLabels.formatWeekdays(
                new boolean[]{false, true, false, false, false, false, false}));
        // The row swiped left shows its delete button.
        Touch.swipe(row, -row.getWidth() / 2f, 0);
        Touch.tap(row.findViewById(R.id.buttonDelete));
        // Deleting leaves only the seeded group.
        Cloud.until("the group to be deleted", () -> device.path("smart_cfg_all").size() == 1);
    }
}
