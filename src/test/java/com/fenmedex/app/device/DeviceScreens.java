package com.fenmedex.app.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1ControlType;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.oure.R;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.device.type.DeviceTypeRegistry;
import testing.Cloud;
import testing.Touch;

/**
 * Test support (not a test): a device's screen opened as the device list opens it, and what a
 * finger picks on it: its action bar's menu and the row of a sheet that shows a text.
 */
public final class DeviceScreens {

    private DeviceScreens() {
    }

    /** The device's screen as the device list opens it; device screens bind the local discovery service. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> open(Device device) throws ClassNotFoundException {
        Intent discover = new Intent(RuntimeEnvironment.getApplication(), LocalDiscoverService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(discover.getComponent(),
                Robolectric.buildService(LocalDiscoverService.class, discover).create().get().onBind(discover));
        Intent open = DeviceTypeRegistry.forCode(device.type).getActivityIntent(RuntimeEnvironment.getApplication())
                .putExtra("device", device);
        return Robolectric.buildActivity((Class<T>) Class.forName(open.getComponent().getClassName()), open).setup();
    }

    /**
     * The remote of this kind (an infrared type code), opened by finger from the control types of
     * its IR device's screen, which the device list opens.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T remote(String sn, int irType, int name) throws Exception {
        Cloud.server().store.registerDevice(sn, 27, 0, "1234");
        Cloud.server().store.topic("ir_mgr", "ir_device_functype", "sn=" + sn + ";").putArray("functype_conf").add(irType);
        ActivityDeviceInfraredACKP5C1ControlType types = DeviceScreens.<ActivityDeviceInfraredACKP5C1ControlType>open(
                new Device(sn, "Remote", 27, 0, "1234")).get();
        Cloud.until("the control types", () -> types.adapter.getData().size() == 2);
        Touch.tap(Touch.row(types.findViewById(R.id.recycler_type), types.getString(name)));
        Intent opened = shadowOf(types).getNextStartedActivity();
        return Robolectric.buildActivity((Class<T>) Class.forName(opened.getComponent().getClassName()), opened).setup().get();
    }

    /** Taps the action bar's menu item and returns the sheet it opens. */
    public static Dialog menu(Activity screen) {
        Touch.tap(screen.findViewById(R.id.select_info_op));
        return shown();
    }

    /** The dialog shown last, leaving out the progress HUD that a request shows while it runs. */
    public static Dialog shown() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).getClass().getEnclosingClass() != KProgressHUD.class) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Taps the action bar's menu item, then the sheet's row that shows this text; returns the sheet. */
    public static Dialog pick(Activity screen, String row) {
        Dialog sheet = menu(screen);
        tap(sheet, row);
        return sheet;
    }

    /** Taps the text of the dialog that reads so, found list by list as Touch.row finds a row. */
    public static void tap(Dialog dialog, String shows) {
        View found = dialog.getWindow().getDecorView();
        while (found instanceof ViewGroup) {
            found = Touch.row((ViewGroup) found, shows);
        }
        Touch.tap(found);
    }

    /** The class name of the screen that this one started last. */
    public static String started(Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }
}
