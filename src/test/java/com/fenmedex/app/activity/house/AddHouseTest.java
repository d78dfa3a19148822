package com.fenmedex.app.activity.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
        screen.findViewById(R.id.button_save).performClick();
        EditText name = screen.findViewById(R.id.edit_house_name);
        assertEquals(screen.getString(R.string.msg_error_cannot_be_empty), String.valueOf(name.getError()));

        name.setText("  Cottage ");
        ListView rooms = screen.findViewById(R.id.listView);
        Cloud.until("the offered rooms", () -> rooms.getAdapter().getCount() >= 3);
        screen.findViewById(R.id.button_add_room).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText typed = dialog.findViewById(R.id.editText);
        typed.setText("Sun room with a view of the lake");
        assertEquals("Sun room with a view of the la", typed.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(4, rooms.getAdapter().getCount());
        tap(screen, rooms, "Kitchen");
        tap(screen, rooms, "Attic");
        tap(screen, rooms, "Sun room with a view of the la");
        screen.findViewById(R.id.button_save).performClick();
        Cloud.until("the house to be saved", screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonNode house = null;
        for (JsonNode h : cloud.store.houses) {
            if (h.path("house_name").asText().equals("Cottage")) {
                house = h;
            }
        }
        assertEquals(userId, house.path("owner").asText());

        ArrayList<?> listed = Cloud.run(HouseApi.getHouseRooms(house.path("house_id").asInt()))
                .assertNoErrors().values().get(0);
        List<String> names = new ArrayList<>();
        for (Object room : listed) {
            names.add(((com.fenmedex.app.adapter.Group) room).name);
        }
        assertTrue(names.toString(), names.containsAll(List.of("Kitchen", "Attic", "Sun room with a view of the la"))
                && !names.contains("Cellar"));
    }

    /** Taps the room row that shows this name, the screen laid out as on a phone, as the list passes a tap on. */
    static void tap(Activity screen, ListView rooms, String name) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        for (int i = 0; i < rooms.getChildCount(); i++) {
            View row = rooms.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.addRoomItemText)).getText().toString())) {
                assertTrue("row " + name + " has no size", row.getWidth() > 0 && row.getHeight() > 0);
                int position = rooms.getFirstVisiblePosition() + i;
                rooms.performItemClick(row, position, rooms.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
