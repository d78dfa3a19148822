/*
 * Drives the control screen of a KD5P601 thermostat, keeping device state in ObservableValue
 * holders that refreshStatus overwrites from each JSON status report. onCreate inflates the
 * layout, checks every required view before building DeviceCardBinding, attaches click listeners,
 * and then subscribes many streams from the holders to KD5P601Handlers and KD5P601ViewBinder
 * callbacks. Two buttons each feed a chain of filter, immediate per-tap action, 500 ms debounce
 * and main-thread subscriber. lockState is the shared value that showLockMessage, isLocked and the
 * options bottom sheet read to hold back locked functions.
 */
package com.fenmedex.app.device.thermostat.kd5p601;

import androidx.viewbinding.ViewBindings;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

import androidx.activity.result.contract.ActivityResultContracts;

import app.binding.DeviceCardBinding;
import app.binding.PopMenuDeviceThermostatBinding;

import app.thermostat.ui.DialogDismissClickListener;

import extras.IntentExtras;

import app.ui.handlers.SwitchFunction;


import app.device.handlers.KD5P601ActionClickListener;
import app.device.handlers.KD5P601Handlers;
import app.device.handlers.KD5P601MenuClickListener;
import app.device.handlers.KD5P601OptionClickListener;
import app.device.handlers.KD5P601ToggleListener;
import app.device.handlers.KD5P601ViewBinder;
import app.device.handlers.ThermostatFunctions;


import java.util.Optional;

import java.util.concurrent.TimeUnit;

import app.device.ui2.ValueMapper;

import state.ObservableValue;


import app.util.ContentUtils;

import com.jakewharton.rxbinding4.view.RxView;

import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

/**
 * Takes getToolbar, bindUntilDestroy and the device field from DeviceBaseActivity, since none of
 * them is declared here, and overrides onToolbarReady, supportsUdpControl and refreshStatus.
 */
public class KD5P601Activity extends DeviceBaseActivity {

