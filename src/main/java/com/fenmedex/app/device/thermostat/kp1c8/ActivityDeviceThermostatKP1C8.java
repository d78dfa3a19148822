/*
 * Shows and controls one thermostat model. onCreate inflates the layout, resolves each required
 * view into a MenuAcRecyclerHeadBinding, and attaches listeners and click streams to its buttons.
 * refreshStatus takes a JSON status object and repaints those views: the power flag decides which
 * buttons are enabled, the room temperature picks a background colour band, and packed integer
 * fields are unpacked into a fan level and a next-timer label. The options menu opens a
 * bottom-sheet dialog whose rows get option listeners. binding is the state these methods share,
 * so refreshStatus may only run after onCreate has built it.
 */
package com.fenmedex.app.device.thermostat.kp1c8;

import android.graphics.Color;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.MenuAcRecyclerHeadBinding;
import app.binding.MenuBinding;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

import app.common.TimezoneSchedule;

import app.thermostat.ui.ResultConsumer;

import app.update2.AppUtils;

import app.ui.handlers.DialogDismissClickListener;

import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;

import com.orhanobut.logger.Logger;


import extras.IntentExtras;

import toolbar.ToolbarHelper;

import io.reactivex.rxjava3.core.Observable;

import app.ui.thermostat.FanClickListener;
import app.ui.thermostat.ModeClickListener;
import app.ui.thermostat.SetModeOptionListener;
import app.ui.thermostat.TempStepListener;
import app.ui.thermostat.TimerOptionListener;

import app.util.ContentUtils;
import app.util.ViewUtils;

import views.ViewFinder;

