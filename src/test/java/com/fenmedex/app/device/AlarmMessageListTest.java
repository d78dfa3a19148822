/*
 * Drives two alarm-message screens end to end against the CloudServer from Cloud.server(). Each
 * test registers and binds a device, seeds its alarm messages in the server's store, and opens the
 * device's screen as the device list does through DeviceScreens. It then taps the screen's menu
 * row and builds the message screen from the intent that tap started. Cloud.until waits for each
 * asynchronous load before an assertion reads the adapter or the store.
 */
package com.fenmedex.app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Msg;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import app.data.AlarmMessage;

import app.json.JsonUtils;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/** The alarm-message screen lists the message the server holds for the device, once. */
@RunWith(RobolectricTestRunner.class)
public class AlarmMessageListTest {

    @Test
    public void storedMessageIsListedAndHandedOnOnce() throws Exception {
        CloudServer cloud = Cloud.server();
        String userId = Cloud.guest("alarm-message-test");
        String sn = "600000001501";
        // The type code 6 given here and to Device below should agree, because DeviceScreens.open
        // picks the screen class from the Device's type.
        cloud.store.registerDevice(sn, 6, 1, "1234");
        // Binds the device to the guest user with the same password given at registration, so the
        // message list is asked for a device the user owns.
        cloud.store.call("", "db_agent2", "device_bind", JsonUtils.newObjectNode().put("user_id", userId)
                .put("sn", sn).put("passwd", "1234"));
        // One message, using keys t and m; the list row is expected to end with " , Overload", the
        // m text after a separator.
        cloud.store.alarmMessages(sn).addObject().put("t", 1700000000L).put("m", "Overload");
        // The socket's screen, then its menu's alarm-messages row.
        Activity socket = DeviceScreens.open(new Device(sn, "Plug", 6, 1, "1234")).get();
        Touch.tap(DeviceScreens.menu(socket).findViewById(R.id.textAlarmMsg));
        // The message screen is started for a result, so its intent is taken from
        // getNextStartedActivityForResult, which also consumes that entry.
        ActivityDeviceAlarmMsg screen = Robolectric.buildActivity(ActivityDeviceAlarmMsg.class,
                shadowOf(socket).getNextStartedActivityForResult().intent).setup().get();

        ListView list = screen.findViewById(R.id.listMsg);
        // The adapter is set only once the messages arrive, so a null adapter and a wrong count
        // both keep the wait going.
        Cloud.until("the message", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        String message = String.valueOf(list.getAdapter().getItem(0));
        assertTrue(message.endsWith(" , Overload"));
        // Tapping the row hands the message on; afterwards the server holds no messages for this
        // serial.
        Touch.row(list, message);
        assertEquals(0, cloud.store.alarmMessages(sn).size());
    }

    @Test
    public void tappedThermostatMessageStaysRead() throws Exception {
        String sn = "760000001501";
        Cloud.server().store.registerDevice(sn, 76, 1, "1234");
        String userId = Cloud.guest("alarm-message-kd5p601");
        Cloud.server().store.call("", "db_agent2", "device_bind", JsonUtils.newObjectNode().put("user_id", userId)
                .put("sn", sn).put("passwd", "1234"));
        // Thermostat messages use a title key rather than m; the two are stored 3600 seconds apart
        // in t (1700003600 - 1700000000).
        Cloud.server().store.alarmMessages(sn).addObject().put("t", 1700000000L).put("title", "Overheat");
        Cloud.server().store.alarmMessages(sn).addObject().put("t", 1700003600L).put("title", "Sensor fault");
        // The thermostat's menu row opens its messages; the second is tapped, then the list opened again.
        Activity thermostat = DeviceScreens.open(new Device(sn, "Thermostat", 76, 1, "1234")).get();
        Touch.tap(DeviceScreens.menu(thermostat).findViewById(R.id.text_message));
        // The intent is kept so that the same screen can be opened a second time exactly as the
        // menu opened it.
        Intent open = shadowOf(thermostat).getNextStartedActivity();
        ActivityDeviceThermostatKP1C6Msg screen = Robolectric.buildActivity(ActivityDeviceThermostatKP1C6Msg.class, open).setup().get();
        Cloud.until("the messages", () -> screen.adapter.getData().size() == 2);
        // Child 1 of the recycler view is taken to be the row of data item 1, whose title is then
        // read as the tapped one.
        Touch.tap(((ViewGroup) screen.findViewById(R.id.recyclerView)).getChildAt(1));
        String tapped = screen.adapter.getData().get(1).title;
        // A fresh instance loads the messages again, so only a read state that outlives the first
        // screen passes the check below.
        ActivityDeviceThermostatKP1C6Msg again = Robolectric.buildActivity(ActivityDeviceThermostatKP1C6Msg.class, open).setup().get();
        Cloud.until("the messages again", () -> again.adapter.getData().size() == 2);
        for (AlarmMessage message : again.adapter.getData()) {
            // For each of the two messages, the expected read state is whether its title equals
            // the tapped title, so the other message must stay unread.
            assertEquals(message.title + " read", message.title.equals(tapped), !message.unread);
        }
    }
}
