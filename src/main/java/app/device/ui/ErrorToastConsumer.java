/*
 * Rx consumer for an infrared button activity whose effect is fixed by kind. Kinds 0, 1 and 2 take
 * a Throwable and show its localized message as a toast on the activity. Kind 3 and every other
 * value take a JSON reply, ignore its content and reload the activity's buttons.
 * KeySaveClickListener passes kind 3 as the success callback of a key rename, so the saved name
 * shows up once the list is reloaded.
 */
package app.device.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;

import app.ui.widget.ToastUtil;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorToastConsumer implements Consumer {
    public final DeviceInfraredTypeBaseActivity activity;
    public final int kind;

    @Override
    public final void accept(Object obj) {
        // Each branch casts the argument, so a kind used as a success callback must receive a
        // JsonNode and one used for errors must receive a Throwable; a mismatch fails with a
        // ClassCastException.
        switch (kind) {
            case 0: {
                DeviceInfraredTypeBaseActivity deviceInfraredTypeBaseActivity = this.activity;
                Throwable error = (Throwable) obj;
                int initialValue = DeviceInfraredTypeBaseActivity.INITIAL_VALUE;
                Objects.requireNonNull(deviceInfraredTypeBaseActivity);
                ToastUtil.show(deviceInfraredTypeBaseActivity, error.getLocalizedMessage());
                return;
            }
            case 1: {
                DeviceInfraredTypeBaseActivity deviceInfraredTypeBaseActivity = this.activity;
                Throwable error = (Throwable) obj;
                int initialValue = DeviceInfraredTypeBaseActivity.INITIAL_VALUE;
                Objects.requireNonNull(deviceInfraredTypeBaseActivity);
                ToastUtil.show(deviceInfraredTypeBaseActivity, error.getLocalizedMessage());
                return;
            }
            case 2: {
                DeviceInfraredTypeBaseActivity deviceInfraredTypeBaseActivity = this.activity;
                Throwable error = (Throwable) obj;
                int initialValue = DeviceInfraredTypeBaseActivity.INITIAL_VALUE;
                Objects.requireNonNull(deviceInfraredTypeBaseActivity);
                ToastUtil.show(deviceInfraredTypeBaseActivity, error.getLocalizedMessage());
                return;
            }
            case 3: {
                DeviceInfraredTypeBaseActivity deviceInfraredTypeBaseActivity = this.activity;
                JsonNode jsonNode = (JsonNode) obj;
                int initialValue = DeviceInfraredTypeBaseActivity.INITIAL_VALUE;
                // Only the arrival of a reply matters here, because the buttons are fetched again
                // rather than patched from this node.
                deviceInfraredTypeBaseActivity.loadButtons();
                return;
            }
            default: {
                DeviceInfraredTypeBaseActivity deviceInfraredTypeBaseActivity = this.activity;
                JsonNode jsonNode = (JsonNode) obj;
                int initialValue = DeviceInfraredTypeBaseActivity.INITIAL_VALUE;
                deviceInfraredTypeBaseActivity.loadButtons();
                return;
            }
        }
    }

    public ErrorToastConsumer(DeviceInfraredTypeBaseActivity deviceInfraredTypeBaseActivity, int kind) {
        this.kind = kind;
        this.activity = deviceInfraredTypeBaseActivity;
    }
}
