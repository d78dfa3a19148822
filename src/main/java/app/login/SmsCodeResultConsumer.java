/*
 * Acts as consumers for the PIN check in submitCode, chosen by type. Type 0 shows the error's
 * message on the fragment's view. Any other type runs on subscribe, calls postUpdate and hides the
 * keyboard before the request goes out.
 */
package app.login;

import androidx.fragment.app.Fragment;

import app.json.ViewUtils;
import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class SmsCodeResultConsumer implements Consumer {
    public final int type;
    public final SmsInputCodeFragment fragment;

    @Override
    public final void accept(Object object) {
        switch (this.type) {
            case 0: {
                Fragment errorFragment = this.fragment;
                Throwable throwable = (Throwable) object;
                int n = SmsInputCodeFragment.DEFAULT_INDEX;
                ToastUtil.show(errorFragment.getView(), throwable.getLocalizedMessage(), 0);
                return;
            }
            default: {
                SmsInputCodeFragment smsInputCodeFragment = this.fragment;
                // The Disposable is only cast, never kept. Only the moment of subscription
                // matters.
                Disposable disposable = (Disposable) object;
                int n = SmsInputCodeFragment.DEFAULT_INDEX;
                smsInputCodeFragment.postUpdate();
                ViewUtils.hideKeyboard(smsInputCodeFragment.requireActivity());
                return;
            }
        }
    }

    public SmsCodeResultConsumer(SmsInputCodeFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
