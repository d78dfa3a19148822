package com.fenmedex.app.activity.deviceConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.fenmedex.app.service.HttpService;
import com.fenmedex.oure.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * Smart-config search: Stop shows while it searches; a device that reports to the app's /smartcfg
 * server is listed; its row opens the add form, and once bound and "continue" is chosen the row
 * shows as added; when the countdown ends Restart and Complete show in Stop's place.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartConfigSearchTest {

    @Test
    public void reportedDeviceIsListedAndMarkedAddedOnceBound() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("smart-config-search-test");
        cloud.store.registerDevice("600000000031", 6, 1, "1234");
        // A smart-config switch: its guide's last page opens the search.
        Intent intent = ConfigGuideTest.next(ConfigGuideTest.guide("iKEM-SP2系列"));
        ActivityController<ActivityAppSearchingDevice> controller = Robolectric.buildActivity(ActivityAppSearchingDevice.class, intent).setup();
        ActivityAppSearchingDevice screen = controller.get();
        assertEquals(List.of(true, false, false), shown(screen));
        // The system starts the /smartcfg server the screen asked for; the device posts its report.
        ServiceController<HttpService> http = Robolectric.buildService(HttpService.class, shadowOf(screen).getNextStartedService()).create();
        HttpURLConnection report = (HttpURLConnection) new URL("http://127.0.0.1:" + http.get().httpServer.getListeningPort()
                + "/smartcfg").openConnection(Proxy.NO_PROXY);
        report.setRequestMethod("POST");
        report.setDoOutput(true);
        try (OutputStream out = report.getOutputStream()) {
            out.write("{\"smartcfg_success\":true,\"sn\":\"600000000031\",\"type\":6,\"subtype\":1}".getBytes());
        }
        assertEquals(200, report.getResponseCode());
        Cloud.until("the reported device listed", () -> screen.deviceAdapter.getData().size() == 1);
        Touch.tap(row(screen));
        Intent add = shadowOf(screen).getNextStartedActivityForResult().intent;
        ActivityAppDeviceAdd form = Robolectric.buildActivity(ActivityAppDeviceAdd.class, add).setup().get();
        Touch.dismissGuides(form);
        ((EditText) form.findViewById(R.id.edit_device_passwd)).setText("1234");
        Touch.tap(form.findViewById(R.id.button_add));
        Cloud.until("the next-step dialog", () -> continueButton(form) != null);
        Touch.tap(continueButton(form));
        Cloud.until("the form to close", form::isFinishing);
        shadowOf(screen).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        Cloud.until("the row shown as added", () -> !row(screen).findViewById(R.id.button_add).isEnabled());

        assertFalse(cloud.store.devices.path("600000000031").path("owner").asText().isEmpty());

        ShadowLooper.idleMainLooper(80, TimeUnit.SECONDS);
        assertEquals(List.of(false, true, true), shown(screen));
        Touch.tap(screen.findViewById(R.id.button_complete));
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        http.destroy();
    }

    /** The next-step dialog's "continue network config" button; null while it is not shown. */
    static View continueButton(ActivityAppDeviceAdd form) {
        if (!(ShadowDialog.getLatestDialog() instanceof AlertDialog)) {
            return null;
        }
        View button = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        String label = form.getString(R.string.text_continue_config_network);
        return button != null && label.equals(((TextView) button).getText().toString()) ? button : null;
    }

    /** The list row that shows the reported device's serial. */
    static View row(ActivityAppSearchingDevice screen) {
        return Touch.row(screen.findViewById(R.id.recycler_view), "600000000031");
    }

    /** Whether Stop, Restart and Complete show. */
    static List<Boolean> shown(ActivityAppSearchingDevice screen) {
        return List.of(screen.findViewById(R.id.button_stop).isShown(), screen.findViewById(R.id.button_restart).isShown(),
                screen.findViewById(R.id.button_complete).isShown());
    }
}
