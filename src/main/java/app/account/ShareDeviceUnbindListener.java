package app.account;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.activity.accountCenter.ActivityAppShareDeviceInfo;
import com.fenmedex.oure.R;

import java.util.Objects;

/**
 * 提示框回调
 */
public final class ShareDeviceUnbindListener implements jc.a_2, BaseQuickAdapter.OnItemChildClickListener {
    public final ActivityAppShareDeviceInfo activity;

    /**
     * Serves both as the row child-click handler and as the run callback for the share-info
     * screen.
     */
    public ShareDeviceUnbindListener(ActivityAppShareDeviceInfo activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        // Any child view click opens the dialog, because the view id is not checked.
        ActivityAppShareDeviceInfo fragment = this.activity;
        int mode = ActivityAppShareDeviceInfo.DEFAULT_FLAG;
        Objects.requireNonNull(fragment);
        androidx.appcompat.app.h_2.a_2 builder = new androidx.appcompat.app.h_2.a_2(fragment);
        builder.h(R.string.title_unbound);
        builder.b(R.string.text_are_you_sure_to_unbind);
        builder.d(fragment.getString(R.string.button_cancel), null);
        // 确定
        builder.g(fragment.getString(R.string.button_ok), new DeviceActionClickListener(fragment, i, 0));
        builder.j();
    }

    @Override
    public final void run() {
        // Delegates to the activity's runOnMainThread.
        this.activity.runOnMainThread();
    }
}
