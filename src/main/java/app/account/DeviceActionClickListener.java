/*
 * Handles the OK button of confirmation dialogs from two activities, with the work chosen by mode.
 * Mode 0 reads the tapped shared-user row of ActivityAppShareDeviceInfo, asks device_auth_mgr to
 * remove_authto_devices for that sn and dst_user_id_raw, and removes the row without waiting for
 * the reply. Any other mode reads a ButtonItem from ActivityDeviceSelraRiaAndStbCustomButton and
 * asks ir_mgr to tv_stb_key_reset that key. Results there go to CustomButtonResultConsumer. Both
 * requests are subscribed through AutoDispose converters tied to the activity.
 */
package app.account;

import android.content.DialogInterface;

import app.callback.ActionConsumer;
import app.device.dispatch.CustomButtonErrorHandler;
import app.device.dispatch.CustomButtonResultConsumer;
import app.json.JsonUtils;
import app.json.RxAdapters;
import app.net.api.UbusClient;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.accountCenter.ActivityAppShareDeviceInfo;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbCustomButton;
import com.fenmedex.app.user.UserAuthStore;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;

/**
 * 对话框确认按钮监听器
 */
public final class DeviceActionClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects which branch runs and what type activity must have: 0 is ActivityAppShareDeviceInfo,
     * anything else is ActivityDeviceSelraRiaAndStbCustomButton.
     */
    public final int mode;
    /**
     * Stored as BaseActivity and cast in each branch to the type that mode requires.
     */
    public final BaseActivity activity;
    /**
     * The adapter index captured when the dialog was built.
     */
    public final int position;

    public DeviceActionClickListener(BaseActivity fragment, int position, int mode) {
        this.mode = mode;
        this.activity = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            // default falls into case 1, so only mode 0 reaches the share branch.
            default:
            case 1: {
                // 自定义按钮-自定义恢复重置
                ActivityDeviceSelraRiaAndStbCustomButton act = (ActivityDeviceSelraRiaAndStbCustomButton) this.activity;
                // The position must still be inside the adapter's list, or get throws
                // IndexOutOfBoundsException.
                ActivityDeviceSelraRiaAndStbCustomButton.ButtonItem item = (ActivityDeviceSelraRiaAndStbCustomButton.ButtonItem) act.buttonAdapter.getData().get(this.position);
                String deviceSN = act.device.deviceId;
                int irType = act.irType;
                String key = item.key;
                // The reset request carries the device id as sn, the user id, the activity's
                // irType and the button's key.
                ObjectNode buff = JsonUtils.newObjectNode();
                buff.put("sn", deviceSN);
                buff.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
                buff.put("ir_type", irType);
                buff.put("key", key);
                Maybe call = UbusClient.INSTANCE.call("ir_mgr", "tv_stb_key_reset", buff);
                (
                        (MaybeSubscribeProxy)(
                                (AutoDisposeConverter)act.bindUntilDestroy()
                        ).apply(call)
                ).subscribe(
                        new CustomButtonResultConsumer(act, item, this.position),
                        new CustomButtonErrorHandler(act, 3)
                );
                return;
            }
            case 0: {
                // 取消分享
                ActivityAppShareDeviceInfo act = (ActivityAppShareDeviceInfo) this.activity;
                // A null item skips both the request and the row removal.
                JsonNode item = (JsonNode) act.sharedUserAdapter.getItem(this.position);
                if (item != null) {
                    // asText("") turns a missing field into an empty string instead of failing.
                    String deviceSN = item.path("sn").asText("");
                    String dstUserIdRaw = item.path("dst_user_id_raw").asText("");
                    ObjectNode buff = JsonUtils.newObjectNode();
                    buff.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
                    buff.put("dst_user_id_raw", dstUserIdRaw);
                    buff.put("sn", deviceSN);
                    Maybe call = UbusClient.INSTANCE.call("device_auth_mgr", "remove_authto_devices", buff);
                    (
                            (MaybeSubscribeProxy)(
                                    (AutoDisposeConverter)RxAdapters.autoDispose(act)
                            ).apply(call)
                    ).subscribe(
                            ActionConsumer.IGNORE_RESULT,
                            new ShareDeviceConsumer(act, 2)
                    );
                    // The row is removed right after subscribing, without waiting for the reply. A
                    // later error only reaches ShareDeviceConsumer mode 2, which shows a toast.
                    act.sharedUserAdapter.remove(this.position);
                }
                return;
            }
        }
    }
}
