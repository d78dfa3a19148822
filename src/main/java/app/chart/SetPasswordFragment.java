/*
 * Shows a screen with two password fields, checks that both entries match and hands the password
 * to a listener. onCreateView finds each required view and builds the binding, and onViewCreated
 * wires a button click, the keyboard action on one field and a stream of text changes from both
 * fields. submitPassword does the comparison. If passwordListener is null, a matching password
 * goes nowhere.
 */
package app.chart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.PriceSetDateBinding;
import app.device.ui.BaseFragment;
import app.rx.functions.StepFunction;
import views.ViewFinder;
import com.fenmedex.oure.R;
import io.reactivex.rxjava3.core.Observable;
import com.jakewharton.rxbinding4.widget.RxTextView;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;

public class SetPasswordFragment extends BaseFragment {

    public static final int DEFAULT_CODE = 0;
    /**
     * Assigned in onCreateView and used by onViewCreated and submitPassword, so neither may run
     * before the view has been created.
     */
    public PriceSetDateBinding binding;
    public PasswordConfirmListener passwordListener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_password, container, false);
        // i always holds the ID being looked up, so the exception below names the first view that
        // was not found.
        int i = R.id.button_ok;

        Button mButton_Ok = (Button) ViewFinder.findChildViewById(view, R.id.button_ok);
        if (mButton_Ok != null) {
            i = R.id.newPassword;

            EditText mNewPassword = (EditText) ViewFinder.findChildViewById(view, R.id.newPassword);
            if (mNewPassword != null) {
                i = R.id.newPassword2;

                EditText mNewPassword2 = (EditText) ViewFinder.findChildViewById(view, R.id.newPassword2);
                if (mNewPassword2 != null) {
                    i = R.id.text_title;

                    TextView mText_Title = (TextView) ViewFinder.findChildViewById(view, R.id.text_title);
                    if (mText_Title != null) {
                        binding = new PriceSetDateBinding((LinearLayout) view, mButton_Ok, mNewPassword,
                                mNewPassword2, mText_Title, 12);
                        return binding.getRoot();
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric ID into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The button click goes through ClickDispatcher in mode 2. The keyboard action on
     * datePickerEnd goes through EditorActionHandler mode 0, which calls submitPassword.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((Button) binding.buttonCancel).setOnClickListener(
                new ClickDispatcher(this, 2));
        ((EditText) binding.datePickerEnd).setOnEditorActionListener(
                new EditorActionHandler(this, 0));

        // combineLatest emits once both fields have produced a change event, and then again on
        // every later change to either field. The pair passes through StepFunction to
        // DispatchHandler mode 5, errors go to ResultConsumer, and the subscription is scoped by
        // bindUntilDestroy.
        Observable chaining = Observable.combineLatest(RxTextView.afterTextChangeEvents((EditText) this.binding.buttonComplete), RxTextView.afterTextChangeEvents((EditText) this.binding.datePickerEnd), StepFunction.INSTANCE);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(chaining)).subscribe(new DispatchHandler(this, 5), ResultConsumer.PRINT_STACK_1);

        String hint = getString(R.string.title_set_password);
        // The default title shows only when there are no arguments at all. Arguments without a
        // title key give null, which leaves the title empty.
        String h = getArguments() != null ? getArguments().getString("title") : hint;
        ((TextView) this.binding.datePickerStart).setText(h);
    }


    /**
     * 两次输入的密码一致时回调监听器
     */
    public final void submitPassword() {
        ((EditText) binding.buttonComplete).setError(null);
        ((EditText) binding.datePickerEnd).setError(null);

        // Both errors are cleared first, so an old mismatch message goes away once the fields
        // match. The comparison is exact and untrimmed, so a trailing space makes the entries
        // differ.
        String newPassword = ((EditText) binding.buttonComplete).getText().toString();
        if (!newPassword.equals(((EditText) binding.datePickerEnd).getText().toString())) {
            ((EditText) binding.datePickerEnd).setError(getString(R.string.msg_error_password_confirm));
            ((EditText) binding.datePickerEnd).requestFocus();
        } else if (passwordListener != null) {
            // Two empty fields count as equal, so an empty password reaches the listener here.
            passwordListener.onPasswordConfirmed(newPassword);
        }
    }

    /**
     * Assigned to passwordListener; it receives the password once for each submit where both
     * fields match.
     */
    public interface PasswordConfirmListener {
        void onPasswordConfirmed(String password);
    }
}
