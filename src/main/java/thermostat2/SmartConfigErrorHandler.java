/*
 * Error consumer for requests started from the smart configuration screen's group list. It prints
 * the throwable's stack trace and shows its localized message as a toast on the list adapter's
 * activity. Both case blocks have identical bodies, so the kind value does not change behaviour.
 * The emission must be a Throwable and the adapter's activity non-null, or the cast or
 * requireNonNull throws.
 */
package thermostat2;

import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfig;

import app.ui.widget.ToastUtil;

import java.util.ArrayList;
import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;

    public final class SmartConfigErrorHandler implements Consumer {

        public final int kind;

        /**
         * Group list adapter whose activity hosts the toast.
         */
        public final ActivityDeviceThermostatT4SmartConfig.GroupAdapter owner;

        @Override
        public final void accept(Object obj) {
            switch (this.kind) {
                case 0: {
                    final ActivityDeviceThermostatT4SmartConfig.GroupAdapter owner = this.owner;
                    final Throwable throwable = (Throwable)obj;
                    Objects.requireNonNull(owner);
                    throwable.printStackTrace();
                    final ActivityDeviceThermostatT4SmartConfig activityDeviceThermostatT4SmartConfig = owner.activity;
                    ArrayList<Integer> groupValues = ActivityDeviceThermostatT4SmartConfig.groupValues;
                    // A null activity on the adapter throws NullPointerException here, after the
                    // stack trace is printed but before any toast.
                    Objects.requireNonNull(activityDeviceThermostatT4SmartConfig);
                    ToastUtil.show(activityDeviceThermostatT4SmartConfig, throwable.getLocalizedMessage());
                    break;
                }
                default: {
                    final ActivityDeviceThermostatT4SmartConfig.GroupAdapter owner2 = this.owner;
                    final Throwable throwable2 = (Throwable)obj;
                    Objects.requireNonNull(owner2);
                    throwable2.printStackTrace();
                    final ActivityDeviceThermostatT4SmartConfig activityDeviceThermostatT4SmartConfig2 = owner2.activity;
                    ArrayList<Integer> groupValues2 = ActivityDeviceThermostatT4SmartConfig.groupValues;
                    // Same check as in the first branch; the toast appears only once the activity
                    // is confirmed non-null.
                    Objects.requireNonNull(activityDeviceThermostatT4SmartConfig2);
                    ToastUtil.show(activityDeviceThermostatT4SmartConfig2, throwable2.getLocalizedMessage());
                    break;
                }
            }
        }

        public SmartConfigErrorHandler(ActivityDeviceThermostatT4SmartConfig.GroupAdapter groupAdapter, int n) {
            this.kind = n;
            this.owner = groupAdapter;
        }

    }
