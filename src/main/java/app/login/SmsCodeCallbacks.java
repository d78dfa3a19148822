/*
 * Groups the Rx callbacks of SmsInputCodeFragment, chosen by type, and works both as a Consumer
 * and as an Action. As a consumer, type 0 shows progress and hides the keyboard on subscribe. Type
 * 1 handles a successful resend. Type 2 disables the retry button when the countdown starts. Type
 * 3 writes each countdown value to the timer text. Any other type shows an error. As an action,
 * type 0 hides the HUD and any other type resets the timer text and re-enables retry.
 * SmsCodeClickListener and startResendCountdown choose which type goes where.
 */
package app.login;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import app.device.ui.BaseFragment;
import app.json.ViewUtils;
import app.ui.widget.ToastUtil;
import com.fenmedex.oure.R;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class SmsCodeCallbacks implements Action, Consumer {
    public final int type;
    public final SmsInputCodeFragment fragment;

    @Override
    public void accept(Object object) {
        switch (this.type) {
            case 0: {
                SmsInputCodeFragment smsInputCodeFragment = this.fragment;
                Disposable disposable = (Disposable) object;
                int n = SmsInputCodeFragment.DEFAULT_INDEX;
                smsInputCodeFragment.postUpdate();
                ViewUtils.hideKeyboard(smsInputCodeFragment.requireActivity());
                return;
            }
            case 1: {
                SmsInputCodeFragment smsInputCodeFragment = this.fragment;
                JsonNode jsonNode = (JsonNode) object;
                ((TextView) smsInputCodeFragment.binding.eleventhView).setText(smsInputCodeFragment.phone);
                // Restarting the countdown disables retry again through type 2 until that
                // countdown ends.
                smsInputCodeFragment.startResendCountdown();
                ToastUtil.show(smsInputCodeFragment.getView(), smsInputCodeFragment.getString(R.string.sms_verification_code), 0);
                return;
            }
            case 2: {
                SmsInputCodeFragment smsInputCodeFragment = this.fragment;
                // Retry stays disabled for as long as the countdown runs. The run() branch of
                // another instance turns it back on.
                Disposable disposable = (Disposable) object;
                ((MaterialButton) smsInputCodeFragment.binding.thirdView).setEnabled(false);
                return;
            }
            case 3: {
                SmsInputCodeFragment smsInputCodeFragment = this.fragment;
                // Each value comes from the ValueMapper.SECONDS_COUNTDOWN step of
                // startResendCountdown and is shown as it arrives.
                String text = (String) object;
                ((TextView) smsInputCodeFragment.binding.secondView).setText(text);
                return;
            }
            default: {
                Fragment errorFragment = this.fragment;
                Throwable throwable = (Throwable) object;
                int n = SmsInputCodeFragment.DEFAULT_INDEX;
                ToastUtil.show(errorFragment.getView(), throwable.getLocalizedMessage(), 0);
                return;
            }
        }
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0: {
                BaseFragment baseFragment = this.fragment;
                int n = SmsInputCodeFragment.DEFAULT_INDEX;
                baseFragment.postHideHud();
                return;
            }
            default: {
                // This runs from doFinally, so completion, error and disposal all clear the timer
                // and make retry usable again.
                SmsInputCodeFragment smsInputCodeFragment = this.fragment;
                ((TextView) smsInputCodeFragment.binding.secondView).setText("");
                ((MaterialButton) smsInputCodeFragment.binding.thirdView).setEnabled(true);
                return;
            }
        }
    }

    public SmsCodeCallbacks(SmsInputCodeFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
