/*
 * Runs the control screen for one thermostat model. onCreate checks the layout, builds the
 * binding, and wires listeners, Rx click pipelines, the chart list and the bottom sheet. Device
 * feedback arrives through refreshStatus, which repaints the indicators. It also puts the target
 * and minimum temperatures into the ObservableValue holders that the onCreate pipelines and the
 * external listener classes read, and passes a copy of the status to the chart adapter. Setting
 * changes go through confirmSetNode, which asks first when advanced configuration is on. onResume
 * subscribes to seriesHolder, so it relies on onCreate having created it.
 */
package com.fenmedex.app.device.thermostat.kp01c1630;

import java.util.concurrent.TimeUnit;
import com.jakewharton.rxbinding4.view.RxView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultRegistry;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.melnonor.paramdialog.BottomSheetToggleClick;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.oure.R;

import androidx.activity.result.contract.ActivityResultContracts;

import databinding.ActivityDeviceThermostatKp01c1630Binding;
import app.binding.ThermostatPopMenuBinding;

import app.account.DialogActionListener;

import app.selraria.ErrorLogConsumer;



import java.util.Optional;

import java.util.ArrayList;
import java.util.List;

import app.thermostat.ui.DialogDismissClickListener;

import com.orhanobut.logger.Logger;

import app.thermostat.function.ValueMapper;

import app.json.RxAdapters;

import app.ui.widget.ExpandedBottomSheetDialog;

import state.ObservableValue;


import app.thermostat.callback2.ThermostatActionConsumer;
import app.thermostat.callback2.ThermostatCallbacks;
import app.thermostat.callback2.ThermostatConsumer;
import app.thermostat.callback2.ThermostatFunctions;
import app.thermostat.callback2.ThermostatLockClickListener;
import app.thermostat.callback2.ThermostatMenuClickListener;
import app.thermostat.callback2.ThermostatSettingsClickListener;
import app.thermostat.callback2.ThermostatShortcutClickListener;

import toolbar.ToolbarHelper;

import androidx.viewbinding.ViewBindings;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Extends DeviceBaseActivity, which supplies device, lastStatus, sendSet, bindUntilDestroy and
 * getToolbar; the callback2 listeners all receive this instance and reach its public fields and
 * methods.
 */
public class ActivityDeviceThermostatKP01C1630 extends DeviceBaseActivity {
    public static final int REQUEST_CODE = 0;

    /**
     * Assigned only at the end of the view lookup in onCreate, so it is non-null once onCreate
     * returns normally.
     */
    public ActivityDeviceThermostatKp01c1630Binding binding;
    public ChartBaseAdapter adapter;   // 这里使用通用的适配器

    // 有显示升级版的功能
    public boolean proVersion = false;

    /**
     * Receives temp_set on every refreshStatus; onCreate's second pipeline observes it.
     */
    public final ObservableValue<Integer> tempSetState = new ObservableValue<>(0);   // 温控温度
    /**
     * Starts empty; onCreate's first pipeline filters and maps it before handing it to
     * ThermostatConsumer 2.
     */
    public final ObservableValue<Optional<String>> pendingTemperature = new ObservableValue<>(Optional.empty());
    /**
     * Default 5 matches the asInt(5) fallback in refreshStatus, so the minimum reads the same
     * before and after a status that lacks temp_set_min.
     */
    public final ObservableValue<Integer> tempMinState = new ObservableValue<>(5);   // 最低设定温度
    // The names the app.thermostat.callback2 listeners read (same holders).
    public final ObservableValue<Integer> currentTemperature = tempSetState;
    public final ObservableValue<Integer> minTemperature = tempMinState;

