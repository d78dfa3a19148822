package com.tencent.open.utils;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the QQ open SDK's Util: parses a QQ response, an empty one as {}. */
public final class Util {

    private Util() {
    }

    public static JSONObject parseJson(String response) throws JSONException {
        if (response == null || response.isEmpty() || "false".equals(response)) {
            return new JSONObject();
        }
        if ("true".equals(response)) {
            response = "{value : true}";
        }
        return new JSONObject(response);
    }
}
