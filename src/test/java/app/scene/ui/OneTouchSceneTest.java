package app.scene.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.scene.OneTouchDetailsActivity;
import com.fenmedex.oure.R;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Cloud;

/**
 * The scenes tab's one-touch scenes: the four presets of a new account and a stored scene are
 * listed, a preset opens with its name locked; a scene of a socket action, a gateway sub-device
 * action and a delay is made (an empty name refused), listed with its actions, run, reopened with
 * them, edited and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class OneTouchSceneTest {

    static List<String> names(OneTouchListFragment list) {
        return list.adapter.getData().stream().map(row -> row.second.path("onetouch_name").asText()).collect(Collectors.toList());
    }

    @Test
    public void sceneIsListedMadeRunEditedAndDeleted() throws Exception {
        SceneScreens s = new SceneScreens("one-touch-scene-test");
        String socket = s.bind("720000000001", 6, "Lamp", SceneScreens.SOCKET);
        String gateway = s.bind("720000000002", 0x43, "Gateway", SceneScreens.GATEWAY);
        s.store("onetouch", "{\"onetouch_name\":\"Morning\",\"tasks\":[]}");
        s.openScenesTab();
        OneTouchListFragment list = (OneTouchListFragment) s.scenes.tabs.get(0).second;
        List<String> listed = List.of("Back home", "Go out", "Sleep", "Get up", "Morning");
        Cloud.until("the presets and the stored scene", () -> names(list).equals(listed));
        RecyclerView rows = list.getView().findViewById(R.id.recycler);
        SceneScreens.row(rows, "Sleep").performClick();
        OneTouchDetailsActivity preset = s.next(s.home.get(), OneTouchDetailsActivity.class);
        assertFalse(preset.findViewById(R.id.edit_name).isEnabled());
        preset.findViewById(R.id.button_cancel).performClick();
        s.back(s.home.get(), preset);

        s.addFromMenu(0);
        OneTouchDetailsActivity details = s.next(s.home.get(), OneTouchDetailsActivity.class);
        for (String sn : new String[]{socket, gateway}) {
            details.adapter.getFooterLayout().findViewById(R.id.button_add).performClick();
            SceneScreens.dialogView(R.id.text_add_device).performClick();
            s.pickDevice(details, sn, sn.equals(gateway), 0);
        }
        details.adapter.getFooterLayout().findViewById(R.id.button_add).performClick();
        SceneScreens.dialogView(R.id.text_add_timer).performClick();
        ((NumberPicker) SceneScreens.dialogView(R.id.number_picker2)).setValue(5);
        SceneScreens.dialogView(R.id.button_ok).performClick();
        details.findViewById(R.id.button_ok).performClick();
        EditText name = details.findViewById(R.id.edit_name);
        assertEquals(details.getString(R.string.msg_error_cannot_be_empty), String.valueOf(name.getError()));
        name.setText("Leaving");
        details.findViewById(R.id.button_ok).performClick();
        s.back(s.home.get(), details);
        Cloud.until("the new scene listed", () -> names(list).size() == 6 && names(list).get(5).equals("Leaving"));

        assertEquals("Lamp On, Gateway Front door Armed, Delay 0 hour 5 mins",
                ((TextView) SceneScreens.row(rows, "Leaving").findViewById(R.id.text_message)).getText().toString());
        SceneScreens.row(rows, "Leaving").findViewById(R.id.button_status).performClick();
        Cloud.until("the scene shown running", () -> list.adapter.getData().get(5).second.path("onetouch_now").asBoolean());
        assertEquals(false, s.cloud.store.deviceProps(socket).path("k_close").asBoolean());
        assertEquals(1, s.cloud.store.deviceProps(gateway).path("subdev_status").path(0).path("k_arm").asInt());

        SceneScreens.row(rows, "Leaving").performClick();
        OneTouchDetailsActivity edit = s.next(s.home.get(), OneTouchDetailsActivity.class);
        Cloud.until("the scene's actions", () -> edit.adapter.getData().size() == 3);
        RecyclerView actions = edit.findViewById(R.id.recycler_action);
        SceneScreens.layOut(actions);
        assertEquals("Delay 0 hour 5 mins", ((TextView) actions.getChildAt(2).findViewById(R.id.text2)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_name)).setText("Away");
        edit.findViewById(R.id.button_ok).performClick();
        s.back(s.home.get(), edit);
        Cloud.until("the renamed scene listed", () -> names(list).size() == 6 && names(list).get(5).equals("Away"));
        JsonNode tasks = s.stored("onetouch").get(5).path("tasks");
        assertEquals(socket, tasks.path(0).path("sn").asText());
        assertEquals("00124B00AA", tasks.path(1).path("IEEE_addr").asText());
        assertEquals(5, tasks.path(2).path("delay_mins").asInt());
        assertFalse(tasks.path(2).has("showstr"));

        SceneScreens.row(rows, "Away").performLongClick();
        SceneScreens.dialogView(R.id.textDelete).performClick();
        Cloud.until("the scene gone", () -> names(list).equals(listed));
        assertEquals(5, s.stored("onetouch").size());
    }
}
