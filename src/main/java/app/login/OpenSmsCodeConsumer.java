/*
 * Acts as the consumers for the phone-entry page's SMS request, chosen by type. Type 0 runs on
 * subscribe and calls postUpdate. Any other type runs when the response arrives and opens
 * SmsInputCodeFragment in a SimpleContainerActivity. It forwards the phone number, a message, the
 * sign-up and custom-title flags, the toolbar style and, when present, the toolbar color. The page
 * is launched through the fragment's resultLauncher.
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.SimpleContainerActivity;
import app.device.ui.BaseFragment;
import com.fenmedex.oure.R;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class OpenSmsCodeConsumer implements Consumer {
    public final int type;
    public final SmsInputPhoneFragment fragment;

    @Override
    public final void accept(Object object) {
        switch (this.type) {
            case 0: {
                BaseFragment baseFragment = this.fragment;
                Disposable disposable = (Disposable) object;
                int n = SmsInputPhoneFragment.INITIAL_STATE;
                baseFragment.postUpdate();
                return;
            }
            default: {
                SmsInputPhoneFragment smsInputPhoneFragment = this.fragment;
                // The response body is never read. Its arrival alone moves the flow on to the code
                // page.
                JsonNode jsonNode = (JsonNode) object;
                int n = SmsInputPhoneFragment.INITIAL_STATE;
                Objects.requireNonNull(smsInputPhoneFragment);
                Bundle bundle = new Bundle();
                // The number is trimmed here, so the code page shows and sends it without
                // surrounding spaces.
                bundle.putString("phone", ((EditText) smsInputPhoneFragment.binding.thirdView).getText().toString().trim());
                // SmsInputCodeFragment shows msg as a long snackbar when its view is created.
                bundle.putString("msg", smsInputPhoneFragment.getString(R.string.sms_verification_code));
                bundle.putBoolean("is_sign_up", smsInputPhoneFragment.isSignUp);
                bundle.putBoolean("show_custom_title", smsInputPhoneFragment.showCustomTitle);
                Context context = smsInputPhoneFragment.requireContext();
                // When show_custom_title is true, the code page shows its own custom title view,
                // so the container's title is left empty. Otherwise the title is title_input_code.
                String title = smsInputPhoneFragment.showCustomTitle ? "" : smsInputPhoneFragment.getString(R.string.title_input_code);
                Intent intent = SimpleContainerActivity.createIntent(context, SmsInputCodeFragment.class, bundle, title);
                intent.putExtra("is_light_toolbar", smsInputPhoneFragment.lightToolbar);
                Bundle arguments = smsInputPhoneFragment.getArguments();
                // The color is forwarded only if the caller supplied one. The 0 fallback applies
                // only when the stored value is not an int.
                if (arguments != null && arguments.containsKey("toolbar_background_color")) {
                    intent.putExtra("toolbar_background_color", smsInputPhoneFragment.getArguments().getInt("toolbar_background_color", 0));
                }
                // Launching through resultLauncher routes the code page's result back to this
                // fragment's registered callback.
                smsInputPhoneFragment.resultLauncher.launch(intent);
                return;
            }
        }
    }

    public OpenSmsCodeConsumer(SmsInputPhoneFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
