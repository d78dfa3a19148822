/*
 * Exposes app functions to JavaScript in a WebView through dsbridge. Each @JavascriptInterface
 * method either returns a result string or completes a CompletionHandler, and BridgeResult builds
 * the string in both cases. Most methods first call the inherited isUrlBlocked and reply with
 * BridgeResult.rejected() when the page URL fails the host check. Work that touches views is
 * posted to the activity's UI thread as runnables. Some of those runnables receive this bridge and
 * the handler, so their reply reaches the page after the method has returned.
 */
package app.jsbridge;

import android.webkit.JavascriptInterface;


import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.deviceConfig.ConfigTaskRunnable;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.UserAuthStore;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

import com.fenmedex.app.util.GrantCodeRunnable;
import app.event.message.TextMessageEvent;
import app.task.ToastRunnable;
import app.device.ui.DialogAction;
import app.json.EventBus;
import app.json.JsonUtils;
import wechat.WechatApiHolder;
import wendu.dsbridge.CompletionHandler;

public final class JsBridgeApi extends SecureBridgeBase {

    public static final int DEFAULT_MODE = 0;
    /**
     * Used to post work to the UI thread and as the context for the WeChat API instance.
     */
    public final BaseActivity activity;

    public JsBridgeApi(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final String[] getAllowedHosts() {
        // Only this host and its subdomains pass isUrlBlocked; a new array is built on every call.
        return new String[]{"acme.example"};
    }

    @JavascriptInterface
    public final void testAsync(Object data, CompletionHandler<String> handler) throws Exception {
        // Parses the string form of data as JSON and echoes its msg field with a tag. A missing
        // msg yields empty text, and unparseable input throws out of the bridge call.
        handler.complete(String.format("%s [async:%s]", JsonUtils.readTree(data.toString()).path("msg").asText(), "com.example.acme"));
    }

    @JavascriptInterface
    public final String testSync(Object data) throws Exception {
        // Same as testAsync, but the text is returned directly instead of through the handler.
        return String.format("%s [sync:%s]", JsonUtils.readTree(data.toString()).path("msg").asText(), "com.example.acme");
    }

    @JavascriptInterface
    public final void grantCode(Object obj, CompletionHandler<String> handler) {
        if (isUrlBlocked()) {
            handler.complete(BridgeResult.rejected());
            return;
        }
        // The handler goes with the runnable, so the grant result reaches the page later, from the
        // UI thread.
        this.activity.runOnUiThread(new GrantCodeRunnable(this, handler, 3));
    }

    @JavascriptInterface
    public final void logout(Object obj, CompletionHandler<String> handler) {
        if (isUrlBlocked()) {
            handler.complete(BridgeResult.rejected());
            return;
        }
        // Success is sent before the event is posted, so the page's reply does not wait on the
        // event's subscribers.
        handler.complete(BridgeResult.success());
        EventBus eventBus = EventBus.instance;
        eventBus.post(new TextMessageEvent());
    }

    @JavascriptInterface
    public final String getUserInfo(Object obj) {
        if (isUrlBlocked()) {
            return BridgeResult.rejected();
        }

        UserAuthStore userAuthStore = UserAuthStore.Holder.INSTANCE;
        String user_id = userAuthStore.getUserId();
        String session_id = userAuthStore.getSessionId();

        // Map.of throws NullPointerException on a null value, so both the user id and the session
        // id must be set when this is called.
        return BridgeResult.success(Map.of(
                "user_id", user_id,
                "token", session_id
        ));
    }

    @JavascriptInterface
    public final void showLoading(Object obj, CompletionHandler<String> handler) {
        // Not URL-gated; the page is told success before the activity's loading action runs.
        handler.complete(BridgeResult.success());
        this.activity.postUiAction();
    }

    @JavascriptInterface
    public final void hideLoading(Object obj, CompletionHandler<String> handler) {
        // Like showLoading, this replies first and then calls the activity.
        handler.complete(BridgeResult.success());
        this.activity.runOnMainThread();
    }

    @JavascriptInterface
    public final String getAppInfo(Object obj) {
        if (isUrlBlocked()) {
            return BridgeResult.rejected();
        }
        // Fixed values. Map.of keeps no fixed key order, so the page must read the keys by name.
        return BridgeResult.success(Map.of(
                "application_id", "com.example.acme",
                "debug", false,
                "flavor", "ACME",
                "version_code", 390,
                "version_name", "4.1.0",
                "os", "Android"
        ));
    }

    @JavascriptInterface
    public final String getFlavorConfig(Object obj) {
        if (isUrlBlocked()) {
            return BridgeResult.rejected();
        }
        return BridgeResult.success(Map.of(
                "flavor", "ACME"
        ));
    }

    @JavascriptInterface
    public final String closePage(Object obj) {
        if (isUrlBlocked()) {
            return BridgeResult.rejected();
        }
        // Posts the dialog action and reports success at once, without waiting for the action to
        // run.
        this.activity.runOnUiThread(new DialogAction(activity, 1));
        return BridgeResult.success();
    }

    @JavascriptInterface
    public final void toast(Object data, CompletionHandler<String> handler) throws Exception {
        // Replies before parsing, so malformed JSON throws only after the page already has a
        // success answer.
        handler.complete(BridgeResult.success());
        JsonNode node = JsonUtils.readTree(data.toString());
        // A missing or false long_duration reads as false and gives flag 0; true gives 1.
        this.activity.runOnUiThread(new ToastRunnable(this, node.path("msg").asText(), node.path("long_duration").asBoolean() ? 1 : 0));
    }

    @JavascriptInterface
    public final void wechatPay(Object data, CompletionHandler<String> handler) throws Exception {
        if (isUrlBlocked()) {
            handler.complete(BridgeResult.rejected());
            return;
        }
        // Jackson's path().asText() gives empty text for a missing field, never null, so
        // appId.equals below cannot hit a null.
        JsonNode node = JsonUtils.readTree(data.toString());
        PayReq payReq = new PayReq();
        payReq.appId = node.path("appid").asText();
        payReq.partnerId = node.path("partnerid").asText();
        payReq.prepayId = node.path("prepayid").asText();
        payReq.packageValue = node.path("package").asText();
        payReq.nonceStr = node.path("noncestr").asText();
        payReq.timeStamp = node.path("timestamp").asText();
        payReq.sign = node.path("sign").asText();
        String appId = payReq.appId;
        // A different app id needs a fresh WeChat API registration
        if (!appId.equals(WechatApiHolder.currentAppId) && WechatApiHolder.current != null) {
            WechatApiHolder.current.api.unregisterApp();
            WechatApiHolder.current = null;
        }
        // The id is stored after any registration for a different id has been dropped, and before
        // getInstance is called.
        WechatApiHolder.currentAppId = appId;
        // The handler is passed on, so the reply to the page comes from that runnable, not from
        // this method.
        this.activity.runOnUiThread(new ConfigTaskRunnable(this, WechatApiHolder.getInstance(this.activity), payReq, handler, 1));
    }
}
