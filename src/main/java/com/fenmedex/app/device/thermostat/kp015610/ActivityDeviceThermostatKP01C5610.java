/*
 * Drives the control screen of one thermostat model. refreshStatus copies each JSON status report
 * into the ObservableValue fields. onCreate builds the view binding and subscribes Rx streams over
 * those fields, each passed through the converter from bindUntilDestroy. Each stream ends in a
 * ThermostatViewUpdater or ThermostatActionHandler that receives this activity and a number. The
 * options menu opens a bottom sheet whose buttons get the dialog and this activity. The two enums
 * pair numeric fan-speed and mode codes with localized labels.
 */
package com.fenmedex.app.device.thermostat.kp015610;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;

import bindings.PopupMenuDeviceKp01c6510Binding;

import androidx.activity.result.contract.ActivityResultContracts;

import app.binding.ControlPanelBinding;

import app.ui.widget.ExpandedBottomSheetDialog;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.internal.functions.Functions;

import app.thermostat.ui.DialogDismissClickListener;

import app.selraria.ErrorLogConsumer;

import com.orhanobut.logger.Logger;

import app.ui.handlers.SwitchFunction;

import io.reactivex.rxjava3.functions.Function7;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

import app.device.handlers.ThermostatFunctions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import state.ObservableValue;


import app.thermostat.ui2.FanSpeedClickListener;
import app.thermostat.ui2.ThermostatActionHandler;
import app.thermostat.ui2.ThermostatMenuListener;
import app.thermostat.ui2.ThermostatOptionListener;
import app.thermostat.ui2.ModeSetClickListener;
import app.thermostat.ui2.ThermostatViewUpdater;
import app.thermostat.ui2.TimerSummaryCallback;

import app.util.ContentUtils;

import views.ViewFinder;

import app.update2.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import java.util.concurrent.TimeUnit;

public class ActivityDeviceThermostatKP01C5610 extends DeviceBaseActivity {

    public static final int INITIAL_VALUE = 0;

    public ControlPanelBinding binding;
    /**
     * registerForActivityResult runs in a field initializer, during construction, so the
     * registration happens before the activity reaches STARTED as AndroidX requires; calling it
     * later, for example from a click handler, would throw. Results go to a TimerSummaryCallback
     * bound to this activity.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TimerSummaryCallback(this));

    /**
     * Starts false, the same value refreshStatus stores when a report has no k_close key.
     */
    public final ObservableValue olPower = new ObservableValue(Boolean.FALSE);
    /**
     * Holds the report's temp field as raw text; it is never parsed to a number here.
     */
    public final ObservableValue currentTemp = new ObservableValue("0");
    public final ObservableValue mode = new ObservableValue(0);

    public final ObservableValue fanSpeed = new ObservableValue(0);
    public final ObservableValue olMinimumTemperature = new ObservableValue(0);
    public final ObservableValue olMaximumTemperature = new ObservableValue(0x5);
    /**
     * Starting values before the first report; 0x23 here equals the last argument refreshStatus
     * passes for temp_set_max.
     */
    public final ObservableValue olTargetTemperature = new ObservableValue(0x23);
    public final ObservableValue olKeyLockState = new ObservableValue(Boolean.FALSE);
    public final ObservableValue olCycleTimerState = new ObservableValue(Boolean.FALSE);
    public final ObservableValue olCycleTimerIndex = new ObservableValue(0);
    /**
     * Starts as 0L rather than 0 because the status-text stream casts its seventh input to Long;
     * an Integer here would fail that cast before the first report arrives.
     */
    public final ObservableValue olDelayShutDownSeconds = new ObservableValue(0L);
    public final ObservableValue olCompressorState = new ObservableValue(Boolean.FALSE);
    public final ObservableValue olHeatingState = new ObservableValue(Boolean.FALSE);
    /**
     * Starts empty, and the stream built in onCreate drops empty values, so
     * ThermostatActionHandler 5 first runs only once a present pair is set.
     */
    public final ObservableValue<Optional<Pair<Integer, Integer>>> olHumanDetectionPendingTimeInfo = new ObservableValue(Optional.empty());
    public long lastUpdateTime = 0;

