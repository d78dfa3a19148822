package app.device.listener2;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.json.JsonUtils;
import app.util.ViewUtils;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/** The device-info screen's location row moves a device from one room to another. */
@RunWith(RobolectricTestRunner.class)
public class DeviceMoveTest {

    @Test
    public void locationRowMovesTheDeviceToThePickedRoom() throws Exception {
        CloudServer cloud = Cloud.server();
        String userId = Cloud.guest("device-move-test");
        // The guest's first house is the one whose rooms are created below.
        String house = cloud.store.call("", "db_agent2", "user_get_info", JsonUtils.newObjectNode()
                .put("user_id", userId)).path("houses").path(0).path("house_id").asText();
        // Kitchen is added before Hall, and the swipe below relies on Hall being the room after
        // Kitchen in the picker.
        int kitchen = room(cloud, userId, house, "Kitchen");
        int hall = room(cloud, userId, house, "Hall");
        String sn = "600000000061";
        cloud.store.registerDevice(sn, 6, 1, "1234");
        cloud.store.call("", "db_agent2", "device_bind", JsonUtils.newObjectNode().put("user_id", userId)
                .put("sn", sn).put("passwd", "1234").put("group_id", kitchen));
        // As a device screen opens it (DeviceBaseActivity.openDeviceInfo).
        Bundle bundle = new Bundle();
        bundle.putParcelable("device", new Device(sn, "Lamp", 6, 1, "1234"));
        SimpleContainerActivity screen = Robolectric.buildActivity(SimpleContainerActivity.class,
                ViewUtils.createDeviceInfoIntent(RuntimeEnvironment.getApplication(), bundle)).setup().get();
        DeviceDetailFragment info = (DeviceDetailFragment) screen.getSupportFragmentManager().getFragments().get(0);
        String location = screen.getString(R.string.title_device_location);
        // More than three rows means the details have loaded far enough to include the location
        // row.
        Cloud.until("the details", () -> info.infoAdapter.getData().size() > 3);

        Touch.tap(Touch.row((RecyclerView) info.binding.firstView, location));
        Cloud.until("the location picker", () -> ShadowDialog.getLatestDialog() != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The room picker drawn up by a row: the next room, Hall.
        NumberPicker rooms = picker.findViewById(R.id.number_picker2);
        // A swipe up by half the picker's height is meant to advance the picker by one value, from
        // Kitchen to Hall.
        Touch.swipe(rooms, 0, -rooms.getHeight() / 2f);
        Touch.tap(picker.findViewById(R.id.button_ok));
        Cloud.until("the move", () -> cloud.store.devices.path(sn).path("group_id").asInt() == hall);
    }

    static int room(CloudServer cloud, String userId, String house, String name) throws Exception {
        // The new room's id is read from group_id in the answer. It is the value that device_bind
        // and the final check compare against.
        return cloud.store.call("", "group_conf", "group_add", JsonUtils.newObjectNode().put("user_id", userId)
                .put("house_id", house).put("group_name", name)).path("group_id").asInt();
    }
}
