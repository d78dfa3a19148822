/*
 * Consumer for the my-code screen's Rx subscriptions, whose mode picks both the expected value
 * type and the reaction. Each branch casts the value to the type its mode expects, so wiring a
 * handler into the wrong callback slot throws ClassCastException. Success modes close the screen
 * without inspecting the response. Error modes only toast, leaving the screen open.
 */
package app.device.dispatch;

import android.app.Activity;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbMyCode;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Mode table: 0 and 2 take Disposable and post a UI action. 1 and 3 take a JsonNode, ignore its
 * content and finish the screen. 4, 5 and any other value take a Throwable and show its message.
 * RenameClickListener uses mode 5.
 */
public final class MyCodeActionHandler implements Consumer {
    public final int mode;
    public final ActivityDeviceSelraRiaAndStbMyCode activity;
    public MyCodeActionHandler(ActivityDeviceSelraRiaAndStbMyCode activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void accept(final Object value) {
        // Modes 0 and 2 fit onSubscribe slots, modes 1 and 3 fit onSuccess slots, and all
        // remaining values fit onError slots.
        switch (mode) {
            case 0: {
                final BaseActivity activity = this.activity;
                final Disposable disposable = (Disposable) value;
                int defaultValue = ActivityDeviceSelraRiaAndStbMyCode.DEFAULT_VALUE;
                // postUiAction is inherited from BaseActivity. The Disposable is not kept here, so
                // this handler cannot cancel the subscription.
                activity.postUiAction();
                break;
            }
            case 1: {
                final Activity activity = this.activity;
                final JsonNode result = (JsonNode) value;
                int defaultValue = ActivityDeviceSelraRiaAndStbMyCode.DEFAULT_VALUE;
                // Any successful response closes the screen, whatever the JSON contains.
                activity.finish();
                break;
            }
            case 2: {
                final BaseActivity activity = this.activity;
                final Disposable disposable = (Disposable) value;
                int defaultValue = ActivityDeviceSelraRiaAndStbMyCode.DEFAULT_VALUE;
                activity.postUiAction();
                break;
            }
            case 3: {
                final Activity activity = this.activity;
                final JsonNode result = (JsonNode) value;
                int defaultValue = ActivityDeviceSelraRiaAndStbMyCode.DEFAULT_VALUE;
                activity.finish();
                break;
            }
            case 4: {
                final ActivityDeviceSelraRiaAndStbMyCode activity = this.activity;
                final Throwable error = (Throwable)value;
                final int defaultValue = ActivityDeviceSelraRiaAndStbMyCode.DEFAULT_VALUE;
                // The message comes from getLocalizedMessage, so the toast text depends entirely
                // on the exception the request produced.
                ToastUtil.show(activity, error.getLocalizedMessage());
                break;
            }
            case 5: {
                final ActivityDeviceSelraRiaAndStbMyCode activity = this.activity;
                final Throwable error = (Throwable)value;
                final int defaultValue = ActivityDeviceSelraRiaAndStbMyCode.DEFAULT_VALUE;
                // RenameClickListener's rename failures land here. The list row keeps its old
                // label because ListItemUpdater runs only on success.
                ToastUtil.show(activity, error.getLocalizedMessage());
                break;
            }
            // Unknown mode values behave like 4 and 5 and expect a Throwable.
            default: {
                final ActivityDeviceSelraRiaAndStbMyCode activity = this.activity;
                final Throwable error = (Throwable)value;
                final int defaultValue = ActivityDeviceSelraRiaAndStbMyCode.DEFAULT_VALUE;
                ToastUtil.show(activity, error.getLocalizedMessage());
                break;
            }
        }
    }
}
