package com.fenmedex.app.device.infrared.tvAndStb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredChooseBrand;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredReadyLearn;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbLearnMatch;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbRemoteLearning;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * A TV remote without a library: its code is matched from a brand of the code database, and then
 * the library's keys are enabled and go out with it, key 0 below the window too.
 */
@RunWith(RobolectricTestRunner.class)
public class TvRemoteTest {

    @Test
    public void afterACodeMatchTheLibrarysKeysSend() throws Exception {
        CloudServer cloud = Cloud.server();
        String user = Cloud.guest("tv-remote-test");
        String sn = "700000000273";
        // The vendor's code database: two brands, the second with two models, the first with these keys.
        cloud.store.topic("ir_mgr", "ir_libs", "user=" + user).setAll((ObjectNode) new ObjectMapper().readTree(
                "{\"tv_libs\":{\"P0000\":{\"show_name\":\"Bravo\",\"search_info\":\"bravo\",\"xh_list\":[\"TV000009\"]},"
                        + "\"P0001\":{\"show_name\":\"Acme\",\"search_info\":\"acme\",\"xh_list\":[\"TV000001\","
                        + "\"TV000002\"],\"xh_keys\":{\"TV000001\":[\"power\",\"vol+\",\"OK\",\"0\"]}}}}"));
        ActivityDeviceSelraRia screen = DeviceScreens.remote(sn, 2, R.string.text_tv);

        // No library yet: the screen offers to learn one.
        Cloud.until("the learning prompt", () -> ShadowDialog.getLatestDialog() != null);
        Touch.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        ActivityDeviceSelraRiaAndStbRemoteLearning learning = next(screen, ActivityDeviceSelraRiaAndStbRemoteLearning.class);
        Touch.tap(learning.findViewById(R.id.buttonChoseBrand));
        ActivityDeviceInfraredChooseBrand brands = next(learning, ActivityDeviceInfraredChooseBrand.class);
        ViewGroup brandList = brands.findViewById(R.id.recycler_view);
        Cloud.until("the brands", () -> Touch.shows(brandList, "Bravo"));
        // A search narrows the list to the brand that matches.
        ((EditText) brands.findViewById(R.id.edit_search)).setText("ACM");
        Touch.tap(brands.findViewById(R.id.image_search));
        Cloud.until("Bravo searched away", () -> !Touch.shows(brandList, "Bravo"));
        Touch.tap(Touch.row(brandList, "Acme"));
        shadowOf(learning).receiveResult(brands.getIntent(), shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        ActivityDeviceInfraredReadyLearn ready = next(learning, ActivityDeviceInfraredReadyLearn.class);
        Touch.tap(ready.findViewById(R.id.buttonNext));
        ActivityDeviceSelraRiaAndStbLearnMatch match = next(ready, ActivityDeviceSelraRiaAndStbLearnMatch.class);
        // The first model's code goes out, and the TV answers it.
        Touch.tap(match.findViewById(R.id.layout_code));
        ObjectNode remote = cloud.store.topic("ir_mgr", "remote", sn);
        Cloud.until("the code sent", () -> remote.path("last_sent").path("xh").asText().equals("TV000001"));
        Touch.tap(match.findViewById(R.id.button_match_success));
        Cloud.until("the library set", () -> remote.path("tv_info").path("xh").asText().equals("TV000001"));
        // After the wait, the match screen tells of the success; "I got it" closes it.
        String success = match.getString(R.string.text_button_learn_success);
        Cloud.until("the success told", () -> ShadowDialog.getLatestDialog().isShowing()
                && Touch.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), success));
        Touch.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(match.isFinishing());

        // Back on the remote, the library's keys are enabled and go out with it.
        View power = screen.findViewById(R.id.button_power);
        Cloud.until("the library's keys", power::isEnabled);
        Touch.tap(power);
        Cloud.until("power sent", () -> remote.path("last_sent").path("key").asText().equals("power"));
        // The number keys lie below the window: the remote scrolls to key 0.
        Touch.tap(Touch.row(screen.findViewById(R.id.recycler_view_number), "0").findViewById(R.id.button1));
        Cloud.until("0 sent", () -> remote.path("last_sent").path("key").asText().equals("0"));
        assertEquals("P0001", remote.path("last_sent").path("pp").asText());
        assertEquals("TV000001", remote.path("last_sent").path("xh").asText());
        assertEquals(2, remote.path("last_sent").path("ir_type").asInt());
    }

    /** The screen that this one started, built as Android builds it. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Cloud.until("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
