/*
 * Lets the user view and edit fan speed constants for a thermostat device. onCreate checks that
 * every required view exists, binds the cancel and save buttons to click dispatchers, and
 * subscribes to after-text-change events of the three speed fields. It then reads the device from
 * the launching intent and queries it through DeviceApi. One callback runs when the query is
 * subscribed and again when it ends, and the result is routed to a success or failure callback.
 * Each subscription is tied to bindUntilDestroy, so it is disposed when the activity is destroyed.
 */
package com.fenmedex.app.device.thermostat.t5;

import androidx.viewbinding.ViewBindings;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.api.DeviceApi;

import app.binding.PickerDialogBinding;

import app.thermostat.callback.FailureCallback;
import app.thermostat.callback.ResponseCallback;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.thermostat.ui.ResultConsumer;


import app.ui.handlers.ClickDispatcher;


import app.thermostat.listeners.DialogClickDispatcher;


import java.util.Objects;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxTextView;
import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public class ActivityDeviceThermostatKP01C1510FanConstant extends BaseActivity {

    public static final int defaultMode = 0;

    public PickerDialogBinding binding;
    public Device device;

    @Override
    public final void onToolbarReady() {
        // 替换成透明色
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 23 the status bar is made transparent with dark icons; older releases lack
            // the light status bar flag, so they get a color resource instead.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Letting the toolbar fit system windows pads it below the status bar, which is drawn over
        // the content.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_thermostat_kp01c1510_fan_constant, null, false);
        // missingId is advanced before each lookup, so the exception below names the first
        // required view the layout lacks.
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewBindings.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewBindings.findChildViewById(view, R.id.button_save);
            if (buttonSave != null) {
                missingId = R.id.edit_high_speed_constant;
                EditText editHigh = (EditText) ViewBindings.findChildViewById(view, R.id.edit_high_speed_constant);
                if (editHigh != null) {
                    missingId = R.id.edit_low_speed_constant;
                    EditText editLow = (EditText) ViewBindings.findChildViewById(view, R.id.edit_low_speed_constant);
                    if (editLow != null) {
                        missingId = R.id.edit_medium_speed_constant;
                        EditText editMedium = (EditText) ViewBindings.findChildViewById(view, R.id.edit_medium_speed_constant);
                        if (editMedium != null) {
                            missingId = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                            if (toolbar != null) {
                                binding = new PickerDialogBinding((LinearLayout) view, buttonCancel, buttonSave,
                                        editHigh, editLow, editMedium, toolbar);
                                setContentView(binding.getRootLayout());

                                ((Button) binding.closeButton).setOnClickListener((new DialogClickDispatcher(this, 1)));
                                ((Button) binding.okButton).setOnClickListener((new ClickDispatcher(this, 14)));

                                // Each speed field emits its current text on subscription and
                                // after every edit, and hands it to its own ResultConsumer. Errors
                                // go to a FailureCallback with a distinct code for each field.
                                InitialValueObservable textChanges1 = RxTextView.afterTextChangeEvents((EditText) binding.actionText);
                                AutoDisposeConverter requestExecutor1 = (AutoDisposeConverter) bindUntilDestroy();
                                ((ObservableSubscribeProxy) requestExecutor1.apply(textChanges1)).subscribe(ResultConsumer.leadingZeroTrimmer, new FailureCallback(this, 1));

                                InitialValueObservable textChanges2 = RxTextView.afterTextChangeEvents((EditText) binding.pickerOne);
                                AutoDisposeConverter requestExecutor2 = (AutoDisposeConverter) bindUntilDestroy();
                                ((ObservableSubscribeProxy) requestExecutor2.apply(textChanges2)).subscribe(ResultConsumer.leadingZeroTrimmer2, new FailureCallback(this, 2));

                                InitialValueObservable textChanges3 = RxTextView.afterTextChangeEvents((EditText) binding.titleText);
                                AutoDisposeConverter requestExecutor3 = (AutoDisposeConverter) bindUntilDestroy();
                                ((ObservableSubscribeProxy) requestExecutor3.apply(textChanges3)).subscribe(ResultConsumer.leadingZeroTrimmer3, new FailureCallback(this, 3));

                                device = getIntent().getParcelableExtra("device");

                                // The query needs device from the line above.
                                // Objects.requireNonNull below fails fast if queryDevice returns
                                // null.
                                Maybe request = DeviceApi.queryDevice(device.deviceId);

                                ResponseCallback subscribeCallback = new ResponseCallback(this, 0);
                                Objects.requireNonNull(request);
                                Consumer schedulerType = Functions.emptyConsumer();

                                // MaybePeek with only the subscribe hook set acts like
                                // doOnSubscribe: ResponseCallback code 0 runs once the query is
                                // subscribed, and every other hook is a no-op.
                                Maybe observableMap = new MaybePeek<>(request, subscribeCallback, schedulerType, schedulerType, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);

                                // The same callback code 0 runs again as a doFinally action, after
                                // success, error or completion, or on disposal.
                                MaybeDoFinally wrappedObservable = new MaybeDoFinally<>(observableMap, new ResponseCallback(this, 0));

                                MaybeSubscribeProxy subscribeProxy = (MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(wrappedObservable);

                                // A successful query result goes to ResponseCallback code 1 and
                                // any error to FailureCallback code 0; an empty completion reaches
                                // neither.
                                subscribeProxy.subscribe(new ResponseCallback(this, 1), new FailureCallback(this, 0));

                                // Clearing the navigation icon leaves the toolbar with no back
                                // arrow.
                                getToolbar().setNavigationIcon(null);
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
