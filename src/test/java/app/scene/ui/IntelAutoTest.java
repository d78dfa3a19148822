package app.scene.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.scene.IntelAutoConfigTimeAndWeekActivity;
import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import com.fenmedex.app.activity.scene.IntelAutoSelectOneTouchActivity;
import com.fenmedex.oure.R;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.Cloud;
import testing.Touch;

/**
 * The scenes tab's automations: a stored one is listed; one with a time-and-weekday condition, a
 * device condition, a device action and a one-touch action is made, opens for editing with its
 * labels, is switched off and on, and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class IntelAutoTest {

    static List<String> names(IntelAutoFragment list) {
        return list.adapter.getData().stream().map(auto -> auto.path("intel_auto_name").asText()).collect(Collectors.toList());
    }

    /** In the week sheet, a finger on each day whose check is to change (to the days named), then OK. */
    static void pickDays(Activity screen, int... days) {
        // The week list is looked up in the dialog shown last, so the caller must have just opened
        // the week sheet.
        ListView list = (ListView) SceneScreens.dialogView(R.id.list_view);
        List<String> named = Arrays.stream(days).mapToObj(screen::getString).collect(Collectors.toList());
        for (int i = 0; i < list.getCount(); i++) {
            String day = String.valueOf(list.getItemAtPosition(i));
            // A tap flips a row's check, so only rows whose state differs from the wanted set are
            // tapped. For example, with Monday already checked and Monday and Wednesday wanted,
            // only Wednesday gets a tap.
            if (list.isItemChecked(i) != named.contains(day)) {
                Touch.tap(Touch.row(list, day));
            }
        }
        SceneScreens.tapInDialog(R.id.button_ok);
    }

    static String text(IntelAutoDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Flips the switch of the row "Workday" with a finger, and waits for the stand-in to store it. */
    static void toggle(SceneScreens s, IntelAutoFragment list, boolean enable) throws Exception {
        RecyclerView rows = list.getView().findViewById(R.id.recycler);
        Touch.tap(Touch.row(rows, "Workday").findViewById(R.id.switch_compat));
        // Index 1 assumes "Night" stays first. Both the stored item and the adapter's row must
        // show the new state, so the next step waits for the request to be stored and for the list
        // to refresh.
        Cloud.until("enable " + enable, () -> s.stored("intel_auto").get(1).path("enable").asBoolean() == enable
                && list.adapter.getData().get(1).path("enable").asBoolean() == enable);
    }

    @Test
    public void automationIsListedMadeEditedSwitchedAndDeleted() throws Exception {
        SceneScreens s = new SceneScreens("intel-auto-test");
        String socket = s.bind("730000000001", 6, "Lamp", SceneScreens.SOCKET);
        s.bind("730000000002", 0x43, "Gateway", SceneScreens.GATEWAY);
        s.store("onetouch", "{\"onetouch_name\":\"Evening\",\"tasks\":[]}");
        s.store("intel_auto", "{\"intel_auto_name\":\"Night\",\"enable\":true,\"condition_array\":[],\"tasks\":[]}");
        s.openScenesTab();
        // Tab 1 is the automations page; its fragment is the pair's second element.
        IntelAutoFragment list = (IntelAutoFragment) s.scenes.tabs.get(1).second;
        Cloud.until("the stored automation", () -> names(list).equals(List.of("Night")));

        s.addFromMenu(1);
        IntelAutoDetailActivity add = s.next(s.home.get(), IntelAutoDetailActivity.class);
        Touch.tap(add.findViewById(R.id.image_button_add_cdt));
        SceneScreens.tapInDialog(R.id.text_add_timer);
        IntelAutoConfigTimeAndWeekActivity timer = s.next(add, IntelAutoConfigTimeAndWeekActivity.class);
        Touch.tap(timer.findViewById(R.id.layout_timer));
        ((TimePicker) SceneScreens.dialogView(R.id.time_picker)).setHour(7);
        SceneScreens.tapInDialog(R.id.button_ok);
        Touch.tap(timer.findViewById(R.id.layout_week));
        pickDays(timer, R.string.label_monday_long, R.string.label_wednesday_long);
        Touch.tap(timer.findViewById(R.id.button_save));
        // back hands the timer screen's OK result to the editor, which lists the new condition.
        s.back(add, timer);
        Touch.tap(add.findViewById(R.id.image_button_add_cdt));
        SceneScreens.tapInDialog(R.id.text_add_device);
        // The socket becomes a condition, with value 1 of its first setting.
        s.pickDevice(add, socket, false, 1);
        // A condition's long-press sheet closes on Cancel.
        Touch.longPress(((RecyclerView) add.findViewById(R.id.recycler_condition)).getChildAt(0));
        // A long press on a condition must only open its sheet, so no activity may have been
        // started.
        assertNull("a long press opens no condition screen", shadowOf(add).getNextStartedActivity());
        SceneScreens.tapInDialog(R.id.textCancel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Touch.tap(add.findViewById(R.id.image_button_add_action));
        SceneScreens.tapInDialog(R.id.text_add_device);
        // The socket becomes an action, with value 0 of its first setting.
        s.pickDevice(add, socket, false, 0);
        // With two conditions and an action listed, the editor scrolls to its actions' "+".
        Touch.tap(add.findViewById(R.id.image_button_add_action));
        SceneScreens.tapInDialog(R.id.text_add_onekey);
        IntelAutoSelectOneTouchActivity oneTouch = s.next(add, IntelAutoSelectOneTouchActivity.class);
        // The one-touch picker loads its list asynchronously; the wait is for all five scenes,
        // Evening among them.
        Cloud.until("the scenes", () -> oneTouch.binding.listView.getAdapter().getCount() == 5);
        Touch.tap(Touch.row(oneTouch.binding.listView, "Evening"));
        s.back(add, oneTouch);
        Touch.tap(add.findViewById(R.id.layout_time_period));
        ((TimePicker) SceneScreens.dialogView(R.id.time_picker_start)).setHour(8);
        ((TimePicker) SceneScreens.dialogView(R.id.time_picker_end)).setHour(20);
        SceneScreens.tapInDialog(R.id.button_ok);
        Touch.tap(add.findViewById(R.id.layout_week));
        pickDays(add, R.string.label_monday_long, R.string.label_tuesday_long, R.string.label_wednesday_long,
                R.string.label_thursday_long, R.string.label_friday_long);
        ((EditText) add.findViewById(R.id.edit_name)).setText("Workday");
        Touch.tap(add.findViewById(R.id.button_save));
        s.back(s.home.get(), add);
        Cloud.until("the new automation listed", () -> names(list).equals(List.of("Night", "Workday")));
        // The new automation is the second stored item, after Night.
        JsonNode stored = s.stored("intel_auto").get(1);
        // Conditions are stored in the order they were added (timer, then socket), and tasks
        // likewise (socket, then the one-touch scene).
        assertEquals("[1,3]", stored.path("condition_array").path(0).path("w_day").toString());
        assertEquals(socket, stored.path("condition_array").path(1).path("sn").asText());
        assertEquals(socket, stored.path("tasks").path(0).path("sn").asText());
        // The one-touch task must carry the same onetouch_id as the fifth stored one-touch item.
        assertEquals(s.stored("onetouch").get(4).path("onetouch_id"), stored.path("tasks").path(1).path("onetouch_id"));

        RecyclerView rows = list.getView().findViewById(R.id.recycler);
        Touch.tap(Touch.row(rows, "Workday"));
        IntelAutoDetailActivity edit = s.next(s.home.get(), IntelAutoDetailActivity.class);
        assertEquals("Workday", text(edit, R.id.edit_name));
        assertEquals("08:00 ~ 20:59", text(edit, R.id.text_time_period));
        assertEquals("Mon Tue Wed Thu Fri", text(edit, R.id.text_week));
        assertEquals(2, edit.conditionAdapter.getData().size());
        assertEquals(2, edit.actionAdapter.getData().size());
        Touch.tap(edit.findViewById(R.id.button_cancel));
        // The list reloads as the home screen comes back; the switch is flipped once that has landed.
        List<JsonNode> shown = list.adapter.getData();
        s.back(s.home.get(), edit);
        Cloud.until("the list reloaded", () -> list.adapter.getData() != shown);

        // Off first, then on, so each wait sees a change from the state before.
        toggle(s, list, false);
        toggle(s, list, true);

        Touch.longPress(Touch.row(rows, "Workday"));
        // A long press on a row must open the sheet only, not the detail screen.
        assertNull("a long press opens no detail screen", shadowOf(s.home.get()).getNextStartedActivity());
        SceneScreens.tapInDialog(R.id.textDelete);
        // Delete asks again in an AlertDialog; the positive button confirms it.
        Touch.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Cloud.until("the automation gone", () -> names(list).equals(List.of("Night")));
        assertEquals(1, s.stored("intel_auto").size());
    }
}
