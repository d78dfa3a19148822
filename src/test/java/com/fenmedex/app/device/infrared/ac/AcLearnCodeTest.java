package com.fenmedex.app.device.infrared.ac;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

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

/**
 * AC code learning: the chosen brand's models are tried one by one, and the one that matches both
 * tests becomes the device's library.
 */
@RunWith(RobolectricTestRunner.class)
public class AcLearnCodeTest {

    @Test
    public void matchingModelBecomesTheLibrary() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("ac-learn-code-test");
        String sn = "700000000272";
        cloud.store.registerDevice(sn, 27, 0, "1234");
        ObjectNode remote = cloud.store.topic("ir_mgr", "remote", sn);
        // As the ready-to-learn screen hands on the brand chosen in the brand list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDeviceInfraredACLearnCode.class)
                .putExtra("device", new Device(sn, "AC", 27, 0, "1234")).putExtra("ir_type", 1)
                .putExtra("brand", "P9").putExtra("model", "[\"AC9-0001\",\"AC9-0002\"]");
        ActivityDeviceInfraredACLearnCode screen = Robolectric.buildActivity(
                ActivityDeviceInfraredACLearnCode.class, intent).setup().get();

        screen.findViewById(R.id.button_no_response).performClick();
        screen.findViewById(R.id.layout_test_temp).performClick();
        Cloud.until("the test code sent", () -> remote.path("last_sent").path("xh").asText().equals("AC9-0002"));
        screen.findViewById(R.id.button_match_success).performClick();
        screen.findViewById(R.id.layout_test_power_off).performClick();
        screen.findViewById(R.id.button_match_success).performClick();
        Cloud.until("the library set", () -> remote.path("ac_info").has("xh"));
        assertEquals("P9", remote.path("ac_info").path("pp").asText());
        assertEquals("AC9-0002", cloud.store.deviceProps(sn).path("ir_lib_xh").asText());
    }
}
