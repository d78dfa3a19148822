package com.fenmedex.oure.wxapi;

import com.fenmedex.app.utils.wechat.WXPayEntryActivityBase;

/**
 * WeChat returns payment results to {package}.wxapi.WXPayEntryActivity; ConfigTaskRunnable looks
 * it up by that name. All handling is in WXPayEntryActivityBase.
 */
public class WXPayEntryActivity extends WXPayEntryActivityBase {
}
