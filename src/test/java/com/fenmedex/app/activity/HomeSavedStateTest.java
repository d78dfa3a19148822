package com.fenmedex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.fenmedex.app.device.socket.ActivityDeviceSocket;
import com.fenmedex.app.fragment.DeviceCenterFragment;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.json.JsonUtils;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * The home's state, saved as Android saves it when a device's screen covers the home, before the
 * scenes tab was ever opened, and the home rebuilt from it after a turn of the phone, on the house
 * picked before it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSavedStateTest {

    @Test
    public void homeSavesItsStateWhenADeviceOpensBeforeScenesWasShown() throws Exception {
        CloudServer cloud = Cloud.server();
        String user = Cloud.guest("home-saved-state-test");
        cloud.store.registerDevice("600000000501", 6, 1, "1234");
        cloud.store.call("", "db_agent2", "device_bind", JsonUtils.newObjectNode().put("user_id", user)
                .put("sn", "600000000501").put("passwd", "1234").put("nickname", "Socket").put("group_id", -1));
        ActivityController<ActivityAppHome> home = Robolectric.buildActivity(ActivityAppHome.class).setup();
        DeviceCenterFragment centre = (DeviceCenterFragment) home.get().getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.nav_device_center));
        Cloud.until("the device list", () -> centre.deviceAdapter.getData().size() == 1);
        Touch.dismissGuides(home.get());
        Touch.tap(Touch.row(home.get().findViewById(R.id.recycle), "Socket"));
        if (shadowOf(home.get()).peekNextStartedActivity() == null) {
            // The list is refilled every 4 s; a tap that lands while it is, as on a phone, is lost: tap again.
            Touch.tap(Touch.row(home.get().findViewById(R.id.recycle), "Socket"));
        }
        assertEquals(ActivityDeviceSocket.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        // The device's screen covers the home: Android stops the home and saves its state.
        home.pause().stop().saveInstanceState(new Bundle());
    }

    @Test
    public void theHomeTurnsBeforeScenesWasShownAndItsScenesThenShowBothPages() throws Exception {
        CloudServer cloud = Cloud.server();
        String user = Cloud.guest("home-turn-test");
        cloud.store.call("", "house_mgr", "house_add", JsonUtils.newObjectNode().put("user_id", user).put("house_name", "Lake house"));
        ActivityController<ActivityAppHome> home = Robolectric.buildActivity(ActivityAppHome.class).setup();
        ListView picker = home.get().findViewById(R.id.house_list);
        Cloud.until("the houses", () -> picker.getCount() == 2);
        Touch.dismissGuides(home.get());
        // The device centre's toolbar button opens the house picker; the second house is picked.
        Touch.navigation(home.get().getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.nav_device_center))
                .requireView().findViewById(R.id.toolbar));
        Touch.tap(Touch.row(picker, "Lake house"));
        home.recreate();
        Touch.dismissGuides(home.get());
        // The house data tab, rebuilt with its restored pages, still shows its date.
        TextView date = home.get().getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.nav_house_data))
                .requireView().findViewById(R.id.button_date);
        assertNotEquals("", date.getText().toString());
        // The home, loaded again after the turn, keeps the picked house.
        Cloud.until("the houses again", () -> ((ListView) home.get().findViewById(R.id.house_list)).getCount() == 2);
        assertEquals("Lake house", ((Toolbar) home.get().getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.nav_device_center))
                .requireView().findViewById(R.id.toolbar)).getTitle().toString());
        Touch.tap(home.get().findViewById(R.id.nav_scene));
        ShadowLooper.idleMainLooper();
        Fragment scenes = home.get().getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.nav_scene));
        assertEquals(2, scenes.getChildFragmentManager().getFragments().size());
        assertEquals("Lake house", ((Toolbar) scenes.requireView().findViewById(R.id.toolbar)).getTitle().toString());
    }
}
