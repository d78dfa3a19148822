/*
 * Walks the add-house screen against a local CloudServer: seeds the guest's earlier room names,
 * checks that an empty house name is refused, fills the name, picks two offered rooms plus one
 * typed in the add-room dialog, and saves. It then finds the stored house by name, checks its
 * owner, and reads its rooms back through HouseApi.getHouseRooms to compare with what was picked.
 */
package com.fenmedex.app.activity.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.api.HouseApi;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * Job 3: add a house with rooms on the add-house screen, offered ones and one typed in the
 * add-room dialog (a name past 30 bytes is cut there as it is typed), then list its rooms.
 */
@RunWith(RobolectricTestRunner.class)
public class AddHouseTest {

    @Test
    public void savedHouseIsStoredWithItsRoomsAndListsThem() throws Exception {
        CloudServer cloud = Cloud.server();
        String userId = Cloud.guest("add-house-test");
        // Room names this user gave before: the list the screen offers (house_dft_room_name_get).
        cloud.store.topic("house_mgr", "room_names", userId).putArray("room_names").add("Kitchen").add("Attic").add("Cellar");
        ActivityAddHouse screen = Robolectric.buildActivity(ActivityAddHouse.class).setup().get();

        // An empty name is refused before any request.
        Touch.tap(screen.findViewById(R.id.button_save));
        EditText name = screen.findViewById(R.id.edit_house_name);
        assertEquals(screen.getString(R.string.msg_error_cannot_be_empty), String.valueOf(name.getError()));

        // The padded name is later found in the store as Cottage, so the saved name is trimmed.
        name.setText("  Cottage ");
        ListView rooms = screen.findViewById(R.id.listView);
        // The three seeded names must be in the list before any row is tapped.
        Cloud.until("the offered rooms", () -> rooms.getAdapter().getCount() >= 3);
        Touch.tap(screen.findViewById(R.id.button_add_room));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText typed = dialog.findViewById(R.id.editText);
        typed.setText("Sun room with a view of the lake");
        // The 32-character typed name is cut to its first 30, which for this ASCII text are 30
        // bytes.
        assertEquals("Sun room with a view of the la", typed.getText().toString());
        Touch.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Only three rows are tapped, leaving Cellar unpicked for the final check.
        for (String room : new String[]{"Kitchen", "Attic", "Sun room with a view of the la"}) {
            Touch.tap(Touch.row(rooms, room));
        }
        Touch.tap(screen.findViewById(R.id.button_save));
        Cloud.until("the house to be saved", screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonNode house = null;
        // The last house named Cottage wins; if none exists house stays null and the owner check
        // fails with a NullPointerException.
        for (JsonNode h : cloud.store.houses) {
            if (h.path("house_name").asText().equals("Cottage")) {
                house = h;
            }
        }
        assertEquals(userId, house.path("owner").asText());

        // The first value emitted by the room request is the list of Group objects for the new
        // house.
        ArrayList<?> listed = Cloud.run(HouseApi.getHouseRooms(house.path("house_id").asInt()))
                .assertNoErrors().values().get(0);
        List<String> names = new ArrayList<>();
        for (Object room : listed) {
            names.add(((com.fenmedex.app.adapter.Group) room).name);
        }
        assertTrue(names.toString(), names.containsAll(List.of("Kitchen", "Attic", "Sun room with a view of the la"))
                && !names.contains("Cellar"));
    }
}
