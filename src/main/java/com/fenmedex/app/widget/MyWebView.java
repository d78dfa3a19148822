/*
 * Configures a DSBridge DWebView once at construction: JavaScript, DOM storage, database and
 * geolocation are on, zoom and form saving are off, cookies are accepted including file-scheme
 * ones, and the user agent carries an app tag. It also guards its entry points: both loadUrl
 * overloads refuse URLs that URLUtil rejects, getUrl hides about:blank, and destroy clears and
 * detaches the view before the base teardown.
 */
package com.fenmedex.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.fenmedex.oure.R;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import wendu.dsbridge.DWebView;

public class MyWebView extends DWebView {

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Skipped in the layout editor preview, so the view renders there without touching
        // settings or cookies.
        if (isInEditMode()) {
            return;
        }

        WebView.setWebContentsDebuggingEnabled(false);

        // Scale 0 leaves the initial zoom to the WebView default.
        this.setInitialScale(0);
        this.setVerticalScrollBarEnabled(false);
        this.setScrollContainer(false);
        //隐藏边缘闪光
        this.setOverScrollMode(OVER_SCROLL_NEVER);

        WebSettings webSettings = this.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        //支持内置变焦
        webSettings.setBuiltInZoomControls(false);
        //支持缩放
        webSettings.setSupportZoom(false);
        //禁止保存表单
        webSettings.setSaveFormData(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //允许未经用户操作就播放媒体
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        //开启数据库
        webSettings.setDatabaseEnabled(true);
        //开启Dom 存储
        webSettings.setDomStorageEnabled(true);
        //开启地理位置
        webSettings.setGeolocationEnabled(true);
        //设置用户代理
        webSettings.setUserAgentString(getDefaultAppUserAgent());

        //缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);

        // A static, process-wide switch rather than a per-view setting.
        CookieManager.setAcceptFileSchemeCookies(true);
        CookieManager.getInstance().setAcceptCookie(true);
    }

    @Override
    public final void destroy() {
        stopLoading();
        // Replaces the loaded page with an empty document before teardown.
        loadDataWithBaseURL(null, "", "text/html", StandardCharsets.UTF_8.name(), null);
        clearHistory();
        removeAllViews();
        ViewParent parent = getParent();
        // Detached from its parent first; the cast assumes the parent is a ViewGroup.
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
        // Writes in-memory cookies to persistent storage before the view is destroyed.
        CookieManager.getInstance().flush();
        super.destroy();
    }

    @Override
    public String getUrl() {
        // The blank page, such as the one destroy loads, is reported as null.
        if ("about:blank".equals(super.getUrl())) {
            return null;
        }
        return super.getUrl();
    }

    @Override
    public final void loadUrl(String url) {
        // An invalid URL shows a short toast and is never passed to the WebView.
        if (!URLUtil.isValidUrl(url)) {
            Toast.makeText(getContext(), R.string.web_view_error_url, Toast.LENGTH_SHORT).show();
            return;
        }
        super.loadUrl(url);
    }

    @Override
    public final void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // Same check as the single-argument overload; the headers are used only for valid URLs.
        if (!URLUtil.isValidUrl(url)) {
            Toast.makeText(getContext(), R.string.web_view_error_url, Toast.LENGTH_SHORT).show();
            return;
        }
        super.loadUrl(url, additionalHttpHeaders);
    }

    public String getDefaultAppUserAgent() {
        // The system default agent with a fixed app identifier appended, also used as the fallback
        // in setAppUserAgent.
        return WebSettings.getDefaultUserAgent(getContext()) + " ExampleApp/4.1.0";
    }

    public void setAppUserAgent(String UA) {
        // A null or empty agent restores the default instead of clearing it.
        getSettings().setUserAgentString(TextUtils.isEmpty(UA) ? getDefaultAppUserAgent() : UA);
    }

    /** WebViewFragment's name for DSBridge's addJavascriptObject (bridge object, namespace). */
    public final void addJavascriptBridge(Object bridge, String namespace) {
        addJavascriptObject(bridge, namespace);
    }

}
