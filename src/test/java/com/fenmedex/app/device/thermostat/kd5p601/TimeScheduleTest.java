package com.fenmedex.app.device.thermostat.kd5p601;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.daimajia.swipe.SwipeLayout;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.common.WeekdayLabels;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * The KD5P601's schedule groups: a second group is written to the device like the first, and a
 * group opened again keeps its own days.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeScheduleTest {

    static ActivityDeviceThermostatKD5P601TimeConfig group(ActivityDeviceThermostatKD5P601TimeList list, Intent open, int day) throws Exception {
        ActivityController<ActivityDeviceThermostatKD5P601TimeConfig> screen = Robolectric.buildActivity(ActivityDeviceThermostatKD5P601TimeConfig.class, open);
        ActivityDeviceThermostatKD5P601TimeConfig group = screen.get();
        boolean[] unread = group.weekChecked;
        screen.setup();
        Cloud.until("the group to be read", () -> group.weekChecked != unread);
        if (day != 0) {
            Touch.tap(group.findViewById(day));
            Touch.tap(group.findViewById(R.id.buttonAdd));
            Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.imageButtonComplete));
            Touch.tap(group.findViewById(R.id.buttonSave));
            Cloud.until("the group to be written", group::isFinishing);
            shadowOf(list).receiveResult(open, shadowOf(group).getResultCode(), shadowOf(group).getResultIntent());
        }
        return group;
    }

    @Test
    public void secondGroupIsWrittenAndAGroupKeepsItsDays() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("kd5p601-schedule-test");
        String sn = "760000000001";
        ObjectNode device = cloud.store.registerDevice(sn, 76, 0, "1234");
        // Monday 08:00 - 12:00, as the device holds it.
        device.putArray("smart_cfg_all").addArray().add(0x82).add(24 << 16 | 16 << 8);
        device.putArray("smart_cfg").add(0x82);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDeviceThermostatKD5P601TimeList.class)
                .putExtra("device", new Device(sn, "Thermostat", 76, 0, "1234")).putExtra("tempLimit", 35);
        ActivityDeviceThermostatKD5P601TimeList list = Robolectric.buildActivity(ActivityDeviceThermostatKD5P601TimeList.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.listView);
        Cloud.until("the stored group", () -> rows.getAdapter().getCount() == 1);
        Touch.tap(list.findViewById(R.id.imageButtonAdd));
        group(list, shadowOf(list).getNextStartedActivityForResult().intent, R.id.checkBox3);
        assertEquals(2, device.path("smart_cfg_all").size());
        assertEquals(2, rows.getAdapter().getCount());

        Touch.tap(((SwipeLayout) Touch.row(rows, WeekdayLabels.format(new boolean[]{false, true, false, false, false, false, false})))
                .getSurfaceView());
        ActivityDeviceThermostatKD5P601TimeConfig again = group(list, shadowOf(list).getNextStartedActivityForResult().intent, 0);
        assertTrue(((CheckBox) again.findViewById(R.id.checkBox2)).isChecked());
        assertTrue(!((CheckBox) again.findViewById(R.id.checkBox3)).isChecked());
    }
}
