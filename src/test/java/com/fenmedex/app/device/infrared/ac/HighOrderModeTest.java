/*
 * Walks a stored high-order rule through its three screens and checks what is written back to the
 * device record. The test seeds one rule (08:30 to 17:30, all week, with an action that turns the
 * AC off) and a library with cool and dry modes. It opens the home screen so DeviceCache holds the
 * device, then goes from the remote menu to the rule list, the rule editor and the action editor.
 * Each child screen is built from the intent its parent started for a result. returnResult then
 * hands the results back in reverse order, action to editor and editor to list, so the editor
 * saves the changed action with the rule. The final asserts read the same device node that the
 * server keeps.
 */
package com.fenmedex.app.device.infrared.ac;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.data.DeviceCache;
import app.json.JsonUtils;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * A stored high-order rule, listed behind the KP5C1 AC remote's Advanced mode menu row, opens in
 * its editor from its row; a keep time picked there, a day unticked in its week and its action,
 * opened from the rule's row and changed (power, mode, temperature and fan from the AC's library),
 * are written back.
 */
@RunWith(RobolectricTestRunner.class)
public class HighOrderModeTest {

    @Test
    public void editedRuleAndItsActionAreSaved() throws Exception {
        CloudServer cloud = Cloud.server();
        String user = Cloud.guest("high-order-mode-test");
        String sn = "700000000277";
        ObjectNode device = cloud.store.registerDevice(sn, 27, 0, "1234").put("ir_lib_pp", "P1").put("ir_lib_xh", "X1");
        // start_t 510 and end_t 1050 are minutes of the day, 8 × 60 + 30 and 17 × 60 + 30, giving
        // the 08:30~17:30 of the row and the title. Week 127 sets all seven day bits.
        device.set("advce_conf", new ObjectMapper().readTree("[{\"enable\":true,\"keep_t\":1,\"start_t\":510,"
                + "\"end_t\":1050,\"work_flag\":0,\"week\":127,\"rule\":[{\"op\":0,\"sw\":28,\"k_close\":true}]}]"));
        // The bind call ties the device to the guest user, so the device appears in the home
        // screen's device list.
        cloud.store.call("", "db_agent2", "device_bind", JsonUtils.newObjectNode().put("user_id", user).put("sn", sn)
                .put("passwd", "1234").put("nickname", "AC"));
        // Cool offers only auto fan, while dry starts at 18 and offers low and high fan. The
        // action editor's fan and temperature choices therefore change with the mode picked.
        cloud.store.topic("ir_mgr", "AC_ir_limit_function", "user=" + user).setAll((ObjectNode) new ObjectMapper().readTree(
                "{\"mode\":{\"info\":{\"brand\":\"P1\",\"model\":\"X1\"},\"cool\":{\"features\":{\"min_temperature\":16,"
                        + "\"max_temperature\":30,\"fan_speed_auto\":true}},\"dry\":{\"features\":{\"min_temperature\":18,"
                        + "\"max_temperature\":30,\"fan_speed_low\":true,\"fan_speed_high\":true}}}}"));
        // The home screen's device list keeps the devices' state, where the rule screens read the
        // AC's library.
        Robolectric.buildActivity(ActivityAppHome.class).setup();
        // The remote is opened only after the device list has filled DeviceCache, since the rule
        // screens read the library from there.
        Cloud.until("the device list's state", () -> DeviceCache.deviceMap.containsKey(sn));
        ActivityDeviceInfraredACKP5C1 remote = DeviceScreens.remote(sn, 1, R.string.text_kp5c1_air_conditioning);
        Touch.tap(DeviceScreens.menu(remote).findViewById(R.id.text_high_order));
        ActivityDeviceInfraredHighOrderMode modes = Robolectric.buildActivity(
                ActivityDeviceInfraredHighOrderMode.class, shadowOf(remote).getNextStartedActivity()).setup().get();
        // Tapping before the rule list has loaded would find no row.
        Cloud.until("the stored rule", () -> modes.adapter.getData().size() == 1);
        Touch.tap(Touch.row(modes.findViewById(R.id.recycler_view), "08:30~17:30"));

        // The intent is kept so that returnResult can hand the editor's result to the request that
        // started it.
        ShadowActivity.IntentForResult toDetail = shadowOf(modes).getNextStartedActivityForResult();
        ActivityDeviceInfraredHighOrderModeDetail detail = Robolectric.buildActivity(
                ActivityDeviceInfraredHighOrderModeDetail.class, toDetail.intent).setup().get();
        assertEquals("08:30~17:30", ((TextView) detail.findViewById(R.id.text_time)).getText().toString());
        // An edited rule (index 0) is titled with its time range.
        assertEquals("08:30~17:30", detail.getTitle().toString());
        Touch.tap(detail.findViewById(R.id.layout_keep_time));
        // The keep-time picker is the first child of the AlertDialog's custom area. Setting it to
        // 5 becomes keep_t 5 in the saved rule.
        AlertDialog keep = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) ((ViewGroup) keep.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setValue(5);
        Touch.tap(keep.getButton(DialogInterface.BUTTON_POSITIVE));
        Cloud.until("the keep time shown", () -> detail.getResources().getQuantityString(R.plurals.text_minute2, 5, 5)
                .equals(((TextView) detail.findViewById(R.id.text_keep_time)).getText().toString()));

        // The week's choices are the days in the mask's bit order, Sunday first; Sunday is unticked.
        Touch.tap(detail.findViewById(R.id.layout_week));
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView dayList = days.getListView();
        assertEquals(7, dayList.getAdapter().getCount());
        assertEquals(detail.getString(R.string.label_sunday_long), dayList.getAdapter().getItem(0).toString());
        assertEquals(detail.getString(R.string.label_saturday_long), dayList.getAdapter().getItem(6).toString());
        // Tapping Sunday's row unticks it and clears bit 0: 127 − 1 = 126, the week asserted at
        // the end.
        Touch.tap(Touch.row(dayList, detail.getString(R.string.label_sunday_long)));
        Touch.tap(days.getButton(DialogInterface.BUTTON_POSITIVE));

        // The stored rule's action, opened from its row.
        Touch.tap(Touch.row(detail.findViewById(R.id.recycler), detail.getString(R.string.text_close_power))
                .findViewById(R.id.layout_action));
        ShadowActivity.IntentForResult toAction = shadowOf(detail).getNextStartedActivityForResult();
        ActivityDeviceInfraredHighOrderModeSetAction action = Robolectric.buildActivity(
                ActivityDeviceInfraredHighOrderModeSetAction.class, toAction.intent).setup().get();
        // Two option maps, one for each mode in the library (cool and dry), show that the action
        // editor has loaded the library.
        Cloud.until("the AC's modes", () -> action.optionMaps.size() == 2);
        // Picking 2 on the power row is what turns the action's k_close from true to false in the
        // saved rule.
        pick(action, R.id.layout_power, 2);
        // The mode picker opens on the chosen mode's row: cool (mode 1) is the first row.
        pick(action, R.id.layout_mode, 0);
        Touch.tap(action.findViewById(R.id.layout_mode));
        assertEquals(0, ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.number_picker)).getValue());
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_close));
        // Row 1 is dry, which the screen shows as dehumidification and the rule saves as ac_mode
        // 2.
        pick(action, R.id.layout_mode, 1);
        assertEquals(action.getString(R.string.text_dehumidification), ((TextView) action.findViewById(R.id.text_mode)).getText().toString());
        // 25 lies within dry's range of 18 to 30 and is saved unchanged as ac_temp 25.
        pick(action, R.id.layout_temp, 25);
        // Dry's fan choices are low and high, so row 1 is high, which is saved as ac_fan 5.
        pick(action, R.id.layout_fan, 1);
        assertEquals(action.getString(R.string.text_high_speed), ((TextView) action.findViewById(R.id.text_fan)).getText().toString());
        Touch.tap(action.findViewById(R.id.button_save));
        // The action editor's save sets its result. Handing that result to the rule editor puts
        // the new action into the rule.
        returnResult(action, detail, toAction.intent);

        Touch.tap(detail.findViewById(R.id.button_save));
        returnResult(detail, modes, toDetail.intent);
        // The wait polls keep_t alone; the asserts after it check the rest of the saved rule.
        Cloud.until("the rule saved", () -> device.path("advce_conf").path(0).path("keep_t").asInt() == 5);
        JsonNode rule = device.path("advce_conf").path(0);
        assertEquals(5, rule.path("keep_t").asInt());
        assertEquals(126, rule.path("week").asInt());
        // The action keeps its op and sw and gains ac_mode, ac_temp and ac_fan from the action
        // editor.
        assertEquals("{\"op\":0,\"sw\":28,\"k_close\":false,\"ac_mode\":2,\"ac_temp\":25,\"ac_fan\":5}", rule.path("rule").path(0).toString());
        // A single entry means the edited rule replaced index 0 instead of being added as a new
        // rule.
        assertEquals(1, device.path("advce_conf").size());
    }

    /** Opens a row's picker, picks the value and confirms it. */
    static void pick(Activity screen, int row, int value) throws InterruptedException {
        Touch.tap(screen.findViewById(row));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.number_picker)).setValue(value);
        Touch.tap(picker.findViewById(R.id.button_ok));
        // Waiting for this dialog to close keeps the next pick from taking this picker as the
        // latest dialog.
        Cloud.until("the picker closed", () -> !picker.isShowing());
    }

    /**
     * Gives the finished screen's result code and data to the screen that started it, as Android
     * does when an activity finishes. The result is matched by the intent recorded at start.
     */
    static void returnResult(Activity from, Activity to, Intent started) {
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }
}
