package com.fenmedex.app.activity.house;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import testing.Cloud;

/** House keeping, opened from the home screen: a house added there shows in its list. */
@RunWith(RobolectricTestRunner.class)
public class HouseKeepingTest {

    @Test
    public void addedHouseShowsInTheList() throws Exception {
        Cloud.server();
        Cloud.guest("house-keeping-test");
        ActivityAppHome home = Robolectric.buildActivity(ActivityAppHome.class).setup().get();
        Cloud.until("the houses", () -> home.houses.size() == 1);
        home.findViewById(R.id.button_house_manage).performClick();
        ActivityHouseKeeping keeping = Robolectric.buildActivity(ActivityHouseKeeping.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        // Leaving the add-house screen without saving keeps the list as it was.
        keeping.onOptionsItemSelected(new RoboMenuItem(R.id.houseKeepingAddRoom));
        ShadowActivity.IntentForResult add = shadowOf(keeping).getNextStartedActivityForResult();
        shadowOf(keeping).receiveResult(add.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, keeping.adapter.getData().size());

        keeping.onOptionsItemSelected(new RoboMenuItem(R.id.houseKeepingAddRoom));
        add = shadowOf(keeping).getNextStartedActivityForResult();
        ActivityAddHouse addHouse = Robolectric.buildActivity(ActivityAddHouse.class, add.intent).setup().get();
        ((EditText) addHouse.findViewById(R.id.edit_house_name)).setText("Cabin");
        addHouse.findViewById(R.id.button_save).performClick();
        Cloud.until("the house to be saved", addHouse::isFinishing);
        shadowOf(keeping).receiveResult(add.intent, shadowOf(addHouse).getResultCode(), shadowOf(addHouse).getResultIntent());

        assertEquals(2, keeping.adapter.getData().size());
        assertEquals("Cabin", keeping.adapter.getData().get(1).toString());
    }
}
