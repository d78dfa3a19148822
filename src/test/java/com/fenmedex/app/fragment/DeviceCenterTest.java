package com.fenmedex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.activity.DeviceShortcutDispatcherActivity;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.RecyclerAdapter;
import com.fenmedex.app.device.socket.ActivityDeviceSocket;
import com.fenmedex.app.device.thermostat.t5.kp1c5.ActivityDeviceThermostatKP1C5;
import com.fenmedex.app.widget.BannerView;
import com.fenmedex.app.widget.BannerView2;
import com.fenmedex.oure.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.json.JsonUtils;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * The home screen's device list: a guest with a socket and a thermostat in the room "Kitchen", a
 * gateway in no room, and a second house "Cabin" without devices; a device's pinned shortcut, and
 * the house data tab, whose banner choice the device list's banner shows.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCenterTest {

    /**
     * Set by open(), or earlier by a test that needs the server first, and read by the helpers.
     */
    CloudServer cloud;
    String user;
    String socket;
    ActivityAppHome home;
    DeviceCenterFragment centre;

    /**
     * The serial is the prefix plus 1 for the socket (type 6), plus 2 for the thermostat (type 49)
     * and plus 3 for the gateway (type 0x43). For example, prefix 60000000010 gives 600000000101,
     * 600000000102 and 600000000103.
     */
    void open(String guest, String serial) throws Exception {
        cloud = Cloud.server();
        user = Cloud.guest(guest);
        // The room is added to the guest's first house, whose id is read from user_get_info.
        String house = call("db_agent2", "user_get_info").path("houses").path(0).path("house_id").asText();
        // The new group's id is used as the room id when the devices are bound.
        int kitchen = cloud.store.call("", "group_conf", "group_add", JsonUtils.newObjectNode().put("user_id", user)
                .put("house_id", house).put("group_name", "Kitchen")).path("group_id").asInt();
        cloud.store.call("", "house_mgr", "house_add", JsonUtils.newObjectNode().put("user_id", user).put("house_name", "Cabin"));
        socket = bind(serial + "1", 6, "Socket", kitchen);
        bind(serial + "2", 49, "Thermostat", kitchen);
        // Group id -1 binds the gateway to no room, so it appears only in the house-wide list.
        bind(serial + "3", 0x43, "Gateway", -1);
        // The socket is marked closed, which the first test expects to show as off.
        cloud.store.deviceProps(socket).put("k_close", true);
        home = Robolectric.buildActivity(ActivityAppHome.class).setup().get();
        // The fragment is found by a tag equal to its navigation item's id written as a string.
        centre = (DeviceCenterFragment) home.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.nav_device_center));
        // All three bound devices must be in the adapter before the test continues.
        Cloud.until("the device list", () -> names().size() == 3);
        Touch.dismissGuides(home);
    }

    com.fasterxml.jackson.databind.node.ObjectNode call(String service, String method) throws Exception {
        // Calls the store's method for the current guest, with user_id as the only parameter.
        return cloud.store.call("", service, method, JsonUtils.newObjectNode().put("user_id", user));
    }

    String bind(String sn, int type, String name, int room) throws Exception {
        // Registers the device with password 1234, then binds it with the same password, its
        // nickname and its room. The serial is returned so the caller can keep it.
        cloud.store.registerDevice(sn, type, 1, "1234");
        cloud.store.call("", "db_agent2", "device_bind", JsonUtils.newObjectNode().put("user_id", user).put("sn", sn)
                .put("passwd", "1234").put("nickname", name).put("group_id", room));
        return sn;
    }

    List<String> names() {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data rather than the views, so items not yet scrolled into view are
        // counted too.
        for (Object item : centre.deviceAdapter.getData()) {
            names.add(((RecyclerAdapter.DeviceItem) item).t.name);
        }
        return names;
    }

    /** The device list's row that shows this name. */
    View row(String name) {
        return Touch.row(home.findViewById(R.id.recycle), name);
    }

    /** The row's long-press menu; a press that lands while the 4 s poll refills the list is lost, as on a phone: press again. */
    Dialog menu(String name) {
        // The dialog from before the press is kept for comparison. If no new dialog appears, the
        // press was lost and is made once more. A second loss returns the old dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        Touch.longPress(row(name));
        if (ShadowDialog.getLatestDialog() == before) {
            Touch.longPress(row(name));
        }
        return ShadowDialog.getLatestDialog();
    }

    /** Whether the device list shows a row with this name. */
    boolean shown(String name) {
        return shown(home.findViewById(R.id.recycle), name);
    }

    /** Whether the list shows a row with this text, scrolled to as a finger scrolls. */
    static boolean shown(ViewGroup list, String text) {
        // Touch.row reports a missing row with an AssertionError, which is turned into false so
        // the check can be polled.
        try {
            return Touch.row(list, text) != null;
        } catch (AssertionError none) {
            return false;
        }
    }

    @Test
    public void listShowsEachDevicesLiveStateAndARowOpensItsDevice() throws Exception {
        // The gateway (prefix 60000000010 plus 3) gets 2 sub-devices, 1 of them online, before the
        // list loads.
        Cloud.server().store.deviceProps("600000000103").put("subdev_num1", 2).put("subdev_online", 1);
        open("centre-state-test", "60000000010");
        Cloud.until("the socket shown off", () -> home.getString(R.string.label_status_off)
                .equals(((TextView) row("Socket").findViewById(R.id.devStatus)).getText().toString()));
        // getQuantityString picks the plural form for 2, then formats 2 and 1 into it.
        String subDevices = home.getResources().getQuantityString(R.plurals.text_total_and_online_device, 2, 2, 1);
        Cloud.until("the gateway's sub-device line", () -> Touch.shows(row("Gateway").findViewById(R.id.layoutSubDev), subDevices));
        Touch.tap(row("Thermostat"));
        if (shadowOf(home).peekNextStartedActivity() == null) {
            // The list is refilled every 4 s; a tap that lands while it is, as on a phone, is lost: tap again.
            Touch.tap(row("Thermostat"));
        }
        // The first started intent is the one the tap produced, because a lost tap starts nothing.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityDeviceThermostatKP1C5.class.getName(), opened.getComponent().getClassName());
        // The device is passed to its screen as the "device" parcelable, and 600000000102 is the
        // thermostat's serial.
        assertEquals("600000000102", ((Device) opened.getParcelableExtra("device")).deviceId);
    }

    @Test
    public void listFollowsThePickedHouseAndRoom() throws Exception {
        open("centre-pick-test", "60000000020");
        // The toolbar's navigation button opens the house list.
        Touch.navigation(centre.getView().findViewById(R.id.toolbar));
        ViewGroup houses = home.findViewById(R.id.house_list);
        // Cabin has no devices, so the list is expected to empty.
        Touch.tap(Touch.row(houses, "Cabin"));
        Cloud.until("Cabin's empty list", () -> names().isEmpty());
        // The test expects "Home" to be the name of the guest's first house.
        Touch.tap(Touch.row(houses, "Home"));
        // shown() also requires the gateway's row to be on screen, not only in the adapter.
        Cloud.until("the home's devices", () -> names().size() == 3 && shown("Gateway"));

        // Picking the room keeps only its two devices, so the gateway, bound to no room, drops
        // out.
        Touch.tap(Touch.row(home.findViewById(R.id.recycler_room), "Kitchen"));
        Cloud.until("the kitchen's devices", () -> names().size() == 2);
        // The names are sorted because the order of the rows is not checked.
        assertEquals(List.of("Socket", "Thermostat"), names().stream().sorted().toList());
    }

    @Test
    public void pullToRefreshEnds() throws Exception {
        open("centre-refresh-test", "60000000030");
        SmartRefreshLayout refresh = home.findViewById(R.id.smartRefresh);
        // Renamed elsewhere: the list shows the new name once a pull on it has refreshed it.
        ((ObjectNode) cloud.store.devices.path(socket)).put("nickname", "Kettle");
        // A downward swipe on the list starts the pull-to-refresh. The wait also requires the
        // refresh indicator to have stopped.
        Touch.swipe(home.findViewById(R.id.recycle), 0, 150);
        Cloud.until("the refreshed list", () -> names().contains("Kettle") && !refresh.isRefreshing());
        Touch.tap(Touch.row(home.findViewById(R.id.recycler_room), "Kitchen"));
        // The rename and the pull wait for the room's list: the tap's own load, answered before the
        // rename, could otherwise land after the pull's and show the old name.
        Cloud.until("the kitchen's devices", () -> names().size() == 2);
        ((ObjectNode) cloud.store.devices.path(socket)).put("nickname", "Toaster");
        // A second pull with the room picked must keep the room's filter and still show the new
        // name.
        Touch.swipe(home.findViewById(R.id.recycle), 0, 150);
        Cloud.until("the room's refreshed list", () -> names().contains("Toaster") && !refresh.isRefreshing());
    }

    @Test
    public void renameAndDeleteFromTheLongPressMenuAreStored() throws Exception {
        open("centre-menu-test", "60000000040");
        // The long-press menu's rename row opens an input dialog.
        Touch.tap(menu("Socket").findViewById(R.id.textChangeName));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit_input)).setText("Kettle");
        Touch.tap(rename.findViewById(R.id.text_confirm));
        // The name must reach the stored device before the row is checked.
        Cloud.until("the new name", () -> "Kettle".equals(cloud.store.devices.path(socket).path("nickname").asText()));
        Cloud.until("the renamed row", () -> shown("Kettle"));

        Touch.tap(menu("Kettle").findViewById(R.id.textDeleteDevice));
        // The positive button confirms the delete.
        Touch.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Cloud.until("the device unbound", () -> !cloud.store.devices.path(socket).has("owner"));
        // The device must be gone from both the adapter and the screen.
        Cloud.until("the row removed", () -> !names().contains("Kettle") && !shown("Kettle"));
    }

    @Test
    public void pinnedShortcutOpensItsDevice() throws Exception {
        open("centre-shortcut-test", "60000000050");
        Touch.tap(menu("Socket").findViewById(R.id.textPinShortcut));
        // Pinning through the menu must leave exactly one pinned shortcut.
        List<ShortcutInfo> pinned = home.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        // The launcher opens the shortcut's intent.
        Intent shortcut = pinned.get(0).getIntent();
        // resolveActivity finds the activity that the shortcut's intent reaches, as the launcher
        // would.
        ActivityInfo target = home.getPackageManager().resolveActivity(shortcut, 0).activityInfo;
        assertEquals(DeviceShortcutDispatcherActivity.class.getName(), target.name);
        // The intent is copied with its class set explicitly, and the dispatcher is built from
        // that copy.
        DeviceShortcutDispatcherActivity dispatcher = Robolectric.buildActivity(DeviceShortcutDispatcherActivity.class,
                new Intent(shortcut).setClassName(home, target.name)).setup().get();
        // The dispatcher starts the device screen only after its own work, so the test polls for
        // the started intent.
        Cloud.until("the device screen", () -> shadowOf(dispatcher).peekNextStartedActivity() != null);
        Intent opened = shadowOf(dispatcher).getNextStartedActivity();
        assertEquals(ActivityDeviceSocket.class.getName(), opened.getComponent().getClassName());
        // The dispatcher must open the socket's screen for the socket's serial.
        assertEquals(socket, ((Device) opened.getParcelableExtra("device")).deviceId);
    }

    @Test
    public void bannerChoiceSavedOnTheHouseDataTabShowsOnTheBanner() throws Exception {
        cloud = Cloud.server();
        String thermostat = "600000000602";
        // Adds one reading for the thermostat (prefix 60000000060 plus 2): the current time in
        // seconds and a T of 21.5. It is added before open(), so the data tab has a reading from
        // the start.
        cloud.store.statistics(thermostat).addObject().put("t", System.currentTimeMillis() / 1000).put("T", 21.5);
        open("centre-banner-test", "60000000060");
        Touch.tap(home.findViewById(R.id.nav_house_data));
        // The house data tab's fragment is found by its navigation id written as a string, like
        // the device list's fragment.
        View data = home.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.nav_house_data)).getView();
        RecyclerView rows = data.findViewById(R.id.recycler_view);
        Cloud.until("the thermostat's row", () -> shown(rows, "Thermostat"));

        Toolbar toolbar = data.findViewById(R.id.toolbar);
        Touch.tap(toolbar.findViewById(R.id.edit));
        // A row (its chart below its name) is taller than the page: the finger taps its name. The
        // energy tab's data, when it comes in after the pick, drops it ("No data selected" on
        // Save), as on a phone: pick again.
        String none = home.getString(R.string.text_no_data_selected);
        // Tries at most three times. The toast is reset on each turn so only that turn's toast is
        // compared. Any result other than "No data selected" ends the loop.
        for (int turn = 0; turn < 3; turn++) {
            ShadowToast.reset();
            Touch.tap(Touch.row(rows, "Thermostat").findViewById(R.id.text_name));
            Touch.tap(toolbar.findViewById(R.id.save));
            if (!none.equals(ShadowToast.getTextOfLatestToast())) {
                break;
            }
        }
        String house = call("db_agent2", "user_get_info").path("houses").path(0).path("house_id").asText();
        // Saving must store the thermostat's serial as env_sn in the house's banner_info topic.
        Cloud.until("the choice stored", () -> thermostat.equals(cloud.store.topic("house_mgr", "banner_info", house).path("env_sn").asText()));

        Touch.tap(home.findViewById(R.id.nav_device_center));
        // BannerView holds its page in the banner field. Here that page is a BannerView2, whose
        // binding holds the environment views.
        BannerView2 banner = (BannerView2) ((BannerView) home.findViewById(R.id.bannerView)).banner;
        // The banner must show its environment layout with a name that starts with the
        // thermostat's name.
        Cloud.until("the thermostat on the banner", () -> banner.binding.envLayout.isShown()
                && banner.binding.envNameText.getText().toString().startsWith("Thermostat"));
    }

    /** A tap on the banner lets go of it: its reading still follows the device. */
    @Test
    public void bannerReadingFollowsTheDeviceAfterATap() throws Exception {
        open("centre-banner-tap-test", "60000000061");
        // The thermostat of prefix 60000000061 (prefix plus 2).
        String thermostat = "600000000612";
        cloud.store.deviceProps(thermostat).put("sw", 20);
        String house = call("db_agent2", "user_get_info").path("houses").path(0).path("house_id").asText();
        // The banner choice is written straight into the house's topic instead of being made on
        // the data tab.
        cloud.store.topic("house_mgr", "banner_info", house).put("env_sn", thermostat).put("env_conf", "T");
        Touch.tap(home.findViewById(R.id.nav_house_data));
        Touch.tap(home.findViewById(R.id.nav_device_center));
        BannerView2 banner = (BannerView2) ((BannerView) home.findViewById(R.id.bannerView)).banner;
        Cloud.until("20 on the banner", () -> banner.binding.envValueText.isShown()
                && banner.binding.envValueText.getText().toString().contains("20"));
        // The reading changes only after this tap, so the banner must keep following the device
        // afterwards.
        Touch.tap(banner);
        // The device's sw moves from 20 to 25, and the banner must show 25.
        cloud.store.deviceProps(thermostat).put("sw", 25);
        Cloud.until("25 on the banner", () -> banner.binding.envValueText.getText().toString().contains("25"));
    }
}
