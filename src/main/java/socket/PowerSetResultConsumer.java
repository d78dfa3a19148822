/*
 * RxJava consumer for the KP03C0100 power settings screen, whose action code decides what an
 * emitted item means. Code 0 ignores the item and posts a UI action, code 1 copies a JSON status
 * into the form, and any other code limits the device name's length after each edit.
 */
package socket;

import android.text.Editable;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100PowerSet;

import app.common.AppUtils;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

public final class PowerSetResultConsumer implements Consumer {
    public final int action;
    public final ActivityDeviceSocketKP03C0100PowerSet activity;

    public PowerSetResultConsumer(ActivityDeviceSocketKP03C0100PowerSet activityDeviceSocketKP03C0100PowerSet, int action) {
        this.action = action;
        this.activity = activityDeviceSocketKP03C0100PowerSet;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            case 0:
                this.activity.postUiAction();
                return;
            case 1:
                ActivityDeviceSocketKP03C0100PowerSet activityDeviceSocketKP03C0100PowerSet = this.activity;
                // The cast assumes this consumer is subscribed to a stream of JsonNode; any other
                // item type throws ClassCastException.
                JsonNode jsonNode = (JsonNode) obj;
                int defaultValue = ActivityDeviceSocketKP03C0100PowerSet.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceSocketKP03C0100PowerSet);
                // Each field has a fallback when absent: switch off, empty name, and energy
                // constant 0, which is written into its field as the text 0.
                boolean asBoolean = jsonNode.path("E_is_show").asBoolean(false);
                ((SwitchCompat) activityDeviceSocketKP03C0100PowerSet.binding.energyShowSwitch).setChecked(asBoolean);
                String asText = jsonNode.path("dev_name").asText("");
                ((EditText) activityDeviceSocketKP03C0100PowerSet.binding.deviceNameEdit).setText(asText);
                int asInt = jsonNode.path("E_const").asInt(0);
                ((EditText) activityDeviceSocketKP03C0100PowerSet.binding.energyConstEdit).setText(String.valueOf(asInt));
                return;
            default:
                ActivityDeviceSocketKP03C0100PowerSet activityDeviceSocketKP03C0100PowerSet2 = this.activity;
                TextViewAfterTextChangeEvent textChangeEvent = (TextViewAfterTextChangeEvent) obj;
                int defaultValue2 = ActivityDeviceSocketKP03C0100PowerSet.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceSocketKP03C0100PowerSet2);
                // A null editable means there is nothing to check, so the event is dropped.
                Editable editable = textChangeEvent.getEditable();
                if (editable != null) {
                    // Length is measured on the trimmed text in bytes of the platform charset, so
                    // on Android's UTF-8 default 64 ASCII letters pass, while 22 three-byte
                    // Chinese characters, 66 bytes, are cut.
                    String trim = editable.toString().trim();
                    // Names longer than 64 bytes are cut back to fit
                    if (trim.getBytes().length > 64) {
                        // Replacing the text resets the cursor, so the next call moves it to the
                        // end of the shortened name; text within the limit is left as typed,
                        // including any surrounding spaces.
                        String truncated = AppUtils.truncateToBytes(trim, 64);
                        ((EditText) activityDeviceSocketKP03C0100PowerSet2.binding.deviceNameEdit).setText(truncated);
                        ((EditText) activityDeviceSocketKP03C0100PowerSet2.binding.deviceNameEdit).setSelection(truncated.length());
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
