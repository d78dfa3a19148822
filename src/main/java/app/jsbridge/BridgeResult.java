package app.jsbridge;

import com.fasterxml.jackson.databind.node.ObjectNode;

import app.json.JsonUtils;

/**
 * The reply that a bridge method hands back to the page, as a JSON string in the same shape as the
 * server's replies: {"code": int, "msg": text, "data": value}. Code 0 is success, -1 a failure with
 * its message, -2 a call refused because the page url is not allowed, -3 a cancelled call.
 */
public final class BridgeResult {

    public int code;

    public String msg;

    public Object data;

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setMessage(String msg) {
        this.msg = msg;
    }

    @Override
    public final String toString() {
        ObjectNode node = JsonUtils.newObjectNode();
        node.put("code", code);
        node.put("msg", msg);
        node.set("data", JsonUtils.valueToTree(data));
        return node.toString();
    }

    /** Success without data. */
    public static String success() {
        return success(null);
    }

    /** Success carrying data (a map, a string, ...). */
    public static String success(Object data) {
        BridgeResult result = new BridgeResult();
        result.data = data;
        return result.toString();
    }

    /** A failure with its message. */
    public static String failure(String msg) {
        BridgeResult result = new BridgeResult();
        result.code = -1;
        result.msg = msg;
        return result.toString();
    }

    /** The page url is not allowed to call this method. */
    public static String rejected() {
        BridgeResult result = new BridgeResult();
        result.code = -2;
        result.msg = "access denied";
        return result.toString();
    }
}
