/*
 * Runs the control screen for one thermostat model. onCreate checks that every required view
 * exists, builds the binding and calls setupViews. setupViews attaches dialog listeners to buttons
 * and turns each ObservableValue field into an RxJava chain whose last stage updates the screen.
 * refreshStatus reads a status JSON node and writes only into those fields, so new device state
 * reaches the views through the chains and not through direct view calls. Every chain passes
 * through the converter from bindUntilDestroy() before it is subscribed. The toolbar menu item
 * opens a bottom sheet with further options.
 */
package com.fenmedex.app.device.thermostat.kp1c1900;

import androidx.viewbinding.ViewBindings;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

import app.thermostat.listener2.ThermostatBinding;
import app.thermostat.listener2.ThermostatFanDialogListener;
import app.thermostat.listener2.ThermostatModeDialogListener;
import app.thermostat.listener2.ThermostatOptionDialogListener;
import app.thermostat.listener2.ThermostatSwingDialogListener;
import app.thermostat.listener2.ThermostatViewBinder;

import databinding.ThermostatKP1C1900Binding;
import app.binding.ThermostatPopMenuBinding;

import app.thermostat.ui.DialogDismissClickListener;

import app.thermostat.callback2.ThermostatFunctions;


import extras.IntentExtras;

import java.util.Optional;


import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.thermostat.function.ValueMapper;

import state.ObservableValue;


import com.jakewharton.rxbinding4.view.RxView;

import app.ui.widget.ExpandedBottomSheetDialog;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;

public class ActivityDeviceThermostatKP1C1900 extends DeviceBaseActivity {

    public static final int initialIndex = 0;

    // xml布局
    public ThermostatKP1C1900Binding binding;

    //动画
    public AnimationDrawable animation;

    //电源状态
    public final ObservableValue powerState = new ObservableValue(false);

    //温度
    public final ObservableValue tempSetState = new ObservableValue(0);

    //模式
    public final ObservableValue fanSetState = new ObservableValue(0);

    //风速设定
    public final ObservableValue fanAngleState = new ObservableValue(0);

    //风角度设定
    public final ObservableValue cycleIndexState = new ObservableValue(0);

    //儿童锁状态
    public final ObservableValue keyLockState = new ObservableValue(false);

    //高级配置
    public final ObservableValue advanceConfigState = new ObservableValue(false);

    //定时器状态
    public final ObservableValue timerNextState = new ObservableValue(-1);

    //温度设定
    public final ObservableValue modeState = new ObservableValue(0);

    /**
     * Holds an Optional and starts out empty; setupViews passes its values through a filter and
     * then maps them to text for ThermostatViewBinder(this, 2).
     */
    public final ObservableValue optionalState = new ObservableValue(Optional.empty());

    //背景图片
    public final ArrayList<Integer> backgroundIds = new ArrayList<>();

    //icon图片
    public final ArrayList<Integer> iconIds = new ArrayList<>();

