/*
 * Checks the room details screen reached from the home screen through the device centre's house
 * picker, the room-more dialog, room management and then a room's row. Setup binds one serial with
 * no room, and a second, named Cabin socket, into a Kitchen room of a new Cabin house, all through
 * direct store calls. The details screen is then expected to list only the second device and count
 * it as the room's own, and a tap on it drops the count from 1 to 0. Cancel closes the screen.
 */
package com.fenmedex.app.activity.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.fragment.DeviceCenterFragment;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.json.JsonUtils;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * A room's details, opened from the home screen's room management of the picked house: it offers
 * that house's devices, the room's own counted; tapping one of them uncounts it, cancel closes the
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomDetailsTest {

    @Test
    public void offersThePickedHousesDevicesAndTapUncountsOne() throws Exception {
        CloudServer cloud = Cloud.server();
        String user = Cloud.guest("room-details-test");
        String sn = "600000000051";
        cloud.store.registerDevice(sn, 6, 1, "1234");
        // These store calls pass an empty string as the first argument and name the user in
        // user_id; this first device gets no group_id.
        cloud.store.call("", "db_agent2", "device_bind", JsonUtils.newObjectNode().put("user_id", user).put("sn", sn).put("passwd", "1234"));
        // Cabin's id comes from house_add's response and is reused for the room and for the pick
        // check.
        int cabin = cloud.store.call("", "house_mgr", "house_add", JsonUtils.newObjectNode().put("user_id", user).put("house_name", "Cabin")).path("house_id").asInt();
        int kitchen = cloud.store.call("", "group_conf", "group_add", JsonUtils.newObjectNode().put("user_id", user)
                .put("house_id", cabin).put("group_name", "Kitchen")).path("group_id").asInt();
        cloud.store.registerDevice("600000000052", 6, 1, "1234");
        cloud.store.call("", "db_agent2", "device_bind", JsonUtils.newObjectNode().put("user_id", user).put("sn", "600000000052")
                .put("passwd", "1234").put("nickname", "Cabin socket").put("group_id", kitchen));
        ActivityAppHome home = Robolectric.buildActivity(ActivityAppHome.class).setup().get();
        // Two houses are expected: Cabin and one other.
        Cloud.until("the houses", () -> home.houses.size() == 2);
        Touch.dismissGuides(home);
        // The device centre toolbar's navigation button opens the house picker in which Cabin is
        // tapped.
        Touch.navigation(home.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.nav_device_center))
                .requireView().findViewById(R.id.toolbar));
        Touch.tap(Touch.row(home.findViewById(R.id.house_list), "Cabin"));
        DeviceCenterFragment center = (DeviceCenterFragment) home.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.nav_device_center));
        // The fragment's houseData holding Cabin's id confirms the pick before room management is
        // opened.
        Cloud.until("the picked house", () -> ((House) center.houseData.getValue()).id == cabin);
        Touch.tap(home.findViewById(R.id.image_room_more));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_room_manage));
        ActivityRoomManage rooms = Robolectric.buildActivity(ActivityRoomManage.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Cabin has a single room, Kitchen.
        Cloud.until("the rooms", () -> rooms.adapter.getData().size() == 1);
        Touch.tap(Touch.row(rooms.findViewById(R.id.recycler_view), "Kitchen"));
        Intent intent = shadowOf(rooms).getNextStartedActivity();
        ActivityAddRoomDetails details = Robolectric.buildActivity(ActivityAddRoomDetails.class, intent).setup().get();
        // Only one device is listed, the one bound into Cabin's Kitchen, not the first serial.
        Cloud.until("the devices", () -> details.deviceAdapter.getData().size() == 1);
        TextView chosen = details.findViewById(R.id.textDevices);
        // text_choose_devices formatted with 1 means the Kitchen's device starts chosen.
        Cloud.until("the room's device counted", () -> chosen.getText().toString().equals(details.getString(R.string.text_choose_devices, 1)));

        // One tap on its row takes the count to 0.
        Touch.tap(Touch.row(details.findViewById(R.id.recycler_view), "Cabin socket"));
        assertEquals(details.getString(R.string.text_choose_devices, 0), chosen.getText().toString());
        Touch.tap(details.findViewById(R.id.button_cancel));
        assertTrue(details.isFinishing());
    }
}
