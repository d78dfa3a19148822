/*
 * Handles after-text-change events of the EditText held in the binding's thirdView and keeps its
 * trimmed content within a byte limit: 15 bytes for kind 0 and 30 bytes for every other kind.
 * Length is measured with String.getBytes in the platform default charset, so the limit counts
 * bytes, not characters. Text within the limit is left exactly as typed, spaces included; only
 * text over the limit is replaced.
 */
package app.device.ui;

import android.text.Editable;
import android.widget.EditText;

import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;

import viewbinding.ActivityBinding;
import app.camera.DeviceInfoFragment;
import app.common.AppUtils;
import app.device.listener2.DeviceDetailFragment;
import io.reactivex.rxjava3.functions.Consumer;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

public final class InputLengthLimitConsumer implements Consumer {
    public final ActivityBinding inputHolder;
    public final int kind;

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                ActivityBinding activityBinding = this.inputHolder;
                TextViewAfterTextChangeEvent textChangeEvent = (TextViewAfterTextChangeEvent) obj;
                int initialValue = DeviceInfraredTypeBaseActivity.INITIAL_VALUE;
                Editable editable = textChangeEvent.getEditable();
                // A null Editable leaves nothing to measure, so the event is ignored.
                if (editable != null) {
                    String trim = editable.toString().trim();
                    // In UTF-8, the Android default, a CJK character takes 3 bytes, so six of them
                    // give 18 bytes and trigger the cut under the 15-byte limit, while fifteen
                    // ASCII letters do not.
                    if (trim.getBytes().length > 15) {
                        // Setting the shortened text raises another change event, which passes
                        // through this same check. The cursor is then moved to the end so typing
                        // continues after the kept text.
                        String truncateToBytes = AppUtils.truncateToBytes(trim, 15);
                        ((EditText) activityBinding.thirdView).setText(truncateToBytes);
                        ((EditText) activityBinding.thirdView).setSelection(truncateToBytes.length());
                    }
                }
                break;
            case 1:
                ActivityBinding activityBinding2 = this.inputHolder;
                TextViewAfterTextChangeEvent textChangeEvent2 = (TextViewAfterTextChangeEvent) obj;
                int defaultCode = DeviceDetailFragment.DEFAULT_CODE;
                Editable editable2 = textChangeEvent2.getEditable();
                if (editable2 != null) {
                    String trim2 = editable2.toString().trim();
                    if (trim2.getBytes().length > 30) {
                        String truncateToBytes2 = AppUtils.truncateToBytes(trim2, 30);
                        ((EditText) activityBinding2.thirdView).setText(truncateToBytes2);
                        ((EditText) activityBinding2.thirdView).setSelection(truncateToBytes2.length());
                    }
                }
                break;
            default:
                ActivityBinding activityBinding3 = this.inputHolder;
                TextViewAfterTextChangeEvent textChangeEvent3 = (TextViewAfterTextChangeEvent) obj;
                int requestCode = DeviceInfoFragment.requestCode;
                Editable editable3 = textChangeEvent3.getEditable();
                if (editable3 != null) {
                    String trim3 = editable3.toString().trim();
                    if (trim3.getBytes().length > 30) {
                        String truncateToBytes3 = AppUtils.truncateToBytes(trim3, 30);
                        ((EditText) activityBinding3.thirdView).setText(truncateToBytes3);
                        ((EditText) activityBinding3.thirdView).setSelection(truncateToBytes3.length());
                    }
                }
                break;
        }
    }

    public InputLengthLimitConsumer(ActivityBinding activityBinding, int kind) {
        this.kind = kind;
        this.inputHolder = activityBinding;
    }
}
