/*
 * Runs one of several unrelated UI actions on the object held in target, chosen by kind; the
 * argument to accept and the meaning of index differ per kind. Kinds 0 and 7 keep one-character
 * code boxes in step, moving focus forward and enabling a button once six characters are entered
 * in total. Kind 1 removes a list item, and kind 2 opens a house and room picker sheet from the
 * user's houses. Kind 3 opens the remote learning dialog and polls its result every four seconds,
 * and any other kind refreshes energy data.
 */
package app.account;

import io.reactivex.rxjava3.internal.functions.Functions;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbCustomButton;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100EnergyDataStatistics;
import com.fenmedex.app.utils.JSONRpc.exception.InvalidParameterException;
import com.fenmedex.oure.R;


import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

import app.api.DeviceApi;
import app.binding.DialogViewsBinding;
import app.binding.GifLayoutBinding;
import app.boiler.ResultDispatcher;
import app.boiler.SumOperator;
import app.callback.ItemMappers;
import app.device.callback.ValueMapper;
import app.device.dispatch.CustomButtonStudyHandler;
import app.device.listener2.DeviceDetailFragment;
import app.device.dialog.DismissClickListener;
import app.device.listener2.HousePickerListener;
import app.device.listener2.HouseValueChangeListener;
import app.device.listener2.PickerConfirmListener;
import app.device.listener2.PickerFormatter;
import app.device.listener2.PickerFormatter2;
import app.device.listener2.ValueConverter;
import app.device.ui.DialogCancelClickListener;
import app.device.ui.DialogDismissClickListener;
import com.jakewharton.rxbinding4.widget.TextViewTextChangeEvent;
import app.house.handlers.RemoteLearnConsumer;
import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFlatMapMaybe;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.internal.operators.observable.ObservableTakeUntilPredicate;
import app.api.MultiFunction;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnLifecycle;
import app.scene.ui.IntelAutoFragment;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.ToastUtil;
import androidx.viewbinding.ViewBindings;

/**
 * Each instance fixes target, index and kind at construction. The target is cast per kind, so
 * pairing a kind with the wrong target type fails with a ClassCastException on the first accept.
 */
public final class DialogActionConsumer implements Consumer {

    public final int kind;

    /**
     * This is the box position for kinds 0 and 7 and the list position for kind 1. Kinds 2 and 3
     * pass it on unchanged, and the default kind reads it as a flag (greater than zero).
     */
    public final int index;
    public final Object target;


