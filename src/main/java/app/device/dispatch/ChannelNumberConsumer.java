/*
 * Reacts to the channel-number field of ActivityDeviceSelraRiaAndStbConfigChannel. In mode 0 each
 * emitted text is trimmed and a leading zero is stripped and written back to the EditText, then
 * the activity is flagged as modified. Any other mode treats the argument as a Throwable and
 * toasts its localized message.
 */
package app.device.dispatch;

import android.widget.EditText;

import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbConfigChannel;

import java.util.Objects;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;
import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class ChannelNumberConsumer implements Consumer {
    public final int mode;
    public final ActivityDeviceSelraRiaAndStbConfigChannel channel;

    public final void accept(Object arg) {
        switch (this.mode) {
            case 0:
                ActivityDeviceSelraRiaAndStbConfigChannel configChannel = this.channel;
                CharSequence event = (CharSequence) arg;
                int requestCode = ActivityDeviceSelraRiaAndStbConfigChannel.REQUEST_CODE;
                Objects.requireNonNull(configChannel);
                String inputText = event.toString().trim();
                // Drop a leading zero from the channel number
                if (inputText.startsWith("0") && inputText.length() > 1) {
                    // After the shortened text is written back, the selection is set to its length
                    // so the cursor sits at the end of the replaced text.
                    inputText = inputText.substring(1);
                    ((EditText) configChannel.binding.channelNumberEdit).setText(inputText);
                    ((EditText) configChannel.binding.channelNumberEdit).setSelection(inputText.length());
                }
                // Set on every text event, including those where nothing was stripped.
                configChannel.modified = true;
                return;
            default:
                ActivityDeviceSelraRiaAndStbConfigChannel configChannel2 = this.channel;
                Throwable throwable = (Throwable) arg;
                int requestCode2 = ActivityDeviceSelraRiaAndStbConfigChannel.REQUEST_CODE;
                Objects.requireNonNull(configChannel2);
                ToastUtil.show(configChannel2, throwable.getLocalizedMessage());
                return;
        }
    }

    public ChannelNumberConsumer(ActivityDeviceSelraRiaAndStbConfigChannel activityDeviceSelraRiaAndStbConfigChannel, int i) {
        this.mode = i;
        this.channel = activityDeviceSelraRiaAndStbConfigChannel;
    }
}
