/*
 * Serves ActivityAppShareDeviceInfo both as a list child-click listener and as an RxJava Action. A
 * child click in a row opens an unbind confirmation whose OK button runs DeviceActionClickListener
 * in mode 0 for that row. run only calls the activity's runOnMainThread.
 */
package app.account;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.activity.accountCenter.ActivityAppShareDeviceInfo;
import com.fenmedex.oure.R;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Action;

/**
 * 提示框回调
 */
public final class ShareDeviceUnbindListener implements Action, com.chad.library.adapter.base.listener.OnItemChildClickListener {
    public final ActivityAppShareDeviceInfo activity;

    public ShareDeviceUnbindListener(ActivityAppShareDeviceInfo activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        ActivityAppShareDeviceInfo fragment = this.activity;
        int mode = ActivityAppShareDeviceInfo.DEFAULT_FLAG;
        Objects.requireNonNull(fragment);
        // No view id is checked, so any child click the adapter reports opens this dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment);
        builder.setTitle(R.string.title_unbound);
        builder.setMessage(R.string.text_are_you_sure_to_unbind);
        builder.setNegativeButton(fragment.getString(R.string.button_cancel), null);
        // 确定
        builder.setPositiveButton(fragment.getString(R.string.button_ok), new DeviceActionClickListener(fragment, i, 0));
        builder.show();
    }

    @Override
    public final void run() {
        this.activity.runOnMainThread();
    }
}
