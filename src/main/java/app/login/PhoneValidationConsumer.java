/*
 * Acts as consumers for the phone-entry page, chosen by type. Type 0 shows a failed stream's
 * message on the fragment's view. Any other type reacts to each text change of the phone field and
 * enables the fragment's button only when the trimmed text is exactly 11 characters long.
 */
package app.login;

import android.text.Editable;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.ui.widget.ToastUtil;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

public final class PhoneValidationConsumer implements Consumer {
    public final int type;
    public final SmsInputPhoneFragment fragment;

    @Override
    public final void accept(Object object) {
        switch (this.type) {
            case 0: {
                Fragment errorFragment = this.fragment;
                Throwable throwable = (Throwable) object;
                int n = SmsInputPhoneFragment.INITIAL_STATE;
                ToastUtil.show(errorFragment.getView(), throwable.getLocalizedMessage(), 0);
                return;
            }
            default: {
                SmsInputPhoneFragment smsInputPhoneFragment = this.fragment;
                TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) object;
                int n = SmsInputPhoneFragment.INITIAL_STATE;
                Objects.requireNonNull(smsInputPhoneFragment);
                Editable text = event.getEditable();
                // Only the length is checked, not the characters. "  13800000000 " trims to 11
                // characters and enables the button, "138 0000 0000" is 13 and stays disabled, and
                // a null Editable disables it.
                boolean bl = text != null && text.toString().trim().length() == 11;
                ((Button) smsInputPhoneFragment.binding.firstView).setEnabled(bl);
                return;
            }
        }
    }

    public PhoneValidationConsumer(SmsInputPhoneFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
