package app.common;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.event.message.NameEvent;
import app.json.EventBus;
import app.json.JsonUtils;
import testing.Cloud;
import testing.Touch;

/**
 * A device screen told that the device refused its password asks for it: the password typed and
 * confirmed is the one the screen keeps for the device, also after a turn of the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordErrorDialogTest {

    /** The socket's screen, with a password the device refuses, showing the dialog. */
    private static ActivityController<AbstractDeviceActivity> refused(String sn) throws Exception {
        Cloud.server().store.registerDevice(sn, 6, 1, "1234");
        String userId = Cloud.guest("password-dialog-" + sn);
        Cloud.server().store.call("", "db_agent2", "device_bind", JsonUtils.newObjectNode().put("user_id", userId)
                .put("sn", sn).put("passwd", "1234"));
        ActivityController<AbstractDeviceActivity> screen = DeviceScreens.open(new Device(sn, "Plug", 6, 1, "9999"));
        EventBus.instance.post(new NameEvent(sn));
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** Types the password in the dialog, confirms it and returns the password the screen keeps. */
    private static String confirm(FragmentActivity screen, String password) throws Exception {
        Dialog dialog = ((PasswordErrorDialog) screen.getSupportFragmentManager().findFragmentByTag("password_error")).getDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(password);
        Touch.tap(dialog.findViewById(android.R.id.button1));
        Cloud.until("the dialog to close", () -> !dialog.isShowing());
        return ((AbstractDeviceActivity) screen).device.info;
    }

    @Test
    public void confirmedPasswordIsKept() throws Exception {
        assertEquals("1234", confirm(refused("600000006101").get(), "1234"));
    }

    @Test
    public void confirmedPasswordIsKeptAfterATurn() throws Exception {
        ActivityController<AbstractDeviceActivity> screen = refused("600000006102");
        screen.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals("1234", confirm(screen.get(), "1234"));
    }
}
