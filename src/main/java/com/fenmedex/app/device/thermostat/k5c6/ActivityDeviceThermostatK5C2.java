/*
 * Shows a second thermostat model, with fan speed, operating modes and on/off timers, and sends
 * its changes back to the device. onCreate builds a MenuAcRecyclerHeadBinding from required views,
 * attaches mode and menu listeners, and feeds two step buttons through 500 ms throttled Rx click
 * streams into K5c2TempStepConsumer. refreshStatus reads a status JSON object (k_close, fan_cur,
 * is_key_lock, mode, temp_cur, timer_open, timer_close, temp_set) and sets enablement, icons,
 * texts and the step limits of 5 and 35. onActivityResult handles two returned screens: code 162
 * updates the timezone through StatsApi, and code 161 packs the power-on and power-off timers into
 * integers and sends only those that changed. Mode turns mode numbers into labels.
 */
package com.fenmedex.app.device.thermostat.k5c6;

import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.StatsApi;

import app.binding.MenuAcRecyclerHeadBinding;
import app.binding.ThermostatMenuBinding;

import app.boiler.ResultDispatcher;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

import app.device.dialog.DismissClickListener;


import app.selraria.ErrorLogConsumer;


import java.util.concurrent.TimeUnit;

import app.json.JsonUtils;

import com.orhanobut.logger.Logger;

import app.common.TimezoneSchedule;

import app.thermostat.ui.ResultConsumer;

import zalravan.K5c2DialogActionListener;
import zalravan.K5c2DialogChoiceListener;
import zalravan.K5c2MenuClickListener;
import zalravan.K5c2ModeClickListener;
import zalravan.K5c2TempStepConsumer;

import toolbar.ToolbarHelper;

import com.jakewharton.rxbinding4.view.RxView;

import app.ui.widget.ExpandedBottomSheetDialog;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;

/**
 * Shares device, lastStatus, sendSet, getToolbar and bindUntilDestroy with DeviceBaseActivity; the
 * binding built in onCreate is what refreshStatus and the click wiring read views from.
 */
public class ActivityDeviceThermostatK5C2 extends DeviceBaseActivity {

    /**
     * Default for missing numeric fields in status JSON and in the timer comparison against
     * lastStatus.
     */
    public static final int INIT_VALUE = 0;

