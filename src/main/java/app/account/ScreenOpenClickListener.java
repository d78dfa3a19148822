/*
 * Opens one of two account screens on a click, each hosted by SimpleContainerActivity. The owning
 * fragment supplies the context for the intent and the title string, then starts the activity.
 * requireContext throws if the fragment is detached, so the click must arrive while it is
 * attached.
 */
package app.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.oure.R;

public final class ScreenOpenClickListener implements View.OnClickListener {

    // 0 opens the change-password screen; any other value opens account cancellation
    public final int screen;
    public final AccountManagementFragment owner;

    public ScreenOpenClickListener(AccountManagementFragment owner, int screen) {
        this.screen = screen;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (screen) {
            case 0:
                Fragment fragment = owner;
                final Context context = fragment.requireContext();

                Intent intent = SimpleContainerActivity.createIntent(context, InputOldPasswordFragment.class,
                        null, context.getString(R.string.title_change_password));
                // Both branches set this same extra, so either screen gets an identical toolbar
                // flag.
                intent.putExtra("is_light_toolbar", true);
                fragment.startActivity(intent);
                break;
            // Any screen value other than 0, such as 1, lands here and opens the cancellation
            // description.
            default:
                Fragment cancelAccountFragment = owner;
                final Context context1 = cancelAccountFragment.requireContext();

                Intent intent1 = SimpleContainerActivity.createIntent(context1, CancelAccountDescriptionFragment.class,
                        null, context1.getString(R.string.title_account_cancellation));
                intent1.putExtra("is_light_toolbar", true);
                cancelAccountFragment.startActivity(intent1);
                break;
        }
    }
}
