/*
 * Click handler for the thermostat schedule time screen. Kind 0 guards adding a time slot, and any
 * other kind guards loading the smart configuration. Both paths first check state on the activity
 * and show a toast instead of acting when the check fails. The load request reports to
 * SetTimeResponseHandler and SetTimeErrorHandler, both with kind 1.
 */
package thermostat2;

import android.view.View;

import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfigSetTime;
import com.fenmedex.oure.R;

import app.json.RxAdapters;
import app.ui.widget.ToastUtil;

import io.reactivex.rxjava3.core.Maybe;

import autodispose2.AutoDisposeConverter;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;

import java.util.Objects;

import app.api.DeviceRequests;

    public final class SetTimeClickListener implements View.OnClickListener {

        public final int kind;

        public final ActivityDeviceThermostatT4SmartConfigSetTime activity;

        @Override
        public final void onClick(View view) {
            switch (this.kind) {
                case 0: {
                    ActivityDeviceThermostatT4SmartConfigSetTime activityDeviceThermostatT4SmartConfigSetTime = this.activity;
                    int size = activityDeviceThermostatT4SmartConfigSetTime.timeSlots.size();
                    // At most eight slots are allowed: with eight or more, the limit toast is
                    // shown and no picker opens.
                    if (size >= 8) {
                        ToastUtil.show(activityDeviceThermostatT4SmartConfigSetTime, activityDeviceThermostatT4SmartConfigSetTime.getString(R.string.text_count_up_to_limit));
                    } else {
                        if (size > 0) {
                            // Bits 16 to 23 of the last slot are tested. For example, a last slot
                            // of 0x300000 gives 0x30, which shows the no-time toast instead of
                            // opening the picker.
                            if ((activityDeviceThermostatT4SmartConfigSetTime.timeSlots.get(size - 1) >> 0x10 & 0xFF) == 0x30) {
                                ToastUtil.show(activityDeviceThermostatT4SmartConfigSetTime, activityDeviceThermostatT4SmartConfigSetTime.getString(R.string.text_no_time_set));
                                break;
                            }
                        }
                        activityDeviceThermostatT4SmartConfigSetTime.showTimePicker(-1);
                    }
                    break;
                }
                default: {
                    ActivityDeviceThermostatT4SmartConfigSetTime activityDeviceThermostatT4SmartConfigSetTime2 = this.activity;
                    // Only the low seven bits count, the ones SetTimeResponseHandler maps to the
                    // seven day checkboxes; if none is set, no request is sent.
                    if ((activityDeviceThermostatT4SmartConfigSetTime2.enabledFlag & 0x7F) == 0) {
                        ToastUtil.show(activityDeviceThermostatT4SmartConfigSetTime2, activityDeviceThermostatT4SmartConfigSetTime2.getString(R.string.msg_smart_week_no_set));
                    } else {
                        Maybe request = DeviceRequests.getSmartConfig(activityDeviceThermostatT4SmartConfigSetTime2.device.deviceId, 0);
                        // The request is subscribed through an AutoDispose converter bound to the
                        // activity, so the subscription's lifetime follows the activity's scope.
                        AutoDisposeConverter scheduler = RxAdapters.autoDispose(activityDeviceThermostatT4SmartConfigSetTime2);
                        Objects.requireNonNull(request);
                        ((MaybeSubscribeProxy) ((AutoDisposeConverter) scheduler).apply(request)).subscribe(new SetTimeResponseHandler(activityDeviceThermostatT4SmartConfigSetTime2, 1), new SetTimeErrorHandler(activityDeviceThermostatT4SmartConfigSetTime2, 1));
                    }
                    break;
                }
            }
        }

        public SetTimeClickListener(ActivityDeviceThermostatT4SmartConfigSetTime activityDeviceThermostatT4SmartConfigSetTime, int n) {
            this.kind = n;
            this.activity = activityDeviceThermostatT4SmartConfigSetTime;
        }

    }
