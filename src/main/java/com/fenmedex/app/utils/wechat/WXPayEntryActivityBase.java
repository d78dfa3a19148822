/*
 * Receives WeChat's payment callback. Each intent, first or new, is handed to the SDK api held by
 * WechatApiHolder with this activity as handler. A PAY_BY_WX response settles the holder's
 * paySubject, and then the activity finishes. Requests from WeChat just close the activity.
 */
package com.fenmedex.app.utils.wechat;


import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenmedex.app.exception.CanceledException;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import wechat.WechatApiHolder;
import wechat.WechatPayUtil;
import io.reactivex.rxjava3.subjects.MaybeSubject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class WXPayEntryActivityBase extends Activity implements IWXAPIEventHandler {

    public static final Logger logger = LoggerFactory.getLogger(WXPayEntryActivityBase.class);

    public WechatApiHolder wxApi;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        logger.info("微信支付回调");

        wxApi = WechatApiHolder.getInstance(this);
        wxApi.api.handleIntent(intent, this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the intent being handled.
        setIntent(intent);
        logger.info("微信支付回调");

        wxApi = WechatApiHolder.getInstance(this);
        wxApi.api.handleIntent(intent, this);
    }

    @Override
    public final void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public final void onResp(BaseResp baseResp) {
        // Responses that are not payments return here, with no emission and no finish().
        if (baseResp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }

        logger.info("微信支付结果:{},{}", baseResp.errCode, baseResp.errStr);

        try {
            // handleResult decides the outcome before paySubject is signalled. A CanceledException
            // completes it empty, any other exception, including a failed cast, errors it, and a
            // normal return emits the PayResp.
            WechatPayUtil.handleResult(this, baseResp);
            WechatApiHolder holder = this.wxApi;
            PayResp payResp = (PayResp) baseResp;
            MaybeSubject<PayResp> emitter = holder.paySubject;
            // A null paySubject means no payment is awaiting a result, and the response is only
            // logged.
            if (emitter != null) {
                emitter.onSuccess(payResp);
            }
        } catch (CanceledException e) {
            MaybeSubject<PayResp> emitter = this.wxApi.paySubject;
            if (emitter != null) {
                emitter.onComplete();
            }
        } catch (Exception e) {
            MaybeSubject<PayResp> emitter = this.wxApi.paySubject;
            if (emitter != null) {
                emitter.onError(e);
            }
        } finally {
            // finish() closes the callback screen on every path past the type check.
            finish();
        }
    }
}
