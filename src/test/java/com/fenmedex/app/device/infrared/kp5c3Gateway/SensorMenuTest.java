/*
 * Drives the gateway's sensor list under Robolectric against the test cloud. Each test registers a
 * gateway with its sensors in the cloud store and opens the list with the intent the device type
 * registry builds. It waits for the rows, then acts through Touch and checks the list or the
 * store's records. Records changed after the screen opens, such as an added alarm message, reach
 * the screen only through its own fetches, so every check after an action is a wait and not a
 * single read. The menu helper retries its long press once, because the list can refill beneath
 * it.
 */
package com.fenmedex.app.device.infrared.kp5c3Gateway;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.device.type.DeviceTypeRegistry;
import app.device.ui.SubdevStatusFragment;
import app.json.JsonUtils;
import testing.Cloud;
import testing.Touch;

/**
 * A sensor's own menu in the gateway's sensor list (a long press on its row): Delete takes it off
 * the list, Rename gives it the name typed. A tap on its row opens its alarm messages and switch.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorMenuTest {

    @Test
    public void deleteAndRenameFromTheSensorsMenu() throws Exception {
        // The guest id that Cloud.guest returns is not used here; the second test passes it to the
        // bind call.
        Cloud.guest("sensor-menu-test");
        String sn = "700000000435";
        // The same type code goes to registerDevice, to DeviceTypeRegistry.forCode and to the
        // Device extra below. The "subdev_status" array under the returned record is what the
        // screen lists.
        ArrayNode sensors = Cloud.server().store.registerDevice(sn, 0x43, 1, "1234").putArray("subdev_status");
        // The names are what the rows show and what Touch finds rows by. The two sensors have
        // different IEEE addresses.
        sensors.addObject().put("IEEE_addr", "00124B0005").put("zonetype", 13).put("name", "Hall motion");
        sensors.addObject().put("IEEE_addr", "00124B0006").put("zonetype", 21).put("name", "Front door");
        // The gateway's sensor list, as the device list's gateway button opens it.
        Intent open = DeviceTypeRegistry.forCode(0x43).getSettingsIntent(RuntimeEnvironment.getApplication())
                .putExtra("device", new Device(sn, "Gateway", 0x43, 1, "1234"));
        // setup() runs the activity through create, start and resume, so the screen starts its
        // first fetch here; the rows arrive later.
        Activity screen = Robolectric.buildActivity(ActivityDeviceInfraredGatewayKP5C3.class, open).setup().get();
        ViewGroup list = screen.findViewById(R.id.recyclerView);
        // The wait is on the second sensor, so both rows are in place before a menu is asked for.
        Cloud.until("the sensors listed", () -> Touch.shows(list, "Front door"));

        Touch.tap(menu(list, "Hall motion").findViewById(R.id.buttonDeleteDev));
        // Requiring Front door to remain proves that only the pressed sensor was removed, not the
        // whole list.
        Cloud.until("the deleted sensor gone", () -> !Touch.shows(list, "Hall motion") && Touch.shows(list, "Front door"));

        Touch.tap(menu(list, "Front door").findViewById(R.id.buttonRename));
        // DeviceScreens.shown gives the dialog that Rename opened, and its input field takes the
        // new name.
        Dialog rename = DeviceScreens.shown();
        ((EditText) rename.findViewById(R.id.edit_input)).setText("Hall door");
        Touch.tap(rename.findViewById(R.id.text_confirm));
        // The new name must appear and the old one must be gone, so a leftover duplicate row fails
        // the check.
        Cloud.until("the new name listed", () -> Touch.shows(list, "Hall door") && !Touch.shows(list, "Front door"));
    }

    @Test
    public void aSensorsRowOpensItsAlarmMessages() throws Exception {
        String sn = "700000000437";
        ObjectNode sensor = Cloud.server().store.registerDevice(sn, 0x43, 1, "1234").putArray("subdev_status").addObject()
                .put("IEEE_addr", "00124B0007").put("zonetype", 21).put("name", "Front door");
        // The guest id is created inside this call, so the gateway is bound to this test's user by
        // the store's device_bind call after registration.
        Cloud.server().store.call("", "db_agent2", "device_bind", JsonUtils.newObjectNode()
                .put("user_id", Cloud.guest("sensor-alarm-test")).put("sn", sn).put("passwd", "1234"));
        Intent open = DeviceTypeRegistry.forCode(0x43).getSettingsIntent(RuntimeEnvironment.getApplication())
                .putExtra("device", new Device(sn, "Gateway", 0x43, 1, "1234"));
        ActivityDeviceInfraredGatewayKP5C3 screen = Robolectric.buildActivity(ActivityDeviceInfraredGatewayKP5C3.class, open).setup().get();
        ViewGroup list = screen.findViewById(R.id.recyclerView);
        Cloud.until("the sensor listed", () -> Touch.shows(list, "Front door"));
        // The message carries the sensor's IEEE address and is added only after the row shows. The
        // row shows "--" until the screen has counted a message, and the next wait depends on
        // that.
        Cloud.server().store.alarmMessages(sn).addObject().put("t", 1700000000L).put("m", "Door opened").put("IEEE_addr", "00124B0007");
        Cloud.until("the message counted in its row", () -> !Touch.shows(list, "--"));
        // A plain tap, unlike the long press in menu(), opens the alarm panel.
        Touch.tap(Touch.row(list, "Front door"));
        // The returned row is unused; the call only serves to find "Door opened" in the panel's
        // message list.
        Touch.row(DeviceScreens.shown().findViewById(R.id.alarmRecycle), "Door opened");
        Touch.tap(DeviceScreens.shown().findViewById(R.id.switchKp11c4));
        // The wait reads the same ObjectNode that was created above, so the switch's write must
        // land in that sensor's record, with conf set to 15.
        Cloud.until("the sensor's alarm on", () -> sensor.path("conf").asInt() == 15);
        SubdevStatusFragment panel = (SubdevStatusFragment) screen.getSupportFragmentManager().findFragmentByTag("KP5C3SubDevAlarmMsgDialogFragment");
        // The switch's checked state is asserted only after the panel's own status has polled back
        // conf 15, so the assert sees the polled state rather than the tap's local toggle.
        Cloud.until("the panel's status polled back", () -> panel.status.path("conf").asInt() == 15);
        assertTrue(((SwitchCompat) DeviceScreens.shown().findViewById(R.id.switchKp11c4)).isChecked());
        Touch.tap(DeviceScreens.shown().findViewById(R.id.closePop));
        // After closePop, DeviceScreens.shown must find no dialog.
        assertNull(DeviceScreens.shown());
    }

    @Test
    public void aLongPressOpensTheMenuAndNotTheAlarmPanel() throws Exception {
        Cloud.guest("sensor-press-test");
        String sn = "700000000439";
        Cloud.server().store.registerDevice(sn, 0x43, 1, "1234").putArray("subdev_status").addObject()
                .put("IEEE_addr", "00124B0008").put("zonetype", 21).put("name", "Front door");
        Intent open = DeviceTypeRegistry.forCode(0x43).getSettingsIntent(RuntimeEnvironment.getApplication())
                .putExtra("device", new Device(sn, "Gateway", 0x43, 1, "1234"));
        ActivityDeviceInfraredGatewayKP5C3 screen = Robolectric.buildActivity(ActivityDeviceInfraredGatewayKP5C3.class, open).setup().get();
        ViewGroup list = screen.findViewById(R.id.recyclerView);
        Cloud.until("the sensor listed", () -> Touch.shows(list, "Front door"));
        menu(list, "Front door");
        // Running the main looper's queue lets any tap that the long press might have queued run
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // With no fragment under this tag, the release of the long press opened no alarm panel.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("KP5C3SubDevAlarmMsgDialogFragment"));
    }

    /**
     * The sensor's menu sheet, which a long press on its row opens. The long press is taken by the
     * menu, so no tap follows when the row is released.
     */
    static Dialog menu(ViewGroup list, String sensor) {
        // At most two long presses are tried; if both fail, the AssertionError below ends the
        // test.
        for (int press = 0; press < 2; press++) {
            // A press that lands while the list refills (after a change, from the set's answer and
            // then from the poll) is lost, as on a phone: press again.
            Touch.longPress(Touch.row(list, sensor));
            // ShadowDialog keeps every dialog shown so far. isShowing skips dismissed ones, and
            // the Rename button picks out the menu sheet from other dialogs such as the rename
            // input.
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown.isShowing() && shown.findViewById(R.id.buttonRename) != null) {
                    return shown;
                }
            }
        }
        throw new AssertionError("no menu for " + sensor);
    }
}
