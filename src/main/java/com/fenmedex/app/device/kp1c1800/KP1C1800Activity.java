/*
 * Shows and controls one temperature-controlled device from its status JSON. Each status goes
 * through refreshStatus, which writes the fields into ObservableValue holders and passes a copy of
 * the node to the chart adapter. onCreate builds the views and subscribes to those holders with
 * RxJava, so the views follow the values. It also sets up the buttons, including the two debounced
 * temperature steppers. onResume requests today's statistics for the chart, and the options menu
 * opens a bottom-sheet dialog of further actions. onCreate must run before any refreshStatus call,
 * because the adapter used there is created in onCreate.
 */
package com.fenmedex.app.device.kp1c1800;

import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import app.task.QueuedTask;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.oure.R;

import app.api.StatsApi;

import app.device.callback.DialogDismissListener;
import app.device.callback.ValueMapper;

import app.chart2.ChartDataAction;

import app.device.ui2.ChildLockClickListener;
import app.device.ui2.DialogActionClickListener;
import app.device.ui2.DialogOptionClickListener;
import app.device.ui2.KP1C1800Updater;
import app.device.ui2.KP1C1800ViewBinder;
import app.device.ui2.PowerClickListener;

import app.device.listener2.ValueConverter;

import androidx.activity.result.contract.ActivityResultContracts;

import databinding.ActivityKp1c1800Binding;

import app.ui.widget.ExpandedBottomSheetDialog;

import app.chart.ResultConsumer;



import java.util.Optional;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.infrared.remote.ListenerDispatcher;

import app.device.click.BottomSheetToggleListener;

import state.ObservableValue;


import androidx.viewbinding.ViewBindings;

import com.jakewharton.rxbinding4.view.RxView;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import autodispose2.MaybeSubscribeProxy;

public class KP1C1800Activity extends DeviceBaseActivity {

    public static final int INITIAL_FLAG = 0;

    /**
     * Set once in onCreate, only after every required view has been found; the click and scroll
     * wiring read views through it.
     */
    public ActivityKp1c1800Binding binding;
    /**
     * Created in onCreate and fed by refreshStatus; a status that arrives before onCreate has
     * assigned it would fail on the null adapter.
     */
    public ChartBaseAdapter adapter;

    public long lastUpdateTime;

    public ObjectNode statusNode;

