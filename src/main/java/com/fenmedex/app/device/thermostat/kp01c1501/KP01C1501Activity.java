/*
 * Shows and controls one thermostat device. onCreate builds the view binding, wires click
 * listeners and subscribes updater objects to the ObservableValue state fields. refreshStatus
 * turns each JSON status report into new values for those fields, and the subscribed streams push
 * the changes to the views. Every subscription goes through bindUntilDestroy, so all of them end
 * when the activity is destroyed. refreshStatus also copies the report into the chart adapter,
 * which onCreate creates, so status must not arrive before onCreate has run. onResume requests the
 * current day's statistics for the chart.
 */
package com.fenmedex.app.device.thermostat.kp01c1501;

import android.os.Bundle;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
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
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.oure.R;

import app.api.StatsApi;

import app.device.click.BottomSheetToggleListener;

import app.util.ContentUtils;
import app.util.ViewUtils;

import androidx.core.content.ContextCompat;

import androidx.activity.result.contract.ActivityResultContracts;

import extras.IntentExtras;

import app.device.dispatch.DeviceClickDispatcher;

import app.thermostat.ui.ResultConsumer;

import app.device.handlers.ThermostatFunctions;

import app.dispatch.TaggedHandler;


import java.util.Optional;

import app.json.JsonUtils;

import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;

import app.device.property.MetricRegistry;
import app.device.property.SwitchTemperatureType87;

import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnEach;

import io.reactivex.rxjava3.core.Observable;


import app.ui.widget.ExpandedBottomSheetDialog;

import state.ObservableValue;


import app.thermostat.function.KP01C1501Callbacks;
import app.thermostat.function.KP01C1501ClickListener;
import app.thermostat.function.KP01C1501DialogListener;
import app.thermostat.function.KP01C1501MenuListener;
import app.thermostat.function.ThermostatStateUpdater;
import app.thermostat.function.ThermostatViewUpdater;
import app.thermostat.function.ValueMapper;

import toolbar.ToolbarHelper;

import app.binding.DeviceDetailBinding;
import app.binding.ThermostatPopMenuBinding;

import com.jakewharton.rxbinding4.view.RxView;

import views.ViewFinder;

import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import autodispose2.MaybeSubscribeProxy;

/**
 * Main screen of the KP01C1501 thermostat.
 */
public class KP01C1501Activity extends DeviceBaseActivity {

    // ===================== UI binding =====================
    public DeviceDetailBinding binding;

    // ===== 状态数据来源=====
    public final ObservableValue<Boolean> powerState = new ObservableValue<>(false);
    /**
     * Each state holder starts at a placeholder value that refreshStatus replaces. Several
     * defaults match the fallbacks refreshStatus uses when a key is absent: 5 for temp_set_min and
     * -1 for timer_next.
     */
    public final ObservableValue<Integer> workModeState = new ObservableValue<>(0);
    public final ObservableValue<Integer> fanModeState = new ObservableValue<>(0);
    public final ObservableValue<Double> targetTempState = new ObservableValue<>(0.0);
    public final ObservableValue<String> currentTempTextState = new ObservableValue<>("0.0");
    public final ObservableValue<Integer> tempStatusState = new ObservableValue<>(0);
    public final ObservableValue<Boolean> advancedConfState = new ObservableValue<>(false);
    public final ObservableValue<Boolean> coolingState = new ObservableValue<>(false);
    public final ObservableValue<Boolean> heatingState = new ObservableValue<>(false);
    public final ObservableValue<Boolean> keyLockState = new ObservableValue<>(false);
    public final ObservableValue<Boolean> timerConfState = new ObservableValue<>(false);
    /**
     * Starts at -1, not 0, like timerNextState.
     */
    public final ObservableValue<Integer> delayShutdownState = new ObservableValue<>(-1);
    /**
     * The initial 5 matches the asInt(5) fallback for temp_set_min in refreshStatus.
     */
    public final ObservableValue<Integer> tempMinState = new ObservableValue<>(5);
    public final ObservableValue<Integer> timerNextState = new ObservableValue<>(-1);
    /**
     * Only values that pass ThermostatFunctions.optionalPresentSecond reach the timer subscriber
     * in onCreate.
     */
    public final ObservableValue<Optional<Integer>> timerOptionalState =
            new ObservableValue<>(Optional.empty());

