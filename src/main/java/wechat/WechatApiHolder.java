package wechat;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.reactivex.rxjava3.subjects.MaybeSubject;

/**
 * The WeChat API registered for the app id of the current web payment (JsBridgeApi.wechatPay sets
 * currentAppId, and drops the holder when the id changes). paySubject carries the outcome of the
 * payment in progress from WXPayEntryActivity back to the bridge.
 */
public final class WechatApiHolder {

    public static final Logger logger = LoggerFactory.getLogger(WechatApiHolder.class);

    public static String currentAppId;
    public static WechatApiHolder current;

    public final IWXAPI api;
    public MaybeSubject<PayResp> paySubject;

    private WechatApiHolder(IWXAPI api) {
        this.api = api;
    }

    /**
     * The holder for currentAppId, created and registered with WeChat on first use.
     */
    public static synchronized WechatApiHolder getInstance(Context context) {
        if (current == null) {
            IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), currentAppId, true);
            api.registerApp(currentAppId);
            current = new WechatApiHolder(api);
        }
        return current;
    }
}
