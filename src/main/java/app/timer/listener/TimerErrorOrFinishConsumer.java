/*
 * RxJava Consumer for the timer list activity: type 0 receives a Throwable and shows its localized
 * message as a toast, while any other type receives a JsonNode and finishes the activity without
 * reading it.
 */
package app.timer.listener;

import android.app.Activity;

import app.ui.widget.ToastUtil;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

public final class TimerErrorOrFinishConsumer implements Consumer {
    public final ActivityDeviceTimerV2 activity;

    public TimerErrorOrFinishConsumer(ActivityDeviceTimerV2 activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    /**
     * Fixed per instance; it chooses the branch and so the type that obj is cast to.
     */
    public final int type;

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                final ActivityDeviceTimerV2 activity = this.activity;
                final Throwable th = (Throwable) obj;
                int i = ActivityDeviceTimerV2.DEFAULT_INDEX;
                Objects.requireNonNull(activity);
                ToastUtil.show(activity, th.getLocalizedMessage());
                return;
            default:
                final Activity activity2 = this.activity;
                JsonNode setTimer = (JsonNode) obj;
                int i2 = ActivityDeviceTimerV2.DEFAULT_INDEX;
                // Any emission closes the screen, whatever the JSON holds.
                activity2.finish();
                return;
        }
    }
}