    /**
     * refreshStatus writes this value under "run_time" into every node it hands to the adapter.
     */
    public double runTime = 0;

    @Override
    public final boolean supportsUdpControl() {
        // Tells the base activity that this device offers no UDP control path.
        return false;
    }

    // ===================== Lifecycle =====================
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Android requires an activity's onCreate to call super before doing its own view work.
        super.onCreate(savedInstanceState);

        // Inflated with a null parent and attachToRoot false. The root is later cast to
        // CoordinatorLayout, so the layout's root element must be one, or the cast throws
        // ClassCastException.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_kp01c1501, null, false);
        // Each requireView call throws NullPointerException naming the missing id, so a layout
        // missing any of these ids fails here at creation rather than at first use.
        CardView bottomSheet = (CardView) requireView(view, R.id.bottom_sheet);
        ImageButton buttonAdd = (ImageButton) requireView(view, R.id.button_add);
        ImageButton buttonFan = (ImageButton) requireView(view, R.id.button_fan);
        ImageButton buttonLock = (ImageButton) requireView(view, R.id.button_lock);
        ImageButton buttonMode = (ImageButton) requireView(view, R.id.button_mode);
        ImageButton buttonPower = (ImageButton) requireView(view, R.id.button_power);
        ImageButton buttonReduce = (ImageButton) requireView(view, R.id.button_reduce);
        ImageView imageDelay = (ImageView) requireView(view, R.id.image_delay);
        ImageView imageHighOrder = (ImageView) requireView(view, R.id.image_high_order);
        ImageView imageLock = (ImageView) requireView(view, R.id.image_lock);
        ImageView imageMode = (ImageView) requireView(view, R.id.image_mode);
        ImageView imagePowerOffMask = (ImageView) requireView(view, R.id.image_power_off_mask);
        ImageView imageTimer = (ImageView) requireView(view, R.id.image_timer);
        ImageView imageValve = (ImageView) requireView(view, R.id.image_valve);
        LinearLayout layoutControl = (LinearLayout) requireView(view, R.id.layout_control);
        LinearLayout layoutDataStatus = (LinearLayout) requireView(view, R.id.layout_data_status);
        LinearLayout layoutHead = (LinearLayout) requireView(view, R.id.layout_head);
        LinearLayout layoutHeadBackground = (LinearLayout) requireView(view, R.id.layout_head_background);
        LinearLayout layoutPull = (LinearLayout) requireView(view, R.id.layout_pull);
        LinearLayout layoutTargetTemp0 = (LinearLayout) requireView(view, R.id.layout_target_temp0);
        LinearLayout layoutTemp0 = (LinearLayout) requireView(view, R.id.layout_temp0);
        FullRecyclerView recyclerView = (FullRecyclerView) requireView(view, R.id.recycler_view);
        NestedScrollView scrollView = (NestedScrollView) requireView(view, R.id.scroll_view);
        TextView textCurrentTemp = (TextView) requireView(view, R.id.text_current_temp);
        TextView textTargetTemp = (TextView) requireView(view, R.id.text_target_temp);
        TextView textTargetTemp0 = (TextView) requireView(view, R.id.text_target_temp0);
        TextView textTemp0 = (TextView) requireView(view, R.id.text_temp0);
        // the toolbar is only checked for presence
        requireView(view, R.id.toolbar);
        View viewTempTip = requireView(view, R.id.view_temp_tip);
        View viewTempTip0 = requireView(view, R.id.view_temp_tip0);
        // The inflated root is the view passed to setContentView.
        CoordinatorLayout root = (CoordinatorLayout) view;
        // The constructor takes its views by position, so the argument order must match its
        // parameter order.
        binding = new DeviceDetailBinding(root, bottomSheet, buttonAdd, buttonFan,
                buttonLock, buttonMode, buttonPower, buttonReduce,
                imageDelay, imageHighOrder, imageLock, imageMode, imagePowerOffMask,
                imageTimer, imageValve, layoutControl, layoutDataStatus, layoutHead,
                layoutHeadBackground, layoutPull, layoutTargetTemp0, layoutTemp0,
                recyclerView, scrollView, textCurrentTemp, textTargetTemp, textTargetTemp0,
                textTemp0, viewTempTip, viewTempTip0);
        setContentView(root);
        // The title comes from the base class's device field.
        setTitle(device.name);

