package app.account;

import android.widget.Button;

import com.fenmedex.app.json.ViewUtils;
import com.fenmedex.app.rx.functions.Consumer2;
import app.ui.widget.ToastUtil;

public final class ChangePasswordUiHandler implements Consumer2 {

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
                ToastUtil.showMessageInView(host.getView(), ((Throwable) o).getLocalizedMessage(), 0);
                return;
            case 2:
                ToastUtil.showMessage(host.getActivity(), ((Throwable) o).getLocalizedMessage());
                return;
            default:
                ((Button) host.binding.firstView).setEnabled((Boolean) o);
        }
    }
}
