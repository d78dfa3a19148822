package com.fenmedex.app.activity.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.adapter.Device;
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
        cloud.store.call("", "db_agent2", "device_bind", JsonUtils.newObjectNode().put("user_id", user).put("sn", sn).put("passwd", "1234"));
        int cabin = cloud.store.call("", "house_mgr", "house_add", JsonUtils.newObjectNode().put("user_id", user).put("house_name", "Cabin")).path("house_id").asInt();
        int kitchen = cloud.store.call("", "group_conf", "group_add", JsonUtils.newObjectNode().put("user_id", user)
                .put("house_id", cabin).put("group_name", "Kitchen")).path("group_id").asInt();
        cloud.store.registerDevice("600000000052", 6, 1, "1234");
        cloud.store.call("", "db_agent2", "device_bind", JsonUtils.newObjectNode().put("user_id", user).put("sn", "600000000052")
                .put("passwd", "1234").put("nickname", "Cabin socket").put("group_id", kitchen));
        ActivityAppHome home = Robolectric.buildActivity(ActivityAppHome.class).setup().get();
        Cloud.until("the houses", () -> home.houses.size() == 2);
        int picked = home.houses.get(0).id == cabin ? 0 : 1;
        shadowOf((ListView) home.findViewById(R.id.house_list)).performItemClick(picked);
        DeviceCenterFragment center = (DeviceCenterFragment) home.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.nav_device_center));
        Cloud.until("the picked house", () -> ((House) center.houseData.getValue()).id == cabin);
        home.findViewById(R.id.image_room_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_room_manage).performClick();
        ActivityRoomManage rooms = Robolectric.buildActivity(ActivityRoomManage.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Cloud.until("the rooms", () -> rooms.adapter.getData().size() == 1);
        row(rooms, R.id.addRoomItemText, "Kitchen").performClick();
        Intent intent = shadowOf(rooms).getNextStartedActivity();
        ActivityAddRoomDetails details = Robolectric.buildActivity(ActivityAddRoomDetails.class, intent).setup().get();
        Cloud.until("the devices", () -> details.deviceAdapter.getData().size() == 1);
        assertEquals("Cabin socket", ((Device) details.deviceAdapter.getData().get(0)).name);

        TextView chosen = details.findViewById(R.id.textDevices);
        Cloud.until("the room's device counted", () -> chosen.getText().toString().equals(details.getString(R.string.text_choose_devices, 1)));

        row(details, R.id.text_name, "Cabin socket").performClick();
        assertEquals(details.getString(R.string.text_choose_devices, 0), chosen.getText().toString());
        details.findViewById(R.id.button_cancel).performClick();
        assertTrue(details.isFinishing());
    }

    /** The row of the screen's list whose view `text` shows this text, the screen laid out as on a phone. */
    static View row(Activity screen, int text, String shows) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (shows.equals(((TextView) row.findViewById(text)).getText().toString())) {
                assertTrue("row " + shows + " has no size", row.getWidth() > 0 && row.getHeight() > 0);
                return row;
            }
        }
        throw new AssertionError("no row " + shows);
    }
}
