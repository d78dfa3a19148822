/*
 * Consumer for AccountManagementFragment whose index picks the action. It logs and toasts an error
 * (0), toasts an error without logging (1), or calls postUpdate (2). Any other index opens
 * LoginActivity.
 */
package app.account;

import android.content.Intent;

import com.fenmedex.app.login.LoginActivity;
import io.reactivex.rxjava3.functions.Consumer;
import app.ui.widget.ToastUtil;

public final class SessionHandler implements Consumer {

    public final int index;

    public final AccountManagementFragment host;

    public SessionHandler(AccountManagementFragment host, int index) {
        this.index = index;
        this.host = host;
    }

    @Override
    public final void accept(Object o) {
        switch (index) {
            case 0: {
                Throwable e = (Throwable) o;
                e.printStackTrace();
                ToastUtil.show(host.getActivity(), e.getLocalizedMessage());
                return;
            }
            case 1:
                ToastUtil.show(host.getActivity(), ((Throwable) o).getLocalizedMessage());
                return;
            case 2:
                host.postUpdate();
                return;
            default: {
                // 回到登录页并清空任务栈
                Intent intent = new Intent(host.requireContext(), LoginActivity.class);
                // CLEAR_TASK only takes effect together with NEW_TASK, so both are set to make
                // LoginActivity the only activity of a fresh task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                host.requireContext().startActivity(intent);
            }
        }
    }
}
