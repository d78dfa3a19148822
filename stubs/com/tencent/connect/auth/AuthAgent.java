package com.tencent.connect.auth;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the QQ open SDK's AuthAgent, which starts the QQ login. Without QQ there is nothing
 * to start: the listener is told so.
 */
public class AuthAgent {

    /** The login's token, and the activity it runs in (read by the feed-confirm dialog's buttons). */
    public final QQToken mToken;
    public WeakReference<Activity> mActivity;

    public AuthAgent(QQToken token) {
        this.mToken = token;
    }

    public void login(Activity activity, IUiListener listener) {
        if (!Tencent.isQQInstalled(activity)) {
            listener.onError(new UiError(-6, "QQ is not installed", "QQ is not installed"));
        }
    }

    /**
     * The SDK's feed-confirm dialog, offered after a login; the app's tree holds copies of its
     * button listeners (app.util.ShareDialogClickListener, DismissClickListener), which read the
     * agent through it. This stand-in never shows the dialog.
     */
    public class FeedConfirmListener {
        public final AuthAgent outer = AuthAgent.this;
    }

    /** Base of the feed-confirm dialog's button listeners: each holds the dialog it closes. */
    public abstract static class ButtonListener implements View.OnClickListener {
        public final Dialog dialog;

        public ButtonListener(Dialog dialog) {
            this.dialog = dialog;
        }
    }
}
