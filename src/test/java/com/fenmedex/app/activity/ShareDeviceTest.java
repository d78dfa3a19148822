/*
 * Checks sharing by a typed code, and provides the sharing() helper that ShareQrCodeTest also
 * uses. The owner binds a device on the cloud server and opens its sharing screen from the home
 * list's long-press menu. The test reads the code shown there. A second guest opens the scan
 * screen, types the code into the manual-input dialog and confirms the shared device on the add
 * screen. The server's store must then hold the receiver under the owner and serial, and a fresh
 * home for the receiver must list the device.
 */
package com.fenmedex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenmedex.app.AddShareDeviceQRCodeActivity;
import com.fenmedex.app.activity.accountCenter.ActivityDiscoverShareDevice;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.json.JsonUtils;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * Job 9: the owner's sharing screen shows a share code; another user types it on the scan
 * screen, confirms the shared device, and the user's home then lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDeviceTest {

    /** The sharing screen of the device of this name, as the home list's long-press menu opens it. */
    public static ActivityDiscoverShareDevice sharing(String name) throws Exception {
        // The home is built as whichever guest signed in last; the caller chooses the owner
        // beforehand.
        ActivityAppHome home = Robolectric.buildActivity(ActivityAppHome.class).setup().get();
        ViewGroup list = home.findViewById(R.id.recycle);
        // The device appears only after the home's first fetch from the server, so the long-press
        // waits for the row.
        Cloud.until("the device listed", () -> Touch.shows(list, name));
        Touch.dismissGuides(home);
        Touch.longPress(Touch.row(list, name));
        // A null from DeviceScreens.shown() means no menu opened from the press; the retry happens
        // only once.
        if (DeviceScreens.shown() == null) {
            // A press that lands while the 4 s poll refills the list is lost, as on a phone: press again.
            Touch.longPress(Touch.row(list, name));
        }
        Touch.tap(DeviceScreens.shown().findViewById(R.id.textShareDevice));
        // The sharing screen is built from the intent the home started when the share entry was
        // tapped.
        return Robolectric.buildActivity(ActivityDiscoverShareDevice.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aTypedShareCodeSharesTheOwnersDevice() throws Exception {
        CloudServer cloud = Cloud.server();
        String owner = Cloud.guest("share-owner");
        // A serial not used by ShareQrCodeTest, so each test's share is kept under its own key in
        // the store.
        String sn = "700000000004";
        cloud.store.registerDevice(sn, 6, 1, "1234");
        cloud.store.call("", "db_agent2", "device_bind", JsonUtils.newObjectNode()
                .put("user_id", owner).put("sn", sn).put("passwd", "1234").put("nickname", "Hall plug"));
        ActivityDiscoverShareDevice sharing = sharing("Hall plug");
        TextView shown = sharing.findViewById(R.id.QRC_code);
        // Both the device serial and a non-empty code must be present before the text is read.
        Cloud.until("the share code", () -> sharing.deviceSn != null && shown.getText().length() > 0);
        String code = shown.getText().toString();

        String guest = Cloud.guest("share-receiver");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AddShareDeviceQRCodeActivity scan = Robolectric.buildActivity(AddShareDeviceQRCodeActivity.class).setup().get();
        // The manual-input row opens a dialog, which is read as the latest one shown.
        Touch.tap(scan.findViewById(R.id.layout_manual_input));
        AlertDialog typing = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) typing.findViewById(R.id.edit_text)).setText(code);
        // Confirming the dialog starts the add screen; here the first started intent is taken
        // directly.
        Touch.tap(typing.getButton(DialogInterface.BUTTON_POSITIVE));
        AddSharedDevicesActivity add = Robolectric.buildActivity(AddSharedDevicesActivity.class,
                shadowOf(scan).getNextStartedActivity()).setup().get();
        Cloud.until("the shared device listed", () -> Touch.shows(add.findViewById(R.id.recycler_view), "Hall plug"));
        Touch.tap(add.findViewById(R.id.button_confirm));

        // Exactly one share under this owner and serial, held by the receiver's id.
        Cloud.until("the share", () -> cloud.store.shares.path(owner).path(sn).size() == 1);
        assertEquals(guest, cloud.store.shares.path(owner).path(sn).path(0).asText());
        // A new home, built as the receiver, must list the shared device once its fetch returns.
        ActivityAppHome home = Robolectric.buildActivity(ActivityAppHome.class).setup().get();
        Cloud.until("the shared device at home", () -> Touch.shows(home.findViewById(R.id.recycle), "Hall plug"));
    }
}
