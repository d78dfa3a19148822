/*
 * Both tests reach the door panel through patioDoor, which opens the sensor list from the
 * registry's intent, taps the Patio row and finds the panel's DialogFragment by its tag. The timer
 * test goes from the panel to the timer screen for a result. It hands that result back with
 * receiveResult, since Robolectric does not deliver it alone, then checks the sensor's "ds" and
 * "dskz" fields in the store. The position test compares the panel's status text before and after
 * Full open. The patio record in the store is what the screens read and what the panel's writes
 * change.
 */
package com.fenmedex.app.device.infrared.kp5c3Gateway.door;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.device.type.DeviceTypeRegistry;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * A door sensor's timers, from the gateway's sensor list and the door panel: the stored timer
 * shows, a timer is added and one deleted, completing hands the list to the panel, which writes it
 * to the door; the panel's timer switch turns the timers on. The panel's Full open moves the door
 * and shows its new position.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorTimerTest {

    @Test
    public void timersShowAddDeleteAndSwitchOn() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("door-timer-test");
        String sn = "700000000432";
        // Hour 7 sits from bit 10 and minute 30 from bit 4, giving 7168 + 480, with bits 30 and 29
        // also set; the total is 1610620384. The timer list must render this value as 07:30.
        int openAt0730 = (1 << 30) | (1 << 29) | (7 << 10) | (30 << 4);
        ObjectNode gateway = cloud.store.registerDevice(sn, 0x43, 1, "1234");
        ObjectNode patio = gateway.putArray("subdev_status").addObject().put("IEEE_addr", "00124B0003").put("zonetype", 3).put("name", "Patio");
        // "ds" holds the sensor's stored timers; one is stored before the screen opens.
        patio.putArray("ds").add(openAt0730);
        DialogFragment door = patioDoor(sn);
        FragmentActivity sensors = door.requireActivity();
        Dialog panel = door.requireDialog();

        // On this panel, buttonLock starts the timer screen for a result, caught on the next line.
        Touch.tap(panel.findViewById(R.id.buttonLock));
        ShadowActivity.IntentForResult toTimers = shadowOf(sensors).getNextStartedActivityForResult();
        ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer screen = Robolectric.buildActivity(
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.class, toTimers.intent).setup().get();
        // timerList fills from the store after setup, so its single entry is waited for before the
        // rows are read.
        Cloud.until("the stored timer", () -> screen.timerList.size() == 1);
        ViewGroup timers = screen.findViewById(R.id.listTimer);
        // The row text "07:30" proves the stored value was decoded into hour and minute.
        Touch.row(timers, "07:30");

        Touch.tap(screen.findViewById(R.id.imageButtonAdd));
        // Add opens a popup window, not a dialog, so it is fetched as the application's latest
        // popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TimePicker) popup.findViewById(R.id.time_picker)).setHour(8);
        ((TimePicker) popup.findViewById(R.id.time_picker)).setMinute(15);
        ((NumberPicker) popup.findViewById(R.id.picker_switch)).setValue(1);
        Touch.tap(popup.findViewById(R.id.button_confirm));
        // The confirmed popup puts an 08:15 row into the same list.
        Touch.row(timers, "08:15");
        // The row swiped left shows its delete button.
        View row = Touch.row(timers, "07:30");
        // A leftward drag of half the row's width exposes the row's delete button, which is tapped
        // next.
        Touch.swipe(row, -row.getWidth() / 2f, 0);
        Touch.tap(row.findViewById(R.id.buttonDelete));
        Touch.tap(screen.findViewById(R.id.textComplete));
        // Complete sets the screen's result; receiveResult delivers it to the sensors activity,
        // whose panel writes the list to the door.
        shadowOf(sensors).receiveResult(toTimers.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // After 07:30 was deleted and 08:15 added, the store must hold one timer that differs from
        // the original value.
        Cloud.until("the timers written", () -> patio.path("ds").size() == 1 && patio.path("ds").path(0).asInt() != openAt0730);
        // The stored value must equal the screen's own entry, so the panel writes the list without
        // changing it.
        assertEquals(screen.timerList.get(0).intValue(), patio.path("ds").path(0).asInt());

        Touch.tap(panel.findViewById(R.id.buttonTimer));
        // The panel's timer switch turns timers on by writing dskz 1 to the sensor's record.
        Cloud.until("the timers switched on", () -> patio.path("dskz").asInt() == 1);
    }

    @Test
    public void fullOpenShowsTheDoorsNewPosition() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("door-open-test");
        String sn = "700000000433";
        cloud.store.registerDevice(sn, 0x43, 1, "1234").putArray("subdev_status").addObject()
                .put("IEEE_addr", "00124B0004").put("zonetype", 3).put("name", "Patio").put("kgkz", 0);
        Dialog panel = patioDoor(sn).requireDialog();
        Cloud.until("the door shown closed", () -> ((TextView) panel.findViewById(R.id.textDoorStatus)).getText().toString().equals("0%"));

        Touch.tap(panel.findViewById(R.id.buttonFullOpen));
        Cloud.until("the door shown open", () -> ((TextView) panel.findViewById(R.id.textDoorStatus)).getText().toString().equals("100%"));
        // Once the door shows 100%, the All off button must be enabled.
        assertTrue(panel.findViewById(R.id.buttonAllOff).isEnabled());
    }

    /** The gateway's sensor list, as the device list's gateway button opens it, and the panel its Patio row opens. */
    static DialogFragment patioDoor(String sn) throws Exception {
        Intent open = DeviceTypeRegistry.forCode(0x43).getSettingsIntent(RuntimeEnvironment.getApplication())
                .putExtra("device", new Device(sn, "Gateway", 0x43, 1, "1234"));
        // The activity class is taken from the intent's component, so the test opens whatever
        // class the registry names for this type code.
        FragmentActivity sensors = (FragmentActivity) Robolectric.buildActivity(
                Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
        ViewGroup list = sensors.findViewById(R.id.recyclerView);
        Cloud.until("the door listed", () -> Touch.shows(list, "Patio"));
        Touch.tap(Touch.row(list, "Patio"));
        String tag = "KP5C3SubDevPatioDoorDialogFragment";
        // The panel is added to the fragment manager asynchronously after the tap, so the tag
        // lookup is waited on before it is returned.
        Cloud.until("the door panel", () -> sensors.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) sensors.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
