/*
 * A combined Action and Consumer for the infrared AC learn-code activity. run() always calls
 * runOnMainThread whatever the kind. accept branches on kind: kinds 0, 2 and 4 receive a
 * subscription Disposable and call postUiAction. Kind 1 handles a successful set_AC_ir_lib call by
 * fetching limit functions and opening a polling dialog. Kinds 3 and 5 reveal the next-step layout
 * after a test send. Kinds 6, 7 and any other value toast errors. LearnCodeClickListener and
 * LearnCodeNavigateListener create instances as the subscribe, finally and success handlers of
 * their requests.
 */
package app.device.callback;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACLearnCode;
import com.fenmedex.oure.R;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.api.IrApi;
import app.api.MultiFunction;
import app.binding.RadioDialogBinding;
import app.camera.DelegatingHandler;
import app.chart.ActionClickListener;
import app.chart.DispatchHandler;
import app.chart.ResultConsumer;
import app.chart.SwitchCallback;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import app.json.RxAdapters;
import io.reactivex.rxjava3.internal.operators.mixed.ObservableSwitchMapMaybe;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnLifecycle;
import views.ViewFinder;
import app.ui.widget.ToastUtil;

public final class LearnCodeCallback implements Action, Consumer {
    public final int kind;
    public final ActivityDeviceInfraredACLearnCode activity;

    public LearnCodeCallback(ActivityDeviceInfraredACLearnCode activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The kind is ignored here, so any instance used as a finally action only calls
        // runOnMainThread.
        activity.runOnMainThread();
    }

