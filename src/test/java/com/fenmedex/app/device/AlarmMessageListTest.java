package com.fenmedex.app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        // As the socket's menu opens it (SocketMenuClickListener 1).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDeviceAlarmMsg.class).putExtra("sn", sn);
        ActivityDeviceAlarmMsg screen = Robolectric.buildActivity(ActivityDeviceAlarmMsg.class, intent).setup().get();

        ListView list = screen.findViewById(R.id.listMsg);
        Cloud.until("the message", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        String message = String.valueOf(list.getAdapter().getItem(0));
        assertTrue(message.endsWith(" , Overload"));
        Touch.row(list, message);
        assertEquals(0, cloud.store.alarmMessages(sn).size());
    }
}
