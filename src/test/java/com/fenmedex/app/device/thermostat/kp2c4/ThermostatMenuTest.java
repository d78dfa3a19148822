package com.fenmedex.app.device.thermostat.kp2c4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.melnoNorSystem.k9c3.ActivityDeviceMelnoNorSystemK9C3RemoteLearning;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610Param;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.device.type.DeviceTypeRegistry;
import testing.Cloud;

/**
 * Thermostats' (and a socket's) menus, tapped in the action bar: each shown row runs its own entry,
 * and cancel closes the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ThermostatMenuTest {

    /** Opens the device's screen as the device list does. */
    private static Activity open(String sn, int type) throws Exception {
        Cloud.server().store.registerDevice(sn, type, 1, "1234");
        Cloud.guest("menu-test-" + type);
        Intent discover = new Intent(RuntimeEnvironment.getApplication(), LocalDiscoverService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(discover.getComponent(),
                Robolectric.buildService(LocalDiscoverService.class, discover).create().get().onBind(discover));
        Intent open = DeviceTypeRegistry.forCode(type).getActivityIntent(RuntimeEnvironment.getApplication())
                .putExtra("device", new Device(sn, "Thermostat", type, 1, "1234"));
        @SuppressWarnings("unchecked")
        Class<Activity> screen = (Class<Activity>) Class.forName(open.getComponent().getClassName());
        return Robolectric.buildActivity(screen, open).setup().get();
    }

    /** Taps the action bar's menu item and returns the menu sheet. */
    private static Dialog menu(Activity screen) {
        screen.findViewById(R.id.select_info_op).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a row of a new menu sheet and returns the screen it starts. */
    private static String opened(Activity screen, int row) {
        menu(screen).findViewById(row).performClick();
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void deviceInfoOpensItsScreenAndCancelCloses() throws Exception {
        Activity screen = open("210000000001", 21);
        assertEquals(SimpleContainerActivity.class.getName(), opened(screen, R.id.textDeviceInfo));
        Dialog menu = menu(screen);
        menu.findViewById(R.id.text_cancel).performClick();
        assertFalse(menu.isShowing());
    }

    @Test
    public void kp01c5610RowsOpenTheirOwnScreens() throws Exception {
        Activity screen = open("122000000002", 122);
        assertEquals(SimpleContainerActivity.class.getName(), opened(screen, R.id.button_device_info));
        assertEquals(ActivityDeviceTimerV2.class.getName(), opened(screen, R.id.button_timer));
        assertEquals(ActivityDeviceThermostatKP01C5610Param.class.getName(), opened(screen, R.id.button_param_set));
        menu(screen).findViewById(R.id.button_delay).performClick();
        assertEquals(6, ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.number_picker)).getMaxValue());
    }

    @Test
    public void kp01c1520HasNoTimerRowAndItsHighOrderRowOpensTheModes() throws Exception {
        Activity screen = open("900000000002", 90);
        assertFalse(menu(screen).findViewById(R.id.text_timer).isShown());
        assertEquals(ActivityDeviceThermostatHighOrderMode.class.getName(), opened(screen, R.id.text_high_order));
    }

    @Test
    public void k9c3LearningRowReadsSoAndStartsTheLearning() throws Exception {
        Activity screen = open("300000000004", 30);
        TextView learning = menu(screen).findViewById(R.id.textNoPwdControl);
        assertEquals(screen.getString(R.string.text_telecontrol_learning), learning.getText().toString());
        learning.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.text_learning_dialog),
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ActivityDeviceMelnoNorSystemK9C3RemoteLearning.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The ids of the rows a menu shows, each of which must have a click listener. */
    private static List<Integer> shownRows(View view) {
        List<Integer> rows = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE && view instanceof Button) {
            assertTrue(view.getResources().getResourceEntryName(view.getId()), view.hasOnClickListeners());
            rows.add(view.getId());
        } else if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows.addAll(shownRows(((ViewGroup) view).getChildAt(i)));
            }
        }
        return rows;
    }

    @Test
    public void kp1c8810AndKp03c0600MenusShowOnlyRowsTheirCodeServes() throws Exception {
        Activity air = open("108000000003", 108);
        assertEquals(List.of(R.id.text_cancel, R.id.textDeviceInfo, R.id.text_environment_data, R.id.text_lock),
                shownRows(menu(air).findViewById(R.id.text_cancel).getRootView()));
        assertEquals(SimpleContainerActivity.class.getName(), opened(air, R.id.textDeviceInfo));
        Activity socket = open("910000000003", 91);
        assertEquals(List.of(R.id.textAlarmMsg, R.id.textCancel, R.id.textDeviceInfo, R.id.textElectricity,
                R.id.text_power_off_memory, R.id.text_safety_monitoring, R.id.textTimer),
                shownRows(menu(socket).findViewById(R.id.textCancel).getRootView()));
    }
}
