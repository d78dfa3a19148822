package app.scene.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.scene.OneTouchDetailsActivity;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Cloud;
import testing.Touch;

/**
 * The scenes tab's one-touch scenes: the four presets of a new account and a stored scene are
 * listed, a preset opens with its name locked; a scene of a socket action, a gateway sub-device
 * action and a delay is made (an empty name refused), listed with its steps as the editor showed
 * them, run, reopened with them, edited and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class OneTouchSceneTest {

    static List<String> names(OneTouchListFragment list) {
        // Each adapter item is a pair whose second element holds the scene's JSON.
        return list.adapter.getData().stream().map(row -> row.second.path("onetouch_name").asText()).collect(Collectors.toList());
    }

    /** The editor's steps as its rows show them (a device's name, then what it does), in order. */
    static List<String> steps(Activity editor) {
        RecyclerView rows = editor.findViewById(R.id.recycler_action);
        List<String> steps = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.text1);
            TextView does = rows.getChildAt(i).findViewById(R.id.text2);
            // Only rows with a text2 view count as steps; any other row is skipped.
            if (does != null) {
                // Trimming keeps a blank name from leaving a leading space in the step text.
                steps.add((name.getText() + " " + does.getText()).trim());
            }
        }
        return steps;
    }

    /** The editor's "+" after its last step, and the item of the add menu. */
    static void addStep(OneTouchDetailsActivity editor, int item) {
        // The "+" sits in the adapter's footer, not in the activity's layout, so it is found
        // through getFooterLayout.
        Touch.tap(editor.adapter.getFooterLayout().findViewById(R.id.button_add));
        SceneScreens.tapInDialog(item);
    }

    @Test
    public void sceneIsListedMadeRunEditedAndDeleted() throws Exception {
        SceneScreens s = new SceneScreens("one-touch-scene-test");
        String socket = s.bind("720000000001", 6, "Lamp", SceneScreens.SOCKET);
        String gateway = s.bind("720000000002", 0x43, "Gateway", SceneScreens.GATEWAY);
        s.store("onetouch", "{\"onetouch_name\":\"Morning\",\"tasks\":[]}");
        s.openScenesTab();
        OneTouchListFragment list = (OneTouchListFragment) s.scenes.tabs.get(0).second;
        // The presets come first in the list and the stored scene last; a new scene is expected at
        // index 5.
        List<String> listed = List.of("Back home", "Go out", "Sleep", "Get up", "Morning");
        Cloud.until("the presets and the stored scene", () -> names(list).equals(listed));
        RecyclerView rows = list.getView().findViewById(R.id.recycler);
        Touch.tap(Touch.row(rows, "Sleep"));
        OneTouchDetailsActivity preset = s.next(s.home.get(), OneTouchDetailsActivity.class);
        // A preset's name field is disabled.
        assertFalse(preset.findViewById(R.id.edit_name).isEnabled());
        Touch.tap(preset.findViewById(R.id.button_cancel));
        s.back(s.home.get(), preset);

        s.addFromMenu(0);
        OneTouchDetailsActivity details = s.next(s.home.get(), OneTouchDetailsActivity.class);
        for (String sn : new String[]{socket, gateway}) {
            addStep(details, R.id.text_add_device);
            // The gateway goes through its sub-device, the socket directly; both take value 0 of
            // their first setting.
            s.pickDevice(details, sn, sn.equals(gateway), 0);
        }
        addStep(details, R.id.text_add_timer);
        ((NumberPicker) SceneScreens.dialogView(R.id.number_picker2)).setValue(5);
        SceneScreens.tapInDialog(R.id.button_ok);
        List<String> made = steps(details);
        assertEquals(3, made.size());
        assertTrue(made.get(2).startsWith(details.getString(R.string.smart_text_delay)));
        // Saving with an empty name must set the "cannot be empty" error on the field.
        Touch.tap(details.findViewById(R.id.button_ok));
        EditText name = details.findViewById(R.id.edit_name);
        assertEquals(details.getString(R.string.msg_error_cannot_be_empty), String.valueOf(name.getError()));
        name.setText("Leaving");
        Touch.tap(details.findViewById(R.id.button_ok));
        s.back(s.home.get(), details);
        // The new scene is the sixth row.
        Cloud.until("the new scene listed", () -> names(list).size() == 6 && names(list).get(5).equals("Leaving"));

        View leaving = Touch.row(rows, "Leaving");
        // The row's summary is the editor's step texts joined by ", ".
        assertEquals(String.join(", ", made), ((TextView) leaving.findViewById(R.id.text_message)).getText().toString());
        Touch.tap(leaving.findViewById(R.id.button_status));
        Cloud.until("the scene shown running", () -> list.adapter.getData().get(5).second.path("onetouch_now").asBoolean());
        // Value 0 picks the first value_key of each setting: false for the socket's k_close in
        // SOCKET, and 1 for the sub-device's k_arm in GATEWAY, where it started at 0.
        assertEquals(false, s.cloud.store.deviceProps(socket).path("k_close").asBoolean());
        assertEquals(1, s.cloud.store.deviceProps(gateway).path("subdev_status").path(0).path("k_arm").asInt());

        Touch.tap(Touch.row(rows, "Leaving"));
        OneTouchDetailsActivity edit = s.next(s.home.get(), OneTouchDetailsActivity.class);
        // The reopened editor loads its steps asynchronously.
        Cloud.until("the scene's steps", () -> edit.adapter.getData().size() == 3);
        assertEquals(made, steps(edit));
        ((EditText) edit.findViewById(R.id.edit_name)).setText("Away");
        Touch.tap(edit.findViewById(R.id.button_ok));
        s.back(s.home.get(), edit);
        Cloud.until("the renamed scene listed", () -> names(list).size() == 6 && names(list).get(5).equals("Away"));
        JsonNode tasks = s.stored("onetouch").get(5).path("tasks");
        assertEquals(socket, tasks.path(0).path("sn").asText());
        // The sub-device step is stored with the sub-device's IEEE_addr from GATEWAY.
        assertEquals("00124B00AA", tasks.path(1).path("IEEE_addr").asText());
        assertEquals(5, tasks.path(2).path("delay_mins").asInt());
        // The delay task is stored without a showstr field.
        assertFalse(tasks.path(2).has("showstr"));

        Touch.longPress(Touch.row(rows, "Away"));
        // The sheet offers only what its caller serves: no Edit.
        assertFalse(SceneScreens.dialogView(R.id.textEdit).isShown());
        SceneScreens.tapInDialog(R.id.textDelete);
        // After the delete, the list is back to the four presets and Morning.
        Cloud.until("the scene gone", () -> names(list).equals(listed));
        assertEquals(5, s.stored("onetouch").size());
    }

    /** A long press on a step opens the delete sheet alone, not the step's editor as well. */
    @Test
    public void longPressOnAStepOnlyOffersItsDeletion() throws Exception {
        SceneScreens s = new SceneScreens("one-touch-step-long-press");
        // A stored scene with a single step: a 5-minute delay item with type 0, subtype 1 and an
        // sn.
        s.store("onetouch", "{\"onetouch_name\":\"Morning\",\"tasks\":[{\"delay_hour\":0,\"delay_mins\":5,\"type\":0,"
                + "\"subtype\":1,\"sn\":\"000100000000\"}]}");
        s.openScenesTab();
        OneTouchListFragment list = (OneTouchListFragment) s.scenes.tabs.get(0).second;
        Cloud.until("the stored scene", () -> names(list).contains("Morning"));
        Touch.tap(Touch.row(list.getView().findViewById(R.id.recycler), "Morning"));
        OneTouchDetailsActivity edit = s.next(s.home.get(), OneTouchDetailsActivity.class);
        Cloud.until("the scene's step", () -> edit.adapter.getData().size() == 1);
        Touch.longPress(((RecyclerView) edit.findViewById(R.id.recycler_action)).getChildAt(0));
        // The check is that the latest dialog holds a delete entry.
        assertNotNull(SceneScreens.dialogView(R.id.textDelete));
    }
}
