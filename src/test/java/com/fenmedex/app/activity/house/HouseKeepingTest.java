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
import androidx.recyclerview.widget.RecyclerView;

import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import testing.Cloud;

/**
 * House keeping, opened from the home screen: a house added there shows in its list, and the
 * home's house picker follows what was added and deleted there when the user comes back, keeping
 * the picked house while it exists.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseKeepingTest {

    ActivityController<ActivityAppHome> home;

    @Test
    public void addedAndDeletedHousesShowInTheHomePicker() throws Exception {
        Cloud.server();
        Cloud.guest("house-keeping-test");
        home = Robolectric.buildActivity(ActivityAppHome.class).setup();
        Cloud.until("the houses", () -> home.get().houses.size() == 1);
        ActivityHouseKeeping keeping = openKeeping();

        // Leaving the add-house screen without saving keeps the list as it was.
        keeping.getToolbar().getMenu().performIdentifierAction(R.id.houseKeepingAddRoom, 0);
        ShadowActivity.IntentForResult add = shadowOf(keeping).getNextStartedActivityForResult();
        shadowOf(keeping).receiveResult(add.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, keeping.adapter.getData().size());

        addHouse(keeping, "Cabin");
        addHouse(keeping, "Barn");
        assertEquals(List.of("Home", "Cabin", "Barn"), names(keeping.adapter.getData()));
        comeBack(keeping);
        ListView picker = home.get().findViewById(R.id.house_list);
        Cloud.until("the added houses in the picker", () -> picker.getAdapter().getCount() == 3);
        shadowOf(picker).performItemClick(2);

        keeping = openKeeping();
        row(keeping, "Cabin").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ActivityHouseKeeping deleting = keeping;
        Cloud.until("the house deleted", () -> deleting.adapter.getData().size() == 2);
        comeBack(keeping);
        Cloud.until("the deleted house gone from the picker", () -> picker.getAdapter().getCount() == 2);
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < picker.getAdapter().getCount(); i++) {
            shown.add(picker.getAdapter().getItem(i));
        }
        assertEquals(List.of("Home", "Barn"), names(shown));
        assertTrue("the picked house stays picked", picker.isItemChecked(1));
        assertEquals("Barn", home.get().selectedHouse.getValue().name);
    }

    /** Opens house keeping from the home's button; the home goes to the background. */
    ActivityHouseKeeping openKeeping() {
        home.get().findViewById(R.id.button_house_manage).performClick();
        ActivityHouseKeeping keeping = Robolectric.buildActivity(ActivityHouseKeeping.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        home.pause().stop();
        return keeping;
    }

    /** Back from house keeping: it closes and the home is shown again. */
    void comeBack(ActivityHouseKeeping keeping) {
        keeping.onBackPressed();
        assertTrue(keeping.isFinishing());
        home.restart().start().resume();
    }

    static void addHouse(ActivityHouseKeeping keeping, String name) throws Exception {
        keeping.getToolbar().getMenu().performIdentifierAction(R.id.houseKeepingAddRoom, 0);
        ShadowActivity.IntentForResult add = shadowOf(keeping).getNextStartedActivityForResult();
        ActivityAddHouse addHouse = Robolectric.buildActivity(ActivityAddHouse.class, add.intent).setup().get();
        ((EditText) addHouse.findViewById(R.id.edit_house_name)).setText(name);
        addHouse.findViewById(R.id.button_save).performClick();
        Cloud.until("the house to be saved", addHouse::isFinishing);
        shadowOf(keeping).receiveResult(add.intent, shadowOf(addHouse).getResultCode(), shadowOf(addHouse).getResultIntent());
    }

    /** The row of house keeping's list that shows this house name, laid out as on a phone. */
    static View row(ActivityHouseKeeping keeping, String name) {
        View root = keeping.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        RecyclerView rows = keeping.findViewById(R.id.recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.textRoomName)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    static List<String> names(List<?> houses) {
        List<String> names = new ArrayList<>();
        for (Object house : houses) {
            names.add(house.toString());
        }
        return names;
    }
}
