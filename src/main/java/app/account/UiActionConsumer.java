/*
 * Applies one UI step to the account-cancel code fragment for each emission, chosen by kind. Kind
 * 0 disables the send button, 1 shows the emitted String in the countdown label, 2 toasts a
 * Throwable's message, and any other kind opens the login screen.
 */
package app.account;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.fenmedex.app.login.LoginActivity;

import io.reactivex.rxjava3.functions.Consumer;
import app.ui.widget.ToastUtil;

public final class UiActionConsumer implements Consumer {

    public final int kind;

    public final CancelAccountCodeFragment owner;

    public UiActionConsumer(CancelAccountCodeFragment invoker, int kind) {
        this.kind = kind;
        this.owner = invoker;
    }

    @Override
    public final void accept(Object watcher) {
        switch (kind) {
            case 0:
                ((Button) owner.binding.buttonSendCode).setEnabled(false);
                return;

            case 1:
                ((TextView) owner.binding.textCountdown).setText((String) watcher);
                return;

            case 2:
                ToastUtil.show(owner.getView(), ((Throwable) watcher).getLocalizedMessage(), 0);
                return;

            default:
                Intent intent = new Intent(owner.requireContext(), LoginActivity.class);
                // NEW_TASK with CLEAR_TASK drops the existing back stack, so pressing back does
                // not return to this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                owner.requireContext().startActivity(intent);
        }
    }
}