    /**
     * Built once in onCreate; refreshStatus reads it, so a status must not be drawn before
     * onCreate has run.
     */
    public MenuAcRecyclerHeadBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first because device, used for the toolbar title, comes from the
        // base class.
        super.onCreate(savedInstanceState);
        // Inflated without a parent, then each required child is looked up by id; a missing one
        // stops creation with a NullPointerException naming that id.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_k5c2, null, false);
        ImageButton buttonAdd = (ImageButton) ViewBindings.findChildViewById(view, R.id.buttonAdd);
        if (buttonAdd == null) {
            throw missingView(view, R.id.buttonAdd);
        }
        ImageButton buttonFan = (ImageButton) ViewBindings.findChildViewById(view, R.id.buttonFan);
        if (buttonFan == null) {
            throw missingView(view, R.id.buttonFan);
        }
        ImageButton buttonLock = (ImageButton) ViewBindings.findChildViewById(view, R.id.buttonLock);
        if (buttonLock == null) {
            throw missingView(view, R.id.buttonLock);
        }
        ImageButton buttonMode = (ImageButton) ViewBindings.findChildViewById(view, R.id.buttonMode);
        if (buttonMode == null) {
            throw missingView(view, R.id.buttonMode);
        }
        ImageButton buttonPower = (ImageButton) ViewBindings.findChildViewById(view, R.id.buttonPower);
        if (buttonPower == null) {
            throw missingView(view, R.id.buttonPower);
        }
        ImageButton buttonReduce = (ImageButton) ViewBindings.findChildViewById(view, R.id.buttonReduce);
        if (buttonReduce == null) {
            throw missingView(view, R.id.buttonReduce);
        }
        ImageView imageFan = (ImageView) ViewBindings.findChildViewById(view, R.id.imageFan);
        if (imageFan == null) {
            throw missingView(view, R.id.imageFan);
        }
        ImageView imageHot = (ImageView) ViewBindings.findChildViewById(view, R.id.imageHot);
        if (imageHot == null) {
            throw missingView(view, R.id.imageHot);
        }
        ImageView imageLock = (ImageView) ViewBindings.findChildViewById(view, R.id.imageLock);
        if (imageLock == null) {
            throw missingView(view, R.id.imageLock);
        }
        ImageView imageMode = (ImageView) ViewBindings.findChildViewById(view, R.id.imageMode);
        if (imageMode == null) {
            throw missingView(view, R.id.imageMode);
        }
        ImageView imageRefrigeration = (ImageView) ViewBindings.findChildViewById(view, R.id.imageRefrigeration);
        if (imageRefrigeration == null) {
            throw missingView(view, R.id.imageRefrigeration);
        }
        ImageView imageTimer = (ImageView) ViewBindings.findChildViewById(view, R.id.imageTimer);
        if (imageTimer == null) {
            throw missingView(view, R.id.imageTimer);
        }
        // The cast needs the layout root to be a ConstraintLayout. The same object is later passed
        // to the binding twice, as its first argument and again after imageTimer.
        ConstraintLayout layout = (ConstraintLayout) view;
        TextView textCurrentTemp = (TextView) ViewBindings.findChildViewById(view, R.id.textCurrentTemp);
        if (textCurrentTemp == null) {
            throw missingView(view, R.id.textCurrentTemp);
        }
        TextView textMode = (TextView) ViewBindings.findChildViewById(view, R.id.textMode);
        if (textMode == null) {
            throw missingView(view, R.id.textMode);
        }
        TextView textTargetTemp = (TextView) ViewBindings.findChildViewById(view, R.id.textTargetTemp);
        if (textTargetTemp == null) {
            throw missingView(view, R.id.textTargetTemp);
        }
        // The toolbar is typed as MaterialToolbar here and, unlike in a bare presence check, kept
        // in the binding.
        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
        if (toolbar == null) {
            throw missingView(view, R.id.toolbar);
        }
        // viewTempTip only has to exist; it is looked up as a plain View with no cast.
        View viewTempTip = ViewBindings.findChildViewById(view, R.id.viewTempTip);
        if (viewTempTip == null) {
            throw missingView(view, R.id.viewTempTip);
        }
        binding = new MenuAcRecyclerHeadBinding(layout, buttonAdd, buttonFan, buttonLock, buttonMode, buttonPower,
                buttonReduce, imageFan, imageHot, imageLock, imageMode, imageRefrigeration, imageTimer, layout,
                textCurrentTemp, textMode, textTargetTemp, toolbar, viewTempTip);
        // The content view is the root the binding returns; the toolbar title is set last, through
        // getToolbar().
        setContentView(binding.getConstraintRoot());
        //  监听点击事件
        ((ImageButton) binding.leaveButton).setOnClickListener(new K5c2ModeClickListener(this, 0));
        ((ImageButton) binding.tempSetButton).setOnClickListener(new K5c2MenuClickListener(this, 0));
        ((ImageButton) binding.comfortableButton).setOnClickListener(new K5c2ModeClickListener(this, 1));
        ((ImageButton) binding.modeButton).setOnClickListener(new K5c2MenuClickListener(this, 1));
        //  监听点击事件 减
        Observable reduceClicks = RxView.clicks((ImageButton) binding.powerButton);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // throttleFirst on the main-thread scheduler lets the first tap through and drops further
        // taps for 500 ms, so a quick double tap sends one step; the subscription is wrapped by
        // the AutoDispose converter from bindUntilDestroy.
        Observable reduceObservable = reduceClicks.throttleFirst(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(reduceObservable))
                .subscribe(new K5c2TempStepConsumer(this, 0), ErrorLogConsumer.PRINT_TRACE_REDUCE);
        //  监听点击事件 加
        Observable addObservable = RxView.clicks((ImageButton) binding.fanButton).throttleFirst(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(addObservable))
                .subscribe(new K5c2TempStepConsumer(this, 1), ErrorLogConsumer.PRINT_TRACE_ADD);

