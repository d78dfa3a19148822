/*
 * Lists a thermostat's advanced-mode timers and lets the user add, edit and save them. onCreate
 * builds a RecyclerView whose header opens the detail screen for a new timer, while tapping a row
 * opens that timer by index through resultLauncher. Results and long clicks go to ModeHandler. It
 * also maps valueHolder's value stream into ModeTextConsumer and requests the device data with an
 * empty advce_conf array, passing the result to ModeDataConsumer. Tapping backButton sends every
 * adapter item, together with valueHolder's value, back to the device. Each timer row uses a
 * nested ConditionAdapter to describe its rules.
 */
package com.fenmedex.app.device.thermostat;

import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.SwitchCompat;
import app.binding.SingleViewBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.DeviceApi;

import app.binding.ListPanelBinding;

import app.device.callback.ItemEnableSwitchListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import androidx.activity.result.contract.ActivityResultContracts;

import app.device.type.DeviceTypeRegistry;


import thermostat.ModeDataConsumer;
import thermostat.ModeHandler;
import thermostat.ModeItemClickListener;
import thermostat.ModeTextConsumer;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.json.JsonUtils;

import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.MaybeSubscribeProxy;

import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

import app.device.options.AngleOption;
import app.device.options.DeviceOptionProvider;
import app.device.options.ModeOption;
import app.device.options.SpeedOption;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;

import state.ObservableValue;

import app.util.ContentUtils;

import views.ViewFinder;

import app.common.WeekdayLabels;

/**
 * 通过ActivityDeviceThermostatHighOrderMode设置高级模式定时，TimerAdapter，
 *            ConditionAdapter设置条件，ActivityDeviceThermostatHighOrderModeDetail
 *            设置参数动作
 */
public class ActivityDeviceThermostatHighOrderMode extends BaseActivity {

    /**
     * This is the starting value of valueHolder. saveConfig sends it as no_conf_act until the
     * holder changes.
     */
    public static final int defaultIndex = 0;

