/*
 * Shows one thermostat device and turns taps into JSON settings. onCreate binds every view by
 * hand, then wires clicks and three RxJava chains whose subscriptions are tied to
 * bindUntilDestroy(). refreshStatus redraws the screen from each status JSON, pushes temp_status
 * into tempStatus for the chain that watches it, and re-reads the temperature limit from bg_cfg.
 * Settings built here, or returned from other screens through onActivityResult, are sent with the
 * inherited sendSet. refreshStatus dereferences viewBinding and smartConfigTimes, which a
 * successful onCreate sets last, so it must not run before onCreate finishes.
 */
package com.fenmedex.app.device.thermostat.t4.kp1c6;

import com.jakewharton.rxbinding4.view.RxView;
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

import androidx.viewbinding.ViewBindings;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfig;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.oure.R;

import app.binding.DeviceCardBinding;
import app.binding.MultiLayoutBinding;
import app.thermostat.ui.DialogDismissClickListener;
import app.thermostat.callback2.ThermostatFunctions;
import app.house.handlers.DialogActionListener;
import app.json.JsonUtils;
import app.thermostat.listeners.Kp1c6ResultConsumer;
import app.thermostat.listeners.ThermostatClickListener;
import app.thermostat.listeners.ThermostatDialogAction;
import app.thermostat.listeners.ThermostatDialogListener;
import app.thermostat.listeners.ThermostatToggleListener;
import app.thermostat.listeners.ThermostatValueHandler;
import app.thermostat.function.ValueMapper;
import state.ObservableValue;
import extras.IntentExtras;
import app.ui.widget.ExpandedBottomSheetDialog;


import java.util.Optional;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableSerialized;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;


// 功能恒温器
public class ActivityDeviceThermostatKP1C6 extends DeviceBaseActivity {

    /**
     * Handler code given to the ThermostatValueHandler that subscribes to the pendingTempSet
     * chain; its value is 0.
     */
    public static final int INITIAL_CODE = 0;

    /**
     * Latest temp_status from the device, starting at 0; refreshStatus sets it on every status,
     * and onCreate subscribes to it through a filter and a map.
     */
    public final ObservableValue tempStatus = new ObservableValue(0);
    /**
     * Starts as Optional.empty(); onCreate filters its values with PARSE_JSON_LOGGED, maps them
     * with OPTIONAL_STRING_OR_EMPTY_B, and hands them to a ThermostatValueHandler, in that order.
     */
    public final ObservableValue pendingTempSet = new ObservableValue(Optional.empty());

    /**
     * Null until onCreate has found every required view; any access before that throws.
     */
    public DeviceCardBinding viewBinding;
    /**
     * Labels picked by the two middle bytes of next_time in refreshStatus; loaded at the end of
     * onCreate.
     */
    public String[] smartConfigTimes;
    /**
     * Upper bound used to disable buttonA; refreshed from bg_cfg[1] only while the device is on,
     * so it keeps its old value while off.
     */
    public int tempLimit = defaultTempLimit;

    /**
     * Fallback when the status has no bg_cfg[1], both here and when starting the smart-config
     * screen.
     */
    private static final int defaultTempLimit = 85;

    /**
     * Uses startActivity, not startActivityForResult, so this screen never reports back through
     * onActivityResult. The limit is read straight from lastStatus rather than from the tempLimit
     * field; with bg_cfg = [x, 60] the extra is 60, and with no bg_cfg it is 85.
     */
    public final void openSmartConfig() {
        Intent i = new Intent();
        i.setClass(ActivityDeviceThermostatKP1C6.this, ActivityDeviceThermostatT4SmartConfig.class);
        i.putExtra("device", device);
        i.putExtra("tempLimit", lastStatus.path("bg_cfg").path(1).asInt(defaultTempLimit));
        i.putExtra("notSupportRepeatDay", true);
        startActivity(i);
    }

