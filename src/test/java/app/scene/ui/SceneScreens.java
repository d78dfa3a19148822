package app.scene.ui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActionActivity;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActivity;
import com.fenmedex.app.activity.scene.SmartSelectSubDeviceActivity;
import com.fenmedex.oure.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.json.JsonUtils;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * Test support (not a test): a guest with devices on the cloud stand-in, the home screen's scenes
 * tab, and the screens it opens, gone through as a user goes through them.
 */
final class SceneScreens {

    /** A socket that reports it can be switched, as action and as condition. */
    static final String SOCKET = "{\"k_close\":true,\"att\":{\"dev_info\":{"
            + "\"act\":[{\"name\":\"Power\",\"name_key\":\"k_close\",\"value\":[\"On\",\"Off\"],\"value_key\":[false,true]}],"
            + "\"cdt\":[{\"name\":\"Power\",\"name_key\":\"k_close\",\"value\":[\"On\",\"Off\"],\"value_key\":[false,true]}]}}}";
    /** A gateway with a door sensor sub-device that can be armed. */
    static final String GATEWAY = "{\"att\":{\"dev_info\":{},\"subdev_info\":[{\"IEEE_addr\":\"00124B00AA\",\"zonetype\":21,"
            + "\"name\":\"Front door\",\"att\":{\"act\":[{\"name\":\"Arm\",\"name_key\":\"k_arm\",\"value\":[\"Armed\",\"Off\"],"
            + "\"value_key\":[1,0]}]}}]},\"subdev_status\":[{\"IEEE_addr\":\"00124B00AA\",\"k_arm\":0}]}";

    final CloudServer cloud;
    final String user;
    ActivityController<ActivityAppHome> home;
    SmartSceneFragment scenes;

    SceneScreens(String guest) throws Exception {
        cloud = Cloud.server();
        user = Cloud.guest(guest);
    }

    String bind(String sn, int type, String name, String props) throws Exception {
        cloud.store.registerDevice(sn, type, 1, "1234");
        cloud.store.call("", "db_agent2", "device_bind", JsonUtils.newObjectNode().put("user_id", user).put("sn", sn)
                .put("passwd", "1234").put("nickname", name).put("group_id", -1));
        cloud.store.deviceProps(sn).setAll((ObjectNode) JsonUtils.readTree(props));
        return sn;
    }

    /** Stores an item (entity "onetouch" or "intel_auto") as the app's add request would. */
    void store(String entity, String item) throws Exception {
        ObjectNode args = ((ObjectNode) JsonUtils.readTree(item)).put("user_id", user);
        cloud.store.call("", "intel_mgr", "user_add_" + entity, args);
    }

    List<JsonNode> stored(String entity) {
        List<JsonNode> items = new ArrayList<>();
        cloud.store.entities.path(user).path(entity).elements().forEachRemaining(items::add);
        return items;
    }

    void openScenesTab() throws Exception {
        home = Robolectric.buildActivity(ActivityAppHome.class).setup();
        Touch.dismissGuides(home.get());
        Touch.tap(home.get().findViewById(R.id.nav_scene));
        scenes = (SmartSceneFragment) home.get().getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.nav_scene));
        Cloud.until("the scene tabs", () -> scenes.tabs != null);
        // The lists load as they are made, resumed and shown: those answers land before a finger
        // goes on a row (a row's tap is dropped while its list is being replaced).
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Shows the scenes tab's page (0 one-touch, 1 automations) and taps "Add" in its toolbar's menu. */
    void addFromMenu(int page) throws Exception {
        Touch.tap(((TabLayout) scenes.getView().findViewById(R.id.scene_tablayout)).getTabAt(page).view);
        // The pager slides to the page; Robolectric draws no frames, so each frame's scroll step is
        // taken here as drawing takes it.
        ViewPager pager = scenes.getView().findViewById(R.id.sceneViewPager);
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            pager.computeScroll();
        }
        Toolbar bar = scenes.getView().findViewById(R.id.toolbar);
        Cloud.until("the add item", () -> bar.findViewById(R.id.scene_select_add_op) != null);
        Touch.tap(bar.findViewById(R.id.scene_select_add_op));
    }

    /** The row of the screen's list that shows this text. */
    static View row(Activity screen, int list, String shows) {
        return Touch.row(screen.findViewById(list), shows);
    }

    /** The screen that `from` has just started, opened with the intent it was started with. */
    <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from, intent);
        if (from == home.get()) {
            home.pause();
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the child to finish and hands an OK result back to the screen that started it. */
    void back(Activity from, Activity child) throws Exception {
        Cloud.until(child.getLocalClassName() + " to close", child::isFinishing);
        if (shadowOf(child).getResultCode() == Activity.RESULT_OK) {
            shadowOf(from).receiveResult(child.getIntent(), Activity.RESULT_OK, shadowOf(child).getResultIntent());
        }
        if (from == home.get()) {
            home.resume();
        }
    }

    static View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** A finger on the view of that id in the dialog shown last. */
    static void tapInDialog(int id) {
        Touch.tap(dialogView(id));
    }

    /** In the device picker that the editor opened: the device (or its sub-device) and its first setting's value. */
    void pickDevice(Activity editor, String sn, boolean subDevice, int value) throws Exception {
        SmartSelectDeviceActivity select = next(editor, SmartSelectDeviceActivity.class);
        Cloud.until("the devices", () -> select.adapter.getData().size() == 2);
        Touch.tap(row(select, R.id.recycle, sn));
        if (subDevice) {
            tapInDialog(R.id.textSubDevice);
            SmartSelectSubDeviceActivity sub = next(select, SmartSelectSubDeviceActivity.class);
            Cloud.until("the sub-devices", () -> sub.adapter.getData().size() == 1);
            Touch.tap(row(sub, R.id.recyclerView, "Front door"));
            back(select, sub);
        }
        SmartSelectDeviceActionActivity action = next(select, SmartSelectDeviceActionActivity.class);
        Cloud.until("the settings", () -> action.adapter.getData().size() == 1);
        Touch.tap(row(action, R.id.recycler, subDevice ? "Arm" : "Power"));
        ((NumberPicker) dialogView(R.id.number_picker)).setValue(value);
        tapInDialog(R.id.button_ok);
        Touch.tap(action.findViewById(R.id.buttonSave));
        back(select, action);
        back(editor, select);
    }
}
