package demo;

import static org.junit.Assert.assertArrayEquals;

import android.content.Intent;
import android.net.Uri;

import com.fenmedex.app.activity.SimpleContainerActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;
import testing.Cloud;

/** The demo upload posts the picked picture to its test host, which keeps it, and shows the answer. */
@RunWith(RobolectricTestRunner.class)
public class DemoUploadTest {

    @Test
    public void pickedPictureIsStoredUnderItsName() throws Exception {
        CloudServer cloud = Cloud.server();
        // As the demo page opens it (ShortcutClickListener, openSubPage).
        Intent intent = SimpleContainerActivity.createIntent(RuntimeEnvironment.getApplication(),
                DemoUploadImageFragment.class, null, "Upload");
        SimpleContainerActivity screen = Robolectric.buildActivity(SimpleContainerActivity.class, intent).setup().get();
        DemoUploadImageFragment upload = (DemoUploadImageFragment) screen.getSupportFragmentManager().getFragments().get(0);
        File picture = new File(screen.getCacheDir(), "picked.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});

        upload.uploadImage(Uri.fromFile(picture));
        Cloud.until("the answer", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("\"name\":\"tmp\""));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, cloud.files.get("tmp"));
    }
}
