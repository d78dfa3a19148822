/*
 * Checks the KD7P2's smart config list and the adding of one group to it. The test seeds a device
 * in cool mode with smart config on and one stored group. It opens the panel, goes through the
 * panel's AC More key to the KD7P2 AC screen, and uses that screen's menu to reach the group list.
 * A new group gets one 08:00 to 12:00 slot and Monday and is saved. Its result is then handed back
 * to the list by hand, after which the list must show two groups.
 */
package com.fenmedex.app.device.infrared.ac;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.ActivityDeviceSmartConfigDetail;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACKD7P2;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        // Mode 1 << 4 is the cool mode, which is why the group list opens with its cool radio
        // button checked.
        ObjectNode device = cloud.store.registerDevice(sn, 66, 0, "1234").put("mode", 1 << 4).put("is_smart_on", true)
                .put("ir_lib_pp", "P1").put("ir_lib_xh", "X1");
        // One stored group, a single array of two numbers, is what the list shows before the add.
        device.putArray("smart_cfg_all").addArray().add(133).add(0x0C0801);
        // The panel's AC More key opens its AC, whose menu opens the smart config of the mode it cools in.
        Activity panel = DeviceScreens.open(new Device(sn, "KD7P2", 66, 0, "1234")).get();
        Touch.tap(panel.findViewById(R.id.buttonACMore));
        Activity ac = Robolectric.buildActivity(ActivityDeviceInfraredACKD7P2.class, shadowOf(panel).getNextStartedActivity()).setup().get();
        // The animation layout shows while smart config runs, the sign that the AC screen has read
        // is_smart_on.
        Cloud.until("the smart config running", () -> ac.findViewById(R.id.layout_animation).isShown());
        Touch.tap(DeviceScreens.menu(ac).findViewById(R.id.textSmartConfig));
        ActivityDeviceInfraredACSmartConfig groups = Robolectric.buildActivity(
                ActivityDeviceInfraredACSmartConfig.class, shadowOf(ac).getNextStartedActivity()).setup().get();
        assertTrue(((RadioButton) groups.findViewById(R.id.radioAcCool)).isChecked());
        Cloud.until("the stored group", () -> groups.adapter.getCount() == 1);

        Touch.tap(groups.findViewById(R.id.addConfig));
        ShadowActivity.IntentForResult toDetail = shadowOf(groups).getNextStartedActivityForResult();
        ActivityDeviceSmartConfigDetail detail = Robolectric.buildActivity(
                ActivityDeviceSmartConfigDetail.class, toDetail.intent).setup().get();
        Touch.tap(detail.findViewById(R.id.textAddAction));
        // Start hour 8 and end hour 12 make the slot, and the complete button adds it to the
        // group.
        Dialog slot = ShadowDialog.getLatestDialog();
        ((NumberPicker) slot.findViewById(R.id.pickerStartHour)).setValue(8);
        ((NumberPicker) slot.findViewById(R.id.pickerEndHour)).setValue(12);
        Touch.tap(slot.findViewById(R.id.imageButtonComplete));
        Touch.tap(detail.findViewById(R.id.checkBoxMonday));
        Touch.tap(detail.findViewById(R.id.button_ok));
        // The detail screen both saves the group to the device, making smart_cfg_all two entries
        // long, and finishes. The test waits for both before reading its result.
        Cloud.until("the group saved", () -> device.path("smart_cfg_all").size() == 2 && detail.isFinishing());

        // Robolectric does not route the result between separately built activities, so the list
        // gets the detail's code and data here and is then expected to list the second group.
        shadowOf(groups).receiveResult(toDetail.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        Cloud.until("the new group listed", () -> groups.adapter.getCount() == 2);
    }
}