    /**
     * Registered as a field initializer so registration happens before the activity is started,
     * which the Activity Result API requires.
     */
    public final ActivityResultLauncher launcher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ThermostatCallbacks(this));

    /**
     * Created in onCreate, not here, and onResume subscribes to it, so it must not be read before
     * onCreate runs.
     */
    public ObservableValue<List<String>> seriesHolder;

    public long timerEndTime;

    /**
     * Written into each status copy as heat_time before the copy reaches the chart adapter.
     */
    public double heatTime = 0;                       // 加热时间

    public int headerMaxHeight = 0;
    public int headerMinHeight = 0;

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so that the base class fields such as device are ready for
        // setTitle further down.
        super.onCreate(savedInstanceState);

        // Inflated with a null parent; the root is later cast to CoordinatorLayout for the
        // binding.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_kp01c1630, null, false);
        // 逐个查找布局中的控件，缺少任何一个都会抛出异常
        int missingId = R.id.bottom_sheet;
        // Each step records the ID it is about to look up in missingId and leaves the block at the
        // first null. binding therefore stays null, and the check after the block reports that ID.
        // For example, if button_lock is absent, missingId still holds R.id.button_lock when the
        // exception is built.
        lookup:
        {
            CardView bottomSheet = (CardView) ViewBindings.findChildViewById(view, missingId);
            if (bottomSheet == null) break lookup;
            missingId = R.id.button_add;
            ImageButton buttonAdd = (ImageButton) ViewBindings.findChildViewById(view, missingId);
            if (buttonAdd == null) break lookup;
            missingId = R.id.button_lock;
            ImageButton buttonLock = (ImageButton) ViewBindings.findChildViewById(view, missingId);
            if (buttonLock == null) break lookup;
            missingId = R.id.button_mode;
            ImageButton buttonMode = (ImageButton) ViewBindings.findChildViewById(view, missingId);
            if (buttonMode == null) break lookup;
            missingId = R.id.button_power;
            ImageButton buttonPower = (ImageButton) ViewBindings.findChildViewById(view, missingId);
            if (buttonPower == null) break lookup;
            missingId = R.id.button_reduce;
            ImageButton buttonReduce = (ImageButton) ViewBindings.findChildViewById(view, missingId);
            if (buttonReduce == null) break lookup;
            missingId = R.id.button_timer;
            ImageButton buttonTimer = (ImageButton) ViewBindings.findChildViewById(view, missingId);
            if (buttonTimer == null) break lookup;
            missingId = R.id.image_delay;
            ImageView imageDelay = (ImageView) ViewBindings.findChildViewById(view, missingId);
            if (imageDelay == null) break lookup;
            missingId = R.id.image_heat;
            ImageView imageHeat = (ImageView) ViewBindings.findChildViewById(view, missingId);
            if (imageHeat == null) break lookup;
            missingId = R.id.image_high_order;
            ImageView imageHighOrder = (ImageView) ViewBindings.findChildViewById(view, missingId);
            if (imageHighOrder == null) break lookup;
            missingId = R.id.image_lock;
            ImageView imageLock = (ImageView) ViewBindings.findChildViewById(view, missingId);
            if (imageLock == null) break lookup;
            missingId = R.id.image_power_off_mask;
            ImageView imagePowerOffMask = (ImageView) ViewBindings.findChildViewById(view, missingId);
            if (imagePowerOffMask == null) break lookup;
            missingId = R.id.image_timer;
            ImageView imageTimer = (ImageView) ViewBindings.findChildViewById(view, missingId);
            if (imageTimer == null) break lookup;
            missingId = R.id.layout_background;
            ConstraintLayout layoutBackground = (ConstraintLayout) ViewBindings.findChildViewById(view, missingId);
            if (layoutBackground == null) break lookup;
            missingId = R.id.layout_control;
            LinearLayout layoutControl = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (layoutControl == null) break lookup;
            missingId = R.id.layout_data_status;
            LinearLayout layoutDataStatus = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (layoutDataStatus == null) break lookup;
            missingId = R.id.layout_head;
            LinearLayout layoutHead = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (layoutHead == null) break lookup;
            missingId = R.id.layout_head_background;
            LinearLayout layoutHeadBackground = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (layoutHeadBackground == null) break lookup;
            missingId = R.id.layout_pull;
            LinearLayout layoutPull = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (layoutPull == null) break lookup;
            missingId = R.id.layout_target_temp0;
            LinearLayout layoutTargetTemp0 = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (layoutTargetTemp0 == null) break lookup;
            missingId = R.id.layout_temp0;
            LinearLayout layoutTemp0 = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (layoutTemp0 == null) break lookup;
            missingId = R.id.layout_tvoc0;
            LinearLayout layoutTvoc0 = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (layoutTvoc0 == null) break lookup;
            missingId = R.id.recycler_view;
            FullRecyclerView recyclerView = (FullRecyclerView) ViewBindings.findChildViewById(view, missingId);
            if (recyclerView == null) break lookup;
            missingId = R.id.scroll_view;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, missingId);
            if (scrollView == null) break lookup;
            missingId = R.id.text_current_temp;
            TextView textCurrentTemp = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textCurrentTemp == null) break lookup;
            missingId = R.id.text_target_temp;
            TextView textTargetTemp = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textTargetTemp == null) break lookup;
            missingId = R.id.text_target_temp0;
            TextView textTargetTemp0 = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textTargetTemp0 == null) break lookup;
            missingId = R.id.text_temp0;
            TextView textTemp0 = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textTemp0 == null) break lookup;
            missingId = R.id.text_tvoc0;
            TextView textTvoc0 = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textTvoc0 == null) break lookup;
            missingId = R.id.toolbar;
            // The toolbar is only checked for presence; it isn't passed to the binding
            // constructor.
            if ((MaterialToolbar) ViewBindings.findChildViewById(view, missingId) == null) break lookup;
            missingId = R.id.view_temp_tip;
            View viewTempTip = ViewBindings.findChildViewById(view, missingId);
            if (viewTempTip == null) break lookup;
            missingId = R.id.view_temp_tip0;
            View viewTempTip0 = ViewBindings.findChildViewById(view, missingId);
            if (viewTempTip0 == null) break lookup;
            missingId = R.id.view_tvoc_tip0;
            View viewTvocTip0 = ViewBindings.findChildViewById(view, missingId);
            if (viewTvocTip0 == null) break lookup;

            binding = new ActivityDeviceThermostatKp01c1630Binding((CoordinatorLayout) view, bottomSheet, buttonAdd, buttonLock,
                    buttonMode, buttonPower, buttonReduce, buttonTimer,
                    imageDelay, imageHeat, imageHighOrder, imageLock, imagePowerOffMask,
                    imageTimer, layoutBackground, layoutControl, layoutDataStatus,
                    layoutHead, layoutHeadBackground, layoutPull, layoutTargetTemp0,
                    layoutTemp0, layoutTvoc0, recyclerView, scrollView, textCurrentTemp,
                    textTargetTemp, textTargetTemp0, textTemp0, textTvoc0, viewTempTip,
                    viewTempTip0, viewTvocTip0);
        }
        if (binding == null) {
            // getResourceName turns the stored ID into its resource name, so the message names the
            // exact view that was missing.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        setContentView(view);

        // The extra defaults to false, so an intent without it gets the standard version.
        proVersion = getIntent().getBooleanExtra("isProVersion", false);

        // Only values that pass the flagFallback filter are mapped by OPTIONAL_STRING_OR_EMPTY.
        // The subscription is bound to bindUntilDestroy, so it ends with the activity.
        Observable optionalObservable = new ObservableMap<>(new ObservableFilter<>(pendingTemperature.observe(), app.device.handlers.ThermostatFunctions.flagFallback),
                ValueMapper.OPTIONAL_STRING_OR_EMPTY);

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(optionalObservable)).subscribe(new ThermostatConsumer(this, 2));

        // Target-temperature changes are filtered by ThermostatCallbacks and turned into strings
        // with TO_STRING_INT before ThermostatActionConsumer 5 receives them.
        Observable modeObservable = new ObservableMap<>(new ObservableFilter<>(tempSetState.observe(), new ThermostatCallbacks(this)),
                ThermostatFunctions.TO_STRING_INT);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(modeObservable)).subscribe(new ThermostatActionConsumer(this, 5));

        // The power and mode buttons share the ThermostatSettingsClickListener class and differ
        // only in the index passed in. Index 1 is the same one showFastModeMenu uses.
        binding.buttonPower.setOnClickListener(new ThermostatSettingsClickListener(this, 0));

        binding.buttonLock.setOnClickListener(new ThermostatLockClickListener(this, 0));

        binding.buttonMode.setOnClickListener(new ThermostatSettingsClickListener(this, 1));

        binding.buttonTimer.setOnClickListener(new ThermostatLockClickListener(this, 1));

        // 减少
        Observable reduceObservable = new ObservableDoOnEach<>(RxView.clicks(binding.buttonReduce), new ThermostatConsumer(this, 0), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(reduceObservable)).subscribe(new ThermostatActionConsumer(this, 2));

        // 增加
        Observable addObservable = new ObservableDoOnEach<>(RxView.clicks(binding.buttonAdd), new ThermostatConsumer(this, 1), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(addObservable)).subscribe(new ThermostatActionConsumer(this, 3), ErrorLogConsumer.PRINT_TRACE);

        // Posted so it runs after layout, when the recycler's measured height is known. The
        // negative translation moves the bottom sheet up by that height.
        binding.recyclerView.post(() -> binding.bottomSheet.setTranslationY(-binding.recyclerView.getMeasuredHeight()));

        setTitle(device.name);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // 这里使用通用的适配器
        adapter = new ChartBaseAdapter(this);
        var footerView = new LinearLayout(this);
        footerView.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_window_background));
        // A 152 dp footer in the window background colour adds blank space after the last chart
        // row.
        footerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, com.blankj.utilcode.util.SizeUtils.dp2px(152)));
        adapter.addFooterView(footerView);
        binding.recyclerView.setAdapter(adapter);

        seriesHolder = new ObservableValue<>(new ArrayList<>());

        // Scroll events go to ThermostatCallbacks, the same class used as the target filter and as
        // the result callback.
        binding.scrollView.setOnScrollChangeListener(new ThermostatCallbacks(this));

        var bottomSheetBehavior = BottomSheetBehavior.from((CardView) binding.bottomSheet);
        // Tapping the pull strip hands the sheet's behavior to BottomSheetToggleClick with mode 2.
        binding.layoutPull.setOnClickListener(new BottomSheetToggleClick(bottomSheetBehavior, 2));
    }


    // 设置控制板开关状态，从服务器获取到反馈消息之后执行
    @Override
    public final void refreshStatus(JsonNode status) {
        // Logs the whole status node on every call.
        Logger.d("KP01C1630 rsp:" + status.toString());

        // 获取开关状态
        var isPowerOn = !status.path("k_close").asBoolean(true);
        binding.layoutBackground.setEnabled(isPowerOn);
        binding.buttonLock.setEnabled(isPowerOn);
        binding.buttonMode.setEnabled(isPowerOn);
        // The mode button's selected state follows power, separate from its enabled state.
        binding.buttonMode.setSelected(isPowerOn);
        binding.imagePowerOffMask.setVisibility(isPowerOn ? View.GONE : View.VISIBLE);

        // 高级配置中是否被设置
        var enableMode = status.path("is_advce_conf_on").asBoolean(false);
        binding.imageHighOrder.setVisibility(enableMode ? View.VISIBLE : View.GONE);

        // 获取温度当前值
        var currentTemp = status.path("temp").asInt(0);
        // The same reading fills the header text and the chart-row text, and both tip views get
        // the same colour.
        binding.textCurrentTemp.setText(String.valueOf(currentTemp));
        binding.textTemp0.setText(String.valueOf(currentTemp));
        // Three bands: 15 or lower, 16 to 26, above 26. For example, 26 takes the second colour
        // and 27 the third; a missing temp reads as 0 and takes the first.
        if (currentTemp <= 15) {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#3444d1"));
            binding.viewTempTip0.setBackgroundColor(Color.parseColor("#3444d1"));
        } else if (currentTemp <= 26) {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#7affbb"));
            binding.viewTempTip0.setBackgroundColor(Color.parseColor("#7affbb"));
        } else {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#ff8787"));
            binding.viewTempTip0.setBackgroundColor(Color.parseColor("#ff8787"));
        }

        // 获取设置的目标温度
        int targetTemp = status.path("temp_set").asInt(0);
        // The target comes from this status and is reused below for the add and reduce limits.
        tempSetState.set(targetTemp);

        // 是否有 TVOC 數據（用於顯示或隱藏 TVOC 區塊）
        if (status.has("tvoc")) {
            binding.layoutTvoc0.setVisibility(View.VISIBLE);
            var currentTvoc = status.path("tvoc").asInt(0);
            binding.textTvoc0.setText(String.valueOf(currentTvoc));
            // Five bands with bounds 167, 250, 500 and 5000, each inclusive. For example, 250
            // takes the second colour and 251 the third.
            if (currentTvoc <= 167) {
                binding.viewTvocTip0.setBackgroundColor(Color.parseColor("#10C6FF"));
            } else if (currentTvoc <= 250) {
                binding.viewTvocTip0.setBackgroundColor(Color.parseColor("#71CB2D"));
            } else if (currentTvoc <= 500) {
                binding.viewTvocTip0.setBackgroundColor(Color.parseColor("#FF9F1A"));
            } else if (currentTvoc <= 5000) {
                binding.viewTvocTip0.setBackgroundColor(Color.parseColor("#E20400"));
            } else {
                binding.viewTvocTip0.setBackgroundColor(Color.parseColor("#6A139C"));
            }
        } else {
            binding.layoutTvoc0.setVisibility(View.GONE);
        }

        // 获取加热状态
        var is_heat = status.path("is_heat").asBoolean(false);
        // The heat icon shows only when is_heat is true; it is hidden when the key is missing.
        if (is_heat) {
            binding.imageHeat.setVisibility(View.VISIBLE);
        } else {
            binding.imageHeat.setVisibility(View.GONE);
        }

        // 获取按键锁定状态
        var isKeyLock = status.path("is_key_lock").asBoolean(false);
        if (isKeyLock) {
            binding.imageLock.setVisibility(View.VISIBLE);
        } else {
            binding.imageLock.setVisibility(View.GONE);
        }
        // The lock button's selected state mirrors the lock icon's visibility.
        binding.buttonLock.setSelected(isKeyLock);

        // 获取最低设定温度
        final int temp_set_min = lastStatus.path("temp_set_min").asInt(5);

        tempMinState.set(temp_set_min);

        // Reduce works only while on and above the minimum; add only while on and below 35. For
        // example, with a minimum of 5, a target of 5 disables reduce and a target of 35 disables
        // add.
        binding.buttonReduce.setEnabled(isPowerOn && targetTemp > temp_set_min);
        binding.buttonAdd.setEnabled(isPowerOn && targetTemp < 35);

        // 定时器状态
        var timerConf = lastStatus.path("timer_conf").asBoolean(false);
        // The timer icon and the timer button's selected state follow timer_conf together.
        binding.imageTimer.setVisibility(timerConf ? View.VISIBLE : View.GONE);
        binding.buttonTimer.setSelected(timerConf);

        var delay_shutdown = lastStatus.path("delay_shutdown").asLong(-1L);
        // The delay icon needs a positive value; 0 and the missing-key fallback of -1 both hide
        // it.
        binding.imageDelay.setVisibility(delay_shutdown > 0 ? View.VISIBLE : View.GONE);

        // 处理 y 轴数据
        List<String> tmpseriesList = new ArrayList<>();
        // The series are listed in a fixed order: TVOC, T, ECO2, H. Non-pro screens get at most T.
        // For example, a pro status with tvoc, temp and hum gives TVOC, T, H.
        if (proVersion && status.has("tvoc")) tmpseriesList.add("TVOC");
        if (status.has("temp")) tmpseriesList.add("T");
        if (proVersion) {
            if (status.has("co2")) tmpseriesList.add("ECO2");
            if (status.has("hum")) tmpseriesList.add("H");
        }

        seriesHolder.set(tmpseriesList);

        // Copied so that adding heat_time doesn't change the node the caller passed in.
        ObjectNode temp = (ObjectNode) status.deepCopy();
        // 将加热时间加入数据
        temp.put("heat_time", heatTime);
        adapter.setValues(temp);
    }

    /**
     * Delegates to confirmSetNode, so every settings change gets the same advanced-mode check.
     */
    public final void applySettings(ObjectNode payload) {
        confirmSetNode(payload);
    }

    public final void confirmSetNode(ObjectNode payload) {
        // With advanced configuration on, the payload is held by DialogActionListener and goes
        // nowhere until the user confirms. The "no" button has a null listener, so it only closes
        // the dialog. Otherwise sendSet runs at once.
        if (lastStatus.path("is_advce_conf_on").asBoolean(false)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.text_interrupt_high_order_mode_tips)
                    .setNegativeButton(getString(R.string.text_no), null)
                    .setPositiveButton(getString(R.string.text_yes), new DialogActionListener(this, payload, 2)).show();
        } else {
            sendSet(payload);
        }
    }

    public final void openTimerSettings() {
        var intent = new Intent();
        intent.setClass(ActivityDeviceThermostatKP01C1630.this, ActivityDeviceTimerV2.class);
        intent.putExtra("device", device);
        // Passes the current minimum and the same 35 upper bound that refreshStatus uses for the
        // add button, so the timer screen gets the same range.
        intent.putExtra("temp_min", tempMinState.get());
        intent.putExtra("temp_max", 35);
        startActivity(intent);

    }

    /** Opens the fast-mode sheet that the mode button opens (ThermostatSettingsClickListener 1); ThermostatLockClickListener/ThermostatMenuClickListener call it by this name. */
    public final void showFastModeMenu() {
        // A new listener is built on each call and given a null view, since no view was clicked.
        new ThermostatSettingsClickListener(this, 1).onClick(null);
    }

    @Override
    public final void onToolbarReady() {
        // Toolbar setup happens in this base-class callback rather than in onCreate.
        ToolbarHelper.setup(this, 0, getToolbar());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu before calling super, and returns true so the menu is shown.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the info item opens the sheet; every item, this one included, still falls through
        // to super.
        if (item.getItemId() == R.id.select_info_op) {
            var popMenuBinding = ThermostatPopMenuBinding.inflate(LayoutInflater.from(this));

            // The sheet is shown before the rows are configured; the visibility and listener
            // changes below apply to the live sheet.
            var sheetDialog = new ExpandedBottomSheetDialog(this);
            sheetDialog.setContentView(popMenuBinding.getRoot());
            sheetDialog.show();

            // The eighth row is tied to proVersion, while the fifth is always shown.
            popMenuBinding.eighthView.setVisibility(proVersion ? View.VISIBLE : View.GONE);
            popMenuBinding.fifthView.setVisibility(View.VISIBLE);
            // No handler serves the lock or timer rows on this model.
            popMenuBinding.secondView.setVisibility(View.GONE);
            popMenuBinding.eleventhView.setVisibility(View.GONE);

            // Each row listener receives the sheet so it can act on it, and the index picks the
            // action inside the shared listener class.
            popMenuBinding.sixthView.setOnClickListener(new ThermostatMenuClickListener(this, sheetDialog, 0));

            popMenuBinding.eighthView.setOnClickListener(new ThermostatShortcutClickListener(this, sheetDialog, 0));

            popMenuBinding.seventhView.setOnClickListener(new ThermostatMenuClickListener(this, sheetDialog, 1));

            popMenuBinding.fifthView.setOnClickListener(new ThermostatShortcutClickListener(this, sheetDialog, 1));

            popMenuBinding.thirdView.setOnClickListener(new ThermostatMenuClickListener(this, sheetDialog, 2));

            popMenuBinding.firstView.setOnClickListener(new ThermostatShortcutClickListener(this, sheetDialog, 2));

            popMenuBinding.ninthView.setOnClickListener(new ThermostatMenuClickListener(this, sheetDialog, 3));

            // The fourth row gets DialogDismissClickListener with code 18.
            popMenuBinding.fourthView.setOnClickListener(new DialogDismissClickListener(sheetDialog, 18));
        }

        // Returns whatever the base class decides, for handled and unhandled items alike.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((ObservableSubscribeProxy) seriesHolder.observe().distinctUntilChanged().map(app.device.handlers.ThermostatFunctions.presentOptionalFallback).to(RxAdapters.autoDispose(this))).subscribe(new ThermostatActionConsumer(this, 0));
    }
}
