/*
 * Walks an STB channel addition across four activities: the remote, the channel list, the channel
 * form, and the station list the form opens for a result. The cloud store is seeded with the
 * user's station names and the remote's library fields before the remote opens. The station list's
 * result is handed back to the form by receiveResult, and the saved channel is then read from the
 * remote's record in the store.
 */
package com.fenmedex.app.device.infrared.tvAndStb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStb;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        // The station names come from the ir_channel_get topic for this user; setAll puts the
        // parsed fields into that record.
        cloud.store.topic("ir_mgr", "ir_channel_get", "user=" + user).setAll((ObjectNode) new ObjectMapper()
                .readTree("{\"channels\":[\"Arts\",\"News\"]}"));
        // The remote's stb_info fields; the remote's model is later waited on to equal the "xh"
        // value.
        cloud.store.topic("ir_mgr", "remote", sn).putObject("stb_info").put("pp", "SB").put("xh", "SX");
        // The STB remote's menu opens the channel list once the remote has read its library.
        ActivityDeviceInfraredStb stb = DeviceScreens.remote(sn, 3, R.string.text_kp5c1_set_top_box);
        Cloud.until("the library read", () -> stb.model.equals("SX"));
        // The channel item is tapped only after the library read, from the menu DeviceScreens.menu
        // returns.
        Touch.tap(DeviceScreens.menu(stb).findViewById(R.id.text_channel_set));
        ActivityDeviceSelraRiaAndStbChannelList channels = Robolectric.buildActivity(
                ActivityDeviceSelraRiaAndStbChannelList.class, shadowOf(stb).getNextStartedActivity()).setup().get();
        Touch.tap(channels.findViewById(R.id.buttonAdd));
        ActivityDeviceSelraRiaAndStbConfigChannel config = Robolectric.buildActivity(
                ActivityDeviceSelraRiaAndStbConfigChannel.class, shadowOf(channels).getNextStartedActivity()).setup().get();
        EditText number = config.findViewById(R.id.editNum);
        number.setText("07");
        // "07" typed into the number field reads back as "7", so the field drops the leading zero.
        assertEquals("7", number.getText().toString());

        Touch.tap(config.findViewById(R.id.layoutChoseName));
        // The form starts the station list for a result, and that intent is kept for receiveResult
        // below.
        ShadowActivity.IntentForResult toStations = shadowOf(config).getNextStartedActivityForResult();
        ActivityDeviceSelraRiaStationList stations = Robolectric.buildActivity(
                ActivityDeviceSelraRiaStationList.class, toStations.intent).setup().get();
        ListView list = stations.findViewById(R.id.listView);
        // The adapter must count both seeded stations before a row is tapped.
        Cloud.until("the stations", () -> list.getAdapter().getCount() == 2);
        Touch.tap(Touch.row(list, "Arts"));
        // Robolectric does not return the result itself; this call hands the station list's result
        // to the form.
        shadowOf(config).receiveResult(toStations.intent, shadowOf(stations).getResultCode(), shadowOf(stations).getResultIntent());
        Touch.tap(config.findViewById(R.id.buttonOk));
        ObjectNode remote = cloud.store.topic("ir_mgr", "remote", sn);
        // The remote's stb_channels.channels maps each station name to its number; Arts must map
        // to 7.
        Cloud.until("the channel saved", () -> remote.path("stb_channels").path("channels").path("Arts").asInt() == 7);
    }
}
