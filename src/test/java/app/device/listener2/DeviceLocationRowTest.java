package app.device.listener2;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.DeviceInfoAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.json.JsonUtils;
import app.util.ViewUtils;
import standin.cloud.CloudServer;
import testing.Cloud;

/** The device-info screen offers the location row with the house and room the device is in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLocationRowTest {

    @Test
    public void locationRowNamesTheDevicesHouseAndRoom() throws Exception {
        CloudServer cloud = Cloud.server();
        String userId = Cloud.guest("device-location-test");
        String house = cloud.store.call("", "db_agent2", "user_get_info", JsonUtils.newObjectNode()
                .put("user_id", userId)).path("houses").path(0).path("house_id").asText();
        int hall = cloud.store.call("", "group_conf", "group_add", JsonUtils.newObjectNode().put("user_id", userId)
                .put("house_id", house).put("group_name", "Hall")).path("group_id").asInt();
        String sn = "600000000021";
        cloud.store.registerDevice(sn, 6, 1, "1234");
        cloud.store.call("", "db_agent2", "device_bind", JsonUtils.newObjectNode().put("user_id", userId)
                .put("sn", sn).put("passwd", "1234").put("group_id", hall));
        // As a device screen opens it (DeviceBaseActivity.openDeviceInfo).
        Bundle bundle = new Bundle();
        bundle.putParcelable("device", new Device(sn, "Lamp", 6, 1, "1234"));
        SimpleContainerActivity screen = Robolectric.buildActivity(SimpleContainerActivity.class,
                ViewUtils.createDeviceInfoIntent(RuntimeEnvironment.getApplication(), bundle)).setup().get();
        DeviceDetailFragment info = (DeviceDetailFragment) screen.getSupportFragmentManager().getFragments().get(0);

        Cloud.until("the location row", () -> info.infoItems.size() > 3);
        DeviceInfoAdapter.InfoItem row = info.infoItems.get(3);
        assertEquals("location_info", row.key);
        assertEquals("Home - Hall", row.subtitle);
    }
}
