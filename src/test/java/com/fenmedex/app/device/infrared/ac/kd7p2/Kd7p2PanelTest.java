/*
 * Covers the KD7P2 panel, the screen that the type registry opens for type 66. Both tests bind
 * LocalDiscoverService's binder into the Robolectric application so the panel's bindService
 * reaches a created service. They then build the panel from the registry's intent with a Device
 * extra. The first test checks that each key's section names only its remote, that TV and STB keys
 * send with the tv_info and stb_info libraries, and that More keys open the matching remote. It
 * also checks that an unlearned custom key opens learning and, once learned, sends. The second
 * test checks the comfort key against a model whose cool maximum is 20.
 */
package com.fenmedex.app.device.infrared.ac.kd7p2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.infrared.custom.ActivityDeviceInfraredCustom;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStb;
import com.fenmedex.app.device.infrared.tvAndStb.tv.ActivityDeviceSelraRia;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.device.type.DeviceTypeRegistry;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * The KD7P2 panel (the device list's screen for type 66): its keys stand under the name of the
 * remote each serves, its TV and STB keys send with their own remote's library and type and open
 * their own remote, and a custom key learned on the custom keys' screen is then sent.
 */
@RunWith(RobolectricTestRunner.class)
public class Kd7p2PanelTest {

    @Test
    public void eachSectionUsesItsOwnRemote() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("kd7p2-panel-test");
        String sn = "700000000661";
        cloud.store.registerDevice(sn, 66, 0, "1234");
        // The TV and set-top box libraries the user chose earlier.
        ObjectNode remote = cloud.store.topic("ir_mgr", "remote", sn);
        // Each remote's library sits in its own object under the device's remote topic, so a send
        // shows which library the panel used.
        remote.putObject("tv_info").put("pp", "TVB").put("xh", "TVX");
        remote.putObject("stb_info").put("pp", "STBB").put("xh", "STBX");
        Intent discover = new Intent(RuntimeEnvironment.getApplication(), LocalDiscoverService.class);
        // Robolectric's bindService returns this binder for the component, so the panel talks to
        // the created service instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(discover.getComponent(),
                Robolectric.buildService(LocalDiscoverService.class, discover).create().get().onBind(discover));
        Intent intent = DeviceTypeRegistry.forCode(66).getActivityIntent(RuntimeEnvironment.getApplication())
                .putExtra("device", new Device(sn, "KD7P2", 66, 0, "1234"));
        ActivityController<ActivityDeviceInfraredACD7P2ControlType> controller = Robolectric.buildActivity(
                ActivityDeviceInfraredACD7P2ControlType.class, intent).setup();
        ActivityDeviceInfraredACD7P2ControlType panel = controller.get();
        Cloud.until("the remotes' libraries", panel::hasTvInfo);

        // The three Power keys and the four More keys each read under their remote's name.
        int[][] keys = {{R.id.buttonACPower, R.string.title_air_conditioner}, {R.id.buttonTVPower, R.string.text_tv},
                {R.id.buttonSTBPower, R.string.text_kp5c1_set_top_box}, {R.id.buttonACMore, R.string.title_air_conditioner},
                {R.id.buttonTVMore, R.string.text_tv}, {R.id.buttonSTBMore, R.string.text_kp5c1_set_top_box},
                {R.id.buttonCustomMore, R.string.text_custom_keys}};
        for (int[] key : keys) {
            // The key's grandparent view is taken as its section, the part of the panel that
            // carries a remote's name.
            View section = (View) panel.findViewById(key[0]).getParent().getParent();
            for (int name : new int[]{R.string.title_air_conditioner, R.string.text_tv, R.string.text_kp5c1_set_top_box, R.string.text_custom_keys}) {
                // Each of the four names must show in the section exactly when it is that key's
                // remote. A section that shows a second name fails on that name.
                assertEquals(panel.getString(name), name == key[1], Touch.shows(section, panel.getString(name)));
            }
        }

        Touch.tap(panel.findViewById(R.id.buttonTVVolumeAdd));
        // sent waits for the topic's last_sent to name the key, then returns that record for the
        // checks on library and type.
        JsonNode tv = sent(remote, "vol+");
        assertEquals("TVB", tv.path("pp").asText());
        // The TV send carries ir_type 2, while the STB send below carries 3.
        assertEquals(2, tv.path("ir_type").asInt());
        Touch.tap(panel.findViewById(R.id.buttonSTBChannelAdd));
        JsonNode stb = sent(remote, "ch+");
        assertEquals("STBB", stb.path("pp").asText());
        assertEquals(3, stb.path("ir_type").asInt());
        Touch.tap(panel.findViewById(R.id.buttonTVMore));
        // The More keys start the remote screens, but the test never builds those screens; it
        // checks only the started component's class.
        assertEquals(ActivityDeviceSelraRia.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
        Touch.tap(panel.findViewById(R.id.buttonSTBMore));
        assertEquals(ActivityDeviceInfraredStb.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());

        // Custom 2 is not learned yet: it opens the custom keys, where key 02 is learned.
        Touch.tap(panel.findViewById(R.id.buttonCustom2));
        Intent custom = shadowOf(panel).getNextStartedActivity();
        assertEquals(ActivityDeviceInfraredCustom.class.getName(), custom.getComponent().getClassName());
        ActivityController<ActivityDeviceInfraredCustom> learning = Robolectric.buildActivity(ActivityDeviceInfraredCustom.class, custom).setup();
        Touch.longPress(Touch.row((ViewGroup) learning.get().findViewById(R.id.recycler), "02"));
        // DeviceScreens.shown() is null when the long press opened no dialog.
        if (DeviceScreens.shown() == null) {
            // A press that lands while the status refills the list is lost, as on a phone: press again.
            Touch.longPress(Touch.row((ViewGroup) learning.get().findViewById(R.id.recycler), "02"));
        }
        // The study button in the key's dialog starts learning, which the topic records as
        // ir_extend_func_study 1.
        Touch.tap(DeviceScreens.shown().findViewById(R.id.textStudy));
        Cloud.until("key 02 learning", () -> remote.path("0_extend").path("ir_extend_func_study").asInt() == 1);
        // Starting to learn does not send key 02.
        assertFalse(remote.path("last_sent").path("key").asText().equals("02"));
        // keyLearned makes the server report the key as learned, which the dialog then shows
        // through its success layout.
        cloud.store.keyLearned(sn);
        Cloud.until("the learned state", () -> DeviceScreens.shown() != null && DeviceScreens.shown().findViewById(R.id.linearSuccess).isShown());
        // The custom screen is torn down and the panel paused and resumed, as on coming back from
        // it, before waiting for custom 2 to show as learned.
        learning.pause().stop().destroy();
        controller.pause().resume();
        Cloud.until("custom 2 learned", () -> panel.binding.key2Button.isSelected());
        Touch.tap(panel.findViewById(R.id.buttonCustom2));
        sent(remote, "02");
        // A learned key only sends. No screen starts, whereas the unlearned tap above started the
        // custom keys' screen.
        assertTrue(shadowOf(panel).getNextStartedActivity() == null);
    }

    /** A model that cools to 20 at most: the comfort key sends 20, not a temperature it lacks. */
    @Test
    public void comfortKeyStaysInTheModelsRange() throws Exception {
        CloudServer cloud = Cloud.server();
        String user = Cloud.guest("kd7p2-comfort-test");
        String sn = "700000000663";
        // (1 << 4) | 6 is cooling at 22, the state the comfort key starts from.
        ObjectNode ac = cloud.store.registerDevice(sn, 66, 0, "1234")
                .put("k_close", false).put("mode", (1 << 4) | 6).put("ir_lib_pp", "P1").put("ir_lib_xh", "X1");
        cloud.store.topic("ir_mgr", "AC_ir_limit_function", "user=" + user).setAll((ObjectNode) new ObjectMapper().readTree(
                "{\"mode\":{\"info\":{\"brand\":\"P1\",\"model\":\"X1\"},"
                        + "\"cool\":{\"features\":{\"min_temperature\":16,\"max_temperature\":20}}}}"));
        Intent discover = new Intent(RuntimeEnvironment.getApplication(), LocalDiscoverService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(discover.getComponent(),
                Robolectric.buildService(LocalDiscoverService.class, discover).create().get().onBind(discover));
        Intent intent = DeviceTypeRegistry.forCode(66).getActivityIntent(RuntimeEnvironment.getApplication())
                .putExtra("device", new Device(sn, "KD7P2", 66, 0, "1234"));
        ActivityDeviceInfraredACD7P2ControlType panel = Robolectric.buildActivity(
                ActivityDeviceInfraredACD7P2ControlType.class, intent).setup().get();
        // The AC power key turns selected once the device's state and model have loaded.
        Cloud.until("the model's data", () -> panel.findViewById(R.id.buttonACPower).isSelected());

        Touch.tap(panel.findViewById(R.id.buttonComfort));
        // (1 << 4) | 4 is cooling at 16 + 4 = 20, the model's maximum.
        Cloud.until("20 sent", () -> ac.path("mode").asInt() == ((1 << 4) | 4));
    }

    /**
     * Waits until the remote topic records the key as the last one sent and returns that record,
     * which holds the brand as pp and the remote type as ir_type.
     */
    static JsonNode sent(ObjectNode remote, String key) throws InterruptedException {
        Cloud.until(key + " sent", () -> remote.path("last_sent").path("key").asText().equals(key));
        return remote.path("last_sent");
    }
}
