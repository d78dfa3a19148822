package com.fenmedex.app.device.thermostat.kd5p602;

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

import androidx.activity.result.ActivityResultRegistry$a;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.StatsApi;

import app.thermostat.callback.ActionClickListener;
import app.thermostat.callback.ActivityCallback;
import app.thermostat.callback.DialogMenuClickListener;
import app.thermostat.callback.KD5P602ResultHandler;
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

import d.e;

import databinding.Kd5p602Binding;
import app.binding.PopMenuDeviceThermostatBinding;

import extras.IntentExtras;

import app.device.handlers.ThermostatFunctions;

import handlers.ClickListenerX;
import app.ui.handlers.SwitchFunction;

import hc.m_2;

import app.util.ContentUtils;
import app.util.ViewUtils;

import j$.util.Optional;

import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.device.property.MetricRegistry;
import app.device.property.PowerType;
import app.device.property.TemperatureType;

import app.melnonor.paramdialog.BottomSheetToggleClick;

import state.StateHolder;

import tc.l_2;
import tc.w_2;

import toolbar.ToolbarHelper;

import app.update2.h_2;

import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.ToastUtil;

public class KD5P602Activity extends DeviceBaseActivity {

    public final ActivityResultRegistry$a resultLauncher = (ActivityResultRegistry$a) p(
            new e(),
            new KD5P602ResultHandler(this, 0)
    );

    public Kd5p602Binding binding;

    public final StateHolder power = new StateHolder(false);
    public final StateHolder cTemp = new StateHolder(0);
    public final StateHolder tTemp = new StateHolder(0);
    public final StateHolder temp_S = new StateHolder(0);
    public final StateHolder des = new StateHolder(0);
    public final StateHolder isFa = new StateHolder(false);
    public final StateHolder typ = new StateHolder(0);
    public final StateHolder hstate = new StateHolder(0);
    public final StateHolder fgp_s = new StateHolder(0);
    public final StateHolder is_key_lock = new StateHolder(false);
    public final StateHolder heat = new StateHolder(false);
    public final StateHolder mode = new StateHolder(0);
    public final StateHolder hum = new StateHolder(false);
    public final StateHolder powerE = new StateHolder(false);
    /**
     * Starts at -1, the same value refreshStatus stores when next_time is missing from a report.
     */
    public final StateHolder next_time = new StateHolder(-1);
    public final StateHolder fGp = new StateHolder(false);
    public final StateHolder f_gs = new StateHolder(0);
    public final StateHolder hum_remain = new StateHolder(Pair.create(0, 0));
    public final StateHolder sys_lock = new StateHolder(0);
    public final StateHolder keyP = new StateHolder(0);
    public final StateHolder action = new StateHolder(Optional.empty());

    public ChartBaseAdapter chartAdapter;

    public String[] smartConfigTimes;

