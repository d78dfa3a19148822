/*
 * Handles the add-slot and submit buttons of the smart config detail screen. Mode 0 opens the
 * time-slot dialog for a new slot unless six slots already exist. Any other mode checks the
 * control flags and then sends a request for the single device or for its group. Success and error
 * are routed to SmartConfigCallback and SmartConfigDetailConsumer, and the subscription is tied to
 * the activity's lifetime.
 */
package app.device.listener2;

import android.view.View;

import app.api.GroupApi;
import com.fenmedex.app.device.ActivityDeviceSmartConfigDetail;
import app.json.RxAdapters;
import app.api.DeviceRequests;
import app.ui.widget.ToastUtil;
import com.fenmedex.oure.R;

import java.util.Objects;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeOnErrorComplete;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public final class SmartConfigClickListener2 implements View.OnClickListener {

    public final int mode;
    public final ActivityDeviceSmartConfigDetail activity;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // Six is the cap: with 0 to 5 slots a new one may be added. A position of -1 means
                // add rather than edit, matching TimeSlotConfirmListener.
                if (activity.timeSlots.size() >= 6) {
                    ToastUtil.show(activity, activity.getString(R.string.msg_smart_set_time_limit_six));
                } else {
                    activity.showTimeSlotDialog(-1, true);
                }

                return;
            }
            default: {
                // 0b10000000 is 128. Only this exact value shows the message, and any other bit
                // pattern goes on to the request.
                if (activity.controlFlags == 0b10000000) {
                    ToastUtil.show(activity, activity.getString(R.string.msg_smart_week_no_set));
                } else {
                    int groupId = activity.deviceGroupId;
                    // A group id of -1 sends the device request. Any other id sends the group
                    // request.
                    if (groupId == -1) {
                        Maybe request = DeviceRequests.getSmartConfig(activity.device.deviceId, activity.mode);
                        SmartConfigCallback startCallback = new SmartConfigCallback(activity, 2);
                        Objects.requireNonNull(request);
                        Consumer noOp = Functions.emptyConsumer();
                        // MaybePeek's slots are onSubscribe, onSuccess and onError in that order.
                        // This wrap puts SmartConfigCallback in the onSuccess slot, and the next
                        // puts SmartConfigDetailConsumer in the onError slot.
                        Maybe withStart = new MaybePeek<>(request, noOp, startCallback, noOp, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                        SmartConfigDetailConsumer finishConsumer = new SmartConfigDetailConsumer(activity, 2);
                        Maybe withFinish = new MaybePeek<>(withStart, noOp, noOp, finishConsumer, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                        // alwaysTrue turns every error into completion after the error peek has
                        // run. The bare subscribe() below therefore never receives an error.
                        MaybeOnErrorComplete completable = new MaybeOnErrorComplete<>(withFinish, Functions.alwaysTrue());
                        ((MaybeSubscribeProxy) ((AutoDisposeConverter) activity.bindUntilDestroy()).apply(completable)).subscribe();
                    } else {
                        Maybe request = GroupApi.setSmartConfig(groupId, activity.mode);
                        AutoDisposeConverter converter = RxAdapters.autoDispose(activity);
                        Objects.requireNonNull(request);
                        ((MaybeSubscribeProxy) ((AutoDisposeConverter) converter).apply(request))
                                .subscribe(new SmartConfigCallback(activity, 3), new SmartConfigDetailConsumer(activity, 3));
                    }
                }

                return;
            }
        }
    }

    public SmartConfigClickListener2(ActivityDeviceSmartConfigDetail activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
