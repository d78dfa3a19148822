/*
 * Runs the SMS-code step of cancelling an account, using six code fields, a resend path, a submit
 * path and a countdown. onCreateView finds the views and builds the binding. onViewCreated
 * collects the six fields in order and wires their listeners, then reads the last send time from
 * the "Account" disk cache and either requests a code or resumes the countdown.
 * submitCancelRequest joins the fields into a pin and calls sms_mgr's phone_user_cancel, then
 * REFRESH_USER. The helper callbacks each receive this fragment and a mode number.
 */
package app.account;

import androidx.appcompat.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ThermostatPopMenuBinding;
import app.callback.ItemMappers;
import app.chart.ClickDispatcher;
import app.chart.ClickHandler;
import app.chart.ResultConsumer;
import app.chart.SwitchCallback;
import app.common.AppUtils;
import app.device.ui.BaseFragment;
import ui.BackPressHandler;
import app.rx.functions.StepFunction;
import app.json.JsonUtils;
import app.json.RxAdapters;
import app.net.api.UbusClient;
import views.ViewFinder;
import androidx.viewbinding.ViewBindings;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.app.user.UserInfoStore;
import com.fenmedex.oure.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxTextView;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeFlatten;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableTakeWhile;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnLifecycle;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoFinally;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

/**
 * Implements BackPressHandler so that handleBackPress can answer the back key with a confirmation
 * dialog that cannot be dismissed.
 */