    public DialogActionConsumer(Object target, int index, int kind) {

        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    /**
     * Each call handles one emission or event. Nothing is kept between calls except the
     * subscription that kind 3 stores in the activity.
     */
    @Override
    public final void accept(Object runner) {
        switch (kind) {
            case 0: {
                // Here the argument is a text change event from the code box at position index.
                CancelAccountCodeFragment fragment = (CancelAccountCodeFragment) target;
                TextViewTextChangeEvent event = (TextViewTextChangeEvent) runner;
                CharSequence text = event.getText();
                // Keep only the newly typed character when more than one lands in a field
                if (text.length() > 1) {
                    int start = event.getStart();
                    // Keeps at most the one character just inserted. For example, if a box holds
                    // "3" and the user types "7" after it, the text is "37" with start 1 and count
                    // 1, so end is min(2, 2) = 2 and the box becomes "7". When count is 0 the
                    // slice is empty and the box is left alone.
                    int end = Math.min(start + 1, start + event.getCount());
                    // Clamps end to the text length so that subSequence cannot run past the end.
                    int clampedEnd = end >= text.length() ? text.length() : end;
                    CharSequence sequence = text.toString().subSequence(event.getStart(), clampedEnd);
                    if (!TextUtils.isEmpty(sequence)) {
                        // Setting the text fires the box's text watcher again, so a second event
                        // carrying the single character follows.
                        event.getView().setText(sequence);
                    }
                }
                // Move focus on to the next code field
                if (text.toString().trim().length() != 0 && index < fragment.codeInputs.size() - 1) {
                    EditText next = (EditText) fragment.codeInputs.get(index + 1);
                    next.requestFocus();
                    // The next box's trimmed content is selected, so the next key typed replaces
                    // it.
                    next.setSelection(0, next.getText().toString().trim().length());
                }
                // Joins the current text of every box in order. It is read after any setText
                // above, so the length check sees the shortened box. An empty list gives an empty
                // string, and the button stays disabled.
                String code = (String) fragment.codeInputs.stream()
                        .map(ItemMappers.EDIT_TEXT_TO_STRING)
                        .reduce(SumOperator.STRING_JOIN)
                        .orElse("");
                ((Button) fragment.binding.buttonConfirm).setEnabled(code.length() == 6);
                return;
            }

            case 7: {
                // The SMS sign-in code boxes: as case 0 (one character per box, focus moves on),
                // and the submit button is enabled at six characters.
                app.login.SmsInputCodeFragment fragment = (app.login.SmsInputCodeFragment) target;
                TextViewTextChangeEvent event = (TextViewTextChangeEvent) runner;
                CharSequence text = event.getText();
                if (text.length() > 1) {
                    int end = Math.min(event.getStart() + 1, event.getStart() + event.getCount());
                    CharSequence sequence = text.toString().subSequence(event.getStart(), Math.min(end, text.length()));
                    if (!TextUtils.isEmpty(sequence)) {
                        event.getView().setText(sequence);
                    }
                }
                if (text.toString().trim().length() != 0 && index < fragment.codeInputs.size() - 1) {
                    EditText next = fragment.codeInputs.get(index + 1);
                    next.requestFocus();
                    next.setSelection(0, next.getText().toString().trim().length());
                }
                String code = (String) fragment.codeInputs.stream()
                        .map(ItemMappers.EDIT_TEXT_TO_STRING)
                        .reduce(SumOperator.STRING_JOIN)
                        .orElse("");
                ((Button) fragment.binding.firstView).setEnabled(code.length() == 6);
                return;
            }

            case 1: {
                IntelAutoFragment fragment = (IntelAutoFragment) target;
                // Here the argument is ignored, and index is the adapter position that is removed.
                fragment.adapter.removeAt(index);
                return;
            }

            case 2: {
                DeviceDetailFragment fragment = (DeviceDetailFragment) target;
                // Here the argument is the user info whose houses fill the pickers.
                DeviceApi.UserInfo info = (DeviceApi.UserInfo) runner;
                ArrayList<House> houses = info.getHouses();
                // With no houses, no sheet is shown; only a toast with the message of a new
                // InvalidParameterException appears.
                if (houses.size() <= 0) {
                    String localizedMessage = new InvalidParameterException().getLocalizedMessage();
                    ToastUtil.show(fragment.getView(), localizedMessage, -1);
                } else {
                    DialogViewsBinding binding = DialogViewsBinding.inflate(LayoutInflater.from(fragment.requireContext()));
                    Context context = fragment.requireContext();
                    ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(context);
                    dialog.setContentView(binding.getRoot());
                    dialog.show();
                    ((TextView) binding.textTitle).setText(R.string.title_device_location);
                    binding.textHouseLabel.setText(R.string.text_house);
                    ((TextView) binding.textRoomLabel).setText(R.string.text_room);
                    // The sheet opens on the first house and its first room. A house with no rooms
                    // shows a fixed placeholder text in place of the room name.
                    House house = houses.get(0);
                    String roomName = house.groups.size() <= 0 ? "\u672a\u914d\u7f6e" : house.groups.get(0).name;
                    ((TextView) binding.textLocation).setText(String.format("%s - %s", house.name, roomName));
                    // Each picker's maximum is its list size minus one, so a single house gives a
                    // picker fixed at 0.
                    fragment.setupPicker((NumberPicker) binding.pickerHouse, houses.size() - 1, new PickerFormatter(houses, 0));
                    ArrayList<Group> groups = house.groups;
                    if (groups.size() <= 0) {
                        // With no rooms, the room picker gets maximum 0 and the EMPTY formatter in
                        // place of room names.
                        fragment.setupPicker((NumberPicker) binding.pickerRoom, 0, PickerFormatter2.EMPTY);
                    } else {
                        fragment.setupPicker((NumberPicker) binding.pickerRoom, groups.size() - 1, new PickerFormatter(groups, 1));
                    }
                    ((NumberPicker) binding.pickerHouse).setOnValueChangedListener(new HousePickerListener(fragment, houses, binding, 0));
                    ((NumberPicker) binding.pickerRoom).setOnValueChangedListener(new HouseValueChangeListener(houses, binding, 0));
                    ((Button) binding.buttonPrimary).setOnClickListener(new DismissClickListener(dialog, 1));
                    ((Button) binding.buttonConfirm).setOnClickListener(new PickerConfirmListener(fragment, dialog, houses, binding, index, 0));
                }
                return;
            }

            case 3: {
                ActivityDeviceSelraRiaAndStbCustomButton activity = (ActivityDeviceSelraRiaAndStbCustomButton) target;
                // Any learning poll still running from an earlier call is cancelled before a new
                // dialog is built. The activity holds one learnDisposable slot, so a new poll
                // replaces the old one.
                Disposable running = activity.learnDisposable;
                if (running != null && !running.isDisposed()) {
                    activity.learnDisposable.dispose();
                    activity.learnDisposable = null;
                }
                View view = LayoutInflater.from(activity)
                        .inflate(R.layout.view_device_air_conditioner_socket_remote_learning_dialog, null, false);
                // missingId is advanced before each lookup, so when a view is absent it names the
                // first one that was not found.
                int missingId = R.id.buttonFailLearning;
                Button buttonFailLearning = (Button) ViewBindings.findChildViewById(view, R.id.buttonFailLearning);
                if (buttonFailLearning != null) {
                    missingId = R.id.buttonFinishLearning;
                    MaterialButton buttonFinishLearning = (MaterialButton) ViewBindings.findChildViewById(view, R.id.buttonFinishLearning);
                    if (buttonFinishLearning != null) {
                        missingId = R.id.imageClose;
                        ImageView imageClose = (ImageView) ViewBindings.findChildViewById(view, R.id.imageClose);
                        if (imageClose != null) {
                            missingId = R.id.imageIsLearning;
                            GifImageView imageIsLearning = (GifImageView) ViewBindings.findChildViewById(view, R.id.imageIsLearning);
                            if (imageIsLearning != null) {
                                missingId = R.id.linearDialogLearning;
                                if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.linearDialogLearning) != null) {
                                    missingId = R.id.relativeButton;
                                    RelativeLayout relativeButton = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.relativeButton);
                                    if (relativeButton != null) {
                                        missingId = R.id.textIsLearning;
                                        TextView textIsLearning = (TextView) ViewBindings.findChildViewById(view, R.id.textIsLearning);
                                        if (textIsLearning != null) {
                                            LinearLayout root = (LinearLayout) view;
                                            GifLayoutBinding learningBinding = new GifLayoutBinding(root, buttonFailLearning,
                                                    buttonFinishLearning, imageClose, imageIsLearning, relativeButton, textIsLearning, 1);
                                            // The dialog is not cancelable, so back presses and
                                            // outside taps leave it open. The close image
                                            // dismisses it and the finish button cancels it.
                                            AlertDialog dialog = new AlertDialog.Builder(activity)
                                                    .setView(root)
                                                    .setCancelable(false)
                                                    .create();
                                            textIsLearning.setText(R.string.text_custom_button_study_tips);
                                            imageClose.setOnClickListener(new DialogDismissClickListener(dialog, 5));
                                            buttonFinishLearning.setOnClickListener(new DialogCancelClickListener(dialog, 1));
                                            Disposable previous = activity.learnDisposable;
                                            if (previous != null && !previous.isDisposed()) {
                                                activity.learnDisposable.dispose();
                                                activity.learnDisposable = null;
                                            }
                                            // Poll the learning result every four seconds while the dialog is open
                                            Observable interval = Observable.interval(0L, 4L, TimeUnit.SECONDS);
                                            ResultDispatcher dialogHook = new ResultDispatcher(dialog, 10);
                                            // ResultDispatcher runs with the dialog when the chain
                                            // is subscribed; nothing runs on dispose.
                                            ObservableDoOnLifecycle subscribeHook = new ObservableDoOnLifecycle<>(interval, dialogHook, Functions.EMPTY_ACTION);
                                            CustomButtonStudyHandler learnConsumer = new CustomButtonStudyHandler(activity, 2);
                                            // CustomButtonStudyHandler kind 2 turns each tick into
                                            // at most one value. Errors are not delayed, so an
                                            // error from it ends the chain.
                                            ObservableFlatMapMaybe nextHook = new ObservableFlatMapMaybe<>(subscribeHook, learnConsumer, false);
                                            ValueConverter mapper = ValueConverter.STUDY_VALUE;
                                            ObservableMap mapped = new ObservableMap<>(nextHook, mapper);
                                            MultiFunction transform = MultiFunction.FUNC_3;
                                            // Polling stops after the first mapped value that
                                            // FUNC_3 accepts. That value is still emitted, and
                                            // then the chain completes.
                                            ObservableTakeUntilPredicate transformed = new ObservableTakeUntilPredicate<>(mapped, transform);
                                            ValueConverter filter = ValueConverter.CUSTOM_BUTTON_ABOVE_ONE;
                                            // Only values that pass CUSTOM_BUTTON_ABOVE_ONE reach
                                            // RemoteLearnConsumer.
                                            ObservableFilter filtered = new ObservableFilter<>(transformed, filter);
                                            // The chain is wrapped by the activity's AutoDispose
                                            // converter, which disposes it when that scope ends.
                                            // The disposable is kept so the next call can cancel
                                            // this poll, and errors go to CustomButtonStudyHandler
                                            // kind 4.
                                            activity.learnDisposable = ((ObservableSubscribeProxy) ((AutoDisposeConverter) activity.bindUntilDestroy()).apply(filtered))
                                                    .subscribe(new RemoteLearnConsumer(activity, learningBinding, index, 1),
                                                            new CustomButtonStudyHandler(activity, 4));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // This is reached only when a lookup above returned null; the message names the
                // resource of missingId.
                String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
                throw new NullPointerException(message);
            }

            default: {
                ActivityDeviceSocketKP03C0100EnergyDataStatistics activity = (ActivityDeviceSocketKP03C0100EnergyDataStatistics) target;
                // index is used as a flag: any positive value passes true, and zero or a negative
                // value passes false.
                activity.refreshData(index > 0);
            }
        }
    }
}
