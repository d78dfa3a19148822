/*
 * Serves as the callback for DeviceConnectFragment's upgrade flow, with mode choosing each
 * instance's role. As a Consumer, mode 0 reports an error, mode 1 switches to the upgrading view,
 * and other modes show the success view with a fade-in. As a Function, mode 0 builds and sends the
 * upgrade_start call, and other modes turn status codes 3 and 4 into errors. As an Action, it
 * stops both pulse animators and restores the upgrade button.
 */
package app.device.listener2;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.exception.UnclassifiedException;
import app.json.JsonUtils;
import app.net.api.UbusClient;
import app.ui.widget.ToastUtil;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeOnErrorComplete;
import io.reactivex.rxjava3.internal.functions.Functions;

/**
 * One class plays three RxJava roles. The mode tag must match the role in which an instance is
 * used, since each method reads it independently.
 */
public final class UpgradeCallback implements Consumer, Function, Action {
    public final int mode;
    public final DeviceConnectFragment fragment;

    public UpgradeCallback(DeviceConnectFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object value) {
        switch (mode) {
            case 0: {
                Throwable error = (Throwable) value;
                // Only the second animator is ended here; run() ends both.
                fragment.secondPulseAnimator.end();
                ToastUtil.show(fragment.getActivity(), error.getLocalizedMessage());
                error.printStackTrace();
                return;
            }
            case 1: {
                // 开始升级：切换到升级中界面
                ((LinearLayout) fragment.binding.checkingLayout).setVisibility(View.GONE);
                ((LinearLayout) fragment.binding.versionInfoLayout).setVisibility(View.GONE);
                ((LinearLayout) fragment.binding.upgradingLayout).setVisibility(View.VISIBLE);
                fragment.firstPulseAnimator.start();
                fragment.secondPulseAnimator.start();
                ((Button) fragment.binding.upgradeButton).setVisibility(View.VISIBLE);
                ((Button) fragment.binding.upgradeButton).setEnabled(false);
                ((Button) fragment.binding.upgradeButton).setText(fragment.getString(R.string.text_updating_upgrade));
                return;
            }
            default: {
                // 升级成功：显示结果并淡入提示文字
                ((LinearLayout) fragment.binding.successLayout).setVisibility(View.VISIBLE);
                ((LinearLayout) fragment.binding.upgradeContentLayout).setVisibility(View.GONE);
                ((TextView) fragment.binding.successText)
                        .setText(String.format("%s\n%s%s", fragment.getString(R.string.text_upgrade_success),
                                fragment.getString(R.string.text_updated_latest_version), fragment.latestVersion));
                // Fades the success text from transparent to opaque over 1.5 s, after a 1.5 s
                // delay. With repeat count 0 the REVERSE mode has no effect, so the fade plays
                // once.
                ObjectAnimator animator = ObjectAnimator.ofFloat((TextView) fragment.binding.successText, "alpha",
                        0.0F, 1.0F).setDuration(1500L);
                animator.setRepeatMode(ObjectAnimator.REVERSE);
                animator.setRepeatCount(0);
                animator.setInterpolator(new LinearInterpolator());
                animator.setStartDelay(1500L);
                animator.start();
                return;
            }
        }
    }

    @Override
    public Object apply(Object value) throws UnclassifiedException {
        switch (mode) {
            case 0: {
                Device device = fragment.device;
                String deviceId = device.deviceId;
                // The device's info field goes into p_w, and its position in the array pairs it
                // with the device id in devices.
                String password = device.info;
                ObjectNode params = JsonUtils.newObjectNode();
                ArrayNode devices = JsonUtils.newArrayNode();
                devices.add(deviceId);
                ArrayNode passwords = JsonUtils.newArrayNode();
                passwords.add(password);
                params.set("p_w", passwords);
                params.set("devices", devices);
                params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
                // The request goes to the dev_upgrade service's upgrade_start method with the user
                // id attached.
                Maybe request = UbusClient.INSTANCE.call("dev_upgrade", "upgrade_start", params);
                Objects.requireNonNull(request);
                // Errors become plain completion, so a failed start ends the chain empty without
                // reaching an onError handler.
                return new MaybeOnErrorComplete<>(request, Functions.alwaysTrue());
            }
            default: {
                Integer status = (Integer) value;
                // Status 3 and status 4 become errors with different messages. Any other value,
                // such as 2, passes through unchanged.
                if (status.intValue() == 3) {
                    throw new UnclassifiedException(fragment.getString(R.string.text_upgrade_failed));
                }
                if (status.intValue() == 4) {
                    throw new UnclassifiedException(fragment.getString(R.string.text_upgrade_file_not_exist));
                }
                return status;
            }
        }
    }

    @Override
    public void run() {
        // Undoes mode 1's changes: both animators end, and the button is enabled again with the
        // latest-version label.
        fragment.secondPulseAnimator.end();
        fragment.firstPulseAnimator.end();
        ((Button) fragment.binding.upgradeButton).setEnabled(true);
        ((Button) fragment.binding.upgradeButton)
                .setText(String.format(fragment.getString(R.string.text_update_to_the_latest_version), fragment.latestVersion));
    }
}