    // The names the app.thermostat.ui2 listeners read. refreshStatus's putAndGetInt chain leaves
    // temp_set in mode, temp_set_min in olMaximumTemperature and temp_set_max in
    // olTargetTemperature, so those are the set point, the floor and the cap.
    public final ObservableValue tempSet = mode;
    /**
     * Each alias holds the same instance as its source field, so setting or observing through
     * either name acts on one value; launcher is likewise the resultLauncher object itself.
     */
    public final ObservableValue maxTemp = olMaximumTemperature;
    public final ObservableValue targetTemp = olTargetTemperature;
    public final ObservableValue pendingInfo = olHumanDetectionPendingTimeInfo;
    public final ObservableValue keyLock = olKeyLockState;
    public final ObservableValue powerOn = olPower;
    public final ObservableValue delayShutdown = olDelayShutDownSeconds;
    public final ActivityResultLauncher launcher = resultLauncher;

    /**
     * Fan speed codes 0 to 4 with display labels. The labels are read from App.context once, when
     * the enum class first loads, so App.context must be set by then and the labels keep the
     * locale of that moment.
     */
    public enum FanSpeed {
        AUTO(0, App.context.getString(R.string.text_power_level_automatic)),
        LOW(1, App.context.getString(R.string.low_speed)),
        MEDIUM(2, App.context.getString(R.string.intermediate_speed)),
        HIGH(3, App.context.getString(R.string.text_high_speed)),
        NO(4, App.context.getString(R.string.text_no_fan));

        public final int value;
        public final String label;

        FanSpeed(int value, String label) {
            this.value = value;
            this.label = label;
        }
    }

    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23. Newer systems get dark status
        // icons on a fully transparent bar. Older systems get the color_translate_half color
        // instead of transparency.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // LAYOUT_FULLSCREEN lets content draw under the status bar, so fitsSystemWindows on the
        // toolbar pads it down below that bar.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }

    @Override
    public final void refreshStatus(JsonNode jsonNode) {
        // asBoolean(true) makes a report without k_close count as closed, so power reads false;
        // only an explicit false k_close switches it on.
        boolean status = !jsonNode.path("k_close").asBoolean(true);
        this.olPower.setValue(status);
        String temp = jsonNode.path("temp").asText();
        this.currentTemp.setValue(temp);
        int putAndGetInt = ContentUtils.putAndGetInt(jsonNode.path("temp_set").asInt(), this.mode, jsonNode, "mode", 0);
        int andGetInt = ContentUtils.putAndGetInt(putAndGetInt, this.fanSpeed, jsonNode, "fan_speed", 0);
        int minimumTemperature = ContentUtils.putAndGetInt(andGetInt, this.olMinimumTemperature, jsonNode, "temp_set_min", 0);
        int putAndGetInt2 = ContentUtils.putAndGetInt(minimumTemperature, this.olMaximumTemperature, jsonNode, "temp_set_max", 0x23);
        // The last value of the chain has no further call to store it, so it is set directly here.
        this.olTargetTemperature.setValue(putAndGetInt2);
        boolean isKeyLockEnable = jsonNode.path("is_key_lock").asBoolean(false);
        this.olKeyLockState.setValue(isKeyLockEnable);
        boolean cycleTimerEnable = jsonNode.path("timer_conf").asBoolean(false);
        this.olCycleTimerState.setValue(cycleTimerEnable);
        // is_heat fills olHeatingState and is_refri fills olCompressorState, whatever the local
        // variable names suggest.
        boolean isCompressorRunning = jsonNode.path("is_heat").asBoolean(false);
        this.olHeatingState.setValue(isCompressorRunning);
        boolean isHeatingRunning = jsonNode.path("is_refri").asBoolean(false);
        this.olCompressorState.setValue(isHeatingRunning);
        // The -1 stored for a missing timer_next is passed on to the timer summary stream built in
        // onCreate.
        int nextTimerState = jsonNode.path("timer_next").asInt(-1);
        this.olCycleTimerIndex.setValue(nextTimerState);//找不到，默认是-1
        // Read with asLong so the stored value is a Long, the type the status-text combiner
        // requires for its seventh input.
        long delaySeconds = jsonNode.path("delay_shutdown").asLong(0L);
        this.olDelayShutDownSeconds.setValue(delaySeconds);
    }

