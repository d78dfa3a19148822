/*
 * Drives the add-device screen under Robolectric against a local CloudServer and checks the
 * outcome in the server's store, in the DeviceEvent posted on EventBus, and in field errors,
 * toasts and dialogs. Each test seeds a guest, a registered serial with its password and sometimes
 * a room, builds ActivityAppDeviceAdd, clears the first-run guides, and submits the form through
 * DeviceBindTest.add. The session helper maps a user id back to its session key so store calls can
 * be made as that user.
 */
package com.fenmedex.app.activity.deviceConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.event.message.DeviceEvent;
import app.json.EventBus;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * The add form: the room picker, the bind that closes the form, the factory password changed in
 * its dialog, and the messages of a refused bind.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceAddFormTest {

    @Test
    public void bindsIntoThePickedRoomAndClosesWithTheDevice() throws Exception {
        CloudServer cloud = Cloud.server();
        String userId = Cloud.guest("device-add-form-test");
        // The guest's house is found by owner; with no break the last match wins, and house stays
        // null if the store has none for this user.
        String house = null;
        for (JsonNode h : cloud.store.houses) {
            if (h.path("owner").asText().equals(userId)) {
                house = h.path("house_id").asText();
            }
        }
        // The room is made through the store's group_conf/group_add call as the guest's session,
        // and its response supplies the group_id compared at the end.
        ObjectNode room = cloud.store.call(session(cloud, userId), "group_conf", "group_add",
                cloud.store.users.objectNode().put("house_id", house).put("group_name", "Hall"));
        cloud.store.registerDevice("600000000021", 6, 1, "1234");
        Device[] posted = new Device[1];
        // A one-element array holds the posted device because the lambda can only capture
        // effectively final locals; the subscription is in place before the screen exists.
        EventBus.instance.observe(DeviceEvent.class).subscribe(e -> posted[0] = e.device);
        ActivityAppDeviceAdd screen = Robolectric.buildActivity(ActivityAppDeviceAdd.class).setup().get();
        // The content view gaining a second child is the condition taken as the first-run guide
        // having appeared; dismissGuides then clears it before the form is used.
        Cloud.until("the first-run guide", () -> screen.<android.view.ViewGroup>findViewById(android.R.id.content).getChildCount() > 1);
        Touch.dismissGuides(screen);

        Touch.tap(screen.findViewById(R.id.edit_device_location));
        Cloud.until("the room picker", () -> ShadowDialog.getLatestDialog() != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        Touch.tap(Touch.row(picker.findViewById(R.id.list_view), "Hall"));
        // Picking the row in the room dialog writes its name back into the location field.
        assertEquals("Hall", ((EditText) screen.findViewById(R.id.edit_device_location)).getText().toString());
        DeviceBindTest.add(screen, "600000000021", "1234", "Lamp");
        Cloud.until("the form to close", screen::isFinishing);

        // The stored device sits in the picked room: its group_id equals the one group_add
        // returned.
        assertEquals(room.path("group_id").asInt(), cloud.store.devices.path("600000000021").path("group_id").asInt());
        assertEquals("Lamp", posted[0].name);
        // 6 matches the type passed to registerDevice, and Lamp is the name typed in the form.
        assertEquals(6, posted[0].type);
    }

    @Test
    public void emptySerialAndWrongPasswordShowTheirMessages() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("device-add-refused-test");
        cloud.store.registerDevice("600000000022", 6, 1, "1234");
        ActivityAppDeviceAdd screen = Robolectric.buildActivity(ActivityAppDeviceAdd.class).setup().get();
        Cloud.until("the first-run guide", () -> screen.<android.view.ViewGroup>findViewById(android.R.id.content).getChildCount() > 1);
        Touch.dismissGuides(screen);

        // An empty serial is refused on the form itself, with the empty-field message set as the
        // serial field's error.
        DeviceBindTest.add(screen, "", "1234", "");
        EditText serial = screen.findViewById(R.id.edit_device_sn);
        assertEquals(screen.getString(R.string.msg_error_cannot_be_empty), String.valueOf(serial.getError()));
        // 9999 differs from the registered 1234, so the bind is refused and reported in a toast.
        DeviceBindTest.add(screen, "600000000022", "9999", "");
        Cloud.until("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        // After the refusal the form stays open and the device record has gained no owner field.
        assertTrue(!screen.isFinishing() && !cloud.store.devices.path("600000000022").has("owner"));
    }

    @Test
    public void factoryPasswordIsChangedInTheDialogAndTheFormCloses() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("device-add-factory-test");
        // The serial is registered with 123456, the same password the form is given, which leads
        // to the change-password dialog instead of an immediate close.
        cloud.store.registerDevice("600000000023", 6, 1, "123456");
        Device[] posted = new Device[1];
        EventBus.instance.observe(DeviceEvent.class).subscribe(e -> posted[0] = e.device);
        ActivityAppDeviceAdd screen = Robolectric.buildActivity(ActivityAppDeviceAdd.class).setup().get();
        Cloud.until("the first-run guide", () -> screen.<android.view.ViewGroup>findViewById(android.R.id.content).getChildCount() > 1);
        Touch.dismissGuides(screen);

        DeviceBindTest.add(screen, "600000000023", "123456", "Heater");
        // Both checks are needed: a dialog must be showing and it must be the one holding the
        // oldPassword field.
        Cloud.until("the new-password dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.oldPassword) != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.oldPassword)).setText("123456");
        ((EditText) dialog.findViewById(R.id.newPassword)).setText("heat42");
        EditText confirm = dialog.findViewById(R.id.newPassword2);
        confirm.setText("heat43");
        Touch.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // A confirmation that differs is shown in the dialog, which stays open.
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.msg_error_password_confirm), String.valueOf(confirm.getError()));
        confirm.setText("heat42");
        Touch.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Cloud.until("the form to close", screen::isFinishing);

        // The store now holds heat42 as the device's passwd, and the posted event names the same
        // serial.
        assertEquals("heat42", cloud.store.devices.path("600000000023").path("passwd").asText());
        assertEquals("600000000023", posted[0].deviceId);
    }

    /**
     * Returns the first key in the sessions object whose value is this user id, in field order; an
     * empty string comes back when none matches.
     */
    static String session(CloudServer cloud, String userId) {
        for (java.util.Map.Entry<String, JsonNode> e : cloud.store.sessions.properties()) {
            if (e.getValue().asText().equals(userId)) {
                return e.getKey();
            }
        }
        return "";
    }
}
