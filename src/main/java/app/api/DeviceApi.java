/*
 * Wraps the device-related ubus calls. Each static method fills an ObjectNode with its arguments,
 * usually adding the stored user id and often the language id, then returns the Maybe from
 * UbusClient.INSTANCE.call for a service and method pair. Some replies are mapped on the way, to a
 * House, a UserInfo or an upgrade result. Methods that take serial lists keep only 12-digit
 * numeric serials and return an empty Maybe when none are left. Several one-line methods forward
 * to others under the names their callers use.
 */
package app.api;

import android.content.Context;
import android.content.res.Resources;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import rx.functions.ResponseMappers;
import app.callback.ResultHandler;
import app.common.AppUtils;
import app.json.JsonUtils;
import app.rx.functions.StepFunction;
import app.net.api.UbusClient;
import app.util.ContentUtils;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeEmpty;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DeviceApi {

    public static final Logger log = LoggerFactory.getLogger(DeviceApi.class);
    // The names other classes read for the same logger.
    public static final Logger LOGGER = log;
    public static final Logger logger = log;

    /**
     * The user_get_info reply as produced by StepFunction.USER_INFO in getUserDetail. Its fields
     * may be null, so readers go through the getters, which substitute defaults.
     */
    public static final class UserInfo {

        public ArrayList<House> houses;

        public ArrayList<Device> devices;

        public House currentHouse;


        /**
         * A null current house yields a new House with id 0 and a fixed default name, built again
         * on each call, so changes to it are not kept. getInfo also goes through here.
         */
        public final House getCurrentHouse() {
            House current = this.currentHouse;
            return current == null ? new House(0, "我的家庭") : current;
        }

        /**
         * The empty list returned for a null field is not kept, so adding to it does not change
         * houses.
         */
        // Names other classes use: the house list, and the current house (its devices).
        public final ArrayList<House> getHouses() {
            return getHouseList();
        }

        public final House getInfo() {
            return getCurrentHouse();
        }

        public final ArrayList<House> getHouseList() {
            ArrayList<House> list = houses;
            return list == null ? new ArrayList<>() : list;
        }
    }

    /**
     * Cameras are addressed by uuid rather than sn and go to pet_mgr, the same split that
     * renameDevice makes.
     */
    public static Maybe<JsonNode> changeCameraPassword(String uid, String oldPassword, String newPassword) {
        ObjectNode params = ContentUtils.buildJsonNode("uuid", uid, "old_pwd", oldPassword);
        params.put("new_pwd", newPassword);
        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        return UbusClient.INSTANCE.call("pet_mgr", "user_change_camera_pwd", params);
    }

    /**
     * Unlike most methods here, the caller passes the user id. passwd_o carries the old password
     * and passwd_n the new one.
     */
    public static Maybe<JsonNode> changeDevicePassword(String userId, String sn, String old_password, String new_password) {
        ObjectNode params = ContentUtils.buildJsonNode("user_id", userId, "sn", sn);
        params.put("passwd_n", new_password);
        params.put("passwd_o", old_password);
        return UbusClient.INSTANCE.call("db_agent2", "device_pwd_change", params);
    }

    /**
     * A serial is kept only if it is all digits and exactly 12 long. For example, 123456789012 is
     * kept, while 12345 and ABC123456789 are dropped. The kept list goes out as a JSON array under
     * devices, and the reply is mapped through StepFunction.UPGRADE_RESULT.
     */
    public static Maybe<JsonNode> checkUpgrades(String[] snArray, String userId) {
        final List<String> sns = new ArrayList<>();
        final String pattern = "\\d+";
        for (String sn : snArray) {
            if (Pattern.matches(pattern, sn) && sn.length() == 12)
                sns.add(sn);
        }
        // When nothing is left after filtering, no call is made and MaybeEmpty.INSTANCE is returned instead.
        if (sns.size() == 0) return (Maybe<JsonNode>) (Maybe) MaybeEmpty.INSTANCE;

        ObjectNode params = JsonUtils.newObjectNode();
        params.set("devices", JsonUtils.valueToTree(sns));
        params.put("user_id", userId);
        params.put("format", true);
        params.put("lang", AppUtils.getLanguageId());
        Maybe request = UbusClient.INSTANCE.call("dev_upgrade", "upgrade_check", params);
        return new MaybeMap<>(request, StepFunction.UPGRADE_RESULT);
    }

    /**
     * Sends the same user_get_info request as getUserDetail, but maps the reply to a single House
     * through ResponseMappers.HOUSE.
     */
    public static Maybe<House> getHouses() {
        ObjectNode params = JsonUtils.newObjectNode();
        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        params.put("flavor", "OURE");

        return UbusClient.INSTANCE.call("db_agent2", "user_get_info", params).map(ResponseMappers.HOUSE);
    }

    /**
     * @return 用户信息
     */
    public static Maybe<UserInfo> getUserDetail() {
        ObjectNode params = JsonUtils.newObjectNode();
        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        params.put("flavor", "OURE");
        // The reply becomes a UserInfo through StepFunction.USER_INFO. getDeviceList returns this
        // same Maybe.
        return UbusClient.INSTANCE.call("db_agent2", "user_get_info", params).map(StepFunction.USER_INFO);
    }

    /**
     * The user's devices come with the user_get_info reply: this is getUserDetail, whose holder
     * rx.functions.ResponseMappers.RESPONSE_DATA reduces to the device list.
     */
    public static Maybe<UserInfo> getDeviceList() {
        return getUserDetail();
    }

    /**
     * Unlike checkUpgrades and getUserDevices, these serials are not filtered and are sent as
     * given through JsonUtils.toArrayNode.
     */
    public static Maybe<JsonNode> getDeviceDetails(String[] sns) {
        ObjectNode params = JsonUtils.newObjectNode();
        params.put("flavor", "OURE");
        params.set("devices", JsonUtils.toArrayNode(sns));
        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());

        return UbusClient.INSTANCE.call("device_stats", "dev_detail_info", params);
    }

    /** The scene device picker's name for getUserDevices (app.callback.ValueMapper kind 17). */
    public static Maybe<JsonNode> mapDevices(ArrayList<String> snArray) {
        return getUserDevices(snArray);
    }

    /**
     * Applies the same 12-digit filter as checkUpgrades, but the list goes under dev_sn to
     * user_mgr and the reply is returned unmapped. With no valid serial, no request is made.
     */
    public static Maybe<JsonNode> getUserDevices(List<String> snArray) {
        ArrayList<String> sns = new ArrayList<>();
        String pattern = "\\d+";
        for (String sn : snArray) {
            if (Pattern.matches(pattern, sn) && sn.length() == 12)
                sns.add(sn);
        }
        if (sns.size() == 0) return (Maybe<JsonNode>) (Maybe) MaybeEmpty.INSTANCE;
        ObjectNode params = JsonUtils.newObjectNode();
        params.set("dev_sn", JsonUtils.valueToTree(sns));
        params.put("format", true);
        params.put("lang", AppUtils.getLanguageId());
        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        return UbusClient.INSTANCE.call("user_mgr", "user_dev_info", params);
    }

    /**
     * The service name selects the ubus service whose get method is called. The body holds only an
     * empty timer_set array.
     */
    public static Maybe<JsonNode> getTimers(String service) {
        ObjectNode params = JsonUtils.newObjectNode();
        params.set("timer_set", JsonUtils.newArrayNode());
        return UbusClient.INSTANCE.call(service, "get", params);
    }

    /**
     * ubus call device_E_price xy_E_price_get '{"sn": "XXXX","user_id": "aaa"}'
     *
     * @param sn 设备SN
     * @return 返回结果
     */
    public static Maybe<JsonNode> getElectricityPrice(String sn) {
        ObjectNode params = JsonUtils.newObjectNode();
        params.put("sn", sn);
        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        return UbusClient.INSTANCE.call("device_E_price", "xy_E_price_get", params);
    }

    public static Maybe<JsonNode> getKp11c4Messages(String sn) {
        ObjectNode params = JsonUtils.newObjectNode();
        params.put("lang", AppUtils.getLanguageId());
        params.put("sn", sn);
        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        return UbusClient.INSTANCE.call("message_mgr", "kp11c4_get_msg", params);
    }

    /**
     * Passing -1 for either argument leaves that filter out. For example, (3, -1) sends dev_type 3
     * and no dev_subtype.
     */
    public static Maybe<JsonNode> getSensorDevices(int deviceType, int deviceSubtype) {
        ObjectNode params = JsonUtils.newObjectNode();
        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        if (deviceType != -1) {
            params.put("dev_type", deviceType);
        }
        if (deviceSubtype != -1) {
            params.put("dev_subtype", deviceSubtype);
        }
        return UbusClient.INSTANCE.call("db_agent2", "user_get_sensor_device", params);
    }


    /**
     * Writes the password into the caller's node as p_w before sending, so the passed node is
     * changed. Errors are shown to a ResultHandler built with the service name and kind 0, and
     * doOnError still passes them on to the subscriber.
     */
    public static Maybe<JsonNode> setDeviceParams(String serviceName, String pw, ObjectNode objectNode) {
        objectNode.put("p_w", pw);
        return UbusClient.INSTANCE.call(serviceName, "set", objectNode).doOnError(new ResultHandler(serviceName, 0));
    }

    /**
     * ubus call device_E_price xy_E_price_set '{"sn": "XXXX", "p_w": "a", "conf": {}}
     *
     * @param sn       设备序列号
     * @param password 设备密码
     * @param conf     配置参数
     * @return 返回
     */
    public static Maybe<JsonNode> setElectricityPrice(String sn, String password, JsonNode conf) {
        ObjectNode params = ContentUtils.buildJsonNode("sn", sn, "p_w", password);
        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        params.set("conf", conf);
        return UbusClient.INSTANCE.call("device_E_price", "xy_E_price_set", params);
    }

    /**
     * A sorted cache of the supported type codes. isSupportedDevice fills it on first use, and
     * nothing here resets it.
     */
    public static int[] supportedDevices;

    // An empty list of supported types means every type is supported.
    public static boolean isSupported(final Context context, final int type) {
        return isSupportedDevice(context, type);
    }

    /**
     * The array is read from resources once and sorted, because binarySearch needs sorted input. A
     * non-negative result means the type is listed. For example, with {3, 7, 12}, type 7 gives
     * true and type 5 gives false.
     */
    public static boolean isSupportedDevice(final Context context, final int type) {
        if (supportedDevices == null) {
            final Resources resources = context.getResources();
            supportedDevices = resources.getIntArray(R.array.supported_devices);
            Arrays.sort(supportedDevices);
        }
        return supportedDevices.length <= 0 || Arrays.binarySearch(supportedDevices, type) >= 0;
    }

    /**
     * The serial decides the route. A 12-digit number is renamed through db_agent2 under sn, and
     * anything else is treated as a camera uuid and renamed through pet_mgr.
     */
    public static Maybe<JsonNode> renameDevice(String userId, String sn, String alias) {
        if (Pattern.matches("\\d+", sn) && sn.length() == 12) {
            ObjectNode params = ContentUtils.buildJsonNode("user_id", userId, "sn", sn);
            params.put("nickname", alias);
            return UbusClient.INSTANCE.call("db_agent2", "device_nickname_change", params);
        }
        ObjectNode params = ContentUtils.buildJsonNode("user_id", userId, "uuid", sn);
        params.put("nickname", alias);
        return UbusClient.INSTANCE.call("pet_mgr", "user_change_camera_nickname", params);
    }

    /**
     * sendCommand passes a device serial here, so that serial names the ubus service. The caller's
     * node is sent unchanged to its get method.
     */
    public static Maybe<JsonNode> getDeviceData(String serviceName, ObjectNode objectNode) {
        return UbusClient.INSTANCE.call(serviceName, "get", objectNode);
    }

    public static Maybe<JsonNode> getServiceData(String serviceName) {
        return UbusClient.INSTANCE.call(serviceName, "get", JsonUtils.newObjectNode());
    }

    /**
     * The door sub-device screen's one-off read ({subdev_index, get_gjcs: 1}): the device's "get"
     * with the caller's node, as getDeviceData.
     */
    public static Maybe<JsonNode> sendCommand(String sn, ObjectNode objectNode) {
        return getDeviceData(sn, objectNode);
    }

    /** SubDeviceFragment's name for queryDevice. */
    public static Maybe<JsonNode> query(String sn) {
        return queryDevice(sn);
    }

    /**
     * The fan-constant screen's read of the device state (its reply carries "fan_const", which the
     * screen saves through setDeviceParams): the device's "get" with empty params, as getServiceData.
     */
    public static Maybe<JsonNode> queryDevice(String sn) {
        return getServiceData(sn);
    }

}
