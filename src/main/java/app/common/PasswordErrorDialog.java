/*
 * Asks for a device password after the stored one was rejected and sends it in a change-password
 * request. showDialog adds the fragment with the device in its arguments, and onCreateDialog
 * builds an AlertDialog whose buttons are wired in the show listener. There the text watcher
 * enables confirm only for four or more characters. The confirm click subscribes to the request
 * through AutoDispose bound to scope, which onDetach completes, and dispatchers handle its
 * subscription, end and result; cancel finishes the host activity.
 */
package app.common;

import io.reactivex.rxjava3.internal.functions.Functions;
import android.os.Bundle;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;

import app.api.DeviceApi;
import app.chart.ResultDispatcher;
import app.dispatch.CallbackDispatcher;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDispose;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.CompletableSubject;
import app.thermostat.ui.ResultConsumer;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.Objects;
import com.orhanobut.logger.Logger;


public class PasswordErrorDialog extends DialogFragment {

    /**
     * Set by showDialog and again from the arguments in onCreateDialog; its deviceId goes into the
     * request.
     */
    public Device device;
    /**
     * Taken in onShow; the cancel button finishes it.
     */
    public Activity activity;
    /**
     * Created in onAttach and dismissed in onDetach.
     */
    public KProgressHUD progressHud;
    /**
     * The password field and the positive button are both looked up in onShow, since the button
     * exists only once the dialog is shown.
     */
    public EditText passwordInput;
    public Button confirmButton;
    /**
     * Completed in onDetach; the request is bound to it through AutoDispose, so a pending request
     * is disposed when the fragment detaches.
     */
    public final CompletableSubject scope = CompletableSubject.create();
    /** The dialog built by onCreateDialog (what the submit flow dismisses). */
    public Dialog dialog;
    /**
     * Told when a submit ends (ActionDispatcher's doFinally of submitListener's request), before
     * the dialog is dismissed. showDialog sets none, so by default it does nothing.
     */
    public OnConfirmListener callback = () -> { };

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * The submit button's listener class, under the name the dispatchers cast it to
     * (ActionDispatcher, ResultDispatcher, CallbackDispatcher); outer/owner/form are this dialog.
     */
    public abstract class ConfirmClickListener implements View.OnClickListener {
        public final PasswordErrorDialog outer = PasswordErrorDialog.this;
        public final PasswordErrorDialog owner = PasswordErrorDialog.this;
        public final PasswordErrorDialog form = PasswordErrorDialog.this;
    }

    public static void showDialog(FragmentManager fragmentManager,
                                  Device device) {
        final String TAG = "password_error";

        if (fragmentManager.findFragmentByTag(TAG) == null) {
            PasswordErrorDialog errorDialog = new PasswordErrorDialog();

            // 设置数据
            errorDialog.device = device;
            // Kept in the arguments too, so the dialog rebuilt after a turn of the phone has it.
            Bundle args = new Bundle();
            args.putParcelable("device", device);
            errorDialog.setArguments(args);

            // 不可以外部取消
            errorDialog.setCancelable(false);
            if (errorDialog.getDialog() != null) {
                errorDialog.getDialog().setCancelable(false);
            }

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Committed with commitAllowingStateLoss, so the call does not throw if the host's
            // state is already saved, though the dialog may then be missing after a restore.
            transaction.add(errorDialog, TAG);
            transaction.commitAllowingStateLoss();
        } else {
            Logger.i(TAG + "对话框已存在");
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        KProgressHUD hud = new KProgressHUD(context);
        hud.setCancellable();
        hud.graceTimeMs = 200;
        hud.backgroundColor = android.R.color.transparent;
        hud.setCustomView(new ProgressBar(context));
        this.progressHud = hud;
    }

    @Override
    public final void onDetach() {
        // Completing scope first disposes any request still running, so no result handler reaches
        // the dialog after it leaves.
        this.scope.onComplete();
        this.progressHud.dismiss();
        super.onDetach();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        // Reads the device back from the arguments, so a rebuilt fragment has it even though
        // showDialog's direct field assignment is gone.
        device = requireArguments().getParcelable("device");


        String message = requireContext().getString(R.string.msg_error_invalid_device_password);
        builder.setTitle(message);

        View view = View.inflate(getContext(), R.layout.view_app_device_passwd_error, null);
        builder.setView(view);
        // No listener here. onShow sets the button's own click listener, replacing the AlertDialog
        // handler that dismisses on every click, so the dialog stays open until the submit flow
        // closes it.
        builder.setPositiveButton(android.R.string.ok, null);

        builder.setNegativeButton(android.R.string.cancel, this.cancelListener);

        Dialog dialog = builder.create();
        this.dialog = dialog;
        dialog.setOnShowListener(this.showListener);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return dialog;
    }

    public final DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public final void onShow(DialogInterface dialog) {
            // Runs after show because AlertDialog.getButton returns null until the dialog has been
            // shown.
            activity = getActivity();

            passwordInput = getDialog().findViewById(R.id.editText);

            AlertDialog alertDialog = (AlertDialog) getDialog();
            confirmButton = alertDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE);
            confirmButton.setEnabled(false); // 按钮置灰
            passwordInput.addTextChangedListener(textWatcher); // 添加输入监听
            confirmButton.setOnClickListener(submitListener); // 设置确定按钮点击监听
        }
    };

    public final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {

        }


        @Override
        public final void afterTextChanged(Editable s) {
            // Each edit re-checks the whole text: empty or shorter than four chars disables
            // confirm and sets an error, and four or more enables it. For example "abc" shows the
            // too-short error and "abcd" enables the button.
            if (s.length() == 0) {
                confirmButton.setEnabled(false);
                passwordInput.setError(getString(R.string.msg_error_cannot_be_empty));
                return;
            }
            if (s.length() < 4) {
                confirmButton.setEnabled(false);
                passwordInput.setError(getString(R.string.msg_error_password_too_short));
                return;
            }
            confirmButton.setEnabled(true);
        }
    };

    public final View.OnClickListener submitListener = new ConfirmClickListener() {
        @Override
        public final void onClick(View v) {
            // Clears any error left by validation before sending.
            passwordInput.setError(null);
            String newPassword = passwordInput.getText().toString();
            // The same text is passed for both password arguments.
            Maybe request = DeviceApi.changeDevicePassword(
                    UserAuthStore.Holder.INSTANCE.getUserId(), device.deviceId, newPassword, newPassword);
            CallbackDispatcher onSubscribe = new CallbackDispatcher(this, 10);
            Consumer noOp = Functions.emptyConsumer();
            // MaybePeek adds only an on-subscribe hook (dispatcher kind 10); every other hook does
            // nothing. MaybeDoFinally then runs the kind-16 action once the request succeeds,
            // fails, completes empty or is disposed.
            MaybePeek withLifecycle = new MaybePeek<>(request, onSubscribe, noOp, noOp, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            ActionDispatcher onFinally = new ActionDispatcher(this, 16);
            MaybeDoFinally withFinally = new MaybeDoFinally<>(withLifecycle, onFinally);
            // The success value goes to ResultDispatcher together with the typed password; errors
            // go to ResultConsumer.toastErrorShower.
            Objects.requireNonNull(scope, "scope == null");
            ((MaybeSubscribeProxy) AutoDispose.autoDisposable(scope).apply(withFinally))
                    .subscribe(new ResultDispatcher(this, newPassword, 16), ResultConsumer.toastErrorShower);
        }
    };

    public final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // activity is set in onShow, which runs before this button can be pressed.
            activity.finish();
        }
    };


}