        ((ImageButton) binding.layoutControl).setOnClickListener(new KP01C1501ClickListener(this, 0));
        ((ImageButton) binding.buttonOff).setOnClickListener(new KP01C1501ClickListener(this, 1));
        ((ImageButton) binding.buttonOn).setOnClickListener(new DeviceClickDispatcher(this, 26));
        ((ImageButton) binding.buttonThree).setOnClickListener(new KP01C1501ClickListener(this, 2));

        // RxView.clicks emits one item per click on this view.
        Observable reduceClicks = RxView.clicks((ImageButton) binding.layoutDialog);
        // Because this hook sits in doOnEach before the debounce, it runs on every raw click. The
        // subscriber, by contrast, sees only the last click of a burst.
        ThermostatViewUpdater reduceHook = new ThermostatViewUpdater(this, 1);
        // Passed as doOnEach's onError callback, so an error passes through untouched. The two
        // EMPTY_ACTION arguments fill the onComplete and onAfterTerminate slots.
        Consumer defaultAction = Functions.emptyConsumer();
        Observable reduceStream = new ObservableDoOnEach<>(reduceClicks, reduceHook, defaultAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // debounce forwards a click only after 500 ms with no further click. For example, three
        // taps 200 ms apart give one event 500 ms after the third. debounce delivers on the
        // computation scheduler, so observeOn moves delivery back to the main thread before the
        // subscriber touches views.
        Observable reduceEvents = reduceStream.debounce(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(reduceEvents))
                .subscribe(new ThermostatStateUpdater(this, 0));

        // Built like the stream above, but the subscriber also gets ResultConsumer.DEFAULT as its
        // error handler.
        Observable addClicks = RxView.clicks((ImageButton) binding.buttonOne);
        ThermostatViewUpdater addHook = new ThermostatViewUpdater(this, 2);
        Observable addEvents = new ObservableDoOnEach<>(addClicks, addHook, defaultAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(addEvents))
                .subscribe(new ThermostatStateUpdater(this, 1), ResultConsumer.DEFAULT);

        // BottomSheetBehavior.from throws IllegalArgumentException unless the view's layout params
        // come from a CoordinatorLayout and carry a BottomSheetBehavior.
        var behavior = BottomSheetBehavior.from((CardView) binding.buttonConfirmUpdate);
        binding.layoutTemp.setOnClickListener(new BottomSheetToggleListener(behavior, 2));

        ((FullRecyclerView) binding.recyclerView).post(new QueuedTask(this, 14));

        // Target temperature feeds two subscribers: this one receives the raw value, and the next
        // one receives it mapped through TEMP_COLOR_FROM_DOUBLE.
        Observable targetTemp = targetTempState.asObservable();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(targetTemp))
                .subscribe(new ThermostatStateUpdater(this, 2));

