package wechat;

import android.content.Context;

import com.fenmedex.oure.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.reactivex.rxjava3.subjects.MaybeSubject;

/**
 * The WeChat API of the app's WeChat login (app id R.string.wechat_app_id), registered once.
 * authResult carries the outcome of the sign-in in progress from WXEntryActivity back to the
 * login screen (LoginButtonListener creates it per attempt).
 */
public final class WechatLoginHolder {

    public static final Logger LOGGER = LoggerFactory.getLogger(WechatLoginHolder.class);

    private static WechatLoginHolder instance;

    public final String appId;
    public final IWXAPI api;
    public MaybeSubject<SendAuth.Resp> authResult;

    private WechatLoginHolder(String appId, IWXAPI api) {
        this.appId = appId;
        this.api = api;
    }

    public static synchronized WechatLoginHolder getInstance(Context context) {
        if (instance == null) {
            String appId = context.getString(R.string.wechat_app_id);
            IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
            api.registerApp(appId);
            instance = new WechatLoginHolder(appId, api);
        }
        return instance;
    }
}
