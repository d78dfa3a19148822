/*
 * Checks that the house data tab shows a thermostat's temperature and updates it on every visit,
 * not only the first. The test binds a device of type 49 named "Hall" with a reading of 21.5 and
 * waits for 21.5℃ in both the device list and house data. It then changes the device's reading to
 * 24.0 while the device tab is showing, and expects 24.0℃ in both places once the user comes back.
 */
package app.chart2;

import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.json.JsonUtils;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/** The house data tab reads the thermostat's temperature that the device list shows, on each visit. */
@RunWith(RobolectricTestRunner.class)
public class HouseDataTest {

    @Test
    public void theReadingIsTheCurrentOneOnEachVisit() throws Exception {
        CloudServer cloud = Cloud.server();
        String user = Cloud.guest("house-data-test");
        String sn = "600000000801";
        cloud.store.registerDevice(sn, 49, 1, "1234").put("sw", 21.5);
        cloud.store.call("", "db_agent2", "device_bind", JsonUtils.newObjectNode().put("user_id", user).put("sn", sn)
                .put("passwd", "1234").put("nickname", "Hall"));
        // One statistics sample stamped with the current time in seconds, so the house data view
        // also has a recent reading to show.
        cloud.store.statistics(sn).addObject().put("t", System.currentTimeMillis() / 1000).put("T", 21.5);

        ActivityAppHome home = Robolectric.buildActivity(ActivityAppHome.class).setup().get();
        Cloud.until("the first-run guide", () -> home.<ViewGroup>findViewById(android.R.id.content).getChildCount() > 1);
        Touch.dismissGuides(home);
        Cloud.until("21.5 in the device list", () -> reads(home.findViewById(R.id.recycle), R.id.devStatus, "21.5℃"));
        Touch.tap(home.findViewById(R.id.nav_house_data));
        // The tab's fragment is tagged with its nav id as a string. The rows view found on this
        // first visit is read again on the second.
        ViewGroup rows = home.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.nav_house_data))
                .getView().findViewById(R.id.recycler_view);
        Cloud.until("21.5 in house data", () -> reads(rows, R.id.text_value, "21.5℃"));

        Touch.tap(home.findViewById(R.id.nav_device_center));
        // The thermostat reports a new temperature.
        cloud.store.deviceProps(sn).put("sw", 24.0);
        Cloud.until("24.0 in the device list", () -> reads(home.findViewById(R.id.recycle), R.id.devStatus, "24.0℃"));
        Touch.tap(home.findViewById(R.id.nav_house_data));
        Cloud.until("24.0 in house data", () -> reads(rows, R.id.text_value, "24.0℃"));
    }

    /** Whether the list's row "Hall" shows this text in its view of this id. */
    static boolean reads(ViewGroup list, int id, String text) {
        // Touch.row fails with an AssertionError while the "Hall" row is not there yet. Returning
        // false then lets the waiting condition be checked again instead of failing the test.
        try {
            TextView value = Touch.row(list, "Hall").findViewById(id);
            return value.isShown() && value.getText().toString().contains(text);
        } catch (AssertionError notYet) {
            return false;
        }
    }
}
