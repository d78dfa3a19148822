/*
 * Static helpers for small, single-purpose steps used elsewhere in the app. They build and read
 * Jackson JSON nodes, assemble strings, set an ObservableValue and close a dialog, toast an error,
 * style a chart data set, and map one-based integer codes to and from names. The class has no
 * fields, so nothing is shared between calls. parseIntSafe is built on getHttpMethodCode and turns
 * its failures into 0. The block at the end only delegates to the helpers above, so changing a
 * helper also changes every name that forwards to it.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.utils.JSONRpc.exception.InvalidParameterException;
import com.fenmedex.oure.R;

import com.github.mikephil.charting.data.LineDataSet;

import androidx.core.content.ContextCompat;

import app.json.JsonUtils;

import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.ToastUtil;

import java.util.Optional;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

import state.ObservableValue;

public final class ContentUtils {

    // index is one-based: 1 = MITER, 2 = ROUND, 3 = BEVEL
    public static final Paint.Join toPaintJoin(int index) {
        // Index 0 has no constant and throws NullPointerException via throw null. Indexes above 3,
        // or below 0, fall to default and return null. For example, 2 becomes case 1 and gives
        // ROUND.
        if (index == 0) {
            throw null;
        }
        switch (index - 1) {
            case 0:
                return Paint.Join.MITER;
            case 1:
                return Paint.Join.ROUND;
            case 2:
                return Paint.Join.BEVEL;
            default:
                return null;
        }
    }

    /**
     * Sets target first, then reads path from root. An absent field makes path return a missing
     * node rather than null, so asInt gives defaultValue. The value written and the int returned
     * are unrelated.
     */
    public static int putAndGetInt(int value, ObservableValue target, JsonNode root, String path, int defaultValue) {
        target.setValue(value);
        return root.path(path).asInt(defaultValue);
    }

    /**
     * requireNonNull runs before the list is touched, so a null obj throws and leaves list
     * unchanged. Otherwise item is appended and first + second is returned; the int sum wraps on
     * overflow, e.g. Integer.MAX_VALUE + 1 gives Integer.MIN_VALUE.
     */
    public static int addObjectAndSum(Object obj, ArrayList list, Object item, int first, int second) {
        Objects.requireNonNull(obj);
        list.add(item);
        return first + second;
    }

    /**
     * If f1 equals f2, the second put replaces the first, so the node holds a single field with
     * value v2.
     */
    public static ObjectNode buildJsonNode(String f1, String v1, String f2, String v2) {
        ObjectNode node = JsonUtils.newObjectNode();
        node.put(f1, v1);
        node.put(f2, v2);
        return node;
    }

    /**
     * The int from asInt is autoboxed to Integer, and a missing path yields defaultValue.
     */
    public static Integer getIntValue(JsonNode node, String path, int defaultValue) {
        return node.path(path).asInt(defaultValue);
    }

    /**
     * m is unboxed, so a null m throws NullPointerException, and interval 0 throws
     * ArithmeticException. The sign follows m: -7 % 3 is -1.
     */
    public static Integer remainderInteger(Integer m, int interval) {
        return m % interval;
    }

    /**
     * The raw Optional and unchecked cast let the caller choose T. If the contained value does not
     * fit the caller's type, the ClassCastException surfaces at the caller's assignment, not here.
     * An empty Optional yields a new mutable ArrayList on each call.
     */
    @SuppressWarnings("unchecked")
    public static <T> T orElseEmptyList(Optional optional) {
        return (T) optional.orElse(new ArrayList<>());
    }

    /**
     * Appends to the caller's builder, so the returned string also holds whatever sb contained
     * before. Each part is rendered by string concatenation, so a null adapter or layout manager
     * prints as null.
     */
    public static String appendViewText(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return sb.toString();
    }

    /**
     * Returns the builder's whole content, not only the new part. getName gives the binary name,
     * so a nested class prints as Outer$Inner.
     */
    public static String appendClassName(Class clazz, StringBuilder sb, String suffix) {
        sb.append(clazz.getName());
        sb.append(suffix);
        return sb.toString();
    }

    public static String concatInt(String s, int value) {
        return s + value;
    }

    public static String concatFragment(String s, Fragment fragment, String suffix) {
        return s + fragment + suffix;
    }

    public static StringBuilder buildStringThree(String s1, String s2, String s3) {
        return new StringBuilder().append(s1).append(s2).append(s3);
    }

    /**
     * target is set before dismiss, so if setValue throws, the dialog stays open.
     */
    public static void dismissAfter(int selectedPosition, ObservableValue target, ExpandedBottomSheetDialog dialog) {
        target.setValue(selectedPosition);
        dialog.dismiss();
    }

    public static void showInvalidParameterError(FragmentActivity activity) {
        // The exception is created only for its localized message and is never thrown.
        ToastUtil.show(activity, new InvalidParameterException().getLocalizedMessage());
    }

    public static void setParsedColor(String colorStr, LineDataSet dataSet) {
        // Color.parseColor throws IllegalArgumentException for an unrecognised string, such as a
        // malformed hex, before dataSet is changed. The highlight colour is read back from the
        // data set, so it always equals the line colour just set.
        dataSet.setColor(Color.parseColor(colorStr));
        dataSet.setHighLightColor(dataSet.getColor());
    }

    public static void appendFour(StringBuilder sb, String s1, String s2, String s3, String s4) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
    }

    /**
     * The raw set drops duplicates, so it grows by anywhere from zero to four entries.
     */
    public static void addFourToSet(HashSet set, String a, String b, String c, String d) {
        set.add(a);
        set.add(b);
        set.add(c);
        set.add(d);
    }

    /**
     * Resolves the colour resource to an ARGB int against the context's theme. getThemeColor below
     * reads the same resource.
     */
    public static int getPrimaryColor(Context context) {
        return ContextCompat.getColor(context, R.color.theme_color_primary);
    }

    /**
     * Despite the name, this does not parse digits. It maps an HTTP method name through
     * getHttpMethodCode and returns 0 for null or an unknown name. For example, POST gives 3,
     * while post gives 0 because the match is case-sensitive.
     */
    public static int parseIntSafe(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return getHttpMethodCode(s);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static int getThemeColor(Context context) {
        return ContextCompat.getColor(context, R.color.theme_color_primary);
    }

    /**
     * Both values must be non-null, or requireNonNull throws NullPointerException. The returned
     * map is unmodifiable, so callers that try to put into it get UnsupportedOperationException.
     */
    public static Map buildNameUriMap(Object name, Object uri) {
        Map.Entry[] entries = new Map.Entry[2];
        entries[0] = new AbstractMap.SimpleEntry<>("name", name);
        entries[1] = new AbstractMap.SimpleEntry<>("uri", uri);
        HashMap map = new HashMap<>(2);
        for (int i = 0; i < 2; i++) {
            Map.Entry entry = entries[i];
            Object key = entry.getKey();
            Objects.requireNonNull(key);
            Object value = entry.getValue();
            Objects.requireNonNull(value);
            if (map.put(key, value) != null) {
                throw new IllegalArgumentException("duplicate key: " + key);
            }
        }
        return Collections.unmodifiableMap(map);
    }

    /**
     * Codes outside 1–3, including 0, return the four-letter text null, not a null reference.
     */
    public static String getStateName(int state) {
        switch (state) {
            case 1:
                return "NONE";
            case 2:
                return "ADDING";
            case 3:
                return "REMOVING";
        }
        return "null";
    }

    /**
     * Same pattern for codes 1–7: any other code gives the text null.
     */
    public static String getLayerTypeName(int layerType) {
        switch (layerType) {
            case 1:
                return "PRE_COMP";
            case 2:
                return "SOLID";
            case 3:
                return "IMAGE";
            case 4:
                return "NULL";
            case 5:
                return "SHAPE";
            case 6:
                return "TEXT";
            case 7:
                return "UNKNOWN";
        }
        return "null";
    }

    /**
     * Codes 1–10 map to token names; anything else gives the text null.
     */
    public static String getJsonTokenName(int token) {
        switch (token) {
            case 1:
                return "BEGIN_ARRAY";
            case 2:
                return "END_ARRAY";
            case 3:
                return "BEGIN_OBJECT";
            case 4:
                return "END_OBJECT";
            case 5:
                return "NAME";
            case 6:
                return "STRING";
            case 7:
                return "NUMBER";
            case 8:
                return "BOOLEAN";
            case 9:
                return "NULL";
            case 10:
                return "END_DOCUMENT";
        }
        return "null";
    }

    /**
     * Exact, case-sensitive match. A null name throws NullPointerException with the message Name
     * is null. Any unlisted name, such as get, throws IllegalArgumentException with the name
     * appended to the message.
     */
    public static int getHttpMethodCode(String name) {
        Objects.requireNonNull(name, "Name is null");
        switch (name) {
            case "GET":
                return 1;
            case "PUT":
                return 2;
            case "POST":
                return 3;
            case "DELETE":
                return 4;
            case "HEAD":
                return 5;
            case "OPTIONS":
                return 6;
            case "TRACE":
                return 7;
            case "CONNECT":
                return 8;
            case "PATCH":
                return 9;
            case "PROPFIND":
                return 10;
            case "PROPPATCH":
                return 11;
            case "MKCOL":
                return 12;
            case "MOVE":
                return 13;
            case "COPY":
                return 14;
            case "LOCK":
                return 15;
            case "UNLOCK":
                return 16;
            default:
                throw new IllegalArgumentException("No enum constant fi.iki.elonen.NanoHTTPD.Method.".concat(name));
        }
    }

    // The same helpers under the other names that callers use.

    public static ObjectNode createNode(String f1, String v1, String f2, String v2) {
        return buildJsonNode(f1, v1, f2, v2);
    }

    public static Integer getInt(JsonNode node, String path, int defaultValue) {
        return getIntValue(node, path, defaultValue);
    }

    public static String concat(String s, int value) {
        return concatInt(s, value);
    }

    public static void updateStateAndClose(int selectedPosition, ObservableValue target, ExpandedBottomSheetDialog dialog) {
        dismissAfter(selectedPosition, target, dialog);
    }

    public static int addAndNextIndex(Object obj, ArrayList list, Object item, int first, int second) {
        return addObjectAndSum(obj, list, item, first, second);
    }

    public static int setAndReadInt(int value, ObservableValue target, JsonNode root, String path, int defaultValue) {
        return putAndGetInt(value, target, root, path, defaultValue);
    }

    public static <T> T unwrap(Optional optional) {
        return orElseEmptyList(optional);
    }

    public static <T> T nonNullList(Optional optional) {
        return orElseEmptyList(optional);
    }

    public static void reportDataMismatch(FragmentActivity activity) {
        showInvalidParameterError(activity);
    }

    public static Integer quotient(Integer m, int param) {
        // Forwards to ViewUtils.divideInteger, which truncates toward zero: -7 / 2 is -3. A param
        // of 0 throws ArithmeticException.
        return ViewUtils.divideInteger(m, param);
    }

    public static Integer remainder(Integer m, int interval) {
        // Same result as ViewUtils.remainder, which also calls remainderInteger.
        return remainderInteger(m, interval);
    }
}
