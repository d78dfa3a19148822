/*
 * Serves as the RxJava consumer for ActivityDeviceChangeSSID's access-point list request, with
 * classId choosing the role. 0 reacts to the subscription by calling postUiAction, and 1 fills the
 * activity's apList from the response. Any other value shows the error message as a toast.
 */
package app.device.listener2;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.ActivityDeviceChangeSSID;
import app.ui.widget.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public final class ApListCallback implements Consumer<Object> {
    // selects which of the callbacks below this instance performs
    public final int classId;
    public final ActivityDeviceChangeSSID activity;

    public ApListCallback(ActivityDeviceChangeSSID activity, int i) {
        super();
        this.classId = i;
        this.activity = activity;
    }

    @Override
    public final void accept(Object object) {
        // Each cast selects the render overload, so an object of the wrong type for this classId
        // throws ClassCastException.
        int i = this.classId;
        switch (i) {
            case 0:
                render(this.activity, (Disposable) object);
                break;
            case 1:
                render(this.activity, (JsonNode) object);
                break;
            default:
                render(this.activity, (Throwable) object);
        }
    }

    private static void render(ActivityDeviceChangeSSID activity, Disposable resultEvent) {
        activity.postUiAction();
    }

    private static void render(ActivityDeviceChangeSSID activity, JsonNode response) {
        JsonNode apList = response.path("ap_list");
        // A missing ap_list has size 0 and adds nothing; otherwise each element's text, or an
        // empty string, is appended after what apList already holds.
        for (int i = 0; i < apList.size(); i++) {
            activity.apList.add(apList.path(i).asText(""));
        }
    }

    private static void render(ActivityDeviceChangeSSID activity, Throwable th) {
        ToastUtil.show(activity, th.getLocalizedMessage());
    }
}
