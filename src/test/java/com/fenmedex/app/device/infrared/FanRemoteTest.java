package com.fenmedex.app.device.infrared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * A simple remote (the fan): a key learned from its long-press menu is enabled once the device reports
 * its code, then pressing it sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class FanRemoteTest {

    @Test
    public void learnedKeyIsSent() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("fan-remote-test");
        String sn = "700000000276";
        ObjectNode remote = cloud.store.topic("ir_mgr", "remote", sn);
        ActivityDeviceInfraredFan screen = DeviceScreens.remote(sn, 5, R.string.text_fan);
        ViewGroup keys = screen.findViewById(R.id.recycler);
        String power = screen.getString(R.string.button_power);

        // The keys are redrawn once their states come back, which ends a press under way, as under
        // a finger: press again until the sheet shows.
        int dialogs = ShadowDialog.getShownDialogs().size();
        for (int press = 0; press < 3 && ShadowDialog.getShownDialogs().size() == dialogs; press++) {
            Touch.longPress(Touch.row(keys, power));
        }
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.textStudy));
        Cloud.until("the learning dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.linearLearning) != null);
        Dialog learning = ShadowDialog.getLatestDialog();
        Cloud.until("the power key learning", () -> remote.path("5_extend").path("ir_extend_func_study").asInt() == 1);
        assertFalse(remote.path("5_extend").path("keys").path("power").path("valid").asBoolean());
        assertFalse(screen.adapter.getData().get(1).selected);
        assertFalse(learning.findViewById(R.id.linearSuccess).isShown());
        // The device captures the key's code and reports it; the dialog's poll then sees it.
        cloud.store.keyLearned(sn);
        Cloud.until("the learned state", () -> learning.findViewById(R.id.linearSuccess).isShown());
        Cloud.until("the key enabled", () -> screen.adapter.getData().get(1).selected);
        Touch.tap(Touch.row(keys, power));
        Cloud.until("power sent", () -> remote.path("last_sent").path("key").asText().equals("power"));
        assertEquals(5, remote.path("last_sent").path("ir_type").asInt());
    }
}
