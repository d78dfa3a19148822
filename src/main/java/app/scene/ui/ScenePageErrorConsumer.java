/*
 * Despite its name, handles both errors and successes for OneTouchListFragment. Kind 0 is the
 * failure of a stop request: it logs the error and toasts the message. Kind 1 is a failed list
 * load: it ends pull-to-refresh as failed and toasts. Kind 2, the success handler of the
 * set-current request, and any other kind ignore the reply and reload the list.
 */
package app.scene.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;
import app.ui.widget.ToastUtil;

public final class ScenePageErrorConsumer implements Consumer {
    public final OneTouchListFragment fragment;
    public final int kind;

    public ScenePageErrorConsumer(OneTouchListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object r) {
        switch (kind) {
            case 0:
                OneTouchListFragment fragment3 = this.fragment;
                Throwable t = (Throwable) r;
                int evaTraceback = OneTouchListFragment.NO_CODE;
                Objects.requireNonNull(fragment3);
                t.printStackTrace();
                // getActivity is used here rather than requireActivity, so this call raises no
                // exception if the fragment is detached.
                ToastUtil.show(fragment3.getActivity(), t.getLocalizedMessage());
                break;
            case 1:
                OneTouchListFragment fragment = this.fragment;
                Throwable error = (Throwable) r;
                ((SmartRefreshLayout) fragment.binding.secondView).finishRefresh(false);
                ToastUtil.show(fragment.getActivity(), error.getLocalizedMessage());
                break;
            case 2:
                OneTouchListFragment fragment1 = this.fragment;
                JsonNode getReply = (JsonNode) r;
                int evaReply = OneTouchListFragment.NO_CODE;
                fragment1.refreshList();
                break;
            default:
                OneTouchListFragment fragment2 = this.fragment;
                JsonNode r2 = (JsonNode) r;
                int evaRespond1 = OneTouchListFragment.NO_CODE;
                fragment2.refreshList();
                break;
        }
    }

}
