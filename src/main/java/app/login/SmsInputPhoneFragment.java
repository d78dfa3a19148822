/*
 * Shows the phone number entry screen of the SMS flow. onCreateView inflates the layout and binds
 * its button, custom title and phone field, failing fast if any of them is missing. onViewCreated
 * wires the button, the keyboard action and live checking of the phone text, then applies the
 * flags passed as arguments. The result launcher is registered up front, and its result goes to
 * ActionDispatcher kind 14.
 */
package app.login;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.EditorActionDispatcher;
import app.device.ui.BaseFragment;
import app.thermostat.ui.ResultConsumer;

import app.binding.RadioDialogBinding;

import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.oure.R;

import demo.DemoClickListener;

import views.ViewFinder;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxTextView;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;

public class SmsInputPhoneFragment extends BaseFragment {
    public static final int INITIAL_STATE = 0;

    public RadioDialogBinding binding;

    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the fragment is started.
     */
    public final ActivityResultLauncher resultLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult()
            , new ActionDispatcher(this, 14));

    public boolean isSignUp = false;
    public boolean lightToolbar = false;
    public boolean showCustomTitle = false;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_sms_input_phone_page, container, false);
        // missingId is advanced before each lookup, so the exception names the first view not
        // found. For example, with the button present but no custom_title, the message names
        // custom_title.
        int missingId = R.id.button_verification_code;
        Button button = (Button) ViewFinder.findChildViewById(view, R.id.button_verification_code);
        if (button != null) {
            missingId = R.id.custom_title;
            TextView customTitle = (TextView) ViewFinder.findChildViewById(view, R.id.custom_title);
            if (customTitle != null) {
                missingId = R.id.edit_phone;
                EditText editPhone = (EditText) ViewFinder.findChildViewById(view, R.id.edit_phone);
                if (editPhone != null) {
                    binding = new RadioDialogBinding((LinearLayout) view, button, customTitle, editPhone, 7);
                    return binding.getRoot();
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((Button) binding.firstView).setOnClickListener(new DemoClickListener(this, 5));
        ((EditText) binding.thirdView).setOnEditorActionListener(new EditorActionDispatcher(this, 4));
        // afterTextChangeEvents emits the current text on subscription and then again on every
        // change. PhoneValidationConsumer kind 1 receives these events, errors go to
        // stackTracePrinter8, and the stream is bound through the AutoDispose converter from
        // bindUntilDestroy.
        InitialValueObservable request = RxTextView.afterTextChangeEvents((EditText) binding.thirdView);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(request)).subscribe(
                new PhoneValidationConsumer(this, 1),
                ResultConsumer.stackTracePrinter8);

        Bundle arguments = getArguments();
        // Without arguments, all three flags stay false and the title keeps the layout's own
        // visibility. With arguments, the title is shown only when show_custom_title is true.
        if (arguments != null) {
            isSignUp = arguments.getBoolean("is_sign_up", false);
            lightToolbar = arguments.getBoolean("light_toolbar", false);
            boolean flag = showCustomTitle = arguments.getBoolean("show_custom_title", false);
            ((TextView) binding.secondView).setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }
}
