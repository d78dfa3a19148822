/*
 * Asks for the current password before a new one is set. The entry field feeds a callback on every
 * text change, and the keyboard action, the forget and next buttons and the activity-result
 * launcher are handed to dispatcher objects built with this fragment and an index.
 * openNewPasswordPage opens ChangePasswordFragment in a container activity, passing the trimmed
 * entry as its password argument.
 */
package app.account;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.activity.SimpleContainerActivity;
import app.callback.ActionConsumer;
import app.chart.ClickDispatcher;
import app.chart.ClickHandler;
import app.chart.SwitchCallback;
import app.binding.RadioDialogBinding;
import app.device.ui.BaseFragment;
import app.dispatch.CallbackDispatcher;
import com.jakewharton.rxbinding4.InitialValueObservable;
import autodispose2.AutoDisposeConverter;
import com.jakewharton.rxbinding4.widget.RxTextView;
import autodispose2.ObservableSubscribeProxy;
import views.ViewFinder;
import com.fenmedex.oure.R;

public class InputOldPasswordFragment extends BaseFragment {

    public static final int REQUEST_CODE = 0;

    public RadioDialogBinding binding;

    /**
     * Registered in a field initializer, which runs during construction; the Activity Result API
     * requires registration before the fragment is created. Results go to CallbackDispatcher with
     * index 14.
     */
    public final ActivityResultLauncher passwordLauncher =
            (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(this, 14));

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_input_old_password, container, false);
        // i tracks the ID being looked up, so a missing view is named in the exception.
        int i = R.id.button_forget;
        Button button = (Button) ViewFinder.findChildViewById(rootView, i);
        if (button != null) {
            i = R.id.button_next;
            MaterialButton materialButton = (MaterialButton) ViewFinder.findChildViewById(rootView, i);
            if (materialButton != null) {
                i = R.id.edit_password;
                EditText editText = (EditText) ViewFinder.findChildViewById(rootView, i);
                if (editText != null) {
                    // firstView is the forget button, secondView the next button and thirdView the
                    // password field.
                    binding = new RadioDialogBinding((LinearLayout) rootView, button, materialButton, editText, 11);
                    return binding.getRoot();
                }
            }
        }
        String name = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Emits the field's current text on subscribe and after each edit, each passed to
        // SwitchCallback index 10; errors go to ActionConsumer.ACTION_4.
        InitialValueObservable enableAsync = RxTextView.afterTextChangeEvents((EditText) binding.thirdView);

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(enableAsync))
                .subscribe(new SwitchCallback(this, 10), ActionConsumer.ACTION_4);

        ((EditText) binding.thirdView).setOnEditorActionListener(new EditorActionDispatcher(this, 1));

        ((Button) binding.firstView).setOnClickListener(new ClickHandler(this, 8));
        ((MaterialButton) binding.secondView).setOnClickListener(new ClickDispatcher(this, 14));
    }

    public final void openNewPasswordPage() {
        Bundle args = new Bundle();
        // Surrounding spaces are trimmed, so " abc " is passed as abc; ChangePasswordFragment
        // reads this key as the old password and rejects a new one equal to it.
        args.putString("password", ((EditText) binding.thirdView).getText().toString().trim());

        Context context = requireContext();
        // No sms_code argument is set, so ChangePasswordFragment takes its old-password branch and
        // sends this value, hashed, as passwd_o.
        Intent intent = SimpleContainerActivity.createIntent(context, ChangePasswordFragment.class, args, context.getString(R.string.title_set_new_password));
        intent.putExtra("is_light_toolbar", true);

        startActivity(intent);
    }

    /** The keyboard's done/go action (EditorActionDispatcher 1): the same step as the next button. */
    public final void submitPassword() {
        openNewPasswordPage();
    }

}
