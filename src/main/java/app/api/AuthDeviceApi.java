/*
 * Builds the request that asks device_auth_mgr for the user's shared device list and sends it
 * through UbusClient. It also declares two plain holders for such results.
 */
package app.api;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.user.UserAuthStore;

import java.util.ArrayList;

import app.common.AppUtils;
import app.json.JsonUtils;
import app.net.api.UbusClient;
import io.reactivex.rxjava3.core.Maybe;

public final class AuthDeviceApi {

    /**
     * The user id comes from the stored login and the language from AppUtils. The sn key is sent
     * only when deviceSn is neither null nor empty.
     */
    public static Maybe<JsonNode> getAuthDevices(String deviceSn) {
        ObjectNode params = JsonUtils.newObjectNode();

        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());

        params.put("lang", AppUtils.getLanguageId());

        if (!TextUtils.isEmpty(deviceSn)) {
            params.put("sn", deviceSn);
        }
        params.put("flavor", "OURE");
        return UbusClient.INSTANCE.call("device_auth_mgr", "get_user_auth_devices", params);
    }


    /**
     * A mutable holder with an untyped item list and a text. Both start empty rather than null.
     */
    public static final class AuthResult {
        public ArrayList items = new ArrayList<>();

        public String text = "";
    }

    /**
     * One user that devices are shared with (get_user_auth_devices): the name shown for the
     * account and the shared devices.
     */
    public static final class AuthUser {
        public String name = "";

        public final ArrayList<SharedDeviceInfo> devices = new ArrayList<>();
    }
}
