package app.update;

import org.json.JSONObject;

public final class UpdateInfoParser {
    /**
     * Invalid JSON throws. Missing keys do not throw; they fall back to org.json defaults: empty
     * string, 0 or false.
     */
    public final xe.a_2 parse(String str) throws Exception {
        JSONObject json = new JSONObject(str);
        xe.a_2 info = new xe.a_2();
        info.d = json.optString("url");
        info.e = json.optInt("versionCode");
        info.f = json.optString("versionName");
        info.c = json.optString("updateContent");
        info.a_5 = json.optBoolean("isForce");
        info.b = json.optBoolean("isIgnorable");
        info.g = json.optString("md5");
        return info;
    }
}