    /**
     * Passed as the last argument of every ContentUtils.putAndGetInt call in refreshStatus.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Written in refreshStatus as the negation of the k_close reading, and used as a source by
     * most of the combined streams in onCreate.
     */
    public final ObservableValue<Boolean> powerOn = new ObservableValue<>(false);
    public final ObservableValue<Integer> floorTemp = new ObservableValue<>(0);
    public final ObservableValue<Integer> switchState = new ObservableValue<>(0);
    public final ObservableValue<Integer> targetTemp = new ObservableValue<>(0);
    public final ObservableValue<Integer> mode = new ObservableValue<>(0);
    public final ObservableValue<Integer> tempStatus = new ObservableValue<>(0);
    public final ObservableValue<Integer> deviceType = new ObservableValue<>(0);
    public final ObservableValue<Boolean> showFahrenheit = new ObservableValue<>(false);
    /**
     * Starts at 50, the same value refreshStatus falls back to when bg_cfg has no element 1.
     */
    public final ObservableValue<Integer> fgpStatus = new ObservableValue<>(50);
    public final ObservableValue<Boolean> dehumOn = new ObservableValue<>(false);
    public final ObservableValue<Boolean> keyLocked = new ObservableValue<>(false);
    public final ObservableValue<Integer> heatStatus = new ObservableValue<>(0);
    /**
     * Starts at -1, matching the fallback refreshStatus uses when next_time is absent.
     */
    public final ObservableValue<Integer> nextTime = new ObservableValue<>(-1);
    /**
     * Holds (hours, minutes) read from hum_time_remain_hour and hum_time_remain_mins, each
     * defaulting to 0, so a report with neither key gives (0, 0).
     */
    public final ObservableValue<Pair<Integer, Integer>> dehumRemain = new ObservableValue<>(Pair.create(0, 0));
    public final ObservableValue<Integer> fgpValue = new ObservableValue<>(0);
    public final ObservableValue<Boolean> heating = new ObservableValue<>(false);
    /**
     * Read from sys_lock. showLockMessage and the options sheet react to 2, 3 and 7, while
     * isLocked treats only 3 and 7 as locked.
     */
    public final ObservableValue<Integer> lockState = new ObservableValue<>(0);
    // The antifreeze run mode (bg_cfg element 6) that KD5P601ViewBinder keeps when the device
    // reports the antifreeze trigger (status code 15).
    public final ObservableValue<Integer> antifreezeMode = new ObservableValue<>(0);
    /**
     * Starts as Optional.empty(); in onCreate it is filtered with ValueMapper.OPTIONAL_MAP before
     * being mapped and shown.
     */
    public final ObservableValue<Optional<JsonNode>> optionalV = new ObservableValue<>(Optional.empty());
    // The pending set point as app.device.handlers reads it (same holder: it carries the
    // hw_temp_set value waiting to be sent).
    @SuppressWarnings("unchecked")
    public final ObservableValue<Optional<Integer>> pendingTargetTemp = (ObservableValue) optionalV;
    /**
     * A third, raw-typed reference to the optionalV object, so the stream built from
     * optionalV.observe() in onCreate reads the same holder that this field and pendingTargetTemp
     * point to.
     */
    public final ObservableValue optionalValue = optionalV;
    /**
     * Registered in a field initializer, so registration happens while the activity is being
     * constructed, before it reaches STARTED, as AndroidX requires. Results from activities
     * started through it go to KD5P601Handlers(this, 0).
     */
    public final ActivityResultLauncher launcher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new KD5P601Handlers(this, 0));
    /**
     * Null until onCreate has found every required view; the click listeners and stream callbacks
     * reach the views through it.
     */
    public DeviceCardBinding binding;
    /**
     * Filled from R.array.smart_config_time as the last step of onCreate, so it is null before
     * onCreate finishes.
     */
    public String[] smartConfigTimes;

    /**
     * Uses StatusBarUtil to make the status bar translucent with alpha 0 over the toolbar view.
     */
    @Override
    public final void onToolbarReady() {
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }


    /**
     * Overwrites the holders from one status report. JsonNode.path never returns null, so each
     * missing key falls back to the default given in its asInt or asBoolean call. targetTemp and
     * antifreezeMode are not written here.
     */
    @Override
    public final void refreshStatus(@NonNull JsonNode lastStatus) {
        // powerOn is the opposite of what IntentExtras.readBoolean returns for k_close (with true
        // as its last argument), so a true reading gives powerOn false.
        powerOn.setValue(!IntentExtras.readBoolean("kd5p601 rsp:", lastStatus, "k_close", true));
        // The nested calls run from the inside out. The innermost one gets sw (default 0) with
        // floorTemp and temp_floor, its result becomes the first argument of the
        // deviceType/devtype call, that result feeds heatStatus/h_s, and that feeds
        // tempStatus/temp_status. switchState stores the outermost result, not sw read directly.
        switchState.setValue(ContentUtils.putAndGetInt(
                ContentUtils.putAndGetInt(
                        ContentUtils.putAndGetInt(
                                ContentUtils.putAndGetInt(lastStatus.path("sw").asInt(0),
                                        floorTemp,
                                        lastStatus,
                                        "temp_floor",
                                        DEFAULT_INDEX),
                                deviceType,
                                lastStatus,
                                "devtype",
                                DEFAULT_INDEX),
                        heatStatus,
                        lastStatus,
                        "h_s",
                        DEFAULT_INDEX),
                tempStatus,
                lastStatus,
                "temp_status",
                DEFAULT_INDEX));
        // t_f_show defaults to false when absent.
        showFahrenheit.setValue(lastStatus.path("t_f_show").asBoolean(false));
        mode.setValue(lastStatus.path("mode").asInt(0));
        // Reads the second element of the bg_cfg array; a missing array, a shorter array or a
        // non-numeric element all give 50.
        int bgCfg = lastStatus.path("bg_cfg").path(1).asInt(50);
        // Passes bgCfg through putAndGetInt with fgpStatus and fgp_status; the returned value is
        // what fgpValue may take below.
        int fgpNewValue = ContentUtils.putAndGetInt(bgCfg,
                fgpStatus,
                lastStatus,
                "fgp_status",
                DEFAULT_INDEX
        );
        // Either test makes the result true, so fg_open works as a JSON boolean or as the number
        // 1. Missing fg_open gives false.
        boolean isFgpOpen = lastStatus.path("fg_open").asBoolean(false) || lastStatus.path("fg_open").asInt(0) == 1;
        // When fg_open is absent or false, fgpValue is forced to 0 whatever bg_cfg holds; only an
        // open reading passes fgpNewValue through.
        fgpValue.setValue(isFgpOpen ? fgpNewValue : 0);
        keyLocked.setValue(lastStatus.path("is_key_lock").asBoolean(false));
        heating.setValue(lastStatus.path("is_heat").asBoolean(false));
        nextTime.setValue(lastStatus.path("next_time").asInt(-1));
        dehumOn.setValue(lastStatus.path("hum_open").asBoolean(false));
        // A new Pair is built on every refresh, even when both numbers are unchanged.
        dehumRemain.setValue(Pair.create(lastStatus.path("hum_time_remain_hour").asInt(0), lastStatus.path("hum_time_remain_mins").asInt(0)));
        // asInt() without a default returns 0 for a missing sys_lock, so isLocked then returns
        // false and showLockMessage shows nothing.
        lockState.setValue(lastStatus.path("sys_lock").asInt());
    }

    /**
     * Shows one toast per known lock code: 2, 3 and 7 each get their own string, and any other
     * value, including 0, shows nothing.
     */
    public final void showLockMessage() {
        Integer current = this.lockState.getValue();
        if (current == 2) {
            ToastUtil.show(this, getString(R.string.text_function_locked_background));
        } else if (current == 3) {
            ToastUtil.show(this, getString(R.string.text_fuction_locked_only_switch));
        } else if (current == 7) {
            ToastUtil.show(this, getString(R.string.text_function_locked));
        }
    }

    /**
     * Returning true keeps the inflated menu shown.
     */
    @Override
    public final boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    /**
     * Only select_info_op opens the bottom sheet; for every item, including that one, the return
     * value comes from the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.select_info_op) {
            PopMenuDeviceThermostatBinding binding = PopMenuDeviceThermostatBinding.inflate(LayoutInflater.from(this));
            // The dialog is shown before its buttons get listeners; this still works because
            // clicks are handled later on the main thread.
            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(binding.getRoot());
            dialog.show();
            // The parameter entry is disabled for codes 2, 3 and 7, the same set showLockMessage
            // reports. Unlike isLocked, code 2 disables it too, so with lockState 2 the entry is
            // off even though isLocked is false.
            int state = this.lockState.getValue();
            ((MaterialButton) binding.textParam).setEnabled(!(state == 2 || state == 3 || state == 7));
            ((MaterialButton) binding.textDeviceInfo).setOnClickListener(new KD5P601MenuClickListener(this, dialog, 0));
            ((MaterialButton) binding.textPriceSet).setOnClickListener(new KD5P601OptionClickListener(this, dialog, 0));
            ((MaterialButton) binding.textStatistics).setOnClickListener(new KD5P601MenuClickListener(this, dialog, 1));
            ((MaterialButton) binding.textTime).setOnClickListener(new KD5P601OptionClickListener(this, dialog, 1));
            ((MaterialButton) binding.textParam).setOnClickListener(new KD5P601MenuClickListener(this, dialog, 2));
            ((MaterialButton) binding.textPeakValleySwitch).setOnClickListener(new KD5P601OptionClickListener(this, dialog, 2));
            ((MaterialButton) binding.textMessage).setOnClickListener(new KD5P601MenuClickListener(this, dialog, 3));
            ((MaterialButton) binding.textCancel).setOnClickListener(new DialogDismissClickListener(dialog, 7));
        }
        // Delegating keeps the base class's handling for items this screen does not handle.
        return super.onOptionsItemSelected(item);
    }


    /**
     * True only for lock codes 3 and 7. Code 2 returns false here even though it disables the
     * parameter entry in the options sheet.
     */
    public final boolean isLocked() {
        int state = this.lockState.getValue();
        return state == 3 || state == 7;
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Inflated without a parent so the root can be checked and cast before it becomes the
        // content view.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_kd5p601, null, false);
        // id always holds the ID of the view about to be looked up, so when a lookup returns null
        // the exception at the end names that view.
        int id = R.id.button_add;
        // findChildViewById returns null when the layout has no view with the ID, which takes the
        // flow to the exception.
        ImageButton buttonA = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_add);
        if (buttonA != null) {
            id = R.id.button_dehum;
            ImageButton buttonB = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_dehum);
            if (buttonB != null) {
                id = R.id.button_lock;
                ImageButton buttonC = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_lock);
                if (buttonC != null) {
                    id = R.id.button_power;
                    ImageButton buttonG = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_power);
                    if (buttonG != null) {
                        id = R.id.button_reduce;
                        ImageButton buttonH = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_reduce);
                        if (buttonH != null) {
                            id = R.id.button_timer;
                            ImageButton buttonI = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_timer);
                            if (buttonI != null) {
                                id = R.id.image_dehum;
                                ImageView imageDehum = (ImageView) ViewBindings.findChildViewById(view, R.id.image_dehum);
                                if (imageDehum != null) {
                                    id = R.id.image_fgp_status;
                                    ImageView imageFgp = (ImageView) ViewBindings.findChildViewById(view, R.id.image_fgp_status);
                                    if (imageFgp != null) {
                                        id = R.id.image_heat;
                                        ImageView imageHeat = (ImageView) ViewBindings.findChildViewById(view, R.id.image_heat);
                                        if (imageHeat != null) {
                                            id = R.id.image_lock;
                                            ImageView imageLock = (ImageView) ViewBindings.findChildViewById(view, R.id.image_lock);
                                            if (imageLock != null) {
                                                id = R.id.image_power_off_mask;
                                                ImageView imageMask = (ImageView) ViewBindings.findChildViewById(view, R.id.image_power_off_mask);
                                                if (imageMask != null) {
                                                    id = R.id.layout_floor_temp;
                                                    LinearLayout layoutFloorTemp = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_floor_temp);
                                                    if (layoutFloorTemp != null) {
                                                        id = R.id.layout_message;
                                                        MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.layout_message);
                                                        if (cardView != null) {
                                                            id = R.id.text_current_temp;
                                                            TextView textCurrentTemp = (TextView) ViewBindings.findChildViewById(view, R.id.text_current_temp);
                                                            if (textCurrentTemp != null) {
                                                                id = R.id.text_dehum_time;
                                                                TextView textDehumTime = (TextView) ViewBindings.findChildViewById(view, R.id.text_dehum_time);
                                                                if (textDehumTime != null) {
                                                                    id = R.id.text_floor_temp;
                                                                    TextView textFloorTemp = (TextView) ViewBindings.findChildViewById(view, R.id.text_floor_temp);
                                                                    if (textFloorTemp != null) {
                                                                        id = R.id.text_heat;
                                                                        TextView textHeat = (TextView) ViewBindings.findChildViewById(view, R.id.text_heat);
                                                                        if (textHeat != null) {
                                                                            id = R.id.text_msg;
                                                                            TextView textMsg = (TextView) ViewBindings.findChildViewById(view, R.id.text_msg);
                                                                            if (textMsg != null) {
                                                                                id = R.id.text_next_time;
                                                                                TextView textNextTime = (TextView) ViewBindings.findChildViewById(view, R.id.text_next_time);
                                                                                if (textNextTime != null) {
                                                                                    id = R.id.text_target_temp;
                                                                                    TextView textTargetTemp = (TextView) ViewBindings.findChildViewById(view, R.id.text_target_temp);
                                                                                    if (textTargetTemp != null) {
                                                                                        id = R.id.toolbar;
                                                                                        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                                                                        if (toolbar != null) {
                                                                                            id = R.id.view_temp_tip;
                                                                                            View viewTempTip = ViewBindings.findChildViewById(view, R.id.view_temp_tip);
                                                                                            if (viewTempTip != null) {
                                                                                                // The layout's root must be a ConstraintLayout,
                                                                                                // because DeviceCardBinding takes it as one.
                                                                                                ConstraintLayout root = (ConstraintLayout) view;
                                                                                                // Reached only when all twenty lookups returned
                                                                                                // non-null, so the binding never holds a missing
                                                                                                // view.
                                                                                                this.binding = new DeviceCardBinding(root,
                                                                                                        buttonA, buttonB, buttonC, buttonG, buttonH, buttonI, imageDehum, imageFgp, imageHeat,
                                                                                                        imageLock, imageMask, layoutFloorTemp, cardView,
                                                                                                        textCurrentTemp, textDehumTime, textFloorTemp, textHeat, textMsg, textNextTime, textTargetTemp, viewTempTip);
                                                                                                // Set only after the binding exists, so the
                                                                                                // listeners and streams below always have views to
                                                                                                // work with.
                                                                                                setContentView(root);
                                                                                                ((ImageButton) binding.panelG).setOnClickListener(new KD5P601ToggleListener(this, 0));
                                                                                                ((ImageButton) binding.panelC).setOnClickListener(new KD5P601ToggleListener(this, 1));
                                                                                                ((ImageButton) binding.panelB).setOnClickListener(new KD5P601ActionClickListener(this, 0));
                                                                                                ((ImageButton) binding.panelI).setOnClickListener(new KD5P601ToggleListener(this, 2));
                                                                                                ((MaterialCardView) binding.cardView).setOnClickListener(new KD5P601ActionClickListener(this, 1));

                                                                                                // Each tap on panelH passes through a filter, a
                                                                                                // per-tap action, a 500 ms debounce and a
                                                                                                // main-thread subscriber. For example, three
                                                                                                // accepted taps at 0, 300 and 600 ms run the
                                                                                                // KD5P601Handlers(this, 16) action three times, but
                                                                                                // KD5P601ViewBinder(this, 13) runs once, at about
                                                                                                // 1100 ms, with the last tap.
                                                                                                Observable firstClicks = RxView.clicks((ImageButton) binding.panelH);
                                                                                                // Taps the KD5P601ViewBinder(this, 3) predicate
                                                                                                // rejects never reach the per-tap action or restart
                                                                                                // the debounce timer.
                                                                                                ObservableFilter firstFiltered = new ObservableFilter<>(firstClicks, new KD5P601ViewBinder(this, 3));
                                                                                                // Passed as the error callback of doOnEach, so an
                                                                                                // error does nothing at this step and still travels
                                                                                                // on down the chain.
                                                                                                Consumer emptyAction = Functions.emptyConsumer();
                                                                                                // Only the onNext callback does work here; the
                                                                                                // completion and after-terminate slots get
                                                                                                // Functions.EMPTY_ACTION.
                                                                                                Observable firstEvents = new ObservableDoOnEach<>(firstFiltered, new KD5P601Handlers(this, 16), emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                                                                                                TimeUnit unit = TimeUnit.MILLISECONDS;
                                                                                                // debounce emits on RxJava's computation scheduler
                                                                                                // by default, so observeOn moves the subscriber back
                                                                                                // to the main thread before it touches views.
                                                                                                Observable firstOnMain = firstEvents.debounce(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(firstOnMain))
                                                                                                        .subscribe(new KD5P601ViewBinder(this, 13));

                                                                                                // Same filter, per-tap action, debounce and
                                                                                                // main-thread chain as the panelH stream, here on
                                                                                                // buttonA, with KD5P601Handlers(this, 3) filtering,
                                                                                                // KD5P601ViewBinder(this, 14) acting on each tap and
                                                                                                // KD5P601Handlers(this, 15) receiving the debounced
                                                                                                // tap.
                                                                                                Observable secondClicks = RxView.clicks((ImageButton) binding.buttonA);
                                                                                                ObservableFilter secondFiltered = new ObservableFilter<>(secondClicks, new KD5P601Handlers(this, 3));
                                                                                                Observable secondOnMain = new ObservableDoOnEach<>(secondFiltered, new KD5P601ViewBinder(this, 14), emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                                                                                                        .debounce(500L, TimeUnit.MILLISECONDS)
                                                                                                        .observeOn(AndroidSchedulers.mainThread());
                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(secondOnMain))
                                                                                                        .subscribe(new KD5P601Handlers(this, 15));

                                                                                                // Every stream below is bound to the activity lifecycle before subscribing
                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(powerOn.observe(), targetTemp.observe(), tempStatus.observe(), dehumOn.observe(),
                                                                                                        ValueMapper.TRIPLE_BOOL_CHECK)))
                                                                                                        .subscribe(new KD5P601Handlers(this, 4));

                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(powerOn.observe(), targetTemp.observe(), tempStatus.observe(), dehumOn.observe(),
                                                                                                        fgpStatus.observe(), ValueMapper.FIVE_VALUE_CHECK)))
                                                                                                        .subscribe(new KD5P601Handlers(this, 10));

                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerOn.observe()))
                                                                                                        .subscribe(new KD5P601ViewBinder(this, 10));

                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(dehumOn.observe()))
                                                                                                        .subscribe(new KD5P601Handlers(this, 13));

                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(keyLocked.observe()))
                                                                                                        .subscribe(new KD5P601ViewBinder(this, 11));

                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(powerOn.observe(), dehumOn.observe(), tempStatus.observe(),
                                                                                                        SwitchFunction.POWER_DEHUM_STATUS)))
                                                                                                        .subscribe(new KD5P601ViewBinder(this, 12));

                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(dehumOn.observe()))
                                                                                                        .subscribe(new KD5P601Handlers(this, 14));

                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(powerOn.observe(), tempStatus.observe(), SwitchFunction.POWER_STATUS)))
                                                                                                        .subscribe(new KD5P601ViewBinder(this, 0));

                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(mode.observe()))
                                                                                                        .subscribe(new KD5P601Handlers(this, 0));

                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(
                                                                                                        powerOn.observe(),
                                                                                                        dehumOn.observe(),
                                                                                                        tempStatus.observe(),
                                                                                                        ValueMapper.TEMPERATURE_COLOR)))
                                                                                                        .subscribe(new KD5P601Handlers(this, 1));

                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerOn.observe()))
                                                                                                        .subscribe(new KD5P601ViewBinder(this, 1));

                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(tempStatus.observe()))
                                                                                                        .subscribe(new KD5P601Handlers(this, 2));

                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(dehumOn.observe(), mode.observe(), nextTime.observe(), powerOn.observe(),
                                                                                                        ValueMapper.FOUR_VALUE_CHECK)))
                                                                                                        .subscribe(new KD5P601Handlers(this, 3));

                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(dehumOn.observe(), dehumRemain.observe(),
                                                                                                        ValueMapper.DEHUM_REMAIN_COMBINE)))
                                                                                                        .subscribe(new KD5P601ViewBinder(this, 2));

                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(heatStatus.observe(), showFahrenheit.observe(),
                                                                                                        SwitchFunction.HEAT_STATUS_UNIT)))
                                                                                                        .subscribe(new KD5P601ViewBinder(this, 3));

                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(dehumOn.observe()))
                                                                                                        .subscribe(new KD5P601Handlers(this, 5));

                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(keyLocked.observe()))
                                                                                                        .subscribe(new KD5P601ViewBinder(this, 4));

                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(fgpValue.observe()))
                                                                                                        .subscribe(new KD5P601Handlers(this, 6));

                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(heating.observe()))
                                                                                                        .subscribe(new KD5P601ViewBinder(this, 5));

                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(heating.observe()))
                                                                                                        .subscribe(new KD5P601Handlers(this, 7));

                                                                                                // Each floorTemp value is mapped through
                                                                                                // ValueMapper.FLOOR_TEMP_COMBINE before it reaches
                                                                                                // KD5P601Handlers(this, 8).
                                                                                                ObservableMap floorTempMapped = new ObservableMap<>(floorTemp.observe(), ValueMapper.FLOOR_TEMP_COMBINE);
                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(floorTempMapped))
                                                                                                        .subscribe(new KD5P601Handlers(this, 8));

                                                                                                // A second, independent subscription to floorTemp,
                                                                                                // mapped through SwitchFunction.FLOOR_TEMP_MAP for
                                                                                                // KD5P601ViewBinder(this, 6); each floorTemp change
                                                                                                // runs both mappings separately.
                                                                                                ObservableMap floorTempText = new ObservableMap<>(floorTemp.observe(), SwitchFunction.FLOOR_TEMP_MAP);
                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(floorTempText))
                                                                                                        .subscribe(new KD5P601ViewBinder(this, 6));

                                                                                                // switchState values first pass the
                                                                                                // KD5P601Handlers(this, 1) predicate; rejected
                                                                                                // values are never mapped and never reach
                                                                                                // KD5P601Handlers(this, 9).
                                                                                                ObservableFilter switchFiltered = new ObservableFilter<>(switchState.observe(), new KD5P601Handlers(this, 1));
                                                                                                ObservableMap switchMapped = new ObservableMap<>(switchFiltered, new KD5P601ViewBinder(this, 0));
                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(switchMapped))
                                                                                                        .subscribe(new KD5P601Handlers(this, 9));

                                                                                                // The same filter-then-map shape on optionalV:
                                                                                                // ValueMapper.OPTIONAL_MAP decides which Optional
                                                                                                // values go on to SwitchFunction.OPTIONAL_VALUE_MAP.
                                                                                                ObservableFilter optionalFiltered = new ObservableFilter<>(optionalV.observe(), ValueMapper.OPTIONAL_MAP);
                                                                                                ObservableMap optionalMapped = new ObservableMap<>(optionalFiltered, SwitchFunction.OPTIONAL_VALUE_MAP);
                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(optionalMapped))
                                                                                                        .subscribe(new KD5P601ViewBinder(this, 7));

                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(deviceType.observe(), showFahrenheit.observe(),
                                                                                                        SwitchFunction.DEVICE_TYPE_UNIT)))
                                                                                                        .subscribe(new KD5P601ViewBinder(this, 8));

                                                                                                // Every tempStatus value is mapped by
                                                                                                // KD5P601ViewBinder(this, 1) before
                                                                                                // KD5P601Handlers(this, 11) gets it; there is no
                                                                                                // filter step here.
                                                                                                ObservableMap tempStatusMapped = new ObservableMap<>(tempStatus.observe(), new KD5P601ViewBinder(this, 1));
                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(tempStatusMapped))
                                                                                                        .subscribe(new KD5P601Handlers(this, 11));

                                                                                                // nextTime values go through
                                                                                                // ThermostatFunctions.positiveInt before
                                                                                                // KD5P601Handlers(this, 2) maps them for
                                                                                                // KD5P601ViewBinder(this, 9).
                                                                                                ObservableFilter nextTimeFiltered = new ObservableFilter<>(nextTime.observe(), ThermostatFunctions.positiveInt);
                                                                                                ObservableMap nextTimeMapped = new ObservableMap<>(nextTimeFiltered, new KD5P601Handlers(this, 2));
                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(nextTimeMapped))
                                                                                                        .subscribe(new KD5P601ViewBinder(this, 9));

                                                                                                // dehumRemain pairs go through
                                                                                                // SwitchFunction.DEHUM_REMAIN_FILTER before
                                                                                                // KD5P601ViewBinder(this, 2) maps them for
                                                                                                // KD5P601Handlers(this, 12).
                                                                                                ObservableFilter dehumRemainFiltered = new ObservableFilter<>(dehumRemain.observe(), SwitchFunction.DEHUM_REMAIN_FILTER);
                                                                                                ObservableMap dehumRemainMapped = new ObservableMap<>(dehumRemainFiltered, new KD5P601ViewBinder(this, 2));
                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(dehumRemainMapped))
                                                                                                        .subscribe(new KD5P601Handlers(this, 12));

                                                                                                // The title comes from the device object held by the
                                                                                                // base activity.
                                                                                                setTitle(device.name);
                                                                                                this.smartConfigTimes = getResources().getStringArray(R.array.smart_config_time);
                                                                                                // Leaving here is the only way past the exception
                                                                                                // below; every path where a lookup fails falls
                                                                                                // through to it.
                                                                                                return;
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
        // getResourceName turns id into a readable name, so a missing button_lock, for example,
        // gives a message ending in that view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
