/*
 * Sends the house_mgr requests for houses and rooms. These cover the default room names in the
 * current language, the rooms of a house, moving a device to another house or room, and a house's
 * banner list. Every request carries the stored user id. Only the room list reply is mapped, to
 * Group objects through StepFunction.GROUP_LIST.
 */
package app.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.user.UserAuthStore;

import java.util.ArrayList;

import app.common.AppUtils;
import app.json.JsonUtils;
import app.rx.functions.StepFunction;
import app.net.api.UbusClient;
import io.reactivex.rxjava3.core.Maybe;

public final class HouseApi {

    /**
     * 获取默认的房间名列表
     *
     * @return 成功
     */
    public static Maybe<JsonNode> getDefaultRoomName() {
        ObjectNode jsonNode = JsonUtils.newObjectNode();
        jsonNode.put("lang", AppUtils.getLanguageId());
        jsonNode.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        return UbusClient.INSTANCE
                .call("house_mgr", "house_dft_room_name_get", jsonNode);
    }


    /**
     * 根据家庭和用户查询房间列表
     *
     * @param houseId 家庭ID
     * @return 成功
     */
    public static Maybe<ArrayList<Group>> getHouseRooms(int houseId) {
        ObjectNode params = JsonUtils.newObjectNode();
        params.put("house_id", houseId);
        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        // Subscribers receive the ArrayList of Group built by GROUP_LIST, not the raw reply.
        return UbusClient.INSTANCE.call("house_mgr", "house_room_info_get", params)
                .map(StepFunction.GROUP_LIST);
    }

    /**
     * 更改设备所在的家庭和房间
     *
     * @param sn            设备sn
     * @param newHouseId    当前家庭
     * @param newRoomGroupd 房间号，-1 时不传
     * @return 成功
     */
    public static Maybe<JsonNode> changeDeviceHouse(String sn, int newHouseId, int newRoomGroupd) {
        //     sn
        //     string
        //     必须。用户下的设备之一的sn
        //     new_house_id
        // 更改后的家庭ID。int
        // 更改后的房间ID。int	必须
        //     user_id  当前user的id   	string	必须
        ObjectNode params = JsonUtils.newObjectNode();
        params.put("new_house_id", newHouseId);
        // For example, (sn, 4, -1) sends new_house_id 4 with no room key, so only the house
        // changes. (sn, 4, 9) also sends new_room_group_id 9.
        if (newRoomGroupd != -1) {
            params.put("new_room_group_id", newRoomGroupd);
        }
        params.put("sn", sn);
        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        return UbusClient.INSTANCE.call("house_mgr", "device_house_location_change", params);
    }

    /**
     * ubus call house_mgr house_banner_info_get
     *
     * @param houseId 家庭ID
     * @return 用户下设备的海报列表
     */
    public static Maybe<JsonNode> getHouseBanner(int houseId) {
        ObjectNode params = JsonUtils.newObjectNode();
        params.put("house_id", houseId);
        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        return UbusClient.INSTANCE.call("house_mgr", "house_banner_info_get", params);
    }


}
