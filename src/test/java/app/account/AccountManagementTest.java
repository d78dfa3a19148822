package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.login.LoginActivity;
import com.fenmedex.app.user.PhoneUser;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.app.user.UserInfoStore;
import com.fenmedex.app.user.UserServices;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/** The account-management rows of the "me" tab, for a phone user, each tapped where it shows. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagementTest {

    CloudServer cloud;
    String userId;

    /** A phone user logged in as the phone login leaves it, on the account screen as the "me" tab opens it. */
    Activity accountScreen(String phone) throws Exception {
        cloud = Cloud.server();
        JsonNode user = Cloud.phoneAccount(phone, "x");
        userId = user.path("user_id").asText();
        // Saving the session and the phone and then running loadUser leaves the stores as a phone
        // login leaves them, before the screen first reads them.
        UserServices.getService(PhoneUser.class).saveSession(userId, user.path("session").asText());
        UserInfoStore.UserInfoHolder.INSTANCE.setPhone(phone);
        Cloud.run(UserServices.getCurrent().loadUser());
        // The toolbar extra and the empty title are the arguments the "me" tab passes when it
        // opens this screen.
        Intent intent = SimpleContainerActivity.createIntent(RuntimeEnvironment.getApplication(),
                AccountManagementFragment.class, null, "").putExtra("is_light_toolbar", true);
        return Robolectric.buildActivity(SimpleContainerActivity.class, intent).setup().get();
    }

    static void assertLoginOpenedWithoutSession(Activity from) {
        // This consumes the started intent. The tests that wait on peekNextStartedActivity leave
        // it in place so that this call can still read it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // An empty session id is how the stores look once the user is logged out or the account is
        // cancelled.
        assertEquals("", UserAuthStore.Holder.INSTANCE.getSessionId());
    }

    @Test
    public void anAvatarPickedFromTheAlbumIsUploadedAndShown() throws Exception {
        Activity screen = accountScreen("13900000011");
        Touch.tap(screen.findViewById(R.id.layout_avatar));
        // The avatar row opens a chooser dialog, and the album option in it must start a content
        // pick for a result.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.album));
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        // A real 32×32 PNG in the screen's cache directory, returned as a file Uri, gives the
        // screen a picture that it can decode and upload.
        File picture = new File(screen.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The upload is stored under the user id plus "_.jpg". For a user "u7" the name is
        // "u7_.jpg", and the avatar URL must then contain "/downfile/u7_.jpg?".
        String name = userId + "_.jpg";
        Cloud.until("the upload", () -> cloud.files.containsKey(name));
        ImageView avatar = screen.findViewById(R.id.image_avatar);
        // A TransitionDrawable in the avatar view is taken as the sign that the new picture has
        // been set.
        Cloud.until("the new avatar", () -> avatar.getDrawable() instanceof TransitionDrawable);
        assertTrue(UserInfoStore.UserInfoHolder.INSTANCE.getAvatarUrl().contains("/downfile/" + name + "?"));
    }

    @Test
    public void theGetIdRowShowsTheUsersId() throws Exception {
        Activity screen = accountScreen("13900000014");
        Touch.tap(screen.findViewById(R.id.layout_get_id));
        // The id comes back from the server, so the dialog may appear some time after the tap.
        Cloud.until("the id", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals(userId, ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void cancellingTheAccountRemovesTheUserAndReturnsToLogin() throws Exception {
        Activity screen = accountScreen("13900000012");
        Touch.tap(screen.findViewById(R.id.layout_cancel_account));
        Activity description = Robolectric.buildActivity(SimpleContainerActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        Touch.tap(description.findViewById(R.id.button_cancel_account));
        Activity code = Robolectric.buildActivity(SimpleContainerActivity.class,
                shadowOf(description).getNextStartedActivity()).setup().get();
        // The code the page had texted to the account's phone, as its owner reads it and types it
        // from the first box on.
        Cloud.until("the code to be texted", () -> cloud.store.textedCode("13900000012") != null);
        // Tapping the first box focuses it. Each digit is then appended to whichever box holds
        // focus, so the test depends on focus moving from box to box as digits are typed.
        Touch.tap(code.findViewById(R.id.edit_code1));
        for (char digit : cloud.store.textedCode("13900000012").toCharArray()) {
            ((EditText) code.getWindow().getDecorView().findFocus()).append(String.valueOf(digit));
        }
        Touch.tap(code.findViewById(R.id.button_ok));

        Cloud.until("the login screen", () -> shadowOf(code).peekNextStartedActivity() != null);
        // After cancelling, the user no longer exists on the server. Logging out keeps the user,
        // as the last test checks.
        assertFalse(cloud.store.users.has(userId));
        assertLoginOpenedWithoutSession(code);
    }

    @Test
    public void loggingOutAfterConfirmingReturnsToLoginWithTheSessionCleared() throws Exception {
        Activity screen = accountScreen("13900000013");
        Touch.tap(screen.findViewById(R.id.layout_logout));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        Touch.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        Cloud.until("the login screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertLoginOpenedWithoutSession(screen);
        assertTrue(cloud.store.users.has(userId));
    }
}
