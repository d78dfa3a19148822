/*
 * Lists a device's timers, lets the user add or edit one in a detail screen, and writes the whole
 * list back to the device. onCreate checks five required views, wires the toolbar buttons and
 * reads the device from the intent. It gives the adapter an option provider built from the device
 * type, then, when a device is present, requests "timer_setV2" through DeviceApi.getDeviceData.
 * openTimerDetail launches the detail screen through the launcher, whose result goes to
 * TimerCallbacks. saveTimers sends every adapter row back under the same "timer_setV2" key, and
 * the changed flag decides whether pressing back first asks to save.
 */
package com.fenmedex.app.activity.timerV2;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Consumer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.api.DeviceApi;

import app.binding.ListPanelBinding2;

import app.chart.ClickDispatcher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.common.WeekdayLabels;

import app.device.type.DeviceTypeRegistry;

import app.account.DialogClickDispatcher;
import app.account.MultiClickListener;

import app.dispatch.CallbackDispatcher;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.json.JsonUtils;

import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

import app.device.options.DeviceOptionProvider;

import io.reactivex.rxjava3.core.Maybe;

import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;

import app.timer.listener.FanSpeedOption;
import app.timer.listener.SwingOption;
import app.timer.listener.TimerCallbacks;
import app.timer.listener.TimerErrorOrFinishConsumer;
import app.timer.listener.TimerLoadConsumer;
import app.timer.listener.TimerToolbarClickListener;
import app.timer.listener.TimerWeekSwitchListener;
import app.timer.listener.WorkModeOption;


import views.ViewFinder;

