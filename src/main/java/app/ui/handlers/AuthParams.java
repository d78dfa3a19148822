/*
 * Each constructor fills one raw HashMap with a fixed set of string keys. The sets are an
 * authorization-code grant body, a recovery row keyed "sw2_recover", an empty name/value pair, an
 * access-token/openId pair, or an id/name row labelled from a string resource.
 */
package app.ui.handlers;

import android.text.TextUtils;

import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAdd;
import com.fenmedex.oure.R;

import java.util.HashMap;

public final class AuthParams extends HashMap {

    /**
     * The first argument goes under "appid" and the third under "code", whatever the parameter
     * names say. "grant_type" is always "authorization_code".
     */
    public AuthParams(String authorizationCode, String clientSecret, String clientId) {
        final String appidKey = "appid";
        put(appidKey, authorizationCode);

        final String secretKey = "secret";
        put(secretKey, clientSecret);

        final String codeKey = "code";
        put(codeKey, clientId);

        final String grantTypeKey = "grant_type";
        final String grantTypeValue = "authorization_code";
        put(grantTypeKey, grantTypeValue);
    }

    /**
     * A null or empty name falls back to "2". The int is boxed into "value", so readers get an
     * Integer there, not a String.
     */
    public AuthParams(String keyName, int defaultValue) {
        if (TextUtils.isEmpty(keyName)) {
            keyName = "2";
        }
        final String keyPrefix = "key";
        put(keyPrefix, "sw2_recover");
        final String keyNameTag = "name";
        put(keyNameTag, keyName);
        final String keyValueTag = "value";
        put(keyValueTag, defaultValue);
    }

    public AuthParams() {
        final String keyNameIdentifier = "name";
        put(keyNameIdentifier, "");
        final String keyDefaultValue = "value";
        put(keyDefaultValue, "");
    }

    public AuthParams(String accessToken, String openId) {
        final String accessTokenKey = "access_token";
        put(accessTokenKey, accessToken);
        final String openIdKey = "openId";
        put(openIdKey, openId);
    }

    /**
     * The label is read through the activity, so a live context is needed. The id is stored as a
     * boxed Integer -1.
     */
    public AuthParams(ActivityAppDeviceAdd activityAppDeviceAdd) {
        final String id = "id";
        final String name = "name";
        put(id, -1);
        put(name, activityAppDeviceAdd.getString(R.string.text_kp5c1_custom));
    }
}
