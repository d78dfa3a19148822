package com.fenmedex.app.activity.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.json.JsonUtils;
import standin.cloud.CloudServer;
import testing.Cloud;

/**
 * A room's details, opened from the home screen's room management: tapping a device counts it,
 * cancel closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomDetailsTest {

    @Test
    public void tapCountsTheDeviceAndCancelCloses() throws Exception {
        CloudServer cloud = Cloud.server();
        String user = Cloud.guest("room-details-test");
        String sn = "600000000051";
        cloud.store.registerDevice(sn, 6, 1, "1234");
        cloud.store.call("", "db_agent2", "device_bind", JsonUtils.newObjectNode().put("user_id", user).put("sn", sn).put("passwd", "1234"));
        cloud.store.call("", "group_conf", "group_add", JsonUtils.newObjectNode().put("user_id", user)
                .put("house_id", cloud.store.devices.path(sn).path("house_id").asInt()).put("group_name", "Kitchen"));
        ActivityAppHome home = Robolectric.buildActivity(ActivityAppHome.class).setup().get();
        Cloud.until("the houses", () -> home.houses.size() == 1);
        home.findViewById(R.id.image_room_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_room_manage).performClick();
        ActivityRoomManage rooms = Robolectric.buildActivity(ActivityRoomManage.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Cloud.until("the rooms", () -> rooms.adapter.getData().size() == 1);
        rooms.adapter.getOnItemClickListener().onItemClick(rooms.adapter, null, 0);
        Intent intent = shadowOf(rooms).getNextStartedActivity();
        ActivityAddRoomDetails details = Robolectric.buildActivity(ActivityAddRoomDetails.class, intent).setup().get();
        Cloud.until("the devices", () -> details.deviceAdapter.getData().size() == 1);

        details.deviceAdapter.getOnItemClickListener().onItemClick(details.deviceAdapter, null, 0);
        assertEquals(details.getString(R.string.text_choose_devices, 1), ((TextView) details.findViewById(R.id.textDevices)).getText().toString());
        details.findViewById(R.id.button_cancel).performClick();
        assertTrue(details.isFinishing());
    }
}
