package com.fenmedex.app.device.infrared.tvAndStb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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

/**
 * TV learning: its screen opens, lists the user's own code libraries, and one picked there becomes
 * the remote's TV library.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnCodesTest {

    @Test
    public void ownLibraryListedAndPicked() throws Exception {
        CloudServer cloud = Cloud.server();
        String user = Cloud.guest("own-codes-test");
        String sn = "700000000274";
        cloud.store.registerDevice(sn, 27, 0, "1234");
        ObjectNode remote = cloud.store.topic("ir_mgr", "remote", sn);
        remote.putObject("tv_info").put("pp", "TVB").put("xh", "TVX");
        cloud.store.topic("ir_mgr", "selfdef_libs", user).putArray("tv_selfdef_libs")
                .addObject().put("pp", "Mine").put("xh", "Living");
        // As the TV remote's menu opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDeviceSelraRiaAndStbRemoteLearning.class)
                .putExtra("device", new Device(sn, "TV", 27, 0, "1234")).putExtra("irType", 2)
                .putExtra("brand", "TVB").putExtra("model", "TVX");
        ActivityDeviceSelraRiaAndStbRemoteLearning learning = Robolectric.buildActivity(
                ActivityDeviceSelraRiaAndStbRemoteLearning.class, intent).setup().get();
        learning.findViewById(R.id.button_my_code).performClick();
        ActivityDeviceSelraRiaAndStbMyCode codes = Robolectric.buildActivity(ActivityDeviceSelraRiaAndStbMyCode.class,
                shadowOf(learning).getNextStartedActivity()).setup().get();
        Cloud.until("the own library listed", () -> codes.adapter.getData().size() == 1);

        RecyclerView list = codes.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        Cloud.until("the library set", () -> remote.path("tv_info").path("pp").asText().equals("Mine"));
        assertEquals("Living", remote.path("tv_info").path("xh").asText());
    }
}
