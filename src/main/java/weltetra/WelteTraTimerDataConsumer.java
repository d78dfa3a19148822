/*
 * Provides RxJava consumers for the timer screen, picked by kind. Kind 0 receives the
 * subscription's Disposable and calls the activity's postUiAction. Kind 1 takes the device JSON
 * and loads every element of timer_setV2 into the list adapter. Any other kind ignores its JSON
 * and finishes the screen.
 */
package weltetra;

import android.app.Activity;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200Timer;

import java.util.ArrayList;
import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class WelteTraTimerDataConsumer implements Consumer {
    public final int kind;
    public final ActivityDeviceWelteTraKP99C0200Timer activity;
    public WelteTraTimerDataConsumer(ActivityDeviceWelteTraKP99C0200Timer activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                BaseActivity activity = this.activity;
                Disposable event = (Disposable) obj;
                int ft = ActivityDeviceWelteTraKP99C0200Timer.DEFAULT_VALUE;
                activity.postUiAction();
            }
            break;
            case 1: {
                ActivityDeviceWelteTraKP99C0200Timer activity = this.activity;
                JsonNode node = (JsonNode) obj;
                int ft = ActivityDeviceWelteTraKP99C0200Timer.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                // Jackson's path() returns a missing node rather than null when the key is absent.
                // A missing node has size 0, so the adapter then receives an empty list.
                JsonNode timerV2 = node.path("timer_setV2");
                if (timerV2 != null) {
                    ArrayList<JsonNode> nodes = new ArrayList<>();
                    // Elements are copied in index order, so an array of three timers fills list
                    // positions 0, 1 and 2. These are the positions that
                    // WelteTraTimerRefreshListener passes on when a row is long-pressed.
                    for (int i = 0; i < timerV2.size(); i++) {
                        nodes.add(timerV2.path(i));
                    }
                    activity.adapter.setNewData(nodes);
                }
            }
            break;
            default: {
                Activity activity = this.activity;
                JsonNode node = (JsonNode) obj;
                int ft = ActivityDeviceWelteTraKP99C0200Timer.DEFAULT_VALUE;
                // The emitted node is not read; its arrival alone ends the screen.
                activity.finish();
            }
            break;
        }
    }
}
