/*
 * Checks the rows of device menu sheets in two ways. One test asserts, by device type code, which
 * rows are hidden or shown, and that a served row changes the server's device state. The other
 * renames a custom remote's key and a plug through their rename dialogs, then moves the plug to a
 * new group. For each change it waits on Cloud.until until the server's store holds the change and
 * the device info rows show it. Sheets are reached through DeviceScreens, and every screen is
 * opened as the device list opens it.
 */
package com.fenmedex.app.device;

import static com.fenmedex.app.device.DeviceScreens.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.json.JsonUtils;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/** Menu rows that nothing on their screen serves don't show; those its code serves do their job. */
@RunWith(RobolectricTestRunner.class)
public class MenuRowsTest {

    /** The menu sheet of the device's screen, opened as the device list opens it. */
    private static View menuOf(String sn, int type) throws Exception {
        // Registers the device with the given type so the screen DeviceScreens.open picks from
        // that type loads against a known device.
        Cloud.server().store.registerDevice(sn, type, 1, "1234");
        Activity screen = DeviceScreens.open(new Device(sn, "Device", type, 1, "1234")).get();
        return menu(screen).getWindow().getDecorView();
    }

    /**
     * Each row must exist in the sheet, since a missing id makes findViewById return null and the
     * check fail; the failure message is the row's resource name.
     */
    private static void hidden(View sheet, int... rows) {
        for (int row : rows) {
            assertFalse(sheet.getResources().getResourceEntryName(row), sheet.findViewById(row).isShown());
        }
    }

    @Test
    public void rowsNothingServesDoNotShow() throws Exception {
        Cloud.guest("menu-rows-test");
        hidden(menuOf("110000000021", 11), R.id.textShareDevice);
        hidden(menuOf("130000000021", 13), R.id.textShareDevice);
        hidden(menuOf("760000000021", 76), R.id.text_power_data_statistics, R.id.text_smart);
        View simple = menuOf("840000000021", 84);
        hidden(simple, R.id.text_power_data_statistics, R.id.text_smart, R.id.text_time);
        // The type 84 sheet hides three rows yet still shows its parameter row.
        assertTrue(simple.findViewById(R.id.text_param).isShown());
        hidden(menuOf("880000000021", 88), R.id.text_delay_shutdown);
        hidden(menuOf("260000000021", 26), R.id.textNoPwdControl);
        // The KP8 socket serves the row its layout shares with K9C2 and KP1C8.
        CloudServer cloud = Cloud.server();
        Touch.tap(menuOf("090000000021", 9).findViewById(R.id.textNoPwdControl));
        // Tapping the row is expected to set lan_pwd_enable on the server, which proves the type 9
        // screen handles it.
        Cloud.until("password-free control allowed", () -> cloud.store.deviceProps("090000000021").path("lan_pwd_enable").asBoolean());

        // A fan remote, IR type code 5, opened through its IR device's control types under serial
        // 700000000021.
        Activity fan = DeviceScreens.remote("700000000021", 5, R.string.text_fan);
        // The keys are redrawn once their states come back from the server, which ends a press
        // under way, as under a finger: press again until the sheet shows.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // At most three long presses; the loop stops as soon as a new dialog has been shown.
        for (int press = 0; press < 3 && ShadowDialog.getShownDialogs().size() == dialogs; press++) {
            Touch.longPress(Touch.row((ViewGroup) fan.findViewById(R.id.recycler), fan.getString(R.string.button_power)));
        }
        View sheet = DeviceScreens.shown().getWindow().getDecorView();
        // The power key's sheet offers the study row but hides the custom-button row.
        assertTrue(sheet.findViewById(R.id.textStudy).isShown());
        hidden(sheet, R.id.text_custom_button);
    }

    /** Renames through a rename dialog: a long name is cut to the field's limit, the name typed is stored. */
    private static void rename(Dialog dialog, String longName, String cut, String name) {
        // The field's input limit does the cutting, so the setText below is checked against the
        // cut text rather than the text typed.
        EditText field = dialog.findViewById(R.id.edit_input);
        field.setText(longName);
        assertEquals(cut, field.getText().toString());
        field.setText(name);
        Touch.tap(dialog.findViewById(R.id.text_confirm));
    }

