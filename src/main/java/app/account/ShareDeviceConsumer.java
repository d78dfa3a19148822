/*
 * Handles one RxJava callback for ActivityAppShareDeviceInfo, chosen by mode. Mode 0 calls the
 * activity's postUiAction when a request is subscribed. Mode 1 fills sharedUserAdapter from the
 * "authto" array of a JSON reply. Any other mode shows a Throwable's message as a toast. The
 * value's runtime type must match the mode, because each branch casts it.
 */
package app.account;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.accountCenter.ActivityAppShareDeviceInfo;
import com.fenmedex.app.component.BaseActivity;

import java.util.ArrayList;
import java.util.Objects;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 结果回调
 */
public final class ShareDeviceConsumer implements Consumer<Object> {
    /**
     * 0 expects a Disposable, 1 a JsonNode, and anything else a Throwable.
     */
    public final int mode;
    public final ActivityAppShareDeviceInfo activity;

    public ShareDeviceConsumer(ActivityAppShareDeviceInfo activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void accept(Object t) {
        switch (mode) {
            // default shares the error branch, so an unknown mode is treated as an error callback.
            default:
            case 2: {
                // 错误提示
                ActivityAppShareDeviceInfo fragment = this.activity;
                Throwable error = (Throwable) t;
                int mode = ActivityAppShareDeviceInfo.DEFAULT_FLAG;
                Objects.requireNonNull(fragment);
                ToastUtil.show(fragment, error.getLocalizedMessage());
                return;
            }
            case 1: {
                // 已分享接受数据
                ActivityAppShareDeviceInfo fragment = this.activity;
                JsonNode body = (JsonNode) t;
                int mode = ActivityAppShareDeviceInfo.DEFAULT_FLAG;
                Objects.requireNonNull(fragment);
                // path never returns null. A reply without "authto" gives size 0, and the adapter
                // is set to an empty list.
                JsonNode authto = body.path("authto");
                ArrayList data = new ArrayList();
                int i;
                // Element i of the array becomes item i. DeviceActionClickListener depends on this
                // when it reads getItem(position) to find the sn and dst_user_id_raw to remove.
                for(i = 0; i < authto.size(); ++i) {
                    data.add(authto.path(i));
                }
                fragment.sharedUserAdapter.setNewData(data);
                return;
            }
            case 0: {
                // 订阅时回调
                BaseActivity fragment = this.activity;
                Disposable event = (Disposable) t;
                int mode = ActivityAppShareDeviceInfo.DEFAULT_FLAG;
                fragment.postUiAction();
                return;
            }
        }
    }
}
