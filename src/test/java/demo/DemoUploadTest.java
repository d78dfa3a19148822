package demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.oure.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/** The demo upload posts the picture picked from its button to its test host, which keeps it, and shows the answer. */
@RunWith(RobolectricTestRunner.class)
public class DemoUploadTest {

    @Test
    public void pickedPictureIsStoredUnderItsName() throws Exception {
        CloudServer cloud = Cloud.server();
        // As the demo page opens it (ShortcutClickListener, openSubPage).
        Intent intent = SimpleContainerActivity.createIntent(RuntimeEnvironment.getApplication(),
                DemoUploadImageFragment.class, null, "Upload");
        SimpleContainerActivity screen = Robolectric.buildActivity(SimpleContainerActivity.class, intent).setup().get();
        File picture = new File(screen.getCacheDir(), "picked.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});

        // The picture picker opened by the button answers with the picked picture.
        Touch.tap(screen.findViewById(R.id.button_upload_image));
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Cloud.until("the answer", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("\"name\":\"tmp\""));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, cloud.files.get("tmp"));
    }
}
