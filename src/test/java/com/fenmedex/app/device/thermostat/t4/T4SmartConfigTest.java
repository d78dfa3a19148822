package com.fenmedex.app.device.thermostat.t4;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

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
import testing.Touch;

/** The KP1C6's smart config groups: an added group is listed with its days and can be deleted. */
@RunWith(RobolectricTestRunner.class)
public class T4SmartConfigTest {

    @Test
    public void addedGroupIsListedAndDeleted() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("t4-smart-config-test");
        String sn = "290000000004";
        ObjectNode device = cloud.store.registerDevice(sn, 29, 0, "1234").put("k_close", false);
        device.putArray("smart_cfg_all").addArray().add(0x84).add(3145733);
        device.putArray("smart_cfg").add(0x84);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDeviceThermostatT4SmartConfig.class)
                .putExtra("device", new Device(sn, "Thermostat", 29, 0, "1234")).putExtra("tempLimit", 35)
                .putExtra("notSupportRepeatDay", true);
        ActivityDeviceThermostatT4SmartConfig list = Robolectric.buildActivity(ActivityDeviceThermostatT4SmartConfig.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.listView);
        Cloud.until("the stored group", () -> rows.getAdapter().getCount() == 1);
        Touch.tap(list.findViewById(R.id.imageButtonAdd));
        Intent toGroup = shadowOf(list).getNextStartedActivityForResult().intent;
        ActivityDeviceThermostatT4SmartConfigSetTime group = Robolectric.buildActivity(ActivityDeviceThermostatT4SmartConfigSetTime.class, toGroup).setup().get();
        Touch.tap(group.findViewById(R.id.checkBoxMonday));
        Touch.tap(group.findViewById(R.id.imageButtonAdd));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.imageButtonComplete));
        Touch.tap(group.findViewById(R.id.button_save));
        Cloud.until("the group to be written", group::isFinishing);
        shadowOf(list).receiveResult(toGroup, shadowOf(group).getResultCode(), shadowOf(group).getResultIntent());

        // The row swiped left shows its delete button.
        View row = Touch.row(rows, "Mon ");
        Touch.swipe(row, -row.getWidth() / 2f, 0);
        Touch.tap(row.findViewById(R.id.buttonDelete));
        Cloud.until("the group to be deleted", () -> cloud.store.deviceProps(sn).path("smart_cfg_all").size() == 1);
    }
}
