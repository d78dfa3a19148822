package app.network;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.user.UserAuthStore;

import app.api.DeviceApi;
import app.json.JsonUtils;
import app.net.api.UbusClient;
import io.reactivex.rxjava3.core.Maybe;

/** Requests of the scene screens. */
public final class NetworkObservables {

    private NetworkObservables() {
    }

    /**
     * The scenes (one-touch) with the given ids: intel_mgr user_get_onetouch_info, whose reply
     * lists them under "onetouch_info" (the list screen shows them all, OneTouchDetailsActivity
     * reads entry 0's tasks).
     */
    public static Maybe<JsonNode> buildRequest(int[] oneTouchIds) {
        ObjectNode params = JsonUtils.newObjectNode();
        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        ArrayNode ids = params.putArray("onetouch_id");
        for (int id : oneTouchIds) {
            ids.add(id);
        }
        return UbusClient.INSTANCE.call("intel_mgr", "user_get_onetouch_info", params);
    }

    /** The device's service data (its "att", with att.subdev_info for a gateway's sub-devices). */
    public static Maybe<JsonNode> buildDeviceRequest(String sn) {
        return DeviceApi.getServiceData(sn);
    }
}
