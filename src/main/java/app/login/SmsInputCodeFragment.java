/*
 * Builds the six-box SMS code entry page. onCreateView binds the layout's views. onViewCreated
 * wires the buttons, boxes and keys, reads the phone, sign-up flag, message and title flag from
 * the arguments, and starts the resend countdown. submitCode checks that every box is filled,
 * joins the boxes into a PIN and sends it to sms_mgr's phone_user_check_pin over UbusClient.
 * codeInputs keeps the boxes in order; the key listeners and text consumers rely on their indexes,
 * and submitCode joins in that order. phone and isSignUp feed both the resend request and the PIN
 * check.
 */
package app.login;

import androidx.viewbinding.ViewBindings;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import app.account.DialogClickDispatcher;
import app.account.EditorActionDispatcher;
import app.binding.DoorWindowScreenPopupBinding;
import app.boiler.SumOperator;
import app.account.DialogActionConsumer;
import app.chart.ActionConsumer;
import app.common.AppUtils;
import app.device.ui.BaseFragment;
import ui.BackPressHandler;
import app.infrared.remote.ListenerDispatcher;
import app.json.JsonUtils;
import app.json.RxAdapters;
import app.net.api.UbusClient;
import app.thermostat.callback2.ThermostatFunctions;
import app.thermostat.function.ValueMapper;
import app.ui.widget.ToastUtil;
import listener.ResultConsumer;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxTextView;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableTakeWhile;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnLifecycle;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoFinally;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public class SmsInputCodeFragment
extends BaseFragment
implements BackPressHandler {
    public static final int DEFAULT_INDEX = 0;
    public DoorWindowScreenPopupBinding binding;
    /**
     * The boxes are filled once in onViewCreated, in order 1 to 6. Position n is the index given
     * to that box's listeners.
     */
    public final ArrayList<EditText> codeInputs = new ArrayList<>();
    public boolean isSignUp = false;
    /**
     * Stays empty until the arguments supply a number. The resend and check requests send it
     * exactly as stored.
     */
    public String phone = "";

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_sms_input_code_page, viewGroup, false);
        // n always holds the ID being looked up, so the exception below names the first view that
        // is missing.
        int n = R.id.button_next;
        Button nextButton = (Button) ViewBindings.findChildViewById(view, R.id.button_next);
        if (nextButton != null) {
            n = R.id.button_retry;
            MaterialButton retryButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.button_retry);
            if (retryButton != null) {
                n = R.id.custom_title;
                TextView customTitle = (TextView) ViewBindings.findChildViewById(view, R.id.custom_title);
                if (customTitle != null) {
                    n = R.id.edit_code1;
                    EditText editCode1 = (EditText) ViewBindings.findChildViewById(view, R.id.edit_code1);
                    if (editCode1 != null) {
                        n = R.id.edit_code2;
                        EditText editCode2 = (EditText) ViewBindings.findChildViewById(view, R.id.edit_code2);
                        if (editCode2 != null) {
                            n = R.id.edit_code3;
                            EditText editCode3 = (EditText) ViewBindings.findChildViewById(view, R.id.edit_code3);
                            if (editCode3 != null) {
                                n = R.id.edit_code4;
                                EditText editCode4 = (EditText) ViewBindings.findChildViewById(view, R.id.edit_code4);
                                if (editCode4 != null) {
                                    n = R.id.edit_code5;
                                    EditText editCode5 = (EditText) ViewBindings.findChildViewById(view, R.id.edit_code5);
                                    if (editCode5 != null) {
                                        n = R.id.edit_code6;
                                        EditText editCode6 = (EditText) ViewBindings.findChildViewById(view, R.id.edit_code6);
                                        if (editCode6 != null) {
                                            n = R.id.layout_code;
                                            ConstraintLayout codeLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_code);
                                            if (codeLayout != null) {
                                                n = R.id.text_phone;
                                                TextView phoneText = (TextView) ViewBindings.findChildViewById(view, R.id.text_phone);
                                                if (phoneText != null) {
                                                    n = R.id.text_timer;
                                                    TextView timerText = (TextView) ViewBindings.findChildViewById(view, R.id.text_timer);
                                                    if (timerText != null) {
                                                        // The root view itself is cast, so the layout's root
                                                        // element must be a ConstraintLayout.
                                                        ConstraintLayout root = (ConstraintLayout) view;
                                                        this.binding = new DoorWindowScreenPopupBinding(root, nextButton, retryButton,
                                                                customTitle, editCode1, editCode2, editCode3, editCode4, editCode5,
                                                                editCode6, codeLayout, phoneText, timerText);
                                                        return root;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null. A layout without text_timer, for example, fails
        // with that resource name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        ((Button) this.binding.firstView).setOnClickListener(new SmsCodeClickListener(this, 0));
        // The boxes are added in visual order. The joined PIN is built in this order, and
        // backspace walks down it.
        this.codeInputs.add((EditText) this.binding.code1);
        this.codeInputs.add((EditText) this.binding.code2);
        this.codeInputs.add((EditText) this.binding.code3);
        this.codeInputs.add((EditText) this.binding.code4);
        this.codeInputs.add((EditText) this.binding.code5);
        this.codeInputs.add((EditText) this.binding.code6);
        // Each box gets its index n. Its text changes go to DialogActionConsumer kind 7 until the
        // fragment is destroyed.
        for (int n = 0; n < this.codeInputs.size(); n++) {
            EditText editText = this.codeInputs.get(n);
            // RxBinding's InitialValueObservable also emits the box's current text as soon as it
            // is subscribed.
            InitialValueObservable textChanges = RxTextView.textChangeEvents(editText);
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) this.bindUntilDestroy()).apply(textChanges))
                    .subscribe(new DialogActionConsumer(this, n, 7), ResultConsumer.printStackTraceOther);
            // The key listener gets the same index n, so backspace on an empty box n focuses box n
            // - 1.
            editText.setOnKeyListener(new SmsCodeKeyListener(this, editText, n));
        }
        ((MaterialButton) this.binding.thirdView).setOnClickListener(new SmsCodeClickListener(this, 1));
        ((EditText) this.binding.code6).setOnEditorActionListener(new EditorActionDispatcher(this, 3));
        // Type 1 on the retry button requests a new SMS. Only the last box forwards the keyboard's
        // action key, to EditorActionDispatcher kind 3.
        Bundle arguments = this.getArguments();
        // Without arguments, everything below is skipped: phone stays empty, no message shows, and
        // no countdown starts.
        if (arguments != null) {
            // The custom title is hidden unless show_custom_title is set.
            this.binding.textView.setVisibility(arguments.getBoolean("show_custom_title", false) ? View.VISIBLE : View.GONE);
            // getArguments() returns the same bundle already checked for null above.
            this.isSignUp = this.getArguments().getBoolean("is_sign_up", false);
            String message = arguments.getString("msg");
            if (message != null) {
                ToastUtil.show(this.getView(), message, Snackbar.LENGTH_LONG);
            }
            // A missing phone gives an empty string, so the "sent to" text and later requests use
            // an empty number.
            this.phone = arguments.getString("phone", "");
            ((TextView) this.binding.eleventhView).setText(String.format(this.getString(R.string.text_cod_has_been_sent_to), this.phone));
            // The countdown starts on entry because this page opens only after a code request has
            // returned.
            this.startResendCountdown();
        }
    }

    @Override
    public final void handleBackPress() {
        // The dialog cannot be dismissed by tapping outside or pressing back. Cancel just closes
        // it, and OK runs DialogClickDispatcher kind 28.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext());
        builder.setTitle(android.R.string.dialog_alert_title);
        builder.setMessage(R.string.confirm_return_and_restart);
        builder.setCancelable(false);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, new DialogClickDispatcher(this, 28));
        builder.show();
    }

    public final void startResendCountdown() {
        // Emits 0, 1, 2 and so on, the first at once and then one each second.
        Observable interval = Observable.interval(0L, 1L, TimeUnit.SECONDS);
        ThermostatFunctions countdownFunction = ThermostatFunctions.BELOW_ONE_MINUTE;
        // Ticks pass on only while ThermostatFunctions.BELOW_ONE_MINUTE accepts them. The first
        // rejected tick completes the stream.
        ObservableTakeWhile mapped = new ObservableTakeWhile<>(interval, countdownFunction);
        ValueMapper valueMapper = ValueMapper.SECONDS_COUNTDOWN;
        // retry() resubscribes after an error, which restarts the interval from 0. Ticks are
        // produced on the io scheduler but delivered on the main thread because the consumers
        // change views.
        Observable countdown = new ObservableMap<>(mapped, valueMapper).retry().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Objects.requireNonNull(countdown, "source is null");
        SmsCodeCallbacks onSubscribe = new SmsCodeCallbacks(this, 2);
        // On subscribe, type 2 disables the retry button for as long as the countdown runs.
        ObservableDoOnLifecycle withSubscribe = new ObservableDoOnLifecycle<>(countdown, onSubscribe, Functions.EMPTY_ACTION);
        SmsCodeCallbacks onFinish = new SmsCodeCallbacks(this, 1);
        // Type 1's run() clears the timer text and re-enables retry whenever the countdown
        // completes or is disposed. bindUntilDestroy ends it with the fragment, and each value
        // goes to type 3.
        ObservableDoFinally withFinish = new ObservableDoFinally<>(withSubscribe, onFinish);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) this.bindUntilDestroy()).apply(withFinish)).subscribe(new SmsCodeCallbacks(this, 3));
    }

    public final void submitCode() {
        // Stops at the first box whose trimmed text is empty, focuses it and sends nothing. With
        // boxes "1","2","","4","5","6", focus lands on the third box.
        Iterator iterator = this.codeInputs.iterator();
        boolean allFilled;
        while (true) {
            if (!iterator.hasNext()) {
                allFilled = true;
                break;
            }
            EditText editText = (EditText) iterator.next();
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                editText.requestFocus();
                allFilled = false;
                break;
            }
        }
        if (!allFilled) {
            return;
        }
        // The texts are joined pairwise by SumOperator.STRING_JOIN and are not trimmed, so a box
        // holding " 1" passes the check and sends its space. An empty codeInputs skips the loop
        // and sends an empty pin.
        Optional optional = this.codeInputs.stream().map(input -> input.getText().toString())
                .reduce(SumOperator.STRING_JOIN);
        String phone = this.phone;
        String code = (String) optional.orElse("");
        ObjectNode objectNode = JsonUtils.newObjectNode();
        // The request carries the language ID, the stored phone, the joined PIN and a fixed flavor
        // value.
        objectNode.put("lang", AppUtils.getLanguageId());
        objectNode.put("phone", phone);
        objectNode.put("pin", code);
        objectNode.put("flavor", "OURE");
        Maybe request = UbusClient.INSTANCE.call("sms_mgr", "phone_user_check_pin", objectNode);
        // On subscribe, type 1 shows progress and hides the keyboard before the PIN check runs.
        SmsCodeResultConsumer onSubscribe = new SmsCodeResultConsumer(this, 1);
        Objects.requireNonNull(request);
        Maybe withLifecycle = new MaybePeek<>(request, onSubscribe, Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        // ListenerDispatcher kind 24 is the doFinally action, so it runs however the request ends.
        ListenerDispatcher onFinally = new ListenerDispatcher(this, 24);
        // Success goes to ActionConsumer kind 17 together with the Optional holding the joined
        // PIN. Errors go to SmsCodeCallbacks type 4, which shows the message.
        MaybeDoFinally withFinally = new MaybeDoFinally<>(withLifecycle, onFinally);
        ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(withFinally))
                .subscribe(new ActionConsumer(this, optional, 17), new SmsCodeCallbacks(this, 4));
    }
}