public class ActivityDeviceTimerV2 extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Registered during field initialisation because registerForActivityResult must be called
     * before the activity reaches STARTED.
     */
    public final ActivityResultLauncher<Intent> launcher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TimerCallbacks(this));

    public ListPanelBinding2 binding;

    public Device device;
    public TimerAdapter adapter;
    /**
     * Read by onBackPressed; false by default, so back leaves directly unless something sets it.
     */
    public boolean changed = false;

    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }

        // With a transparent status bar the toolbar must take the system-window insets as padding
        // or it would sit under the status bar.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 布局初始化
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_timer_v2, null, false);
        // Same missing-view pattern as above: missingId tracks the view under test across the five
        // checks, so the exception names the first absent one.
        int missingId = R.id.button_cancel;
        Button leftButton = (Button) ViewFinder.findChild(view, R.id.button_cancel);
        if (leftButton != null) {
            missingId = R.id.button_ok;
            Button rightButton = (Button) ViewFinder.findChild(view, R.id.button_ok);
            if (rightButton != null) {
                missingId = R.id.image_button_add;
                ImageButton iconButton = (ImageButton) ViewFinder.findChild(view, R.id.image_button_add);
                if (iconButton != null) {
                    missingId = R.id.recycler_view;
                    RecyclerView listView = (RecyclerView) ViewFinder.findChild(view, R.id.recycler_view);
                    if (listView != null) {
                        missingId = R.id.toolbar;
                        if (ViewFinder.findChild(view, R.id.toolbar) != null) {
                            binding = new ListPanelBinding2((LinearLayout) view, leftButton, rightButton, iconButton,
                                    listView, 4);
                            setContentView(binding.getRoot());

                            binding.leftButton.setOnClickListener(new TimerToolbarClickListener(this, 0));

                            binding.rightButton.setOnClickListener(new ClickDispatcher(this, 24));

                            binding.iconButton.setOnClickListener(new TimerToolbarClickListener(this, 1));

                            // Null when the caller gave no "device" extra; the provider setup and
                            // the load below both check for that.
                            device = getIntent().getParcelableExtra("device");

                            binding.listView.setLayoutManager(new LinearLayoutManager(binding.listView.getContext()));
                            adapter = new TimerAdapter(this);

                            DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                            divider.setDrawable(Objects.requireNonNull(
                                    ContextCompat.getDrawable(this, R.drawable.list_divider_inset)));
                            binding.listView.addItemDecoration(divider);

                            binding.listView.setAdapter(adapter);
                            // Without a device the provider stays null, and no timers are loaded.
                            adapter.provider = device != null ? DeviceTypeRegistry.forCode(device.type).createController(device) : null;
                            adapter.setOnItemClickListener(new CallbackDispatcher(this, 25));
                            adapter.setOnItemLongClickListener(new TimerCallbacks(this));

                            if (device != null) {
                                ObjectNode nodes = JsonUtils.newObjectNode();
                                // The query object carries "timer_setV2" with an empty array, the
                                // same key saveTimers writes.
                                nodes.set("timer_setV2", JsonUtils.newArrayNode());

                                // 刷新获取最新定时
                                Maybe request = DeviceApi.getDeviceData(device.deviceId, nodes);
                                TimerLoadConsumer onSubscribe = new TimerLoadConsumer(this, 0);
                                Objects.requireNonNull(request);
                                Consumer noOp = Functions.emptyConsumer();
                                // MaybePeek's second argument is the on-subscribe hook, so
                                // TimerLoadConsumer(this, 0) runs as the request is subscribed;
                                // the success, error, complete, after-terminate and dispose hooks
                                // are no-ops.
                                MaybePeek hooked = new MaybePeek<>(request, onSubscribe, noOp, noOp, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                                TimerCallbacks onFinally = new TimerCallbacks(this);
                                // doFinally semantics: TimerCallbacks runs once after success,
                                // error, empty completion or disposal, whichever comes first.
                                MaybeDoFinally finished = new MaybeDoFinally<>(hooked, onFinally);
                                ((MaybeSubscribeProxy) ((AutoDisposeConverter) this.bindUntilDestroy()).apply(finished))
                                        .subscribe(new TimerLoadConsumer(this, 1), new TimerErrorOrFinishConsumer(this, 0));
                            }

                            getToolbar().setNavigationIcon(null);
                            return;
                        }
                    }
                }
            }
        }
        // 缺少必需的视图时抛出异常
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void openTimerDetail(int index) {
        Intent intent = new Intent();

        // An optional caller-supplied Class overrides the detail screen; an absent or non-Class
        // value falls back to ActivityDeviceTimerV2Detail.
        var value = getIntent().getSerializableExtra("INTENT_KEY_TIMER_CLASS");
        if (value instanceof Class<?> targetClass) {
            intent.setClass(this, targetClass);
        } else {
            intent.setClass(this,ActivityDeviceTimerV2Detail.class);
        }

        // -1 means a new timer and sends no "data"; any other index must be within adapter data or
        // get(index) throws.
        intent.putExtra("index", index);

        // 设置数据
        if (index != -1) {
            // JsonNode.toString yields the row as JSON text for the detail screen to parse.
            intent.putExtra("data", adapter.getData().get(index).toString());
        }

        // 设置温度范围
        intent.putExtra("temp_min", getIntent().getIntExtra("temp_min", -1));
        intent.putExtra("temp_max", getIntent().getIntExtra("temp_max", -1));

        // 传递设备
        intent.putExtra("device", device);

        // The detail screen's result arrives in the TimerCallbacks registered with the launcher.
        launcher.launch(intent);
    }

    public final void saveTimers() {
        // 传递定时
        ArrayNode timeSetV2 = JsonUtils.newArrayNode();
        // Every row is sent, in display order, so the device receives the full list and not just
        // edited timers.
        List<JsonNode> timerlist = adapter.getData();
        for (int i = 0; i < timerlist.size(); i++) {
            timeSetV2.add(timerlist.get(i));
        }
        ObjectNode objectNode = JsonUtils.newObjectNode();
        objectNode.set("timer_setV2", timeSetV2);

        // 保存
        DeviceApi.setDeviceParams(device.deviceId, device.info, objectNode).to(this.bindUntilDestroy())
                .subscribe(new TimerErrorOrFinishConsumer(this, 1), new TimerLoadConsumer(this, 2));
    }

    @Override
    public final void onBackPressed() {
        // When changed is true the back press is consumed and the dialog buttons take over;
        // super.onBackPressed runs only for an unchanged list.
        if (changed) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.text_configuration_is_modified_save);
            builder.setNegativeButton(getString(R.string.text_no), new MultiClickListener(this, 3));
            builder.setPositiveButton(getString(R.string.text_yes), new DialogClickDispatcher(this, 5));
            builder.show();
        } else {
            super.onBackPressed();
        }
    }

    public final class TimerAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {

        public final ActivityDeviceTimerV2 activity = ActivityDeviceTimerV2.this;

        public final Context context;

        /**
         * Set by onCreate after construction; convert dereferences it for rows with more than four
         * fields.
         */
        public DeviceOptionProvider provider;

        public TimerAdapter(Context context) {
            super(R.layout.view_recycler_item_timer_v3, null);
            this.context = context;
        }

        @Override
        public final void convert(BaseViewHolder holder, JsonNode timer) {
            // 编码成 00:00 格式时间
            int t = timer.path("t").asInt(0);
            // t counts minutes: t = 485 gives 485/60 = 8 and 485%60 = 5, shown as "08:05"; values
            // of 1440 or more are not wrapped.
            String stringTime = String.format(Locale.getDefault(), "%02d:%02d", t / 60, t % 60);

            // 状态 true开 false关
            boolean status = !timer.path("k_close").asBoolean(true);

            String text;

            // 先判断配置拓展字段是否富裕
            if (timer.size() > 4) {
                // 开始构建定时策略文案
                WorkModeOption workModeOption = null;
                String modeArg = "";
                if (timer.has("mode")) {
                    int val = timer.path("mode").asInt(-1);
                    // An unreadable "mode" becomes -1 and an empty Optional becomes an empty list;
                    // with no matching code workModeOption stays null and the mode text stays
                    // empty.
                    workModeOption = ((List<WorkModeOption>) provider.getModeOptions(context).orElse(List.of()))
                            .stream().filter(v -> v.code == val).findFirst().orElse(null);
                    if (workModeOption != null) {
                        modeArg = workModeOption.label;
                    }

                }

                String tempArg = "";

                if (timer.has("temp_s")) {
                    // The text "temp_s" takes precedence over the integer "temp"; either defaults
                    // to 16 when present but unreadable.
                    tempArg = String.format("%s℃", timer.path("temp_s").asText("16"));
                } else if (timer.has("temp")) {
                    tempArg = String.format("%s℃", timer.path("temp").asInt(16));
                }

                String fanSpeedArg = "";
                if (timer.has("fan")) {
                    int val = timer.path("fan").asInt(0);
                    // Fan options depend on the matched work mode, which may be null; an unknown
                    // fan code yields an empty label rather than failing.
                    var fanOptions = (List<FanSpeedOption>) provider.getTemperatureOptions(context, workModeOption).orElse(List.of());
                    FanSpeedOption fanSpeedOption = fanOptions.stream()
                            .filter(v -> v.code == val).findFirst()
                            .orElse(new FanSpeedOption(val, ""));
                    fanSpeedArg = fanSpeedOption.label;
                }

                String swingArg = "";

                if (timer.has("bf")) {
                    // asInt() with no argument falls back to 0 for a non-numeric "bf".
                    int val = timer.path("bf").asInt();
                    SwingOption swingOption = ((List<SwingOption>) provider.getPresetOptions(context).orElse(List.of()))
                            .stream().filter(v -> v.code == val).findFirst()
                            .orElse(new SwingOption(val, ""));
                    swingArg = swingOption.label;
                }

                // The detailed branch always uses the power-on label whatever status is; empty
                // parts leave extra spaces in the text.
                text = String.format("%s %s %s %s %s %s", stringTime, getString(R.string.text_open_power),
                        modeArg, tempArg, fanSpeedArg, swingArg);

            } else {

                if (status) {
                    text = String.format("%s %s(%s)", stringTime, getString(R.string.text_open_power),
                            getString(R.string.text_restore_last_configuration));
                } else {
                    // 关机
                    text = String.format("%s %s", stringTime, getString(R.string.text_close_power));
                }

            }
            holder.setText(R.id.text_action, text);
            // 一周中哪几天
            int week = timer.path("week").asInt(0);
            // 一周的天数布尔值组合
            final boolean[] weekdays = new boolean[7];
            // 遍历7天确定周几
            for (int i = 0; i < weekdays.length; i++) {
                // 移动bit位置确定周的某一天开启定时
                weekdays[i] = ((week >> i & 1) != 0);
            }
            // 文案
            holder.setText(R.id.text_week, WeekdayLabels.formatWeekdays(weekdays));
            ((android.widget.CompoundButton) holder.getView(R.id.switch_compat)).setOnCheckedChangeListener( new TimerWeekSwitchListener(this, holder, 0));
            ((android.widget.CompoundButton) holder.getView(R.id.switch_compat)).setChecked(timer.path("enable").asBoolean(false));
        }

    }

    /** The toolbar save button (ClickDispatcher 24); the other two toolbar buttons go back and add. */
    public final void handleClick() {
        // Delegates to saveTimers, which sends the adapter's full list.
        saveTimers();
    }
}
