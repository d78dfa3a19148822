/*
 * Receives WeChat's authorization callback. Each launching intent, first or new, is passed to the
 * SDK api from WechatLoginHolder with this activity as handler. The resulting SEND_AUTH response
 * settles the holder's authResult subject, and then the activity finishes. Requests from WeChat
 * just close the activity.
 */
package com.fenmedex.app.utils.wechat;


import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenmedex.app.exception.CanceledException;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import wechat.WechatLoginHolder;
import wechat.WechatPayUtil;
import io.reactivex.rxjava3.subjects.MaybeSubject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 微信登录回调
 */
public abstract class WXLoginEntryActivityBase extends Activity implements IWXAPIEventHandler {

    public static final Logger logger = LoggerFactory.getLogger(WXLoginEntryActivityBase.class);

    public WechatLoginHolder wxApi;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        logger.info("微信登录回调");

        wxApi = WechatLoginHolder.getInstance(this);
        wxApi.api.handleIntent(intent, this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the latest intent for any later reads.
        setIntent(intent);
        logger.info("微信登录回调");

        wxApi = WechatLoginHolder.getInstance(this);
        wxApi.api.handleIntent(intent, this);
    }

    @Override
    public final void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public final void onResp(BaseResp baseResp) {
        // Only sign-in responses are handled; other types return here without emitting or
        // finishing.
        if (baseResp.getType() != ConstantsAPI.COMMAND_SENDAUTH) {
            return;
        }

        logger.info("微信登录结果:{},{}", baseResp.errCode, baseResp.errStr);

        try {
            // handleResult runs before the subject is touched. A CanceledException from it
            // completes authResult empty, and any other exception, including a failed cast, errors
            // it. Only a normal return emits the response.
            WechatPayUtil.handleResult(this, baseResp);
            WechatLoginHolder holder = this.wxApi;
            SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
            MaybeSubject<SendAuth.Resp> emitter = holder.authResult;
            // The null check covers a holder with no sign-in waiting, and hasComplete skips a
            // subject that has already completed empty.
            if (emitter != null && !emitter.hasComplete()) {
                holder.authResult.onSuccess(authResp);
            }
        } catch (CanceledException e) {
            WechatLoginHolder holder = this.wxApi;
            MaybeSubject<SendAuth.Resp> emitter = holder.authResult;
            if (emitter != null && !emitter.hasComplete()) {
                holder.authResult.onComplete();
            }
        } catch (Exception e) {
            WechatLoginHolder holder = this.wxApi;
            MaybeSubject<SendAuth.Resp> emitter = holder.authResult;
            if (emitter != null && !emitter.hasComplete()) {
                holder.authResult.onError(e);
            }
        } finally {
            // finish() runs on every path past the type check and closes the callback screen.
            finish();
        }
    }
}
