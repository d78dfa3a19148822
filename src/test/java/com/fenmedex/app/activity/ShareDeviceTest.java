package com.fenmedex.app.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.RecyclerAdapter;
import com.fenmedex.app.fragment.DeviceCenterFragment;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.json.JsonUtils;
import standin.cloud.CloudServer;
import testing.Cloud;

/**
 * Job 9: a user confirms a share code on the shared-devices screen and the owner's device is
 * shared to that user (the code made as the owner's app asks for it, get_auth_code); the user's
 * home then lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDeviceTest {

    @Test
    public void confirmingAShareCodeSharesTheOwnersDevice() throws Exception {
        CloudServer cloud = Cloud.server();
        String sn = "700000000004";
        cloud.store.registerDevice(sn, 6, 1, "1234");
        String owner = cloud.store.call("", "db_agent2", "guest_login", JsonUtils.newObjectNode()
                .put("user_id", "share-owner")).path("user_id").asText();
        cloud.store.call("", "db_agent2", "device_bind", JsonUtils.newObjectNode()
                .put("user_id", owner).put("sn", sn).put("passwd", "1234").put("nickname", "Hall plug"));
        ObjectNode ask = JsonUtils.newObjectNode().put("user_id", owner);
        ask.putArray("devices").add(sn);
        String code = cloud.store.call("", "device_auth_mgr", "get_auth_code", ask).path("auth_code").asText();

        String guest = Cloud.guest("share-receiver");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddSharedDevicesActivity.class)
                .putExtra("code", code);
        AddSharedDevicesActivity screen = Robolectric.buildActivity(AddSharedDevicesActivity.class, intent).setup().get();
        screen.findViewById(R.id.button_confirm).performClick();

        Cloud.until("the share", () -> cloud.store.shares.path(owner).path(sn).size() == 1);
        assertEquals(guest, cloud.store.shares.path(owner).path(sn).path(0).asText());

        ActivityAppHome home = Robolectric.buildActivity(ActivityAppHome.class).setup().get();
        DeviceCenterFragment centre = (DeviceCenterFragment) home.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.nav_device_center));
        Cloud.until("the shared device at home", () -> centre.deviceAdapter.getData().size() == 1);
        assertEquals("Hall plug", ((RecyclerAdapter.DeviceItem) centre.deviceAdapter.getData().get(0)).t.name);
    }
}
