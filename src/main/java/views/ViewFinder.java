package views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The bindings' view lookup under the names their callers use: each finds a view by id among the
 * descendants of a root view, or returns null.
 */
public final class ViewFinder {

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static <T extends View> T findChildView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static <T extends View> T find(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static <T extends View> T findRequiredView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static <T extends View> T findChild(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    /** The update screens' dialog close (app.update listeners and download callback). */
    public static void dismissDialog(android.app.Dialog dialog) {
        dialog.dismiss();
    }

    // The phone account's SMS calls, read through this same name by the sign-up, sign-in, reset
    // and cancel-account screens. The two sms_mgr method names below are chosen here (the code
    // names none): they follow the phone_user_* calls the app does make (check_pin,
    // sign_up_by_flavor, cancel) and send the same fields.

    /** Asks the server to text a code to the phone (sign-up or, when false, an existing account). */
    public static io.reactivex.rxjava3.core.Maybe<com.fasterxml.jackson.databind.JsonNode> requestSmsCode(String phone, boolean isSignUp) {
        com.fasterxml.jackson.databind.node.ObjectNode params = app.json.JsonUtils.newObjectNode();
        params.put("phone", phone);
        params.put("lang", app.common.AppUtils.getLanguageId());
        params.put("flavor", "OURE");
        params.put("is_sign_up", isSignUp);
        return app.net.api.UbusClient.INSTANCE.call("sms_mgr", "phone_user_send_pin", params);
    }

    public static io.reactivex.rxjava3.core.Maybe<com.fasterxml.jackson.databind.JsonNode> sendSmsCode(String phone, boolean isSignUp) {
        return requestSmsCode(phone, isSignUp);
    }

    /** Sets a new password (already MD5-hashed) for the phone, authorised by the texted code. */
    public static io.reactivex.rxjava3.core.Maybe<com.fasterxml.jackson.databind.JsonNode> resetPassword(String phone, String password, String pin) {
        com.fasterxml.jackson.databind.node.ObjectNode params = app.json.JsonUtils.newObjectNode();
        params.put("phone", phone);
        params.put("lang", app.common.AppUtils.getLanguageId());
        params.put("password", password);
        params.put("pin", pin);
        params.put("flavor", "OURE");
        return app.net.api.UbusClient.INSTANCE.call("sms_mgr", "phone_user_reset_password", params);
    }
}
