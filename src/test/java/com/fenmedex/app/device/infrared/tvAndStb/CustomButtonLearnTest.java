package com.fenmedex.app.device.infrared.tvAndStb;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;
import testing.Cloud;

/**
 * TV key learning: a key's "learn" waits for the device to capture its code, then the key is enabled and the
 * dialog's finish button shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomButtonLearnTest {

    @Test
    public void aKeyIsEnabledOnceTheDeviceReportsItsCode() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("custom-button-learn-test");
        String sn = "700000000279";
        cloud.store.registerDevice(sn, 27, 0, "1234");
        ObjectNode remote = cloud.store.topic("ir_mgr", "remote", sn);
        // As the TV remote's menu opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDeviceSelraRiaAndStbCustomButton.class)
                .putExtra("device", new Device(sn, "TV", 27, 0, "1234")).putExtra("ir_type", 2);
        ActivityDeviceSelraRiaAndStbCustomButton screen = Robolectric.buildActivity(
                ActivityDeviceSelraRiaAndStbCustomButton.class, intent).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        rows.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), 0);
        rows.layout(0, 0, 900, 3000);

        rows.getChildAt(0).findViewById(R.id.button_restart).performClick();
        Cloud.until("the learning dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.buttonFinishLearning) != null);
        Dialog learning = ShadowDialog.getLatestDialog();
        Cloud.until("the key learning", () -> remote.path("ir_tv_stb_study").asInt() == 1);
        TextView state = learning.findViewById(R.id.textIsLearning);
        String finished = screen.getString(R.string.text_remote_finish_learning);
        View finish = learning.findViewById(R.id.buttonFinishLearning);
        assertFalse(screen.buttonAdapter.getData().get(0).enabled || state.getText().toString().equals(finished)
                || finish.isShown() || learning.findViewById(R.id.buttonFailLearning).isShown());
        // The device captures the key's code and reports it; the dialog's poll then sees it.
        cloud.store.keyLearned(sn);
        Cloud.until("the learned state", () -> state.getText().toString().equals(finished));
        Cloud.until("the key enabled", () -> screen.buttonAdapter.getData().get(0).enabled);
        assertTrue(finish.isShown());
        assertFalse(learning.findViewById(R.id.buttonFailLearning).isShown());
    }
}
