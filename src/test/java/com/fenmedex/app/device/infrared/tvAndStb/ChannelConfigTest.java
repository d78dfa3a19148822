package com.fenmedex.app.device.infrared.tvAndStb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.fasterxml.jackson.databind.ObjectMapper;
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

/** An STB channel added from the channel list: a station chosen and its number saved. */
@RunWith(RobolectricTestRunner.class)
public class ChannelConfigTest {

    @Test
    public void addedChannelIsSaved() throws Exception {
        CloudServer cloud = Cloud.server();
        String user = Cloud.guest("channel-config-test");
        String sn = "700000000275";
        cloud.store.registerDevice(sn, 27, 0, "1234");
        cloud.store.topic("ir_mgr", "ir_channel_get", "user=" + user).setAll((ObjectNode) new ObjectMapper()
                .readTree("{\"channels\":[\"Arts\"]}"));
        // As the STB remote's menu opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDeviceSelraRiaAndStbChannelList.class)
                .putExtra("device", new Device(sn, "STB", 27, 0, "1234")).putExtra("ir_type", "STB")
                .putExtra("brand", "SB").putExtra("model", "SX");
        ActivityDeviceSelraRiaAndStbChannelList channels = Robolectric.buildActivity(
                ActivityDeviceSelraRiaAndStbChannelList.class, intent).setup().get();
        channels.findViewById(R.id.buttonAdd).performClick();
        ActivityDeviceSelraRiaAndStbConfigChannel config = Robolectric.buildActivity(
                ActivityDeviceSelraRiaAndStbConfigChannel.class, shadowOf(channels).getNextStartedActivity()).setup().get();
        EditText number = config.findViewById(R.id.editNum);
        number.setText("07");
        assertEquals("7", number.getText().toString());

        config.findViewById(R.id.layoutChoseName).performClick();
        ShadowActivity.IntentForResult toStations = shadowOf(config).getNextStartedActivityForResult();
        ActivityDeviceSelraRiaStationList stations = Robolectric.buildActivity(
                ActivityDeviceSelraRiaStationList.class, toStations.intent).setup().get();
        ListView list = stations.findViewById(R.id.listView);
        Cloud.until("the stations", () -> list.getAdapter().getCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(config).receiveResult(toStations.intent, shadowOf(stations).getResultCode(), shadowOf(stations).getResultIntent());
        config.findViewById(R.id.buttonOk).performClick();
        ObjectNode remote = cloud.store.topic("ir_mgr", "remote", sn);
        Cloud.until("the channel saved", () -> remote.path("stb_channels").path("channels").path("Arts").asInt() == 7);
    }
}
