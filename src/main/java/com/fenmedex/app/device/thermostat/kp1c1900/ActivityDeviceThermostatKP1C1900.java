package com.fenmedex.app.device.thermostat.kp1c1900;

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

import hc.m_2;

import helper.IntentExtras;

import j$.util.Optional;

import j1.l_2;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.thermostat.function.ValueMapper;

import state.ObservableValue;

import tc.w_2;

import app.update2.h_2;

import app.ui.widget.ExpandedBottomSheetDialog;

/**
 * Control screen for the KP1C1900 thermostat. refreshStatus writes device status into the
 * ObservableValue fields, and setupViews subscribes views and click handlers to them.
 */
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

    public final ObservableValue optionalState = new ObservableValue(Optional.empty());

    //背景图片
    public final ArrayList<Integer> backgroundIds = new ArrayList<>();

    //icon图片
    public final ArrayList<Integer> iconIds = new ArrayList<>();

    @Override
    public final void onToolbarReady() {
        ta.a_2.c(this, 0, getToolbar());
    }

    @Override
    public final void refreshStatus(JsonNode s) {

        //电源
        powerState.set(!IntentExtras.getBoolean("kp1c1900:", s, "k_close", true));

        // Jackson's path never returns null, and asInt(0) gives 0 for a missing or non-numeric
        // field. So each Optional here is always present and orElse never supplies its value.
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
        // asBoolean(false) never yields null either. A missing is_key_lock reads as false, the
        // same as an explicit false.
        keyLockState.set(keyLockOptional.orElse(false));

        //高级配置
        Optional<Boolean> advancedOptional = Optional.ofNullable(s.path("is_advce_conf_on").asBoolean(false));
        advanceConfigState.set(advancedOptional.orElse(false));

        //定时器
        Optional<Integer> timerOptional = Optional.ofNullable(lastStatus.path("timer_next").asInt(-1));
        // timer_next defaults to -1 when absent or non-numeric, the same value timerNextState
        // starts with.
        timerNextState.set(timerOptional.orElse(-1));


    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_thermostat_kp1c1900, null, false);
        // 记录当前查找的控件ID，用于缺失时报错
        int missingId = R.id.button_add;
        ImageButton buttonAdd = (ImageButton) w.d_2.R(view, R.id.button_add);
        // Every required view is looked up in order. missingId is set before each lookup, so the
        // exception at the end names the first missing one.
        if (buttonAdd != null) {
            missingId = R.id.button_fan;
            ImageButton buttonFan = (ImageButton) w.d_2.R(view, R.id.button_fan);
            if (buttonFan != null) {
                missingId = R.id.button_mode;
                ImageButton buttonMode = (ImageButton) w.d_2.R(view, R.id.button_mode);
                if (buttonMode != null) {
                    missingId = R.id.button_power;
                    ImageButton buttonPower = (ImageButton) w.d_2.R(view, R.id.button_power);
                    if (buttonPower != null) {
                        missingId = R.id.button_reduce;
                        ImageButton buttonReduce = (ImageButton) w.d_2.R(view, R.id.button_reduce);
                        if (buttonReduce != null) {
                            missingId = R.id.button_swing;
                            ImageButton buttonSwing = (ImageButton) w.d_2.R(view, R.id.button_swing);
                            if (buttonSwing != null) {
                                missingId = R.id.image_animation;
                                ImageView imageAnimation = (ImageView) w.d_2.R(view, R.id.image_animation);
                                if (imageAnimation != null) {
                                    missingId = R.id.image_background;
                                    ImageView imageBackground = (ImageView) w.d_2.R(view, R.id.image_background);
                                    if (imageBackground != null) {
                                        missingId = R.id.image_mode;
                                        ImageView imageMode = (ImageView) w.d_2.R(view, R.id.image_mode);
                                        if (imageMode != null) {
                                            missingId = R.id.image_power_off_mask;
                                            ImageView imagePowerOffMask = (ImageView) w.d_2.R(view,
                                                    R.id.image_power_off_mask);
                                            if (imagePowerOffMask != null) {
                                                missingId = R.id.image_swing;
                                                ImageView imageSwing = (ImageView) w.d_2.R(view, R.id.image_swing);
                                                if (imageSwing != null) {
                                                    missingId = R.id.layout_animation;
                                                    RelativeLayout layoutAnimation = (RelativeLayout) w.d_2.R(view,
                                                            R.id.layout_animation);
                                                    if (layoutAnimation != null) {
                                                        missingId = R.id.layout_swing;
                                                        LinearLayout layoutSwing = (LinearLayout) w.d_2.R(view,
                                                                R.id.layout_swing);
                                                        if (layoutSwing != null) {
                                                            missingId = R.id.text_current_temp;
                                                            TextView textCurrentTemp = (TextView) w.d_2.R(view,
                                                                    R.id.text_current_temp);
                                                            if (textCurrentTemp != null) {
                                                                missingId = R.id.text_lock;
                                                                TextView textLock = (TextView) w.d_2.R(view,
                                                                        R.id.text_lock);
                                                                if (textLock != null) {
                                                                    missingId = R.id.text_mode;
                                                                    TextView textMode = (TextView) w.d_2.R(view,
                                                                            R.id.text_mode);
                                                                    if (textMode != null) {
                                                                        missingId = R.id.text_next_time;
                                                                        TextView textNextTime = (TextView) w.d_2.R(view,
                                                                                R.id.text_next_time);
                                                                        if (textNextTime != null) {
                                                                            missingId = R.id.text_target_temp;
                                                                            TextView textTargetTemp = (TextView) w.d_2.R(view,
                                                                                    R.id.text_target_temp);
                                                                            if (textTargetTemp != null) {
                                                                                missingId = R.id.toolbar;
                                                                                // The toolbar is only checked for presence; it is
                                                                                // not passed into the binding.
                                                                                if ((MaterialToolbar) w.d_2.R(view,
                                                                                        R.id.toolbar) != null) {
                                                                                    missingId = R.id.view_temp_tip;
                                                                                    View viewTempTip = w.d_2.R(view,
                                                                                            R.id.view_temp_tip);
                                                                                    if (viewTempTip != null) {
                                                                                        // The layout root must be a ConstraintLayout or this
                                                                                        // cast throws.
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
                                                                                        // setupViews reads binding fields and device.name,
                                                                                        // so it must run after binding is assigned and the
                                                                                        // content view is set.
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
        // Reached only when one of the lookups above returned null.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Wires the buttons and subscribes each state field to its view handlers. Every subscription
     * goes through bindUntilDestroy(). The int passed to ThermostatBinding or ThermostatViewBinder
     * selects which handler each instance is.
     */
    private void setupViews() {
        // Power and mode share ThermostatOptionDialogListener (0 and 1), and swing and fan share
        // ThermostatSwingDialogListener (0 and 1).
        binding.buttonPower.setOnClickListener(new ThermostatOptionDialogListener(this, 0));

        binding.buttonSwing.setOnClickListener(new ThermostatSwingDialogListener(this, 0));

        binding.buttonMode.setOnClickListener(new ThermostatOptionDialogListener(this, 1));

        binding.buttonFan.setOnClickListener(new ThermostatSwingDialogListener(this, 1));

        // The reduce and add chains are built the same way and differ only by index 0 versus 1 on
        // both ThermostatBinding and ThermostatViewBinder.
        m_2 reduceClicks = h_2.k(binding.buttonReduce);
        ThermostatBinding reduceOnSubscribe = new ThermostatBinding(this, 0);
        lc.a_2.i_2 emptyAction = lc.a_2.d;
        m_2 reduceSource = new tc.h_2<>(reduceClicks, reduceOnSubscribe, emptyAction);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        m_2 reduceObservable = reduceSource.o().B(gc.b_2.b());
        ((l_2) ((j1.e) bindUntilDestroy()).a(reduceObservable)).h(new ThermostatViewBinder(this, 0));

        m_2 addClicks = h_2.k(binding.buttonAdd);
        ThermostatBinding addOnSubscribe = new ThermostatBinding(this, 1);
        m_2 addObservable = new tc.h_2<>(addClicks, addOnSubscribe, emptyAction).o()
                .B(gc.b_2.b());
        ((l_2) ((j1.e) bindUntilDestroy()).a(addObservable)).h(new ThermostatViewBinder(this, 1));

        // device must be non-null here, since its name becomes the title.
        setTitle(device.name);
        // backgroundIds and iconIds are filled in the same mode order: refrigeration, heating, air
        // supply, dehumidification. Keep both lists in step when adding or removing a mode.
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

        // powerState feeds several separate subscriptions below, each with its own handler index,
        // instead of one shared handler.
        m_2 powerObservable = powerState.observe();
        ((l_2) ((j1.e) bindUntilDestroy()).a(powerObservable)).h(new ThermostatBinding(this, 2));

        m_2 powerModeObservable = m_2.l(powerState.observe(), modeState.observe(), new ThermostatViewBinder(this, 0));
        ((l_2) ((j1.e) bindUntilDestroy()).a(powerModeObservable)).h(new ThermostatBinding(this, 8));

        m_2 powerModeObservable2 = m_2.l(powerState.observe(), modeState.observe(), new ThermostatViewBinder(this, 2));
        ((l_2) ((j1.e) bindUntilDestroy()).a(powerModeObservable2)).h(new ThermostatBinding(this, 10));

        m_2 powerObservable2 = powerState.observe();
        ((l_2) ((j1.e) bindUntilDestroy()).a(powerObservable2)).h(new ThermostatViewBinder(this, 8));

        m_2 powerCycleObservable = m_2.l(powerState.observe(), cycleIndexState.observe(),
                ThermostatFunctions.PARSE_JSON);
        ((l_2) ((j1.e) bindUntilDestroy()).a(powerCycleObservable)).h(new ThermostatViewBinder(this, 9));

        m_2 powerObservable3 = powerState.observe();
        ((l_2) ((j1.e) bindUntilDestroy()).a(powerObservable3)).h(new ThermostatBinding(this, 11));

        m_2 powerObservable4 = powerState.observe();
        ((l_2) ((j1.e) bindUntilDestroy()).a(powerObservable4)).h(new ThermostatViewBinder(this, 10));

        // tempSetState drives two subscriptions: one maps it to text with TEMP_TEXT_OR_DASH, the
        // other to a color int with TEMP_COLOR_INT.
        m_2 tempObservable = tempSetState.observe();
        w_2 tempText = new w_2<>(tempObservable, ValueMapper.TEMP_TEXT_OR_DASH);
        ((l_2) ((j1.e) bindUntilDestroy()).a(tempText)).h(new ThermostatBinding(this, 3));

        m_2 tempObservable2 = tempSetState.observe();
        w_2 tempColor = new w_2<>(tempObservable2, ValueMapper.TEMP_COLOR_INT);
        ((l_2) ((j1.e) bindUntilDestroy()).a(tempColor)).h(new ThermostatBinding(this, 4));

        m_2 optionalObservable = optionalState.observe();
        tc.l_2 presentOptional = new tc.l_2<>(optionalObservable, ValueMapper.INTEGER_OPTIONAL_PRESENT_C);
        w_2 optionalText = new w_2<>(presentOptional, ThermostatFunctions.OPTIONAL_TO_STRING);
        ((l_2) ((j1.e) bindUntilDestroy()).a(optionalText)).h(new ThermostatViewBinder(this, 2));

        m_2 modeObservable = modeState.observe();
        // Here ThermostatBinding index 0 is passed as the function argument of tc.l_2, not as a
        // subscriber.
        tc.l_2 filteredMode = new tc.l_2<>(modeObservable, new ThermostatBinding(this, 0));
        w_2 modeText = new w_2<>(filteredMode, ValueMapper.INT_TO_STRING);
        ((l_2) ((j1.e) bindUntilDestroy()).a(modeText)).h(new ThermostatBinding(this, 5));

        // fanSetState is mapped three times (ThermostatBinding 1, 2, 3), and each result goes to
        // its own ThermostatViewBinder (3, 4, 5).
        m_2 fanSetObservable = fanSetState.observe();
        w_2 fanSetMapped = new w_2<>(fanSetObservable, new ThermostatBinding(this, 1));
        ((l_2) ((j1.e) bindUntilDestroy()).a(fanSetMapped)).h(new ThermostatViewBinder(this, 3));

        m_2 fanSetObservable2 = fanSetState.observe();
        w_2 fanSetMapped2 = new w_2<>(fanSetObservable2, new ThermostatBinding(this, 2));
        ((l_2) ((j1.e) bindUntilDestroy()).a(fanSetMapped2)).h(new ThermostatViewBinder(this, 4));

        m_2 fanSetObservable3 = fanSetState.observe();
        w_2 fanSetMapped3 = new w_2<>(fanSetObservable3, new ThermostatBinding(this, 3));
        ((l_2) ((j1.e) bindUntilDestroy()).a(fanSetMapped3)).h(new ThermostatViewBinder(this, 5));

        m_2 fanAngleObservable = fanAngleState.observe();
        ((l_2) ((j1.e) bindUntilDestroy()).a(fanAngleObservable)).h(new ThermostatBinding(this, 6));

        m_2 cycleIndexObservable = cycleIndexState.observe();
        ((l_2) ((j1.e) bindUntilDestroy()).a(cycleIndexObservable)).h(new ThermostatViewBinder(this, 6));

        //童锁
        m_2 keyLockObservable = keyLockState.observe();
        ((l_2) ((j1.e) bindUntilDestroy()).a(keyLockObservable)).h(new ThermostatBinding(this, 7));

        //高级配置
        m_2 advanceConfigObservable = advanceConfigState.observe();
        ((l_2) ((j1.e) bindUntilDestroy()).a(advanceConfigObservable)).h(new ThermostatViewBinder(this, 7));

        //定时器
        m_2 timerNextObservable = timerNextState.observe();
        // Timer text is derived from timerNextState, so the -1 default from refreshStatus also
        // passes through this mapping.
        w_2 timerNextMapped = new w_2<>(timerNextObservable, new ThermostatViewBinder(this, 1));
        ((l_2) ((j1.e) bindUntilDestroy()).a(timerNextMapped)).h(new ThermostatBinding(this, 9));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show whatever super returns.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    //标题右侧图标
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only select_info_op opens the bottom sheet. Every item, including that one, still falls
        // through to super.
        if (item.getItemId() == R.id.select_info_op) {
            // This local binding shadows the activity's binding field within this block.
            ThermostatPopMenuBinding binding = ThermostatPopMenuBinding.inflate(
                    LayoutInflater.from(this));

            ((MaterialButton) binding.highOrderButton).setVisibility(View.GONE);
            ((MaterialButton) binding.lockButton).setVisibility(View.GONE);
            ((MaterialButton) binding.paramSetButton).setVisibility(View.GONE);
            ((MaterialButton) binding.cancelButton).setVisibility(View.VISIBLE);


            // The sheet is shown before the listeners are attached. Each listener that takes the
            // dialog receives this instance, and paramSetButton gets one even though it is hidden.
            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(binding.getRoot());
            dialog.show();

            ((MaterialButton) binding.environmentDataButton).setOnClickListener(new ThermostatModeDialogListener(this, dialog, 0));

            ((MaterialButton) binding.paramSetButton).setOnClickListener(new DialogDismissClickListener(dialog, 19));

            ((MaterialButton) binding.antifreezeConfigButton).setOnClickListener(new ThermostatModeDialogListener(this, dialog, 1));

            ((MaterialButton) binding.timerButton).setOnClickListener(new ThermostatFanDialogListener(this, dialog, 0));

            ((MaterialButton) binding.cancelButton).setOnClickListener(new ThermostatModeDialogListener(this, dialog, 2));

            ((MaterialButton) binding.deviceInfoButton).setOnClickListener(new DialogDismissClickListener(dialog, 20));

        }
        // The result is always super's, even after the sheet was opened.
        return super.onOptionsItemSelected(item);
    }
}