public class CancelAccountCodeFragment extends BaseFragment implements BackPressHandler {
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_FLAG;
    /**
     * Assigned in onCreateView only after every required view was found, so it is non-null from
     * onViewCreated on. Its fields are cast there to EditText, Button or TextView.
     */
    public ThermostatPopMenuBinding binding;
    /**
     * Holds the six code fields in pin order. It is filled in onViewCreated and not cleared here,
     * and a field's index in it is the pos given to that field's listeners.
     */
    public final ArrayList codeEditTexts  = new ArrayList();
    // The name DeleteKeyFocusListener and DialogActionConsumer read for it.
    public final ArrayList codeInputs = codeEditTexts;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the container adds the returned root itself.
        View root = inflater.inflate(R.layout.fragment_cancel_account, container, false);
        // id is updated before each lookup, so a failed lookup leaves it naming exactly the view
        // that was missing.
        int id = R.id.button_ok;
        Button button_ok = (Button) ViewBindings.findChildViewById(root, id);
        // Each nested check stops at the first missing view. The binding is built only when all
        // eleven children exist.
        if (button_ok != null) {
            id = R.id.button_retry;
            Button button_retry = (Button) ViewBindings.findChildViewById(root, id);
            if (button_retry != null) {
                id = R.id.edit_code1;
                EditText edit_code1 = (EditText) ViewBindings.findChildViewById(root, id);
                if (edit_code1 != null) {
                    id = R.id.edit_code2;
                    EditText edit_code2 = (EditText) ViewBindings.findChildViewById(root, id);
                    if (edit_code2 != null) {
                        id = R.id.edit_code3;
                        EditText edit_code3 = (EditText) ViewBindings.findChildViewById(root, id);
                        if (edit_code3 != null) {
                            id = R.id.edit_code4;
                            EditText edit_code4 = (EditText) ViewBindings.findChildViewById(root, id);
                            if (edit_code4 != null) {
                                id = R.id.edit_code5;
                                EditText edit_code5 = (EditText) ViewBindings.findChildViewById(root, id);
                                if (edit_code5 != null) {
                                    id = R.id.edit_code6;
                                    EditText edit_code6 = (EditText) ViewBindings.findChildViewById(root, id);
                                    if (edit_code6 != null) {
                                        id = R.id.layout_code;
                                        ConstraintLayout layout_code = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
                                        if (layout_code != null) {
                                            id = R.id.text_phone;
                                            TextView text_phone = (TextView) ViewBindings.findChildViewById(root, id);
                                            if (text_phone != null) {
                                                id = R.id.text_timer;
                                                TextView text_timer = (TextView) ViewBindings.findChildViewById(root, id);
                                                if (text_timer != null) {
                                                    // Arguments follow the constructor's order: the
                                                    // root, both buttons, the six code fields, the code
                                                    // layout, the phone text and the timer text. The
                                                    // root must be a ConstraintLayout or the cast
                                                    // throws.
                                                    this.binding = new ThermostatPopMenuBinding(
                                                            (ConstraintLayout) root, // root
                                                            button_ok, // id.button_ok
                                                            button_retry, // id.button_retry
                                                            edit_code1, // id.edit_code1
                                                            edit_code2, // id.edit_code2
                                                            edit_code3, // id.edit_code3
                                                            edit_code4, // id.edit_code4
                                                            edit_code5, // id.edit_code5
                                                            edit_code6, // id.edit_code6
                                                            layout_code, // id.layout_code
                                                            text_phone, // id.text_phone
                                                            text_timer, // id.text_timer
                                                            5
                                                    );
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
        // Reached from any failed lookup. getResourceName turns the saved id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The six fields are added in this order. That order sets both the digit order joined in
        // submitCancelRequest and the pos passed to each field's listeners.
        codeEditTexts.add((EditText) binding.delayShutdownButton);
        codeEditTexts.add((EditText) binding.deviceInfoButton);
        codeEditTexts.add((EditText) binding.energyDataButton);
        codeEditTexts.add((EditText) binding.environmentDataButton);
        codeEditTexts.add((EditText) binding.highOrderButton);
        codeEditTexts.add((EditText) binding.lockButton);

        int pos = 0;
        for(int size = codeEditTexts.size(); pos < size; ++pos) {
            EditText editText = (EditText)codeEditTexts.get(pos);
            // textChangeEvents emits the field's current text on subscribe and then each edit.
            // bindUntilDestroy ends the subscription with the fragment, and errors go to
            // ResultConsumer.ON_ERROR.
            InitialValueObservable callback = RxTextView.textChangeEvents(editText);
            ((ObservableSubscribeProxy)((AutoDisposeConverter)this.bindUntilDestroy()).apply(callback)).subscribe(new DialogActionConsumer(this, pos, 0), ResultConsumer.ON_ERROR);
            // The key listener gets both the field and its index in codeEditTexts.
            editText.setOnKeyListener(new DeleteKeyFocusListener(this, editText, pos));
        }

        // 在 ViewCreated 后执行
        ((EditText)binding.lockButton).setOnEditorActionListener(new EditorActionDispatcher(this, 0));
        ((Button)binding.cancelButton).setOnClickListener(new ClickHandler(this, 5));
        ((Button)binding.antifreezeConfigButton).setOnClickListener(new ClickDispatcher(this, 12));
        ((TextView)binding.tenthView).setText(String.format(getString(R.string.text_cod_has_been_sent_to), UserInfoStore.UserInfoHolder.INSTANCE.getPhone()));

        // 从本地获取验证码发送时间, 如果为 0, 则立即发送验证码
        com.blankj.utilcode.util.CacheDiskUtils cache = com.blankj.utilcode.util.CacheDiskUtils.getInstance("Account");
        // Starts at 0L, so a missing cache entry means no code was sent and one is requested
        // below.
        Object timestamp = 0L;
        ObjectInputStream accountInput = null;
        // getBytes returns null when the key is absent, which skips the read entirely.
        byte[] bytes = cache.getBytes("se_code_timestamp");
        if (bytes != null) {
            timestamp = null;
            try {
                // The entry was stored with Java serialization and is read back as an Object,
                // expected to be a Long. Any read or class failure resets it to 0L, which also
                // triggers a fresh send.
                accountInput = new ObjectInputStream(new ByteArrayInputStream(bytes));
                timestamp = accountInput.readObject();
            } catch (Exception e) {
                e.printStackTrace();
                timestamp = 0L;
            } finally {
                // The stream is closed whether or not the read succeeded; a failing close is only
                // logged.
                if (accountInput != null) {
                    try {
                        accountInput.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        // 判断是否发送, 否则更新剩余被发送的时间
        if ((long)timestamp == 0L) {
            this.requestSmsCode();
        } else {
            // The stored value is compared with currentTimeMillis()/1000, so it is in epoch
            // seconds. For example, stored 1000 and now 1030 gives startCountdown(30).
            this.startCountdown(System.currentTimeMillis() / (long)1000 - (long)timestamp);
        }
    }

    /**
     * 返回并重启
     */
    @Override
    public final void handleBackPress() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext());
        builder.setTitle(android.R.string.dialog_alert_title);
        builder.setMessage(R.string.confirm_return_and_restart);
        // With setCancelable(false), back or an outside tap cannot close the dialog. The user must
        // choose Cancel, which only closes it, or OK, which runs DialogClickDispatcher mode 0.
        builder.setCancelable(false);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, new DialogClickDispatcher(this, 0));
        builder.show();
    }

    /** The keyboard's done action on the code fields (EditorActionDispatcher 0). */
    public final void submitCode() {
        // Uses the same fill check as any other submit, so pressing done with an empty field only
        // moves focus there.
        submitCancelRequest();
    }

    /**
     * 注销账号
     */
    public final void submitCancelRequest() {
        boolean allFilled = true;
        Iterator iterator = this.codeEditTexts.iterator();

        // Stops at the first field whose trimmed text is empty, focuses it and sends nothing. For
        // example, with fields 1 and 2 filled and 3 blank, focus moves to field 3. Whitespace-only
        // input counts as empty.
        while(iterator.hasNext()) {
            EditText editText = (EditText)iterator.next();
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                editText.requestFocus();
                allFilled = false;
                break;
            }
        }

        if (allFilled) {
            // Maps every field through ItemMappers.EDIT_TEXT_VALUE and folds the results in list
            // order with SumOperator.STRING_JOIN. orElse("") applies only if the list is empty.
            String code = (String)this.codeEditTexts.stream().map(ItemMappers.EDIT_TEXT_VALUE).reduce(app.boiler.SumOperator.STRING_JOIN).orElse("");
            ObjectNode data = JsonUtils.newObjectNode();
            data.put("flavor", "OURE");
            data.put("phone", UserInfoStore.UserInfoHolder.INSTANCE.getPhone());
            data.put("pin", code);
            data.put("lang", AppUtils.getLanguageId());
            data.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
            // The body carries the phone, the pin, the language id and the user id, sent as
            // sms_mgr's phone_user_cancel.
            Maybe call = UbusClient.INSTANCE.call("sms_mgr", "phone_user_cancel", data);
            Consumer action = Functions.emptyConsumer();
            // MaybePeek's slots are onSubscribe, onSuccess, onError, onComplete, onAfterTerminate
            // and onDispose. Only ActionConsumer mode 2 does work here, when the request is
            // subscribed.
            Maybe callback = new MaybePeek<>(call, new ActionConsumer(this, 2), action, action, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            // This is a flatMap. The service reply goes to StepFunction.REFRESH_USER and that
            // Maybe's result becomes the outcome, so success is reported only after both steps.
            MaybeFlatten mapped = new MaybeFlatten<>(callback, StepFunction.REFRESH_USER);
            // ActionConsumer mode 1 runs once after success, error, empty completion or disposal.
            MaybeDoFinally request = new MaybeDoFinally<>(mapped, new ActionConsumer(this, 1));
            ((MaybeSubscribeProxy)((AutoDisposeConverter)RxAdapters.autoDispose(this)).apply(request)).subscribe(new UiActionConsumer(this, 3), new ActionConsumer(this, 3));
        }

    }

    /**
     * 发送请求, 获取手机验证码
     */
    public final void requestSmsCode() {
        ((MaybeSubscribeProxy)ViewFinder.sendSmsCode(UserInfoStore.UserInfoHolder.INSTANCE.getPhone(), false).doOnSubscribe(new ActionConsumer(this, 0)).doFinally(new SwitchCallback(this, 4)).to(RxAdapters.autoDispose(this))).subscribe(new ActionConsumer(this, 1), new UiActionConsumer(this, 2));
    }

    /**
     * 开始本地时钟限制
     * @param elapsedSeconds: 距验证码发送已过去的秒数
     */
    public final void startCountdown(long elapsedSeconds) {
        // interval(0, 1, SECONDS) emits 0, 1, 2, ... starting at once, and startWithItem puts
        // elapsedSeconds first. For example, elapsedSeconds 30 yields 30, 0, 1, 2, and so on.
        Observable ticks = Observable.interval(0L, 1L, TimeUnit.SECONDS).startWithItem(elapsedSeconds);
        ElapsedUnderMinutePredicate pred = new ElapsedUnderMinutePredicate(elapsedSeconds);
        // takeWhile completes the stream at the first item ElapsedUnderMinutePredicate rejects,
        // which also stops the interval.
        ObservableTakeWhile filter = new ObservableTakeWhile<>(ticks, pred);
        CountdownLabelFunction calc = new CountdownLabelFunction(elapsedSeconds);
        // Each item passes through CountdownLabelFunction, and retry resubscribes after any error,
        // starting again with elapsedSeconds. Subscription happens on io, and items are delivered
        // on the main thread.
        Observable labels = new ObservableMap<>(filter, calc).retry().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Objects.requireNonNull(labels, "source is null");
        // UiActionConsumer mode 0 runs when the countdown is subscribed; nothing extra runs on
        // dispose.
        ObservableDoOnLifecycle wrappedchangeTV = new ObservableDoOnLifecycle<>(labels, new UiActionConsumer(this, 0), Functions.EMPTY_ACTION);
        // ActionConsumer mode 0 runs after the countdown completes, fails or is disposed by
        // bindUntilDestroy.
        ObservableDoFinally countdownLabels = new ObservableDoFinally<>(wrappedchangeTV, new ActionConsumer(this, 0));
        ((ObservableSubscribeProxy)((AutoDisposeConverter)this.bindUntilDestroy()).apply(countdownLabels)).subscribe(new UiActionConsumer(this, 1));
    }
}
