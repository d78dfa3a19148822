/*
 * Checks AC remotes against the device record on the test cloud server, which holds the mode word
 * that the remotes read and write. Two tests open the KP5C1 remote through DeviceScreens.remote.
 * One reads the shown temperature and mode and steps up with +; the other presses - at 16 with a
 * library that goes down to 10. The third test opens the K5C12 from the registry's intent and
 * sends a mode and a fan speed through their dialogs. Each step waits on the device node or the
 * screen before its assert.
 */
package com.fenmedex.app.device.infrared.ac.kp5c1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.device.type.DeviceTypeRegistry;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * The AC remote of a KP5C1, opened from its control types: it shows the set temperature and mode
 * the device reports with its library, and the + key sends the next temperature to the device.
 * The K5C12's mode and fan keys send their mode and speed.
 */
@RunWith(RobolectricTestRunner.class)
public class AcRemoteTest {

    @Test
    public void keysFollowTheDevicesLibrary() throws Exception {
        CloudServer cloud = Cloud.server();
        String user = Cloud.guest("ac-remote-test");
        String sn = "700000000271";
        // In the mode word, 1 << 4 is cool and the low bits 6 give 16 + 6 = 22, the temperature
        // the remote should show.
        ObjectNode ac = cloud.store.registerDevice(sn, 27, 0, "1234")
                .put("k_close", false).put("mode", (1 << 4) | 6).put("ir_lib_pp", "P1").put("ir_lib_xh", "X1");
        cloud.store.topic("ir_mgr", "AC_ir_limit_function", "user=" + user).setAll((ObjectNode) new ObjectMapper().readTree(
                "{\"mode\":{\"info\":{\"brand\":\"P1\",\"model\":\"X1\"},"
                        + "\"cool\":{\"features\":{\"min_temperature\":16,\"max_temperature\":30}}}}"));
        ActivityDeviceInfraredACKP5C1 remote = DeviceScreens.remote(sn, 1, R.string.text_kp5c1_air_conditioning);
        TextView target = remote.findViewById(R.id.textTargetTemp);
        Cloud.until("the set temperature", () -> "22".equals(target.getText().toString()));
        assertEquals(remote.getString(R.string.text_refrigeration),
                ((TextView) remote.findViewById(R.id.textViewMode)).getText().toString());

        Touch.tap(remote.findViewById(R.id.buttonAdd));
        // + sends 23: the low bits go from 6 to 7 while the cool bits stay.
        Cloud.until("23 sent", () -> ac.path("mode").asInt() == ((1 << 4) | 7));
    }

    /** At 16, with a library that goes down to 10, - leaves the mode word whole: cooling at 16. */
    @Test
    public void minusAtSixteenKeepsTheModeWord() throws Exception {
        CloudServer cloud = Cloud.server();
        String user = Cloud.guest("ac-remote-floor-test");
        String sn = "700000000278";
        // Mode 1 << 4 alone is cool with low bits 0, so the screen shows 16. temp is the measured
        // reading, shown apart from the set temperature.
        ObjectNode ac = cloud.store.registerDevice(sn, 27, 0, "1234")
                .put("k_close", false).put("mode", 1 << 4).put("temp", 24).put("ir_lib_pp", "P1").put("ir_lib_xh", "X1");
        cloud.store.topic("ir_mgr", "AC_ir_limit_function", "user=" + user).setAll((ObjectNode) new ObjectMapper().readTree(
                "{\"mode\":{\"info\":{\"brand\":\"P1\",\"model\":\"X1\"},"
                        + "\"cool\":{\"features\":{\"min_temperature\":10,\"max_temperature\":30}}}}"));
        ActivityDeviceInfraredACKP5C1 remote = DeviceScreens.remote(sn, 1, R.string.text_kp5c1_air_conditioning);
        TextView target = remote.findViewById(R.id.textTargetTemp);
        Cloud.until("the set temperature", () -> "16".equals(target.getText().toString()));

        Touch.tap(remote.findViewById(R.id.buttonReduce));
        // A reading the device reports after the step shows that the step has arrived.
        ac.put("temp", 25);
        TextView actual = remote.findViewById(R.id.textViewActualTemperature);
        Cloud.until("the next reading", () -> "25".equals(actual.getText().toString()));
        // The mode word is unchanged, so the - at 16 sent no new word even though the library
        // allows 10.
        assertEquals(1 << 4, ac.path("mode").asInt());
    }

    /** A K5C12 (type 80): a mode key sends that mode and the screen shows it; a fan key sends its speed. */
    @Test
    public void k5c12ModeAndFanKeys() throws Exception {
        CloudServer cloud = Cloud.server();
        String user = Cloud.guest("k5c12-remote-test");
        String sn = "700000000801";
        ObjectNode ac = cloud.store.registerDevice(sn, 80, 0, "1234")
                .put("k_close", false).put("mode", (1 << 4) | 6).put("ir_lib_pp", "P1").put("ir_lib_xh", "X1");
        cloud.store.topic("ir_mgr", "AC_ir_limit_function", "user=" + user).setAll((ObjectNode) new ObjectMapper().readTree(
                "{\"mode\":{\"info\":{\"brand\":\"P1\",\"model\":\"X1\"},"
                        + "\"cool\":{\"features\":{\"min_temperature\":16,\"max_temperature\":30,\"fan_speed_auto\":true}},"
                        + "\"dry\":{\"features\":{\"min_temperature\":18,\"max_temperature\":30,\"fan_speed_low\":true,\"fan_speed_high\":true}}}}"));
        Intent discover = new Intent(RuntimeEnvironment.getApplication(), LocalDiscoverService.class);
        // Binding the service as in the panel tests lets the K5C12 screen reach it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(discover.getComponent(),
                Robolectric.buildService(LocalDiscoverService.class, discover).create().get().onBind(discover));
        // Opened as the device list opens it.
        Intent intent = DeviceTypeRegistry.forCode(80).getActivityIntent(RuntimeEnvironment.getApplication())
                .putExtra("device", new Device(sn, "AC", 80, 0, "1234"));
        ActivityDeviceInfraredACK5C12 remote = Robolectric.buildActivity(ActivityDeviceInfraredACK5C12.class, intent).setup().get();
        TextView mode = remote.findViewById(R.id.text_mode);
        // The screen shows cooling once it has read the device's mode word.
        Cloud.until("cooling shown", () -> remote.getString(R.string.text_refrigeration).equals(mode.getText().toString()));

        Touch.tap(remote.findViewById(R.id.buttonMode));
        // The mode dialog's dehumidification button sends dry mode.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.buttonDehumidification));
        // Dehumidification at its lowest temperature (18) and its lowest fan speed (low, 1).
        Cloud.until("dehumidification sent", () -> ac.path("mode").asInt() == ((1 << 9) | (2 << 4) | 2));
        Cloud.until("dehumidification shown", () -> remote.getString(R.string.text_dehumidification).equals(mode.getText().toString()));

        Touch.tap(remote.findViewById(R.id.buttonFan));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_three));
        // Button three is high speed: the fan bits become 5 << 9 while the dry mode and 18 stay.
        Cloud.until("the high speed sent", () -> ac.path("mode").asInt() == ((5 << 9) | (2 << 4) | 2));
    }
}
