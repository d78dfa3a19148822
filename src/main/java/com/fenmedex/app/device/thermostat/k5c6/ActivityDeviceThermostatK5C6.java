/*
 * Drives the control screen for one thermostat. onCreate binds the views and wires the power,
 * lock, mode, fan and timer buttons to listener objects. It also builds two Rx pipelines for each
 * temperature button, one throttled click stream and one FilterState stream, both tied to the
 * activity lifecycle. Device state arrives through refreshStatus, which reads a JSON status,
 * resets each button's enabled and selected state, the mode visuals, the timer icons and the
 * temperature texts, and stores maxTemp and targetTemp for later use. The menu opens a bottom
 * sheet of further actions, openTimer launches the timer screen with the stored temperature
 * ceiling, and onActivityResult applies a returned time zone and settings JSON.
 */
package com.fenmedex.app.device.thermostat.k5c6;

import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

import app.account.PopupClickListener;

import app.api.StatsApi;

import app.thermostat.ui.DialogDismissClickListener;
import app.thermostat.ui.ResultConsumer;

import app.infrared.remote.ListenerDispatcher;

import app.binding.ActivityDeviceThermostatK5c6Binding;
import app.binding.ThermostatMenuBinding;

import app.device.callback.CallbackDispatcher;

import app.selraria.ErrorLogConsumer;

import app.ui.handlers.SwitchFunction;




import java.util.Locale;
import java.util.concurrent.TimeUnit;

import extras.IntentExtras;

import zalravan.K5c6ClickListener;
import zalravan.K5c6DialogActionListener;
import zalravan.K5c6ModeClickListener;
import zalravan.K5c6ResultConsumer;
import zalravan.K5c6TempConsumer;

import com.orhanobut.logger.Logger;

import app.device.ui2.ValueMapper;

import app.util.ContentUtils;
import app.util.ViewUtils;


import toolbar.ToolbarHelper;

import app.json.JsonUtils;
import app.json.RxAdapters;

import com.jakewharton.rxbinding4.view.RxView;

import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.FilterState;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.internal.operators.observable.ObservableSerialized;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;

public class ActivityDeviceThermostatK5C6 extends DeviceBaseActivity {


    /**
     * Assigned in onCreate only after every required view is found; refreshStatus dereferences it
     * without a check, so refreshStatus must not run before onCreate has completed.
     */
    public ActivityDeviceThermostatK5c6Binding binding;

