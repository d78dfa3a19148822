package com.tencent.open.utils;

import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

/**
 * Stand-in for the QQ open SDK's HttpUtils, which sends a request to QQ's servers. Those are not
 * reachable from here: the request is dropped.
 */
public final class HttpUtils {

    public interface IRequestListener {
        void onComplete(org.json.JSONObject response);
    }

    private HttpUtils() {
    }

    public static void requestAsync(QQToken token, Context context, String url, Bundle params, String method, IRequestListener listener) {
    }
}
