/*
 * Checks sharing through a QR picture. The owner binds a device on the cloud server and opens its
 * sharing screen through ShareDeviceTest.sharing. The test waits for the drawn code and saves it
 * as a PNG in the app's cache. A second guest then opens the scan screen, picks that file as if
 * from the album and confirms the add screen it leads to. The test passes once the server's store
 * records the receiver under the owner's entry for the device.
 */
package com.fenmedex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.fenmedex.app.activity.AddSharedDevicesActivity;
import com.fenmedex.app.activity.ShareDeviceTest;
import com.fenmedex.app.activity.accountCenter.ActivityDiscoverShareDevice;
import com.fenmedex.oure.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import app.json.JsonUtils;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * The owner's sharing screen shows a QR code; another user picks a picture of it on the scan
 * screen, sees the shared device listed and adds it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareQrCodeTest {

    @Test
    public void scannedCodeListsTheDevicesAndAddsThem() throws Exception {
        CloudServer cloud = Cloud.server();
        String owner = Cloud.guest("share-qr-owner");
        // The shares are kept per owner and serial, and ShareDeviceTest shares a different serial.
        String sn = "600000000071";
        cloud.store.registerDevice(sn, 6, 1, "1234");
        // The nickname "Lamp" is the text the sharing helper and the add screen's list look for;
        // the bind's password matches the one registered.
        cloud.store.call("", "db_agent2", "device_bind", JsonUtils.newObjectNode().put("user_id", owner)
                .put("sn", sn).put("passwd", "1234").put("nickname", "Lamp"));
        // The helper runs as the latest guest, here the owner, and returns the sharing screen
        // already set up.
        ActivityDiscoverShareDevice sharing = ShareDeviceTest.sharing("Lamp");
        ImageView qr = sharing.findViewById(R.id.shared_QRCode);
        // The layout's placeholder is a picture too: wait for the code that the QR image shows.
        Cloud.until("the QR code", () -> sharing.deviceSn != null && qr.getDrawable() instanceof BitmapDrawable);
        // A file under the app's own cache directory, so the app can open it through the file Uri
        // handed back below.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "share.png");
        // PNG is lossless, so the quality argument of 100 has no effect; the try block closes the
        // stream before the scan screen reads it.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            ((BitmapDrawable) qr.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The later sign-in is the user the scan screen acts for; the assertion below expects this
        // id in the share.
        String receiver = Cloud.guest("share-qr-receiver");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AddShareDeviceQRCodeActivity scan = Robolectric.buildActivity(AddShareDeviceQRCodeActivity.class).setup().get();
        // The album row starts an activity for a result, which the next line takes from the
        // shadow.
        Touch.tap(scan.findViewById(R.id.layout_album));
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        // Android's reply to the pick: the pick's own intent, RESULT_OK and the saved picture's
        // Uri as data.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent next = shadowOf(scan).peekNextStartedActivity();
        // Started intents with no component are passed over until an explicit screen is found, or
        // the queue runs out.
        while (next != null && next.getComponent() == null) {
            shadowOf(scan).getNextStartedActivity();
            next = shadowOf(scan).peekNextStartedActivity();
        }
        AddSharedDevicesActivity add = Robolectric.buildActivity(AddSharedDevicesActivity.class, next).setup().get();
        Cloud.until("the shared device listed", () -> Touch.shows(add.findViewById(R.id.recycler_view), "Lamp"));
        Touch.tap(add.findViewById(R.id.button_confirm));
        // Exactly one share under this owner and serial, and its only entry must be the receiver's
        // id.
        Cloud.until("the share", () -> cloud.store.shares.path(owner).path(sn).size() == 1);
        assertEquals(receiver, cloud.store.shares.path(owner).path(sn).path(0).asText());
    }
}
