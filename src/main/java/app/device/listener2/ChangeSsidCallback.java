/*
 * Serves as the RxJava consumer for ActivityDeviceChangeSSID's SSID change request, with classId
 * choosing the role. 0 shows the error message as a toast, and 1 reacts to the subscription by
 * calling postUiAction. Any other value closes the activity once a response arrives.
 */
package app.device.listener2;

import android.app.Activity;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.ActivityDeviceChangeSSID;
import app.ui.widget.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public final class ChangeSsidCallback implements Consumer<Object> {
    // selects which of the callbacks below this instance performs
    public final int classId;
    public final ActivityDeviceChangeSSID activity;

    public ChangeSsidCallback(ActivityDeviceChangeSSID activity, int i) {
        super();
        this.classId = i;
        this.activity = activity;
    }

    @Override 
    public final void accept(Object result) {
        // The cast in each case selects the naviateBack overload by parameter type, so a
        // Throwable, Disposable or JsonNode given to an instance with the wrong classId throws
        // ClassCastException.
        switch(this.classId) {
            case 0:
                naviateBack(this.activity, (Throwable) result);
                break;
            case 1:
                naviateBack(this.activity, (Disposable) result);
                break;
            default:
                naviateBack(this.activity, (JsonNode) result);
        }
    }

    private static void naviateBack(ActivityDeviceChangeSSID activity, Throwable throwable) {
        ToastUtil.show(activity, throwable.getLocalizedMessage());
    }

    private static void naviateBack(BaseActivity activity, Disposable result) {
        activity.postUiAction();
    }

    /**
     * The response body is ignored; receiving any response is enough to finish.
     */
    private static void naviateBack(Activity activity, JsonNode node) {
        activity.finish();
    }
}
