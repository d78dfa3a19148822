/*
 * Turns the version endpoint's JSON text into the update library's Update model, mapping each
 * field from a fixed key.
 */
package app.update;

import org.json.JSONObject;

public final class UpdateInfoParser extends org.lzh.framework.updatepluginlib.base.UpdateParser {
    public final org.lzh.framework.updatepluginlib.model.Update parse(String str) throws Exception {
        // Malformed JSON makes this constructor throw JSONException, which parse passes on to its
        // caller.
        JSONObject json = new JSONObject(str);
        org.lzh.framework.updatepluginlib.model.Update info = new org.lzh.framework.updatepluginlib.model.Update();
        // The opt getters give "" for missing strings, 0 for missing ints and false for missing
        // booleans, so a response without isForce counts as not forced.
        info.setUpdateUrl(json.optString("url"));
        info.setVersionCode(json.optInt("versionCode"));
        info.setVersionName(json.optString("versionName"));
        info.setUpdateContent(json.optString("updateContent"));
        info.setForced(json.optBoolean("isForce"));
        info.setIgnore(json.optBoolean("isIgnorable"));
        info.setMd5(json.optString("md5"));
        return info;
    }
}
