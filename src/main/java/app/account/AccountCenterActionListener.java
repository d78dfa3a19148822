/*
 * Handles clicks on three account center buttons, choosing the action from the type code fixed at
 * construction. Code 0 shows a toast saying there are no unread messages, and code 1 opens the app
 * settings activity. Every other code opens a help page in MainWebActivity, with the page address
 * set as the intent data. The fragment supplies the context, the strings and the startActivity
 * call.
 */
package app.account;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenmedex.app.activity.MainWebActivity;
import com.fenmedex.app.activity.accountCenter.ActivityAPPSettings;
import com.fenmedex.oure.R;

import app.ui.widget.ToastUtil;

public final class AccountCenterActionListener implements View.OnClickListener {
    public final int type;
    public final AccountCenterFragment fragment;

    public AccountCenterActionListener(AccountCenterFragment accountCenterFragment, int type) {
        this.type = type;
        this.fragment = accountCenterFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only codes 0 and 1 are matched here, so the instance the fragment builds with code 2
        // lands in the default branch.
        switch (this.type) {
            case 0: {
                AccountCenterFragment accountCenterFragment = this.fragment;
                ToastUtil.show(accountCenterFragment.getActivity(), accountCenterFragment.getString(R.string.msg_no_unread_messages));
                return;
            }
            case 1: {
                AccountCenterFragment accountCenterFragment = this.fragment;
                accountCenterFragment.startActivity(new Intent(accountCenterFragment.requireContext(), ActivityAPPSettings.class));
                return;
            }
            default: {
                AccountCenterFragment accountCenterFragment = this.fragment;
                Intent intent = new Intent(accountCenterFragment.getActivity(), MainWebActivity.class);
                intent.setData(Uri.parse("https://link.vendor.example/app/help"));
                accountCenterFragment.startActivity(intent);
                return;
            }
        }
    }
}
