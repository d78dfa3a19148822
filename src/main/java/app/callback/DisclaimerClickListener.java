/*
 * Handles the two buttons of the disclaimer screen, with an integer kind choosing the action. Kind
 * 0 closes the screen with a cancelled result and stores nothing. Any other kind opens the
 * disclaimer page in the in-app web screen, with platform and app-name query parameters and a
 * localized title.
 */
package app.callback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenmedex.app.activity.InstructionActivity;
import com.fenmedex.app.activity.MainWebActivity;
import com.fenmedex.oure.R;

import java.util.Objects;

public final class DisclaimerClickListener implements View.OnClickListener {

    public final InstructionActivity activity;
    public final int kind;

    public DisclaimerClickListener(InstructionActivity activity, int kind) {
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
                    // 0 is Activity.RESULT_CANCELED, so the caller sees the disclaimer was
                    // declined; unlike the agreement listener, no preference is written.
                    instructionActivity.setResult(0);
                    instructionActivity.finish();
                    break;
                }
            default:
                InstructionActivity instructionActivity2 = this.activity;

                int i2 = InstructionActivity.defaultValue;
                {
                    // Throws NullPointerException at once if the listener was built with a null
                    // activity, before any string lookup.
                    Context context = (Context)Objects.requireNonNull(instructionActivity2);
                    Uri uri = Uri.parse("https://links.example/app/disclaimer")
                            .buildUpon()
                            .appendQueryParameter("platform", "android")
                            .appendQueryParameter("flavor", context.getString(R.string.app_name))
                            .build();
                    Intent intent = new Intent(context, MainWebActivity.class);
                    intent.setData(uri);
                    intent.putExtra("title", context.getString(R.string.disclaimer));
                    context.startActivity(intent);
                    break;
                }
        }
    }
}
