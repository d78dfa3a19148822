/*
 * Rx consumer for a SubdevStatusFragment. Kind 0 is the success callback of sendSubdevRequest and
 * passes the reply to refreshStatus. Any other kind prints the error and shows it as a toast on
 * the hosting activity; onResume uses kind 1 as the polling error callback.
 */
package app.device.ui;

import com.fasterxml.jackson.databind.JsonNode;

import app.ui.widget.ToastUtil;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

public final class FragmentResultConsumer implements Consumer {
    public final SubdevStatusFragment fragment;
    public final int kind;

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                this.fragment.refreshStatus((JsonNode) obj);
                return;
            default:
                SubdevStatusFragment subdevStatusFragment = this.fragment;
                Throwable error = (Throwable) obj;
                Objects.requireNonNull(subdevStatusFragment);
                error.printStackTrace();
                ToastUtil.show(subdevStatusFragment.getActivity(), error.getLocalizedMessage());
                return;
        }
    }

    public FragmentResultConsumer(SubdevStatusFragment subdevStatusFragment, int kind) {
        this.kind = kind;
        this.fragment = subdevStatusFragment;
    }
}
