/*
 * Cancel listener that, when its dialog is cancelled, passes the stored tag to an optional
 * Callback. With a null callback, cancelling does nothing.
 */
package app.util;

import android.content.DialogInterface;

import app.qq.listener.Callback;

public final class DismissCancelListener implements DialogInterface.OnCancelListener {


    @Override
    public final void onCancel(DialogInterface ignored) {
        if (this.callback != null) {
            this.callback.onComplete(this.tag);
        }

    }

    public final Callback callback;
    public final Object tag;

    public DismissCancelListener(Callback callback, Object tag) {
        this.callback = callback;
        this.tag = tag;
    }
}
