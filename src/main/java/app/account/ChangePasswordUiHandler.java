/*
 * Carries out small UI steps for ChangePasswordFragment, chosen by index: hiding the keyboard (0),
 * showing an error's message on the view (1) or on the activity (2). Any other index sets the OK
 * button's enabled state from a Boolean, which is how index 3 is used.
 */
package app.account;

import android.widget.Button;

import app.json.ViewUtils;
import io.reactivex.rxjava3.functions.Consumer;
import app.ui.widget.ToastUtil;

public final class ChangePasswordUiHandler implements Consumer<Object> {

    public final int index;

    public final ChangePasswordFragment host;

    public ChangePasswordUiHandler(ChangePasswordFragment host, int index) {
        this.index = index;
        this.host = host;
    }

    @Override
    public final void accept(Object o) {
        switch (index) {
            case 0:
                ViewUtils.hideKeyboard(host.requireActivity());
                return;
            case 1:
                ToastUtil.show(host.getView(), ((Throwable) o).getLocalizedMessage(), 0);
                return;
            case 2:
                ToastUtil.show(host.getActivity(), ((Throwable) o).getLocalizedMessage());
                return;
            default:
                ((Button) host.binding.firstView).setEnabled((Boolean) o);
        }
    }
}
