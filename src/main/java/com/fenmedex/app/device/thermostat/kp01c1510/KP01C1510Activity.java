/*
 * Drives a thermostat device screen: refreshStatus parses each JSON status response into a set of
 * ObservableValue fields, and onCreate subscribes handler objects to those fields, so the parser
 * itself never touches a view. User input enters through click listeners and debounced click
 * streams built in onCreate, through the options-menu bottom sheet, and through scheduleLauncher's
 * result handler. Writes to the device go through sendIntField, which wraps one key and value for
 * the inherited sendSet. onResume requests the current day's temperature statistics every time the
 * screen resumes, while refreshStatus pushes a copy of each response plus runTime into the chart
 * adapter, so refreshStatus relies on onCreate having created that adapter.
 */
package com.fenmedex.app.device.thermostat.kp01c1510;

import androidx.core.content.ContextCompat;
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
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import app.api.StatsApi;
import com.fenmedex.app.application.App;
import app.binding.ScrollPageBinding;
import app.binding.ThermostatPopMenuBinding;
import com.fenmedex.app.component.DeviceBaseActivity;
import app.device.click.BottomSheetToggleListener;
import app.device.dispatch.DeviceClickDispatcher;
import app.device.handlers.ThermostatFunctions;
import app.device.property.MetricRegistry;
import app.device.property.TemperatureType;
import app.dispatch.TaggedHandler;
import app.json.JsonUtils;
import app.thermostat.click.ActivityBinder;
import app.thermostat.click.ScheduleResultHandler;
import app.thermostat.click.ThermostatClickListener;
import app.thermostat.click.ThermostatDialogClickListener;
import app.thermostat.click.ThermostatOptionClickListener;
import app.thermostat.click.ViewStateUpdater;
import app.thermostat.function.ValueMapper;
import app.thermostat.ui.ResultConsumer;
import app.ui.handlers.DialogDismissClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.update2.AppUtils;
import app.util.ViewUtils;
import app.util.ContentUtils;
import extras.IntentExtras;
import state.ObservableValue;
import toolbar.ToolbarHelper;
import views.ViewFinder;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.oure.R;

import androidx.activity.result.contract.ActivityResultContracts;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import java.util.Optional;
import io.reactivex.rxjava3.core.Observable;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;
import autodispose2.MaybeSubscribeProxy;

/**
 * Holds the device state as observable fields with refreshStatus as their writer and the handlers
 * built in onCreate as readers; every handler and listener is constructed with this activity,
 * which is why most members are public.
 */