    @Override
    public final void onToolbarReady() {
        // With an alpha of 0 the status bar is fully transparent, and the toolbar is passed as the
        // view to push down below it.
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    /**
     * Receives a status JSON node and only writes into the ObservableValue fields; it touches no
     * views itself, because the chains built in setupViews observe these fields.
     */
    @Override
    public final void refreshStatus(JsonNode s) {

        //电源
        powerState.set(!IntentExtras.getBoolean("kp1c1900:", s, "k_close", true));

        // path() never returns null in Jackson; a missing field gives a missing node, and asInt(0)
        // turns that node, or any value that is not numeric, into 0.
        Optional<Integer> tempOptional = Optional.ofNullable(s.path("temp").asInt(0));
        Optional<Integer> tempSetOptional = Optional.ofNullable(s.path("temp_set").asInt(0));
        Optional<Integer> modeOptional = Optional.ofNullable(s.path("mode").asInt(0));
        Optional<Integer> fanSetOptional = Optional.ofNullable(s.path("fan_set").asInt(0));
        Optional<Integer> fanAngleOptional = Optional.ofNullable(s.path("fan_angle").asInt(0));

        tempSetState.set(tempOptional.orElse(0));
        modeState.set(tempSetOptional.orElse(0));
        fanSetState.set(modeOptional.orElse(0));
        fanAngleState.set(fanSetOptional.orElse(0));
        cycleIndexState.set(fanAngleOptional.orElse(0));

        //童锁
        Optional<Boolean> keyLockOptional = Optional.ofNullable(s.path("is_key_lock").asBoolean(false));
        keyLockState.set(keyLockOptional.orElse(false));

        //高级配置
        Optional<Boolean> advancedOptional = Optional.ofNullable(s.path("is_advce_conf_on").asBoolean(false));
        advanceConfigState.set(advancedOptional.orElse(false));

        //定时器
        Optional<Integer> timerOptional = Optional.ofNullable(lastStatus.path("timer_next").asInt(-1));
        timerNextState.set(timerOptional.orElse(-1));


    }

    /**
     * Inflates the layout without a parent, checks that every required view exists, then builds
     * the binding and hands over to setupViews; any missing view ends in an exception rather than
     * a partly bound screen.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_thermostat_kp1c1900, null, false);
        // 记录当前查找的控件ID，用于缺失时报错
        int missingId = R.id.button_add;
        // As in the tab screen, each lookup first stores its id in missingId, so the exception
        // names the first view that is absent in this fixed order.
        ImageButton buttonAdd = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_add);
        if (buttonAdd != null) {
            missingId = R.id.button_fan;
            ImageButton buttonFan = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_fan);
            if (buttonFan != null) {
                missingId = R.id.button_mode;
                ImageButton buttonMode = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_mode);
                if (buttonMode != null) {
                    missingId = R.id.button_power;
                    ImageButton buttonPower = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_power);
                    if (buttonPower != null) {
                        missingId = R.id.button_reduce;
                        ImageButton buttonReduce = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_reduce);
                        if (buttonReduce != null) {
                            missingId = R.id.button_swing;
                            ImageButton buttonSwing = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_swing);
                            if (buttonSwing != null) {
                                missingId = R.id.image_animation;
                                ImageView imageAnimation = (ImageView) ViewBindings.findChildViewById(view, R.id.image_animation);
                                if (imageAnimation != null) {
                                    missingId = R.id.image_background;
                                    ImageView imageBackground = (ImageView) ViewBindings.findChildViewById(view, R.id.image_background);
                                    if (imageBackground != null) {
                                        missingId = R.id.image_mode;
                                        ImageView imageMode = (ImageView) ViewBindings.findChildViewById(view, R.id.image_mode);
                                        if (imageMode != null) {
                                            missingId = R.id.image_power_off_mask;
                                            ImageView imagePowerOffMask = (ImageView) ViewBindings.findChildViewById(view,
                                                    R.id.image_power_off_mask);
                                            if (imagePowerOffMask != null) {
                                                missingId = R.id.image_swing;
                                                ImageView imageSwing = (ImageView) ViewBindings.findChildViewById(view, R.id.image_swing);
                                                if (imageSwing != null) {
                                                    missingId = R.id.layout_animation;
                                                    RelativeLayout layoutAnimation = (RelativeLayout) ViewBindings.findChildViewById(view,
                                                            R.id.layout_animation);
                                                    if (layoutAnimation != null) {
                                                        missingId = R.id.layout_swing;
                                                        LinearLayout layoutSwing = (LinearLayout) ViewBindings.findChildViewById(view,
                                                                R.id.layout_swing);
                                                        if (layoutSwing != null) {
                                                            missingId = R.id.text_current_temp;
                                                            TextView textCurrentTemp = (TextView) ViewBindings.findChildViewById(view,
                                                                    R.id.text_current_temp);
                                                            if (textCurrentTemp != null) {
                                                                missingId = R.id.text_lock;
                                                                TextView textLock = (TextView) ViewBindings.findChildViewById(view,
                                                                        R.id.text_lock);
                                                                if (textLock != null) {
                                                                    missingId = R.id.text_mode;
                                                                    TextView textMode = (TextView) ViewBindings.findChildViewById(view,
                                                                            R.id.text_mode);
                                                                    if (textMode != null) {
                                                                        missingId = R.id.text_next_time;
                                                                        TextView textNextTime = (TextView) ViewBindings.findChildViewById(view,
                                                                                R.id.text_next_time);
                                                                        if (textNextTime != null) {
                                                                            missingId = R.id.text_target_temp;
                                                                            TextView textTargetTemp = (TextView) ViewBindings.findChildViewById(view,
                                                                                    R.id.text_target_temp);
                                                                            if (textTargetTemp != null) {
                                                                                missingId = R.id.toolbar;
                                                                                // The toolbar is only checked for presence here; it
                                                                                // is not passed into ThermostatKP1C1900Binding.
                                                                                if ((MaterialToolbar) ViewBindings.findChildViewById(view,
                                                                                        R.id.toolbar) != null) {
                                                                                    missingId = R.id.view_temp_tip;
                                                                                    View viewTempTip = ViewBindings.findChildViewById(view,
                                                                                            R.id.view_temp_tip);
                                                                                    if (viewTempTip != null) {
                                                                                        // The inflated root is cast to ConstraintLayout, so
                                                                                        // the top element of the layout must be one.
                                                                                        ConstraintLayout root = (ConstraintLayout) view;
                                                                                        binding = new ThermostatKP1C1900Binding(root,
                                                                                                buttonAdd, buttonFan, buttonMode,
                                                                                                buttonPower, buttonReduce, buttonSwing,
                                                                                                imageAnimation, imageBackground,
                                                                                                imageMode, imagePowerOffMask, imageSwing,
                                                                                                layoutAnimation, layoutSwing,
                                                                                                textCurrentTemp, textLock, textMode,
                                                                                                textNextTime, textTargetTemp,
                                                                                                viewTempTip);
                                                                                        setContentView(root);
                                                                                        // setupViews reads binding and device, so it must
                                                                                        // run after the binding is assigned; the return
                                                                                        // skips the exception below.
                                                                                        setupViews();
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
        // This line is reached only when some lookup returned null; the message carries the full
        // resource name of the id stored last.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Runs once from onCreate. It appends to backgroundIds and iconIds, so a second call would add
     * duplicate entries. Instances of ThermostatBinding and ThermostatViewBinder with different
     * integer arguments serve below as subscribers, per-item actions, map functions, filter
     * predicates and combiners.
     */
    private void setupViews() {
        // Power and mode share ThermostatOptionDialogListener (0 and 1), while swing and fan share
        // ThermostatSwingDialogListener (0 and 1).
        binding.buttonPower.setOnClickListener(new ThermostatOptionDialogListener(this, 0));

        binding.buttonSwing.setOnClickListener(new ThermostatSwingDialogListener(this, 0));

        binding.buttonMode.setOnClickListener(new ThermostatOptionDialogListener(this, 1));

        binding.buttonFan.setOnClickListener(new ThermostatSwingDialogListener(this, 1));

        Observable reduceClicks = RxView.clicks(binding.buttonReduce);
        ThermostatBinding reduceOnSubscribe = new ThermostatBinding(this, 0);
        Consumer emptyAction = Functions.emptyConsumer();
        // ThermostatBinding(this, 0) is the onNext action of doOnEach, so it runs on every click
        // at once, before the debounce; rapid taps are each handled here, and only the later stage
        // is throttled.
        Observable reduceSource = new ObservableDoOnEach<>(reduceClicks, reduceOnSubscribe, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // debounce forwards a click only after 500 ms pass with no further click, so three taps
        // 100 ms apart give one emission about 500 ms after the third tap; debounce emits on
        // RxJava's computation scheduler, which is why observeOn moves the event to the main
        // thread before ThermostatViewBinder(this, 0) touches views.
        Observable reduceObservable = reduceSource.debounce(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(reduceObservable)).subscribe(new ThermostatViewBinder(this, 0));

        Observable addClicks = RxView.clicks(binding.buttonAdd);
        ThermostatBinding addOnSubscribe = new ThermostatBinding(this, 1);
        // Same shape as the reduce chain but with index 1: immediate handling of each add click,
        // then one debounced event on the main thread for ThermostatViewBinder(this, 1).
        Observable addObservable = new ObservableDoOnEach<>(addClicks, addOnSubscribe, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(addObservable)).subscribe(new ThermostatViewBinder(this, 1));

        setTitle(device.name);
        // Both lists are filled in the same order (refrigeration, heating, air supply,
        // dehumidification), so one index from 0 to 3 picks a background and its matching icon;
        // nothing in this file removes entries.
        backgroundIds.add(R.drawable.kp5c1_refrigeration_background);
        backgroundIds.add(R.drawable.kp5c1_heating_backiground);
        backgroundIds.add(R.drawable.kp5c1_air_supply_background);
        backgroundIds.add(R.drawable.kp5c1_dehumidification_background);

        iconIds.add(R.drawable.kp5c1_icon_refrigeration);
        iconIds.add(R.drawable.kp5c1_icon_heating);
        iconIds.add(R.drawable.kp5c1_icon_air_supply);
        iconIds.add(R.drawable.kp5c1_icon_dehumidification);

        //动画
        animation = (AnimationDrawable) binding.imageAnimation.getDrawable();

        // powerState feeds several separate chains, each from its own observe() call and with its
        // own subscriber, so they do not share one subscription.
        Observable powerObservable = powerState.observe();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerObservable)).subscribe(new ThermostatBinding(this, 2));

        // combineLatest emits nothing until both powerState and modeState have emitted once; after
        // that it emits on each change of either, passing the latest pair through
        // ThermostatViewBinder(this, 0) as the combiner.
        Observable powerModeObservable = Observable.combineLatest(powerState.observe(), modeState.observe(), new ThermostatViewBinder(this, 0));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerModeObservable)).subscribe(new ThermostatBinding(this, 8));

        // A second, independent pair on the same two states, with combiner index 2 and subscriber
        // index 10.
        Observable powerModeObservable2 = Observable.combineLatest(powerState.observe(), modeState.observe(), new ThermostatViewBinder(this, 2));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerModeObservable2)).subscribe(new ThermostatBinding(this, 10));

        Observable powerObservable2 = powerState.observe();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerObservable2)).subscribe(new ThermostatViewBinder(this, 8));

        // Like the power and mode pairs, this waits for both powerState and cycleIndexState before
        // combining the latest values with ThermostatFunctions.PARSE_JSON.
        Observable powerCycleObservable = Observable.combineLatest(powerState.observe(), cycleIndexState.observe(),
                ThermostatFunctions.PARSE_JSON);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerCycleObservable)).subscribe(new ThermostatViewBinder(this, 9));

        Observable powerObservable3 = powerState.observe();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerObservable3)).subscribe(new ThermostatBinding(this, 11));

        Observable powerObservable4 = powerState.observe();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerObservable4)).subscribe(new ThermostatViewBinder(this, 10));

        Observable tempObservable = tempSetState.observe();
        // Each tempSetState value is mapped through TEMP_TEXT_OR_DASH, and only the mapped result
        // reaches ThermostatBinding(this, 3), not the raw number.
        ObservableMap tempText = new ObservableMap<>(tempObservable, ValueMapper.TEMP_TEXT_OR_DASH);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(tempText)).subscribe(new ThermostatBinding(this, 3));

        Observable tempObservable2 = tempSetState.observe();
        // A separate chain on the same state maps each value through TEMP_COLOR_INT for
        // ThermostatBinding(this, 4), so the text and the color update independently.
        ObservableMap tempColor = new ObservableMap<>(tempObservable2, ValueMapper.TEMP_COLOR_INT);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(tempColor)).subscribe(new ThermostatBinding(this, 4));

        Observable optionalObservable = optionalState.observe();
        // Only values that pass the INTEGER_OPTIONAL_PRESENT_C predicate reach OPTIONAL_TO_STRING;
        // rejected values are dropped without any emission.
        ObservableFilter presentOptional = new ObservableFilter<>(optionalObservable, ValueMapper.INTEGER_OPTIONAL_PRESENT_C);
        ObservableMap optionalText = new ObservableMap<>(presentOptional, ThermostatFunctions.OPTIONAL_TO_STRING);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(optionalText)).subscribe(new ThermostatViewBinder(this, 2));

        Observable modeObservable = modeState.observe();
        // Here ThermostatBinding index 0 is passed as the function argument of ObservableFilter, not as a
        // subscriber.
        ObservableFilter filteredMode = new ObservableFilter<>(modeObservable, new ThermostatBinding(this, 0));
        // A mode the filter rejects produces no emission at all, so ThermostatBinding(this, 5) is
        // not called for it; accepted modes are turned into text by INT_TO_STRING.
        ObservableMap modeText = new ObservableMap<>(filteredMode, ValueMapper.INT_TO_STRING);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(modeText)).subscribe(new ThermostatBinding(this, 5));

        Observable fanSetObservable = fanSetState.observe();
        // fanSetState feeds three chains, each mapping through a different ThermostatBinding
        // function (1, 2, 3) before its own ThermostatViewBinder (3, 4, 5); every fan value
        // triggers all three.
        ObservableMap fanSetMapped = new ObservableMap<>(fanSetObservable, new ThermostatBinding(this, 1));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(fanSetMapped)).subscribe(new ThermostatViewBinder(this, 3));

        Observable fanSetObservable2 = fanSetState.observe();
        ObservableMap fanSetMapped2 = new ObservableMap<>(fanSetObservable2, new ThermostatBinding(this, 2));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(fanSetMapped2)).subscribe(new ThermostatViewBinder(this, 4));

        Observable fanSetObservable3 = fanSetState.observe();
        ObservableMap fanSetMapped3 = new ObservableMap<>(fanSetObservable3, new ThermostatBinding(this, 3));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(fanSetMapped3)).subscribe(new ThermostatViewBinder(this, 5));

        Observable fanAngleObservable = fanAngleState.observe();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(fanAngleObservable)).subscribe(new ThermostatBinding(this, 6));

        Observable cycleIndexObservable = cycleIndexState.observe();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(cycleIndexObservable)).subscribe(new ThermostatViewBinder(this, 6));

        //童锁
        Observable keyLockObservable = keyLockState.observe();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(keyLockObservable)).subscribe(new ThermostatBinding(this, 7));

        //高级配置
        Observable advanceConfigObservable = advanceConfigState.observe();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(advanceConfigObservable)).subscribe(new ThermostatViewBinder(this, 7));

        //定时器
        Observable timerNextObservable = timerNextState.observe();
        // Here ThermostatViewBinder(this, 1) is the map function for timer values and
        // ThermostatBinding(this, 9) is the subscriber, the reverse of most chains above.
        ObservableMap timerNextMapped = new ObservableMap<>(timerNextObservable, new ThermostatViewBinder(this, 1));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(timerNextMapped)).subscribe(new ThermostatBinding(this, 9));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The empty menu resource is inflated before calling super, and returning true makes the
        // menu show.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    //标题右侧图标
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only select_info_op opens the sheet; every item, this one included, still goes on to
        // super.onOptionsItemSelected at the end.
        if (item.getItemId() == R.id.select_info_op) {
            // This local binding hides the activity's binding field within the block; a new sheet
            // binding and dialog are built on each tap, so the listeners below are attached afresh
            // every time.
            ThermostatPopMenuBinding binding = ThermostatPopMenuBinding.inflate(
                    LayoutInflater.from(this));

            ((MaterialButton) binding.seventhView).setVisibility(View.GONE);
            ((MaterialButton) binding.eighthView).setVisibility(View.GONE);
            ((MaterialButton) binding.ninthView).setVisibility(View.GONE);
            ((MaterialButton) binding.secondView).setVisibility(View.VISIBLE);
            // No handler serves the antifreeze row on this model.
            binding.thirdView.setVisibility(View.GONE);


            // The sheet is shown before its button listeners are attached; each dialog listener is
            // given this dialog so it can act on the open sheet.
            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(binding.getRoot());
            dialog.show();

            ((MaterialButton) binding.sixthView).setOnClickListener(new ThermostatModeDialogListener(this, dialog, 0));

            ((MaterialButton) binding.ninthView).setOnClickListener(new DialogDismissClickListener(dialog, 19));

            ((MaterialButton) binding.firstView).setOnClickListener(new ThermostatModeDialogListener(this, dialog, 1));

            ((MaterialButton) binding.eleventhView).setOnClickListener(new ThermostatFanDialogListener(this, dialog, 0));

            ((MaterialButton) binding.secondView).setOnClickListener(new ThermostatModeDialogListener(this, dialog, 2));

            ((MaterialButton) binding.fourthView).setOnClickListener(new DialogDismissClickListener(dialog, 20));

        }
        return super.onOptionsItemSelected(item);
    }
}
