package com.fenmedex.app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        cloud.store.registerDevice(sn, 6, 1, "1234");
        cloud.store.call("", "db_agent2", "device_bind", JsonUtils.newObjectNode().put("user_id", userId)
                .put("sn", sn).put("passwd", "1234"));
        cloud.store.alarmMessages(sn).addObject().put("t", 1700000000L).put("m", "Overload");
        // The socket's screen, then its menu's alarm-messages row.
        Activity socket = DeviceScreens.open(new Device(sn, "Plug", 6, 1, "1234")).get();
        Touch.tap(DeviceScreens.menu(socket).findViewById(R.id.textAlarmMsg));
        ActivityDeviceAlarmMsg screen = Robolectric.buildActivity(ActivityDeviceAlarmMsg.class,
                shadowOf(socket).getNextStartedActivityForResult().intent).setup().get();

        ListView list = screen.findViewById(R.id.listMsg);
        Cloud.until("the message", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        String message = String.valueOf(list.getAdapter().getItem(0));
        assertTrue(message.endsWith(" , Overload"));
        Touch.row(list, message);
        assertEquals(0, cloud.store.alarmMessages(sn).size());
    }
}
