/*
 * Runs when a request about one custom button succeeds. It ignores the response body, marks the
 * captured ButtonItem as disabled and writes it back to buttonAdapter at the captured position.
 */
package app.device.dispatch;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbCustomButton;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

public final class CustomButtonResultConsumer implements Consumer {
    public final ActivityDeviceSelraRiaAndStbCustomButton activity;
    public final ActivityDeviceSelraRiaAndStbCustomButton.ButtonItem item;
    /**
     * Index in buttonAdapter fixed at construction; if the adapter's list changes before the reply
     * arrives, the item is written back at whatever row now has this index.
     */
    public final int position;

    public final void accept(Object arg) {
        ActivityDeviceSelraRiaAndStbCustomButton customButton = this.activity;
        ActivityDeviceSelraRiaAndStbCustomButton.ButtonItem item = this.item;
        int position = this.position;
        JsonNode resp = (JsonNode) arg;
        int defaultIrType = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_IR_TYPE;
        Objects.requireNonNull(customButton);
        // The item object is changed in place before setData, so that row ends up with enabled set
        // to false.
        item.enabled = false;
        customButton.buttonAdapter.setData(position, item);
    }

    public CustomButtonResultConsumer(ActivityDeviceSelraRiaAndStbCustomButton activityDeviceSelraRiaAndStbCustomButton, ActivityDeviceSelraRiaAndStbCustomButton.ButtonItem buttonItem, int i) {
        this.activity = activityDeviceSelraRiaAndStbCustomButton;
        this.item = buttonItem;
        this.position = i;
    }
}
