/*
 * Handles one RxJava callback for ActivityDiscoverShareDevice, chosen by mode. Mode 0 disables the
 * MaterialButton in viewBinding.secondView when a request is subscribed. Mode 1 sets that button's
 * text from an emitted String. Any other mode shows a Throwable's message as a toast.
 */
package app.account;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.activity.accountCenter.ActivityDiscoverShareDevice;

import java.util.Objects;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 结果回调
 */
public final class DiscoverShareConsumer implements Consumer {
    /**
     * 0 expects a Disposable, 1 a String, and anything else a Throwable; each branch casts
     * accordingly.
     */
    public final int mode;
    public final ActivityDiscoverShareDevice device;

    public DiscoverShareConsumer(ActivityDiscoverShareDevice device, int mode) {
        this.mode = mode;
        this.device = device;
    }

    @Override
    public final void accept(Object t) {
        switch (mode) {
            // Although listed first, default is chosen only when mode matches neither case 1 nor
            // case 0.
            default: {
                // 错误提示
                ActivityDiscoverShareDevice fragment = this.device;
                Throwable error = (Throwable) t;
                int mode = ActivityDiscoverShareDevice.DEFAULT_FLAG;
                Objects.requireNonNull(fragment);
                // The activity itself is the context passed to the toast.
                ToastUtil.show(fragment, error.getLocalizedMessage());
                return;
            }
            case 1: {
                // 更新按钮文字
                ActivityDiscoverShareDevice fragment = this.device;
                String value = (String) t;
                ((MaterialButton)fragment.viewBinding.secondView).setText(value);
                return;
            }
            case 0: {
                // 订阅时禁用按钮
                ActivityDiscoverShareDevice fragment = this.device;
                Disposable event = (Disposable) t;
                ((MaterialButton)fragment.viewBinding.secondView).setEnabled(false);
                return;
            }
        }
    }
}
