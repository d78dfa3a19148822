/*
 * Runs side effects for ChangePasswordFragment's requests. As an Action it calls postHideHud
 * whatever the index. As a Consumer the index picks the step: postUpdate (0), posting the
 * password-changed message event (1), or postUpdate plus hiding the keyboard (2). Any other index
 * posts the reset-succeeded message.
 */
package app.account;

import app.event.message.TextMessageEvent;
import app.json.EventBus;
import app.json.ViewUtils;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import com.fenmedex.oure.R;

public final class PasswordChangeHandler implements Action, Consumer<Object> {

    public final int index;

    public final ChangePasswordFragment host;

    public PasswordChangeHandler(ChangePasswordFragment host, int index) {
        this.index = index;
        this.host = host;
    }

    @Override
    public void run() {
        switch (index) {
            default:
                host.postHideHud();
        }
    }

    @Override
    public void accept(Object o) {
        switch (index) {
            case 0:
                host.postUpdate();
                return;
            case 1:
                EventBus.instance.post(new TextMessageEvent(host.getString(R.string.msg_succeed_modify_password)));
                return;
            case 2:
                host.postUpdate();
                ViewUtils.hideKeyboard(host.getActivity());
                return;
            default:
                EventBus.instance.post(new TextMessageEvent(host.getString(R.string.msg_reset_password_succeed)));
        }
    }
}
