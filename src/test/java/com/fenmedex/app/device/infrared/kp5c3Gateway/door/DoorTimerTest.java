package com.fenmedex.app.device.infrared.kp5c3Gateway.door;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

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
 * A door sensor's timers: the rows the gateway reports show, a timer is added and one deleted, and
 * completing hands the list back to the door dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorTimerTest {

    @Test
    public void timersShowAddAndDelete() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("door-timer-test");
        String sn = "700000000432";
        int openAt0730 = (1 << 30) | (1 << 29) | (7 << 10) | (30 << 4);
        cloud.store.registerDevice(sn, 0x43, 1, "1234").putArray("ds").add(openAt0730);
        // As the door dialog opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.class)
                .putExtra("device", new Device(sn, "Gateway", 0x43, 1, "1234")).putExtra("index", 2);
        ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer screen = Robolectric.buildActivity(
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.class, intent).setup().get();
        Cloud.until("the stored timer", () -> screen.timerList.size() == 1);
        ListView list = screen.findViewById(R.id.listTimer);
        assertEquals("07:30", row(list, 0));

        screen.findViewById(R.id.imageButtonAdd).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TimePicker) popup.findViewById(R.id.time_picker)).setHour(8);
        ((TimePicker) popup.findViewById(R.id.time_picker)).setMinute(15);
        ((NumberPicker) popup.findViewById(R.id.picker_switch)).setValue(1);
        popup.findViewById(R.id.button_confirm).performClick();
        assertEquals("08:15", row(list, 1));

        list.getChildAt(0).findViewById(R.id.buttonDelete).performClick();
        screen.findViewById(R.id.textComplete).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        assertArrayEquals(new int[]{screen.timerList.get(0)}, result.getIntArrayExtra("ds"));
        assertEquals("08:15", row(list, 0));
        assertEquals(2, result.getIntExtra("index", -1));
    }

    static String row(ListView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.getChildAt(position).findViewById(R.id.textTimerNumber)).getText().toString();
    }
}
