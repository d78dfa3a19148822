/*
 * Sends the ubus requests for device groups. These read a group's devices, read and write its
 * smart configuration, set its device list and add a group to a house. The user id comes from the
 * caller in getGroupDevices and from the stored login everywhere else. Only getGroupDevices maps
 * its reply, first through a CallbackDispatcher and then to a device list. The last three methods
 * forward to others under their callers' names.
 */
package app.api;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.user.UserAuthStore;

import java.util.ArrayList;

import app.dispatch.CallbackDispatcher;
import app.json.JsonUtils;
import app.rx.functions.StepFunction;
import app.net.api.UbusClient;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;

public final class GroupApi {

    /**
     * The reply first passes through a CallbackDispatcher built with the context and kind 26. Its
     * output is then turned into a device list by StepFunction.DEVICE_LIST. The two nested
     * MaybeMap wrappers apply these steps in that order.
     */
    public static Maybe<ArrayList<Device>> getGroupDevices(Context ctx, String userId, int groupId) {
        ObjectNode params = JsonUtils.newObjectNode();
        params.put("group_id", groupId);
        params.put("user_id", userId);

        Maybe request = UbusClient.INSTANCE.call("db_agent4", "device_group_info_get", params);
        CallbackDispatcher dispatcher = new CallbackDispatcher(ctx, 26);
        MaybeMap dispatched = new MaybeMap<>(request, dispatcher);
        return new MaybeMap<>(dispatched, StepFunction.DEVICE_LIST);
    }

    /**
     * infoIndex goes inside the nested info object. For example, (5, 2) sends group_id 5 with info
     * {smart_cfg_index: 2}.
     */
    public static Maybe<JsonNode> getGroupControlInfo(int groupId, int infoIndex) {
        ObjectNode params = JsonUtils.newObjectNode();
        ObjectNode info = JsonUtils.newObjectNode();
        info.put("smart_cfg_index", infoIndex);
        params.put("group_id", groupId);
        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        params.set("info", info);
        return UbusClient.INSTANCE.call("group_conf", "control_info_get", params);
    }

    /**
     * The control values are copied in order into a JSON array under info.smart_cfg. For example,
     * control {1, 0, 1} with index 2 sends info {smart_cfg_index: 2, smart_cfg: [1, 0, 1]}.
     */
    public static Maybe<JsonNode> setGroupControl(int groupId, int[] control, int smartCfgIndex) {
        ArrayNode controlList = JsonUtils.newArrayNode();
        for (int i : control) {
            controlList.add(i);
        }

        ObjectNode params = JsonUtils.newObjectNode();
        ObjectNode info = JsonUtils.newObjectNode();
        info.put("smart_cfg_index", smartCfgIndex);
        info.set("smart_cfg", controlList);
        params.put("group_id", groupId);
        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        params.set("info", info);
        return UbusClient.INSTANCE.call("group_conf", "control_info_set", params);
    }

    /**
     * The serials are sent in the given order without the 12-digit filter used in DeviceApi.
     */
    public static Maybe<JsonNode> setGroupDevices(String[] snList, int groupId) {
        ObjectNode params = JsonUtils.newObjectNode();
        ArrayNode devices = JsonUtils.newArrayNode();
        for (String sn : snList) {
            devices.add(sn);
        }
        params.set("devices", devices);
        params.put("group_id", groupId);
        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        return UbusClient.INSTANCE.call("group_conf", "group_set_device", params);
    }

    /**
     * g_type 0 and g_subtype 1 are fixed. ListCollector variant 0 keeps exactly this pair when it
     * reads groups back.
     */
    public static Maybe<JsonNode> addGroup(int houseId, String name) {
        ObjectNode params = JsonUtils.newObjectNode();
        params.put("g_type", 0);
        params.put("g_subtype", 1);
        params.put("group_name", name);
        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        params.put("house_id", houseId);
        return UbusClient.INSTANCE.call("group_conf", "group_add", params);
    }


    /** Callers' names: createGroup (RoomSaveClickListener) = addGroup; updateSmartConfig (ToggleCheckListener) = setGroupControl. */
    public static Maybe<JsonNode> createGroup(int houseId, String name) {
        return addGroup(houseId, name);
    }

    public static Maybe<JsonNode> updateSmartConfig(int groupId, int[] control, int smartCfgIndex) {
        return setGroupControl(groupId, control, smartCfgIndex);
    }

    /** SmartConfigClickListener2's group branch, the twin of DeviceRequests.getSmartConfig(sn, mode) on its device branch. */
    public static Maybe<JsonNode> setSmartConfig(int groupId, int smartCfgIndex) {
        return getGroupControlInfo(groupId, smartCfgIndex);
    }
}
