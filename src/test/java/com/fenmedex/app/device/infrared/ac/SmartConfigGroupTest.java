package com.fenmedex.app.device.infrared.ac;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.NumberPicker;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.ActivityDeviceSmartConfigDetail;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/** The KD7P2's smart config: the device's groups are listed, and a group added with one slot is saved. */
@RunWith(RobolectricTestRunner.class)
public class SmartConfigGroupTest {

    @Test
    public void addedGroupIsSavedAndListed() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("smart-config-group-test");
        String sn = "700000000662";
        ObjectNode device = cloud.store.registerDevice(sn, 66, 0, "1234");
        device.putArray("smart_cfg_all").addArray().add(133).add(0x0C0801);
        // As the KD7P2 menu opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDeviceInfraredACSmartConfig.class)
                .putExtra("device", new Device(sn, "KD7P2", 66, 0, "1234")).putExtra("work_mode", 1);
        ActivityDeviceInfraredACSmartConfig groups = Robolectric.buildActivity(
                ActivityDeviceInfraredACSmartConfig.class, intent).setup().get();
        Cloud.until("the stored group", () -> groups.adapter.getCount() == 1);

        Touch.tap(groups.findViewById(R.id.addConfig));
        ShadowActivity.IntentForResult toDetail = shadowOf(groups).getNextStartedActivityForResult();
        ActivityDeviceSmartConfigDetail detail = Robolectric.buildActivity(
                ActivityDeviceSmartConfigDetail.class, toDetail.intent).setup().get();
        Touch.tap(detail.findViewById(R.id.textAddAction));
        Dialog slot = ShadowDialog.getLatestDialog();
        ((NumberPicker) slot.findViewById(R.id.pickerStartHour)).setValue(8);
        ((NumberPicker) slot.findViewById(R.id.pickerEndHour)).setValue(12);
        Touch.tap(slot.findViewById(R.id.imageButtonComplete));
        Touch.tap(detail.findViewById(R.id.checkBoxMonday));
        Touch.tap(detail.findViewById(R.id.button_ok));
        Cloud.until("the group saved", () -> device.path("smart_cfg_all").size() == 2 && detail.isFinishing());

        shadowOf(groups).receiveResult(toDetail.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        Cloud.until("the new group listed", () -> groups.adapter.getCount() == 2);
    }
}
