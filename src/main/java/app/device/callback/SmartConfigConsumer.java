/*
 * Reacts to events on the smart config screen of the infrared air conditioner. Variant 0 ignores
 * its input, empties the activity's timer list and redraws the list. Any other variant treats the
 * input as an error and shows its localized message as a toast.
 */
package app.device.callback;

import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACSmartConfig;
import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class SmartConfigConsumer implements Consumer {

    public final int variant;

    public final ActivityDeviceInfraredACSmartConfig activity;

    @Override
    public final void accept(final Object input) {
        int variant = this.variant;
        switch (variant) {
            case 0: {

                var activity = this.activity;
                // Clears the shared timers list and sets it on the adapter again before notifying,
                // so the adapter holds and draws that same list, now empty.
                activity.timers.clear();
                var adapter = activity.adapter;
                adapter.items = activity.timers;
                activity.adapter.notifyDataSetChanged();

                break;
            }

            case 1: {

                var activity = this.activity;

                // In this branch the input must be a Throwable; any other type would fail the
                // cast.
                Throwable th = (Throwable) input;

                ToastUtil.show(activity, th.getLocalizedMessage());

                break;
            }

            // Handled the same way as case 1, so any variant other than 0 reports the error in the
            // same way.
            default: {

                var activity = this.activity;

                Throwable th = (Throwable) input;

                ToastUtil.show(activity, th.getLocalizedMessage());

                break;
            }
        }
    }
    public SmartConfigConsumer(final ActivityDeviceInfraredACSmartConfig activity, final int variant) {
        this.variant = variant;
        this.activity = activity;
    }
}