    /**
     * Each holder below is written by refreshStatus and read by the subscriptions made in
     * onCreate; the constructor argument is what subscribers see before the first status.
     */
    public final ObservableValue powerState = new ObservableValue(false);
    public final ObservableValue targetTemp = new ObservableValue(0d);
    public final ObservableValue currentTemp = new ObservableValue(0d);
    public final ObservableValue heatingState = new ObservableValue(false);
    public final ObservableValue childLockState = new ObservableValue(false);
    public final ObservableValue antiFrostState = new ObservableValue(false);
    public final ObservableValue timerState = new ObservableValue(false);
    /**
     * Starts at -1, whereas a status without a delay_shutdown key sets it to 0, so the two cases
     * stay distinguishable to its subscriber.
     */
    public final ObservableValue delayShutdownState = new ObservableValue(-1);
    public final ObservableValue advancedConfigState = new ObservableValue(false);
    /**
     * Only present Optionals reach the view, because onCreate filters this stream with
     * ValueMapper.IS_PRESENT before mapping it to text.
     */
    public final ObservableValue timerOptionState = new ObservableValue(Optional.empty());
    public int selectedPosition = 0;
    /**
     * Totals that are merged into every status copy passed to the chart; refreshStatus only reads
     * them, it never sets them.
     */
    public double runTime = 0.0;
    public double heatTime = 0.0;
    public int lastPosition = 0;
    /**
     * Registered in a field initializer, so the registration happens during construction, before
     * the activity starts, which AndroidX requires of registerForActivityResult. Results go to
     * ListenerDispatcher with case 3.
     */
    public final ActivityResultLauncher resultLauncher2 = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ListenerDispatcher(this, 3));

    @Override
    public final void onToolbarReady() {
        // Makes the status bar translucent with alpha 0 and uses the toolbar as the view to offset
        // below it.
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    @Override
    public final void refreshStatus(JsonNode jsonNode) {
        // The device reports a closed flag, so power is its negation; a missing k_close counts as
        // true, so an incomplete status shows the device as off.
        final boolean powerState = !jsonNode.path("k_close").asBoolean(true);
        this.powerState.setValue(powerState);

        // A status without temp_set shows 5.0, which equals the temp_min that openDeviceTimer
        // passes on.
        final double targetTemp = jsonNode.path("temp_set").asDouble(5.0);
        this.targetTemp.setValue(targetTemp);

        final double currentTemp = jsonNode.path("temp").asDouble(0);
        this.currentTemp.setValue(currentTemp);

        final boolean enable = jsonNode.path("is_heat").asBoolean(false);
        heatingState.setValue(enable);

        final boolean childLockState = jsonNode.path("child_lock").asBoolean(false);
        this.childLockState.setValue(childLockState);

        final boolean antiFrostState = jsonNode.path("is_antifing").asBoolean(false);
        this.antiFrostState.setValue(antiFrostState);

        final boolean timerState = jsonNode.path("timer_conf").asBoolean(false);
        this.timerState.setValue(timerState);

        final boolean advancedConfigState = jsonNode.path("is_advce_conf_on").asBoolean(false);
        this.advancedConfigState.setValue(advancedConfigState);

        // A missing delay_shutdown key gives 0, not the holder's initial -1.
        final int delayShutdownState = jsonNode.path("delay_shutdown").asInt(0);
        this.delayShutdownState.setValue(delayShutdownState);

        // The chart also shows the run and heat totals
        final ObjectNode copy = (ObjectNode) jsonNode.deepCopy();
        copy.put("heat_time", heatTime);
        copy.put("run_time", runTime);
        // For example, with heatTime 1.5 and runTime 3.0 the adapter receives the status fields
        // plus "heat_time": 1.5 and "run_time": 3.0.
        adapter.setValues(copy);
    }

    /** The timer buttons' action (ChildLockClickListener 1, DialogOptionClickListener 1). */
    public final void handleQuickAction() {
        openDeviceTimer();
    }

    public final void openDeviceTimer() {
        // Temperature bounds 5 to 35 go with the device so that the timer screen can limit its
        // settings to that range.
        final Intent intent = new Intent(this, ActivityDeviceTimerV2.class);
        intent.putExtra("device", device);
        intent.putExtra("temp_max", 35);
        intent.putExtra("temp_min", 5);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root keeps its own layout parameters and becomes the
        // content view only after every lookup succeeds.
        final View root = LayoutInflater.from(this).inflate(R.layout.activity_kp1c1800, null, false);

        // Every view of the layout must be present, otherwise the id of the missing one is reported
        int missingId;
        // Each step stores the id before searching for it, so a break leaves missingId pointing to
        // the first view that is absent, and the exception after the block names that view.
        lookup:
        {
            missingId = R.id.bottom_sheet;
            final CardView bottomSheet = (CardView) ViewBindings.findChildViewById(root, R.id.bottom_sheet);
            if (bottomSheet == null) {
                break lookup;
            }
            missingId = R.id.button_add;
            final ImageButton buttonAdd = (ImageButton) ViewBindings.findChildViewById(root, R.id.button_add);
            if (buttonAdd == null) {
                break lookup;
            }
            missingId = R.id.button_lock;
            final ImageButton buttonLock = (ImageButton) ViewBindings.findChildViewById(root, R.id.button_lock);
            if (buttonLock == null) {
                break lookup;
            }
            missingId = R.id.button_mode;
            final ImageButton buttonMode = (ImageButton) ViewBindings.findChildViewById(root, R.id.button_mode);
            if (buttonMode == null) {
                break lookup;
            }
            missingId = R.id.button_power;
            final ImageButton buttonPower = (ImageButton) ViewBindings.findChildViewById(root, R.id.button_power);
            if (buttonPower == null) {
                break lookup;
            }
            missingId = R.id.button_reduce;
            final ImageButton buttonReduce = (ImageButton) ViewBindings.findChildViewById(root, R.id.button_reduce);
            if (buttonReduce == null) {
                break lookup;
            }
            missingId = R.id.button_timer;
            final ImageButton buttonTimer = (ImageButton) ViewBindings.findChildViewById(root, R.id.button_timer);
            if (buttonTimer == null) {
                break lookup;
            }
            missingId = R.id.image_delay;
            final ImageView imageDelay = (ImageView) ViewBindings.findChildViewById(root, R.id.image_delay);
            if (imageDelay == null) {
                break lookup;
            }
            missingId = R.id.image_heat;
            final ImageView imageHeat = (ImageView) ViewBindings.findChildViewById(root, R.id.image_heat);
            if (imageHeat == null) {
                break lookup;
            }
            missingId = R.id.image_high_order;
            final ImageView imageHighOrder = (ImageView) ViewBindings.findChildViewById(root, R.id.image_high_order);
            if (imageHighOrder == null) {
                break lookup;
            }
            missingId = R.id.image_lock;
            final ImageView imageLock = (ImageView) ViewBindings.findChildViewById(root, R.id.image_lock);
            if (imageLock == null) {
                break lookup;
            }
            missingId = R.id.image_power_off_mask;
            final ImageView imagePowerOffMask = (ImageView) ViewBindings.findChildViewById(root, R.id.image_power_off_mask);
            if (imagePowerOffMask == null) {
                break lookup;
            }
            missingId = R.id.image_timer;
            final ImageView imageTimer = (ImageView) ViewBindings.findChildViewById(root, R.id.image_timer);
            if (imageTimer == null) {
                break lookup;
            }
            missingId = R.id.layout_control;
            final LinearLayout layoutControl = (LinearLayout) ViewBindings.findChildViewById(root, R.id.layout_control);
            if (layoutControl == null) {
                break lookup;
            }
            missingId = R.id.layout_data_status;
            final LinearLayout layoutDataStatus = (LinearLayout) ViewBindings.findChildViewById(root, R.id.layout_data_status);
            if (layoutDataStatus == null) {
                break lookup;
            }
            missingId = R.id.layout_head;
            final LinearLayout layoutHead = (LinearLayout) ViewBindings.findChildViewById(root, R.id.layout_head);
            if (layoutHead == null) {
                break lookup;
            }
            missingId = R.id.layout_head_background;
            // These views are only checked for presence; their references are not passed to the
            // binding.
            if ((LinearLayout) ViewBindings.findChildViewById(root, R.id.layout_head_background) == null) {
                break lookup;
            }
            missingId = R.id.layout_pull;
            final LinearLayout layoutPull = (LinearLayout) ViewBindings.findChildViewById(root, R.id.layout_pull);
            if (layoutPull == null) {
                break lookup;
            }
            missingId = R.id.layout_target_temp0;
            if ((LinearLayout) ViewBindings.findChildViewById(root, R.id.layout_target_temp0) == null) {
                break lookup;
            }
            missingId = R.id.layout_temp0;
            if ((LinearLayout) ViewBindings.findChildViewById(root, R.id.layout_temp0) == null) {
                break lookup;
            }
            missingId = R.id.recycler_view;
            final FullRecyclerView recyclerView = (FullRecyclerView) ViewBindings.findChildViewById(root, R.id.recycler_view);
            if (recyclerView == null) {
                break lookup;
            }
            missingId = R.id.scroll_view;
            final NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(root, R.id.scroll_view);
            if (scrollView == null) {
                break lookup;
            }
            missingId = R.id.text_target_temp;
            final TextView textTargetTemp = (TextView) ViewBindings.findChildViewById(root, R.id.text_target_temp);
            if (textTargetTemp == null) {
                break lookup;
            }
            missingId = R.id.text_target_temp0;
            final TextView textTargetTemp0 = (TextView) ViewBindings.findChildViewById(root, R.id.text_target_temp0);
            if (textTargetTemp0 == null) {
                break lookup;
            }
            missingId = R.id.text_temp;
            final TextView textTemp = (TextView) ViewBindings.findChildViewById(root, R.id.text_temp);
            if (textTemp == null) {
                break lookup;
            }
            missingId = R.id.text_temp0;
            final TextView textTemp0 = (TextView) ViewBindings.findChildViewById(root, R.id.text_temp0);
            if (textTemp0 == null) {
                break lookup;
            }
            missingId = R.id.toolbar;
            if ((MaterialToolbar) ViewBindings.findChildViewById(root, R.id.toolbar) == null) {
                break lookup;
            }
            missingId = R.id.view_temp_tip;
            final View viewTempTip = ViewBindings.findChildViewById(root, R.id.view_temp_tip);
            if (viewTempTip == null) {
                break lookup;
            }
            missingId = R.id.view_temp_tip0;
            final View viewTempTip0 = ViewBindings.findChildViewById(root, R.id.view_temp_tip0);
            if (viewTempTip0 == null) {
                break lookup;
            }

            final CoordinatorLayout rootLayout = (CoordinatorLayout) root;
            // The binding receives all checked views except layout_head_background,
            // layout_target_temp0, layout_temp0 and the toolbar.
            binding = new ActivityKp1c1800Binding(rootLayout, bottomSheet, buttonAdd, buttonLock, buttonMode,
                    buttonPower, buttonReduce, buttonTimer, imageDelay, imageHeat, imageHighOrder, imageLock,
                    imagePowerOffMask, imageTimer, layoutControl, layoutDataStatus, layoutHead, layoutPull,
                    recyclerView, scrollView, textTargetTemp, textTargetTemp0, textTemp, textTemp0, viewTempTip,
                    viewTempTip0);
            setContentView(rootLayout);

            // Every subscription below goes through the converter from bindUntilDestroy(), which
            // ties its lifetime to that scope. Here empty Optionals are dropped and the rest are
            // turned into text for KP1C1800Updater case 12.
            final ObservableFilter map3 = new ObservableFilter<>(timerOptionState.observe(), ValueMapper.IS_PRESENT);
            final ObservableMap combineLatest2 = new ObservableMap<>(map3, ValueConverter.OPTIONAL_TEXT);
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(combineLatest2)).subscribe(new KP1C1800Updater(this, 12));

            // The target temperature is first filtered by the predicate KP1C1800Updater case 5,
            // then formatted with DOUBLE_TEXT; values the predicate rejects never reach the view
            // binder.
            final ObservableFilter targetTemps = new ObservableFilter<>(targetTemp.observe(), new KP1C1800Updater(this, 5));
            final ObservableMap combineLatest1 = new ObservableMap<>(targetTemps, ValueConverter.DOUBLE_TEXT);
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(combineLatest1)).subscribe(new KP1C1800ViewBinder(this, 8));

            // The same current-temperature stream feeds two subscribers, one with its text and one
            // with a colour that TEMPERATURE_COLOR derives from the value.
            final ObservableMap combineLatest = new ObservableMap<>(currentTemp.observe(), app.device.ui2.ValueMapper.TO_STRING_DOUBLE);
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(combineLatest)).subscribe(new KP1C1800ViewBinder(this, 9));

            final Observable map2 = currentTemp.observe();
            final ObservableMap combineLatest3 = new ObservableMap<>(map2, app.device.ui2.ValueMapper.TEMPERATURE_COLOR);
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(combineLatest3)).subscribe(new KP1C1800ViewBinder(this, 10));

            final Observable map = heatingState.observe();
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(map)).subscribe(new KP1C1800Updater(this, 5));

            final Observable map1 = timerState.observe();
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(map1)).subscribe(new KP1C1800ViewBinder(this, 2));

            final Observable delay = delayShutdownState.observe();
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(delay)).subscribe(new KP1C1800Updater(this, 6));

            final Observable map4 = childLockState.observe();
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(map4)).subscribe(new KP1C1800ViewBinder(this, 3));

            final Observable advancedConfig = advancedConfigState.observe();
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(advancedConfig)).subscribe(new KP1C1800Updater(this, 7));

            // Power state has several independent subscribers (view binder case 4, updater cases
            // 8, 10 and 11, and both combined streams below). Each call to observe() makes a
            // separate subscription.
            final Observable power = powerState.observe();
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(power)).subscribe(new KP1C1800ViewBinder(this, 4));

            final Observable power1 = powerState.observe();
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(power1)).subscribe(new KP1C1800Updater(this, 8));

            // combineLatest emits nothing until power and target have each emitted at least once,
            // then it emits again whenever either one changes, combining the latest pair with
            // updater case 3.
            final Observable merge = Observable.combineLatest(powerState.observe(), targetTemp.observe(), new KP1C1800Updater(this, 3));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(merge)).subscribe(new KP1C1800Updater(this, 9));

            final Observable merge1 = Observable.combineLatest(powerState.observe(), targetTemp.observe(), new KP1C1800Updater(this, 4));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(merge1)).subscribe(new KP1C1800ViewBinder(this, 5));

            final Observable power2 = powerState.observe();
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(power2)).subscribe(new KP1C1800Updater(this, 10));

            final Observable childLock1 = childLockState.observe();
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(childLock1)).subscribe(new KP1C1800ViewBinder(this, 6));

            final Observable power3 = powerState.observe();
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(power3)).subscribe(new KP1C1800Updater(this, 11));

            final Observable timer1 = timerState.observe();
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(timer1)).subscribe(new KP1C1800ViewBinder(this, 7));

            // Each tap runs reduceAction at once through doOnEach, so the on-screen value reacts
            // immediately.
            final Observable reduceClicks = RxView.clicks(binding.buttonReduce);
            final KP1C1800Updater reduceAction = new KP1C1800Updater(this, 2);
            final Consumer emptyAction = Functions.emptyConsumer();
            final Observable reduceEvents = new ObservableDoOnEach<>(reduceClicks, reduceAction, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            final TimeUnit unit = TimeUnit.MILLISECONDS;
            // debounce passes a click on only after 500 ms without another click, so a burst leads
            // to one downstream call. For example, three taps 200 ms apart give three immediate
            // actions and one call 500 ms after the last tap. debounce emits on the computation
            // scheduler, so observeOn moves that call back to the main thread for view access.
            final Observable short1 = reduceEvents.debounce(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(short1)).subscribe(new KP1C1800Updater(this, 3));

            final Observable addClicks = RxView.clicks(binding.buttonAdd);
            final KP1C1800ViewBinder addAction = new KP1C1800ViewBinder(this, 1);
            // Same scheme as the reduce button, with view binder case 1 as the immediate action.
            // This chain also supplies ResultConsumer.PRINT_STACK_24 as its error consumer.
            final Observable short0 = new ObservableDoOnEach<>(addClicks, addAction, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).debounce(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(short0)).subscribe(new KP1C1800Updater(this, 4), ResultConsumer.PRINT_STACK_24);

            binding.buttonPower.setOnClickListener(new PowerClickListener(this, 0));

            binding.buttonLock.setOnClickListener(new ChildLockClickListener(this, 0));

            binding.buttonMode.setOnClickListener(new PowerClickListener(this, 1));

            binding.buttonTimer.setOnClickListener(new ChildLockClickListener(this, 1));

            // The behavior is taken from the bottom-sheet card and shared with the pull handle's
            // listener, which receives it together with case 1.
            final BottomSheetBehavior<CardView> bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet);

            binding.layoutPull.setOnClickListener(new BottomSheetToggleListener(bottomSheetBehavior, 1));

            // post queues the task on the view's message queue, so it runs after the current setup
            // code has finished rather than inside onCreate.
            binding.recyclerView.post(new QueuedTask(this, 13));
            // device is expected to be set by the base class before this point, because its name
            // is read here.
            setTitle(device.name);

            binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext()));

            adapter = new ChartBaseAdapter(this);

            final LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_window_background));
            // -1 is MATCH_PARENT: the footer spans the full width with a fixed height of 152 dp,
            // in the window background colour, leaving blank space below the chart rows.
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, com.blankj.utilcode.util.SizeUtils.dp2px(152));
            linearLayout.setLayoutParams(layoutParams);
            adapter.addFooterView(linearLayout);

            binding.recyclerView.setAdapter(adapter);

            binding.scrollView.setOnScrollChangeListener(new KP1C1800Updater(this, 0));
            return;
        }
        // Reached only through a break, naming the resource of the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated before the base class call, and returning true makes the menu show.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only this item builds the dialog; every other item goes straight to the base class.
        if (item.getItemId() == R.id.select_info_op) {
            final View op = LayoutInflater.from(this).inflate(R.layout.view_pop_menu_device_kp1c1800, null, false);

            // Every button of the menu must be present, otherwise the id of the missing one is reported
            int missingId;
            // Same required-view check as in onCreate: missingId always holds the id being
            // searched for, so the exception names the first absent button.
            lookup:
            {
                missingId = R.id.button_cancel;
                final MaterialButton button_cancel = (MaterialButton) ViewBindings.findChildViewById(op, R.id.button_cancel);
                if (button_cancel == null) {
                    break lookup;
                }
                missingId = R.id.button_cn_mode;
                final MaterialButton button_cn_mode = (MaterialButton) ViewBindings.findChildViewById(op, R.id.button_cn_mode);
                if (button_cn_mode == null) {
                    break lookup;
                }
                missingId = R.id.button_delay_shutdown;
                final MaterialButton button_delay_shutdown = (MaterialButton) ViewBindings.findChildViewById(op, R.id.button_delay_shutdown);
                if (button_delay_shutdown == null) {
                    break lookup;
                }
                missingId = R.id.button_device_info;
                final MaterialButton button_device_info = (MaterialButton) ViewBindings.findChildViewById(op, R.id.button_device_info);
                if (button_device_info == null) {
                    break lookup;
                }
                missingId = R.id.button_device_relation;
                final MaterialButton button_device_relation = (MaterialButton) ViewBindings.findChildViewById(op, R.id.button_device_relation);
                if (button_device_relation == null) {
                    break lookup;
                }
                missingId = R.id.button_energy_data;
                final MaterialButton button_energy_data = (MaterialButton) ViewBindings.findChildViewById(op, R.id.button_energy_data);
                if (button_energy_data == null) {
                    break lookup;
                }
                missingId = R.id.button_environment_data;
                final MaterialButton button_environment_data = (MaterialButton) ViewBindings.findChildViewById(op, R.id.button_environment_data);
                if (button_environment_data == null) {
                    break lookup;
                }
                missingId = R.id.button_high_order;
                final MaterialButton button_high_order = (MaterialButton) ViewBindings.findChildViewById(op, R.id.button_high_order);
                if (button_high_order == null) {
                    break lookup;
                }
                missingId = R.id.button_param_set;
                final MaterialButton button_param_set = (MaterialButton) ViewBindings.findChildViewById(op, R.id.button_param_set);
                if (button_param_set == null) {
                    break lookup;
                }
                missingId = R.id.button_timer;
                final MaterialButton button_timer = (MaterialButton) ViewBindings.findChildViewById(op, R.id.button_timer);
                if (button_timer == null) {
                    break lookup;
                }

                final ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(this);
                // The cast requires the inflated menu layout to have a LinearLayout root.
                expandedBottomSheetDialog.setContentView((LinearLayout) op);
                expandedBottomSheetDialog.show();

                // Each button gets a listener that holds the dialog, paired with a case number;
                // button_cancel only gets a DialogDismissListener.
                button_device_info.setOnClickListener(new DialogActionClickListener(this, expandedBottomSheetDialog, 0));
                button_param_set.setOnClickListener(new DialogOptionClickListener(this, expandedBottomSheetDialog, 0));
                button_high_order.setOnClickListener(new DialogActionClickListener(this, expandedBottomSheetDialog, 1));
                button_timer.setOnClickListener(new DialogOptionClickListener(this, expandedBottomSheetDialog, 1));
                button_delay_shutdown.setOnClickListener(new DialogActionClickListener(this, expandedBottomSheetDialog, 2));
                button_environment_data.setOnClickListener(new DialogOptionClickListener(this, expandedBottomSheetDialog, 2));
                button_energy_data.setOnClickListener(new DialogActionClickListener(this, expandedBottomSheetDialog, 3));
                button_device_relation.setOnClickListener(new DialogOptionClickListener(this, expandedBottomSheetDialog, 3));
                button_cn_mode.setOnClickListener(new DialogActionClickListener(this, expandedBottomSheetDialog, 4));
                button_cancel.setOnClickListener(new DialogDismissListener(expandedBottomSheetDialog, 15));
                // Even after the dialog has been shown, the result comes from the base class
                // rather than a direct true.
                return super.onOptionsItemSelected(item);
            }
            throw new NullPointerException("Missing required view with ID: ".concat(op.getResources().getResourceName(missingId)));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean supportsUdpControl() {
        // Always false for this device.
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A fresh Calendar is taken on every resume, so the request covers the day on which the
        // screen becomes visible again.
        final Calendar calendar = Calendar.getInstance();
        ((MaybeSubscribeProxy) StatsApi.getTurnInfo(device.deviceId, calendar.get(1), calendar.get(2) + 1, calendar.get(5), -1, -1).doOnSubscribe(new KP1C1800Updater(this, 0)).map(new KP1C1800Updater(this, 1)).flatMap(new ChartDataAction(this, calendar, 7)).doFinally(new KP1C1800Updater(this, 2)).to(bindUntilDestroy())).subscribe(new KP1C1800Updater(this, 1), new KP1C1800ViewBinder(this, 0));
    }
}