    @Test
    public void theCustomRemotesKeyIsRenamedAndDeviceInfoShowsTheNewNameAndPlace() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // Errors that RxJava cannot deliver to a subscriber are collected here instead of being
        // thrown, so the final assertion can require that none occurred.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            CloudServer cloud = Cloud.server();
            String user = Cloud.guest("menu-rows-rename-test");
            String sn = "700000000022";
            // IR type code 0 opens the custom remote, whose keys are named by two-digit codes such
            // as 01.
            Activity remote = DeviceScreens.remote(sn, 0, R.string.text_kp5c1_custom);
            int dialogs = ShadowDialog.getShownDialogs().size();
            for (int press = 0; press < 3 && ShadowDialog.getShownDialogs().size() == dialogs; press++) {
                Touch.longPress(Touch.row((ViewGroup) remote.findViewById(R.id.recycler), "01"));
            }
            DeviceScreens.tap(DeviceScreens.shown(), remote.getString(R.string.change_name));
            // The key name field keeps 15 characters, so "Light on the porch" is cut to "Light on
            // the po".
            rename(DeviceScreens.shown(), "Light on the porch", "Light on the po", "Porch");
            // The new name is stored under 0_extend.keys.01.key_name of the remote's topic for
            // this serial.
            Cloud.until("the key named", () -> cloud.store.topic("ir_mgr", "remote", sn).path("0_extend").path("keys").path("01").path("key_name").asText().equals("Porch"));

            // The first house of the guest user; the group Hall is created in it so the location
            // picker has a place to move the plug to.
            String house = cloud.store.call("", "db_agent2", "user_get_info", JsonUtils.newObjectNode().put("user_id", user))
                    .path("houses").path(0).path("house_id").asText();
            int hall = cloud.store.call("", "group_conf", "group_add", JsonUtils.newObjectNode().put("user_id", user)
                    .put("house_id", house).put("group_name", "Hall")).path("group_id").asInt();
            String plug = "880000000022";
            cloud.store.registerDevice(plug, 88, 1, "1234");
            cloud.store.call("", "db_agent2", "device_bind", cloud.store.users.objectNode().put("user_id", user).put("sn", plug).put("passwd", "1234"));
            Activity screen = DeviceScreens.open(new Device(plug, "Plug", 88, 1, "1234")).get();
            DeviceScreens.pick(screen, screen.getString(R.string.title_device_info));
            Intent toInfo = shadowOf(screen).getNextStartedActivity();
            Activity info = Robolectric.buildActivity(SimpleContainerActivity.class, toInfo).setup().get();
            ViewGroup rows = info.findViewById(R.id.recycler_view);
            // The rows are filled again when the device's details come; a tap before that is lost.
            Cloud.until("the device's details", () -> Touch.shows(rows, info.getString(R.string.title_device_location)));
            Touch.tap(Touch.row(rows, info.getString(R.string.text_device_name)));
            // The device name field keeps 30 characters: "The plug on the desk by the window" is
            // cut to "The plug on the desk by the wi".
            rename(DeviceScreens.shown(), "The plug on the desk by the window", "The plug on the desk by the wi", "Desk");
            Cloud.until("the device named", () -> cloud.store.devices.path(plug).path("nickname").asText().equals("Desk"));
            // The rows show the new name, and then the new place, at once.
            Cloud.until("the new name shown", () -> Touch.shows(rows, "Desk"));
            Touch.tap(Touch.row(rows, info.getString(R.string.title_device_location)));
            Cloud.until("the location picker", () -> DeviceScreens.shown() != null && DeviceScreens.shown().findViewById(R.id.button_ok) != null);
            // OK is confirmed without picking anything; the plug is then expected to land in the
            // Hall group.
            Touch.tap(DeviceScreens.shown().findViewById(R.id.button_ok));
            Cloud.until("the device moved", () -> cloud.store.devices.path(plug).path("group_id").asInt() == hall);
            // The location row joins house and group with a dash, Home-Hall.
            Cloud.until("the new place shown", () -> Touch.shows(rows, "Home-Hall"));
            assertEquals(List.of(), errors);
        } finally {
            // Restores RxJava's default error handling so the collecting handler does not leak
            // into later tests.
            RxJavaPlugins.reset();
        }
    }
}
