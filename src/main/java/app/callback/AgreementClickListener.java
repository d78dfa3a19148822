/*
 * Handles the two buttons of the user-agreement screen, with an integer kind choosing the action.
 * Kind 0 records in default shared preferences that the agreement was accepted, then closes the
 * screen with a success result. Every other kind opens the privacy policy page in the in-app web
 * screen. That request is tagged with the platform, app name and developer details taken from
 * string resources.
 */
package app.callback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.fenmedex.app.activity.InstructionActivity;
import com.fenmedex.app.activity.MainWebActivity;
import com.fenmedex.oure.R;

import java.util.Objects;

public final class AgreementClickListener implements View.OnClickListener {

    public final InstructionActivity activity;
    /**
     * Selects the action: 0 accepts the agreement, and any other value opens the privacy policy.
     */
    public final int kind;

    public AgreementClickListener(InstructionActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v0) {
        switch (this.kind) {
            case 0:
                InstructionActivity instructionActivity = this.activity;

                int i = InstructionActivity.defaultValue;
                {
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so finishing right after does not lose the flag.
                    PreferenceManager.getDefaultSharedPreferences(instructionActivity).edit().putBoolean("agree_user_agreement", true).apply();
                    // -1 is Activity.RESULT_OK, which tells the caller the user accepted.
                    instructionActivity.setResult(-1);
                    instructionActivity.finish();
                    break;
                }
            default:
                InstructionActivity instructionActivity2 = this.activity;

                int i2 = InstructionActivity.defaultValue;
                {
                    Context context = (Context)Objects.requireNonNull(instructionActivity2);
                    Uri uri = Uri.parse("https://links.example/app/privacy_policy")
                            .buildUpon()
                            .appendQueryParameter("platform", "android")
                            .appendQueryParameter("flavor", context.getString(R.string.app_name))
                            .appendQueryParameter("developer", context.getString(R.string.developer_name))
                            .appendQueryParameter("email", context.getString(R.string.developer_email))
                            .build();
                    Intent intent = new Intent(context, MainWebActivity.class);
                    intent.setData(uri);
                    intent.putExtra("title", context.getString(R.string.privacy_policy));
                    context.startActivity(intent);
                    break;
                }
        }
    }
}