    @Override
    public void accept(Object p1) {
      switch (this.kind) {
            case 0: {
              BaseActivity baseActivity = activity;
              Disposable resultEvent = (Disposable) p1;
              int i = ActivityDeviceInfraredACLearnCode.INITIAL_TYPE;
              baseActivity.postUiAction();
              return;
            }
            case 1: {
              ActivityDeviceInfraredACLearnCode activity = this.activity;
              // The response body is not read. Its arrival alone starts the steps below.
              JsonNode r5 = (JsonNode) p1;
              String currentCode = activity.currentCode;
              // The limit-function result goes to LearnCodeResultConsumer kind 3, which caches it,
              // and a failure goes to kind 7 below.
              Maybe limitCall = IrApi.getAcLimitFunctions(activity.brand, currentCode);
              AutoDisposeConverter scheduler = activity.bindUntilDestroy();
              Objects.requireNonNull(limitCall);
              ((MaybeSubscribeProxy) ((AutoDisposeConverter) scheduler).apply(limitCall))
                      .subscribe(new LearnCodeResultConsumer(activity, 3), new LearnCodeCallback(activity, 7));
              View view = LayoutInflater.from(activity)
                      .inflate(R.layout.view_dialog_air_conditioner_socket_learn_code, null, false);
              // id always holds the view being looked up, so a missing view makes the exception
              // below name that view. For example, a missing image view reports R.id.imageView.
              int id = R.id.buttonComplete;
              MaterialButton materialButton = (MaterialButton) ViewFinder.findChild(view, R.id.buttonComplete);
              if (materialButton != null) {
                  id = R.id.imageView;
                  ImageView imageView = (ImageView) ViewFinder.findChild(view, R.id.imageView);
                  if (imageView != null) {
                      id = R.id.textMsg;
                      TextView textView = (TextView) ViewFinder.findChild(view, R.id.textMsg);
                      if (textView != null) {
                          // The button and message start disabled, and the scan animation runs on
                          // the image while polling goes on.
                          RadioDialogBinding dialogRadioBinding = new RadioDialogBinding((LinearLayout) view, materialButton, imageView, textView, 12);
                          ((TextView) dialogRadioBinding.thirdView).setEnabled(false);
                          ((MaterialButton) dialogRadioBinding.firstView).setEnabled(false);
                          Animation loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.scan_image);
                          ((ImageView) dialogRadioBinding.secondView).setAnimation(loadAnimation);
                          AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                          View linearLayout2 = dialogRadioBinding.getRoot();
                          builder.setView(linearLayout2);
                          // The dialog cannot be cancelled by back or an outside touch. Closing it
                          // is left to the button listener and the completion handler, which both
                          // receive it.
                          Dialog radio = builder.create();
                          radio.setCancelable(false);
                          radio.setCanceledOnTouchOutside(false);
                          ((MaterialButton) dialogRadioBinding.firstView).setOnClickListener(new ActionClickListener(activity, radio, 10));
                          // Polls every four seconds while the dialog is shown.
                          Observable ticks = Observable.interval(1L, 4000L, TimeUnit.MILLISECONDS);
                          SwitchCallback subscribeHook = new SwitchCallback(radio, 29);
                          // SwitchCallback receives the Disposable when the chain is subscribed,
                          // and no action is attached for disposal.
                          ObservableDoOnLifecycle subscribeStep = new ObservableDoOnLifecycle<>(ticks, subscribeHook, Functions.EMPTY_ACTION);
                          DispatchHandler dispatchHandler = new DispatchHandler(activity, 20);
                          // Each tick is turned into a Maybe by DispatchHandler. A new tick
                          // disposes the previous one if it is still pending, and with delayErrors
                          // false the first error ends polling.
                          ObservableSwitchMapMaybe singleStep = new ObservableSwitchMapMaybe<>(subscribeStep, dispatchHandler, false);
                          MultiFunction mapper = MultiFunction.MAPPER;
                          // Only results accepted by MultiFunction.MAPPER pass, so ticks keep
                          // coming until one does.
                          ObservableFilter mapStep = new ObservableFilter<>(singleStep, mapper);
                          DelegatingHandler nextHandler = new DelegatingHandler(activity, radio, dialogRadioBinding, 1);
                          // take(1) stops the interval at the first accepted result. The
                          // completion then runs DelegatingHandler with the activity, dialog and
                          // binding. Items are ignored, and errors go to kind 6.
                          Observable nextStep = mapStep.take(1).doOnComplete(nextHandler);
                          ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(activity)).apply(nextStep))
                                  .subscribe(ResultConsumer.IGNORE, new LearnCodeCallback(activity, 6));
                          return;
                      }
                  }
              }
              // Reached only when one of the three required views is absent from the inflated
              // layout.
              String resourceName = view.getResources().getResourceName(id);
              throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 2: {
              BaseActivity baseActivity2 = activity;
              Disposable resultEvent2 = (Disposable) p1;
              int i = ActivityDeviceInfraredACLearnCode.INITIAL_TYPE;
              // Same as kinds 0 and 4.
              baseActivity2.postUiAction();
              return;
            }
            case 3: {
              ActivityDeviceInfraredACLearnCode activity2 = this.activity;
              // The JSON is not read. Success alone shows the next-step layout and marks the
              // power-off test row as selected.
              JsonNode r112 = (JsonNode) p1;
              ((LinearLayout) activity2.binding.layoutNext).setVisibility(View.VISIBLE);
              ((LinearLayout) activity2.binding.layoutPowerOffTest).setSelected(true);
              return;
            }
            case 4: {
              BaseActivity baseActivity3 = activity;
              Disposable resultEvent3 = (Disposable) p1;
              int i = ActivityDeviceInfraredACLearnCode.INITIAL_TYPE;
              baseActivity3.postUiAction();
              return;
            }
            case 5: {
              ActivityDeviceInfraredACLearnCode activity3 = this.activity;
              // Success of the mode 24 send shows the next-step layout and marks the power-on test
              // row as selected.
              JsonNode r16 = (JsonNode) p1;
              ((LinearLayout) activity3.binding.layoutNext).setVisibility(View.VISIBLE);
              ((LinearLayout) activity3.binding.layoutPowerOnTest).setSelected(true);
              return;
            }
            case 6: {
              ActivityDeviceInfraredACLearnCode activity4 = this.activity;
              // Kind 6 is the polling chain's error handler. Kind 7, below, handles the
              // limit-function request. Both, like the default, toast the localized message.
              Throwable e = (Throwable) p1;
              int i = ActivityDeviceInfraredACLearnCode.INITIAL_TYPE;
              Objects.requireNonNull(activity4);
              ToastUtil.show(activity4, e.getLocalizedMessage());
              return;
            }
            case 7: {
              ActivityDeviceInfraredACLearnCode activity5 = this.activity;
              Throwable e = (Throwable) p1;
              int i2 = ActivityDeviceInfraredACLearnCode.INITIAL_TYPE;
              Objects.requireNonNull(activity5);
              ToastUtil.show(activity5, e.getLocalizedMessage());
              return;
            }
            default: {
              ActivityDeviceInfraredACLearnCode activity6 = this.activity;
              Throwable e = (Throwable) p1;
              int i3 = ActivityDeviceInfraredACLearnCode.INITIAL_TYPE;
              Objects.requireNonNull(activity6);
              ToastUtil.show(activity6, e.getLocalizedMessage());
              return;
            }
      }
    }
}