        //  设置标题
        getToolbar().setTitle(device.name);

    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setUp(this, 0, getToolbar());
    }

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }

    @Override
    public final void refreshStatus(JsonNode values) {

        // asBoolean(true) makes a missing k_close count as closed, so the controls stay disabled
        // until a status says otherwise; only leaveButton is enabled in every case.
        final boolean enableControlView = !values.path("k_close").asBoolean(true);

        //  设置控件状态
        ((ImageButton) binding.leaveButton).setEnabled(true);
        ((ImageButton) binding.leaveButton).setSelected(enableControlView);

        ((ImageButton) binding.fanButton).setEnabled(enableControlView);
        ((ImageButton) binding.powerButton).setEnabled(enableControlView);
        ((ImageButton) binding.modeButton).setEnabled(enableControlView);
        ((ImageButton) binding.tempSetButton).setEnabled(enableControlView);
        ((ImageButton) binding.tempSetButton).setSelected(false);
        ((ImageButton) binding.comfortableButton).setEnabled(enableControlView);

        //  风速
        final int fanCur = values.path("fan_cur").asInt(INIT_VALUE);
        ((ImageView) binding.alarmImage).setImageLevel(fanCur);
        ((ImageButton) binding.modeButton).setImageLevel(fanCur);

        // 童锁
        final boolean lockV = values.path("is_key_lock").asBoolean(false);
        ((ImageButton) binding.tempSetButton).setSelected(lockV);
        ((ImageView) binding.seasonButton).setVisibility(lockV ? View.VISIBLE : View.GONE);

        // mode sets both the label and the icon set, and mode 2 also disables fan switching
        // further down. comfortableButton is marked selected whatever the mode.
        final int optionsMode = values.path("mode").asInt(0);
        ((ImageButton) binding.comfortableButton).setSelected(true);
        // fromValue falls back to UNKNOWN for codes outside 0 to 3, so an unexpected mode shows
        // the unknown label instead of throwing.
        binding.humText.setText(Mode.fromValue(optionsMode).label);

        // Mode 0 uses the refrigeration icon and background and shows strongButton; every other
        // value, unknown ones included, uses the heating set and shows filterImage instead.
        if (optionsMode == 0) {
            ((ImageView) binding.sleepButton).setImageResource(R.drawable.kp5c1_icon_refrigeration);
            ((ConstraintLayout) binding.lockImage).setBackgroundResource(R.drawable.kp5c1_refrigeration_background);
            ((ImageView) binding.filterImage).setVisibility(View.GONE);
            ((ImageView) binding.strongButton).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) binding.sleepButton).setImageResource(R.drawable.kp5c1_icon_heating);
            ((ConstraintLayout) binding.lockImage).setBackgroundResource(R.drawable.kp5c1_heating_backiground);
            ((ImageView) binding.filterImage).setVisibility(View.VISIBLE);
            ((ImageView) binding.strongButton).setVisibility(View.GONE);
        }

        //  水暖模式下禁止切换风速
        if (optionsMode == 2) {
            ((ImageButton) binding.modeButton).setEnabled(false);
            ((ImageView) binding.alarmImage).setVisibility(View.GONE);

        } else {
            ((ImageView) binding.alarmImage).setVisibility(View.VISIBLE);
        }

        // 当前温度
        final int temp_cur = values.path("temp_cur").asInt(INIT_VALUE);
        // The current temperature is written into co2Text as a plain integer; a missing field
        // shows 0.
        binding.co2Text.setText(String.valueOf(temp_cur));

        //  定时
        final int open = 0x000000FF & values.path("timer_open").asInt(INIT_VALUE);
        // Only the low byte of each timer value decides the timer icon. For values packed as in
        // onActivityResult, bits 1 to 7 of that byte are zero and bit 0 is the enable flag, so the
        // icon shows when either timer is enabled.
        final int close = 0x000000FF & values.path("timer_close").asInt(INIT_VALUE);
        ((ImageView) binding.xfFanButton).setVisibility(open != 0 || close != 0 ? View.VISIBLE : View.GONE);

        //  设定温度
        final int temp_set = values.path("temp_set").asInt(INIT_VALUE);
        // The limit checks below run after the general enable above, so they can only disable.
        // With temp_set 20, both step buttons keep the state enableControlView gave them.
        binding.humTipsText.setText(String.valueOf(temp_set));

        //  温度 小于等于 5 度不可用
        if (temp_set <= 5) {
            ((ImageButton) binding.powerButton).setEnabled(false);
        }

        //  温度 大于等于 35 度不可用
        if (temp_set >= 35) {
            ((ImageButton) binding.fanButton).setEnabled(false);
        }
    }

    /**
     * Wraps one key and an int into an object such as {"mode": 2} and hands it to sendSet.
     */
    public final void sendValue(String key, int value) {
        sendSet(JsonUtils.newObjectNode().put(key, value));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and results without data are dropped before any request code is looked
        // at.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        // The timezone goes through StatsApi, not sendSet, and a missing extra defaults to 8. The
        // call is bound to the activity through bindUntilDestroy, with results going to
        // ResultConsumer.ON_RESULT and errors to a ResultDispatcher.
        if (requestCode == 162) {
            final int timezone = data.getIntExtra("timeZone", 8);
            StatsApi.setTimezone(device.deviceId, timezone, 0).to(bindUntilDestroy())
                    .subscribe(ResultConsumer.ON_RESULT, new ResultDispatcher(this, 25));
            return;
        }

        // Each timer is packed into one int: bit 0 is the enable flag, bits 1 to 7 stay zero, bits
        // 8 to 15 hold the low byte of the day mask and bits 16 to 31 the low 16 bits of the time
        // value. A time value of 90, a day mask of 5 and enabled give (90 << 16) | (5 << 8) | 1 =
        // 0x005A0501.
        if (requestCode == 161) {
            int openHour = data.getIntExtra("power_on_hour", 0);
            int openMinute = data.getIntExtra("power_on_minute", 0);
            boolean[] openDay = data.getBooleanArrayExtra("power_on_day");
            boolean isOpenEnabled = data.getBooleanExtra("power_on_enabled", false);
            TimezoneSchedule open = new TimezoneSchedule(openHour, openMinute, 0);
            int oMinute = open.getTimeValue();
            int oHourDay = open.getDayMask(openDay);
            // After the shift, the 0xffff mask drops day-mask bits above bit 7; the 0xffffffff
            // mask has no effect on an int.
            int sendOpen = ((0 & 0x00ff) | ((oHourDay << 8) & 0xffff));
            sendOpen = ((sendOpen & 0xffff) | (((oMinute) << 16) & 0xffffffff));
            // Bit 0 is cleared before being set from the flag, so only isOpenEnabled decides it.
            sendOpen &= 0xfffffffe;
            if (isOpenEnabled) {
                sendOpen |= 0x00000001;
            }
            int closeHour = data.getIntExtra("power_off_hour", 0);
            int closeMinute = data.getIntExtra("power_off_minute", 0);
            boolean[] closeDay = data.getBooleanArrayExtra("power_off_day");
            boolean isCloseEnabled = data.getBooleanExtra("power_off_enabled", false);
            TimezoneSchedule close = new TimezoneSchedule(closeHour, closeMinute, 0);
            int cMinute = close.getTimeValue();
            int cHourDay = close.getDayMask(closeDay);
            // The close timer is packed exactly like the open one, from the power_off extras.
            int sendClose = ((0 & 0x00ff) | ((cHourDay << 8) & 0xffff));
            sendClose = ((sendClose & 0xffff) | (((cMinute) << 16) & 0xffffffff));
            sendClose &= 0xfffffffe;
            if (isCloseEnabled) {
                sendClose |= 0x00000001;
            }
            final ObjectNode setting = JsonUtils.newObjectNode();
            // Only values that differ from the last reported status are sent; if both match,
            // setting stays empty and sendSet is not called.
            if (lastStatus.path("timer_open").asInt(INIT_VALUE) != sendOpen) {
                setting.put("timer_open", sendOpen);
            }
            if (lastStatus.path("timer_close").asInt(INIT_VALUE) != sendClose) {
                setting.put("timer_close", sendClose);
            }
            if (setting.size() > 0) {
                sendSet(setting);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        // Returning true makes the inflated menu show.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only select_info_op opens the sheet; all items still reach super, and super's result is
        // returned.
        if (item.getItemId() == R.id.select_info_op) {
            // This local binding shadows the activity's field, so every button below belongs to
            // the sheet, not to the thermostat screen.
            final ThermostatMenuBinding binding = ThermostatMenuBinding.inflate(LayoutInflater.from(this));

            // The sheet shows the timer entry and hides the sensor entry for this model, both set
            // before the sheet is displayed.
            binding.timerButton.setVisibility(View.VISIBLE);
            binding.senorSnButton.setVisibility(View.GONE);

            final ExpandedBottomSheetDialog bsd = new ExpandedBottomSheetDialog(this);
            bsd.setContentView(binding.getRoot());
            bsd.show();

            // Listeners are attached after show(), all on the main thread. The device-info and
            // parameter buttons share K5c2DialogActionListener with indexes 0 and 1, and cancel
            // gets a DismissClickListener.
            binding.deviceInfoButton.setOnClickListener(new K5c2DialogActionListener(this, bsd, 0));
            binding.timerButton.setOnClickListener(new K5c2DialogChoiceListener(this, bsd, 0));
            binding.paramSetButton.setOnClickListener(new K5c2DialogActionListener(this, bsd, 1));
            binding.cancelButton.setOnClickListener(new DismissClickListener(bsd, 9));
        }
        return super.onOptionsItemSelected(item);
    }

    //  缺少必需控件时抛出的异常
    private static NullPointerException missingView(View view, int id) {
        // getResourceName gives the package:type/entry name of the missing id, so the message
        // points at the exact view.
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Maps the mode number from status to a display label. The labels are read from App.instance
     * when the enum is first used, so App.instance must already be set by then. From that moment
     * the text stays fixed.
     */
    public enum Mode {
        COLD(0, App.instance.getString(R.string.text_refrigeration)),
        FAN_HOT(1, App.instance.getString(R.string.text_fan_heating)),
        WATER_HOT(2, App.instance.getString(R.string.text_water_heating)),
        BOTH(3, App.instance.getString(R.string.text_fan_water_heating)),
        UNKNOWN(-1, App.instance.getString(R.string.common_unknown));

        public final int value;
        public final String label;

        Mode(int i, String s) {
            this.value = i;
            this.label = s;
        }

        /**
         * Linear search over the five constants; an unmatched value logs a debug line and returns
         * UNKNOWN. Passing -1 returns UNKNOWN directly, without the log, because UNKNOWN's own
         * value is -1.
         */
        public static Mode fromValue(final int value) {
            for (final Mode mode : Mode.values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            Logger.d("风速状态错误");
            return UNKNOWN;
        }

    }
}
