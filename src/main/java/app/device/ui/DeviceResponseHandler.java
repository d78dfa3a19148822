/*
 * Routes RxJava values for a device screen by the mode chosen at construction. Modes 0 and 2 pass
 * a status JsonNode to onStatusUpdated. Mode 1 reads this device's upgrade fields and may show an
 * upgrade dialog. Any other mode treats the value as a Throwable and toasts its localized message.
 */
package app.device.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.DeviceBaseActivity;

import app.ui.widget.ToastUtil;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Objects;

public final class DeviceResponseHandler implements Consumer {

    public final DeviceBaseActivity activity;

    public final int mode;

    public DeviceResponseHandler(DeviceBaseActivity deviceBaseActivity, int i) {
        this.mode = i;
        this.activity = deviceBaseActivity;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                this.activity.onStatusUpdated((JsonNode) obj);
                return;
            case 1:
                DeviceBaseActivity this_ = this.activity;
                JsonNode node = (JsonNode) obj;
                int i = DeviceBaseActivity.DEFAULT_CODE;
                // Jackson's path() gives a missing node for an absent key, and asInt/asText on it
                // return the supplied defaults, so a device absent from the reply shows no dialog.
                JsonNode path = node.path(this_.device.deviceId);
                if (path == null) {
                    return;
                }
                // Only upgrade_status 1 goes further: upgrade_force 1 shows the dialog with true
                // and 2 with false, while any other value, including the default 0, shows nothing.
                if (path.path("upgrade_status").asInt(-1) == 1) {
                    int upgrade_force = path.path("upgrade_force").asInt(0);
                    if (upgrade_force == 1) {
                        this_.showUpgradeDialog(path.path("upgrade_info").asText(""), true);
                        return;
                    } else if (upgrade_force == 2) {
                        this_.showUpgradeDialog(path.path("upgrade_info").asText(""), false);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 2:
                this.activity.onStatusUpdated((JsonNode) obj);
                return;
            default:
                DeviceBaseActivity this_2 = this.activity;
                Throwable th = (Throwable) obj;
                int i2 = DeviceBaseActivity.DEFAULT_CODE;
                Objects.requireNonNull(this_2);
                ToastUtil.show(this_2, th.getLocalizedMessage());
                return;
        }
    }
}
