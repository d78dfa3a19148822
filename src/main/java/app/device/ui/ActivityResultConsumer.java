/*
 * Supplies the Rx callbacks for an infrared button screen, and the int kind chooses what each call
 * does. As a Function, kind 0 turns a layout event into the content view's current height, and any
 * other kind turns a timer tick into an "ir_mgr" study query for the activity's device and
 * infrared type. As a Consumer, kind 0 applies such a height to the button adapter, kind 1 applies
 * a reply's "keys" node to the button states, and every other kind shows a thrown error as a
 * toast. Each kind must be paired with its matching value type, because every branch casts its
 * argument.
 */
package app.device.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import com.fenmedex.app.user.UserAuthStore;

import app.json.JsonUtils;
import app.net.api.UbusClient;
import app.ui.widget.ToastUtil;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import kotlin.Unit;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeOnErrorComplete;
import io.reactivex.rxjava3.internal.functions.Functions;

public final class ActivityResultConsumer implements Consumer, Function {
    public final DeviceInfraredTypeBaseActivity activity;
    public final int kind;

    @Override
    public void accept(Object obj) {
        int kind = this.kind;
        DeviceInfraredTypeBaseActivity deviceInfraredTypeBaseActivity = this.activity;
        // Any kind other than 0 and 1 reaches the error toast, which is how KeySaveClickListener
        // uses kind 3 as the error callback of its rename request.
        switch (kind) {
            case 0: {
                Integer height = (Integer) obj;
                DeviceInfraredTypeBaseActivity.InfraredButtonAdapter infraredButtonAdapter = deviceInfraredTypeBaseActivity.adapter;
                infraredButtonAdapter.itemHeight = height;
                // Without the refresh, rows that are already bound would keep their old height.
                infraredButtonAdapter.notifyDataSetChanged();
                return;
            }
            case 1: {
                JsonNode jsonNode = (JsonNode) obj;
                int initialValue = DeviceInfraredTypeBaseActivity.INITIAL_VALUE;
                Objects.requireNonNull(deviceInfraredTypeBaseActivity);
                JsonNode path = jsonNode.path("keys");
                if (path != null) {
                    try {
                        // A failure while applying the keys becomes a toast here, so it is not
                        // thrown out of the callback.
                        deviceInfraredTypeBaseActivity.updateButtonStates(path);
                        return;
                    } catch (Exception e) {
                        ToastUtil.show(deviceInfraredTypeBaseActivity, e.getLocalizedMessage());
                        return;
                    }
                }
                return;
            }
            case 2: {
                Throwable error = (Throwable) obj;
                int initialValue = DeviceInfraredTypeBaseActivity.INITIAL_VALUE;
                Objects.requireNonNull(deviceInfraredTypeBaseActivity);
                ToastUtil.show(deviceInfraredTypeBaseActivity, error.getLocalizedMessage());
                return;
            }
            default: {
                Throwable error = (Throwable) obj;
                int initialValue = DeviceInfraredTypeBaseActivity.INITIAL_VALUE;
                Objects.requireNonNull(deviceInfraredTypeBaseActivity);
                ToastUtil.show(deviceInfraredTypeBaseActivity, error.getLocalizedMessage());
                return;
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        int kind = this.kind;
        DeviceInfraredTypeBaseActivity deviceInfraredTypeBaseActivity = this.activity;
        switch (kind) {
            case 0: {
                Unit layoutEvent = (Unit) obj;
                // The height is in pixels and is 0 until the view has been laid out.
                return deviceInfraredTypeBaseActivity.binding.contentView.getHeight();
            }
            default: {
                // The tick number itself is ignored, and every tick builds a fresh request.
                Long tick = (Long) obj;
                int initialValue = DeviceInfraredTypeBaseActivity.INITIAL_VALUE;
                String sn = deviceInfraredTypeBaseActivity.device.deviceId;
                int irType = deviceInfraredTypeBaseActivity.irType;
                ObjectNode newObjectNode = JsonUtils.newObjectNode();
                newObjectNode.put("sn", sn);
                newObjectNode.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
                newObjectNode.put("ir_type", irType);
                Maybe call = UbusClient.INSTANCE.call("ir_mgr", "ir_extend_func_study_get", newObjectNode);
                Objects.requireNonNull(call);
                // The always-true predicate turns any request error into an empty completion, so a
                // failed poll yields nothing instead of ending the stream that maps ticks to
                // requests.
                return new MaybeOnErrorComplete<>(call, Functions.alwaysTrue());
            }
        }
    }

    public ActivityResultConsumer(DeviceInfraredTypeBaseActivity deviceInfraredTypeBaseActivity, int kind) {
        this.kind = kind;
        this.activity = deviceInfraredTypeBaseActivity;
    }
}
