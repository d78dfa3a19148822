package app.account;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.activity.accountCenter.ActivityDiscoverShareDevice;

import java.util.Objects;

import app.ui.widget.ToastUtil;

/**
 * 结果回调
 */
public final class DiscoverShareConsumer implements jc.e {
    /**
     * Selects how t is cast: 0 subscription event, 1 String, anything else Throwable.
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
            // Covers every mode except 0 and 1.
            default: {
                // 错误提示
                ActivityDiscoverShareDevice fragment = this.device;
                Throwable error = (Throwable) t;
                int mode = ActivityDiscoverShareDevice.DEFAULT_FLAG;
                Objects.requireNonNull(fragment);
                ToastUtil.show(fragment, error.getLocalizedMessage());
                return;
            }
            case 1: {
                // 更新按钮文字
                ActivityDiscoverShareDevice fragment = this.device;
                // t is the new button label.
                String value = (String) t;
                ((MaterialButton)fragment.viewBinding.actionButton).setText(value);
                return;
            }
            case 0: {
                // 订阅时禁用按钮
                ActivityDiscoverShareDevice fragment = this.device;
                ic.b_2 event = (ic.b_2) t;
                ((MaterialButton)fragment.viewBinding.actionButton).setEnabled(false);
                return;
            }
        }
    }
}
