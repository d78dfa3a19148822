/*
 * Click handler shared by two buttons of the demo WebViewFragment, chosen by mode. Mode 0 calls
 * the page's JavaScript handler through the DSBridge web view and shows the reply via
 * JsCallCallback; any other value writes the cookie msg=native for the page's current URL and
 * shows a toast. Both paths reach the web view through fragment.webFragment, which onViewCreated
 * sets before the listeners are attached.
 */
package demo;

import android.view.View;
import android.webkit.CookieManager;
import android.widget.Toast;

import wendu.dsbridge.DWebView;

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
                // The page's "addValue" handler (DSBridge's own example call, with the same
                // arguments and the same reply message as this demo).
                webView.callHandler("addValue", args, callback);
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
