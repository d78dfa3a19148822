package com.fenmedex.app.device.infrared.ac.kd7p2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStb;
import com.fenmedex.app.device.infrared.tvAndStb.tv.ActivityDeviceSelraRia;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.CloudServer;
import testing.Cloud;

/**
 * The KD7P2 panel (the device list's screen for type 66): its TV and STB buttons send with their
 * own remote's library and type and open their own remote, and a custom key is sent only once
 * learned.
 */
@RunWith(RobolectricTestRunner.class)
public class Kd7p2PanelTest {

    @Test
    public void eachSectionUsesItsOwnRemote() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("kd7p2-panel-test");
        String sn = "700000000661";
        cloud.store.registerDevice(sn, 66, 0, "1234");
        ObjectNode remote = cloud.store.topic("ir_mgr", "remote", sn);
        remote.putObject("tv_info").put("pp", "TVB").put("xh", "TVX");
        remote.putObject("stb_info").put("pp", "STBB").put("xh", "STBX");
        remote.putObject("0_extend").putObject("keys").putObject("02").put("valid", true);
        Intent discover = new Intent(RuntimeEnvironment.getApplication(), LocalDiscoverService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(discover.getComponent(),
                Robolectric.buildService(LocalDiscoverService.class, discover).create().get().onBind(discover));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDeviceInfraredACD7P2ControlType.class)
                .putExtra("device", new Device(sn, "KD7P2", 66, 0, "1234"));
        ActivityDeviceInfraredACD7P2ControlType panel = Robolectric.buildActivity(
                ActivityDeviceInfraredACD7P2ControlType.class, intent).setup().get();
        Cloud.until("the remotes' libraries", () -> panel.hasTvInfo() && panel.binding.key2Button.isSelected());

        panel.findViewById(R.id.buttonTVVolumeAdd).performClick();
        JsonNode tv = sent(remote, "vol+");
        assertEquals("TVB", tv.path("pp").asText());
        assertEquals(2, tv.path("ir_type").asInt());
        panel.findViewById(R.id.buttonSTBChannelAdd).performClick();
        JsonNode stb = sent(remote, "ch+");
        assertEquals("STBB", stb.path("pp").asText());
        assertEquals(3, stb.path("ir_type").asInt());
        panel.findViewById(R.id.buttonCustom2).performClick();
        sent(remote, "02");
        // Each section's "more" key opens its own remote.
        panel.findViewById(R.id.buttonTVMore).performClick();
        assertEquals(ActivityDeviceSelraRia.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
        panel.findViewById(R.id.buttonSTBMore).performClick();
        assertEquals(ActivityDeviceInfraredStb.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
    }

    static JsonNode sent(ObjectNode remote, String key) throws InterruptedException {
        Cloud.until(key + " sent", () -> remote.path("last_sent").path("key").asText().equals(key));
        return remote.path("last_sent");
    }
}