public class KP01C1510Activity extends DeviceBaseActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * 0, used as the start value of workMode, fanMode and tempStatus and as the parse default for
     * work_mode and fan_mode in refreshStatus.
     */
    public static final int defaultValue = 0;

    /**
     * Assigned in onCreate; null before it runs.
     */
    public ScrollPageBinding binding;

    /**
     * False until the first response; refreshStatus derives it from k_close, so it flips on every
     * status update that changes that flag.
     */
    public final ObservableValue<Boolean> powerOn = new ObservableValue<>(false);

    public final ObservableValue<Integer> workMode = new ObservableValue<>(defaultValue);

    public final ObservableValue<Integer> fanMode = new ObservableValue<>(defaultValue);

    public final ObservableValue<Double> temperature = new ObservableValue<>(0.0);

    /**
     * Kept as raw text from temp_status2; it passes a filter in onCreate before reaching its
     * subscriber.
     */
    public final ObservableValue<String> tempStatus2Text = new ObservableValue<>("0.0");

    public final ObservableValue<Integer> tempStatus = new ObservableValue<>(defaultValue);

    public final ObservableValue<Boolean> advanceConfOn = new ObservableValue<>(false);

    public final ObservableValue<Boolean> refrigerating = new ObservableValue<>(false);

    public final ObservableValue<Boolean> heating = new ObservableValue<>(false);

    public final ObservableValue<Boolean> keyLock = new ObservableValue<>(false);

    public final ObservableValue<Boolean> timerConf = new ObservableValue<>(false);

    /**
     * -1 at start, the same value refreshStatus reads as the timer_next default when the key is
     * missing.
     */
    public final ObservableValue<Integer> timerNext = new ObservableValue<>(-1);

    /**
     * 5 at start and 5 again whenever a response lacks temp_set_min, so a missing key resets the
     * lower limit to this start value.
     */
    public final ObservableValue<Integer> tempSetMin = new ObservableValue<>(5);

    /**
     * -1 at start; -1 is also the default passed with the delay_shutdown key in refreshStatus.
     */
    public final ObservableValue<Integer> delayShutdown = new ObservableValue<>(-1);

    /** The delay-shutdown end time (epoch seconds) picked in the menu's dialog, 0 for none. */
    public long timerEndTime;

    /**
     * Starts empty; in onCreate its values go through the INTEGER_OPTIONAL_PRESENT filter before
     * being mapped and consumed.
     */
    public final ObservableValue<Optional<Integer>> pendingTempSet = new ObservableValue<>(Optional.empty());

    /**
     * Created in onCreate; refreshStatus calls setValues on it, so a status arriving before
     * onCreate would hit a null field.
     */
    public ChartBaseAdapter chartAdapter;

    // 运行时间
    public double runTime = 0;

    public int headerMaxHeight = 0;
    public int headerMinHeight = 0;

    public long lastTimestamp = 0;

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }

    /**
     * Labels are read through App.instance when the enum class is first initialised, so
     * App.instance must be set by then and the labels keep the language of that moment; UNKNOWN
     * uses -1, outside the 0 to 2 work-mode codes.
     */
    public enum KP01C1510Item {
        // 0:制热；1:制冷；2:通风；
        AC_HEAT(0, App.instance.getResources().getString(R.string.text_hot)),
        AC_COOL(1, App.instance.getResources().getString(R.string.text_refrigeration)),
        AC_AERATION(2, App.instance.getResources().getString(R.string.text_ac_fan)),
        UNKNOWN(-1, App.instance.getString(R.string.common_unknown));

        public final String label;
        public final int value;

        KP01C1510Item(int value, String label) {
            this.value = value;
            this.label = label;
        }
    }

    /**
     * Registered in a field initialiser, i.e. while the activity is being constructed, which
     * satisfies the AndroidX rule that registerForActivityResult be called before the activity is
     * started.
     */
    public final ActivityResultLauncher scheduleLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ScheduleResultHandler(this));

    // Names the app.thermostat.click listeners read (same objects): the param-setting launcher
    // (ScheduleResultHandler applies its "param_data"), and temp_status / temp_set_min.
    public final ActivityResultLauncher paramSettingLauncher = scheduleLauncher;
    /**
     * Because these are the same objects, a write through tempSet is a write to tempStatus and
     * reaches every tempStatus subscriber; tempMin and minTempSet both resolve to tempSetMin.
     */
    public final ObservableValue<Integer> tempSet = tempStatus;
    public final ObservableValue<Integer> minTempSet = tempSetMin;
    public final ObservableValue<Integer> tempMin = tempSetMin;

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setTransparent(this, 0, getToolbar());
    }

    // 查找布局中必需的子视图，缺失时抛出异常
    private static View requireView(View root, int id) {
        // ViewFinder searches the inflated tree by id; on a miss the exception message carries the
        // full resource name (package:id/entry), so a layout mismatch is reported by name rather
        // than as a bare id.
        View child = ViewFinder.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent, so the returned view is the layout's own root, later cast to
        // CoordinatorLayout and handed to setContentView.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_kp01c1510, null, false);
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
        // These lookups keep no result; they only make onCreate fail early if the layout lacks the
        // view.
        requireView(view, R.id.layout_head_background);
        LinearLayout layoutPull = (LinearLayout) requireView(view, R.id.layout_pull);
        requireView(view, R.id.layout_target_temp0);
        requireView(view, R.id.layout_temp0);
        FullRecyclerView recyclerView = (FullRecyclerView) requireView(view, R.id.recycler_view);
        NestedScrollView scrollView = (NestedScrollView) requireView(view, R.id.scroll_view);
        TextView textCurrentTemp = (TextView) requireView(view, R.id.text_current_temp);
        TextView textTargetTemp = (TextView) requireView(view, R.id.text_target_temp);
        TextView textTargetTemp0 = (TextView) requireView(view, R.id.text_target_temp0);
        TextView textTemp0 = (TextView) requireView(view, R.id.text_temp0);
        requireView(view, R.id.toolbar);
        View viewTempTip = requireView(view, R.id.view_temp_tip);
        View viewTempTip0 = requireView(view, R.id.view_temp_tip0);

        // The cast only holds while the layout root is a CoordinatorLayout, which
        // BottomSheetBehavior.from below also needs as the card's parent.
        CoordinatorLayout root = (CoordinatorLayout) view;
        // The constructor is positional, so the argument order must match its parameter order
        // exactly.
        binding = new ScrollPageBinding(root, bottomSheet, buttonAdd, buttonFan, buttonLock, buttonMode, buttonPower,
                buttonReduce, imageDelay, imageHighOrder, imageLock, imageMode, imagePowerOffMask, imageTimer,
                imageValve, layoutControl, layoutDataStatus, layoutHead, layoutPull, recyclerView, scrollView,
                textCurrentTemp, textTargetTemp, textTargetTemp0, textTemp0, viewTempTip, viewTempTip0, 0);
        // Set separately from the constructor; plain findViewById cannot return null here because
        // requireView already checked this id.
        binding.layoutTitleBar = view.findViewById(R.id.layout_head_background);
        setContentView(root);

        // device is inherited and read only after super.onCreate has run.
        setTitle(device.name);

        // The same ThermostatClickListener class is reused on three buttons with distinct int
        // codes, while buttonFourth goes to DeviceClickDispatcher instead.
        binding.buttonFifth.setOnClickListener(new ThermostatClickListener(this, 0));

        binding.buttonSecond.setOnClickListener(new ThermostatClickListener(this, 2));

        binding.buttonFourth.setOnClickListener(new DeviceClickDispatcher(this, 27));

        binding.buttonThird.setOnClickListener(new ThermostatClickListener(this, 1));

        // Each buttonSixth click first runs the ActivityBinder side effect through doOnEach, then
        // debounce emits only after 500 ms without a new click, so three taps 200 ms apart yield
        // one emission; debounce emits on a background scheduler, hence observeOn main thread
        // before ViewStateUpdater touches views.
        Observable clicks = AppUtils.clicks(binding.buttonSixth);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableDoOnEach<>(clicks, new ActivityBinder(this, 0), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).debounce(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()))).subscribe(new ViewStateUpdater(this, 0));

        Observable clicks1Observable = AppUtils.clicks(binding.buttonFirst);
        // Same pipeline shape for buttonFirst, but this subscription also passes
        // ResultConsumer.stackTracePrinter3 as its error consumer.
        Observable addClicks = new ObservableDoOnEach<>(clicks1Observable, new ActivityBinder(this, 1), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(addClicks.debounce(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()))).subscribe(new ViewStateUpdater(this, 1), ResultConsumer.stackTracePrinter3);


        // BottomSheetBehavior.from throws IllegalArgumentException unless the card's layout params
        // are CoordinatorLayout params carrying a BottomSheetBehavior.
        BottomSheetBehavior<CardView> behavior = BottomSheetBehavior.from(binding.cardView);
        binding.layoutFourth.setOnClickListener(new BottomSheetToggleListener(behavior, 3));

        // post queues the task on the view's message queue, so it runs after onCreate returns. In
        // the subscriptions after it, each one is tied to the bindUntilDestroy converter; several
        // subscribe to powerOn separately, so one power change fans out to all of them, and each
        // combineLatest emits only after every source has emitted once, then again on any change.
        binding.recyclerView.post(new QueuedTask(this, 15));


        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(temperature.observe())).subscribe(new ActivityBinder(this, 4));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(temperature.observe(), ThermostatFunctions.colorForTemperature))).subscribe(new ViewStateUpdater(this, 9));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(new ObservableFilter<>(pendingTempSet.observe(), ValueMapper.INTEGER_OPTIONAL_PRESENT), new ActivityBinder(this, 2)))).subscribe(new ActivityBinder(this, 13));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableFilter<>(tempStatus2Text.observe(), new ActivityBinder(this, 3)))).subscribe(new ActivityBinder(this, 14));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerOn.observe())).subscribe(new ViewStateUpdater(this, 10));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(workMode.observe())).subscribe(new ActivityBinder(this, 15));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(heating.observe(), refrigerating.observe(), ThermostatFunctions.enabledOrFlag))).subscribe(new ActivityBinder(this, 5));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(timerConf.observe())).subscribe(new ViewStateUpdater(this, 3));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(delayShutdown.observe())).subscribe(new ActivityBinder(this, 6));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(advanceConfOn.observe())).subscribe(new ViewStateUpdater(this, 4));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(keyLock.observe())).subscribe(new ActivityBinder(this, 7));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerOn.observe())).subscribe(new ViewStateUpdater(this, 5));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerOn.observe())).subscribe(new ActivityBinder(this, 8));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(powerOn.observe(), tempSetMin.observe(), tempStatus.observe(), ThermostatFunctions.stringArrayConverter))).subscribe(new ActivityBinder(this, 9));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(powerOn.observe(), tempStatus.observe(), new ScheduleResultHandler(this)))).subscribe(new ViewStateUpdater(this, 6));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerOn.observe())).subscribe(new ActivityBinder(this, 10));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(keyLock.observe())).subscribe(new ViewStateUpdater(this, 7));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerOn.observe())).subscribe(new ActivityBinder(this, 11));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerOn.observe())).subscribe(new ViewStateUpdater(this, 8));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(fanMode.observe())).subscribe(new ActivityBinder(this, 12));

        // 底部曲线图
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext()));
        // Created after the subscriptions; refreshStatus later feeds it through setValues.
        chartAdapter = new ChartBaseAdapter(this);

        LinearLayout footer = new LinearLayout(this);
        footer.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_window_background));
        // Width -1 is MATCH_PARENT; the 152 dp height is converted for the screen density, e.g.
        // 456 px at density 3.0.
        footer.setLayoutParams(new LinearLayout.LayoutParams(-1, com.blankj.utilcode.util.SizeUtils.dp2px(152)));

        // The blank footer is added before setAdapter, so it is part of the list from the first
        // layout.
        chartAdapter.addFooterView(footer);
        binding.recyclerView.setAdapter(chartAdapter);

        // A separate ActivityBinder instance from the one subscribed to temperature, here acting
        // as the scroll listener.
        binding.scrollView.setOnScrollChangeListener(new ActivityBinder(this, 4));

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true is what makes the inflated menu appear.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only select_info_op opens the sheet; every item, handled or not, still reaches super
        // below.
        if (item.getItemId() == R.id.select_info_op) {

            ThermostatPopMenuBinding binding1 = ThermostatPopMenuBinding.inflate(LayoutInflater.from(this));
            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(binding1.getRoot());
            // Shown before the row listeners are attached; this is harmless because clicks are
            // delivered later on the main thread.
            dialog.show();

            // 用电量查看
            binding1.fifthView.setVisibility(View.VISIBLE);
            // No handler serves the lock or antifreeze rows on this model.
            binding1.secondView.setVisibility(View.GONE);
            binding1.thirdView.setVisibility(View.GONE);

            // Rows get ThermostatDialogClickListener or ThermostatOptionClickListener with codes 0
            // to 3, and each listener receives the dialog along with this activity.
            binding1.eighthView.setOnClickListener(new ThermostatDialogClickListener(this, dialog, 0));

            binding1.seventhView.setOnClickListener(new ThermostatOptionClickListener(this, dialog, 0));

            binding1.firstView.setOnClickListener(new ThermostatDialogClickListener(this, dialog, 1));

            binding1.ninthView.setOnClickListener(new ThermostatOptionClickListener(this, dialog, 1));

            binding1.sixthView.setOnClickListener(new ThermostatDialogClickListener(this, dialog, 2));

            binding1.eleventhView.setOnClickListener(new ThermostatOptionClickListener(this, dialog, 2));

            binding1.fifthView.setOnClickListener(new ThermostatDialogClickListener(this, dialog, 3));

            binding1.fourthView.setOnClickListener(new DialogDismissClickListener(dialog, 18));

        }
        // The result of super is returned even when the sheet was opened.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void refreshStatus(JsonNode response) {
        // 判断开关机
        // k_close=true时，设备关机
        boolean onValue = !IntentExtras.logAndReadBoolean("kp01c1510 rsp:", response, "k_close", true);
        // k_close defaults to true, so a response without it reads as powered off.
        powerOn.setValue(onValue);

        // 运行模式 work_mode 0:制热；1:制冷；2:通风；
        int fanModeValue = ContentUtils.putAndGetInt(response.path("work_mode").asInt(defaultValue), workMode, response, "fan_mode", defaultValue);
        // workMode is not set directly here; the parsed work_mode, the workMode field, the
        // response and the key fan_mode with default 0 are all handed to putAndGetInt, and only
        // its result is stored in fanMode.
        fanMode.setValue(fanModeValue);


        // 温度
        double temperatureValue = response.path("temp").asDouble(0.0);
        // A missing temp gives 0.0; Jackson's asDouble also parses numeric text, so "23.5" becomes
        // 23.5.
        temperature.setValue(temperatureValue);

        // 高级配置是否启用
        boolean advanceConf = response.path("is_advce_conf_on").asBoolean(false);
        advanceConfOn.setValue(advanceConf);


        String tempStatus2Value = response.path("temp_status2").asText("0");
        // A missing temp_status2 yields "0", not the "0.0" the field starts with.
        tempStatus2Text.setValue(tempStatus2Value);

        int tempStatusValue = response.path("temp_status").asInt(0);
        // For example, {"temp_status":22} sets 22, and through the tempSet alias that is also what
        // tempSet holds.
        tempStatus.setValue(tempStatusValue);


        // 是否加热
        boolean heatingValue = response.path("is_heat").asBoolean(false);
        heating.setValue(heatingValue);

        // 是否制冷
        boolean RefrigeratingValue = response.path("is_refri").asBoolean(false);
        refrigerating.setValue(RefrigeratingValue);

        // 温度下限
        int tempSetMinValue = response.path("temp_set_min").asInt(5);
        // A missing key resets the value to 5.
        tempSetMin.setValue(tempSetMinValue);

        // 按键锁
        boolean isKeyLock = response.path("is_key_lock").asBoolean(false);
        keyLock.setValue(isKeyLock);

        // 定时是否启用
        boolean timerConfValue = response.path("timer_conf").asBoolean(false);
        timerConf.setValue(timerConfValue);

        // 下次定时值与延时关机
        int turnOnNextValue = ContentUtils.putAndGetInt(response.path("timer_next").asInt(-1), timerNext, response, "delay_shutdown", -1);
        // Mirrors the work_mode step: timer_next, the timerNext field and the delay_shutdown key
        // go to putAndGetInt, and its result becomes delayShutdown.
        delayShutdown.setValue(turnOnNextValue);

        // 添加数据至图表适配器
        ObjectNode chartValues = (ObjectNode) response.deepCopy();
        // The response is deep-copied so adding run_time leaves the caller's tree unchanged; the
        // cast requires the response to be a JSON object.
        chartValues.put("run_time", runTime);
        // Each call hands the adapter a fresh copy; with runTime at 0 the chart receives run_time
        // 0.0.
        chartAdapter.setValues(chartValues);
    }


    @Override
    public final void onResume() {
        // Runs on every resume, so the statistics request repeats each time the screen returns.
        super.onResume();
        // Calendar.getInstance gives today's date in the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        // The request asks for a single metric type, the name registered for TemperatureType. In
        // the call below, 2 is the value of Calendar.MONTH, which counts from 0, so January is 0;
        // doFinally runs on success, error or disposal.
        String[] types = new String[]{MetricRegistry.forClass(TemperatureType.class).getName()};
        ((MaybeSubscribeProxy) StatsApi.getOtherInfoByDate(device.deviceId, calendar.get(Calendar.YEAR), ViewUtils.addCalendarField(calendar, 2, 1), calendar.get(Calendar.DAY_OF_MONTH), null, types)
                .doOnSubscribe(new ActivityBinder(this, 2))
                .map(new ActivityBinder(this, 0))
                .flatMap(new TaggedHandler(this, calendar, 8))
                .doFinally(new ActivityBinder(this, 1))
                .to(bindUntilDestroy()))
                .subscribe(new ActivityBinder(this, 3), new ViewStateUpdater(this, 2));
    }

    // 发送设置 type 为 int
    public final void sendIntField(String key, int value) {
        // Builds a one-key object, e.g. sendIntField("fan_mode", 1) sends {"fan_mode":1} through
        // the inherited sendSet.
        ObjectNode req = JsonUtils.newObjectNode();
        req.put(key, value);
        sendSet(req);
    }
}
