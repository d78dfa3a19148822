package com.fenmedex.app.device.infrared.ac;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.cloud.CloudServer;
import testing.Cloud;

/** A stored high-order rule opens in its editor and, saved with a new keep time, is written back. */
@RunWith(RobolectricTestRunner.class)
public class HighOrderModeTest {

    @Test
    public void editedRuleIsSaved() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("high-order-mode-test");
        String sn = "700000000277";
        ObjectNode device = cloud.store.registerDevice(sn, 27, 0, "1234");
        device.set("advce_conf", new ObjectMapper().readTree("[{\"enable\":true,\"keep_t\":1,\"start_t\":510,"
                + "\"end_t\":1050,\"work_flag\":0,\"week\":127,\"rule\":[{\"op\":0,\"sw\":28,\"k_close\":true}]}]"));
        // As the AC remote's menu opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDeviceInfraredHighOrderMode.class)
                .putExtra("device", new Device(sn, "AC", 27, 0, "1234"));
        ActivityDeviceInfraredHighOrderMode modes = Robolectric.buildActivity(
                ActivityDeviceInfraredHighOrderMode.class, intent).setup().get();
        Cloud.until("the stored rule", () -> modes.adapter.getData().size() == 1);
        RecyclerView list = modes.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 900, 3000);
        list.getChildAt(1).performClick();

        ShadowActivity.IntentForResult toDetail = shadowOf(modes).getNextStartedActivityForResult();
        ActivityDeviceInfraredHighOrderModeDetail detail = Robolectric.buildActivity(
                ActivityDeviceInfraredHighOrderModeDetail.class, toDetail.intent).setup().get();
        assertEquals("08:30~17:30", ((TextView) detail.findViewById(R.id.text_time)).getText().toString());
        // An edited rule (index 0) is titled with its time range.
        assertEquals("08:30~17:30", detail.getTitle().toString());
        detail.keepTime.set(5);
        detail.findViewById(R.id.button_save).performClick();
        shadowOf(modes).receiveResult(toDetail.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        Cloud.until("the rule saved", () -> device.path("advce_conf").path(0).path("keep_t").asInt() == 5);
        assertEquals(1, ((ArrayNode) device.path("advce_conf")).size());
    }
}
