/*
 * Consumes RxJava emissions for the AC timer screen, chosen by type. Type 0 receives a Disposable
 * and calls postUiAction. Type 1 fills the list adapter from the timer_setV2 array of a JSON
 * response. Any other type finishes the activity once a JsonNode arrives.
 */
package app.device.callback;

import android.app.Activity;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimer;

import java.util.ArrayList;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class TimerResultConsumer implements Consumer {
    public final int type;
    public final ActivityDeviceInfraredACTimer timer;

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0: {
                BaseActivity baseActivity = this.timer;
                Disposable value = (Disposable) obj;
                int defaultValue = ActivityDeviceInfraredACTimer.DEFAULT_VALUE;
                baseActivity.postUiAction();
                return;
            }
            case 1: {
                ActivityDeviceInfraredACTimer timerActivity = this.timer;
                JsonNode jsonNode = (JsonNode) obj;
                int defaultValue = ActivityDeviceInfraredACTimer.DEFAULT_VALUE;
                // When timer_setV2 is absent, Jackson's path returns a missing node whose size is
                // 0, so the adapter receives an empty list.
                JsonNode timers = jsonNode.path("timer_setV2");
                if (timers != null) {
                    ArrayList<JsonNode> list = new ArrayList<>();
                    for (int index = 0; index < timers.size(); index++) {
                        // Each element is copied in array order, so the adapter gets one JsonNode
                        // per timer.
                        list.add(timers.path(index));
                    }
                    // The adapter's items are replaced by the new list.
                    timerActivity.adapter.setNewData(list);
                }
                return;
            }
            default: {
                Activity activity = this.timer;
                JsonNode jsonNode = (JsonNode) obj;
                int defaultValue = ActivityDeviceInfraredACTimer.DEFAULT_VALUE;
                activity.finish();
                return;
            }
        }
    }

    public TimerResultConsumer(ActivityDeviceInfraredACTimer timerActivity, int i) {
        this.type = i;
        this.timer = timerActivity;
    }
}
