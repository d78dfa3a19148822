/*
 * Handles two RxJava callbacks of the parameter screen, picked by the action number: 0 runs on
 * subscription and calls the screen's postUiAction, and any other action reads the time zone from
 * a response and stores it in timezoneState. The time-zone picker in ParamSetTimezoneClickListener
 * reads its starting value from that state.
 */
package app.device.melnonor;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500ParamSet;

import java.util.Objects;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public final class ParamSetResponseConsumer implements Consumer {

    public final int action;
    public final ActivityDeviceMelnoNorSystemK01C0500ParamSet activity;

    public ParamSetResponseConsumer(ActivityDeviceMelnoNorSystemK01C0500ParamSet activityDeviceMelnoNorSystemK01C0500ParamSet, int i) {
        this.action = i;
        this.activity = activityDeviceMelnoNorSystemK01C0500ParamSet;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            case 0:
                BaseActivity baseActivity = this.activity;
                // The Disposable is the subscription handle; it is not kept, and only its arrival
                // is used.
                Disposable resultEvent = (Disposable) obj;
                int i = ActivityDeviceMelnoNorSystemK01C0500ParamSet.DEFAULT_VALUE;
                baseActivity.postUiAction();
                return;
            default:
                ActivityDeviceMelnoNorSystemK01C0500ParamSet activityDeviceMelnoNorSystemK01C0500ParamSet = this.activity;
                JsonNode jsonNode = (JsonNode) obj;
                int i2 = ActivityDeviceMelnoNorSystemK01C0500ParamSet.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceMelnoNorSystemK01C0500ParamSet);
                // Reads info[0].time_zone. Jackson's path returns a missing node instead of
                // failing, and asInt(0) turns any missing level into 0. So
                // {"info":[{"time_zone":8}]} stores 8, and a response without info stores 0.
                JsonNode path = jsonNode.path("info");
                if (path != null) {
                    JsonNode path2 = path.path(0);
                    if (path2 != null) {
                        activityDeviceMelnoNorSystemK01C0500ParamSet.timezoneState.setValue(path2.path("time_zone").asInt(0));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
