/*
 * Opens the TV remote's own-keys screen through the same path for both tests: the remote shows a
 * learning prompt, which is declined, and its menu item is then tapped. One test follows a key's
 * learning by reading the learning dialog, the screen's adapter and the remote's record in the
 * store. The device's report is supplied by the store's keyLearned call. The other seeds the
 * user's TV libraries, opens the save dialog, picks a brand from the brand list for a result and
 * checks what the dialog then shows.
 */
package com.fenmedex.app.device.infrared.tvAndStb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.DeviceScreens;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredChooseBrand;
import com.fenmedex.app.device.infrared.tvAndStb.tv.ActivityDeviceSelraRia;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * TV own keys: a key's "learn" waits for the device to capture its code, then the key is enabled and the
 * dialog's finish button shows; the save dialog's brand is the one picked from the brand list.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomButtonLearnTest {

    /** The own-keys screen, opened by finger from the TV remote's menu. */
    static ActivityDeviceSelraRiaAndStbCustomButton open(String sn) throws Exception {
        // The remote is opened from the serial with 2 and the TV string.
        ActivityDeviceSelraRia tv = DeviceScreens.remote(sn, 2, R.string.text_tv);
        // No library yet: the remote offers to learn one, which the user declines.
        Cloud.until("the learning prompt", () -> DeviceScreens.shown() instanceof AlertDialog);
        // The prompt's negative button is the decline; the menu is reached only after it is gone.
        Touch.tap(((AlertDialog) DeviceScreens.shown()).getButton(DialogInterface.BUTTON_NEGATIVE));
        Touch.tap(DeviceScreens.menu(tv).findViewById(R.id.text_custom_button));
        return Robolectric.buildActivity(ActivityDeviceSelraRiaAndStbCustomButton.class, shadowOf(tv).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aKeyIsEnabledOnceTheDeviceReportsItsCode() throws Exception {
        CloudServer cloud = Cloud.server();
        Cloud.guest("custom-button-learn-test");
        String sn = "700000000279";
        ObjectNode remote = cloud.store.topic("ir_mgr", "remote", sn);
        ActivityDeviceSelraRiaAndStbCustomButton screen = open(sn);
        ViewGroup rows = screen.findViewById(R.id.recycler_view);

        // The Home row's button_restart starts learning that key.
        Touch.tap(Touch.row(rows, screen.getString(R.string.text_home)).findViewById(R.id.button_restart));
        // The wait requires the latest dialog to hold the finish button, which tells it apart from
        // earlier dialogs such as the prompt.
        Cloud.until("the learning dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.buttonFinishLearning) != null);
        Dialog learning = ShadowDialog.getLatestDialog();
        // The store's ir_tv_stb_study field becomes 1 once the learning request has reached the
        // remote's record.
        Cloud.until("the key learning", () -> remote.path("ir_tv_stb_study").asInt() == 1);
        TextView state = learning.findViewById(R.id.textIsLearning);
        String finished = screen.getString(R.string.text_remote_finish_learning);
        View finish = learning.findViewById(R.id.buttonFinishLearning);
        // Before the report, none of these may hold: the key enabled, the finished text, or either
        // end button shown. One assertFalse over the OR fails if any of them is true.
        assertFalse(screen.buttonAdapter.getData().get(0).enabled || state.getText().toString().equals(finished)
                || finish.isShown() || learning.findViewById(R.id.buttonFailLearning).isShown());
        // The device captures the key's code and reports it; the dialog's poll then sees it.
        cloud.store.keyLearned(sn);
        // The finished text is awaited first, since the dialog's poll sees the report before the
        // key row is enabled.
        Cloud.until("the learned state", () -> state.getText().toString().equals(finished));
        // The check reads adapter item 0 as the key being learned.
        Cloud.until("the key enabled", () -> screen.buttonAdapter.getData().get(0).enabled);
        assertTrue(finish.isShown());
        // With the code learned, only the finish button shows, not the fail button.
        assertFalse(learning.findViewById(R.id.buttonFailLearning).isShown());
    }

    @Test
    public void saveDialogTakesTheBrandPickedFromTheList() throws Exception {
        CloudServer cloud = Cloud.server();
        String user = Cloud.guest("custom-button-brand-test");
        String sn = "700000000280";
        // Two TV libraries keyed TB and TC, each with a show_name and a model list; the list shows
        // the show names.
        cloud.store.topic("ir_mgr", "ir_libs", "user=" + user).setAll((ObjectNode) new ObjectMapper().readTree(
                "{\"tv_libs\":{\"TB\":{\"show_name\":\"Bravo\",\"xh_list\":[\"TB-1\"]},"
                        + "\"TC\":{\"show_name\":\"Cosmo\",\"xh_list\":[\"TC-1\"]}}}"));
        ActivityDeviceSelraRiaAndStbCustomButton screen = open(sn);
        Touch.tap(screen.findViewById(R.id.button_save));
        Cloud.until("the save dialog", () -> DeviceScreens.shown() != null && DeviceScreens.shown().findViewById(R.id.text_brand_name) != null);
        // The save dialog's window must contain the "Save" text.
        assertTrue(Touch.shows(DeviceScreens.shown().getWindow().getDecorView(), "Save"));
        TextView brand = DeviceScreens.shown().findViewById(R.id.text_brand_name);
        Touch.tap(brand);
        // Tapping the brand field starts the brand chooser for a result.
        ShadowActivity.IntentForResult toBrands = shadowOf(screen).getNextStartedActivityForResult();
        ActivityDeviceInfraredChooseBrand brands = Robolectric.buildActivity(
                ActivityDeviceInfraredChooseBrand.class, toBrands.intent).setup().get();
        // Both seeded libraries must be in the adapter before a row is picked.
        Cloud.until("the brands listed", () -> brands.brandAdapter.getData().size() == 2);
        Touch.tap(Touch.row(brands.findViewById(R.id.recycler_view), "Bravo"));
        shadowOf(screen).receiveResult(toBrands.intent, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        // "Bravo" is picked by its show name, but the field then reads the library key "TB".
        assertEquals("TB", brand.getText().toString());
    }
}