    /**
     * The device status line: off, or what runs (heating, compressor), the fan speed and which of
     * the key lock, the cycle timer and a delayed shutdown are on.
     */
    public final String deviceStatusText(Boolean power, Boolean heating, Boolean compressor, Boolean locked, Integer fan,
            Boolean cycleTimer, Long delaySeconds) {
        // Power off wins: the other six inputs are ignored and only the closed-power text is
        // returned. Each Boolean and Long parameter is unboxed, so a null would throw. RxJava 3
        // never emits null items, so combineLatest cannot pass one in.
        if (!power) {
            return getString(R.string.text_close_power);
        }
        List<String> words = new ArrayList<>();
        if (heating) {
            words.add(getString(R.string.text_heating));
        }
        if (compressor) {
            words.add(getString(R.string.text_refrigeration));
        }
        // The fan part is added whenever power is on, so the result is never empty then. Example:
        // power on, heating, no compressor, locked, fan 2, no cycle timer and delay 30 give the
        // heating label, "fan-speed-label 2", the lock label and the delayed label, joined by
        // single spaces.
        words.add(getString(R.string.text_fan_speed) + " " + fan);
        if (locked) {
            words.add(getString(R.string.button_lock));
        }
        if (cycleTimer) {
            words.add(getString(R.string.button_timer));
        }
        // Any positive delay counts; zero or a negative value adds nothing.
        if (delaySeconds > 0) {
            words.add(getString(R.string.text_delayed));
        }
        return String.join(" ", words);
    }

    // High 16 bits first, low 16 bits second
    public final Pair<Integer, Integer> unpackToPair(int packed) {
        // Masking after the arithmetic shift keeps both halves in 0 to 65535 even for negative
        // input: 0x00050010 gives (5, 16) and -1 gives (65535, 65535).
        int i1 = (int) (packed >> 16) & 0xFFFF;
        int i2 = (int) packed & 0xFFFF;
        return Pair.create(i1, i2);
    }

