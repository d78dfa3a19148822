package com.fenmedex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.activity.DeviceShortcutDispatcherActivity;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.RecyclerAdapter;
import com.fenmedex.app.device.socket.ActivityDeviceSocket;
import com.fenmedex.app.widget.BannerView;
import com.fenmedex.app.widget.BannerView2;
import com.github.mikephil.charting.charts.LineChart;
import com.fenmedex.oure.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.chart2.HouseChartFragment;
import app.json.JsonUtils;
import standin.cloud.CloudServer;
import testing.Cloud;

/**
 * The home screen's device list: a guest with a socket and a thermostat in the room "Kitchen", a
 * gateway in no room, and a second house "Cabin" without devices; a device's pinned shortcut, and
 * the house data tab, whose banner choice the device list's banner shows.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCenterTest {

    CloudServer cloud;
    String user;
    String socket;
    ActivityAppHome home;
    DeviceCenterFragment centre;

    void open(String guest, String serial) throws Exception {
        cloud = Cloud.server();
        user = Cloud.guest(guest);
        String house = call("db_agent2", "user_get_info").path("houses").path(0).path("house_id").asText();
        int kitchen = cloud.store.call("", "group_conf", "group_add", JsonUtils.newObjectNode().put("user_id", user)
                .put("house_id", house).put("group_name", "Kitchen")).path("group_id").asInt();
        cloud.store.call("", "house_mgr", "house_add", JsonUtils.newObjectNode().put("user_id", user).put("house_name", "Cabin"));
        socket = bind(serial + "1", 6, "Socket", kitchen);
        bind(serial + "2", 49, "Thermostat", kitchen);
        bind(serial + "3", 0x43, "Gateway", -1);
        cloud.store.deviceProps(socket).put("k_close", true);
        home = Robolectric.buildActivity(ActivityAppHome.class).setup().get();
        centre = (DeviceCenterFragment) home.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.nav_device_center));
        Cloud.until("the device list", () -> names().size() == 3);
    }

    com.fasterxml.jackson.databind.node.ObjectNode call(String service, String method) throws Exception {
        return cloud.store.call("", service, method, JsonUtils.newObjectNode().put("user_id", user));
    }

    String bind(String sn, int type, String name, int room) throws Exception {
        cloud.store.registerDevice(sn, type, 1, "1234");
        cloud.store.call("", "db_agent2", "device_bind", JsonUtils.newObjectNode().put("user_id", user).put("sn", sn)
                .put("passwd", "1234").put("nickname", name).put("group_id", room));
        return sn;
    }

    List<String> names() {
        List<String> names = new ArrayList<>();
        for (Object item : centre.deviceAdapter.getData()) {
            names.add(((RecyclerAdapter.DeviceItem) item).t.name);
        }
        return names;
    }

    View row(String name) {
        View row = shown(name);
        if (row == null) {
            throw new AssertionError("no row " + name);
        }
        return row;
    }

    /** The list row that shows this device name, laid out as on a phone screen; null if none. */
    View shown(String name) {
        layOut();
        RecyclerView list = home.findViewById(R.id.recycle);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.devName)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    void layOut() {
        View root = home.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** The room strip's row that shows this room name, laid out as on a phone screen. */
    View room(String name) {
        layOut();
        RecyclerView rooms = home.findViewById(R.id.recycler_room);
        for (int i = 0; i < rooms.getChildCount(); i++) {
            View room = rooms.getChildAt(i);
            if (name.equals(((TextView) room.findViewById(R.id.text_name)).getText().toString())) {
                assertTrue("room " + name + " has no size", room.getWidth() > 0 && room.getHeight() > 0);
                return room;
            }
        }
        throw new AssertionError("no room " + name);
    }

    @Test
    public void listShowsEachDevicesLiveState() throws Exception {
        open("centre-state-test", "60000000010");
        Cloud.until("the socket shown off", () -> home.getString(R.string.label_status_off)
                .equals(((TextView) row("Socket").findViewById(R.id.devStatus)).getText().toString()));
    }

    @Test
    public void listFollowsThePickedHouseAndRoom() throws Exception {
        open("centre-pick-test", "60000000020");
        ListView houses = home.findViewById(R.id.house_list);
        Cloud.until("both houses", () -> houses.getAdapter().getCount() == 2);
        shadowOf(houses).performItemClick(1);
        Cloud.until("Cabin's empty list", () -> names().isEmpty());
        shadowOf(houses).performItemClick(0);
        Cloud.until("the home's devices", () -> names().size() == 3);

        room("Kitchen").performClick();
        Cloud.until("the kitchen's devices", () -> names().size() == 2);
        assertEquals(List.of("Socket", "Thermostat"), names().stream().sorted().toList());
    }

    @Test
    public void pullToRefreshEnds() throws Exception {
        open("centre-refresh-test", "60000000030");
        SmartRefreshLayout refresh = home.findViewById(R.id.smartRefresh);
        refresh.autoRefresh();
        Cloud.until("the refresh to end", () -> !refresh.isRefreshing());
        room("Kitchen").performClick();
        refresh.autoRefresh();
        Cloud.until("the room's refresh to end", () -> !refresh.isRefreshing());
    }

    @Test
    public void renameAndDeleteFromTheLongPressMenuAreStored() throws Exception {
        open("centre-menu-test", "60000000040");
        row("Socket").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textChangeName).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit_input)).setText("Kettle");
        rename.findViewById(R.id.text_confirm).performClick();
        Cloud.until("the new name", () -> "Kettle".equals(cloud.store.devices.path(socket).path("nickname").asText()));
        // The dialog's handler renames the listed device at once; the row shows it after the reload.
        Cloud.until("the renamed row", () -> names().contains("Kettle") && shown("Kettle") != null);

        row("Kettle").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textDeleteDevice).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Cloud.until("the device unbound", () -> !cloud.store.devices.path(socket).has("owner"));
        Cloud.until("the row removed", () -> !names().contains("Kettle"));
    }

    @Test
    public void pinnedShortcutOpensItsDevice() throws Exception {
        open("centre-shortcut-test", "60000000050");
        row("Socket").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textPinShortcut).performClick();
        List<ShortcutInfo> pinned = home.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        // The launcher opens the shortcut's intent.
        Intent shortcut = pinned.get(0).getIntent();
        ActivityInfo target = home.getPackageManager().resolveActivity(shortcut, 0).activityInfo;
        assertEquals(DeviceShortcutDispatcherActivity.class.getName(), target.name);
        DeviceShortcutDispatcherActivity dispatcher = Robolectric.buildActivity(DeviceShortcutDispatcherActivity.class,
                new Intent(shortcut).setClassName(home, target.name)).setup().get();
        Cloud.until("the device screen", () -> shadowOf(dispatcher).peekNextStartedActivity() != null);
        Intent opened = shadowOf(dispatcher).getNextStartedActivity();
        assertEquals(ActivityDeviceSocket.class.getName(), opened.getComponent().getClassName());
        assertEquals(socket, ((Device) opened.getParcelableExtra("device")).deviceId);
    }

    @Test
    public void bannerChoiceSavedOnTheHouseDataTabShowsOnTheBanner() throws Exception {
        cloud = Cloud.server();
        String thermostat = "600000000602";
        cloud.store.statistics(thermostat).addObject().put("t", System.currentTimeMillis() / 1000).put("T", 21.5);
        open("centre-banner-test", "60000000060");
        home.findViewById(R.id.nav_house_data).performClick();
        HouseChartFragment data = (HouseChartFragment) home.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.nav_house_data));
        Cloud.until("the thermostat's chart", () -> chart("Thermostat") != null && chart("Thermostat").getData() != null
                && chart("Thermostat").getData().getEntryCount() > 0);

        Toolbar toolbar = data.getView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.edit, 0);
        ((View) chart("Thermostat").getParent()).performClick();
        toolbar.getMenu().performIdentifierAction(R.id.save, 0);
        String house = call("db_agent2", "user_get_info").path("houses").path(0).path("house_id").asText();
        Cloud.until("the choice stored", () -> thermostat.equals(cloud.store.topic("house_mgr", "banner_info", house).path("env_sn").asText()));

        home.findViewById(R.id.nav_device_center).performClick();
        BannerView2 banner = (BannerView2) ((BannerView) home.findViewById(R.id.bannerView)).banner;
        Cloud.until("the thermostat on the banner", () -> banner.binding.envLayout.isShown()
                && banner.binding.envNameText.getText().toString().startsWith("Thermostat"));
    }

    /** The house data tab's chart of the row that shows this device name, laid out; null if none. */
    LineChart chart(String name) {
        layOut();
        RecyclerView rows = home.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.nav_house_data))
                .getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(((TextView) rows.getChildAt(i).findViewById(R.id.text_name)).getText().toString())) {
                return rows.getChildAt(i).findViewById(R.id.line_chart);
            }
        }
        return null;
    }
}
