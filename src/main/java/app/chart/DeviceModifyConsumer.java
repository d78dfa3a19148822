/*
 * Handles two streams for the device edit screen, chosen by the kind passed in. Kind 0 receives
 * after-text-change events from the name field and caps its content at 30 bytes; any other kind
 * receives an error and shows its message as a toast.
 */
package app.chart;

import android.widget.EditText;

import app.common.AppUtils;
import app.ui.widget.ToastUtil;

import com.fenmedex.app.ActivityAppDeviceModify;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

public final class DeviceModifyConsumer implements Consumer {
    public final int kind;
    public final ActivityAppDeviceModify activity;

    @Override
    public final void accept(Object p) {
        switch (this.kind) {
            case 0: {
                ActivityAppDeviceModify activityAppDeviceModify = this.activity;
                TextViewAfterTextChangeEvent textChangeEvent = (TextViewAfterTextChangeEvent) p;
                int flag = ActivityAppDeviceModify.INIT_FLAG;

                Objects.requireNonNull(activityAppDeviceModify);
                String trim = textChangeEvent.getEditable().toString().trim();
                // The limit counts bytes in the platform default charset, not characters: under
                // UTF-8, 11 three-byte characters make 33 bytes and get cut down. The trimmed text
                // is written back only when it is too long. Setting it raises another change event
                // that passes through this same check, and the caret is moved to the end of the
                // shortened text.
                if (trim.getBytes().length > 30) {
                    trim = AppUtils.truncateToBytes(trim, 30);
                    ((EditText) activityAppDeviceModify.binding.editName).setText(trim);
                    ((EditText) activityAppDeviceModify.binding.editName).setSelection(trim.length());
                }
                break;
            }
            default: {
                ActivityAppDeviceModify activityAppDeviceModify = this.activity;
                Throwable th = (Throwable) p;
                int flag = ActivityAppDeviceModify.INIT_FLAG;

                Objects.requireNonNull(activityAppDeviceModify);
                ToastUtil.show(activityAppDeviceModify, th.getLocalizedMessage());
                break;
            }
        }
    }


    public DeviceModifyConsumer(ActivityAppDeviceModify activity2, int kind2) {
        this.kind = kind2;
        this.activity = activity2;
    }


}
