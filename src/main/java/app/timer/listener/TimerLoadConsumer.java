/*
 * RxJava Consumer for loading the timer list, with the type code picking the stage. Type 0 handles
 * the subscription by calling postUiAction on the activity, and type 1 replaces the adapter's rows
 * with the elements of the response's timer_setV2 node. Any other value shows an error's localized
 * message as a toast.
 */
package app.timer.listener;

import app.ui.widget.ToastUtil;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.component.BaseActivity;

import java.util.ArrayList;
import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class TimerLoadConsumer implements Consumer {
    public final ActivityDeviceTimerV2 activity;

    public TimerLoadConsumer(ActivityDeviceTimerV2 activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    public final int type;

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                final BaseActivity baseActivity = this.activity;
                final Disposable event = (Disposable) obj;
                int i = ActivityDeviceTimerV2.DEFAULT_INDEX;
                baseActivity.postUiAction();
                return;
            case 1:
                final ActivityDeviceTimerV2 activity = this.activity;
                JsonNode timersJson = (JsonNode) obj;
                int i2 = ActivityDeviceTimerV2.DEFAULT_INDEX;
                Objects.requireNonNull(activity);
                // path() returns a missing node rather than null when the key is absent, and its
                // size() is 0, so such a response clears the list.
                JsonNode timerSetV2 = timersJson.path("timer_setV2");
                if (timerSetV2 != null) {
                    ArrayList<JsonNode> timerList = new ArrayList<>();
                    // Copies elements in order; an array of three timers yields a three-item list,
                    // each item the JSON node for one timer.
                    for (int i3 = 0; i3 < timerSetV2.size(); i3++) {
                        timerList.add(timerSetV2.path(i3));
                    }
                    activity.adapter.setNewData(timerList);
                    return;
                }
                return;
            default:
                final ActivityDeviceTimerV2 activity2 = this.activity;
                final Throwable th = (Throwable) obj;
                int i4 = ActivityDeviceTimerV2.DEFAULT_INDEX;
                Objects.requireNonNull(activity2);
                ToastUtil.show(activity2, th.getLocalizedMessage());
                return;
        }
    }
}
