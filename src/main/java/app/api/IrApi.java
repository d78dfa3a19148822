package app.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.user.UserAuthStore;

import app.callback.ResultHandler;
import app.json.JsonUtils;
import app.net.api.UbusClient;
import app.util.ContentUtils;
import io.reactivex.rxjava3.core.Maybe;

/**
 * Infrared remote requests to ir_mgr. Calls that change a device send its password as p_w.
 */
public final class IrApi {

    /**
     * keyJson is stored as a JSON string value, not as a nested object.
     */
    public static Maybe<JsonNode> sendIrKey(String sn, String password, int ir_type, String keyJson) {
        ObjectNode params = ContentUtils.buildJsonNode("sn", sn, "p_w", password);
        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        params.put("ir_type", ir_type);
        params.put("key", keyJson);
        return UbusClient.INSTANCE.call("ir_mgr", "ir_extend_func_key_send", params);
    }

    /**
     * ubus call ir_mgr ir_code_data_set
     *
     * @param sn       设备sn码
     * @param password 设备密码
     * @param irType   遥控器类型
     * @param pp       品牌
     * @param xh       型号
     * @param key      按键
     * @return 成功
     */
    public static Maybe<JsonNode> setIrCodeData(String sn, String password, int irType, String pp, String xh, String key) {
        // Uses the same ir_code_data_set method as setIrCodeDataWithMode; this one sends a key,
        // while the other sends a mode.
        ObjectNode params = JsonUtils.newObjectNode();
        params.put("sn", sn);
        params.put("ir_type", irType);
        params.put("p_w", password);
        params.put("xh", xh);
        params.put("pp", pp);
        params.put("key", key);
        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        return UbusClient.INSTANCE.call("ir_mgr", "ir_code_data_set", params);
    }

    /**
     * ubus call ir_mgr get_AC_ir_limit_function '{"pp": "XXXX", "xh": "CP2000000000096"}'
     *
     * @param pp 品牌
     * @param xh 型号
     * @return 成功
     */
    public static Maybe<JsonNode> getAcLimitFunctions(String pp, String xh) {
        // Needs no device serial: only brand, model and user id are sent.
        ObjectNode params = ContentUtils.buildJsonNode("pp", pp, "xh", xh);
        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        return UbusClient.INSTANCE.call("ir_mgr", "get_AC_ir_limit_function", params);
    }

    /**
     * The AC timer screen's read of what a brand/model supports (its reply's "mode" holds the
     * modes with their fan, speed and swing options): getAcLimitFunctions.
     */
    public static Maybe<JsonNode> getModelInfo(String pp, String xh) {
        return getAcLimitFunctions(pp, xh);
    }

    /**
     * ubus call ir_mgr ir_extend_func_info_get '{"sn": "XXXX", "ir_type": 1}
     * 此接口用于获取配置的extend功能信息。
     *
     * @param sn      设备sn码
     * @param ir_type 遥控器类型
     * @return 成功
     */
    public static Maybe<JsonNode> getIrExtendFuncInfo(String sn, int ir_type) {
        ObjectNode params = JsonUtils.newObjectNode();
        params.put("sn", sn);
        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        params.put("ir_type", ir_type);
        return UbusClient.INSTANCE.call("ir_mgr", "ir_extend_func_info_get", params);
    }

    /**
     * ubus call ir_mgr ir_device_functype_get '{"sn": "XXXX"}'
     *
     * @param sn 设备sn码
     * @return 返回功能类型
     */
    public static Maybe<JsonNode> getIrDeviceFuncType(String sn) {
        ObjectNode params = JsonUtils.newObjectNode();
        params.put("sn", sn);
        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        return UbusClient.INSTANCE.call("ir_mgr", "ir_device_functype_get", params);
    }

    public static Maybe<JsonNode> getTvStbInfo(String sn) {
        ObjectNode params = JsonUtils.newObjectNode();
        params.put("sn", sn);
        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        return UbusClient.INSTANCE.call("ir_mgr", "get_device_tv_stb_info", params);
    }


    /**
     * ubus call ir_mgr ir_code_data_set
     *
     * @param sn       设备sn码
     * @param password 设备密码
     * @param ir_type  遥控器类型
     * @param pp       品牌
     * @param xh       型号
     * @param mode     模式
     * @return 成功
     */
    public static Maybe<JsonNode> setIrCodeDataWithMode(String sn, String password, int ir_type, String pp, String xh, int mode) {
        // Sends mode where setIrCodeData sends key; all other fields match.
        ObjectNode params = JsonUtils.newObjectNode();
        params.put("ir_type", ir_type);
        params.put("sn", sn);
        params.put("p_w", password);
        params.put("mode", mode);
        params.put("pp", pp);
        params.put("xh", xh);
        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        return UbusClient.INSTANCE.call("ir_mgr", "ir_code_data_set", params);
    }

    public static Maybe<JsonNode> setIrExtendFuncStudy(String sn, String password, int ir_type, String key, int study) {
        ObjectNode params = ContentUtils.buildJsonNode("sn", sn, "p_w", password);
        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        params.put("ir_type", ir_type);
        params.put("key", key);
        // study is sent as a plain int, and no range is put on it here.
        params.put("ir_extend_func_study", study);
        return UbusClient.INSTANCE.call("ir_mgr", "ir_extend_func_study_set", params);
    }

    /**
     * ubus call ir_mgr set_STB_ir_lib '{"sn": "XXXX", "xh": "STB000000013778-1-7055", "pp": "P000000003162"}
     *
     * @param sn 设备SN
     * @param xh 型号
     * @param pp 品牌
     * @return 返回结果
     */
    public static Maybe<JsonNode> setStbIrLib(String sn, String xh, String pp) {
        ObjectNode params = ContentUtils.buildJsonNode("sn", sn, "xh", xh);
        params.put("pp", pp);
        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        // The result passes through ResultHandler with sn and variant 1.
        return UbusClient.INSTANCE.call("ir_mgr", "set_STB_ir_lib", params).doOnError(new ResultHandler(sn, 1));
    }

    /**
     * ubus call ir_mgr set_TV_ir_lib '{"sn": "TVB000000022645-1-6035", "xh": "TV000000023154-1-7041", "pp": "P000000003169", "user_id": "aaa"}
     *
     * @param sn 设备SN码
     * @param xh 型号
     * @param pp 品牌
     * @return 返回结果
     */
    public static Maybe<JsonNode> setTvIrLib(String sn, String xh, String pp) {
        ObjectNode params = ContentUtils.buildJsonNode("sn", sn, "xh", xh);
        params.put("pp", pp);
        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        // Only password errors are acted on here, where PasswordErrorHandler posts a NameEvent for
        // sn. Unlike setStbIrLib, no ResultHandler is attached.
        return UbusClient.INSTANCE.call("ir_mgr", "set_TV_ir_lib", params).doOnError(new PasswordErrorHandler(sn, 0));
    }

}
