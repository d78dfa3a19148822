package com.fenmedex.app.device.socket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.ActivityDeviceAlarmSetting;
import com.fenmedex.app.device.ActivityDeviceEnergyDataStatistics;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.device.type.DeviceTypeRegistry;
import standin.cloud.CloudServer;
import testing.Cloud;

/** The sockets' own buttons and settings forms, opened as the device list and their menus open them. */
@RunWith(RobolectricTestRunner.class)
public class SocketScreensTest {

    /** The screens opened, closed afterwards so that the device screens' status polls stop. */
    final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    /** Builds the screen that the intent names; device screens bind the local discovery service. */
    <T extends Activity> T open(Intent intent) throws Exception {
        return this.<T>start(intent).get();
    }

    <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
        Intent discover = new Intent(RuntimeEnvironment.getApplication(), LocalDiscoverService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(discover.getComponent(),
                Robolectric.buildService(LocalDiscoverService.class, discover).create().get().onBind(discover));
        @SuppressWarnings("unchecked")
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller;
    }

    static Intent fromDeviceList(int type, String sn) {
        return DeviceTypeRegistry.forCode(type).getActivityIntent(RuntimeEnvironment.getApplication())
                .putExtra("device", new Device(sn, "Plug", type, 1, "1234"));
    }

    @Test
    public void kp03c0600PowerButtonSwitchesAndDataBarOpensStatistics() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("kp03c0600-test");
        String sn = "910000000001";
        cloud.store.registerDevice(sn, 91, 1, "1234").put("k_close", false);
        Activity screen = open(fromDeviceList(91, sn));
        View power = screen.findViewById(R.id.button_power);
        Cloud.until("the relay shown on", power::isSelected);

        power.performClick();
        Cloud.until("the relay switched off", () -> cloud.store.deviceProps(sn).path("k_close").asBoolean(false));
        screen.findViewById(R.id.button_data_bar).performClick();
        assertEquals(ActivityDeviceEnergyDataStatistics.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void kp03c0100PowerSetFormIsSentByTheStatisticsScreen() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("kp03c0100-power-set-test");
        String sn = "880000000001";
        cloud.store.registerDevice(sn, 0x58, 1, "1234").put("E_const", 1600).put("dev_name", "Lamp");
        Activity statistics = open(new Intent(RuntimeEnvironment.getApplication(),
                ActivityDeviceSocketKP03C0100EnergyDataStatistics.class).putExtra("device", new Device(sn, "Plug", 0x58, 1, "1234")));
        shadowOf(statistics).clickMenuItem(R.id.menu_config);
        Intent request = shadowOf(statistics).getNextStartedActivity();
        Activity form = open(request);
        EditText name = form.findViewById(R.id.edit_name);
        EditText power = form.findViewById(R.id.edit_power);
        Cloud.until("the stored name", () -> name.getText().toString().equals("Lamp"));

        power.setText("");
        assertEquals("0", power.getText().toString());
        power.setText("2000");
        name.setText("Desk lamp");
        form.findViewById(R.id.button_save).performClick();
        shadowOf(statistics).receiveResult(request, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        Cloud.until("the form stored", () -> cloud.store.deviceProps(sn).path("E_const").asInt() == 2000
                && cloud.store.deviceProps(sn).path("dev_name").asText().equals("Desk lamp"));
    }

    @Test
    public void alarmLimitsAreClampedAndSent() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("socket-alarm-test");
        String sn = "060000000002";
        cloud.store.registerDevice(sn, 6, 1, "1234").put("k_close", false).put("max_I", 5);
        Activity socket = open(fromDeviceList(6, sn));
        shadowOf(socket).clickMenuItem(R.id.select_info_op);
        ShadowDialog.getLatestDialog().findViewById(R.id.textAlarmSet).performClick();
        Intent request = shadowOf(socket).getNextStartedActivity();
        ActivityDeviceAlarmSetting form = open(request);
        EditText current = form.findViewById(R.id.editI);

        current.setText("75");
        assertEquals(String.valueOf(form.maxCurrentLimit), current.getText().toString());
        form.findViewById(R.id.buttonOk).performClick();
        shadowOf(socket).receiveResult(request, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        Cloud.until("the current limit stored",
                () -> cloud.store.deviceProps(sn).path("max_I").asInt() == form.maxCurrentLimit);
    }

    @Test
    public void socketTimerIsSentWhenTheSocketComesBack() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("socket-timer-test");
        String sn = "060000000003";
        cloud.store.registerDevice(sn, 6, 1, "1234").put("k_close", false).put("timer_open", 0);
        ActivityController<Activity> socket = start(fromDeviceList(6, sn));
        Cloud.until("the status", () -> ((ActivityDeviceSocket) socket.get()).lastStatus.has("timer_open"));
        socket.get().findViewById(R.id.buttonTime).performClick();
        Intent request = shadowOf(socket.get()).getNextStartedActivity();
        Activity timer = open(request);

        ((CompoundButton) timer.findViewById(R.id.switchPowerOnTimer)).setChecked(true);
        timer.findViewById(R.id.buttonDone).performClick();
        shadowOf(socket.get()).receiveResult(request, Activity.RESULT_OK, shadowOf(timer).getResultIntent());
        socket.pause().stop().start().resume();
        Cloud.until("the power-on timer enabled", () -> (cloud.store.deviceProps(sn).path("timer_open").asInt() & 1) == 1);
    }
}
