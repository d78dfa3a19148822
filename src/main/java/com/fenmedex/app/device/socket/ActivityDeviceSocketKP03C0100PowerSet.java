/*
 * Builds a screen from the kp03c0100 power-set layout, which has name and power text fields, a
 * switch, cancel and save buttons, and a toolbar. onCreate binds every required view and throws a
 * NullPointerException naming the first one that is absent. It then attaches click dispatchers to
 * binding.groupView and binding.messageText and subscribes to text changes in two fields. When the
 * launching Intent carries a "device" parcelable, it also requests that device's service data.
 * Every Rx subscription goes through the converter returned by bindUntilDestroy. onToolbarReady
 * styles the status bar and toolbar separately from onCreate.
 */
package com.fenmedex.app.device.socket;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import app.ui.handlers.ClickDispatcher;

import app.api.DeviceApi;

import app.binding.WeekConfigDialogBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;


import app.device.dispatch.DeviceClickDispatcher;

import app.selraria.ErrorLogConsumer;

import socket.PowerSetResultConsumer;


import app.infrared.remote.ListenerDispatcher;


import app.boiler.ResultDispatcher;

import views.ViewFinder;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxTextView;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public class ActivityDeviceSocketKP03C0100PowerSet extends BaseActivity {

    public WeekConfigDialogBinding binding;

    @Override
    public final boolean showHomeAsUp() {
        return false;
    }

    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), where it draws dark
        // status-bar icons so a transparent bar stays readable over a light layout.
        // setSystemUiVisibility replaces the whole flag set with this single flag. Older devices
        // can't darken the icons, so they get a half-translucent bar color from resources instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // With the status bar transparent or translucent, fitsSystemWindows makes the toolbar pad
        // itself by the system window insets so it isn't drawn under the bar.
        getToolbar().setFitsSystemWindows(true);
    }

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the root becomes the content view only after every required
        // child has been found.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_socket_kp03c0100_power_set, null, false);
        // missingId is advanced before each lookup, so when a lookup returns null the exception at
        // the end names exactly that view. For example, if edit_power is absent, missingId is
        // R.id.edit_power when the chain falls through.
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.findChildViewById(root, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findChildViewById(root, R.id.button_save);
            if (buttonSave != null) {
                missingId = R.id.edit_name;
                EditText editName = (EditText) ViewFinder.findChildViewById(root, R.id.edit_name);
                if (editName != null) {
                    missingId = R.id.edit_power;
                    EditText editPower = (EditText) ViewFinder.findChildViewById(root, R.id.edit_power);
                    if (editPower != null) {
                        missingId = R.id.switch_compat;
                        SwitchCompat switchCompat = (SwitchCompat) ViewFinder.findChildViewById(root, R.id.switch_compat);
                        if (switchCompat != null) {
                            missingId = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root, R.id.toolbar);
                            if (toolbar != null) {
                                // The final 5 is passed through as is; the rest of the method
                                // reaches these views through the binding's own field names
                                // (groupView, messageText, titleText, frameRoot).
                                binding = new WeekConfigDialogBinding((LinearLayout) root, buttonCancel, buttonSave,
                                        editName, editPower, switchCompat, toolbar, 5);
                                setContentView(binding.getRootLinear());

                                binding.groupView.setOnClickListener(new DeviceClickDispatcher(this, 17));
                                binding.messageText.setOnClickListener(new ClickDispatcher(this, 5));

                                // 监听输入框文字变化
                                InitialValueObservable powerChanges = RxTextView.afterTextChangeEvents((EditText) binding.titleText);
                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerChanges)).subscribe(ErrorLogConsumer.PRINT_TRACE_B);
                                // afterTextChangeEvents returns an InitialValueObservable, which
                                // emits the field's current state once on subscription and then
                                // after each edit. The titleText stream above feeds only
                                // ErrorLogConsumer.PRINT_TRACE_B, while this frameRoot stream goes
                                // to PowerSetResultConsumer(this, 2).
                                InitialValueObservable nameChanges = RxTextView.afterTextChangeEvents((EditText) binding.frameRoot);
                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(nameChanges)).subscribe(new PowerSetResultConsumer(this, 2));

                                // 获取设备数据
                                Device device = getIntent().getParcelableExtra("device");
                                // The fetch happens only when the Intent carries a "device"
                                // parcelable; without it nothing is requested and the fields keep
                                // their inflated state.
                                if (device != null) {
                                    Maybe request = DeviceApi.getServiceData(device.deviceId);
                                    PowerSetResultConsumer onData = new PowerSetResultConsumer(this, 0);
                                    Consumer emptyAction = Functions.emptyConsumer();
                                    // MaybePeek's slots are, in order, onSubscribe, onSuccess,
                                    // onError, onComplete, onAfterTerminate and onDispose.
                                    // PowerSetResultConsumer(this, 0) therefore runs when the
                                    // subscription starts, like doOnSubscribe, not when data
                                    // arrives, and every other slot is a no-op.
                                    Maybe withCallback = new MaybePeek<>(request, onData, emptyAction, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                                    ListenerDispatcher mapper = new ListenerDispatcher(this, 13);
                                    // MaybeDoFinally runs ListenerDispatcher(this, 13) once after
                                    // success, error, empty completion or disposal, so it also
                                    // fires if the scope ends mid-request. Data goes to
                                    // PowerSetResultConsumer(this, 1) and errors to
                                    // ResultDispatcher(this, 21); an empty result reaches neither.
                                    MaybeDoFinally mapped = new MaybeDoFinally<>(withCallback, mapper);
                                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(mapped))
                                            .subscribe(new PowerSetResultConsumer(this, 1), new ResultDispatcher(this, 21));
                                }
                                getToolbar().setNavigationIcon(null); // 清空 返回按钮为空 -> 去掉 ↑
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; getResourceName yields the full
        // package:type/entry name of missingId for the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
