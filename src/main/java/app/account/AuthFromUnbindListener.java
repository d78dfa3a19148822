package app.account;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.oure.R;

import java.util.Objects;

/**
 * 提示框回调
 */
public final class AuthFromUnbindListener implements BaseQuickAdapter.OnItemChildClickListener, jc.a_2 {
    /**
     * Serves both as the row child-click handler and as the run callback for the received-share
     * list.
     */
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
        // Only the image_unbind child opens the dialog. Other child clicks are ignored.
        if (view.getId() == R.id.image_unbind) {
            androidx.appcompat.app.h_2.a_2 builder = new androidx.appcompat.app.h_2.a_2(fragment.e0());
            builder.h(R.string.title_unbound);
            builder.b(R.string.text_are_you_sure_to_unbind);
            builder.d(fragment.v(R.string.button_cancel), null);
            // Mode 0 makes RemoveItemClickListener stop receiving row i.
            builder.g(fragment.v(R.string.button_ok), new RemoveItemClickListener(fragment, i, 0));
            builder.j();
        }
    }

    /**
     * Delegates to postHideHud on the fragment.
     */
    @Override
    public final void run() {
        (this.fragment).postHideHud();
    }
}
