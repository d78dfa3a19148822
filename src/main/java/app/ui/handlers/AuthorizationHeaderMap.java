/*
 * Raw HashMap subclass built in one of three shapes: a one-entry header map with the stored token
 * under "Authorization", an id -1 row labelled from a string resource, or a recovery row keyed
 * "sw4_recover".
 */
package app.ui.handlers;

import android.text.TextUtils;

import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAdd;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAddCamera;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;

import java.util.HashMap;

public final class AuthorizationHeaderMap extends HashMap {

    public AuthorizationHeaderMap(ActivityAppDeviceAddCamera activityAppDeviceAddCamera) {
        put("id", -1);
        put("name", activityAppDeviceAddCamera.getString(R.string.text_kp5c1_custom));
    }

    /** The device-add room picker's last row: id -1 (new room), with the same label as the camera's. */
    public AuthorizationHeaderMap(ActivityAppDeviceAdd activityAppDeviceAdd) {
        put("id", -1);
        put("name", activityAppDeviceAdd.getString(R.string.text_kp5c1_custom));
    }

    /**
     * A null or empty name becomes "4". The int goes into "value" as a boxed Integer.
     */
    public AuthorizationHeaderMap(String str, int value) {
        String str2 = "4";
        if (TextUtils.isEmpty(str)) {
            str = str2;
        }
        String str3 = "key";
        put(str3, "sw4_recover");
        String str4 = "name";
        put(str4, str);
        String str5 = "value";
        put(str5, value);
    }

    /**
     * The token is read once, at construction. A map built before the stored token changes keeps
     * the earlier value, and whatever getToken returns is stored as is.
     */
    public AuthorizationHeaderMap() {
        String tokenData = UserAuthStore.Holder.INSTANCE.getToken();
        String authorizationKey = "Authorization";

        put(authorizationKey, tokenData);
    }
}
