/*
 * Handles clicks that open other screens from the account center, picking the target from the type
 * code fixed at construction. Code 0 opens device sharing, and code 1 opens
 * AccountManagementFragment inside SimpleContainerActivity under the account management title.
 * Code 2 loads a third-party services page in MainWebActivity, and any other code opens the about
 * screen.
 */
package app.account;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenmedex.app.activity.MainWebActivity;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.activity.accountCenter.ActivityAboutApp;
import com.fenmedex.app.activity.accountCenter.ActivityAppShareDevice;
import com.fenmedex.oure.R;

public final class AccountCenterNavigationListener implements View.OnClickListener {
    public final int type;
    public final AccountCenterFragment fragment;

    public AccountCenterNavigationListener(AccountCenterFragment accountCenterFragment, int type) {
        this.type = type;
        this.fragment = accountCenterFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                AccountCenterFragment accountCenterFragment = this.fragment;
                // getContext returns null instead of throwing when the fragment is detached,
                // unlike the requireContext calls in case 1 and the default branch.
                accountCenterFragment.startActivity(new Intent(accountCenterFragment.getContext(), ActivityAppShareDevice.class));
                return;
            }
            case 1: {
                AccountCenterFragment accountCenterFragment = this.fragment;
                Intent intent = SimpleContainerActivity.createIntent(accountCenterFragment.requireContext(),
                        AccountManagementFragment.class, null,
                        accountCenterFragment.getString(R.string.text_account_management));
                // The boolean extra is added to the intent that createIntent returns, after the
                // fragment class, the null argument and the title have gone into that call.
                intent.putExtra("is_light_toolbar", true);
                accountCenterFragment.startActivity(intent);
                return;
            }
            case 2: {
                AccountCenterFragment accountCenterFragment = this.fragment;
                Intent intent = new Intent(accountCenterFragment.getActivity(), MainWebActivity.class);
                // As with the help page in the action listener, the page address travels as the
                // intent data rather than as an extra.
                intent.setData(Uri.parse("https://link.vendor.example/app/3rd_party_service"));
                accountCenterFragment.startActivity(intent);
                return;
            }
            default: {
                AccountCenterFragment accountCenterFragment = this.fragment;
                accountCenterFragment.startActivity(new Intent(accountCenterFragment.requireContext(), ActivityAboutApp.class));
                return;
            }
        }
    }
}
