package com.fenmedex.app.activity.deviceConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmedex.app.service.HttpService;
import com.fenmedex.oure.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;
import testing.Cloud;

/**
 * Smart-config search: a device that reports to the app's /smartcfg server is listed; its row
 * opens the add form, and once bound and "continue" is chosen the row shows as added.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartConfigSearchTest {

    @Test
    public void reportedDeviceIsListedAndMarkedAddedOnceBound() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("smart-config-search-test");
        cloud.store.registerDevice("600000000031", 6, 1, "1234");
        // As the guide's last page opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAppSearchingDevice.class)
                .putExtra("ssid", "home").putExtra("password", "secret12").putExtra("bssid", "");
        ActivityController<ActivityAppSearchingDevice> controller = Robolectric.buildActivity(ActivityAppSearchingDevice.class, intent).setup();
        ActivityAppSearchingDevice screen = controller.get();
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
        Cloud.until("the reported device listed", () -> row(screen) != null);
        assertEquals("600000000031", ((TextView) row(screen).findViewById(R.id.text_sn)).getText().toString());

        row(screen).performClick();
        Intent add = shadowOf(screen).getNextStartedActivityForResult().intent;
        ActivityAppDeviceAdd form = Robolectric.buildActivity(ActivityAppDeviceAdd.class, add).setup().get();
        ((EditText) form.findViewById(R.id.edit_device_passwd)).setText("1234");
        form.findViewById(R.id.button_add).performClick();
        Cloud.until("the next-step dialog", () -> continueButton(form) != null);
        continueButton(form).performClick();
        Cloud.until("the form to close", form::isFinishing);
        shadowOf(screen).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        Cloud.until("the row shown as added", () -> !row(screen).findViewById(R.id.button_add).isEnabled());

        assertFalse(cloud.store.devices.path("600000000031").path("owner").asText().isEmpty());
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

    /** The list row of the reported device, laid out as on a phone screen; null while not listed. */
    static View row(ActivityAppSearchingDevice screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        return list.getChildCount() == 0 ? null : list.getChildAt(0);
    }
}
