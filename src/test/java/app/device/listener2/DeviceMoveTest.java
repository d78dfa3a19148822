package app.device.listener2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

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

/** The device-info screen's location row moves a device from one room to another. */
@RunWith(RobolectricTestRunner.class)
public class DeviceMoveTest {

    @Test
    public void locationRowMovesTheDeviceToThePickedRoom() throws Exception {
        CloudServer cloud = Cloud.server();
        String userId = Cloud.guest("device-move-test");
        String house = cloud.store.call("", "db_agent2", "user_get_info", JsonUtils.newObjectNode()
                .put("user_id", userId)).path("houses").path(0).path("house_id").asText();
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
        Cloud.until("the location row", () -> row(screen, info, location) != null);

        row(screen, info, location).performClick();
        Cloud.until("the location picker", () -> ShadowDialog.getLatestDialog() != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker rooms = picker.findViewById(R.id.number_picker2);
        rooms.setValue(1);
        shadowOf(rooms).getOnValueChangeListener().onValueChange(rooms, 0, 1);
        picker.findViewById(R.id.button_ok).performClick();
        Cloud.until("the move", () -> cloud.store.devices.path(sn).path("group_id").asInt() == hall);
    }

    /** The info list's row that shows this title, laid out as on a phone screen; null if none. */
    static View row(SimpleContainerActivity screen, DeviceDetailFragment info, String title) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        RecyclerView rows = (RecyclerView) info.binding.firstView;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.equals(((TextView) rows.getChildAt(i).findViewById(R.id.textName)).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    static int room(CloudServer cloud, String userId, String house, String name) throws Exception {
        return cloud.store.call("", "group_conf", "group_add", JsonUtils.newObjectNode().put("user_id", userId)
                .put("house_id", house).put("group_name", name)).path("group_id").asInt();
    }
}
