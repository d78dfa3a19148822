/*
 * Exercises the KP04C0400 panel screen in subtypes 5 and 3 against a test cloud server. open
 * builds the screen through DeviceScreens and keeps its controller so the @After method closes it.
 * The channel tests check labels and which buttons are visible, then tap a channel and wait for
 * the matching swN property in the store. The timer test seeds one timer_setV2 entry and follows
 * panel, timer list and detail, reading the detail's fields and its status picker.
 */
package com.fenmedex.app.device.smartSwitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.oure.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.ui.handlers.SwitchFunction;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * The KP04C0400 panels: the six-way one's unnamed channels show their numbers, a four-way one shows
 * its four channel buttons only, a tap on a channel's button switches that channel on the device,
 * and a timer row, from the panel's timer button, opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartSwitchKP04C0400Test {

    /** The device screen under test, closed afterwards so that its status poll stops. */
    ActivityController<? extends Activity> screen;

    @After
    public void closeScreen() {
        // Null when a test fails before opening, in which case nothing is closed.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /** The panel as the device list opens it for a KP04C0400 of this subtype. */
    Activity open(String sn, int subtype) throws Exception {
        // Type 98 is fixed. Only the subtype varies, and it must match what the test registered.
        screen = DeviceScreens.open(new Device(sn, "Panel", 98, subtype, "1234"));
        return screen.get();
    }

    @Test
    public void channelsShowTheirNumbersAndSwitchTheirRelay() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("kp04c0400-test");
        String sn = "980000000001";
        // Subtype 5 uses the button_sub5 layout. sw2 and sw3 start off, so a tap can only turn
        // them on.
        cloud.store.registerDevice(sn, 98, 5, "1234").put("sw2", false).put("sw3", false);
        Activity panel = open(sn, 5);
        TextView second = panel.findViewById(R.id.button_sub5_2);
        // No channel names are stored, so the label is the channel number. The wait also covers
        // the first status arriving.
        Cloud.until("the second channel's label", () -> second.getText().toString().equals("2"));
        assertEquals("3", ((TextView) panel.findViewById(R.id.button_sub5_3)).getText().toString());

        Touch.tap(second);
        Cloud.until("the second channel on", () -> cloud.store.deviceProps(sn).path("sw2").asBoolean());
    }

    @Test
    public void aFourWayPanelShowsFourChannelButtonsThatSwitchTheirRelays() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("kp04c0400-four-test");
        String sn = "980000000003";
        cloud.store.registerDevice(sn, 98, 3, "1234").put("sw3", false).put("sw4", false);
        Activity panel = open(sn, 3);
        List<View> shown = new ArrayList<>();
        // Every channel button of subtypes 2, 3 and 5 is checked. isShown is true only when the
        // view and all its ancestors are visible, so buttons in hidden layouts drop out.
        for (int id : new int[]{R.id.button_sub2_1, R.id.button_sub2_2, R.id.button_sub2_3, R.id.button_sub3_1, R.id.button_sub3_2,
                R.id.button_sub3_3, R.id.button_sub3_4, R.id.button_sub5_1, R.id.button_sub5_2, R.id.button_sub5_3,
                R.id.button_sub5_4, R.id.button_sub5_5, R.id.button_sub5_6}) {
            if (panel.findViewById(id).isShown()) {
                shown.add(panel.findViewById(id));
            }
        }
        // List equality is order-sensitive: exactly the four sub3 buttons in order, and nothing
        // from the other layouts.
        assertEquals(List.of(panel.findViewById(R.id.button_sub3_1), panel.findViewById(R.id.button_sub3_2),
                panel.findViewById(R.id.button_sub3_3), panel.findViewById(R.id.button_sub3_4)), shown);

        Touch.tap(panel.findViewById(R.id.button_sub3_4));
        Cloud.until("the fourth channel on", () -> cloud.store.deviceProps(sn).path("sw4").asBoolean());
        // Only the tapped relay changes; sw3 stays off.
        assertFalse(cloud.store.deviceProps(sn).path("sw3").asBoolean());
    }

    @Test
    public void timerDetailShowsEachFieldInItsOwnRow() throws Throwable {
        CloudServer cloud = Cloud.server();
        Cloud.guest("kp04c0400-timer-test");
        String sn = "980000000002";
        // t is in minutes of the day, so 480 is 08:00. sw2 true gives channel 2 switched on.
        cloud.store.registerDevice(sn, 98, 5, "1234").set("timer_setV2",
                new ObjectMapper().readTree("[{\"enable\":true,\"t\":480,\"week\":1,\"sw2\":true}]"));
        Activity panel = open(sn, 5);
        Touch.tap(panel.findViewById(R.id.button_timer));
        Intent toTimers = shadowOf(panel).getNextStartedActivity();
        ActivityDeviceSmartSwitchKP04C0400Timer timers = Robolectric.buildActivity(
                ActivityDeviceSmartSwitchKP04C0400Timer.class, toTimers).setup().get();
        // The list fills once the stored timers arrive, so the row lookup waits for exactly one
        // entry.
        Cloud.until("the stored timer", () -> timers.timerAdapter.getData().size() == 1);
        // The row reads time, channel number and action: here 08:00, 2 and the open-power text.
        Touch.tap(Touch.row(timers.findViewById(R.id.recycler_view), "08:00 2 " + timers.getString(R.string.text_open_power)));
        Intent toDetail = shadowOf(timers).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(ActivityDeviceSmartSwitchKP04C0400TimerDetail.class, toDetail).setup().get();
        assertEquals("2", ((TextView) detail.findViewById(R.id.text_line)).getText().toString());
        assertEquals(detail.getString(R.string.text_on), ((TextView) detail.findViewById(R.id.text_power)).getText().toString());
        assertEquals("08:00", ((TextView) detail.findViewById(R.id.text_time)).getText().toString());
        // The week text is checked against the same formatter applied to the stored week value 1,
        // not against a fixed string.
        assertEquals(SwitchFunction.WEEK_FORMATTER.apply(1), ((TextView) detail.findViewById(R.id.text_week)).getText().toString());

        // The status picker, turned from on to off, reads off.
        Touch.tap(detail.findViewById(R.id.layout_power));
        Dialog status = DeviceScreens.shown();
        NumberPicker picker = status.findViewById(R.id.number_picker);
        // Dragging down by half the picker's height reaches value 0. The action text is read from
        // the dialog itself, not from the detail screen.
        Touch.swipe(picker, 0, picker.getHeight() / 2f);
        assertEquals(0, picker.getValue());
        assertEquals(detail.getString(R.string.text_off), ((TextView) status.findViewById(R.id.text_action)).getText().toString());
    }
}
