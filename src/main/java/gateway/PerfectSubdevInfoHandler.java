/*
 * Consumer for the sub-device naming screen's RxBinding events, with kind choosing the handling.
 * Kind 0 treats the keyboard's done action as a tap on confirm, kind 1 caps the trimmed name at 30
 * bytes and shows the clear icon only while there is text, and any other kind closes the screen.
 */
package gateway;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayPerfectSubdevInfo;

import app.common.AppUtils;
import io.reactivex.rxjava3.functions.Consumer;
import com.jakewharton.rxbinding4.widget.TextViewEditorActionEvent;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

public final class PerfectSubdevInfoHandler implements Consumer {

    public final int kind;
    public final ActivityDeviceInfraredGatewayPerfectSubdevInfo infoActivity;

    public PerfectSubdevInfoHandler(ActivityDeviceInfraredGatewayPerfectSubdevInfo infoActivity, int kind) {
        this.kind = kind;
        this.infoActivity = infoActivity;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                TextViewEditorActionEvent actionEvent = (TextViewEditorActionEvent) obj;
                // editor action 6 is IME_ACTION_DONE
                if (actionEvent.getActionId() == 6) {
                    ((Button) this.infoActivity.binding.confirmButton).callOnClick();
                }
                return;
            }
            case 1: {
                TextViewAfterTextChangeEvent textEvent = (TextViewAfterTextChangeEvent) obj;
                CharSequence text = textEvent.getEditable();
                // getEditable can be null, in which case nothing changes.
                if (text != null) {
                    // Bytes use the platform default charset, UTF-8 on Android, so e.g. 11
                    // three-byte characters (33 bytes) exceed the limit though only 11 long.
                    String trimmed = text.toString().trim();
                    // the name may take at most 30 bytes
                    if (trimmed.getBytes().length > 30) {
                        // Writing the shortened text back fires another after-text-change event,
                        // which then passes the check; the cursor is moved to the end.
                        String truncated = AppUtils.truncateByBytes(trimmed, 30);
                        ((EditText) this.infoActivity.binding.nameEdit).setText(truncated);
                        ((EditText) this.infoActivity.binding.nameEdit).setSelection(truncated.length());
                    }
                    ((ImageView) this.infoActivity.binding.clearImage).setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
                }
                return;
            }
            default:
                this.infoActivity.finish();
                return;
        }
    }
}
