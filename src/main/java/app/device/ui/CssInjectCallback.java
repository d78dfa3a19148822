/*
 * Shared value callback for a WebView script evaluation; it ignores the result and only logs
 * through WebViewFragment's logger.
 */
package app.device.ui;

import android.webkit.ValueCallback;

/**
 * css注入
 */
public final class CssInjectCallback implements ValueCallback<String> {

    public static final CssInjectCallback INSTANCE = new CssInjectCallback();

    @Override
    public void onReceiveValue(String s) {
        WebViewFragment.log.info("chromium:已注入css");
    }
}
