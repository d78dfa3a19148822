/*
 * Drives the control screen for one thermostat model. refreshStatus turns each JSON status report
 * into values in the ObservableValue holders and hands a copy of the report to the chart adapter.
 * onCreate builds the views and subscribes ResultHandler and ActivityCallback instances, each
 * built with the activity and an int, to those holders, so view changes follow the holders rather
 * than the report itself. Taps on the buttons and in the options sheet go to the same callback
 * classes, and the sys_lock value decides which operations are blocked and which lock message
 * appears. onResume fetches statistics for the current date for the chart, and onCreate must
 * finish before the first report arrives because refreshStatus writes into chartAdapter, which
 * onCreate creates.
 */
package com.fenmedex.app.device.thermostat.kd5p602;

import androidx.core.content.ContextCompat;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.StatsApi;

import app.thermostat.callback.ActionClickListener;
import app.thermostat.callback.ActivityCallback;
import app.thermostat.callback.DialogMenuClickListener;
import app.thermostat.callback.ResultHandler;
import app.thermostat.callback.MenuItemClickListener;
import app.thermostat.callback.ToggleClickListener;

import app.chart2.ChartDataAction;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.oure.R;

import androidx.activity.result.contract.ActivityResultContracts;

import databinding.Kd5p602Binding;
import app.binding.PopMenuDeviceThermostatBinding;

import extras.IntentExtras;

import app.device.handlers.ThermostatFunctions;

import app.device.dialog.DismissClickListener;
import app.ui.handlers.SwitchFunction;


import app.util.ContentUtils;
import app.util.ViewUtils;

import java.util.Optional;

import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.device.property.MetricRegistry;
import app.device.property.PowerType;
import app.device.property.TemperatureType;

import app.melnonor.paramdialog.BottomSheetToggleClick;

import state.ObservableValue;


import toolbar.ToolbarHelper;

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
import autodispose2.MaybeSubscribeProxy;

/**
 * The holder fields are public so the callback classes constructed with this activity can read and
 * write them. refreshStatus only calls setValue on holders and setValues on the chart adapter;
 * every other screen change comes from the subscriptions registered in onCreate.
 */
public class KD5P602Activity extends DeviceBaseActivity {
    public static final int REQUEST_CODE = 0;

