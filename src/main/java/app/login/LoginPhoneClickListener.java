/*
 * Handles clicks on the phone login screen, choosing by type. Type 0 opens SmsInputPhoneFragment
 * inside a SimpleContainerActivity, setting its toolbar options both in the fragment bundle and as
 * intent extras, and launches it through the activity's signInLauncher. Any other type calls the
 * activity's login().
 */
package app.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenmedex.app.activity.SimpleContainerActivity;

import java.util.Objects;
import com.fenmedex.app.login.ActivityAppLoginPhone;

public final class LoginPhoneClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityAppLoginPhone activity;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                ActivityAppLoginPhone loginActivity = this.activity;
                int n = ActivityAppLoginPhone.DEFAULT_VALUE;
                Objects.requireNonNull(loginActivity);
                Bundle bundle = new Bundle();
                bundle.putBoolean("light_toolbar", true);
                bundle.putInt("toolbar_background_color", -1);
                bundle.putBoolean("show_custom_title", true);
                // The title passed here is empty, and show_custom_title asks the hosted fragment
                // to show its own title.
                Intent intent = SimpleContainerActivity.createIntent(loginActivity, SmsInputPhoneFragment.class, bundle, "");
                intent.putExtra("is_light_toolbar", true);
                intent.putExtra("toolbar_background_color", -1);
                // The intent goes through signInLauncher rather than startActivity, so whatever
                // the SMS flow returns reaches the callback registered for that launcher.
                loginActivity.signInLauncher.launch(intent);
                return;
            }
            default: {
                ActivityAppLoginPhone loginActivity = this.activity;
                int n = ActivityAppLoginPhone.DEFAULT_VALUE;
                // Every type other than 0 falls through to here.
                loginActivity.login();
                return;
            }
        }
    }

    public LoginPhoneClickListener(ActivityAppLoginPhone activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