import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ActivityDeviceThermostatKP1C8 extends DeviceBaseActivity {

    /**
     * Fallback work-mode code for a status without work_mode; 0 matches AC_HEAT, so a missing
     * field shows the heat label.
     */
    public static final int DEFAULT_MODE;
    /**
     * Null until onCreate builds it; refreshStatus dereferences it without a check.
     */
    public MenuAcRecyclerHeadBinding binding;
    public float targetTemp = 99.0F;
    public float pendingTemp = 99.0F;
    public float lastTemp = 99.0F;
    // Usable width of the fan sheet's seek bar, set once the sheet is laid out.
    public int sliderWidth;
    public int sleepStatus = 0;

    static {
        DEFAULT_MODE = 0;
    }

    // 定义模式
    public enum WorkMode {

        /**
         * Labels are read from App.context when the enum class is first initialised, so
         * App.context must be set before WorkMode is first touched, and the strings stay as they
         * were resolved then.
         */
        AC_HEAT(0, App.context.getResources().getString(R.string.text_hot)),
        AC_COOL(1, App.context.getResources().getString(R.string.text_refrigeration)),

        // 用于代码异常情况 不代表任何含义
        UNKNOWN(-1, App.context.getString(R.string.common_unknown));

        public final String label;

        public final int code;

        WorkMode(int code, String text) {
            this.code = code;
            this.label = text;
        }

        /**
         * Linear scan over the constants: 0 and 1 give the two modes. A code of -1 matches UNKNOWN
         * directly and logs nothing, while any other unmatched code logs an error and also yields
         * UNKNOWN.
         */
        public static WorkMode fromCode(int code) {
            for (WorkMode value : WorkMode.values()) {
                if (value.code == code) {
                    return value;
                }
            }
            Logger.e("模式状态错误");
            return UNKNOWN;
        }
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setTransparentForToolbar(this, 0, getToolbar());
    }

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }

    @Override
    public final void refreshStatus(JsonNode lastStatus) {
        // value is true when the device is powered: it inverts the k_close flag, with true passed
        // as the fallback. sleepButton stays enabled in both states, while the other buttons are
        // enabled only while powered. The tempStatus block further down can then disable one of
        // strongButton and fanButton.
        boolean value = !IntentExtras.logAndGetBoolean("kp1c8 rsp:", lastStatus, "k_close", true);
        ((ImageButton) binding.sleepButton).setEnabled(true);
        ((ImageButton) binding.sleepButton).setSelected(value);

        ((ImageButton) binding.strongButton).setEnabled(value);
        ((ImageButton) binding.strongButton).setSelected(value);
        ((ImageButton) binding.fanButton).setEnabled(value);
        ((ImageButton) binding.fanButton).setSelected(value);
        ((ImageButton) binding.powerButton).setEnabled(value);
        ((ImageButton) binding.seasonButton).setEnabled(value);
        ((ImageButton) binding.seasonButton).setSelected(value);
        ((ImageButton) binding.leaveButton).setEnabled(value);
        // temp_status fills comfortableButton's text and also decides below which step button is
        // blocked. path().asInt(0) gives 0 when the field is missing.
        int tempStatus = lastStatus.path("temp_status").asInt(0);
        ((TextView) binding.comfortableButton).setText(String.valueOf(tempStatus));

        int temp = lastStatus.path("temp").asInt(0);
        binding.co2Text.setText(String.valueOf(temp));
        // Three colour bands for the mask background: up to 15, 16 to 26, and above 26. For
        // example, temp 20 falls in the middle band.
        if (temp <= 15) {
            binding.powerOffMaskImage.setBackgroundColor(Color.parseColor("#3444d1"));
        } else if (temp <= 26) {
            binding.powerOffMaskImage.setBackgroundColor(Color.parseColor("#7affbb"));
        } else {
            binding.powerOffMaskImage.setBackgroundColor(Color.parseColor("#ff8787"));
        }

        //得到工作模式
        int work = lastStatus.path("work_mode").asInt(DEFAULT_MODE);
        ((TextView) binding.modeButton).setText(value
                ? WorkMode.fromCode(work).label
                : getString(R.string.text_close_power));

        ((ImageView) binding.xfFanButton).setImageLevel(work);
        // The filter image level follows work while powered and is forced to 10 when off, whereas
        // xfFanButton's level always follows work. The mode text likewise shows the WorkMode label
        // only while powered.
        int code = value ? work : 10;
        ((ImageView) binding.filterImage).setImageLevel(code);

        //显示锁定
        boolean isLock = lastStatus.path("is_key_lock").asBoolean(false);
        ((ImageButton) binding.powerButton).setSelected(isLock & value);
        // Lock tip visibility follows is_key_lock alone, while powerButton's selected state needs
        // both lock and power.
        binding.humTipsText.setVisibility(isLock ? View.VISIBLE : View.GONE);
        // The fan level sits in bits 8 and up of fan_mode, and values above 100 have 128 removed.
        // For example, 0x8300 >> 8 = 131 is shown as 3, while 0x0500 gives 5.
        int fanLevel = lastStatus.path("fan_mode").asInt(0)>>8;
        int fan_mode = fanLevel>100 ? fanLevel-128 : fanLevel;
        binding.humText.setText(String.valueOf(fan_mode));
        // Runs after the general enable pass so that it can override it: tempStatus 5 or lower
        // disables strongButton, 35 or higher disables fanButton, and anything between enables
        // both. When the device is off, both stay disabled from the pass above.
        if (value){
            if (tempStatus<=5){
                ((ImageButton) binding.strongButton).setEnabled(false);
                ((ImageButton) binding.fanButton).setEnabled(true);
            }else if (tempStatus>=35){
                ((ImageButton) binding.fanButton).setEnabled(false);
                ((ImageButton) binding.strongButton).setEnabled(true);
            }else {
                ((ImageButton) binding.fanButton).setEnabled(true);
                ((ImageButton) binding.strongButton).setEnabled(true);
            }
        }

        // -1, which is also the result when next_time is absent, hides the timer button.
        int next_time = lastStatus.path("next_time").asInt(-1);
        if (next_time!=-1){
            ((TextView) binding.tempSetButton).setVisibility(View.VISIBLE);
            // The high 16 bits hold minutes of day. For example, 0x01E00000 gives 0x01E0 = 480, so
            // hour 8 and minute 0. The hour wraps modulo 24, so 1440 would show as 00:00.
            int str_time = next_time & 0xffff0000;
            str_time = str_time>>16;
            int hour = str_time/60%24;
            int min = str_time%60;
            // A low byte of 0 means the timer switches power on, and any other low byte means off.
            // For example, 0x01E00000 reads as on at 08:00, while 0x01E00001 reads as off at
            // 08:00.
            int action = (next_time&0x000000ff)==0 ? 1 : 0;
            final var next_hm = new TimezoneSchedule(hour, min, 1);

            // The schedule's hour and minute are folded back into minutes of day, then split again
            // with divideInteger and remainderInteger for the %02d:%02d text, followed by the on
            // or off string chosen by the second element.
            var cur_action = Pair.create(next_hm.getHour() * 60 + next_hm.getMinute(), action==1 ? true : false);
            // 设置到按钮上
            ((TextView) binding.tempSetButton).setText(String.format(Locale.getDefault(),
                    "%s %02d:%02d %s",
                    getString(R.string.menu_timer),
                    ViewUtils.divideInteger(cur_action.first, 60),
                    ContentUtils.remainderInteger(cur_action.first, 60),
                    getString(cur_action.second ? R.string.text_open_power : R.string.text_close_power)));
        }else {
            ((TextView) binding.tempSetButton).setVisibility(View.GONE);
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the root must be a ConstraintLayout because the binding
        // constructor call casts it.
        View rootView = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_thermostat_kp1c8, null, false);

        // 查找布局中的控件，缺少任一控件时抛出异常
        int missingId;
        // Each step stores the id in missingId before looking the view up, so a break leaves
        // missingId naming the first absent view in this order. The success path returns at the
        // end of the block and never reaches the throw.
        bindViews:
        {
            missingId = R.id.button_add;
            ImageButton buttonAdd = (ImageButton) ViewFinder.findChildViewById(rootView, R.id.button_add);
            if (buttonAdd == null) {
                break bindViews;
            }
            missingId = R.id.button_fan;
            ImageButton buttonFan = (ImageButton) ViewFinder.findChildViewById(rootView, R.id.button_fan);
            if (buttonFan == null) {
                break bindViews;
            }
            missingId = R.id.button_lock;
            ImageButton buttonLock = (ImageButton) ViewFinder.findChildViewById(rootView, R.id.button_lock);
            if (buttonLock == null) {
                break bindViews;
            }
            missingId = R.id.button_mode;
            ImageButton buttonMode = (ImageButton) ViewFinder.findChildViewById(rootView, R.id.button_mode);
            if (buttonMode == null) {
                break bindViews;
            }
            missingId = R.id.button_power;
            ImageButton buttonPower = (ImageButton) ViewFinder.findChildViewById(rootView, R.id.button_power);
            if (buttonPower == null) {
                break bindViews;
            }
            missingId = R.id.button_reduce;
            ImageButton buttonReduce = (ImageButton) ViewFinder.findChildViewById(rootView, R.id.button_reduce);
            if (buttonReduce == null) {
                break bindViews;
            }
            missingId = R.id.image_animation;
            ImageView imageAnimation = (ImageView) ViewFinder.findChildViewById(rootView, R.id.image_animation);
            if (imageAnimation == null) {
                break bindViews;
            }
            missingId = R.id.image_background;
            ImageView imageBackground = (ImageView) ViewFinder.findChildViewById(rootView, R.id.image_background);
            if (imageBackground == null) {
                break bindViews;
            }
            missingId = R.id.image_mode;
            ImageView imageMode = (ImageView) ViewFinder.findChildViewById(rootView, R.id.image_mode);
            if (imageMode == null) {
                break bindViews;
            }
            missingId = R.id.layout_animation;
            RelativeLayout layoutAnimation = (RelativeLayout) ViewFinder.findChildViewById(rootView,
                    R.id.layout_animation);
            if (layoutAnimation == null) {
                break bindViews;
            }
            missingId = R.id.text_current_temp;
            TextView textCurrentTemp = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_current_temp);
            if (textCurrentTemp == null) {
                break bindViews;
            }
            missingId = R.id.text_fan_level;
            TextView textFanLevel = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_fan_level);
            if (textFanLevel == null) {
                break bindViews;
            }
            missingId = R.id.text_lock;
            TextView textLock = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_lock);
            if (textLock == null) {
                break bindViews;
            }
            missingId = R.id.text_mode;
            TextView textMode = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_mode);
            if (textMode == null) {
                break bindViews;
            }
            missingId = R.id.text_next_time;
            TextView textNextTime = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_next_time);
            if (textNextTime == null) {
                break bindViews;
            }
            missingId = R.id.text_target_temp;
            TextView textTargetTemp = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_target_temp);
            if (textTargetTemp == null) {
                break bindViews;
            }
            missingId = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(rootView, R.id.toolbar);
            if (toolbar == null) {
                break bindViews;
            }
            missingId = R.id.view_temp_tip;
            View viewTempTip = ViewFinder.findChildViewById(rootView, R.id.view_temp_tip);
            if (viewTempTip == null) {
                break bindViews;
            }

            // Arguments follow the binding constructor's parameter order, so any change to the
            // lookups has to keep this argument list in the same order.
            binding = new MenuAcRecyclerHeadBinding((ConstraintLayout) rootView,
                    buttonAdd, buttonFan, buttonLock, buttonMode,
                    buttonPower, buttonReduce, imageAnimation, imageBackground, imageMode,
                    layoutAnimation, textCurrentTemp, textFanLevel, textLock, textMode,
                    textNextTime, textTargetTemp, toolbar, viewTempTip);
            // After the content view is set, sleepButton and seasonButton get ModeClickListener
            // with indexes 0 and 1, and powerButton and leaveButton get FanClickListener with 0
            // and 1.
            setContentView(binding.getConstraintRoot());

            ((ImageButton) binding.sleepButton).setOnClickListener(new ModeClickListener(this, 0));
            ((ImageButton) binding.powerButton).setOnClickListener(new FanClickListener(this, 0));
            ((ImageButton) binding.seasonButton).setOnClickListener(new ModeClickListener(this, 1));
            ((ImageButton) binding.leaveButton).setOnClickListener(new FanClickListener(this, 1));

            // Click streams from strongButton and fanButton are moved to the main thread and tied
            // to the scope from bindUntilDestroy. strongButton feeds TempStepListener index 0 with
            // REDUCE_CLICK_ERROR as its error handler, and fanButton feeds index 1 with
            // ADD_CLICK_ERROR.
            Observable reduceClicks = AppUtils.clicks((ImageButton) binding.strongButton);
            TimeUnit unit = TimeUnit.MILLISECONDS;
            Observable reduceClicksOnMain = reduceClicks.observeOn(AndroidSchedulers.mainThread());
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(reduceClicksOnMain))
                    .subscribe(new TempStepListener(this, 0), ResultConsumer.REDUCE_CLICK_ERROR);

            Observable addClicksOnMain = AppUtils
                    .clicks((ImageButton) binding.fanButton)
                    .observeOn(AndroidSchedulers.mainThread());
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(addClicksOnMain))
                    .subscribe(new TempStepListener(this, 1), ResultConsumer.ADD_CLICK_ERROR);
            return;
        }
        // Only reached through a break; getResourceName turns the recorded id into its resource
        // name for the exception message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu before calling super; returning true lets the menu be displayed.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only select_info_op opens the bottom sheet. The dialog is shown first, then handed to
        // each row's listener, and cancle gets a DialogDismissClickListener for it.
        if (item.getItemId() == R.id.select_info_op) {
            MenuBinding dialogBinding = MenuBinding.inflateSocketMenu(LayoutInflater.from(this));
            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(dialogBinding.getRoot());
            dialog.show();
            dialogBinding.linLightAdd.setOnClickListener(new SetModeOptionListener(this, dialog, 0));
            dialogBinding.deviceInfo.setOnClickListener(new TimerOptionListener(this, dialog, 0));
            dialogBinding.cancle.setOnClickListener(new DialogDismissClickListener(dialog, 21));
        }

        // Every item, including select_info_op, still goes to the superclass, and its result is
        // what is returned.
        return super.onOptionsItemSelected(item);
    }
}
