/*
 * Rx consumer attached to a SubdevStatusFragment, with kind choosing its role. Kind 0 is the error
 * callback of sendSubdevRequest: a wrong device password opens the password dialog, and any other
 * error is printed and shown as a toast. Kind 1 is the value callback of the status polling
 * started in onResume and hands each reply to refreshStatus. Other kinds show the error on the
 * fragment's view.
 */
package app.device.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.utils.JSONRpc.exception.DeviceInvalidPasswordException;

import app.common.PasswordErrorDialog;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;
import app.ui.widget.ToastUtil;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

public final class FragmentErrorConsumer implements Consumer {
    public final SubdevStatusFragment fragment;
    public final int kind;

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                SubdevStatusFragment subdevStatusFragment = this.fragment;
                Throwable error = (Throwable) obj;
                Objects.requireNonNull(subdevStatusFragment);
                // The password case opens a dialog for the fragment's device in place of a toast.
                if (error instanceof DeviceInvalidPasswordException) {
                    PasswordErrorDialog.showDialog(subdevStatusFragment.requireActivity().getSupportFragmentManager(), subdevStatusFragment.device);
                    return;
                } else {
                    error.printStackTrace();
                    ToastUtil.show(subdevStatusFragment.requireActivity(), error.getLocalizedMessage());
                    return;
                }
            case 1:
                SubdevStatusFragment subdevStatusFragment2 = this.fragment;
                JsonNode jsonNode = (JsonNode) obj;
                Objects.requireNonNull(subdevStatusFragment2);
                Logger.d("fragment kp5c3 subdev rsp:" + jsonNode);
                try {
                    subdevStatusFragment2.refreshStatus(jsonNode);
                    return;
                } catch (Exception e) {
                    Logger.e("Error:refreshStatus");
                    String localizedMessage = e.getLocalizedMessage();
                    ToastUtil.show(subdevStatusFragment2.getView(), localizedMessage, -1);
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                    return;
                }
            default:
                SubdevStatusFragment subdevStatusFragment3 = this.fragment;
                Throwable error2 = (Throwable) obj;
                Objects.requireNonNull(subdevStatusFragment3);
                String localizedMessage2 = error2.getLocalizedMessage();
                ToastUtil.show(subdevStatusFragment3.getView(), localizedMessage2, -1);
                return;
        }
    }

    public FragmentErrorConsumer(SubdevStatusFragment subdevStatusFragment, int kind) {
        this.kind = kind;
        this.fragment = subdevStatusFragment;
    }
}