    /**
     * Registered in a field initializer, so the call runs during construction, before the activity
     * reaches STARTED as registerForActivityResult requires; results go to the ResultHandler built
     * with 0.
     */
    public final ActivityResultLauncher resultLauncher = (ActivityResultLauncher) registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ResultHandler(this, 0)
    );

    /**
     * Assigned in onCreate from views looked up one by one, and null until then.
     */
    public Kd5p602Binding binding;

    /**
     * The initial values are what subscribers see before the first report: false for flags, 0 for
     * numbers, -1 for next_time, a 0/0 pair for hum_remain and an empty Optional for
     * pendingTemperature.
     */
    public final ObservableValue power = new ObservableValue(false);
    public final ObservableValue cTemp = new ObservableValue(0);
    public final ObservableValue tTemp = new ObservableValue(0);
    public final ObservableValue temp_S = new ObservableValue(0);
    public final ObservableValue des = new ObservableValue(0);
    public final ObservableValue isFa = new ObservableValue(false);
    public final ObservableValue typ = new ObservableValue(0);
    public final ObservableValue hstate = new ObservableValue(0);
    public final ObservableValue fgp_s = new ObservableValue(0);
    public final ObservableValue is_key_lock = new ObservableValue(false);
    public final ObservableValue heat = new ObservableValue(false);
    public final ObservableValue mode = new ObservableValue(0);
    public final ObservableValue hum = new ObservableValue(false);
    public final ObservableValue powerE = new ObservableValue(false);
    /**
     * -1 matches the fallback refreshStatus uses when a report lacks next_time, so an absent field
     * and the state before any report hold the same value.
     */
    public final ObservableValue next_time = new ObservableValue(-1);
    public final ObservableValue fGp = new ObservableValue(false);
    public final ObservableValue f_gs = new ObservableValue(0);
    /**
     * Holds (hours, minutes) built from hum_time_remain_hour and hum_time_remain_mins in one Pair,
     * so subscribers see both parts change in a single emission instead of two.
     */
    public final ObservableValue hum_remain = new ObservableValue(Pair.create(0, 0));
    public final ObservableValue sys_lock = new ObservableValue(0);
    public final ObservableValue keyP = new ObservableValue(0);
    public final ObservableValue pendingTemperature = new ObservableValue(Optional.empty());

    // The names the app.thermostat.callback listeners read for the holders above (same objects).
    // tTemp is the set point ResultHandler 1 stores from temp_status.
    public final ObservableValue powerOn = power;
    public final ObservableValue keyLocked = is_key_lock;
    public final ObservableValue humidifierOn = hum;
    public final ObservableValue deviceState = sys_lock;
    public final ObservableValue targetTemp = tTemp;
    public final ObservableValue targetTemperature = tTemp;
    public final ObservableValue pendingTemp = pendingTemperature;
    public final ObservableValue tfShow = isFa;
    public final ObservableValue sensorMode = typ;
    public final ObservableValue hasPowerData = powerE;
    // keyP holds bg_cfg[1], the temperature limit (DialogMenuClickListener sends it as "tempLimit",
    // 85 when the device reports none): the cap of the set point.
    public final ObservableValue maxTemp = keyP;
    // bg_cfg[6], stored by ActivityCallback when the antifreeze protection error is shown.
    public final ObservableValue antifreezeTemperature = new ObservableValue(0);
    /**
     * The same launcher object as resultLauncher, so a launch through either name reports back to
     * the same ResultHandler.
     */
    public final ActivityResultLauncher argsLauncher = resultLauncher;

    /**
     * Created in onCreate; refreshStatus calls setValues on it without a null check.
     */
    public ChartBaseAdapter chartAdapter;

    /**
     * Filled from R.array.smart_config_time in onCreate and null before that.
     */
    public String[] smartConfigTimes;

    /**
     * Copied into each chart payload by refreshStatus under the key heat_time; it stays 0 unless
     * other code assigns it.
     */
    public double heat_time = 0;
    public int headerMaxHeight = 0, headerMinHeight = 0;

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, 0, getToolbar());
    }

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }

    /**
     * Missing fields fall back to the default passed to asInt or asBoolean, because JsonNode.path
     * returns a missing node instead of null. For example, a report without bg_cfg gives
     * path("bg_cfg").path(1).asInt(85) = 85.
     */
    @Override
    public final void refreshStatus(JsonNode rsp) {
        JsonNode reportedJson = rsp;

        // power is the negation of the k_close flag, read through IntentExtras with a log tag and
        // true as the fallback argument.
        power.setValue(!IntentExtras.getBoolean("kd5p602 rsp:", rsp, "k_close", true));

        boolean e_on = reportedJson.path("E_on").asBoolean(false);
        powerE.setValue(e_on);

        // The temp reading goes in with cTemp, the key temp_status and fallback 0, and whatever
        // the helper returns becomes temp_S.
        int temp = ContentUtils.setAndReadInt(reportedJson.path("temp").asInt(0), cTemp, rsp, "temp_status", 0);
        temp_S.setValue(temp);

        // Index 1 of the bg_cfg array goes in with keyP and the key key_P; the value returned is
        // what des receives.
        int des2 = ContentUtils.setAndReadInt(reportedJson.path("bg_cfg").path(1).asInt(85), keyP, rsp, "key_P", 0);
        des.setValue(des2);

        boolean t_f_show = reportedJson.path("t_f_show").asBoolean(false);
        isFa.setValue(t_f_show);

        // The calls nest: each inner call's return value is the first argument of the next one
        // out. typ, hstate and fgp_s are passed in that order with the keys temp_floor, h_s and
        // fgp_status, and the outermost return is what f_gs receives.
        int fgpStatus = ContentUtils.setAndReadInt(ContentUtils.setAndReadInt(ContentUtils.setAndReadInt(reportedJson.path("devtype").asInt(0), typ, rsp, "temp_floor", 0), hstate, rsp, "h_s", 0), fgp_s, rsp, "fgp_status", 0);
        f_gs.setValue(fgpStatus);

        // Either a JSON boolean true or the number 1 counts as open, so both {"fg_open":true} and
        // {"fg_open":1} set fGp to true.
        boolean fg_open = reportedJson.path("fg_open").asBoolean(false) || reportedJson.path("fg_open").asInt(0) == 1;
        fGp.setValue(fg_open);

        boolean key_lock = reportedJson.path("is_key_lock").asBoolean(false);
        is_key_lock.setValue(key_lock);

        boolean heat11 = reportedJson.path("is_heat").asBoolean(false);
        heat.setValue(heat11);

        int mode11 = reportedJson.path("mode").asInt(0);
        mode.setValue(mode11);

        boolean hum11 = reportedJson.path("hum_open").asBoolean(false);
        hum.setValue(hum11);

        int hum_time_remain_hour = reportedJson.path("hum_time_remain_hour").asInt(0);
        int hum_time_remain_mins =  reportedJson.path("hum_time_remain_mins").asInt(0);
        hum_remain.setValue(Pair.create(hum_time_remain_hour, hum_time_remain_mins));

        // The same pairing as above: next_time goes in with its holder and the key sys_lock, and
        // the return becomes sys_lock, which the lock checks below read.
        int ntime = reportedJson.path("next_time").asInt(-1);
        int sys_lock11 = ContentUtils.setAndReadInt(ntime, next_time, rsp, "sys_lock", 0);
        sys_lock.setValue(sys_lock11);

        // The deep copy lets heat_time be added without changing rsp. The cast requires the report
        // to be a JSON object, otherwise it throws ClassCastException.
        ObjectNode result_0 = (ObjectNode) reportedJson.deepCopy();
        result_0.put("heat_time", heat_time);
        chartAdapter.setValues(result_0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent, so the root's XML layout params are not resolved against a
        // container; setContentView attaches it below.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_kd5p602, null, false);
        // Every lookup goes through requireView, so a missing id fails here, at startup, with its
        // resource name rather than later as a null view.
        LinearLayout bottomSheet = requireView(root, R.id.bottom_sheet);
        ImageButton buttonAdd = requireView(root, R.id.button_add);
        ImageButton buttonDehum = requireView(root, R.id.button_dehum);
        ImageButton buttonLock = requireView(root, R.id.button_lock);
        MaterialButton buttonMessage = requireView(root, R.id.button_message);
        ImageButton buttonMode = requireView(root, R.id.button_mode);
        ImageButton buttonPower = requireView(root, R.id.button_power);
        ImageButton buttonReduce = requireView(root, R.id.button_reduce);
        ImageView imageFgpStatus = requireView(root, R.id.image_fgp_status);
        ImageView imageHeat = requireView(root, R.id.image_heat);
        ImageView imageLock = requireView(root, R.id.image_lock);
        ImageView imageMode = requireView(root, R.id.image_mode);
        ImageView imagePowerOffMask = requireView(root, R.id.image_power_off_mask);
        // The results are discarded; these ids are only checked for presence.
        requireView(root, R.id.layout1);
        LinearLayout layoutControl = requireView(root, R.id.layout_control);
        LinearLayout layoutDataStatus = requireView(root, R.id.layout_data_status);
        LinearLayout layoutFloorTemp = requireView(root, R.id.layout_floor_temp);
        ConstraintLayout layoutHead = requireView(root, R.id.layout_head);
        ConstraintLayout layoutHead2 = requireView(root, R.id.layout_head2);
        LinearLayout layoutPower0 = requireView(root, R.id.layout_power0);
        LinearLayout layoutPull = requireView(root, R.id.layout_pull);
        requireView(root, R.id.layout_target_temp0);
        requireView(root, R.id.layout_temp0);
        FullRecyclerView recyclerView = requireView(root, R.id.recycler_view);
        NestedScrollView scrollView = requireView(root, R.id.scroll_view);
        TextView textDehumTime = requireView(root, R.id.text_dehum_time);
        TextView textFloorTemp = requireView(root, R.id.text_floor_temp);
        TextView textNextTime = requireView(root, R.id.text_next_time);
        TextView textPower = requireView(root, R.id.text_power);
        TextView textPower0 = requireView(root, R.id.text_power0);
        TextView textPowerTitle = requireView(root, R.id.text_power_title);
        TextView textTargetTemp = requireView(root, R.id.text_target_temp);
        TextView textTargetTemp0 = requireView(root, R.id.text_target_temp0);
        TextView textTemp = requireView(root, R.id.text_temp);
        TextView textTemp0 = requireView(root, R.id.text_temp0);
        requireView(root, R.id.toolbar);

        // The cast assumes the layout's root element is a ConstraintLayout.
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        // Arguments must follow the Kd5p602Binding constructor's parameter order. Many neighbours
        // share a type (ImageButton, ImageView, TextView), so swapping two still compiles but
        // wires the wrong view to that field.
        binding = new Kd5p602Binding(rootLayout, bottomSheet, buttonAdd, buttonDehum,
                buttonLock, buttonMessage, buttonMode, buttonPower,
                buttonReduce, imageFgpStatus, imageHeat, imageLock, imageMode,
                imagePowerOffMask, layoutControl, layoutDataStatus, layoutFloorTemp,
                layoutHead, layoutHead2, layoutPower0, layoutPull,
                recyclerView, scrollView, textDehumTime, textFloorTemp, textNextTime,
                textPower, textPower0, textPowerTitle, textTargetTemp, textTargetTemp0,
                textTemp, textTemp0);

        setContentView(rootLayout);

        smartConfigTimes = getResources().getStringArray(R.array.smart_config_time);

        setTitle(device.name);

        binding.buttonPower.setOnClickListener(new ToggleClickListener(this, 0));

        binding.buttonLock.setOnClickListener(new ToggleClickListener(this, 1));

        binding.buttonMode.setOnClickListener(new ActionClickListener(this, 0));

        binding.buttonDehum.setOnClickListener(new ToggleClickListener(this, 2));

        binding.buttonMessage.setOnClickListener(new ActionClickListener(this, 1));

        // For the reduce button, clicks that pass the ActivityCallback 3 filter run
        // ActivityCallback 17 at once through doOnEach, before the debounce. The subscriber runs
        // only after 500 ms with no further click. Three taps 200 ms apart therefore run callback
        // 17 three times and ResultHandler 15 once, about 500 ms after the last tap.
        Observable reduceClicks = new ObservableFilter<>(RxView.clicks(binding.buttonReduce), new ActivityCallback(this, 3));
        ActivityCallback reduceSubscribe = new ActivityCallback(this, 17);
        Consumer emptyAction = Functions.emptyConsumer();
        Observable reduceEvents = new ObservableDoOnEach<>(reduceClicks, reduceSubscribe, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // debounce emits on RxJava's computation scheduler by default, so observeOn moves delivery
        // back to the Android main thread before the handler touches views.
        Observable reduceOnMain = reduceEvents.debounce(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(reduceOnMain))
                .subscribe(new ResultHandler(this, 15));

        // Mirrors the reduce chain with the handler classes swapped: ResultHandler 4 filters,
        // ResultHandler 16 runs on each click, and ActivityCallback 16 gets the debounced click.
        Observable addClicks = new ObservableFilter<>(RxView.clicks(binding.buttonAdd), new ResultHandler(this, 4));
        Observable addOnMain = new ObservableDoOnEach<>(addClicks, new ResultHandler(this, 16), emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(addOnMain))
                .subscribe(new ActivityCallback(this, 16));

        // BottomSheetBehavior.from throws IllegalArgumentException unless the view's layout params
        // are CoordinatorLayout params carrying a BottomSheetBehavior, so the layout must keep
        // bottom_sheet set up that way.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet);

        binding.layoutPull.setOnClickListener(new BottomSheetToggleClick(bottomSheetBehavior, 1));

        // Posting puts the task on the view's message queue, so it runs after onCreate returns
        // rather than during it.
        binding.recyclerView.post(new app.task.QueuedTask2(this, 13));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(hum.toObservable()))
                .subscribe(new ResultHandler(this, 0));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(power.toObservable()))
                .subscribe(new ActivityCallback(this, 2));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(power.toObservable()))
                .subscribe(new ResultHandler(this, 5));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(power.toObservable(), tTemp.toObservable(),
                fgp_s.toObservable(), hum.toObservable(), ThermostatFunctions.COMBINE_POWER_TARGET_FGP_HUM)))
                .subscribe(new ResultHandler(this, 12));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(power.toObservable(), tTemp.toObservable(),
                fgp_s.toObservable(), hum.toObservable(), keyP.toObservable(),
                SwitchFunction.COMBINE_POWER_TARGET_FGP_HUM_KEY)))
                .subscribe(new ActivityCallback(this, 13));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(power.toObservable(), hum.toObservable(),
                fgp_s.toObservable(), SwitchFunction.COMBINE_POWER_HUM_FGP)))
                .subscribe(new ActivityCallback(this, 14));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(is_key_lock.toObservable()))
                .subscribe(new ResultHandler(this, 13));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(power.toObservable(), hum.toObservable(),
                fgp_s.toObservable(), ThermostatFunctions.MERGE_POWER_HUM_FGP)))
                .subscribe(new ResultHandler(this, 1));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(power.toObservable(), fgp_s.toObservable(),
                ThermostatFunctions.COMBINE_POWER_FGP)))
                .subscribe(new ResultHandler(this, 2));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(hum.toObservable()))
                .subscribe(new ActivityCallback(this, 0));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(cTemp.toObservable(), SwitchFunction.MAP_CURRENT_TEMP)))
                .subscribe(new ActivityCallback(this, 1));

        // Like the subscriptions above, every stream here is passed through bindUntilDestroy, so
        // it is disposed when the activity is destroyed. Each combineLatest emits only once all
        // its sources have produced a value, then again on any change, with the latest value of
        // each. This stream sends temp_S values through the ActivityCallback 0 filter and the
        // ResultHandler 1 map before ResultHandler 3.
        ObservableFilter tempStatusFiltered = new ObservableFilter<>(temp_S.toObservable(), new ActivityCallback(this, 0));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(tempStatusFiltered, new ResultHandler(this, 1))))
                .subscribe(new ResultHandler(this, 3));

        // pendingTemperature starts as an empty Optional; its values pass
        // SwitchFunction.ACTION_PRESENT before ThermostatFunctions.UNWRAP_ACTION maps them for
        // ResultHandler 4.
        ObservableFilter actionPresent = new ObservableFilter<>(pendingTemperature.toObservable(), SwitchFunction.ACTION_PRESENT);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(actionPresent, ThermostatFunctions.UNWRAP_ACTION)))
                .subscribe(new ResultHandler(this, 4));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerE.toObservable()))
                .subscribe(new ActivityCallback(this, 3));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(des.toObservable(), SwitchFunction.MAP_KEY_P)))
                .subscribe(new ActivityCallback(this, 4));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(typ.toObservable(), isFa.toObservable(),
                SwitchFunction.COMBINE_DEVICE_TYPE_UNIT)))
                .subscribe(new ActivityCallback(this, 5));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(hstate.toObservable(), isFa.toObservable(),
                SwitchFunction.COMBINE_FLOOR_TEMP_UNIT)))
                .subscribe(new ActivityCallback(this, 6));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(mode.toObservable(), hum.toObservable(),
                ThermostatFunctions.COMBINE_MODE_HUM)))
                .subscribe(new ResultHandler(this, 6));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(fGp.toObservable(), f_gs.toObservable(),
                ThermostatFunctions.COMBINE_FG_OPEN_STATUS)))
                .subscribe(new ResultHandler(this, 7));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(f_gs.toObservable()))
                .subscribe(new ActivityCallback(this, 7));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(heat.toObservable()))
                .subscribe(new ResultHandler(this, 8));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(is_key_lock.toObservable()))
                .subscribe(new ActivityCallback(this, 8));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(power.toObservable()))
                .subscribe(new ResultHandler(this, 9));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(fgp_s.toObservable()))
                .subscribe(new ActivityCallback(this, 9));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(fgp_s.toObservable(), new ActivityCallback(this, 1))))
                .subscribe(new ResultHandler(this, 10));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(hum.toObservable(), mode.toObservable(),
                next_time.toObservable(), power.toObservable(), ThermostatFunctions.COMBINE_HUM_MODE_NEXT_TIME_POWER)))
                .subscribe(new ResultHandler(this, 11));

        // next_time values reach the ActivityCallback 2 map and ActivityCallback 10 only if
        // ThermostatFunctions.NEXT_TIME_FILTER accepts them, including the initial -1.
        ObservableFilter nextTimeFiltered = new ObservableFilter<>(next_time.toObservable(), ThermostatFunctions.NEXT_TIME_FILTER);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(nextTimeFiltered, new ActivityCallback(this, 2))))
                .subscribe(new ActivityCallback(this, 10));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(hum.toObservable(), hum_remain.toObservable(),
                SwitchFunction.COMBINE_HUM_REMAIN)))
                .subscribe(new ActivityCallback(this, 11));

        // hum_remain pairs are filtered by SwitchFunction.HUM_REMAIN_FILTER, mapped by
        // ResultHandler 2 and then handed to ActivityCallback 12.
        ObservableFilter humRemainFiltered = new ObservableFilter<>(hum_remain.toObservable(), SwitchFunction.HUM_REMAIN_FILTER);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(humRemainFiltered, new ResultHandler(this, 2))))
                .subscribe(new ActivityCallback(this, 12));

        // The layout manager is set before the adapter so the list can lay out as soon as the
        // adapter is attached.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext()));
        chartAdapter = new ChartBaseAdapter(this);
        View fv = new LinearLayout(this);
        fv.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_window_background));
        // -1 is LayoutParams.MATCH_PARENT. The height converts 152 dp to pixels, for example 456
        // px on a screen with density 3.0.
        fv.setLayoutParams(new LinearLayout.LayoutParams(-1, com.blankj.utilcode.util.SizeUtils.dp2px(152)));
        // The blank footer, painted with the window background colour, is added before the adapter
        // is attached to the list.
        chartAdapter.addFooterView(fv);
        binding.recyclerView.setAdapter(chartAdapter);

        // NestedScrollView has its own scroll-change interface, which ResultHandler 3 implements;
        // it receives the new and old scroll offsets on every scroll.
        binding.scrollView.setOnScrollChangeListener(new ResultHandler(this, 3));
    }

    // Looks up a required child view and fails like generated view binding when it is missing.
    @SuppressWarnings("unchecked")
    private static <V extends View> V requireView(View root, int id) {
        // Searches the whole subtree of root, not only its direct children.
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            // getResourceName throws Resources.NotFoundException itself if id is not a valid
            // resource, so an unknown id fails before the NullPointerException is built.
            String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(id));
            throw new NullPointerException(message);
        }
        // The cast is unchecked because V is erased to View here, so a view of the wrong type
        // shows up as a ClassCastException at the caller's assignment.
        return (V) child;
    }

    /**
     * Maps the lock code to a toast: 2 shows a fixed inline text, 3 and 7 show string resources,
     * and any other code shows nothing. sys_lock must hold a non-null Integer, since the
     * comparisons unbox it.
     */
    public final void showLockMessage() {
        Integer lockType = (Integer) sys_lock.getValue();
        // Comparing an Integer with an int literal unboxes it, so this compares values, not object
        // identity.
        if (lockType == 2) {

            ToastUtil.show(this, "后台功能锁定");
            return;
        }
        if (lockType == 3) {
            ToastUtil.show(this, getString(R.string.text_fuction_locked_only_switch));
            return;
        }
        if (lockType == 7) {
            ToastUtil.show(this, getString(R.string.text_function_locked));
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only this item builds the sheet, and every item, this one included, still goes on to
        // super.onOptionsItemSelected.
        if (item.getItemId() == R.id.select_info_op) {

            // A new binding and dialog are built on each tap. In the visibility calls below, 0 is
            // View.VISIBLE and 8 is View.GONE: power statistics shows only while powerE is true,
            // and textSmart is always visible.
            PopMenuDeviceThermostatBinding binding11 =
                    PopMenuDeviceThermostatBinding.inflate(LayoutInflater.from(this));


            ((MaterialButton) binding11.textPowerDataStatistics).setVisibility(((Boolean) powerE.getValue()).booleanValue() ? 0 : 8);

            ((MaterialButton) binding11.textSmart).setVisibility(0);

            // Disabled for lock codes 2, 3 and 7, a wider set than isRestrictedMode, which blocks
            // only 3 and 7.
            View lockable = (MaterialButton) binding11.textParam;
            Integer lockType0 = (Integer) sys_lock.getValue();
            lockable.setEnabled(!(lockType0 == 2 || lockType0 == 3 || lockType0 == 7));

            // Listeners are attached after show(); because both run on the main thread in this one
            // call, no tap can reach the sheet in between. Each listener gets the dialog so it can
            // dismiss it.
            ExpandedBottomSheetDialog bottomSheetDialog = new ExpandedBottomSheetDialog(this);
            bottomSheetDialog.setContentView(binding11.getRoot());
            bottomSheetDialog.show();

            ((MaterialButton) binding11.textDeviceInfo).setOnClickListener(new DialogMenuClickListener(this, bottomSheetDialog, 0));


            ((MaterialButton) binding11.textPriceSet).setOnClickListener(new MenuItemClickListener(this, bottomSheetDialog, 0));


            ((MaterialButton) binding11.textStatistics).setOnClickListener(new DialogMenuClickListener(this, bottomSheetDialog, 1));
            ((MaterialButton) binding11.textPowerDataStatistics).setOnClickListener(new MenuItemClickListener(this, bottomSheetDialog, 1));


            ((MaterialButton) binding11.textSmart).setOnClickListener(new DialogMenuClickListener(this, bottomSheetDialog, 2));
            ((MaterialButton) binding11.textTime).setOnClickListener(new MenuItemClickListener(this, bottomSheetDialog, 2));


            ((MaterialButton) binding11.textParam).setOnClickListener(new DialogMenuClickListener(this, bottomSheetDialog, 3));
            ((MaterialButton) binding11.textPeakValleySwitch).setOnClickListener(new MenuItemClickListener(this, bottomSheetDialog, 3));


            ((MaterialButton) binding11.textMessage).setOnClickListener(new DialogMenuClickListener(this, bottomSheetDialog, 4));


            ((MaterialButton) binding11.textCancel).setOnClickListener(new DismissClickListener(bottomSheetDialog, 15));
        }
        // The result of super is returned for every item, so this method never reports on its own
        // that it handled the click.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume issues a new request for the current date. Calendar.getInstance uses the
        // default time zone and locale, and the subscription is disposed only at destroy, not at
        // pause.
        final Calendar c = Calendar.getInstance();

        // Calendar.MONTH counts from 0 while YEAR and DATE are read directly; the month is passed
        // through ViewUtils.addCalendarField with 1.
        String[] metricKeys = new String[2];
        metricKeys[0] = MetricRegistry.forClass(TemperatureType.class).getName();
        // requireNonNull fails if PowerType has no registry entry, although the second key sent is
        // the literal "P", not that entry's name.
        Objects.requireNonNull(MetricRegistry.forClass(PowerType.class));
        // The request is a Maybe: a success goes to ResultHandler 14 and an error to
        // ActivityCallback 15, while an empty completion calls neither, because this subscribe
        // form ignores completion.
        metricKeys[1] = "P";

        ((MaybeSubscribeProxy) StatsApi.getOtherInfoByDate(
                        device.deviceId, c.get(Calendar.YEAR), ViewUtils.addCalendarField(c, Calendar.MONTH, 1), c.get(Calendar.DATE),
                        null, metricKeys)
                .map(SwitchFunction.MAP_STATS)
                .flatMap(new ChartDataAction(this, c, 8))
                .to(bindUntilDestroy()))
                .subscribe(new ResultHandler(this, 14), new ActivityCallback(this, 15));
    }

    /**
     * True only for lock codes 3 and 7; code 2 is not blocked here even though showLockMessage has
     * a message for it.
     */
    public final boolean isOperationBlocked() {
        return isRestrictedMode();
    }

    /**
     * Same result as showOperationBlockedHint; both only call showLockMessage.
     */
    public final void showOperationBlockedTip() {
        showLockMessage();
    }

    public final void showOperationBlockedHint() {
        showLockMessage();
    }

    /**
     * Unboxes sys_lock the same way as showLockMessage, so the holder must hold a non-null
     * Integer.
     */
    public final boolean isRestrictedMode() {
        Integer lockType = (Integer) sys_lock.getValue();
        return lockType == 3 || lockType == 7;
    }
}