        Observable targetTempMark = new ObservableMap<>(targetTempState.asObservable(),
                ValueMapper.TEMP_COLOR_FROM_DOUBLE);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(targetTempMark))
                .subscribe(new ThermostatViewUpdater(this, 11));

        // Timer values pass the filter first and are then mapped by KP01C1501Callbacks. A value
        // the filter rejects never reaches the map or the subscriber.
        Observable presentTimer = new ObservableFilter<>(timerOptionalState.asObservable(),
                ThermostatFunctions.optionalPresentSecond);
        Observable timerValue = new ObservableMap<>(presentTimer, new KP01C1501Callbacks(this));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(timerValue))
                .subscribe(new ThermostatStateUpdater(this, 10));

        // combineLatest emits nothing until both sources have emitted once. After that it emits on
        // every change of either, pairing the latest text with the latest work mode.
        Observable tempText = Observable.combineLatest(currentTempTextState.asObservable(),
                workModeState.asObservable(), ValueMapper.TEXT_UNLESS_AERATION);
        // A second filter, supplied by KP01C1501Callbacks, decides which combined texts reach the
        // view updater.
        Observable filteredTempText = new ObservableFilter<>(tempText, new KP01C1501Callbacks(this));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(filteredTempText))
                .subscribe(new ThermostatViewUpdater(this, 12));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerState.asObservable()))
                .subscribe(new ThermostatStateUpdater(this, 11));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(workModeState.asObservable()))
                .subscribe(new ThermostatViewUpdater(this, 3));

        // Heating and cooling are merged through flagOr, so one subscriber sees a single value
        // derived from both flags.
        Observable heatCool = Observable.combineLatest(heatingState.asObservable(), coolingState.asObservable(),
                ThermostatFunctions.flagOr);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(heatCool))
                .subscribe(new ThermostatViewUpdater(this, 4));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(timerConfState.asObservable()))
                .subscribe(new ThermostatStateUpdater(this, 3));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(timerNextState.asObservable()))
                .subscribe(new ThermostatViewUpdater(this, 5));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(advancedConfState.asObservable()))
                .subscribe(new ThermostatStateUpdater(this, 4));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(keyLockState.asObservable()))
                .subscribe(new ThermostatViewUpdater(this, 6));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerState.asObservable()))
                .subscribe(new ThermostatStateUpdater(this, 5));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerState.asObservable()))
                .subscribe(new ThermostatViewUpdater(this, 7));

        // Four sources are combined here. Nothing reaches ThermostatStateUpdater 6 until power,
        // minimum temperature, temperature status and work mode have each emitted at least once.
        Observable fanState = Observable.combineLatest(powerState.asObservable(), tempMinState.asObservable(),
                tempStatusState.asObservable(), workModeState.asObservable(),
                ThermostatFunctions.containsFanLimitFlag);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(fanState))
                .subscribe(new ThermostatStateUpdater(this, 6));

        // KP01C1501Callbacks acts as the combiner for power, temperature status and work mode.
        Observable valveState = Observable.combineLatest(powerState.asObservable(), tempStatusState.asObservable(),
                workModeState.asObservable(), new KP01C1501Callbacks(this));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(valveState))
                .subscribe(new ThermostatStateUpdater(this, 7));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerState.asObservable()))
                .subscribe(new ThermostatViewUpdater(this, 8));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(keyLockState.asObservable()))
                .subscribe(new ThermostatStateUpdater(this, 8));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerState.asObservable()))
                .subscribe(new ThermostatViewUpdater(this, 9));

        // Recomputed whenever power or work mode changes, once both have emitted.
        Observable floorHeat = Observable.combineLatest(powerState.asObservable(), workModeState.asObservable(),
                ThermostatFunctions.floorHeatCheck);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(floorHeat))
                .subscribe(new ThermostatViewUpdater(this, 10));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(fanModeState.asObservable()))
                .subscribe(new ThermostatStateUpdater(this, 9));

        ((FullRecyclerView) binding.recyclerView)
                .setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Created here, after the subscriptions. refreshStatus calls adapter.setValues, so a
        // status report arriving before this line would find the field still null.
        adapter = new ChartBaseAdapter(this);
        // A plain LinearLayout in the window background colour serves as an empty footer below the
        // chart rows.
        View footer = new LinearLayout(this);
        footer.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_window_background));
        // SizeUtils.dp2px converts 152 dp to pixels for the current screen density.
        int footerHeight = com.blankj.utilcode.util.SizeUtils.dp2px(152);
        // A width of -1 is LayoutParams.MATCH_PARENT, so the footer spans the full width.
        footer.setLayoutParams(new LinearLayout.LayoutParams(-1, footerHeight));
        // The footer is added before the adapter is attached to the RecyclerView.
        adapter.addFooterView(footer);
        ((FullRecyclerView) binding.recyclerView).setAdapter(adapter);
        ((NestedScrollView) binding.textValU).setOnScrollChangeListener(new KP01C1501Callbacks(this));
    }

    // Looks up a required child view and fails the same way a generated view binding does.
    private static View requireView(View root, int id) {
        // ViewFinder.findChild returns null when no child has the id; that null is the only
        // failure this method reports.
        View child = ViewFinder.findChild(root, id);
        if (child == null) {
            // getResourceName returns the full name, such as package:id/button_add, so the message
            // names the view in the layout. It throws Resources.NotFoundException if the id itself
            // is unknown.
            String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(id));
            // NullPointerException is thrown deliberately so that layout errors surface during
            // onCreate.
            throw new NullPointerException(message);
        }
        return child;
    }

    // ===================== Menu =====================
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the select_info_op item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        // Returning true makes the menu display.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only select_info_op is handled here; every other item goes straight to the super call
        // below.
        if (item.getItemId() == R.id.select_info_op) {
            // This local binding shadows the activity's binding field within this branch.
            ThermostatPopMenuBinding binding = ThermostatPopMenuBinding.inflate(LayoutInflater.from(this));
            // On this model the delay shutdown entry is shown and the energy data entry is hidden.
            binding.fifthView.setVisibility(View.VISIBLE);
            binding.seventhView.setVisibility(View.GONE);
            // No handler serves the lock, antifreeze or cancel rows on this model.
            binding.secondView.setVisibility(View.GONE);
            binding.thirdView.setVisibility(View.GONE);
            binding.fourthView.setVisibility(View.GONE);
            // The dialog hosts the pop-menu layout, and each row listener below receives the
            // dialog.
            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(KP01C1501Activity.this);
            dialog.setContentView(binding.getRoot());
            dialog.show();

            // Listeners are attached after show(); the three MenuListener and three DialogListener
            // instances are told apart by their index.
            binding.sixthView.setOnClickListener(new KP01C1501MenuListener(this, dialog, 0));
            binding.eighthView.setOnClickListener(new KP01C1501DialogListener(this, dialog, 0));
            binding.ninthView.setOnClickListener(new KP01C1501MenuListener(this, dialog, 1));
            binding.firstView.setOnClickListener(new KP01C1501DialogListener(this, dialog, 1));
            binding.eleventhView.setOnClickListener(new KP01C1501MenuListener(this, dialog, 2));
            binding.fifthView.setOnClickListener(new KP01C1501DialogListener(this, dialog, 2));

        }
        // The super call runs even when select_info_op was handled, and its result is what the
        // method returns.
        return super.onOptionsItemSelected(item);
    }

    // ===================== Toolbar =====================
    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, 0, getToolbar());
    }

    /**
     * Null until onCreate assigns it.
     */
    public ChartBaseAdapter adapter;

    public static final int DEFAULT_INDEX = 0;

    // ===================== Data =====================
    @Override
    public final void refreshStatus(JsonNode data) {
        // powerState holds the negation of the k_close flag.
        powerState.setValue(!IntentExtras.getBoolean("kp01c1501 rsp:", data, "k_close", true));
        // path never returns null. For an absent key it returns a missing node, whose asInt gives
        // the fallback, so a report without work_mode sets mode 0.
        workModeState.setValue(data.path("work_mode").asInt(0));
        targetTempState.setValue(data.path("temp").asDouble(0));
        tempStatusState.setValue(data.path("temp_status").asInt(0));
        // The current temperature is kept as text. It falls back to "0" when absent, unlike the
        // initial "0.0".
        currentTempTextState.setValue((data.path("temp_status2").asText("0")));
        // temp_set_min falls back to 5. It is passed with tempMinState and the fan_mode key to
        // ContentUtils.putAndGetInt, and fanModeState takes the int that call returns.
        fanModeState.setValue(ContentUtils.putAndGetInt(data.path("temp_set_min").asInt(5), tempMinState, data, "fan_mode", 0));
        // Each boolean flag falls back to false when its key is absent or not convertible.
        advancedConfState.setValue(data.path("is_advce_conf_on").asBoolean(false));
        heatingState.setValue(data.path("is_heat").asBoolean(false));
        coolingState.setValue(data.path("is_refri").asBoolean(false));
        keyLockState.setValue(data.path("is_key_lock").asBoolean(false));
        // Handled like fan mode: timer_next falls back to -1 and is passed with delayShutdownState
        // and the delay_shutdown key. timerNextState takes the returned int.
        timerNextState.setValue(ContentUtils.putAndGetInt(data.path("timer_next").asInt(-1), delayShutdownState, data, "delay_shutdown", 0));
        timerConfState.setValue(data.path("timer_conf").asBoolean(false));

        // The deep copy keeps the added run_time field out of the caller's node. The cast throws
        // ClassCastException if the report is not a JSON object.
        final ObjectNode objectNode = (ObjectNode) data.deepCopy();
        objectNode.put("run_time", runTime);
        // The adapter receives the whole report plus run_time.
        adapter.setValues(objectNode);
    }

    // ===================== Commands =====================
    public final void sendIntCommand(String key, int value) {
        // Builds a single-field object. For example, sendIntCommand("temp", 22) passes {"temp":22}
        // to sendSet.
        ObjectNode objectNode = JsonUtils.newObjectNode();
        objectNode.put(key, (int) value);
        sendSet(objectNode);
    }


    /**
     * Both header heights start at 0.
     */
    public int headerMaxHeight = 0;
    public int headerMinHeight = 0;
    // ===================== ActivityResult callback =====================
    public final ActivityResultLauncher resultLauncher3 =
            (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new KP01C1501Callbacks(this));

    /**
     * Each label is read from App.instance's resources when the enum class is first initialised.
     * App.instance must therefore exist by then, and the label strings stay in the locale active
     * at that moment.
     */
    public enum WorkMode {
        AC_HEAT(0, App.instance.getResources().getString(R.string.text_ac_heat)),
        AC_COOL(1, App.instance.getResources().getString(R.string.text_ac_cool)),
        AC_AERATION(2, App.instance.getResources().getString(R.string.text_ac_fan)),
        FLOOR_HEAT(3, App.instance.getResources().getString(R.string.text_floor_heat)),
        ALL_HEAT(4, App.instance.getResources().getString(R.string.text_ac_floor_heat)),
        /**
         * UNKNOWN uses code -1, outside the 0 to 4 range of the other constants.
         */
        UNKNOWN(-1, App.instance.getString(R.string.common_unknown));

        public final int code;
        public final String label;
        // The name ItemMappers and KP01C1501Callbacks read for code.
        public final int value;

        WorkMode(int code, String label) {
            this.code = code;
            this.label = label;
            // value always equals code for every constant.
            this.value = code;
        }
    }

    /**
     * Starts at 0.
     */
    public long lastUpdateTime = 0;

    @Override
    public final void onResume() {
        // Every resume sends a new statistics request, so returning to the screen refreshes the
        // chart. doOnSubscribe runs ThermostatViewUpdater 13 when the request starts. The response
        // is mapped by chartSeriesBuilder and then flat-mapped by TaggedHandler. doFinally runs
        // KP01C1501Callbacks on success, error or disposal. Success goes to ThermostatViewUpdater
        // 14 and errors go to ThermostatStateUpdater 12.
        super.onResume();
        // Calendar.getInstance uses the current time in the default time zone. Calendar.MONTH is
        // zero-based, with January as 0, which bears on the month argument built from it.
        Calendar calendar = Calendar.getInstance();

        // Throws NullPointerException if MetricRegistry has no entry for SwitchTemperatureType87,
        // which stops the request before it is sent.
        Objects.requireNonNull(MetricRegistry.forClass(SwitchTemperatureType87.class));
        // The request asks for this single key only.
        String[] allKey = {"T"};

        ((MaybeSubscribeProxy) StatsApi
                .getOtherInfoByDate(
                        device.deviceId,
                        calendar.get(Calendar.YEAR),
                        ViewUtils.addCalendarField(calendar, Calendar.MONTH, 1),
                        calendar.get(Calendar.DATE),
                        null,
                        allKey
                )
                .doOnSubscribe(new ThermostatViewUpdater(this, 13))
                .map(ThermostatFunctions.chartSeriesBuilder)
                .flatMap(new TaggedHandler(this, calendar, 6))
                .doFinally(new KP01C1501Callbacks(this))
                .to(bindUntilDestroy()))
                .subscribe(
                        new ThermostatViewUpdater(this, 14),
                        new ThermostatStateUpdater(this, 12)
                );
    }




}
