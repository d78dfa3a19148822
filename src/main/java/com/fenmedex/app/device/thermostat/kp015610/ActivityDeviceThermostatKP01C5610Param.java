/*
 * Shows a thermostat parameter screen with two rows and two buttons. It inflates the layout and
 * checks each required child view in a fixed order, then wraps them in a SummaryPanelBinding. It
 * attaches listeners that hold this activity and reach its shared ObservableValue fields. It seeds
 * the upper temperature state from the "temp_max" intent extra and subscribes mapped streams of
 * both states to status consumers for the activity's lifetime. Finally it requests details for the
 * device passed in the "device" extra.
 */
package com.fenmedex.app.device.thermostat.kp015610;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.device.callback.CallbackDispatcher;

import app.device.handlers.ThermostatFunctions;

import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.MaybeSubscribeProxy;

import app.thermostat.ui2.ParamClickListener;
import app.thermostat.ui2.ThermostatInfoConsumer;
import app.thermostat.ui2.ThermostatStatusConsumer;
import app.thermostat.ui2.ThermostatTimeClickListener;

import app.json.RxAdapters;
import app.json.ViewUtils;

import io.reactivex.rxjava3.functions.Consumer;

import app.api.DeviceApi;

import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;

import app.binding.SummaryPanelBinding;

import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

import state.ObservableValue;

import app.device.listener2.PickerFormatter2;

import views.ViewFinder;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;
import io.reactivex.rxjava3.internal.functions.Functions;

public class ActivityDeviceThermostatKP01C5610Param extends BaseActivity {
    public SummaryPanelBinding binding;
    public boolean hasTimeZoneMinutes = false;

    public final PickerFormatter2 currentMode = PickerFormatter2.KP01_SIGN_ALT;
    /**
     * Seeds both halves of the time-zone pair, so that state starts as (0, 0).
     */
    public final static int DEFAULT_VALUE = 0;

    /**
     * The 35 never survives onCreate, which always overwrites it with the intent extra, or with -1
     * when that extra is missing.
     */
    public final ObservableValue tempMaxState = new ObservableValue(35); // 上限温度
    /**
     * Holds a Pair of two ints; onCreate never writes it, so its stream starts from (0, 0).
     */
    public ObservableValue timeZoneState = new ObservableValue(Pair.create(DEFAULT_VALUE, DEFAULT_VALUE)); // 时间段
    // The names the app.thermostat.ui2 listeners read (same objects; timeZoneState is never reassigned).
    public final ObservableValue timeZone = timeZoneState;
    public final PickerFormatter2 timeZoneSignLabels = currentMode;


    @Override
    public final void onToolbarReady() {

        // The light-status-bar flag needs API 23 (M), so the transparent bar with dark icons is
        // limited to those versions; older ones get a half-transparent colour instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // The status bar is transparent over the content, so the toolbar is padded by the system
        // window insets to keep it out from under the bar.
        getToolbar().setFitsSystemWindows(true);
    }


