/*
 * Button listener that closes its dialog if it is still showing, then reports the stored tag to an
 * optional Callback. The dialog is handed to the superclass constructor and read back through its
 * dialog field.
 */
package app.util;

import android.app.Dialog;
import android.view.View;

import com.tencent.connect.auth.AuthAgent;
import app.qq.listener.Callback;

public final class DismissClickListener extends AuthAgent.ButtonListener {

    @Override
    public final void onClick(View ignored) {
        Dialog dialogRef = this.dialog;
        // Dismiss is called only while the dialog is showing. The callback runs either way, even
        // if the dialog was already closed.
        if (dialogRef != null && dialogRef.isShowing()) {
            this.dialog.dismiss();
        }

        if (this.callback != null) {
            this.callback.onComplete(this.tag);
        }
    }

    public final Callback callback;
    public final Object tag;

    public DismissClickListener(AuthAgent.FeedConfirmListener owner, Dialog dialog, Callback callback, Object tag) {
        super(dialog);
        this.callback = callback;
        this.tag = tag;
    }
}
