package app.util;

import android.graphics.Bitmap;
import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.user.UserAuthStore;

import java.util.Locale;

import app.api.DeviceApi;
import app.json.JsonUtils;
import app.net.api.UbusClient;
import io.reactivex.rxjava3.core.Maybe;

/**
 * The project's static helper that its callers name DebugLog (it is not a logger): an error log
 * line, the avatar downscale, the index letters and sort keys of names in the brand, channel and
 * code lists, and the scene (intel_mgr) and sub-device requests.
 *
 * Names are indexed by their first Latin letter; a name that starts with anything else (digits,
 * Chinese characters) goes under "#" and sorts by its own text.
 */
public final class DebugLog {

    /** The longest side of an avatar after downscaling, in pixels. */
    public static final int AVATAR_SIZE = 480;

    private DebugLog() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    /** Scales the bitmap down, keeping its aspect, so that neither side exceeds AVATAR_SIZE. */
    public static Bitmap resizeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longest = Math.max(width, height);
        if (longest <= AVATAR_SIZE) {
            return bitmap;
        }
        float scale = (float) AVATAR_SIZE / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }

    /** "A" to "Z" for a name starting with a Latin letter, otherwise "#". */
    public static String firstLetter(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(name.trim().isEmpty() ? name.charAt(0) : name.trim().charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    public static String getLetter(String name) {
        return firstLetter(name);
    }

    public static String normalize(String name) {
        return firstLetter(name);
    }

    /** The key names are sorted by: the index letter, then the name itself. */
    public static String toSortKey(String name) {
        String text = name == null ? "" : name.trim();
        return firstLetter(text) + text.toUpperCase(Locale.ROOT);
    }

    public static String getChannelCode(String name) {
        return toSortKey(name);
    }

    /** Every scene of the user ("all_onetouch"). */
    public static Maybe<JsonNode> getOneTouchList() {
        return UbusClient.INSTANCE.call("intel_mgr", "user_get_onetouch",
                JsonUtils.newObjectNode().put("user_id", UserAuthStore.Holder.INSTANCE.getUserId()));
    }

    public static Maybe<JsonNode> createRequest() {
        return getOneTouchList();
    }

    /** Saves a scene whose body holds its onetouch_id. */
    public static Maybe<JsonNode> updateOneTouch(ObjectNode body) {
        return UbusClient.INSTANCE.call("intel_mgr", "user_set_onetouch", body);
    }

    public static Maybe<JsonNode> post(ObjectNode body) {
        return updateOneTouch(body);
    }

    /** Saves an automation whose body holds its intel_auto_id. */
    public static Maybe<JsonNode> createRequest(ObjectNode body) {
        return UbusClient.INSTANCE.call("intel_mgr", "user_set_intel_auto", body);
    }

    /** The gateway's service data; its sub-devices are under att.subdev_info. */
    public static Maybe<JsonNode> getSubDevices(String sn) {
        return DeviceApi.getServiceData(sn);
    }
}