    /**
     * Clamps value into [min, max] before applying it, e.g. min 5, max 35, value 40 gives 35 and
     * value -1 gives 5. The range is set before the value; a null formatter leaves the picker's
     * current one in place.
     */
    public final void setupNumberPicker(NumberPicker picker, int min, int max, int value, NumberPicker.Formatter formatter) {
        // 规范化取值
        int safeValue = value;
        if (safeValue < min) safeValue = min;
        if (safeValue > max) safeValue = max;

        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(safeValue);
        if (formatter != null) {
            picker.setFormatter(formatter);
        }

        // 防弹出键盘（关键）
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeInputFilters(picker);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ① view binding
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_kp01c5610_param, null, false);
        // missingId is updated before each lookup, so when a lookup returns null it still holds
        // that view's ID for the exception at the end.
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.findChildViewById(root, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_ok;
            Button buttonOk = (Button) ViewFinder.findChildViewById(root, R.id.button_ok);
            if (buttonOk != null) {
                missingId = R.id.layout_temp_max;
                LinearLayout layoutTempMax = (LinearLayout) ViewFinder.findChildViewById(root, R.id.layout_temp_max);
                if (layoutTempMax != null) {
                    missingId = R.id.layout_time_zone;
                    LinearLayout layoutTimeZone = (LinearLayout) ViewFinder.findChildViewById(root, R.id.layout_time_zone);
                    if (layoutTimeZone != null) {
                        missingId = R.id.text_temp_max;
                        TextView textTempMax = (TextView) ViewFinder.findChildViewById(root, R.id.text_temp_max);
                        if (textTempMax != null) {
                            missingId = R.id.text_time_zone;
                            TextView textTimeZone = (TextView) ViewFinder.findChildViewById(root, R.id.text_time_zone);
                            if (textTimeZone != null) {
                                missingId = R.id.toolbar;
                                // The toolbar is only checked for presence and is not passed to
                                // the binding.
                                if ((MaterialToolbar) ViewFinder.findChildViewById(root, R.id.toolbar) != null) {
                                    // The layout's root must be a LinearLayout, or this cast
                                    // throws ClassCastException.
                                    LinearLayout rootLayout = (LinearLayout) root;
                                    binding = new SummaryPanelBinding(rootLayout, buttonCancel, buttonOk, layoutTempMax, layoutTimeZone, textTempMax, textTimeZone, 1);
                                    setContentView(rootLayout);
                                    //参数设置
                                    binding.firstLayout.setOnClickListener(new ParamClickListener(ActivityDeviceThermostatKP01C5610Param.this, 0));
                                    binding.secondLayout.setOnClickListener(new ThermostatTimeClickListener(ActivityDeviceThermostatKP01C5610Param.this, 0));
                                    // 点击取消
                                    binding.firstButton.setOnClickListener(new ThermostatTimeClickListener(ActivityDeviceThermostatKP01C5610Param.this, 1));
                                    // 点击确定
                                    binding.secondButton.setOnClickListener(new ParamClickListener(ActivityDeviceThermostatKP01C5610Param.this, 1));
                                    Intent intent = getIntent();

                                    // -1 stands in when the extra is absent and is still written
                                    // into the state.
                                    int tempMax = intent.getIntExtra("temp_max", -1);
                                    tempMaxState.setValue(tempMax);
                                    // Each value of tempMaxState passes through TEMP_MAX_MAPPER
                                    // and reaches status consumer 0. The subscription is tied to
                                    // the activity by bindUntilDestroy.
                                    ObservableMap tempMaxStream = new ObservableMap<>(tempMaxState.asObservable(), ThermostatFunctions.TEMP_MAX_MAPPER);
                                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(tempMaxStream)).subscribe(new ThermostatStatusConsumer(ActivityDeviceThermostatKP01C5610Param.this, 0));

                                    // Same wiring for the time-zone pair, mapped by
                                    // TIME_ZONE_MAPPER into status consumer 1.
                                    ObservableMap timeZoneStream = new ObservableMap<>(timeZoneState.asObservable(), ThermostatFunctions.TIME_ZONE_MAPPER);
                                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(timeZoneStream)).subscribe(new ThermostatStatusConsumer(ActivityDeviceThermostatKP01C5610Param.this, 1));

                                    // ② 获取 device 参数
                                    Device device = intent.getParcelableExtra("device");
                                    //查询设备
                                    Consumer emptyAction = Functions.emptyConsumer();
                                    // The detail request runs a ThermostatInfoConsumer when it
                                    // starts and the dispatcher's action when it ends; success
                                    // and error go to the two consumers given to subscribe.
                                    Maybe query = new MaybePeek<>(DeviceApi.getDeviceDetails(new String[]{device.deviceId}), new ThermostatInfoConsumer(ActivityDeviceThermostatKP01C5610Param.this, 0), emptyAction, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                                    // doFinally runs the dispatcher's action once on success,
                                    // error, empty completion or disposal. Disposal happens when
                                    // the autoDispose scope ends.
                                    MaybeDoFinally mapped = new MaybeDoFinally<>(query, new CallbackDispatcher(ActivityDeviceThermostatKP01C5610Param.this, 29));
                                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(ActivityDeviceThermostatKP01C5610Param.this)).apply(mapped))
                                            .subscribe(new ThermostatInfoConsumer(ActivityDeviceThermostatKP01C5610Param.this, 1), new ThermostatStatusConsumer(ActivityDeviceThermostatKP01C5610Param.this, 2));

                                    getToolbar().setNavigationIcon(null);
                                    // Returning here skips the throw, which is reached only when
                                    // some lookup above returned null.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the "package:id/name" form, so the message names the view that
        // was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
}
