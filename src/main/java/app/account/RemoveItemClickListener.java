/*
 * Runs the confirmed delete for three different screens, chosen by mode, with the target cast from
 * an Object. Mode 0 sends remove_authfrom_devices for the sn of a ShareAcceptFragment row. Mode 1
 * sends tv_stb_ir_lib_del for the pp and xh of an ActivityDeviceSelraRiaAndStbMyCode row. Any
 * other mode stores the position on MediaStoreDemoFragment and makes a request through its
 * deleteLauncher. In both network cases a successful reply goes to RemoveItemConsumer with the
 * same position.
 */
package app.account;

import android.content.DialogInterface;
import android.util.Pair;

import app.callback.RemoveItemConsumer;
import app.json.JsonUtils;
import app.json.RxAdapters;
import demo.MediaStoreDemoFragment;
import app.net.api.UbusClient;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbMyCode;
import com.fenmedex.app.user.UserAuthStore;
import app.device.dispatch.MyCodeActionHandler;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;

/**
 * ShareAcceptFragment 取消接收确认
 * ActivityDeviceSelraRiaAndStbMyCode 删除我的码库
 * MediaStoreDemoFragment 删除确认
 */
public final class RemoveItemClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the target type: 0 ShareAcceptFragment, 1 ActivityDeviceSelraRiaAndStbMyCode,
     * anything else MediaStoreDemoFragment. A mismatch throws ClassCastException.
     */
    public final int mode;
    /**
     * Kept as Object so one listener class can serve unrelated targets; each branch casts it to
     * its own type.
     */
    public final Object target;
    /**
     * The adapter index captured when the dialog was built. Each branch reads or records the item
     * at that index.
     */
    public final int position;

    /**
     * 删除确认
     * @param fragment: 回调目标
     * @param position: item 位置
     */
    public RemoveItemClickListener(Object fragment, int position, int mode) {
        this.mode = mode;
        this.target = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                // Reads the row's JsonNode by position. A missing sn becomes an empty string
                // instead of an exception.
                String deviceSN = ((JsonNode)((ShareAcceptFragment) this.target).adapter.getData().get(this.position)).path("sn").asText("");
                ObjectNode buff = JsonUtils.newObjectNode();
                buff.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
                buff.put("sn", deviceSN);
                Maybe call = UbusClient.INSTANCE.call("device_auth_mgr", "remove_authfrom_devices", buff);
                (
                        (MaybeSubscribeProxy)(
                                (AutoDisposeConverter)RxAdapters.autoDispose((ShareAcceptFragment) this.target)
                        ).apply(call)
                ).subscribe(
                        new RemoveItemConsumer((ShareAcceptFragment) this.target, this.position, 1),
                        new AuthFromConsumer((ShareAcceptFragment) this.target, 2)
                );
                return;
            }
            case 1: {
                // Items in this adapter are android.util.Pair, with a JsonNode holding pp and xh
                // in second.
                Pair item = (Pair) ((ActivityDeviceSelraRiaAndStbMyCode) this.target).adapter.getData().get(this.position);
                String pp = ((JsonNode) item.second).path("pp").asText("");
                String xh = ((JsonNode) item.second).path("xh").asText("");
                int irType = ((ActivityDeviceSelraRiaAndStbMyCode) this.target).irType;
                ObjectNode buff = JsonUtils.newObjectNode();
                buff.put("ir_type", irType);
                buff.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
                buff.put("pp", pp);
                // The request carries the activity's irType, the user id and the item's pp and xh.
                buff.put("xh", xh);
                Maybe call = UbusClient.INSTANCE.call("ir_mgr", "tv_stb_ir_lib_del", buff);
                (
                        (MaybeSubscribeProxy)(
                                (AutoDisposeConverter) ((ActivityDeviceSelraRiaAndStbMyCode) this.target).bindUntilDestroy()
                        ).apply(call)
                ).subscribe(
                        new RemoveItemConsumer((ActivityDeviceSelraRiaAndStbMyCode) this.target, this.position, 6),
                        new MyCodeActionHandler((ActivityDeviceSelraRiaAndStbMyCode) this.target, 6)
                );
                return;
            }
            // Every mode other than 0 or 1 lands here, so the target must be
            // MediaStoreDemoFragment. The position is stored on the fragment before the request,
            // because request is not given it.
            default: {
                // 删除确定框点击事件
                ((MediaStoreDemoFragment) this.target).selectedIndex = this.position;
                ((MediaStoreDemoFragment) this.target).deleteLauncher.request(0, 28, "android.permission.WRITE_EXTERNAL_STORAGE", null);
                return;
            }
        }
    }
}
