/*
 * Turns a "service.function" api string into a map of call-tracking parameters for one call,
 * stamped with the app package and the current time.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class BiRequestParams {


    /**
     * api：格式：<service.serviceFunction>
     *
     * @return 统计参数集合，有 service，apiName，callTime，package，baseVersion
     */
    public static Map<String, String> getMapForBi(Context context, String api) {
        Map<String, String> params = new HashMap<>();
        // A null context or an empty api gives the empty map, so the result is never null.
        if (context == null) {
            return params;
        } else if (TextUtils.isEmpty(api)) {
            return params;
        }

        // Splits on literal dots: "light.turnOn.v2" gives service "light" and apiName "turnOn" and
        // ignores the rest, while "light" alone leaves one part and an empty map.
        String[] str = api.split("\\.");
        if (str.length < 2) {
            return params;
        }
        String service = str[0];
        String apiName = str[1];
        params.put("service", service);
        params.put("apiName", apiName);
        params.put("package", context.getPackageName());
        params.put("baseVersion", "6.5.0.300");
        params.put("callTime", String.valueOf(System.currentTimeMillis()));
        return params;
    }
}
