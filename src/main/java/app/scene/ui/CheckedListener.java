/*
 * Reacts to a switch being toggled in one of two kinds of list row, with the behaviour fixed by
 * the constructor used. Kind 0 serves the automation list: a toggle the user pressed sends an
 * enable request for that automation through the ubus client. The request is bound to the owning
 * fragment's lifetime, and its outcome goes to a success consumer or an error callback. Kind 1
 * serves the timer list: the new state is stored in the adapter's entry only when the activity
 * reports the timer's range as free, otherwise a conflict toast is shown, and the row is rebound
 * either way.
 */
package app.scene.ui;

import android.widget.CompoundButton;

import app.chart.SwitchCallback;
import app.json.JsonUtils;
import autodispose2.AutoDisposeConverter;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import app.net.api.UbusClient;
import io.reactivex.rxjava3.core.Maybe;
import app.ui.widget.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4SetTimer;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;

import java.util.Objects;

public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Chooses the branch in onCheckedChanged: 0 for automation rows, any other value for timer
     * rows; adapter and data are cast to match it.
     */
    public final int kind;
    public final BaseQuickAdapter adapter;
    public final int position;
    public final Object data;

    /**
     * Automation-row form; the node is the row item the adapter bound, and position is that row's
     * binding position at bind time.
     */
    public CheckedListener(IntelAutoFragment.AutoListAdapter autoListAdapter, JsonNode jsonNode, int position) {
        this.kind = 0;
        this.adapter = autoListAdapter;
        this.data = jsonNode;
        this.position = position;
    }

    /**
     * Timer-row form; the entry supplies the start and end times used in the conflict check.
     */
    public CheckedListener(ActivityDeviceAromatherapyK1C4SetTimer.TimerAdapter timerAdapter, int position, ActivityDeviceAromatherapyK1C4SetTimer.TimerEntry entry) {
        this.kind = 1;
        this.adapter = timerAdapter;
        this.position = position;
        this.data = entry;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean enabled) {
        switch (this.kind) {
            case 0:
                IntelAutoFragment.AutoListAdapter autoListAdapter = (IntelAutoFragment.AutoListAdapter) this.adapter;
                JsonNode data = (JsonNode) this.data;
                int position = this.position;
                Objects.requireNonNull(autoListAdapter);
                // Acts only on real taps, since setChecked during row binding also fires this
                // listener and would otherwise resend an enable request on every bind.
                if (compoundButton.isPressed()) {
                    // A missing id is sent as 0 rather than failing.
                    int autoId = data.path("intel_auto_id").asInt(0);
                    ObjectNode node = JsonUtils.newObjectNode().put("intel_auto_id", autoId).put("user_id", UserAuthStore.Holder.INSTANCE.getUserId()).put("enable", enabled);
                    Maybe request = UbusClient.INSTANCE.call("intel_mgr", "user_enable_intel_auto", node);
                    IntelAutoFragment fragment = autoListAdapter.getFragment();
                    int defaultFlag = IntelAutoFragment.DEFAULT_FLAG;
                    // Binds the request to the fragment, so the subscription is dropped when the
                    // fragment is destroyed and neither callback runs after that.
                    AutoDisposeConverter scheduler = fragment.bindUntilDestroy();
                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) scheduler).apply(request)).subscribe(new TaskEnableConsumer(autoListAdapter, data, enabled, position), new SwitchCallback(autoListAdapter, 15));
                    return;
                }
                return;
            default:
                ActivityDeviceAromatherapyK1C4SetTimer.TimerAdapter timerAdapter = (ActivityDeviceAromatherapyK1C4SetTimer.TimerAdapter) this.adapter;
                int timerPosition = this.position;
                ActivityDeviceAromatherapyK1C4SetTimer.TimerEntry entry = (ActivityDeviceAromatherapyK1C4SetTimer.TimerEntry) this.data;
                ActivityDeviceAromatherapyK1C4SetTimer activityDeviceAromatherapyK1C4SetTimer = timerAdapter.activity;
                int startTime = entry.startTime;
                int endTime = entry.endTime;
                int defaultValue = ActivityDeviceAromatherapyK1C4SetTimer.DEFAULT_VALUE;
                // The activity decides from this row's position and its stored start and end times
                // whether the range is free.
                if (activityDeviceAromatherapyK1C4SetTimer.isTimerFree(timerPosition, startTime, endTime)) {
                    ((ActivityDeviceAromatherapyK1C4SetTimer.TimerEntry) timerAdapter.getData().get(timerPosition)).enabled = enabled;
                } else {
                    ActivityDeviceAromatherapyK1C4SetTimer timerActivity = timerAdapter.activity;
                    Objects.requireNonNull(timerActivity);
                    ToastUtil.show(timerActivity, timerAdapter.activity.getString(R.string.text_time_conflict));
                }
                // Runs in both branches, so the row is rebound even when the toggle was rejected.
                timerAdapter.notifyItemChanged(timerPosition);
                return;
        }
    }
}
