package com.fenmedex.app.activity.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import testing.Cloud;
import testing.Touch;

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
        ListView picker = home.get().findViewById(R.id.house_list);
        Cloud.until("the houses", () -> picker.getCount() == 1);
        ActivityHouseKeeping keeping = openKeeping();

        // Leaving the add-house screen without saving keeps the list as it was.
        addHouse(keeping, null);
        addHouse(keeping, "Cabin");
        addHouse(keeping, "Barn");
        for (String house : new String[]{"Home", "Cabin", "Barn"}) {
            Touch.row(keeping.findViewById(R.id.recycler_view), house);
        }
        comeBack(keeping);
        Cloud.until("the added houses in the picker", () -> picker.getCount() == 3);
        // The device centre's toolbar button opens the house picker.
        Touch.navigation(home.get().getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.nav_device_center))
                .requireView().findViewById(R.id.toolbar));
        Touch.tap(Touch.row(picker, "Barn"));
        if (picker.isShown() && !((Checkable) Touch.row(picker, "Barn")).isChecked()) {
            // A tap that lands while the picker refills is lost, as on a phone: tap again.
            Touch.tap(Touch.row(picker, "Barn"));
        }

        keeping = openKeeping();
        deleteHouse(keeping, "Cabin");
        comeBack(keeping);
        Cloud.until("the deleted house gone from the picker", () -> picker.getCount() == 2);
        assertFalse(Touch.shows(picker, "Cabin"));
        Cloud.until("the picked house staying picked", () -> ((Checkable) Touch.row(picker, "Barn")).isChecked());

        // The picked house deleted: the home goes to the server's focused house, and the scenes
        // tab, opened for the first time, shows that house.
        keeping = openKeeping();
        deleteHouse(keeping, "Barn");
        comeBack(keeping);
        Toolbar title = home.get().getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.nav_device_center))
                .requireView().findViewById(R.id.toolbar);
        Cloud.until("the home on the focused house", () -> picker.getCount() == 1 && "Home".contentEquals(title.getTitle()));
        Touch.tap(home.get().findViewById(R.id.nav_scene));
        ShadowLooper.idleMainLooper();
        assertEquals("Home", ((Toolbar) home.get().getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.nav_scene))
                .requireView().findViewById(R.id.toolbar)).getTitle().toString());
    }

    /** Deletes this house from house keeping's list: a long press, Delete, and the confirmation. */
    static void deleteHouse(ActivityHouseKeeping keeping, String name) throws Exception {
        RecyclerView houses = keeping.findViewById(R.id.recycler_view);
        Touch.longPress(Touch.row(houses, name));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.textDelete));
        Touch.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Cloud.until("the house deleted", () -> !Touch.shows(houses, name));
    }

    /** Opens house keeping from the home's button (past the first visit's guide); the home goes to the background. */
    ActivityHouseKeeping openKeeping() {
        Touch.dismissGuides(home.get());
        Touch.tap(home.get().findViewById(R.id.button_house_manage));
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

    /** Adds a house with this name from house keeping's menu, or leaves the add screen with back (null). */
    static void addHouse(ActivityHouseKeeping keeping, String name) throws Exception {
        Touch.menu(keeping.findViewById(R.id.toolbar), "Add house");
        ShadowActivity.IntentForResult add = shadowOf(keeping).getNextStartedActivityForResult();
        ActivityAddHouse addHouse = Robolectric.buildActivity(ActivityAddHouse.class, add.intent).setup().get();
        if (name == null) {
            addHouse.onBackPressed();
        } else {
            ((EditText) addHouse.findViewById(R.id.edit_house_name)).setText(name);
            Touch.tap(addHouse.findViewById(R.id.button_save));
            Cloud.until("the house to be saved", addHouse::isFinishing);
        }
        shadowOf(keeping).receiveResult(add.intent, shadowOf(addHouse).getResultCode(), shadowOf(addHouse).getResultIntent());
    }
}