    /**
     * Stays at 0 unless changed elsewhere. Its current value is written into every chart update in
     * refreshStatus.
     */
    public double heat_time = 0;
    public int pendingA = 0, pendingB = 0;

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, 0, getToolbar());
    }

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }

    @Override
    public final void refreshStatus(JsonNode rsp) {
        JsonNode reportedJson = rsp;

        // Power is the negation of k_close: the report carries a "closed" flag, while this holder
        // tracks "on".
        power.setValue(!IntentExtras.getBoolean("kd5p602 rsp:", rsp, "k_close", true));

        boolean e_on = reportedJson.path("E_on").asBoolean(false);
        powerE.setValue(e_on);

        int temp = ContentUtils.setAndReadInt(reportedJson.path("temp").asInt(0), cTemp, rsp, "temp_status", 0);
        temp_S.setValue(temp);

        int des2 = ContentUtils.setAndReadInt(reportedJson.path("bg_cfg").path(1).asInt(0), keyP, rsp, "key_P", 0);
        des.setValue(des2);

        boolean t_f_show = reportedJson.path("t_f_show").asBoolean(false);
        isFa.setValue(t_f_show);

        // Java runs these nested calls innermost first. devtype and typ are handled before h_s and
        // hstate, and those before fgp_status and fgp_s. Only the outermost result goes into f_gs.
        int fgpStatus = ContentUtils.setAndReadInt(ContentUtils.setAndReadInt(ContentUtils.setAndReadInt(reportedJson.path("devtype").asInt(0), typ, rsp, "temp_floor", 0), hstate, rsp, "h_s", 0), fgp_s, rsp, "fgp_status", 0);
        f_gs.setValue(fgpStatus);

        // fg_open may arrive either as a JSON boolean or as the integer 1. Both count as open.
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

        // Defaults to -1 rather than 0 when the key is absent. This matches next_time's initial
        // value and keeps "no time reported" apart from a real zero.
        int ntime = reportedJson.path("next_time").asInt(-1);
        int sys_lock11 = ContentUtils.setAndReadInt(ntime, next_time, rsp, "sys_lock", 0);
        sys_lock.setValue(sys_lock11);

        // Copy the report so that adding heat_time leaves the caller's node untouched. The cast
        // assumes the report is a JSON object and throws ClassCastException otherwise.
        ObjectNode result_0 = (ObjectNode) reportedJson.deepCopy();
        result_0.put("heat_time", heat_time);
        // chartAdapter is created only near the end of onCreate, so a status that arrives before
        // that point would reach a null adapter.
        chartAdapter.setValues(result_0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = LayoutInflater.from(this).inflate(R.layout.activity_kd5p602, null, false);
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
        // The result is dropped, but the call still throws if the layout lacks this ID. The same
        // goes for the other discarded lookups below.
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

        // The layout's root element must be a ConstraintLayout, or this cast throws.
        ConstraintLayout rootLayout = (ConstraintLayout) root;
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

        m_2 reduceClicks = new l_2<>(h_2.k(binding.buttonReduce), new ActivityCallback(this, 3));
        ActivityCallback reduceSubscribe = new ActivityCallback(this, 17);
        lc.a_2.i_2 emptyAction = lc.a_2.d;
        m_2 reduceEvents = new tc.h_2<>(reduceClicks, reduceSubscribe, emptyAction);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        m_2 reduceOnMain = reduceEvents.o().B(gc.b_2.b());
        ((j1.l_2) ((j1.e) autoDispose()).a(reduceOnMain))
                .h(new KD5P602ResultHandler(this, 15));

        m_2 addClicks = new l_2<>(h_2.k(binding.buttonAdd), new KD5P602ResultHandler(this, 4));
        m_2 addOnMain = new tc.h_2<>(addClicks, new KD5P602ResultHandler(this, 16), emptyAction).o()
                .B(gc.b_2.b());
        ((j1.l_2) ((j1.e) autoDispose()).a(addOnMain))
                .h(new ActivityCallback(this, 16));

        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.y(binding.bottomSheet);

        binding.layoutPull.setOnClickListener(new BottomSheetToggleClick(bottomSheetBehavior, 1));

        // post queues the runnable on the UI thread, so it runs after onCreate has returned rather
        // than during it.
        binding.recyclerView.post(new androidx.activity.d_2(this, 13));

        ((j1.l_2) ((j1.e) autoDispose()).a(hum.toObservable()))
                .h(new KD5P602ResultHandler(this, 0));
        ((j1.l_2) ((j1.e) autoDispose()).a(power.toObservable()))
                .h(new ActivityCallback(this, 2));
        ((j1.l_2) ((j1.e) autoDispose()).a(power.toObservable()))
                .h(new KD5P602ResultHandler(this, 5));
        ((j1.l_2) ((j1.e) autoDispose()).a(m_2.j(power.toObservable(), tTemp.toObservable(),
                fgp_s.toObservable(), hum.toObservable(), ThermostatFunctions.COMBINE_POWER_TARGET_FGP_HUM)))
                .h(new KD5P602ResultHandler(this, 12));
        ((j1.l_2) ((j1.e) autoDispose()).a(m_2.i(power.toObservable(), tTemp.toObservable(),
                fgp_s.toObservable(), hum.toObservable(), keyP.toObservable(),
                SwitchFunction.COMBINE_POWER_TARGET_FGP_HUM_KEY)))
                .h(new ActivityCallback(this, 13));
        ((j1.l_2) ((j1.e) autoDispose()).a(m_2.k(power.toObservable(), hum.toObservable(),
                fgp_s.toObservable(), SwitchFunction.COMBINE_POWER_HUM_FGP)))
                .h(new ActivityCallback(this, 14));
        ((j1.l_2) ((j1.e) autoDispose()).a(is_key_lock.toObservable()))
                .h(new KD5P602ResultHandler(this, 13));
        ((j1.l_2) ((j1.e) autoDispose()).a(m_2.k(power.toObservable(), hum.toObservable(),
                fgp_s.toObservable(), ThermostatFunctions.MERGE_POWER_HUM_FGP)))
                .h(new KD5P602ResultHandler(this, 1));
        ((j1.l_2) ((j1.e) autoDispose()).a(m_2.l(power.toObservable(), fgp_s.toObservable(),
                ThermostatFunctions.COMBINE_POWER_FGP)))
                .h(new KD5P602ResultHandler(this, 2));
        ((j1.l_2) ((j1.e) autoDispose()).a(hum.toObservable()))
                .h(new ActivityCallback(this, 0));
        ((j1.l_2) ((j1.e) autoDispose()).a(new w_2<>(cTemp.toObservable(), SwitchFunction.MAP_CURRENT_TEMP)))
                .h(new ActivityCallback(this, 1));

        l_2 tempStatusFiltered = new l_2<>(temp_S.toObservable(), new ActivityCallback(this, 0));
        ((j1.l_2) ((j1.e) autoDispose()).a(new w_2<>(tempStatusFiltered, new KD5P602ResultHandler(this, 1))))
                .h(new KD5P602ResultHandler(this, 3));

        l_2 actionPresent = new l_2<>(action.toObservable(), SwitchFunction.ACTION_PRESENT);
        ((j1.l_2) ((j1.e) autoDispose()).a(new w_2<>(actionPresent, ThermostatFunctions.UNWRAP_ACTION)))
                .h(new KD5P602ResultHandler(this, 4));

        ((j1.l_2) ((j1.e) autoDispose()).a(powerE.toObservable()))
                .h(new ActivityCallback(this, 3));

        ((j1.l_2) ((j1.e) autoDispose()).a(new w_2<>(des.toObservable(), SwitchFunction.MAP_KEY_P)))
                .h(new ActivityCallback(this, 4));

        ((j1.l_2) ((j1.e) autoDispose()).a(m_2.l(typ.toObservable(), isFa.toObservable(),
                SwitchFunction.COMBINE_DEVICE_TYPE_UNIT)))
                .h(new ActivityCallback(this, 5));

        ((j1.l_2) ((j1.e) autoDispose()).a(m_2.l(hstate.toObservable(), isFa.toObservable(),
                SwitchFunction.COMBINE_FLOOR_TEMP_UNIT)))
                .h(new ActivityCallback(this, 6));

        ((j1.l_2) ((j1.e) autoDispose()).a(m_2.l(mode.toObservable(), hum.toObservable(),
                ThermostatFunctions.COMBINE_MODE_HUM)))
                .h(new KD5P602ResultHandler(this, 6));

        ((j1.l_2) ((j1.e) autoDispose()).a(m_2.l(fGp.toObservable(), f_gs.toObservable(),
                ThermostatFunctions.COMBINE_FG_OPEN_STATUS)))
                .h(new KD5P602ResultHandler(this, 7));

        ((j1.l_2) ((j1.e) autoDispose()).a(f_gs.toObservable()))
                .h(new ActivityCallback(this, 7));

        ((j1.l_2) ((j1.e) autoDispose()).a(heat.toObservable()))
                .h(new KD5P602ResultHandler(this, 8));

        ((j1.l_2) ((j1.e) autoDispose()).a(is_key_lock.toObservable()))
                .h(new ActivityCallback(this, 8));
        ((j1.l_2) ((j1.e) autoDispose()).a(power.toObservable()))
                .h(new KD5P602ResultHandler(this, 9));
        ((j1.l_2) ((j1.e) autoDispose()).a(fgp_s.toObservable()))
                .h(new ActivityCallback(this, 9));

        ((j1.l_2) ((j1.e) autoDispose()).a(new w_2<>(fgp_s.toObservable(), new ActivityCallback(this, 1))))
                .h(new KD5P602ResultHandler(this, 10));

        ((j1.l_2) ((j1.e) autoDispose()).a(m_2.j(hum.toObservable(), mode.toObservable(),
                next_time.toObservable(), power.toObservable(), ThermostatFunctions.COMBINE_HUM_MODE_NEXT_TIME_POWER)))
                .h(new KD5P602ResultHandler(this, 11));

        l_2 nextTimeFiltered = new l_2<>(next_time.toObservable(), ThermostatFunctions.NEXT_TIME_FILTER);
        ((j1.l_2) ((j1.e) autoDispose()).a(new w_2<>(nextTimeFiltered, new ActivityCallback(this, 2))))
                .h(new ActivityCallback(this, 10));

        ((j1.l_2) ((j1.e) autoDispose()).a(m_2.l(hum.toObservable(), hum_remain.toObservable(),
                SwitchFunction.COMBINE_HUM_REMAIN)))
                .h(new ActivityCallback(this, 11));

        l_2 humRemainFiltered = new l_2<>(hum_remain.toObservable(), SwitchFunction.HUM_REMAIN_FILTER);
        ((j1.l_2) ((j1.e) autoDispose()).a(new w_2<>(humRemainFiltered, new KD5P602ResultHandler(this, 2))))
                .h(new ActivityCallback(this, 12));

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(1));
        chartAdapter = new ChartBaseAdapter(this);
        // A blank footer in the window background colour pads the end of the chart list.
        View fv = new LinearLayout(this);
        fv.setBackgroundColor(c0.a_2.b(this, R.color.common_color_window_background));
        // -1 is MATCH_PARENT, so the footer spans the full width. Its height comes from converting
        // 152 with the utility call.
        fv.setLayoutParams(new LinearLayout.LayoutParams(-1, com.blankj.utilcode.util.e.a(152)));
        chartAdapter.addFooterView(fv);
        chartAdapter.bindToRecyclerView(binding.recyclerView);

        binding.scrollView.setOnScrollChangeListener(new KD5P602ResultHandler(this, 3));
    }

    // Looks up a required child view and fails like generated view binding when it is missing.
    @SuppressWarnings("unchecked")
    private static <V extends View> V requireView(View root, int id) {
        View child = w.d_2.R(root, id);
        if (child == null) {
            String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(id));
            throw new NullPointerException(message);
        }
        // The cast is unchecked. A view of the wrong type fails with ClassCastException where the
        // caller assigns the result.
        return (V) child;
    }

    /**
     * Shows a toast for lock codes 2, 3 and 7 and nothing for any other code. sys_lock must hold
     * an Integer. Comparing it with an int unboxes it, so a null value would throw.
     */
    public final void showLockMessage() {
        Integer lockType = (Integer) sys_lock.getValue();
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
        if (item.getItemId() == R.id.select_info_op) {

            // The energy entry is shown (0, VISIBLE) only when E_on was last reported true, and
            // removed (8, GONE) otherwise. The optional entry is always shown.
            PopMenuDeviceThermostatBinding binding11 =
                    PopMenuDeviceThermostatBinding.inflate(LayoutInflater.from(this));


            ((MaterialButton) binding11.buttonEnergy).setVisibility(((Boolean) powerE.getValue()).booleanValue() ? 0 : 8);

            ((MaterialButton) binding11.buttonOptional).setVisibility(0);

            View lockable = (MaterialButton) binding11.buttonLockable;
            Integer lockType0 = (Integer) sys_lock.getValue();
            // The button is disabled for lock codes 2, 3 and 7, the same set showLockMessage
            // reports on. Keep the two lists in step. isRestrictedMode covers only 3 and 7.
            lockable.setEnabled(!(lockType0 == 2 || lockType0 == 3 || lockType0 == 7));

            // The dialog is shown before its buttons get listeners. Each listener is given this
            // dialog instance.
            ExpandedBottomSheetDialog bottomSheetDialog = new ExpandedBottomSheetDialog(this);
            bottomSheetDialog.setContentView(binding11.getRoot());
            bottomSheetDialog.show();

            ((MaterialButton) binding11.buttonDeviceInfo).setOnClickListener(new DialogMenuClickListener(this, bottomSheetDialog, 0));


            ((MaterialButton) binding11.buttonShare).setOnClickListener(new MenuItemClickListener(this, bottomSheetDialog, 0));


            ((MaterialButton) binding11.buttonRename).setOnClickListener(new DialogMenuClickListener(this, bottomSheetDialog, 1));
            ((MaterialButton) binding11.buttonEnergy).setOnClickListener(new MenuItemClickListener(this, bottomSheetDialog, 1));


            ((MaterialButton) binding11.buttonOptional).setOnClickListener(new DialogMenuClickListener(this, bottomSheetDialog, 2));
            ((MaterialButton) binding11.buttonHistory).setOnClickListener(new MenuItemClickListener(this, bottomSheetDialog, 2));


            ((MaterialButton) binding11.buttonLockable).setOnClickListener(new DialogMenuClickListener(this, bottomSheetDialog, 3));
            ((MaterialButton) binding11.buttonUpgrade).setOnClickListener(new MenuItemClickListener(this, bottomSheetDialog, 3));


            ((MaterialButton) binding11.buttonHelp).setOnClickListener(new DialogMenuClickListener(this, bottomSheetDialog, 4));


            ((MaterialButton) binding11.buttonCancel).setOnClickListener(new ClickListenerX(bottomSheetDialog, 15));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        final Calendar c = Calendar.getInstance();

        String[] metricKeys = new String[2];
        metricKeys[0] = MetricRegistry.forClass(TemperatureType.class).getName();
        // The power metric's name is not used, because the key sent is the fixed "P".
        // requireNonNull still fails with a NullPointerException if PowerType has no registry
        // entry.
        Objects.requireNonNull(MetricRegistry.forClass(PowerType.class));
        metricKeys[1] = "P";

        // Java evaluates these arguments left to right. YEAR is read before addCalendarField
        // receives c, and DATE is read after it. The same c is then handed to ChartDataAction. The
        // request runs again on every resume.
        StatsApi.getOtherInfoByDate(
                        device.id, c.get(Calendar.YEAR), ViewUtils.addCalendarField(c, Calendar.MONTH, 1), c.get(Calendar.DATE),
                        null, metricKeys)
                .r(SwitchFunction.MAP_STATS)
                .p(new ChartDataAction(this, c, 8))
                .x(autoDispose())
                .e(new KD5P602ResultHandler(this, 14), new ActivityCallback(this, 15));
    }

    /**
     * True only for lock codes 3 and 7. Code 2 is left out here, even though it also disables the
     * lockable menu button and has its own message.
     */
    public final boolean isRestrictedMode() {
        Integer lockType = (Integer) sys_lock.getValue();
        return lockType == 3 || lockType == 7;
    }
}
