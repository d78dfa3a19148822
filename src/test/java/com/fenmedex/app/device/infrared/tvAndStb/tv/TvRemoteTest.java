package com.fenmedex.app.device.infrared.tvAndStb.tv;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.CloudServer;
import testing.Cloud;

/** The TV remote sends its keys, the fixed ones and those of its key pad, with the TV library. */
@RunWith(RobolectricTestRunner.class)
public class TvRemoteTest {

    @Test
    public void keysGoOutWithTheTvLibrary() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("tv-remote-test");
        String sn = "700000000273";
        cloud.store.registerDevice(sn, 27, 0, "1234");
        ObjectNode remote = cloud.store.topic("ir_mgr", "remote", sn);
        ObjectNode keys = remote.putObject("tv_info").put("pp", "TVB").put("xh", "TVX").putObject("keys");
        keys.putObject("power").put("valid", true);
        keys.putObject("OK").put("valid", true);
        // As the control types open it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDeviceSelraRia.class)
                .putExtra("device", new Device(sn, "TV", 27, 0, "1234")).putExtra("ir_type", 2);
        ActivityDeviceSelraRia screen = Robolectric.buildActivity(ActivityDeviceSelraRia.class, intent).setup().get();
        View power = screen.findViewById(R.id.button_power);
        Cloud.until("the learned keys", power::isEnabled);

        power.performClick();
        Cloud.until("power sent", () -> remote.path("last_sent").path("key").asText().equals("power"));
        assertEquals("TVB", remote.path("last_sent").path("pp").asText());
        assertEquals(2, remote.path("last_sent").path("ir_type").asInt());

        RecyclerView pad = screen.findViewById(R.id.recycler_view_menu);
        pad.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), 0);
        pad.layout(0, 0, 900, 3000);
        pad.getChildAt(4).findViewById(R.id.image_button).performClick();
        Cloud.until("OK sent", () -> remote.path("last_sent").path("key").asText().equals("OK"));
    }
}
