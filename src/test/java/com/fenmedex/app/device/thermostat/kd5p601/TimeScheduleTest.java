package com.fenmedex.app.device.thermostat.kd5p601;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.daimajia.swipe.SwipeLayout;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.common.WeekdayLabels;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * The KD5P601's schedule groups, reached from the device's Timer row: a second group is written to
 * the device with the periods entered on its sheet, start first, and a group opened again keeps
 * its own days.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeScheduleTest {

    /**
     * Enters a time on the period sheet (KD5P601's and T4's) on the row that reads the label: its
     * hour and half-hour pickers turned by a finger's short drags until they read it.
     */
    public static void enter(Dialog sheet, String label, int hour, int half) {
        ViewGroup row = (ViewGroup) Touch.row((ViewGroup) sheet.findViewById(R.id.horizontal_picker).getParent(), label);
        List<NumberPicker> pickers = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof NumberPicker) {
                pickers.add((NumberPicker) row.getChildAt(i));
            }
        }
        int[] values = {hour, half};
        for (int i = 0; i < 2; i++) {
            NumberPicker picker = pickers.get(i);
            for (int drag = 0; drag < 100 && picker.getValue() != values[i]; drag++) {
                Touch.swipe(picker, 0, (picker.getValue() < values[i] ? -1 : 1) * picker.getHeight() / 3f);
            }
            assertEquals(label, values[i], picker.getValue());
        }
    }

    /** Adds a period on the group's sheet: the start entered first, then the end. */
    private static void period(ActivityDeviceThermostatKD5P601TimeConfig group, int start, int end) {
        Touch.tap(group.findViewById(R.id.buttonAdd));
        Dialog sheet = DeviceScreens.shown();
        enter(sheet, group.getString(R.string.text_start_time), start / 2, start % 2);
        enter(sheet, group.getString(R.string.text_end_time), end / 2, end % 2);
        Touch.tap(sheet.findViewById(R.id.imageButtonComplete));
    }

    /** Opens the group the list started, waits for it to be read and returns it. */
    private static ActivityDeviceThermostatKD5P601TimeConfig group(Intent open) throws Exception {
        ActivityController<ActivityDeviceThermostatKD5P601TimeConfig> screen = Robolectric.buildActivity(ActivityDeviceThermostatKD5P601TimeConfig.class, open);
        ActivityDeviceThermostatKD5P601TimeConfig group = screen.get();
        boolean[] unread = group.weekChecked;
        screen.setup();
        Cloud.until("the group to be read", () -> group.weekChecked != unread);
        return group;
    }

    @Test
    public void secondGroupIsWrittenWithItsPeriodsAndAGroupKeepsItsDays() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("kd5p601-schedule-test");
        String sn = "760000000001";
        ObjectNode device = cloud.store.registerDevice(sn, 76, 0, "1234");
        // Monday 08:00 - 12:00, as the device holds it.
        device.putArray("smart_cfg_all").addArray().add(0x82).add(24 << 16 | 16 << 8);
        device.putArray("smart_cfg").add(0x82);
        Activity screen = DeviceScreens.open(new Device(sn, "Thermostat", 76, 0, "1234")).get();
        DeviceScreens.pick(screen, screen.getString(R.string.title_timer));
        ActivityDeviceThermostatKD5P601TimeList list = Robolectric.buildActivity(ActivityDeviceThermostatKD5P601TimeList.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.listView);
        Cloud.until("the stored group", () -> rows.getAdapter().getCount() == 1);

        Touch.tap(list.findViewById(R.id.imageButtonAdd));
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        ActivityDeviceThermostatKD5P601TimeConfig added = group(open);
        Touch.tap(added.findViewById(R.id.checkBox3));
        period(added, 13, 18);
        period(added, 34, 45);
        Touch.tap(added.findViewById(R.id.buttonSave));
        Cloud.until("the group to be written", added::isFinishing);
        shadowOf(list).receiveResult(open, shadowOf(added).getResultCode(), shadowOf(added).getResultIntent());
        JsonNode stored = device.path("smart_cfg_all").path(1);
        assertEquals(3, stored.size());
        // Each period as end << 16 | start << 8 in half-hours: 06:30 - 09:00, then 17:00 - 22:30.
        assertEquals(18 << 8 | 13, stored.path(1).asInt() >> 8);
        assertEquals(45 << 8 | 34, stored.path(2).asInt() >> 8);
        Cloud.until("the added group to be listed", () -> rows.getAdapter().getCount() == 2);

        Touch.tap(((SwipeLayout) Touch.row(rows, WeekdayLabels.format(new boolean[]{false, true, false, false, false, false, false})))
                .getSurfaceView());
        ActivityDeviceThermostatKD5P601TimeConfig again = group(shadowOf(list).getNextStartedActivityForResult().intent);
        assertTrue(((CheckBox) again.findViewById(R.id.checkBox2)).isChecked());
        assertTrue(!((CheckBox) again.findViewById(R.id.checkBox3)).isChecked());
    }
}
