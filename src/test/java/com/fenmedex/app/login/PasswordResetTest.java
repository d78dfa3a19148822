package com.fenmedex.app.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.json.JsonUtils;
import standin.cloud.CloudServer;
import testing.Cloud;

/** A password reset (after the SMS code) lets the next phone log-in in with the new password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    static long sessionsOf(CloudServer cloud, String userId) {
        return java.util.stream.StreamSupport.stream(cloud.store.sessions.spliterator(), false)
                .filter(id -> id.asText().equals(userId)).count();
    }

    @Test
    public void nextLogInTakesTheNewPassword() throws Exception {
        CloudServer cloud = Cloud.server();
        String phone = "13800000015";
        String userId = Cloud.phoneAccount(phone, "old").path("user_id").asText();
        // As the phone log-in screen opens it once the SMS code texted for the reset is checked
        // (ResetPasswordResultHandler).
        cloud.store.call("", "sms_mgr", "phone_user_send_pin", JsonUtils.newObjectNode().put("phone", phone));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class)
                .putExtra("phone", phone).putExtra("sms_code", cloud.store.textedCode(phone));
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        ((EditText) reset.findViewById(R.id.newPassword)).setText("secret12");
        ((EditText) reset.findViewById(R.id.newPassword2)).setText("secret12");
        reset.findViewById(R.id.button_ok).performClick();
        Cloud.until("the reset", () -> !cloud.store.users.path(userId).path("passwd").asText().equals("old"));

        ActivityAppLoginPhone login = Robolectric.buildActivity(ActivityAppLoginPhone.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText("secret12");
        login.findViewById(R.id.phoneSignInButton).performClick();
        Cloud.until("the log-in", login::isFinishing);
        // The sign-up's session and the log-in's.
        assertEquals(2, sessionsOf(cloud, userId));
    }
}
