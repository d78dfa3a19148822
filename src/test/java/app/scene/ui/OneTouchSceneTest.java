package app.scene.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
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
import org.robolectric.fakes.RoboMenuItem;

import testing.Cloud;

/**
 * The scenes tab's one-touch scenes: a stored scene is listed; a scene of a socket action and a
 * gateway sub-device action is made (an empty name refused), listed with its actions, run, edited
 * and deleted.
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
        Cloud.until("the stored scene", () -> names(list).equals(List.of("Morning")));

        list.onOptionsItemSelected(new RoboMenuItem(R.id.scene_select_add_op));
        OneTouchDetailsActivity details = s.next(s.home.get(), OneTouchDetailsActivity.class);
        for (String sn : new String[]{socket, gateway}) {
            details.adapter.getFooterLayout().findViewById(R.id.button_add).performClick();
            SceneScreens.dialogView(R.id.text_add_device).performClick();
            s.pickDevice(details, sn, sn.equals(gateway), 0);
        }
        details.findViewById(R.id.button_ok).performClick();
        EditText name = details.findViewById(R.id.edit_name);
        assertEquals(details.getString(R.string.msg_error_cannot_be_empty), String.valueOf(name.getError()));
        name.setText("Leaving");
        details.findViewById(R.id.button_ok).performClick();
        s.back(s.home.get(), details);
        Cloud.until("the new scene listed", () -> names(list).equals(List.of("Morning", "Leaving")));

        RecyclerView rows = list.getView().findViewById(R.id.recycler);
        SceneScreens.layOut(rows);
        assertEquals("Lamp On, Gateway Front door Armed", ((TextView) rows.getChildAt(1).findViewById(R.id.text_message)).getText().toString());
        rows.getChildAt(1).findViewById(R.id.button_status).performClick();
        Cloud.until("the scene shown running", () -> list.adapter.getData().get(1).second.path("onetouch_now").asBoolean());
        assertEquals(false, s.cloud.store.deviceProps(socket).path("k_close").asBoolean());
        assertEquals(1, s.cloud.store.deviceProps(gateway).path("subdev_status").path(0).path("k_arm").asInt());

        list.onItemClick(list.adapter, null, 1);
        OneTouchDetailsActivity edit = s.next(s.home.get(), OneTouchDetailsActivity.class);
        Cloud.until("the scene's actions", () -> edit.adapter.getData().size() == 2);
        ((EditText) edit.findViewById(R.id.edit_name)).setText("Away");
        edit.findViewById(R.id.button_ok).performClick();
        s.back(s.home.get(), edit);
        Cloud.until("the renamed scene listed", () -> names(list).equals(List.of("Morning", "Away")));
        JsonNode tasks = s.stored("onetouch").get(1).path("tasks");
        assertEquals(socket, tasks.path(0).path("sn").asText());
        assertEquals("00124B00AA", tasks.path(1).path("IEEE_addr").asText());

        list.onItemLongClick(list.adapter, null, 1);
        SceneScreens.dialogView(R.id.textDelete).performClick();
        Cloud.until("the scene gone", () -> names(list).equals(List.of("Morning")));
        assertEquals(1, s.stored("onetouch").size());
    }
}