    /** The smart-config entry under the name app.house.handlers.DialogActionListener 16 calls (locked for 3/7 there, as KP1C7's). */
    public final void showArgumentSettings() {
        // Opens the same screen as openSmartConfig, with the same extras.
        openSmartConfig();
    }

    /**
     * Example: setMode(2) sends {"mode":2}, the mode for which refreshStatus shows the holiday
     * timer line.
     */
    public final void setMode(int mode) {
        ObjectNode setting = JsonUtils.newObjectNode().put("mode", mode);
        sendSet(setting);
    }

    /**
     * Only successful results that carry an Intent are used; a cancelled result or a null Intent
     * is ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        // Request 162 returns its JSON under "args" and 161 under "setting". Either way the parsed
        // object goes to sendSet unchanged; a parse failure is printed and nothing is sent.
        if (requestCode == 162) {
            String args = data.getStringExtra("args");
            try {
                ObjectNode repeat = (ObjectNode) JsonUtils.readTree(args);
                sendSet(repeat);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 161) {
            String setting = data.getStringExtra("setting");
            try {
                ObjectNode single = (ObjectNode) JsonUtils.readTree(setting);
                sendSet(single);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Colours the status bar with the theme's primary colour once the toolbar exists.
     */
    @Override
    public final void onToolbarReady() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.theme_color_primary));
    }

    /**
     * Inflates and binds the layout, then wires the listeners and Rx chains. Finally it sets the
     * title and loads the smart-config labels.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; the root is later cast to LinearLayout, so the layout's root
        // must be a LinearLayout or the cast throws ClassCastException.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_kp1c6, null, false);

        // Bind every required view; a missing one ends in an exception naming its id
        int id;
        // Each lookup stores its id in id before the null check, so the code after the block can
        // name the view that was missing. Only a run with every view found reaches the return at
        // its end.
        missingView:
        {
            id = R.id.buttonAdd;
            ImageButton buttonAdd = ViewBindings.findChildViewById(view, id);
            if (buttonAdd == null) {
                break missingView;
            }
            id = R.id.buttonLock;
            ImageButton buttonLock = ViewBindings.findChildViewById(view, id);
            if (buttonLock == null) {
                break missingView;
            }
            id = R.id.buttonMode;
            ImageButton buttonMode = ViewBindings.findChildViewById(view, id);
            if (buttonMode == null) {
                break missingView;
            }
            id = R.id.buttonPower;
            ImageButton buttonPower = ViewBindings.findChildViewById(view, id);
            if (buttonPower == null) {
                break missingView;
            }
            id = R.id.buttonReduce;
            ImageButton buttonReduce = ViewBindings.findChildViewById(view, id);
            if (buttonReduce == null) {
                break missingView;
            }
            id = R.id.buttonSmart;
            ImageButton buttonSmart = ViewBindings.findChildViewById(view, id);
            if (buttonSmart == null) {
                break missingView;
            }
            id = R.id.imageHeat;
            ImageView imageHeat = ViewBindings.findChildViewById(view, id);
            if (imageHeat == null) {
                break missingView;
            }
            id = R.id.imageLock;
            ImageView imageLock = ViewBindings.findChildViewById(view, id);
            if (imageLock == null) {
                break missingView;
            }
            id = R.id.imageModeStatus;
            ImageView imageModeStatus = ViewBindings.findChildViewById(view, id);
            if (imageModeStatus == null) {
                break missingView;
            }
            id = R.id.layoutAlarmMsg;
            LinearLayout layoutAlarmMsg = ViewBindings.findChildViewById(view, id);
            if (layoutAlarmMsg == null) {
                break missingView;
            }
            id = R.id.layoutFlorTemp;
            LinearLayout layoutFlorTemp = ViewBindings.findChildViewById(view, id);
            if (layoutFlorTemp == null) {
                break missingView;
            }
            id = R.id.layoutMode;
            LinearLayout layoutMode = ViewBindings.findChildViewById(view, id);
            if (layoutMode == null) {
                break missingView;
            }
            id = R.id.layoutTargetTemp;
            LinearLayout layoutTargetTemp = ViewBindings.findChildViewById(view, id);
            if (layoutTargetTemp == null) {
                break missingView;
            }
            id = R.id.textCurSmartConfig;
            TextView textCurSmartConfig = ViewBindings.findChildViewById(view, id);
            if (textCurSmartConfig == null) {
                break missingView;
            }
            id = R.id.textCurrentTemp;
            TextView textCurrentTemp = ViewBindings.findChildViewById(view, id);
            if (textCurrentTemp == null) {
                break missingView;
            }
            id = R.id.textFloorTemp;
            TextView textFloorTemp = ViewBindings.findChildViewById(view, id);
            if (textFloorTemp == null) {
                break missingView;
            }
            id = R.id.textFloorTempTips;
            TextView textFloorTempTips = ViewBindings.findChildViewById(view, id);
            if (textFloorTempTips == null) {
                break missingView;
            }
            id = R.id.textModeStatusTips;
            TextView textModeStatusTips = ViewBindings.findChildViewById(view, id);
            if (textModeStatusTips == null) {
                break missingView;
            }
            id = R.id.textMsg;
            TextView textMsg = ViewBindings.findChildViewById(view, id);
            if (textMsg == null) {
                break missingView;
            }
            id = R.id.textTargetTemp;
            TextView textTargetTemp = ViewBindings.findChildViewById(view, id);
            if (textTargetTemp == null) {
                break missingView;
            }
            id = R.id.textTargetTempTips;
            TextView textTargetTempTips = ViewBindings.findChildViewById(view, id);
            if (textTargetTempTips == null) {
                break missingView;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingView;
            }

            // Arguments are passed by position, so their order must match the DeviceCardBinding
            // constructor; a swap compiles and fails only as a ClassCastException or as wrong
            // widgets.
            viewBinding = new DeviceCardBinding((LinearLayout) view,
                    buttonAdd, buttonLock, buttonMode, buttonPower,
                    buttonReduce, buttonSmart, imageHeat, imageLock, imageModeStatus,
                    layoutAlarmMsg, layoutFlorTemp, layoutMode, layoutTargetTemp,
                    textCurSmartConfig, textCurrentTemp, textFloorTemp, textFloorTempTips, textModeStatusTips,
                    textMsg, textTargetTemp, textTargetTempTips);
            // Content is set only after every view is found, so a broken layout throws before
            // anything is shown.
            setContentView(viewBinding.getRoot());

            // Filter runs before map. The subscription is disposed through the AutoDispose
            // converter that bindUntilDestroy() returns.
            Observable pendingObservable = pendingTempSet.asObservable();
            ThermostatFunctions parseJson = ThermostatFunctions.PARSE_JSON_LOGGED;
            ObservableFilter pendingMapped = new ObservableFilter<>(pendingObservable, parseJson);
            ValueMapper pendingFilter = ValueMapper.OPTIONAL_STRING_OR_EMPTY_B;
            ObservableMap pendingFiltered = new ObservableMap<>(pendingMapped, pendingFilter);
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(pendingFiltered))
                    .subscribe(new ThermostatValueHandler(ActivityDeviceThermostatKP1C6.this, INITIAL_CODE));

            // Filter with ActionDispatcher code 1, then map with ThermostatValueHandler code 0,
            // then Kp1c6ResultConsumer code 0. It sees the values refreshStatus writes into
            // tempStatus.
            Observable tempStatusObservable = tempStatus.asObservable();
            ActionDispatcher statusMapper = new ActionDispatcher(this, 1);
            ObservableFilter statusMapped = new ObservableFilter<>(tempStatusObservable, statusMapper);
            ThermostatValueHandler statusFilter = new ThermostatValueHandler(ActivityDeviceThermostatKP1C6.this, 0);
            ObservableMap statusFiltered = new ObservableMap<>(statusMapped, statusFilter);
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(statusFiltered))
                    .subscribe(new Kp1c6ResultConsumer(this, 0));

            ((ImageButton) viewBinding.panelC).setOnClickListener(new ThermostatToggleListener(ActivityDeviceThermostatKP1C6.this, 0));

            ((ImageButton) viewBinding.panelA).setOnClickListener(new ThermostatToggleListener(ActivityDeviceThermostatKP1C6.this, 1));

            ((ImageButton) viewBinding.panelB).setOnClickListener(new ThermostatClickListener(ActivityDeviceThermostatKP1C6.this, 0));

            ((ImageButton) viewBinding.panelG).setOnClickListener(new ThermostatToggleListener(ActivityDeviceThermostatKP1C6.this, 2));

            ((LinearLayout) viewBinding.panelH).setOnClickListener(new ThermostatClickListener(ActivityDeviceThermostatKP1C6.this, 1));

            // Reduce button clicks, delivered on the main thread
            Observable reduceClicks = RxView.clicks((ImageButton) viewBinding.panelF);
            // Per tap: map with handler code 1, with errors also passed to consumer code 3. The
            // chain is then serialized and runs handler code 2 for each item before the debounce.
            ThermostatValueHandler reduceFilter = new ThermostatValueHandler(ActivityDeviceThermostatKP1C6.this, 1);
            Observable reduceMapped = new ObservableMap<>(reduceClicks, reduceFilter)
                    .doOnError(new Kp1c6ResultConsumer(this, 3));
            ObservableSerialized reduceWrapped = new ObservableSerialized<>(reduceMapped);
            ThermostatValueHandler reduceSubscribe = new ThermostatValueHandler(ActivityDeviceThermostatKP1C6.this, 2);
            // No-op error callback for the doOnEach steps; the add chain uses it too.
            Consumer emptyAction = Functions.emptyConsumer();
            Observable reduceObservable = new ObservableDoOnEach<>(reduceWrapped, reduceSubscribe, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // debounce(long, TimeUnit) emits on the computation scheduler, so observeOn brings the
            // result back to the main thread for the view work. Example: three taps 200 ms apart
            // each run the map and doOnEach steps at once, but only the third reaches consumer
            // code 4, 500 ms after it.
            Observable reduceResult = reduceObservable.debounce(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(reduceResult))
                    .subscribe(new Kp1c6ResultConsumer(ActivityDeviceThermostatKP1C6.this, 4));

            // Add button clicks, delivered on the main thread
            Observable addClicks = RxView.clicks((ImageButton) viewBinding.buttonA);
            // Mirrors the reduce chain with the codes swapped: map uses handler code 2 and
            // doOnEach uses code 1. Errors go to consumer code 1 and debounced results to consumer
            // code 2.
            ThermostatValueHandler addFilter = new ThermostatValueHandler(ActivityDeviceThermostatKP1C6.this, 2);
            Observable addMapped = new ObservableMap<>(addClicks, addFilter)
                    .doOnError(new Kp1c6ResultConsumer(this, 1));
            ObservableSerialized addWrapped = new ObservableSerialized<>(addMapped);
            ThermostatValueHandler addSubscribe = new ThermostatValueHandler(ActivityDeviceThermostatKP1C6.this, 1);
            // Debounce and main-thread delivery as in the reduce chain; 500 ms of quiet after the
            // last tap releases one item.
            Observable addResult = new ObservableDoOnEach<>(addWrapped, addSubscribe, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).debounce(500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread());
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(addResult))
                    .subscribe(new Kp1c6ResultConsumer(ActivityDeviceThermostatKP1C6.this, 2));

            // device is dereferenced here, so the base class must have set it by this point.
            setTitle(device.name);

            // Loaded last; refreshStatus indexes this array, so it must not run before this point.
            smartConfigTimes = getResources().getStringArray(R.array.smart_config_time);
            // Returns before the exception below, which only the breaks reach.
            return;
        }
        // id holds the last lookup tried, which is the missing one.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates the menu resource; returning true makes the menu show.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the select_info_op item opens the bottom sheet; every item, this one included,
        // still goes on to super.
        if (item.getItemId() == R.id.select_info_op) {
            // 建立视图
            MultiLayoutBinding dialogBinding = MultiLayoutBinding.inflateThermostatMenu(LayoutInflater.from(this));

            // 创建窗口
            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);

            // 显示窗口
            dialog.setContentView(dialogBinding.getRoot());

            // The sheet is shown before its buttons get listeners. That works because taps are
            // dispatched on the main thread only after this method returns. sys_lock is read once
            // per opening (default 0), and that one value goes to three of the listeners.
            dialog.show();

            // 锁定状态确定按钮
            int sysLock = lastStatus.path("sys_lock").asInt(0);

            ((MaterialButton) dialogBinding.holidayView).setOnClickListener(new ThermostatDialogAction(ActivityDeviceThermostatKP1C6.this, dialog, 0));

            ((MaterialButton) dialogBinding.cancelButton).setOnClickListener(new ThermostatDialogListener(ActivityDeviceThermostatKP1C6.this, sysLock, dialog, 0));

            ((MaterialButton) dialogBinding.smartView).setOnClickListener(new DialogActionListener(ActivityDeviceThermostatKP1C6.this, sysLock, dialog, 16));

            ((MaterialButton) dialogBinding.paramView).setOnClickListener(new ThermostatDialogListener(ActivityDeviceThermostatKP1C6.this, sysLock, dialog, 1));

            ((MaterialButton) dialogBinding.messageView).setOnClickListener(new ThermostatDialogAction(ActivityDeviceThermostatKP1C6.this, dialog, 1));

            ((MaterialButton) dialogBinding.devInfoView).setOnClickListener(new DialogDismissClickListener(dialog, 21));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Resets the shared widgets from the power flag first, then fills in temperatures, the floor
     * panel and alarms. Mode, lock, heat, limit and schedule details are applied only when the
     * device is on.
     */
    @Override
    public final void refreshStatus(JsonNode status) {
        // isOn is the negation, so a status whose k_close resolves to the default true is drawn as
        // off.
        boolean isOn = !IntentExtras.getBoolean("kp1c6 rsp:", status, "k_close", true);

        ((ImageButton) viewBinding.panelC).setSelected(isOn);
        ((ImageButton) viewBinding.panelC).setEnabled(true);
        ((ImageButton) viewBinding.panelB).setEnabled(isOn);
        ((ImageButton) viewBinding.panelB).setSelected(isOn);
        ((ImageButton) viewBinding.buttonA).setEnabled(isOn);
        ((ImageButton) viewBinding.panelF).setEnabled(isOn);
        ((ImageButton) viewBinding.panelG).setEnabled(isOn);
        ((ImageButton) viewBinding.panelG).setSelected(false);
        ((ImageView) viewBinding.panelD).setSelected(false);
        // Heat icon, lock icon, panelG and the holiday/next-time line are cleared on every call so
        // no old state survives. Only the on branch below sets them again.
        viewBinding.iconView.setSelected(false);
        viewBinding.nameText.setVisibility(View.INVISIBLE);
        viewBinding.statusText.setEnabled(isOn);
        viewBinding.timeText.setEnabled(isOn);
        ((TextView) viewBinding.extraView).setEnabled(isOn);
        viewBinding.unitText.setEnabled(isOn);
        viewBinding.infoText.setEnabled(isOn);

        // Only the low byte is checked for the two markers: sw = 0x17E shows "F", 0x7F shows "N",
        // and 23 shows "23".
        int temp = status.path("sw").asInt(0);
        int devType = status.path("devtype").asInt(0);
        if ((temp & 0xFF) == 0x7E) {
            viewBinding.valueText.setText("F");
        } else if ((temp & 0xFF) == 0x7F) {
            viewBinding.valueText.setText("N");
        } else {
            viewBinding.valueText.setText(String.valueOf(temp));
        }

        // mode picks the drawable level of panelE and later decides panelG, the limit buttons and
        // which detail line appears.
        int mode = status.path("mode").asInt(0);
        ((ImageView) viewBinding.panelE).setImageLevel(mode);
        ((ImageView) viewBinding.panelE).setSelected(isOn);

        // Pushed before the isOn return, so tempStatus watchers get every value, even while the
        // device is off.
        int temp_status = status.path("temp_status").asInt(0);
        tempStatus.set(temp_status);
        boolean isShow_t_f = status.path("t_f_show").asBoolean(false);
        int temp_f = status.path("temp_floor").asInt(0);

        // For devType 3 the floor panel is hidden and timeText/unitText keep the isOn state set
        // above. Other types enable them only when t_f_show and isOn are both true.
        if (devType == 3) {
            ((LinearLayout) viewBinding.panelI).setVisibility(View.INVISIBLE);
        } else {
            viewBinding.timeText.setEnabled(isShow_t_f && isOn);
            viewBinding.unitText.setEnabled(isShow_t_f && isOn);
            if (isShow_t_f) {
                ((LinearLayout) viewBinding.panelI).setVisibility(View.VISIBLE);
                // Same low-byte marker rule as sw, applied to temp_floor.
                if ((temp_f & 0xFF) == 0x7E) {
                    viewBinding.unitText.setText("F");
                } else if ((temp_f & 0xFF) == 0x7F) {
                    viewBinding.unitText.setText("N");
                } else {
                    viewBinding.unitText.setText(String.valueOf(temp_f));
                }
            } else {
                // With no floor reading the panel is hidden only for devType 0 or 1; any other
                // type, such as 2, keeps its last visibility and shows "--".
                viewBinding.unitText.setText("--");
                if (devType == 1 || devType == 0) {
                    ((LinearLayout) viewBinding.panelI).setVisibility(View.INVISIBLE);
                }
            }
        }
        // A non-zero h_s shows the alarm row. Codes 2, 3 and 12 to 24 have their own messages; any
        // other non-zero code, such as 5, shows common_unknown.
        int toastState = status.path("h_s").asInt(0);
        if (toastState != 0) {
            ((LinearLayout) viewBinding.panelH).setVisibility(View.VISIBLE);
            String text = getString(R.string.common_unknown);
            if (toastState == 12) {   // 12
                text = getString(R.string.msg_error_probe_abnomality);
            } else if (toastState == 13) {   // 13
                text = getString(R.string.msg_error_over_temp_protetion);
            } else if (toastState == 14) {   // 14
                text = getString(R.string.msg_error_heat_protection);
            } else if (toastState == 15) {   // 15
                text = getString(R.string.msg_error_antifreeze_trigger);
            } else if (toastState == 16) {   // 16
                text = getString(R.string.msg_error_relay_failure);
            } else if (toastState == 17) {   // 17
                text = getString(R.string.msg_error_inner_probe_short_circuit);
            } else if (toastState == 18) {   // 18
                text = getString(R.string.msg_error_outer_probe_short_circuit);
            } else if (toastState == 19) {   // 19
                text = getString(R.string.msg_error_interior_probe_open_circuit);
            } else if (toastState == 20) {   // 20
                text = getString(R.string.msg_error_outer_probe_open_circuit);
            } else if (toastState == 21) {   // 21
                text = getString(R.string.msg_error_probe_short_circuit);
            } else if (toastState == 22) {   // 22
                text = getString(R.string.msg_error_probe_open_circuit);
            } else if (toastState == 23) {   // 23
                text = getString(R.string.msg_error_overvoltage_protection);
            } else if (toastState == 24) {   // 24
                text = getString(R.string.msg_error_voltage_overload_alarm);
            } else if (toastState == 3) {   // 3
                text = getString(R.string.msg_error_over_power_protection);
            } else if (toastState == 2) {   // 2
                text = getString(R.string.msg_error_Power_board_over_temperature_protection);
            }

            // The message is set only when h_s is non-zero; with 0 the row is hidden and its text
            // left as it was.
            viewBinding.modeText.setText(text);
        } else {
            ((LinearLayout) viewBinding.panelH).setVisibility(View.GONE);
        }

        // When off, the method stops here: mode, limit, lock, heat and schedule handling are
        // skipped, and panelA keeps its previous selection.
        if (!isOn) {
            return;
        } else {
            ((ImageButton) viewBinding.panelG).setSelected(mode == 1);
            // Any non-zero mode disables both temperature buttons, overriding the isOn state set
            // above.
            if (mode != 0) {
                ((ImageButton) viewBinding.buttonA).setEnabled(false);
                ((ImageButton) viewBinding.panelF).setEnabled(false);
            }

            // Example: with bg_cfg = [x, 35], a temp_status of 35 disables buttonA and one of 2
            // disables panelF. Without bg_cfg the limit falls back to 85.
            tempLimit = status.path("bg_cfg").path(1).asInt(defaultTempLimit);
            if (temp_status <= 2) {
                ((ImageButton) viewBinding.panelF).setEnabled(false);
            }
            if (temp_status >= tempLimit) {
                ((ImageButton) viewBinding.buttonA).setEnabled(false);
            }

            // 锁定状态
            boolean keyIsLock = status.path("is_key_lock").asBoolean(false);
            ((ImageButton) viewBinding.panelA).setSelected(keyIsLock);
            ((ImageView) viewBinding.panelD).setSelected(keyIsLock);

            // 加热状态
            boolean isHeat = status.path("is_heat").asBoolean(false);
            // Reset to unselected at the top, so only an explicit is_heat of true lights it.
            viewBinding.iconView.setSelected(isHeat);

            // Holiday line, shown only in mode 2 with xj_hours above 0; otherwise nameText stays
            // hidden from the reset.
            if (mode == 2) {
                int xj_hours = status.path("xj_hours").asInt(0);
                int xj_temp_set = status.path("xj_temp_set").asInt(0);
                if (xj_hours > 0) {
                    viewBinding.nameText.setVisibility(View.VISIBLE);
                    // Example: xj_hours = 50 gives 2 days and 2 hours; the counts choose the
                    // plural forms.
                    int days = xj_hours / 24;
                    int hours = xj_hours % 24;
                    String strDays = getResources().getQuantityString(R.plurals.text_day, days, days);
                    String strHours = getResources().getQuantityString(R.plurals.text_hour, hours, hours);
                    viewBinding.nameText.setText(String.format(Locale.getDefault(), "%s %s %s %d℃", getString(R.string.holiday_text_timer), strDays, strHours, xj_temp_set));       // 假日模式 x天 x小时 xx度
                }
            }

            // Default -1 plus the "> 0" test skip a missing field; the line is shown only in mode
            // 1, so it never competes with the mode 2 holiday text.
            int next_time = status.path("next_time").asInt(-1);
            if (next_time > 0 && mode == 1) {
                // next_time is packed: bits 8 to 15 index the start label, bits 16 to 23 the end
                // label, and the low byte is the temperature. Example: (5 << 16) | (2 << 8) | 22 =
                // 328214 shows label 2 ~ label 5 at 22℃.
                String strText = String.format(Locale.getDefault(), "%s ~ %s  %d℃", smartConfigTimes[(next_time >> 8) & 0xFF], smartConfigTimes[(next_time >> 16) & 0xFF], next_time & 0xFF);
                viewBinding.nameText.setVisibility(View.VISIBLE);
                viewBinding.nameText.setText(String.format("%s : %s", getString(R.string.text_next_time), strText));
            }
        }
    }

}
