/*
 * Receives the outcome of saving a scene on OneTouchDetailsActivity. Kind 0 treats the input as an
 * error: it prints the stack trace and toasts the message. Kind 1, used after creating a scene,
 * and any other kind, such as 2 used after updating one, ignore the JSON reply and finish the
 * activity. Finishing returns to the list screen, which reloads if it receives RESULT_OK.
 */
package app.scene.ui;

import android.app.Activity;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.scene.OneTouchDetailsActivity;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;
import app.ui.widget.ToastUtil;

public final class OneTouchResultConsumer implements Consumer {
    public OneTouchResultConsumer(OneTouchDetailsActivity activity, int c) {
        this.kind = c;
        this.activity = activity;
    }

    public final int kind;
    public final OneTouchDetailsActivity activity;

    @Override
    public final void accept(Object r) {

        switch (this.kind) {
            case 0:
                Activity activity2 = this.activity;
                Throwable t = (Throwable) r;
                int requestNone = OneTouchDetailsActivity.REQUEST_NONE;
                Objects.requireNonNull(activity2);
                // The stack trace goes to the log, while the user sees only the localized message.
                t.printStackTrace();
                ToastUtil.show(activity2, t.getLocalizedMessage());
                break;
            case 1:
                Activity activity4 = this.activity;
                JsonNode getId = (JsonNode) r;
                int reply1 = OneTouchDetailsActivity.REQUEST_NONE;
                // The content of the reply is ignored; closing the screen is all the success
                // handling there is.
                activity4.finish();
                break;
            default:
                Activity activity1 = this.activity;
                JsonNode getResult = (JsonNode) r;
                int reply = OneTouchDetailsActivity.REQUEST_NONE;
                activity1.finish();

        }
    }

}