    /**
     * The launcher is registered during field initialization, because AndroidX requires
     * registerForActivityResult before the activity is started. Every result from the detail
     * screen is passed to a ModeHandler.
     */
    public final ActivityResultLauncher resultLauncher = (ActivityResultLauncher) registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ModeHandler(this));

    public ListPanelBinding binding;
    /**
     * The adapter holds one JsonNode per timer in display order. Its data indices do not count the
     * header view.
     */
    public TimerAdapter timerAdapter;
    /** The same adapter under the name thermostat.ModeDataConsumer/ModeHandler read (set with timerAdapter). */
    public TimerAdapter modeAdapter;
    /**
     * valueHolder must hold a non-null Integer whenever saveConfig runs, because that method casts
     * and unboxes it.
     */
    public ObservableValue valueHolder;
    public SingleViewBinding headerBinding;
    /**
     * device is read from the intent in onCreate. Both adapters read deviceId and type from it, so
     * it must be set before the first bind.
     */
    public Device device;

    /**
     * Status-bar handling is split by API level. API 23 (M) and newer get dark icons on a
     * transparent bar, and older versions get the color_translate_half color. The toolbar then
     * fits below the status bar.
     */
    @Override
    public final void onToolbarReady() {
        // 设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * The state is mapped to text: 0 gives the shutdown text, 1 gives the hold-state text, and any
     * other value gives the generic unknown string.
     */
    public final String getStateText(int state) {
        if (state == 0) {
            return getString(R.string.text_device_shutdown);
        } else if (state == 1){
            return getString(R.string.text_device_hold_state);
        } else {
            return getString(R.string.common_unknown);
        }
    }

    /**
     * An index of -1 means a new timer, so no "data" extra is sent. Any other index must be a
     * valid position in timerAdapter's data. The action class and temp_min/temp_max are copied
     * from this activity's intent, and each temperature defaults to -1 when it is absent.
     */
    public final void openDetail(int index) {
        Intent intent = new Intent(ActivityDeviceThermostatHighOrderMode.this, ActivityDeviceThermostatHighOrderModeDetail.class);
        intent.putExtra("index", index);
        intent.putExtra("device", device);
        intent.putExtra("INTENT_KEY_HIGH_ORDER_ACTION_CLASS", getIntent().getSerializableExtra("INTENT_KEY_HIGH_ORDER_ACTION_CLASS"));
        if (index != -1) {
            // toString() on a JsonNode produces its JSON text, so the detail screen receives the
            // timer as a string.
            intent.putExtra("data", timerAdapter.getData().get(index).toString());
        }
        intent.putExtra("temp_min", getIntent().getIntExtra("temp_min", -1));
        intent.putExtra("temp_max", getIntent().getIntExtra("temp_max", -1));

        resultLauncher.launch(intent);
    }

    /**
     * The array is rebuilt from the adapter on every save, so item order here becomes the order
     * sent to the device. A successful response is ignored. An error goes to ModeTextConsumer with
     * mode 2.
     */
    public final void saveConfig() {
        ArrayNode arrayNode = JsonUtils.newArrayNode();
        List<JsonNode> dataList = timerAdapter.getData();
        for (JsonNode data : dataList) {
            arrayNode.add(data);
        }

        Device currentDevice = device;
        String userId = currentDevice.deviceId;
        String info = currentDevice.info;
        int stateValue = (Integer) valueHolder.getValue();

        ObjectNode params = JsonUtils.newObjectNode();
        params.set("advce_conf", arrayNode);
        params.put("no_conf_act", stateValue);

        DeviceApi.setDeviceParams(userId, info, params)
                .to(bindUntilDestroy())
                .subscribe(
                        data -> {},
                        new ModeTextConsumer(this, 2)
                );
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_high_order_mode, null, false);
        // This uses the same pattern as the other screens. id tracks the pending lookup, so a
        // missing view falls through to the exception that names it.
        int id = R.id.button_add;
        ImageButton buttonAdd = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_add);
        if (buttonAdd != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler_view);
            if (recyclerView != null) {
                id = R.id.toolbar;
                // The toolbar is only checked for existence. ListPanelBinding receives just the
                // root, the add button and the recycler view.
                if (((MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar)) != null) {
                    LinearLayout root = (LinearLayout) view;
                    binding = new ListPanelBinding(root, buttonAdd, recyclerView, 1);
                    setContentView(root);

                    binding.backButton.setOnClickListener(v -> saveConfig());

                    Intent intent = getIntent();
                    // device is read before the adapter is created and before the requests below,
                    // since both use it.
                    device = intent.getParcelableExtra("device");

                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                    timerAdapter = new TimerAdapter();
                    // Both fields point to one adapter instance, so code that reads modeAdapter
                    // sees the same data as timerAdapter.
                    modeAdapter = timerAdapter;
                    // 添加头，点加号，设置定时
                    headerBinding = SingleViewBinding.inflateHighOrderModeHeader(LayoutInflater.from(this));
                    headerBinding.getRoot()
                            .setOnClickListener(v -> openDetail(-1));

                    // The header is added before the adapter is attached. getHeaderLayoutCount()
                    // is therefore 1 when convert computes item positions.
                    timerAdapter.addHeaderView(headerBinding.getRoot());
                    binding.recyclerView.setAdapter(timerAdapter);
                    timerAdapter.setOnItemClickListener(
                            (baseQuickAdapter, itemView, position) -> {
                                openDetail(position);
                            }
                    );
                    timerAdapter.setOnItemLongClickListener(new ModeHandler(this));

                    // valueHolder starts at defaultIndex, which is 0, before its stream is
                    // subscribed below.
                    valueHolder = new ObservableValue(defaultIndex);

                    // 更新无定时动作
                    Observable observa = valueHolder.asStream();
                    ModeItemClickListener itemClickListener = new ModeItemClickListener(this);
                    // Building ObservableMap by hand is the same as
                    // asStream().map(itemClickListener). Each mapped value reaches
                    // ModeTextConsumer with mode 0, and the subscription goes through the
                    // bindUntilDestroy() converter.
                    ObservableMap combineOperator = new ObservableMap<>(observa, itemClickListener);
                    AutoDisposeConverter requestExecutor = (AutoDisposeConverter) bindUntilDestroy();
                    ObservableSubscribeProxy requestTask = (ObservableSubscribeProxy) requestExecutor.apply(combineOperator);
                    requestTask.subscribe(new ModeTextConsumer(this, 0));

                    // 更新列表
                    String userId = device.deviceId;
                    ObjectNode params = JsonUtils.newObjectNode();
                    ArrayNode arrayNode = JsonUtils.newArrayNode();
                    // 空数据用于获取无定时动作
                    params.set("advce_conf", arrayNode);

                    // The request asks for the device data of deviceId using the params built
                    // above.
                    Maybe apiRequest = DeviceApi.getDeviceData(userId, params);
                    ModeDataConsumer dataConsumer = new ModeDataConsumer(this, 0);
                    Consumer noOpAction = Functions.emptyConsumer();
                    // In RxJava's MaybePeek, the first callback after the source runs on
                    // subscribe. This chain is therefore doOnSubscribe(dataConsumer), so
                    // ModeDataConsumer with mode 0 runs before any response arrives. The other
                    // peek slots are no-ops.
                    MaybePeek mapOperator = new MaybePeek<>(apiRequest, dataConsumer, noOpAction, noOpAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                    // MaybeDoFinally runs the ModeHandler action once the Maybe succeeds, fails,
                    // completes empty or is disposed.
                    MaybeDoFinally observableMap2 = new MaybeDoFinally<>(mapOperator, new ModeHandler(this));
                    AutoDisposeConverter requestExecutor1 = (AutoDisposeConverter) bindUntilDestroy();
                    MaybeSubscribeProxy singleObservable = (MaybeSubscribeProxy) requestExecutor1.apply(observableMap2);

                    // A success goes to ModeDataConsumer with mode 1, and an error goes to
                    // ModeTextConsumer with mode 1.
                    singleObservable.subscribe(new ModeDataConsumer(this, 1), new ModeTextConsumer(this, 1));
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Renders one timer per row: its enable switch, work condition, time window, duration, repeat
     * days and a nested list of rules.
     */
    public final class TimerAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {

        public final ActivityDeviceThermostatHighOrderMode activity = ActivityDeviceThermostatHighOrderMode.this;

        public TimerAdapter() {
            // The adapter is created with null data, so the list shows only the header until data
            // is set.
            super(R.layout.view_recycler_item_infrared_high_order_mode, null);
        }

        @Override
        public final void convert(BaseViewHolder baseViewHolder, JsonNode jsonNode) {
            SwitchCompat switchCompat = baseViewHolder.getView(R.id.switch_compat);

            // The adapter position includes the header, so one is subtracted here. With one
            // header, a holder at adapter position 3 maps to item 2, and that index is given to
            // the switch listener with mode 1.
            int position = baseViewHolder.getBindingAdapterPosition() - getHeaderLayoutCount();
            ((android.widget.CompoundButton) baseViewHolder.getView(R.id.switch_compat)).setOnCheckedChangeListener( new ItemEnableSwitchListener(this, switchCompat, position, 1));

            ((android.widget.CompoundButton) baseViewHolder.getView(R.id.switch_compat)).setChecked(jsonNode.path("enable").asBoolean(false));
            // 工作条件
            int workType = jsonNode.path("work_flag").asInt(0);
            // A work_flag of 0 (or a missing flag) shows "always works". Any other value shows
            // "valid only when powered on".
            if (workType == 0) {
                baseViewHolder.setText(R.id.text_work_flag, getString(R.string.text_always_work));
            } else {
                baseViewHolder.setText(R.id.text_work_flag, getString(R.string.text_power_on_is_valid));
            }

            // 起止时间
            int sh = jsonNode.path("start_t").asInt(0);
            int eh = jsonNode.path("end_t").asInt(0);
            // start_t and end_t are minutes counted from midnight. For example, 510 and 1350
            // format as "08:30~22:30", and missing values give 00:00.
            baseViewHolder.setText(R.id.text_time, String.format(Locale.getDefault(), "%02d:%02d~%02d:%02d", sh / 60, sh % 60, eh / 60, eh % 60));

            // 持续时间
            int duration = jsonNode.path("keep_t").asInt(0);
            // The count used to choose the plural form is never below 1, but the number shown is
            // the real duration. For example, keep_t 0 uses quantity 1 and displays 0, while 45
            // uses quantity 45.
            baseViewHolder.setText(R.id.text_keep_time, getResources().getQuantityString(R.plurals.text_min_execution_time, duration < 2 ? 1 : duration, duration));

            // 重复
            int mw = jsonNode.path("week").asInt(0);
            // week is a bitmask where bit i marks day i. For example, 5 (0b101) selects days 0 and
            // 2, and 0 selects none.
            boolean[] repeatDayArr = new boolean[7];
            for (int i = 0; i < 7; i++) {
                boolean isSelected = (mw >> i & 0b1) != 0;
                if (isSelected) {
                    repeatDayArr[i] = true;
                } else {
                    repeatDayArr[i] = false;
                }
            }
            baseViewHolder.setText(R.id.text_week, WeekdayLabels.formatWeekdays(repeatDayArr));

            // 规则
            JsonNode rule = jsonNode.path("rule");
            List<JsonNode> list = new ArrayList<>();
            // A missing "rule" field gives a node of size 0, so the nested list is empty.
            if (rule != null) {
                for (int i = 0; i < rule.size(); i++) {
                    list.add(rule.path(i));
                }
            }

            RecyclerView recyclerViewAction = baseViewHolder.getView(R.id.recycler_view_action);
            recyclerViewAction.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            // A new ConditionAdapter is created on every bind. Its provider comes from the
            // registry entry for device.type and is set before the adapter is attached, because
            // convert needs it to look up labels.
            ConditionAdapter actionAdapter = new ConditionAdapter(ActivityDeviceThermostatHighOrderMode.this);
            actionAdapter.provider = DeviceTypeRegistry.forCode(
                    device.type).createDetailController(device);
            recyclerViewAction.setAdapter(actionAdapter);
            actionAdapter.setNewData(list);
            // This is called last, after the rule rows have already been handed to the nested
            // adapter.
            recyclerViewAction.suppressLayout(true);
        }
    }

    /**
     * Turns one rule into two lines of text. The condition line compares the indoor temperature
     * with "sw", and the action line describes the power or settings that are applied.
     */
    public final class ConditionAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {

        /**
         * TimerAdapter fills provider in after construction. It must be non-null before any rule
         * that has ac_mode, ac_fan or ac_bf is bound.
         */
        public DeviceOptionProvider provider;
        public final Context context;

        public ConditionAdapter(Context context) {
            super(R.layout.view_recycler_item_high_order_mode_condition, null);
            this.context = context;
        }

        @Override
        public final void convert(BaseViewHolder baseViewHolder, JsonNode jsonNode) {
            // {"op":0, "sw":0, "k_close":true, "ac_mode":1, "ac_fan":0, "ac_bf":1, "ac_temp":21}
            int op = jsonNode.path("op").asInt(0);
            // sw is the threshold temperature shown in ℃ on the condition line.
            int temperature = jsonNode.path("sw").asInt(0);

            String condition;
            String operator = getString(R.string.common_unknown);
            // The operator codes are 0 for greater than, 1 for less than and 2 for equal to, and
            // any other code shows the unknown text. For example, {"op":1,"sw":18} reads as
            // "indoor temperature, less than, 18℃".
            if (op == 2) {//"="
                operator = getString(R.string.text_equal_to);
            } else if (op == 0) {
                operator = getString(R.string.text_greater_than);
            } else if (op == 1) {
                operator = getString(R.string.text_less_than);
            }
            condition = String.format(Locale.getDefault(),"%s %s %d℃", getString(R.string.label_status_indoor_temperature),operator, temperature);
            baseViewHolder.setText(R.id.text_if, condition);

            String action;
            // Action
            boolean acClose = jsonNode.path("k_close").asBoolean(true);

            if (!acClose) {
                String ac_mode = "";
                String ac_fan = "";
                String ac_bf = "";
                String ac_temp = "";
                // 检查是否包含恢复上次配置操作
                if (!jsonNode.has("ac_mode") && !jsonNode.has("ac_fan") && !jsonNode.has("ac_bf") && !jsonNode.has("ac_temp") && !jsonNode.has("ac_temp_s")) {
                    // When none of the five ac_ keys is present, the action reads as power on with
                    // the last configuration restored.
                    action = String.format("%s(%s)", getString(R.string.text_open_power), getString(R.string.text_restore_last_configuration));
                } else {
                    // modeOption stays null unless ac_mode matches an option. It is passed to
                    // getSpeedOptions, so the mode must be resolved before the fan speed.
                    ModeOption modeOption = null;
                    // 模式
                    if (jsonNode.has("ac_mode")) {
                        int mode = jsonNode.path("ac_mode").asInt(0);
                        // The first option whose value equals ac_mode is used. If none matches,
                        // the mode part of the text stays empty.
                        modeOption = (ModeOption) ((List) ContentUtils.orElseEmptyList(provider.getModeOptions(context))).stream()
                                .filter(p -> ((ModeOption) p).value == mode)
                                .findFirst()
                                .orElse(null);

                        if (modeOption != null) {
                            ac_mode = modeOption.label;
                        }
                    }

                    // 风速
                    if (jsonNode.has("ac_fan")) {
                        int fan = jsonNode.path("ac_fan").asInt(0);
                        Optional optional = ((List) ContentUtils.orElseEmptyList(provider.getSpeedOptions(context, modeOption))).stream()
                                .filter(p -> ((SpeedOption) p).value == fan)
                                .findFirst();
                        if (optional.isPresent()) {
                            ac_fan = ((SpeedOption) optional.get()).label;
                        }
                    }

                    // 扫风
                    if (jsonNode.has("ac_bf")) {
                        int bf = jsonNode.path("ac_bf").asInt(0);
                        Optional angleOption = ((List) ContentUtils.orElseEmptyList(provider.getAngleOptions(context))).stream()
                                .filter(p -> ((AngleOption) p).value == bf)
                                .findFirst();

                        if (angleOption.isPresent()) {
                            ac_bf += ((AngleOption) angleOption.get()).label;
                        }
                    }

                    // 设定温度
                    if (jsonNode.has("ac_temp_s")) {
                        // ac_temp_s takes priority over ac_temp and is used as given text. For
                        // example, "23.5" gives "23.5℃", and an integer ac_temp of 24 gives "24℃".
                        String temperatureStr = jsonNode.path("ac_temp_s").asText("16");
                        ac_temp = String.format("%s℃", temperatureStr);
                    } else if (jsonNode.has("ac_temp")) {
                        int temperatureInt = jsonNode.path("ac_temp").asInt(16);
                        ac_temp = String.format(Locale.getDefault(), "%d℃", temperatureInt);
                    }
                    // Empty parts leave extra spaces between the words. The trim() at the end
                    // removes spaces only at the ends, so with just a mode and a temperature the
                    // text ends right after the temperature.
                    action = String.format("%s %s %s %s %s", getString(R.string.text_open_power), ac_mode, ac_temp, ac_fan, ac_bf);
                }
            } else {
                action = getString(R.string.text_close_power);
            }

            baseViewHolder.setText(R.id.text_action, action.trim());
        }
    }
}