    private static NullPointerException missingViewException(View view, int id) {
        // The message carries the resource name of the missing ID. The exception is returned, not
        // thrown, so each caller writes throw in front of the call.
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent and attachToRoot false, so the view joins the window only
        // through setContentView below. Each lookup that follows fails at once with the missing
        // view's name, instead of with a later NullPointerException.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_kp01c5610, null, false);
        ImageButton buttonAdd = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_add);
        if (buttonAdd == null) {
            throw missingViewException(view, R.id.button_add);
        }
        ImageButton buttonFan = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_fan);
        if (buttonFan == null) {
            throw missingViewException(view, R.id.button_fan);
        }
        ImageButton buttonLock = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_lock);
        if (buttonLock == null) {
            throw missingViewException(view, R.id.button_lock);
        }
        ImageButton buttonMode = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_mode);
        if (buttonMode == null) {
            throw missingViewException(view, R.id.button_mode);
        }
        ImageButton buttonPower = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_power);
        if (buttonPower == null) {
            throw missingViewException(view, R.id.button_power);
        }
        ImageButton buttonReduce = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_reduce);
        if (buttonReduce == null) {
            throw missingViewException(view, R.id.button_reduce);
        }
        ImageView imageBackground = (ImageView) ViewFinder.findChildViewById(view, R.id.image_background);
        if (imageBackground == null) {
            throw missingViewException(view, R.id.image_background);
        }
        ImageView imageMode = (ImageView) ViewFinder.findChildViewById(view, R.id.image_mode);
        if (imageMode == null) {
            throw missingViewException(view, R.id.image_mode);
        }
        MaterialCardView layoutControl = (MaterialCardView) ViewFinder.findChildViewById(view, R.id.layout_control);
        if (layoutControl == null) {
            throw missingViewException(view, R.id.layout_control);
        }
        ConstraintLayout layoutStatus = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_status);
        if (layoutStatus == null) {
            throw missingViewException(view, R.id.layout_status);
        }
        ConstraintLayout layoutStatus2 = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_status_2);
        if (layoutStatus2 == null) {
            throw missingViewException(view, R.id.layout_status_2);
        }
        TextView textDeviceStatus = (TextView) ViewFinder.findChildViewById(view, R.id.text_device_status);
        if (textDeviceStatus == null) {
            throw missingViewException(view, R.id.text_device_status);
        }
        TextView textMode = (TextView) ViewFinder.findChildViewById(view, R.id.text_mode);
        if (textMode == null) {
            throw missingViewException(view, R.id.text_mode);
        }
        TextView textNextTimer = (TextView) ViewFinder.findChildViewById(view, R.id.text_next_timer);
        if (textNextTimer == null) {
            throw missingViewException(view, R.id.text_next_timer);
        }
        TextView textTargetTemp = (TextView) ViewFinder.findChildViewById(view, R.id.text_target_temp);
        if (textTargetTemp == null) {
            throw missingViewException(view, R.id.text_target_temp);
        }
        TextView textTargetTitle = (TextView) ViewFinder.findChildViewById(view, R.id.text_target_title);
        if (textTargetTitle == null) {
            throw missingViewException(view, R.id.text_target_title);
        }
        TextView textTemp = (TextView) ViewFinder.findChildViewById(view, R.id.text_temp);
        if (textTemp == null) {
            throw missingViewException(view, R.id.text_temp);
        }
        TextView textTempTitle = (TextView) ViewFinder.findChildViewById(view, R.id.text_temp_title);
        if (textTempTitle == null) {
            throw missingViewException(view, R.id.text_temp_title);
        }
        // The toolbar must exist in the layout even though the binding takes no toolbar argument;
        // later code reaches it through getToolbar.
        if ((MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar) == null) {
            throw missingViewException(view, R.id.toolbar);
        }

        // The layout root must be a FrameLayout, or this cast throws ClassCastException.
        FrameLayout root = (FrameLayout) view;
        // The views must be passed in the order the ControlPanelBinding constructor expects. The
        // code below reaches the buttons only through the binding's viewFirst to viewSixth fields.
        this.binding = new ControlPanelBinding(root, buttonAdd, buttonFan, buttonLock, buttonMode, buttonPower,
                buttonReduce, imageBackground, imageMode, layoutControl, layoutStatus, layoutStatus2,
                textDeviceStatus, textMode, textNextTimer, textTargetTemp, textTargetTitle, textTemp, textTempTitle);
        setContentView(root);

        // doOnNext runs ThermostatActionHandler 0 for each click. retry() resubscribes to the
        // click source after any error, so one failing handler call does not end clicking for the
        // rest of the activity's life. Results then move to the main thread for
        // ThermostatViewUpdater 0.
        Observable fifthButtonClicks = AppUtils.clicks((ImageButton) binding.viewSixth);
        ThermostatActionHandler fifthButtonSubscribeHandler = new ThermostatActionHandler(this, 0);
        Action emptyAction = Functions.EMPTY_ACTION;
        Observable fifthButtonObservable = fifthButtonClicks.doOnNext(fifthButtonSubscribeHandler);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Observable obvFifthButton = fifthButtonObservable.retry().observeOn(AndroidSchedulers.mainThread());
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(obvFifthButton))
                .subscribe(new ThermostatViewUpdater(this, 0));

        Observable firstButtonClicks = AppUtils.clicks((ImageButton) binding.viewFirst);
        ThermostatActionHandler firstButtonSubscribeHandler = new ThermostatActionHandler(this, 1);
        // Same shape for viewFirst with handler and updater 1. ErrorLogConsumer.PRINT_TRACE is
        // added as the error consumer.
        Observable obvFirstButton = firstButtonClicks.doOnNext(firstButtonSubscribeHandler).retry()
                .observeOn(AndroidSchedulers.mainThread());
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(obvFirstButton))
                .subscribe(new ThermostatViewUpdater(this, 1), ErrorLogConsumer.PRINT_TRACE);

        ((ImageButton) binding.viewFifth).setOnClickListener(new ModeSetClickListener(this, 0));

        ((ImageButton) binding.viewThird).setOnClickListener(new ThermostatMenuListener(this, 0));

        ((ImageButton) binding.viewFourth).setOnClickListener(new ModeSetClickListener(this, 1));

        ((ImageButton) binding.viewSecond).setOnClickListener(new ThermostatMenuListener(this, 1));


        // distinctUntilChanged compares each combined result with the one before it.
        // ThermostatActionHandler 7 therefore runs only when the power and fan speed combination
        // actually changes, even if a report writes both again with equal values.
        Observable obvPowerAndFanSpeedOnClicked = Observable.combineLatest(
                olPower.observe(),
                fanSpeed.observe(),
                SwitchFunction.COMBINE_POWER_FAN_SPEED
        ).distinctUntilChanged();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(obvPowerAndFanSpeedOnClicked))
                .subscribe(new ThermostatActionHandler(this, 7));

        // Each observe() call makes its own subscription. The several olPower streams below run
        // independently, in the order they are subscribed here.
        Observable obvPower = olPower.observe();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(obvPower))
                .subscribe(new ThermostatViewUpdater(this, 5));

        // By the aliasing above, the inputs are the set point held in mode, the floor held in
        // olMaximumTemperature, and power. combineLatest re-runs greaterWhenEnabled whenever any
        // of the three changes, once all three have emitted.
        Observable<Boolean> obvFanLow = Observable.combineLatest(
                mode.observe(),
                olMaximumTemperature.observe(),
                olPower.observe(),
                ThermostatFunctions.greaterWhenEnabled
        );
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(obvFanLow))
                .subscribe(new ThermostatViewUpdater(this, 7));

        // Same shape, with the cap held in olTargetTemperature in place of the floor, combined by
        // lesserWhenEnabled and sent to ThermostatViewUpdater 6.
        Observable<Boolean> obvFanHigh = Observable.combineLatest(
                mode.observe(),
                olTargetTemperature.observe(),
                olPower.observe(),
                ThermostatFunctions.lesserWhenEnabled
        );
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(obvFanHigh))
                .subscribe(new ThermostatViewUpdater(this, 6));

        Observable obvPowerAfter = olPower.observe();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(obvPowerAfter))
                .subscribe(new ThermostatActionHandler(this, 11));

        Observable obvPowerText2 = olPower.observe();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(obvPowerText2))
                .subscribe(new ThermostatViewUpdater(this, 8));

        Observable obvPowerLock = olPower.observe();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(obvPowerLock))
                .subscribe(new ThermostatActionHandler(this, 12));

        Observable obvKeyLock = olKeyLockState.observe();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(obvKeyLock))
                .subscribe(new ThermostatActionHandler(this, 3));

        Observable obvPowerImage = olPower.observe();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(obvPowerImage))
                .subscribe(new ThermostatViewUpdater(this, 2));

        Observable obvPowerIconSwitch = olPower.observe();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(obvPowerIconSwitch))
                .subscribe(new ThermostatActionHandler(this, 4));

        // ThermostatViewUpdater 3 receives the raw temperature text exactly as the report gave it.
        Observable obvTemperatureBackground = currentTemp.observe();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(obvTemperatureBackground))
                .subscribe(new ThermostatViewUpdater(this, 3));

        Observable pendingTimeInfo = olHumanDetectionPendingTimeInfo.observe();
        ThermostatFunctions optionalPresent = ThermostatFunctions.optionalPresent;
        // The filter drops empty Optionals before the mapper runs, so MAP_PENDING_TIME_INFO only
        // ever sees present pairs.
        ObservableFilter pendingTimeInfoIsPresent = new ObservableFilter<>(pendingTimeInfo, optionalPresent);
        SwitchFunction pendingTimeMapper = SwitchFunction.MAP_PENDING_TIME_INFO;
        ObservableMap obvShowSetting = new ObservableMap<>(pendingTimeInfoIsPresent, pendingTimeMapper);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(obvShowSetting))
                .subscribe(new ThermostatActionHandler(this, 5));

        // Nothing reaches ThermostatActionHandler 6 until both mode and power have emitted. After
        // that, a change in either one re-runs COMBINE_MODE_POWER.
        Observable obvShowNumberInSpeed = Observable.combineLatest(
                mode.observe(),
                olPower.observe(),
                SwitchFunction.COMBINE_MODE_POWER
        );
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(obvShowNumberInSpeed))
                .subscribe(new ThermostatActionHandler(this, 6));

        Observable obvFanSpeedLevel = fanSpeed.observe();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(obvFanSpeedLevel))
                .subscribe(new ThermostatViewUpdater(this, 4));

        // fanSpeed feeds two separate streams. ThermostatViewUpdater 4 above gets the raw value,
        // and ThermostatActionHandler 8 gets it after MAP_FAN_SPEED.
        Observable fanSpeedSource = this.fanSpeed.observe();
        SwitchFunction fanSpeedMapper = SwitchFunction.MAP_FAN_SPEED;
        ObservableMap obvFanSpeedHoldDown = new ObservableMap<>(fanSpeedSource, fanSpeedMapper);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(obvFanSpeedHoldDown))
                .subscribe(new ThermostatActionHandler(this, 8));

        // Exactly seven sources are listed to match deviceStatusText. Adding or removing one means
        // changing the combiner too. Nothing is emitted until all seven have produced a value.
        // BUFFER_SIZE is passed as the buffer size hint.
        Observable obvTimerInfo = Observable.combineLatestArray(new ObservableSource[]{
                        this.olPower.observe(),
                        this.olHeatingState.observe(),
                        this.olCompressorState.observe(),
                        this.olKeyLockState.observe(),
                        this.olMinimumTemperature.observe(),
                        this.olCycleTimerState.observe(),
                        this.olDelayShutDownSeconds.observe()},
                Functions.toFunction((Function7<Boolean, Boolean, Boolean, Boolean, Integer, Boolean, Long, String>) this::deviceStatusText),
                Flowable.bufferSize());
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(obvTimerInfo))
                .subscribe(new ThermostatActionHandler(this, 9));


        // The combiner is a fresh TimerSummaryCallback, separate from the one given to
        // resultLauncher. It also receives the -1 that refreshStatus stores when timer_next is
        // missing.
        Observable<CharSequence> obvTimeInfo = Observable.combineLatest(
                olCycleTimerIndex.observe(),
                olDelayShutDownSeconds.observe(),
                new TimerSummaryCallback(this)
        );
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(obvTimeInfo))
                .subscribe(new ThermostatActionHandler(this, 10));

        // device comes from the inherited state; the title is set only after every subscription is
        // in place.
        getToolbar().setTitle(device.name);

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu appear.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only this item builds the sheet, and each tap creates a new view, binding and dialog.
        // Every other item goes straight to super.
        if (item.getItemId() == R.id.select_info_op) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_pop_menu_device_kp01c5610, null, false);
            MaterialButton buttonCancel = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_cancel);
            if (buttonCancel == null) {
                throw missingViewException(view, R.id.button_cancel);
            }
            MaterialButton buttonDelay = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_delay);
            if (buttonDelay == null) {
                throw missingViewException(view, R.id.button_delay);
            }
            MaterialButton buttonDeviceInfo = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_device_info);
            if (buttonDeviceInfo == null) {
                throw missingViewException(view, R.id.button_device_info);
            }
            MaterialButton buttonParamSet = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_param_set);
            if (buttonParamSet == null) {
                throw missingViewException(view, R.id.button_param_set);
            }
            MaterialButton buttonTimer = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_timer);
            if (buttonTimer == null) {
                throw missingViewException(view, R.id.button_timer);
            }
            PopupMenuDeviceKp01c6510Binding binding = new PopupMenuDeviceKp01c6510Binding((LinearLayout) view,
                    buttonCancel, buttonDelay, buttonDeviceInfo, buttonParamSet, buttonTimer, 17);

            // The dialog is shown before the listeners are attached. All of this runs in one
            // main-thread call, so no click is handled before they are set. Each listener except
            // the cancel one gets this activity, the dialog md and a number.
            ExpandedBottomSheetDialog md = new ExpandedBottomSheetDialog(this);
            md.setContentView(binding.getRoot());
            md.show();

            ((MaterialButton) binding.buttonDeviceInfo).setOnClickListener(new FanSpeedClickListener(this, md, 0));
            ((MaterialButton) binding.buttonTimer).setOnClickListener(new ThermostatOptionListener(this, md, 0));
            ((MaterialButton) binding.buttonDelay).setOnClickListener(new FanSpeedClickListener(this, md, 1));
            ((MaterialButton) binding.buttonParamSet).setOnClickListener(new ThermostatOptionListener(this, md, 1));
            ((MaterialButton) binding.buttonCancel).setOnClickListener(new DialogDismissClickListener(md, 9));

        }
        // Also reached after handling select_info_op, so the return value comes from super either
        // way.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Mode codes with labels, read from App.context at class load just as FanSpeed's are.
     */
    public enum HvacMode {
        HOT(0, App.context.getString(R.string.text_hot)),
        COLD(1, App.context.getString(R.string.text_refrigeration)),
        FAN(2, App.context.getString(R.string.text_ac_fan)),
        UNKNOWN(-1, App.context.getString(R.string.common_unknown));
        public final int value;
        public final String label;

        HvacMode(int value, String text) {
            this.value = value;
            this.label = text;
        }

        /**
         * Scans values() in declaration order. fromValue(1) gives COLD; fromValue(7) matches
         * nothing, logs a debug message and returns UNKNOWN. Because UNKNOWN's own value is -1,
         * fromValue(-1) also yields UNKNOWN, but through the loop and without logging.
         */
        public static ActivityDeviceThermostatKP01C5610.HvacMode fromValue(int code) {
            for (ActivityDeviceThermostatKP01C5610.HvacMode enumValue : ActivityDeviceThermostatKP01C5610.HvacMode.values()) {
                if (enumValue.value == code) return enumValue;
            }
            Logger.d("\u6a21\u5f0f\u72b6\u6001\u9519\u8bef");
            return UNKNOWN;
        }
    }

}