    /**
     * Fallback for missing numeric status fields; it is also the mode code that subType 2 treats
     * as cooling.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Upper limit for the target temperature. It stays 35 until refreshStatus reads temp_max. The
     * add button is disabled at or above it, and it is passed to the timer screen as temp_max.
     */
    public int maxTemp = 35;
    /**
     * Last temp_set read by refreshStatus, 0 until the first status arrives.
     */
    public int targetTemp;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //绑定视图
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_k5c6, null, false);
        // Holds the id of the view being looked up, so when a lookup fails and the block is left,
        // the exception below can name exactly that view.
        int missingId;
        // Any missing view breaks out of this labeled block to the throw at its end; reaching the
        // return means every view was bound.
        bindViews:
        {
            missingId = R.id.buttonAdd;
            ImageButton buttonAdd = (ImageButton) ViewBindings.findChildViewById(view, missingId);
            if (buttonAdd == null) {
                break bindViews;
            }
            missingId = R.id.buttonFan;
            ImageButton buttonFan = (ImageButton) ViewBindings.findChildViewById(view, missingId);
            if (buttonFan == null) {
                break bindViews;
            }
            missingId = R.id.buttonLock;
            ImageButton buttonLock = (ImageButton) ViewBindings.findChildViewById(view, missingId);
            if (buttonLock == null) {
                break bindViews;
            }
            missingId = R.id.buttonMode;
            ImageButton buttonMode = (ImageButton) ViewBindings.findChildViewById(view, missingId);
            if (buttonMode == null) {
                break bindViews;
            }
            missingId = R.id.buttonPower;
            ImageButton buttonPower = (ImageButton) ViewBindings.findChildViewById(view, missingId);
            if (buttonPower == null) {
                break bindViews;
            }
            missingId = R.id.buttonReduce;
            ImageButton buttonReduce = (ImageButton) ViewBindings.findChildViewById(view, missingId);
            if (buttonReduce == null) {
                break bindViews;
            }
            missingId = R.id.buttonTimer;
            ImageButton buttonTimer = (ImageButton) ViewBindings.findChildViewById(view, missingId);
            if (buttonTimer == null) {
                break bindViews;
            }
            missingId = R.id.imageFan;
            ImageView imageFan = (ImageView) ViewBindings.findChildViewById(view, missingId);
            if (imageFan == null) {
                break bindViews;
            }
            missingId = R.id.imageHot;
            ImageView imageHot = (ImageView) ViewBindings.findChildViewById(view, missingId);
            if (imageHot == null) {
                break bindViews;
            }
            missingId = R.id.imageLock;
            ImageView imageLock = (ImageView) ViewBindings.findChildViewById(view, missingId);
            if (imageLock == null) {
                break bindViews;
            }
            missingId = R.id.imageMode;
            ImageView imageMode = (ImageView) ViewBindings.findChildViewById(view, missingId);
            if (imageMode == null) {
                break bindViews;
            }
            missingId = R.id.imageRefrigeration;
            ImageView imageRefrigeration = (ImageView) ViewBindings.findChildViewById(view, missingId);
            if (imageRefrigeration == null) {
                break bindViews;
            }
            missingId = R.id.imageTimer;
            ImageView imageTimer = (ImageView) ViewBindings.findChildViewById(view, missingId);
            if (imageTimer == null) {
                break bindViews;
            }
            // The root must be a ConstraintLayout. It is passed to the binding twice, as root and
            // as rootLayout, and refreshStatus swaps the rootLayout background by mode.
            ConstraintLayout rootLayout = (ConstraintLayout) view;
            missingId = R.id.textCurrentTemp;
            TextView textCurrentTemp = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textCurrentTemp == null) {
                break bindViews;
            }
            missingId = R.id.textMode;
            TextView textMode = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textMode == null) {
                break bindViews;
            }
            missingId = R.id.text_next_time;
            TextView textNextTime = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textNextTime == null) {
                break bindViews;
            }
            missingId = R.id.textTargetTemp;
            TextView textTargetTemp = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textTargetTemp == null) {
                break bindViews;
            }
            // The toolbar must exist, but it is not kept in the binding.
            missingId = R.id.toolbar;
            if ((MaterialToolbar) ViewBindings.findChildViewById(view, missingId) == null) {
                break bindViews;
            }

            binding = new ActivityDeviceThermostatK5c6Binding(rootLayout, buttonAdd, buttonFan, buttonLock, buttonMode,
                    buttonPower, buttonReduce, buttonTimer, imageFan, imageHot, imageLock, imageMode,
                    imageRefrigeration, imageTimer, rootLayout, textCurrentTemp, textMode, textNextTime,
                    textTargetTemp);
            setContentView(binding.getRoot());

            //点击事件
            binding.buttonPower.setOnClickListener(new K5c6ClickListener(this, 0));//电源
            binding.buttonLock.setOnClickListener(new K5c6ClickListener(this, 1));//锁控
            binding.buttonMode.setOnClickListener(new K5c6ModeClickListener(this, 0));//模式
            binding.buttonFan.setOnClickListener(new K5c6ClickListener(this, 2));//风速
            binding.buttonTimer.setOnClickListener(new K5c6ModeClickListener(this, 1));//定时器

            // throttleFirst on the main thread passes the first click and drops any others within
            // the next 500 ms. A burst at 0, 200 and 600 ms therefore delivers only the clicks at
            // 0 and 600 ms to the consumer.
            Observable reduceClicks = RxView.clicks(binding.buttonReduce);
            TimeUnit unit = TimeUnit.MILLISECONDS;
            Observable reduceOnMain = reduceClicks.throttleFirst(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(reduceOnMain))
                    .subscribe(new K5c6TempConsumer(this, 3), ErrorLogConsumer.PRINT_TRACE_REDUCE);

            Observable addOnMain = RxView.clicks(binding.buttonAdd).throttleFirst(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(addOnMain))
                    .subscribe(new K5c6TempConsumer(this, 4), ErrorLogConsumer.PRINT_TRACE_ADD);

            // Second pipeline on the same add button. FilterState events are mapped by
            // CallbackDispatcher, errors go to a K5c6ResultConsumer, and the stream is serialized.
            // One K5c6TempConsumer sees each item before the ADD_MAPPER filter and another sees
            // only the items the filter passes.
            Observable addPresses = new FilterState(binding.buttonAdd).observe();
            Observable addSteps = new ObservableMap<>(addPresses, new CallbackDispatcher(this, 27))
                    .doOnError(new K5c6ResultConsumer(this, 1));
            ObservableSerialized addStream = new ObservableSerialized<>(addSteps);
            Consumer emptyAction = Functions.emptyConsumer();
            ObservableDoOnEach addObserved = new ObservableDoOnEach<>(addStream, new K5c6TempConsumer(this, 0), emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            ObservableFilter addMapped = new ObservableFilter<>(addObserved, ValueMapper.ADD_MAPPER);
            ObservableDoOnEach addResult = new ObservableDoOnEach<>(addMapped, new K5c6TempConsumer(this, 1), emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            // Both FilterState pipelines are subscribed with no consumers; their work happens in
            // the doOnEach and doOnError callbacks, and each subscription is disposed on
            // ON_DESTROY.
            Lifecycle.Event destroyEvent = Lifecycle.Event.ON_DESTROY;
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDisposeWithEvent(this, destroyEvent)).apply(addResult)).subscribe();

            // Mirrors the add pipeline for the reduce button, with ListenerDispatcher as the
            // mapper and SwitchFunction.VARIANT_6 as the filter.
            Observable reducePresses = new FilterState(binding.buttonReduce).observe();
            Observable reduceSteps = new ObservableMap<>(reducePresses, new ListenerDispatcher(this, 14))
                    .doOnError(new K5c6TempConsumer(this, 2));
            ObservableSerialized reduceStream = new ObservableSerialized<>(reduceSteps);
            ObservableDoOnEach reduceObserved = new ObservableDoOnEach<>(reduceStream, new K5c6ResultConsumer(this, 2), emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            ObservableFilter reduceMapped = new ObservableFilter<>(reduceObserved, SwitchFunction.VARIANT_6);
            ObservableDoOnEach reduceResult = new ObservableDoOnEach<>(reduceMapped, new K5c6ResultConsumer(this, 3), emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDisposeWithEvent(this, destroyEvent)).apply(reduceResult)).subscribe();

            // subType 1 hides the cooling icon, the fan icon and the fan button, and shows the
            // timer button; refreshStatus keeps the fan icon hidden for it as well.
            if (device.subType == 1) {
                binding.imageRefrigeration.setVisibility(View.GONE);
                binding.imageFan.setVisibility(View.GONE);
                binding.buttonFan.setVisibility(View.GONE);
                binding.buttonTimer.setVisibility(View.VISIBLE);
            }

            //设置标题
            getToolbar().setTitle(device.name);
            return;
        }
        // Reached only through a break; the resource name of the last looked-up id goes into the
        // exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * Launches the timer screen with a fixed lower limit of 5 and the current maxTemp as the upper
     * limit, so that limit follows the last temp_max seen, or 35 before any status.
     */
    public final void openTimer() {
        Intent it = new Intent();
        it.setClass(this, ActivityDeviceTimerV2.class);
        it.putExtra("device", device);
        it.putExtra("temp_min", 5);
        it.putExtra("temp_max", maxTemp);
        startActivity(it);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {

        // Each press builds a new menu binding and a new bottom sheet. The listeners are attached
        // after show and receive the dialog. The timer entry is hidden for subType 1, and the
        // sensor entry is always hidden.
        if (menuItem.getItemId() == R.id.select_info_op) {
            ThermostatMenuBinding binding = ThermostatMenuBinding.inflate(LayoutInflater.from(this));
            binding.timerButton.setVisibility(device.subType == 1 ? View.GONE : View.VISIBLE);
            binding.senorSnButton.setVisibility(View.GONE);

            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);

            dialog.setContentView(binding.getRoot());
            dialog.show();

            binding.deviceInfoButton.setOnClickListener(new K5c6DialogActionListener(this, dialog, 0));
            binding.timerButton.setOnClickListener(new PopupClickListener(this, dialog, 17));
            binding.paramSetButton.setOnClickListener(new K5c6DialogActionListener(this, dialog, 1));
            binding.cancelButton.setOnClickListener(new DialogDismissClickListener(dialog, 1));
        }

        // The result of super is returned for every item, including select_info_op.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setStatusBar(this, 0, null);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Results are handled only for RESULT_OK with a non-null intent; a cancelled or empty
        // result changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (intent == null) {
            return;
        }


        // The time zone falls back to 8 when the extra is missing. It is sent through
        // StatsApi.setTimezone, bound to the activity lifecycle, before the settings JSON is
        // looked at.
        if (requestCode == 162) {//定时
            int timeZone = intent.getIntExtra("timeZone", 8);
            //设置时区
            StatsApi.setTimezone(device.deviceId, timeZone, 0).to(bindUntilDestroy())
                    .subscribe(ResultConsumer.k5c6Handler, new K5c6ResultConsumer(this, 0));

            // An empty or missing "data" extra skips sendSet. JSON that fails to parse is printed
            // and dropped, so only the time-zone call takes effect.
            String json = intent.getStringExtra("data");
            if (!TextUtils.isEmpty(json)) {
                try {
                    sendSet((ObjectNode) JsonUtils.readTree(json));
                } catch (JsonProcessingException exception) {
                    exception.printStackTrace();
                }
            }
        }
    }


    @Override
    public final void refreshStatus(JsonNode status) {
        // A true k_close flag leaves only the power button usable: every other control is disabled
        // and power is shown unselected.
        boolean disconnected = IntentExtras.logAndReadBoolean("k5c6 rsp:", status, "k_close", true);

        binding.buttonPower.setEnabled(true);
        binding.buttonPower.setSelected(!disconnected);
        binding.buttonAdd.setEnabled(!disconnected);
        binding.buttonReduce.setEnabled(!disconnected);
        binding.buttonFan.setEnabled(!disconnected);
        binding.buttonLock.setEnabled(!disconnected);
        binding.buttonLock.setSelected(false);
        binding.buttonMode.setEnabled(!disconnected);
        binding.buttonTimer.setEnabled(!disconnected);
        // maxTemp is read from lastStatus and falls back to 35 when temp_max is absent.
        maxTemp = lastStatus.path("temp_max").asInt(35);
        // Both fan drawables get the same level; a missing fan_cur gives level 0.
        int finalFan = status.path("fan_cur").asInt(DEFAULT_VALUE);//常规风扇
        binding.imageFan.setImageLevel(finalFan);
        binding.buttonFan.setImageLevel(finalFan);
        // The lock state comes only from is_key_lock and replaces the false set just above.
        boolean isLock = status.path("is_key_lock").asBoolean(false);
        binding.buttonLock.setSelected(isLock);
        binding.imageLock.setVisibility(isLock ? View.VISIBLE : View.GONE);
        int mode = status.path("mode").asInt(DEFAULT_VALUE);
        // Mode visuals depend on subType. subType 1 always shows heating with the mode button
        // disabled. subType 2 shows cooling only for mode 0 and heating otherwise. Any other
        // subType shows the enum label, with cooling visuals for COLD and heating visuals for
        // every other code.
        if (device.subType == 1) {
            binding.buttonMode.setEnabled(false);
            binding.textMode.setText(R.string.text_hot);
            binding.imageMode.setImageResource(R.drawable.kp5c1_icon_heating);
            binding.rootLayout.setBackgroundResource(R.drawable.kp5c1_heating_backiground);
            binding.imageHot.setVisibility(View.VISIBLE);
            binding.imageRefrigeration.setVisibility(View.GONE);
        } else if (device.subType == 2) {
            binding.buttonMode.setSelected(true);
            if (mode == DEFAULT_VALUE) {//制冷
                binding.textMode.setText(R.string.text_refrigeration);
                binding.imageMode.setImageResource(R.drawable.kp5c1_icon_refrigeration);
                binding.rootLayout.setBackgroundResource(R.drawable.kp5c1_refrigeration_background);
                binding.imageHot.setVisibility(View.GONE);
                binding.imageRefrigeration.setVisibility(View.VISIBLE);
            } else {
                binding.textMode.setText(R.string.text_hot);
                binding.imageMode.setImageResource(R.drawable.kp5c1_icon_heating);
                binding.rootLayout.setBackgroundResource(R.drawable.kp5c1_heating_backiground);
                binding.imageHot.setVisibility(View.VISIBLE);
                binding.imageRefrigeration.setVisibility(View.GONE);
            }
        } else {
            binding.buttonMode.setSelected(true);
            // fromCode returns UNKNOWN for codes outside 0 to 3, so an out-of-range mode shows the
            // unknown label together with the heating visuals.
            binding.textMode.setText(ThermostatK5C6Mode.fromCode(mode).label);
            if (mode == ThermostatK5C6Mode.COLD.code) {
                binding.imageMode.setImageResource(R.drawable.kp5c1_icon_refrigeration);
                binding.rootLayout.setBackgroundResource(R.drawable.kp5c1_refrigeration_background);
                binding.imageHot.setVisibility(View.GONE);
                binding.imageRefrigeration.setVisibility(View.VISIBLE);
            } else {
                binding.imageMode.setImageResource(R.drawable.kp5c1_icon_heating);
                binding.rootLayout.setBackgroundResource(R.drawable.kp5c1_heating_backiground);
                binding.imageHot.setVisibility(View.VISIBLE);
                binding.imageRefrigeration.setVisibility(View.GONE);
            }
        }

        // Water heating has no fan, so the fan button is disabled and its icon hidden for this
        // mode. subType 1 keeps the icon hidden as set in onCreate.
        if (mode == ThermostatK5C6Mode.WATER_HOT.code) {
            binding.buttonFan.setEnabled(false);
            binding.imageFan.setVisibility(View.GONE);
        } else if (device.subType != 1) {
            binding.imageFan.setVisibility(View.VISIBLE);
        }

        // A missing temp_cur shows 0.
        int cur = status.path("temp_cur").asInt(DEFAULT_VALUE);
        binding.textCurrentTemp.setText(String.valueOf(cur));

        // Only the low 8 bits of each timer field count: a timer_open of 0x100 masks to 0 and
        // counts as off, while 0x101 counts as on. If either timer is on, the timer icon is shown
        // and the timer button is selected.
        int timer_open = status.path("timer_open").asInt(DEFAULT_VALUE);
        boolean openTimer = (timer_open & 0xff) != 0;
        int timer_close = status.path("timer_close").asInt(DEFAULT_VALUE);
        boolean closeTimer = (timer_close & 0xff) != 0;
        binding.imageTimer.setVisibility(openTimer || closeTimer ? View.VISIBLE : View.GONE);
        binding.buttonTimer.setSelected(openTimer || closeTimer);


        // A missing temp_set shows 0.
        targetTemp = status.path("temp_set").asInt(0);
        binding.textTargetTemp.setText(String.valueOf(targetTemp));

        // These checks run after the enabling above, so they can only turn buttons off. With
        // maxTemp 35, a temp_set of 35 disables add, and a temp_set of 5 or less disables reduce.
        if (targetTemp <= 5) {
            binding.buttonReduce.setEnabled(false);
        }

        if (targetTemp >= maxTemp) {
            binding.buttonAdd.setEnabled(false);
        }

        // timer_next is also read from lastStatus; -1 marks no next timer, so a stored value of -1
        // hides the text too.
        int code = lastStatus.path("timer_next").asInt(-1);

        if (code != -1) {
            binding.textNextTime.setVisibility(View.VISIBLE);
            //格式 timerNext（高16位的分钟 低16位的温度目标）
            Pair<Integer, Integer> data = Pair.create(code >> 16 & 0xffff, code & 0xffff);

            // A low half of 1 shows the close-power text, 0 shows the open-power text, and any
            // other value is shown as degrees. For code 31719446, the high half is 484 and the low
            // half is 22. 484 goes through divideInteger and remainderInteger with 60 into the two
            // %02d fields, and the text ends in 22℃.
            String temper;
            if (data.second == 1) {
                temper = getString(R.string.text_close_power);
            } else if (data.second == 0) {
                temper = getString(R.string.text_open_power);
            } else {
                temper = data.second + "℃";
            }

            binding.textNextTime.setText(String.format(Locale.getDefault(),
                    "%s：%02d:%02d %s",
                    getString(R.string.holiday_text_timer),
                    ViewUtils.divideInteger(data.first, 60), //小时
                    ContentUtils.remainderInteger(data.first, 60),//分钟
                    temper)); //温度
        } else {
            // INVISIBLE rather than GONE, so the row keeps its space in the layout.
            binding.textNextTime.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Mode codes compared against the status mode field, each with its display label. The labels
     * are read through App.instance once, when the enum is first used, so App.instance must
     * already be set, and they keep the language in effect at that moment.
     */
    public enum ThermostatK5C6Mode {
        COLD(0, App.instance.getString(R.string.text_refrigeration)),
        FAN_HOT(1, App.instance.getString(R.string.text_fan_heating)),
        WATER_HOT(2, App.instance.getString(R.string.text_water_heating)),
        BOTH(3, App.instance.getString(R.string.text_fan_water_heating)),
        UNKNOWN(-1, App.instance.getString(R.string.common_unknown));


        public final String label;
        public final int code;

        ThermostatK5C6Mode(int code, String label) {
            this.code = code;
            this.label = label;
        }

        /**
         * Linear search over the constants in declaration order. An unmatched code is logged and
         * mapped to UNKNOWN, while -1 matches UNKNOWN directly without the log.
         */
        public static ThermostatK5C6Mode fromCode(int code) {
            for (ThermostatK5C6Mode item : ThermostatK5C6Mode.values()) {
                if (item.code == code) {
                    return item;
                }
            }
            Logger.d("风速状态错误");
            return ThermostatK5C6Mode.UNKNOWN;
        }
    }

}
