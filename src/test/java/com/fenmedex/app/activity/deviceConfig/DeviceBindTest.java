/*
 * Binds a registered serial from the add-device screen and checks the store: the device's owner
 * becomes the guest's id and its nickname is the typed name with surrounding spaces removed. The
 * add helper is shared with DeviceAddFormTest.
 */
package com.fenmedex.app.activity.deviceConfig;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/** Job 4: bind a device the server knows to the account from the add-device screen. */
@RunWith(RobolectricTestRunner.class)
public class DeviceBindTest {

    /**
     * Fills serial, password and name, then taps add last so all three values are set when the
     * form is submitted; callers pass empty strings to leave a field blank.
     */
    static void add(ActivityAppDeviceAdd screen, String sn, String passwd, String name) {
        ((EditText) screen.findViewById(R.id.edit_device_sn)).setText(sn);
        ((EditText) screen.findViewById(R.id.edit_device_passwd)).setText(passwd);
        ((EditText) screen.findViewById(R.id.edit_device_name)).setText(name);
        Touch.tap(screen.findViewById(R.id.button_add));
    }

    @Test
    public void bindsTheSerialWithItsTrimmedNameToTheAccount() throws Exception {
        CloudServer cloud = Cloud.server();
        String userId = Cloud.guest("device-bind-test");
        cloud.store.registerDevice("600000000001", 6, 1, "1234");
        JsonNode device = cloud.store.devices.path("600000000001");
        ActivityAppDeviceAdd screen = Robolectric.buildActivity(ActivityAppDeviceAdd.class).setup().get();
        Cloud.until("the first-run guide", () -> screen.<android.view.ViewGroup>findViewById(android.R.id.content).getChildCount() > 1);
        Touch.dismissGuides(screen);

        // " Hall " is typed with spaces on both sides, so the stored nickname Hall shows the trim.
        add(screen, "600000000001", "1234", " Hall ");
        Cloud.until("the bind", () -> userId.equals(device.path("owner").asText()));
        assertEquals("Hall", device.path("nickname").asText());
    }
}
