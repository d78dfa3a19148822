package com.fenmedex.oure.wxapi;

import com.fenmedex.app.utils.wechat.WXLoginEntryActivityBase;

/**
 * WeChat returns login results to {package}.wxapi.WXEntryActivity; LoginButtonListener looks it up
 * by that name. All handling is in WXLoginEntryActivityBase.
 */
public class WXEntryActivity extends WXLoginEntryActivityBase {
}
