/*
 * Serves as both completion Action and value Consumer for the shared-device adding screen. As a
 * Consumer, kinds 0 and 1 call postUiAction without reading the value, while any other kind posts
 * a PlainEvent on the shared EventBus and then finishes the activity.
 */
package app.callback;

import com.fenmedex.app.activity.AddSharedDevicesActivity;

import app.event.message.PlainEvent;
import app.json.EventBus;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public final class SharedDeviceActionHandler implements Action, Consumer {

    public final AddSharedDevicesActivity activity;
    public final int kind;

    public SharedDeviceActionHandler(AddSharedDevicesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            // No case is listed, so every kind calls runOnMainThread on completion.
            default:
                activity.runOnMainThread();
                return;
        }
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                activity.postUiAction();
                return;
            case 1:
                activity.postUiAction();
                return;
            default:
                EventBus.instance.post(new PlainEvent());
                activity.finish();
                return;
        }
    }
}
