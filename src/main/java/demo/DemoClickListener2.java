package demo;

import android.view.View;
import android.webkit.CookieManager;
import android.widget.Toast;

import java.util.ArrayList;

import wendu.dsbridge.DWebView;

/**
 * Mode 0 calls into the page with the arguments 1 and "hello". Any other mode sets the cookie
 * msg=native for the page's current URL.
 */
public final class DemoClickListener2 implements View.OnClickListener {

    public final int mode;
    public final WebViewFragment fragment;

    public DemoClickListener2(WebViewFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                DWebView webView = fragment.webFragment.getWebView();
                Object[] args = new Object[]{1, "hello"};
                JsCallCallback callback = new JsCallCallback(fragment);
                // Register the callback, then either queue the call or send it to the page directly
                synchronized (webView) {
                    DWebView.b_2 callInfo = new DWebView.b_2(webView.c, args);
                    // The map key is the value of c that callInfo was built with. The increment
                    // then gives the next call a different key.
                    webView.l.put(webView.c++, callback);
                    ArrayList<DWebView.b_2> pendingCalls = webView.k;
                    if (pendingCalls != null) {
                        pendingCalls.add(callInfo);
                    } else {
                        webView.g(String.format("window._handleMessageFromNative(%s)", callInfo.toString()));
                    }
                }
                break;
            default:
                WebViewFragment fragment = this.fragment;

                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setCookie(fragment.webFragment.getWebView().getUrl(), "msg=native");
                Toast.makeText(fragment.getContext(), "设置成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
