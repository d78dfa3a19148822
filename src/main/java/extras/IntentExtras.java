package extras;

import android.content.Intent;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.IntNode;

import android.util.Log;

/**
 * Small helpers that move values between a device's JSON status, JSON arrays and intent extras.
 */
public final class IntentExtras {
    private IntentExtras() {
    }

    /**
     * Puts the boolean at path in root, or defaultValue when it is absent, into the intent under key.
     */
    public static void putBooleanFromPath(JsonNode root, String path, boolean defaultValue, Intent intent, String key) {
        intent.putExtra(key, root.path(path).asBoolean(defaultValue));
    }

    /**
     * The int at index of the array, or defaultValue when the array is shorter.
     */
    public static int getIntAt(JsonNode array, int index, int defaultValue) {
        return array.path(index).asInt(defaultValue);
    }

    /**
     * Replaces the element at index of the array with value.
     */
    public static void setAt(int value, ArrayNode array, int index) {
        array.set(index, IntNode.valueOf(value));
    }

    /**
     * Logs the response under tag, then reads the boolean at path, or defaultValue when it is absent.
     */
    public static boolean getBoolean(String tag, JsonNode response, String path, boolean defaultValue) {
        Log.d("IntentExtras", tag + response);
        return response.path(path).asBoolean(defaultValue);
    }

    // The same helpers under the other names that callers use.

    /** The int at path (defaultValue when missing) as the intent extra key (K01C0500's main_data). */
    public static void putIntExtra(JsonNode root, String path, int defaultValue, Intent intent, String key) {
        intent.putExtra(key, root.path(path).asInt(defaultValue));
    }

    public static void putBooleanExtra(JsonNode root, String path, boolean defaultValue, Intent intent, String key) {
        putBooleanFromPath(root, path, defaultValue, intent, key);
    }

    public static void putBooleanFromJson(JsonNode root, String path, boolean defaultValue, Intent intent, String key) {
        putBooleanFromPath(root, path, defaultValue, intent, key);
    }

    public static void putJsonBoolean(JsonNode root, String path, boolean defaultValue, Intent intent, String key) {
        putBooleanFromPath(root, path, defaultValue, intent, key);
    }

    public static int getIntValue(JsonNode array, int index, int defaultValue) {
        return getIntAt(array, index, defaultValue);
    }

    public static int intAt(JsonNode array, int index, int defaultValue) {
        return getIntAt(array, index, defaultValue);
    }

    public static int getInt(JsonNode array, int index, int defaultValue) {
        return getIntAt(array, index, defaultValue);
    }

    public static int readInt(JsonNode array, int index, int defaultValue) {
        return getIntAt(array, index, defaultValue);
    }

    public static int getArrayValue(JsonNode array, int index, int defaultValue) {
        return getIntAt(array, index, defaultValue);
    }

    public static void setInt(int value, ArrayNode array, int index) {
        setAt(value, array, index);
    }

    public static void setArrayValue(int value, ArrayNode array, int index) {
        setAt(value, array, index);
    }

    public static void updateSlot(int value, ArrayNode array, int index) {
        setAt(value, array, index);
    }

    public static boolean logAndReadBoolean(String tag, JsonNode response, String path, boolean defaultValue) {
        return getBoolean(tag, response, path, defaultValue);
    }

    public static boolean logAndGetBoolean(String tag, JsonNode response, String path, boolean defaultValue) {
        return getBoolean(tag, response, path, defaultValue);
    }

    public static boolean readBoolean(String tag, JsonNode response, String path, boolean defaultValue) {
        return getBoolean(tag, response, path, defaultValue);
    }
}
