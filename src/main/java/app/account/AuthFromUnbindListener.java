/*
 * Serves ShareAcceptFragment both as a list child-click listener and as an RxJava Action. A click
 * on a row's unbind image opens a confirmation dialog. Its OK button runs RemoveItemClickListener
 * in mode 0 for that row, which sends the remove request. run only calls the fragment's
 * postHideHud.
 */
package app.account;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.oure.R;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Action;

/**
 * 提示框回调
 */
public final class AuthFromUnbindListener implements com.chad.library.adapter.base.listener.OnItemChildClickListener, Action {
    public final ShareAcceptFragment fragment;

    /**
     * 取消接收tips
     * @param fragment: 分享设备接收列表
     */
    public AuthFromUnbindListener(ShareAcceptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        ShareAcceptFragment fragment = this.fragment;
        int mode = ShareAcceptFragment.DEFAULT_FLAG;
        Objects.requireNonNull(fragment); // do fragment not null
        // Clicks on any other child view of the row are ignored.
        if (view.getId() == R.id.image_unbind) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
            builder.setTitle(R.string.title_unbound);
            builder.setMessage(R.string.text_are_you_sure_to_unbind);
            // A null listener makes Cancel only dismiss the dialog.
            builder.setNegativeButton(fragment.getString(R.string.button_cancel), null);
            // The row position i is captured here, so the later request uses the row that was
            // tapped.
            builder.setPositiveButton(fragment.getString(R.string.button_ok), new RemoveItemClickListener(fragment, i, 0));
            builder.show();
        }
    }

    @Override
    public final void run() {
        (this.fragment).postHideHud();
    }
}
