package com.fenmedex.app.device.infrared.tvAndStb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredChooseBrand;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredReadyLearn;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * TV learning from a brand: the brand list narrowed by a search, a brand picked from it, and the
 * model that the code matching settles on becomes the remote's TV library.
 */
@RunWith(RobolectricTestRunner.class)
public class TvBrandChoiceTest {

    @Test
    public void searchedBrandIsMatchedToTheTvLibrary() throws Exception {
        CloudServer cloud = Cloud.server();
        String user = Cloud.guest("tv-brand-choice-test");
        String sn = "700000000278";
        cloud.store.registerDevice(sn, 27, 0, "1234");
        ObjectNode remote = cloud.store.topic("ir_mgr", "remote", sn);
        ObjectMapper json = new ObjectMapper();
        cloud.store.topic("ir_mgr", "ir_libs", "user=" + user).setAll((ObjectNode) json.readTree(
                "{\"tv_libs\":{\"TB\":{\"show_name\":\"Bravo\",\"search_info\":\"bravo\",\"xh_list\":[\"TB-1\"]},"
                        + "\"TC\":{\"show_name\":\"Cosmo\",\"search_info\":\"cosmo\",\"xh_list\":[\"TC-1\",\"TC-2\"]}}}"));
        // The code database's answer once the first code is confirmed: one model is left.
        cloud.store.topic("ir_mgr", "ir_next_xh_get", "sn=" + sn + ";").setAll((ObjectNode) json.readTree(
                "{\"xh_list\":[\"TC-2\"],\"last_pp\":\"TC\",\"last_xh\":\"TC-2\"}"));
        // As the TV remote's menu opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDeviceSelraRiaAndStbRemoteLearning.class)
                .putExtra("device", new Device(sn, "TV", 27, 0, "1234")).putExtra("irType", 2)
                .putExtra("brand", "").putExtra("model", "");
        ActivityDeviceSelraRiaAndStbRemoteLearning learning = Robolectric.buildActivity(
                ActivityDeviceSelraRiaAndStbRemoteLearning.class, intent).setup().get();
        Touch.tap(learning.findViewById(R.id.buttonChoseBrand));
        ShadowActivity.IntentForResult toBrands = shadowOf(learning).getNextStartedActivityForResult();
        ActivityDeviceInfraredChooseBrand brands = Robolectric.buildActivity(
                ActivityDeviceInfraredChooseBrand.class, toBrands.intent).setup().get();
        ViewGroup list = brands.findViewById(R.id.recycler_view);
        Cloud.until("the brands listed", () -> brands.brandAdapter.getData().size() == 2);
        ((EditText) brands.findViewById(R.id.edit_search)).setText("COS");
        Touch.tap(brands.findViewById(R.id.image_search));
        assertEquals(1, brands.brandAdapter.getData().size());
        Touch.tap(Touch.row(list, "Cosmo"));
        shadowOf(learning).receiveResult(toBrands.intent, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());

        Activity ready = Robolectric.buildActivity(ActivityDeviceInfraredReadyLearn.class,
                shadowOf(learning).getNextStartedActivity()).setup().get();
        Touch.tap(ready.findViewById(R.id.buttonNext));
        Activity match = Robolectric.buildActivity(ActivityDeviceSelraRiaAndStbLearnMatch.class,
                shadowOf(ready).getNextStartedActivity()).setup().get();
        Touch.tap(match.findViewById(R.id.button_match_success));
        Cloud.until("the TV library set", () -> remote.path("tv_info").path("xh").asText().equals("TC-2"));
        assertEquals("TC", remote.path("tv_info").path("pp").asText());
    }
}
