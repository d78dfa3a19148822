/*
 * Shows the value a JavaScript handler returns as a short toast in the fragment's context,
 * prefixed with a fixed success message.
 */
package demo;

import android.widget.Toast;

public final class JsCallCallback implements wendu.dsbridge.OnReturnValue {
    public final WebViewFragment fragment;

    public JsCallCallback(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValue(Object returnValue) {
        Toast.makeText(fragment.getContext(), "call succeed,return value is " + returnValue, Toast.LENGTH_SHORT).show();
    }
}
