/*
 * Acts as the RxJava consumers for a request made from the screen that adds infrared control
 * types, with the role chosen by mode as the field comment lists. An error is shown as a toast
 * with the throwable's localized message. Subscription triggers the activity's postUiAction. A
 * successful JSON response only closes the activity, and its content is never read.
 */
package app.infrared.callback;

import android.app.Activity;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredAddControlType;
import app.ui.widget.ToastUtil;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class InfraredControlCallback implements Consumer {
    public final ActivityDeviceInfraredAddControlType activity;
    // 0: error, 1: subscription started, otherwise: success
    public final int mode;

    public InfraredControlCallback(ActivityDeviceInfraredAddControlType infraredAddControlType, int i) {
        this.mode = i;
        this.activity = infraredAddControlType;
    }

    @Override
    public void accept(Object obj) {
        switch (mode) {
            case 0:
                ActivityDeviceInfraredAddControlType addControlType = this.activity;
                Throwable th = (Throwable) obj;
                int i = ActivityDeviceInfraredAddControlType.DEFAULT_TYPE;
                Objects.requireNonNull(addControlType);
                // getLocalizedMessage can be null for a throwable created without a message, and
                // the toast receives whatever it returns.
                ToastUtil.show(addControlType, th.getLocalizedMessage());
                return;
            case 1:
                BaseActivity baseActivity = this.activity;
                Disposable resultEvent = (Disposable) obj;
                int i1 = ActivityDeviceInfraredAddControlType.DEFAULT_TYPE;
                baseActivity.postUiAction();
                return;
            default:
                // mode is matched only against 0 and 1, so every other value, not just 2, takes
                // this success path.
                Activity activity = this.activity;
                JsonNode jsonNode = (JsonNode) obj;
                int i4 = ActivityDeviceInfraredAddControlType.DEFAULT_TYPE;
                activity.finish();
                return;
        }
    }

}
