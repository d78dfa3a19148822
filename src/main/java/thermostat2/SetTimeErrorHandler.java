/*
 * Error consumer for the thermostat schedule time screen's requests. Every kind prints the
 * throwable's stack trace and shows its localized message as a toast on the activity. The kind
 * field only selects among case blocks with identical bodies, so any kind value, including values
 * outside 0 to 2, behaves the same. The emitted object must be a Throwable or the cast fails.
 */
package thermostat2;

import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfigSetTime;

import app.ui.widget.ToastUtil;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;

    public final class SetTimeErrorHandler implements Consumer {

        /**
         * Chosen by the caller to pair with a matching response handler; SetTimeClickListener
         * passes 1.
         */
        public final int kind;

        /**
         * Screen whose context the toast is shown on.
         */
        public final ActivityDeviceThermostatT4SmartConfigSetTime activity;

        @Override
        public final void accept(Object obj) {
            switch (this.kind) {
                case 0: {
                    ActivityDeviceThermostatT4SmartConfigSetTime activityDeviceThermostatT4SmartConfigSetTime = this.activity;
                    int invalidIndex = ActivityDeviceThermostatT4SmartConfigSetTime.INVALID_INDEX;
                    Objects.requireNonNull(activityDeviceThermostatT4SmartConfigSetTime);
                    ((Throwable)obj).printStackTrace();
                    // The stack trace is printed before the toast, so the full failure reaches the
                    // log, not only the short message shown.
                    ToastUtil.show(activityDeviceThermostatT4SmartConfigSetTime, ((Throwable)obj).getLocalizedMessage());
                    break;
                }
                // Branch used for the smart configuration load started from SetTimeClickListener.
                case 1: {
                    ActivityDeviceThermostatT4SmartConfigSetTime activityDeviceThermostatT4SmartConfigSetTime2 = this.activity;
                    int invalidIndex2 = ActivityDeviceThermostatT4SmartConfigSetTime.INVALID_INDEX;
                    Objects.requireNonNull(activityDeviceThermostatT4SmartConfigSetTime2);
                    ((Throwable)obj).printStackTrace();
                    ToastUtil.show(activityDeviceThermostatT4SmartConfigSetTime2, ((Throwable)obj).getLocalizedMessage());
                    break;
                }
                case 2: {
                    ActivityDeviceThermostatT4SmartConfigSetTime activityDeviceThermostatT4SmartConfigSetTime3 = this.activity;
                    int invalidIndex3 = ActivityDeviceThermostatT4SmartConfigSetTime.INVALID_INDEX;
                    Objects.requireNonNull(activityDeviceThermostatT4SmartConfigSetTime3);
                    ((Throwable)obj).printStackTrace();
                    ToastUtil.show(activityDeviceThermostatT4SmartConfigSetTime3, ((Throwable)obj).getLocalizedMessage());
                    break;
                }
                default: {
                    ActivityDeviceThermostatT4SmartConfigSetTime activityDeviceThermostatT4SmartConfigSetTime4 = this.activity;
                    int invalidIndex4 = ActivityDeviceThermostatT4SmartConfigSetTime.INVALID_INDEX;
                    Objects.requireNonNull(activityDeviceThermostatT4SmartConfigSetTime4);
                    ((Throwable)obj).printStackTrace();
                    ToastUtil.show(activityDeviceThermostatT4SmartConfigSetTime4, ((Throwable)obj).getLocalizedMessage());
                    break;
                }
            }
        }

        public SetTimeErrorHandler(ActivityDeviceThermostatT4SmartConfigSetTime activityDeviceThermostatT4SmartConfigSetTime, int n) {
            this.kind = n;
            this.activity = activityDeviceThermostatT4SmartConfigSetTime;
        }

    }
