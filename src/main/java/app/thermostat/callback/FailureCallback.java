package app.thermostat.callback;

import com.fenmedex.app.component.BaseActivity;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Error callback of a screen's request or input stream: hides the HUD, prints the error and shows
 * its message. Every kind (one per stream of a screen) is handled alike.
 */
public final class FailureCallback implements Consumer {

    public final int kind;
    public final BaseActivity activity;

    public FailureCallback(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        Throwable error = (Throwable) value;
        activity.runOnMainThread();
        error.printStackTrace();
        ToastUtil.show(activity, error.getLocalizedMessage());
    }
}
