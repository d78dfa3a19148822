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
import testing.Touch;

/** An STB channel added from the channel list: a station picked from the station list and its number saved. */
@RunWith(RobolectricTestRunner.class)
public class ChannelConfigTest {

    @Test
    public void addedChannelIsSaved() throws Exception {
        CloudServer cloud = Cloud.server();
        String user = Cloud.guest("channel-config-test");
        String sn = "700000000275";
        cloud.store.registerDevice(sn, 27, 0, "1234");
        cloud.store.topic("ir_mgr", "ir_channel_get", "user=" + user).setAll((ObjectNode) new ObjectMapper()
                .readTree("{\"channels\":[\"Arts\",\"News\"]}"));
        // As the STB remote's menu opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDeviceSelraRiaAndStbChannelList.class)
                .putExtra("device", new Device(sn, "STB", 27, 0, "1234")).putExtra("ir_type", "STB")
                .putExtra("brand", "SB").putExtra("model", "SX");
        ActivityDeviceSelraRiaAndStbChannelList channels = Robolectric.buildActivity(
                ActivityDeviceSelraRiaAndStbChannelList.class, intent).setup().get();
        Touch.tap(channels.findViewById(R.id.buttonAdd));
        ActivityDeviceSelraRiaAndStbConfigChannel config = Robolectric.buildActivity(
                ActivityDeviceSelraRiaAndStbConfigChannel.class, shadowOf(channels).getNextStartedActivity()).setup().get();
        EditText number = config.findViewById(R.id.editNum);
        number.setText("07");
        assertEquals("7", number.getText().toString());

        Touch.tap(config.findViewById(R.id.layoutChoseName));
        ShadowActivity.IntentForResult toStations = shadowOf(config).getNextStartedActivityForResult();
        ActivityDeviceSelraRiaStationList stations = Robolectric.buildActivity(
                ActivityDeviceSelraRiaStationList.class, toStations.intent).setup().get();
        ListView list = stations.findViewById(R.id.listView);
        Cloud.until("the stations", () -> list.getAdapter().getCount() == 2);
        Touch.tap(Touch.row(list, "Arts"));
        shadowOf(config).receiveResult(toStations.intent, shadowOf(stations).getResultCode(), shadowOf(stations).getResultIntent());
        Touch.tap(config.findViewById(R.id.buttonOk));
        ObjectNode remote = cloud.store.topic("ir_mgr", "remote", sn);
        Cloud.until("the channel saved", () -> remote.path("stb_channels").path("channels").path("Arts").asInt() == 7);
    }
}
