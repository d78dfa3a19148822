package app.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.exception.UnclassifiedException;
import com.fenmedex.app.utils.JSONRpc.exception.AccessDenyException;
import com.fenmedex.app.utils.JSONRpc.exception.InternalErrorException;
import com.fenmedex.app.utils.JSONRpc.exception.InvalidParameterException;
import com.fenmedex.app.utils.JSONRpc.exception.RequestTimeoutException;
import com.fenmedex.app.utils.JSONRpc.exception.SessionNotFoundException;

import app.json.JsonUtils;
import io.reactivex.rxjava3.core.Maybe;

/**
 * Smart-config (weekly schedule) requests to a single device, sent to the device's own service
 * (its serial) like DeviceApi.getDeviceData/setDeviceParams; GroupApi's control_info_get/set
 * carry the same "smart_cfg_index", "smart_cfg", "smart_cfg_dtl_index" and "smart_cfg_dtl"
 * fields for a group. Also the mapping from a reply's error code to the app's exception.
 */
public final class DeviceRequests {

    private DeviceRequests() {
    }

    /**
     * Reads schedule index of the device; the reply carries "smart_cfg".
     */
    public static Maybe<JsonNode> getSmartConfig(String sn, int index) {
        ObjectNode params = JsonUtils.newObjectNode();
        params.put("smart_cfg_index", index);
        return DeviceApi.getDeviceData(sn, params);
    }

    /**
     * Writes the whole schedule list of index; values keep the array's order.
     */
    public static Maybe<JsonNode> setSmartConfig(String sn, String password, int[] config, int index) {
        ObjectNode params = JsonUtils.newObjectNode();
        params.put("smart_cfg_index", index);
        params.set("smart_cfg", toArrayNode(config));
        return DeviceApi.setDeviceParams(sn, password, params);
    }

    /**
     * Writes the list left after entry deleteIndex was removed, naming the removed entry.
     */
    public static Maybe<JsonNode> setSmartConfig(String sn, String password, int[] config, int index, int deleteIndex) {
        ObjectNode params = JsonUtils.newObjectNode();
        params.put("smart_cfg_index", index);
        params.set("smart_cfg", toArrayNode(config));
        params.put("smart_cfg_del_index", deleteIndex);
        return DeviceApi.setDeviceParams(sn, password, params);
    }

    /**
     * Turns the schedule on or off ("is_smart_on" of the device status) and writes its list.
     */
    public static Maybe<JsonNode> setSmartConfig(String sn, String password, boolean enabled, int[] config, int index) {
        ObjectNode params = JsonUtils.newObjectNode();
        params.put("is_smart_on", enabled);
        params.put("smart_cfg_index", index);
        params.set("smart_cfg", toArrayNode(config));
        return DeviceApi.setDeviceParams(sn, password, params);
    }

    /**
     * Writes the detail (time slots) of entry detailIndex of schedule index.
     */
    public static Maybe<JsonNode> setSmartConfigDetail(String sn, String password, int index, int detailIndex, int[] detail) {
        ObjectNode params = JsonUtils.newObjectNode();
        params.put("smart_cfg_index", index);
        params.put("smart_cfg_dtl_index", detailIndex);
        params.set("smart_cfg_dtl", toArrayNode(detail));
        return DeviceApi.setDeviceParams(sn, password, params);
    }

    /**
     * The exception for an error code of the JSON-RPC layer (-326xx and -3200x, the ubus HTTP
     * gateway's codes) or of the server (the codes UbusClient also reads: 9017 expired session,
     * 9018 and 9022 to 9024 denied access). Any other code is reported with its number.
     */
    public static Exception toException(int code) {
        switch (code) {
            case -32602:
                return new InvalidParameterException();
            case -32603:
                return new InternalErrorException();
            case -32000:
            case -32001:
            case 9017:
                return new SessionNotFoundException();
            case -32002:
            case 9018:
            case 9022:
            case 9023:
            case 9024:
                return new AccessDenyException();
            case -32003:
                return new RequestTimeoutException();
            default:
                return new UnclassifiedException("error " + code);
        }
    }

    private static ArrayNode toArrayNode(int[] values) {
        ArrayNode array = JsonUtils.newArrayNode();
        for (int value : values) {
            array.add(value);
        }
        return array;
    }
}
