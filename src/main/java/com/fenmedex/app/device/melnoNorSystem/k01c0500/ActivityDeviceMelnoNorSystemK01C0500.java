/*
 * Drives a device control screen. onCreate looks up every view the layout must contain, builds the
 * binding, wires the click listeners and a rotating ring animation, and sets up a list whose rows
 * each show a sensor value and line chart. refreshStatus takes a JSON status and maps its fields
 * onto those views, then publishes which sensor fields are present through sensorKeyModel and asks
 * the adapter to redraw only each row's value text. It dereferences the fields onCreate assigns,
 * so it relies on onCreate having completed. onActivityResult turns results from two request codes
 * into settings sent through sendSet and, for a time zone, a StatsApi request, while SensorKey
 * links a numeric code and short tag to a display name, JSON field and unit.
 */
package com.fenmedex.app.device.melnoNorSystem.k01c0500;

import androidx.viewbinding.ViewBindings;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.oure.R;

import app.api.StatsApi;

import app.callback.ActionConsumer;

import app.binding.MelnoNorBinding;
import app.binding.MelnoNorMenuBinding;

import app.ui.widget.ExpandedBottomSheetDialog;

import app.device.melnonor.MelnoNorControlClickListener;
import app.device.melnonor.MelnoNorDialogActionListener;
import app.device.melnonor.MelnoNorDialogClickListener;
import app.device.melnonor.MelnoNorResultConsumer;
import app.device.melnonor.MelnoNorSwitchClickListener;



import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.json.JsonUtils;

import app.device.dialog.DismissClickListener;
import app.device.listener2.ValueConverter;

import com.orhanobut.logger.Logger;

import extras.IntentExtras;


import state.ObservableValue;

import toolbar.ToolbarHelper;

import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;

/**
 * Relies on members inherited from DeviceBaseActivity (device, lastStatus, sendSet,
 * bindUntilDestroy); binding, ringAnimator, adapter and sensorKeyModel are all assigned in
 * onCreate and read by refreshStatus.
 */
public class ActivityDeviceMelnoNorSystemK01C0500 extends DeviceBaseActivity {

    /**
     * Passed as the int argument to the toolbar helper and to several listener and consumer
     * constructors, where the other instances of the same classes get 1 or 2.
     */
    public static final int DEFAULT_VALUE = 0;
    public MelnoNorBinding binding;
    /**
     * Created once in onCreate; refreshStatus starts or ends it with the power state and changes
     * its duration with the fan speed.
     */
    public ObjectAnimator ringAnimator;

    public MelnoNorAdapter adapter;
    public long lastUpdateTime;
    /**
     * Holds the list of sensor tags found in the latest status; onCreate subscribes to its
     * changes.
     */
    public ObservableValue sensorKeyModel;

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, DEFAULT_VALUE, getToolbar());
    }

    @Override
    public final void refreshStatus(JsonNode status) {
        // The device counts as on when the helper's reading of "k_close" is false; every enabled
        // state and alpha below depends on this flag.
        boolean isOn = !IntentExtras.getBoolean("KP01C0500 rsp:", status, "k_close", true);
        binding.imageMask.setVisibility(isOn ? View.GONE : View.VISIBLE);
        binding.layoutControl.setEnabled(isOn);
        binding.buttonAuxHeat.setEnabled(isOn);
        binding.buttonDelayTimer.setEnabled(isOn);
        // isStarted guards keep repeated status updates from restarting the rotation while on, or
        // ending it again while off.
        if (isOn && !ringAnimator.isStarted()) {
            ringAnimator.start();
        }
        if (!isOn && ringAnimator.isStarted()) {
            ringAnimator.end();
        }

        // main_data selects which sensor fills the large readout; absent it reads 0, which is
        // PM25, and an unknown code gives SensorKey.Unknown.
        SensorKey sensorKey = SensorKey.toPaintJoin(status.path("main_data").asInt(0));
        binding.textMainKey.setText(sensorKey.getName());
        // The raw JSON text of the chosen field is shown as is, with "0" when the field is absent.
        binding.textMainValue.setText(status.path(sensorKey.getJsonKey()).asText("0"));

        // 设置当前模式对应的图片
        int mode = status.path("mode").asInt(0);
        // The mode number is used directly as the drawable level, so the drawable must have one
        // level per mode.
        binding.imageMode.setImageLevel(mode);
        binding.imageMode.setVisibility((mode == 0) ? View.INVISIBLE : View.VISIBLE);//模式为0时隐藏模式图片
        binding.imageMode.setAlpha(isOn ? 1F : 0.2F);

        // fan_speed (0 when absent) sets the fan image level, which fan buttons are enabled, and
        // the ring period set below: 0 gives 6000 ms, 1 gives 4000 ms and any other value 2000 ms
        // per turn. The buttons only allow stepping inside 0..2: at 0 only add is enabled, at 2
        // only reduce.
        int fanSpeed = status.path("fan_speed").asInt(0);
        binding.imageFanStatus.setImageLevel(fanSpeed);
        binding.buttonFanReduce.setEnabled(isOn && fanSpeed > 0);
        binding.buttonFanAdd.setEnabled(isOn && fanSpeed < 2);
        binding.imageFanStatus.setAlpha(isOn ? 1F : 0.2F);

        // 设置动图旋转速度
        ringAnimator.setDuration(fanSpeed == 0 ? 6000 : (fanSpeed == 1 ? 4000 : 2000));

        //辅助加热键
        boolean auxHeat = status.path("aux_heat").asBoolean(false);
        // The aux-heat indicator is bright only when the device is on and aux_heat is true; any
        // other case dims it to 0.2.
        binding.imageAuxHeat.setAlpha((isOn && auxHeat) ? 1F : 0.2F);

        //定时关机
        long delayShutdown = status.path("delay_shutdown").asLong(0);
        // Any non-zero delay_shutdown marks the timer indicator active, but only while the device
        // is on.
        binding.imageDelayTime.setAlpha(delayShutdown != 0 && isOn ? 1F : 0.2F);

        //滤网是否要更换图标
        boolean lwWarn = status.path("lw_warn").asBoolean(false);
        // The filter warning icon is bright only when lw_warn is true and the device is on.
        binding.imageStrainerWarn.setAlpha(lwWarn && isOn ? 1F : 0.2F);

        //模式按钮需要传感器sn
        String sensorSn = status.path("sensor_sn").asText("");
        // The mode button stays disabled until the status carries a non-empty sensor_sn.
        binding.buttonMode.setEnabled(isOn && !TextUtils.isEmpty(sensorSn));

        //下次关机时间
        long delayShutdownTs = lastStatus.path("delay_shutdown").asLong(0);
        // This value is read from the inherited lastStatus, not from the status argument, and only
        // a positive value shows the next shutdown time.
        if (delayShutdownTs > 0) {
            Calendar calendar = Calendar.getInstance();
            // The stored value is in seconds; multiplying by 1000 gives the milliseconds Date
            // expects, e.g. 90 becomes 90000.
            calendar.setTime(new Date(delayShutdownTs * 1000));
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            binding.textNextTime.setVisibility(View.VISIBLE);
            // Hour and minute come from Calendar in the default time zone and are zero-padded, so
            // 7 hours 5 minutes prints "07:05" followed by the power-off label.
            binding.textNextTime.setText(String.format(Locale.getDefault(),
                    "%02d:%02d %s",
                    hour,
                    minute,
                    getString(R.string.text_close_power)));
        } else {
            // INVISIBLE rather than GONE keeps the text's space in the layout, so the surrounding
            // views do not shift when the time appears.
            binding.textNextTime.setVisibility(View.INVISIBLE);
        }

        //PM25, TVOC, ECO2, T, H  折线图
        ArrayList<String> list = new ArrayList<>();
        // Tags are added in a fixed order (PM25, TVOC, ECO2, T, H), matching the SensorKey tags,
        // so the same set of fields always yields an equal list.
        if (status.has("pm25")) {
            list.add("PM25");
        }
        if (status.has("tvoc")) {
            list.add("TVOC");
        }
        if (status.has("co2")) {
            list.add("ECO2");
        }
        if (status.has("temp")) {
            list.add("T");
        }
        if (status.has("hum")) {
            list.add("H");
        }
        // A new list is pushed on every status; the distinctUntilChanged set up in onCreate
        // compares lists element by element, so only a change in which fields are present reaches
        // the subscriber.
        sensorKeyModel.setValue(list);
        // The adapter renders its values from this node. The payload passed next sends each row
        // down the partial path of onBindViewHolder, which rewrites only the value text and leaves
        // the chart alone; with no rows the range is empty and nothing is redrawn.
        adapter.deviceData = lastStatus;
        // 只更新item的value值
        adapter.notifyItemRangeChanged(0, adapter.getData().size(), "payload");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, or with no Intent, are ignored after the base class has
        // seen them.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && data != null) {
            // Request 177 returns a sensor serial, which is sent to the device as-is under
            // "sensor_sn".
            if (requestCode == 177) {
                String sensorSn = data.getStringExtra("sensor_sn");
                ObjectNode setDataPayload = JsonUtils.newObjectNode()
                        .put("sensor_sn", sensorSn);
                sendSet(setDataPayload);
            } else if (requestCode == 178) {
                // For request 178, -1 means an extra was not returned: main_data is then left out
                // of the payload and the time zone request is skipped.
                int timeZone = data.getIntExtra("time_zone", -1);
                int mainData = data.getIntExtra("main_data", -1);
                boolean bkLightOff = data.getBooleanExtra("bk_light_off", false);

                ObjectNode setDataPayload = JsonUtils.newObjectNode();
                if (mainData != -1) {
                    setDataPayload.put("main_data", mainData);
                }
                // bk_light_off is always sent, as false when the extra is absent.
                setDataPayload.put("bk_light_off", bkLightOff);
                sendSet(setDataPayload);

                if (timeZone != -1) {
                    // The time zone goes through StatsApi instead of sendSet. The subscription is
                    // disposed when the activity is destroyed; the first handler receives the
                    // result and MelnoNorResultConsumer receives any error.
                    StatsApi.setTimezone(device.deviceId, timeZone, 0)
                            .to(bindUntilDestroy())
                            .subscribe(ActionConsumer.DEFAULT, new MelnoNorResultConsumer(ActivityDeviceMelnoNorSystemK01C0500.this,
                                    DEFAULT_VALUE));
                }
            }

        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; the root is attached later by setContentView.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_fresh_air_system_k01c0500, null, false);

        // 查找布局中的各个控件，缺少任何一个都视为错误
        int missingId;
        // Each lookup below sets missingId before searching, so a break out of this labeled block
        // leaves missingId naming the first view that was not found, and the throw after the block
        // reports it.
        missingView:
        {
            missingId = R.id.button_aux_heat;
            ImageButton buttonAuxHeat = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_aux_heat);
            if (buttonAuxHeat == null) {
                break missingView;
            }
            missingId = R.id.button_delay_timer;
            ImageButton buttonDelayTimer = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_delay_timer);
            if (buttonDelayTimer == null) {
                break missingView;
            }
            missingId = R.id.button_fan_add;
            ImageButton buttonFanAdd = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_fan_add);
            if (buttonFanAdd == null) {
                break missingView;
            }
            missingId = R.id.button_fan_reduce;
            ImageButton buttonFanReduce = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_fan_reduce);
            if (buttonFanReduce == null) {
                break missingView;
            }
            missingId = R.id.button_mode;
            ImageButton buttonMode = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_mode);
            if (buttonMode == null) {
                break missingView;
            }
            missingId = R.id.button_power;
            ImageButton buttonPower = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_power);
            if (buttonPower == null) {
                break missingView;
            }
            missingId = R.id.image_aux_heat;
            ImageView imageAuxHeat = (ImageView) ViewBindings.findChildViewById(view, R.id.image_aux_heat);
            if (imageAuxHeat == null) {
                break missingView;
            }
            missingId = R.id.image_delay_time;
            ImageView imageDelayTime = (ImageView) ViewBindings.findChildViewById(view, R.id.image_delay_time);
            if (imageDelayTime == null) {
                break missingView;
            }
            missingId = R.id.image_fan_status;
            ImageView imageFanStatus = (ImageView) ViewBindings.findChildViewById(view, R.id.image_fan_status);
            if (imageFanStatus == null) {
                break missingView;
            }
            missingId = R.id.image_mask;
            ImageView imageMask = (ImageView) ViewBindings.findChildViewById(view, R.id.image_mask);
            if (imageMask == null) {
                break missingView;
            }
            missingId = R.id.image_mode;
            ImageView imageMode = (ImageView) ViewBindings.findChildViewById(view, R.id.image_mode);
            if (imageMode == null) {
                break missingView;
            }
            missingId = R.id.image_ring;
            ImageView imageRing = (ImageView) ViewBindings.findChildViewById(view, R.id.image_ring);
            if (imageRing == null) {
                break missingView;
            }
            missingId = R.id.image_strainer_warn;
            ImageView imageStrainerWarn = (ImageView) ViewBindings.findChildViewById(view, R.id.image_strainer_warn);
            if (imageStrainerWarn == null) {
                break missingView;
            }
            missingId = R.id.layout_control;
            LinearLayout layoutControl = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_control);
            if (layoutControl == null) {
                break missingView;
            }
            missingId = R.id.line_chart;
            LineChart lineChart = (LineChart) ViewBindings.findChildViewById(view, R.id.line_chart);
            if (lineChart == null) {
                break missingView;
            }
            missingId = R.id.recycler_view;
            FullRecyclerView recyclerView = (FullRecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
            if (recyclerView == null) {
                break missingView;
            }
            missingId = R.id.text_main_key;
            TextView textMainKey = (TextView) ViewBindings.findChildViewById(view, R.id.text_main_key);
            if (textMainKey == null) {
                break missingView;
            }
            missingId = R.id.text_main_value;
            TextView textMainValue = (TextView) ViewBindings.findChildViewById(view, R.id.text_main_value);
            if (textMainValue == null) {
                break missingView;
            }
            missingId = R.id.text_next_time;
            TextView textNextTime = (TextView) ViewBindings.findChildViewById(view, R.id.text_next_time);
            if (textNextTime == null) {
                break missingView;
            }
            missingId = R.id.toolbar;
            // The toolbar is only checked for presence; it is not kept in the binding.
            if (ViewBindings.findChildViewById(view, R.id.toolbar) == null) {
                break missingView;
            }

            // The layout root must be a ConstraintLayout or this cast throws ClassCastException.
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new MelnoNorBinding(root, buttonAuxHeat, buttonDelayTimer, buttonFanAdd,
                    buttonFanReduce, buttonMode, buttonPower, imageAuxHeat, imageDelayTime,
                    imageFanStatus, imageMask, imageMode, imageRing, imageStrainerWarn,
                    layoutControl, lineChart, recyclerView, textMainKey, textMainValue,
                    textNextTime);
            // Listeners and the animator are set up only after the content view is in place and
            // the binding is complete.
            setContentView(root);
            // MelnoNorSwitchClickListener and MelnoNorControlClickListener are each used three
            // times here, and their instances differ only in the int argument (0, 1 or 2).
            binding.buttonAuxHeat.setOnClickListener(new MelnoNorSwitchClickListener(
                    ActivityDeviceMelnoNorSystemK01C0500.this,
                    DEFAULT_VALUE));

            //模式按钮
            binding.buttonMode.setOnClickListener(new MelnoNorControlClickListener(
                    ActivityDeviceMelnoNorSystemK01C0500.this,
                    DEFAULT_VALUE));

            binding.buttonDelayTimer.setOnClickListener(new MelnoNorSwitchClickListener(
                    ActivityDeviceMelnoNorSystemK01C0500.this,
                    1));

            //加减风速
            binding.buttonFanReduce.setOnClickListener(new MelnoNorControlClickListener(
                    ActivityDeviceMelnoNorSystemK01C0500.this,
                    1));

            //开关机
            binding.buttonPower.setOnClickListener(new MelnoNorSwitchClickListener(
                    ActivityDeviceMelnoNorSystemK01C0500.this,
                    2));

            binding.buttonFanAdd.setOnClickListener(new MelnoNorControlClickListener(
                    ActivityDeviceMelnoNorSystemK01C0500.this,
                    2));

            // Rotates the ring from 0 to 359 degrees, restarts from 0 without end, with a linear
            // interpolator so the speed stays constant.
            ringAnimator = ObjectAnimator.ofFloat(binding.imageRing, "rotation", 0F, 359F);
            // This starting period lasts only until the first refreshStatus, which replaces it
            // with the fan-based value.
            ringAnimator.setDuration(5000);
            ringAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            ringAnimator.setRepeatMode(ObjectAnimator.RESTART);
            ringAnimator.setInterpolator(new LinearInterpolator());

            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The adapter starts with no rows; refreshStatus refreshes the values of whatever rows
            // it holds at that point.
            adapter = new MelnoNorAdapter();
            binding.recyclerView.setAdapter(adapter);

            // The model starts with an empty list. Repeated equal lists are dropped, each
            // remaining list is converted by ValueConverter.LIST_TO_ARRAY, and the result is
            // handed to MelnoNorResultConsumer until the activity is destroyed.
            sensorKeyModel = new ObservableValue(new ArrayList<String>());
            Observable sensorKeys = sensorKeyModel.observe().distinctUntilChanged();
            ObservableMap mappedKeys = new ObservableMap<>(sensorKeys, ValueConverter.LIST_TO_ARRAY);
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(mappedKeys)).subscribe(new MelnoNorResultConsumer(this, 1));
            // device is the inherited device record; its name becomes the screen title.
            setTitle(device.name);
            return;
        }
        // Reached only through a break above; the message contains the resource name of the
        // missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }


    //右上角三点菜单
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated before the base class adds anything of its own.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        super.onCreateOptionsMenu(menu);
        // Returning true is what makes Android display the menu.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only select_info_op is handled here: it opens a bottom sheet with device actions, and
        // each button gets a listener holding the dialog and an index.
        if (item.getItemId() == R.id.select_info_op) {
            MelnoNorMenuBinding melnoNorMenuBinding = MelnoNorMenuBinding.inflate(LayoutInflater.from(this));
            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(melnoNorMenuBinding.getRoot());
            dialog.show();

            // MelnoNorDialogActionListener and MelnoNorDialogClickListener each take indices here,
            // 0 to 2 and 0 to 1, so each button is told apart by its class and index together.
            melnoNorMenuBinding.deviceInfoButton.setOnClickListener(new MelnoNorDialogActionListener(
                    ActivityDeviceMelnoNorSystemK01C0500.this,
                    dialog,
                    0));

            melnoNorMenuBinding.paramsSetButton.setOnClickListener(new MelnoNorDialogClickListener(
                    ActivityDeviceMelnoNorSystemK01C0500.this,
                    dialog,
                    0));

            melnoNorMenuBinding.sensorButton.setOnClickListener(new MelnoNorDialogActionListener(
                    ActivityDeviceMelnoNorSystemK01C0500.this,
                    dialog,
                    1));

            melnoNorMenuBinding.timerButton.setOnClickListener(new MelnoNorDialogClickListener(
                    ActivityDeviceMelnoNorSystemK01C0500.this,
                    dialog,
                    1));

            melnoNorMenuBinding.strainerButton.setOnClickListener(new MelnoNorDialogActionListener(
                    ActivityDeviceMelnoNorSystemK01C0500.this,
                    dialog,
                    2));

            // The cancel button only receives the dialog and a fixed int.
            melnoNorMenuBinding.cancelButton.setOnClickListener(new DismissClickListener(dialog, 9));
        }

        // Even after the bottom sheet is opened, the item is still passed to the base class, and
        // its return value is used.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each constant pairs a numeric code (the value field, from status "main_data") with a short
     * tag (the names in the sensor list built by refreshStatus), a JSON field name, a display name
     * and a unit.
     */
    public enum SensorKey {
        /**
         * Fallback for unmatched codes or tags; it overrides only getName, so its tag, JSON key
         * and unit keep the base defaults.
         */
        Unknown(-1) {
            @Override
            public String getName() {
                return App.instance.getString(R.string.common_unknown);
            }
        },
        PM25(0) {
            @Override
            public String getName() {
                return "PM2.5";
            }

            @Override
            public String getTag() {
                return "PM25";
            }

            @Override
            public String getJsonKey() {
                return "pm25";
            }

            @Override
            public String getUnit() {
                return "ug/m\u00b3";
            }
        },

        TVOC(1) {
            @Override
            public String getName() {
                return "TVOC";
            }

            @Override
            public String getTag() {
                return "TVOC";
            }

            @Override
            public String getJsonKey() {
                return "tvoc";
            }

            @Override
            public String getUnit() {
                return "ppb";
            }
        },

        ECO2(2) {
            @Override
            public String getName() {
                return "E-CO2";
            }

            @Override
            public String getTag() {
                return "ECO2";
            }

            @Override
            public String getJsonKey() {
                return "co2";
            }

            @Override
            public String getUnit() {
                return "ppm";
            }
        },

        TEMP(3) {
            @Override
            public String getName() {
                return App.instance.getString(R.string.label_status_temperature);
            }

            @Override
            public String getTag() {
                return "T";
            }

            @Override
            public String getJsonKey() {
                return "temp";
            }

            @Override
            public String getUnit() {
                return "\u2103";
            }
        },

        HUM(4) {
            @Override
            public String getName() {
                return App.instance.getString(R.string.label_status_humidity);
            }

            @Override
            public String getTag() {
                return "H";
            }

            @Override
            public String getJsonKey() {
                return "hum";
            }

            @Override
            public String getUnit() {
                return "%";
            }
        };


        /**
         * Base defaults that each constant overrides as needed; display names for unknown,
         * temperature and humidity come from App.instance string resources.
         */
        public String getName() {
            return "";
        }

        public String getTag() {
            return "";
        }

        public String getUnit() {
            return "";
        }

        public String getJsonKey() {
            return "";
        }

        /**
         * Codes run from -1 (Unknown) through 4 (HUM) and are matched exactly by toPaintJoin.
         */
        public final int value;

        SensorKey(int value) {
            this.value = value;
        }

        /** The name the device type's summary and the param screen read for toPaintJoin. */
        public static SensorKey fromValue(int value) {
            return toPaintJoin(value);
        }

        /**
         * Scans the constants in declaration order and returns the first whose code matches; a
         * code such as 7 matches none, logs an error and yields Unknown instead of null.
         */
        public static SensorKey toPaintJoin(int value) {
            for (SensorKey sensorKey : SensorKey.values()) {
                if (sensorKey.value == value) {
                    return sensorKey;
                }
            }
            Logger.e("KEY状态错误");
            return Unknown;
        }

        /**
         * Matches tags with TextUtils.equals, which also accepts a null tag without throwing; a
         * tag that matches nothing logs an error and yields Unknown.
         */
        public static SensorKey fromTag(String tag) {
            for (SensorKey sensorKey : SensorKey.values()) {
                if (TextUtils.equals(sensorKey.getTag(), tag)) {
                    return sensorKey;
                }
            }
            Logger.e("KEY状态错误");
            return Unknown;
        }
    }


    // 每项内容显示 标题   数值   折线图
    public final class MelnoNorAdapter extends BaseQuickAdapter {
        /**
         * Starts as a null node, so rows drawn before refreshStatus read every field through
         * path(...).asInt(0) and show 0.
         */
        public JsonNode deviceData = JsonUtils.nullNode();

        public MelnoNorAdapter() {
            // Every row uses the same line-chart item layout; rows are supplied later.
            super(R.layout.view_recycler_item_line_chart, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, Object item) {
            // Each row must be a HashMap with a SensorKey under "key" and JSON arrays under "x"
            // and "y"; any other type fails these casts.
            HashMap<String, Object> map = (HashMap<String, Object>) item;
            SensorKey sensorKey = (SensorKey) map.get("key");
            String name = "";
            String value = "";
            if (sensorKey != null) {
                name = sensorKey.getName();
                // Jackson's asInt truncates decimal values, so a temperature of 23.7 shows as
                // "23℃"; a missing key leaves both name and value empty.
                value = String.format(Locale.getDefault(),
                        "%d%s",
                        deviceData.path(sensorKey.getJsonKey()).asInt(0),
                        sensorKey.getUnit());
            }
            helper.setText(R.id.text_name, name);
            helper.setText(R.id.text_value, getString(R.string.text_real_time_data,
                    value));

            //折线图部分
            LineChart lineChart = helper.getView(R.id.line_chart);

            String tag = "";
            if (sensorKey != null) {
                tag = sensorKey.getTag();
            }
            JsonNode xNode = (JsonNode) map.get("x");
            JsonNode yNode = (JsonNode) map.get("y");
            int color = Color.WHITE;

            //起始值是否为 0
            int startAt = 0;
            // Only the temperature row (tag "T") lets the Y axis find its own minimum; every other
            // row's Y axis is pinned to start at 0.
            if ("T".equals(tag)) {
                startAt = -1;
            }
            // Without both arrays the row keeps its text but the chart is not configured or given
            // data.
            if (xNode == null || yNode == null) {
                return;
            }

            //启用硬件加速
            lineChart.setHardwareAccelerationEnabled(true);

            // 启用X轴缩放
            lineChart.setScaleXEnabled(true);
            // 禁用Y轴缩放
            lineChart.setScaleYEnabled(false);
            // 启用拖动
            lineChart.setDragEnabled(true);

            // 禁用双击缩放
            lineChart.setDoubleTapToZoomEnabled(false);

            //无数据时显示文字
            lineChart.setNoDataText(getString(R.string.label_no_data));
            //禁用描述
            lineChart.setDescription(null);


            //不绘制网格背景
            lineChart.setDrawGridBackground(false);
            lineChart.getLegend().setEnabled(false);

            lineChart.setExtraOffsets(
                    com.blankj.utilcode.util.SizeUtils.dp2px(1),
                    com.blankj.utilcode.util.SizeUtils.dp2px(2),
                    com.blankj.utilcode.util.SizeUtils.dp2px(7),
                    com.blankj.utilcode.util.SizeUtils.dp2px(2)
            );

            lineChart.getLegend().setWordWrapEnabled(true);


            // 使用自定义的Marker类
            lineChart.setMarker(new TwoDecimalAxisFormatter(ActivityDeviceMelnoNorSystemK01C0500.this.getBaseContext()));

            //X轴设置
            XAxis xAxisStyle = lineChart.getXAxis();
            // -1 is the int form of opaque white, the same as the color used for the grid and axis
            // lines.
            xAxisStyle.setTextColor(-1);
            xAxisStyle.setGridColor(color);
            xAxisStyle.setAxisLineColor(color);

            // A granularity of 1 keeps X labels on whole numbers, which match the integer indices
            // given to the entries below.
            xAxisStyle.setGranularity(1f);

            xAxisStyle.setAvoidFirstLastClipping(true);
            xAxisStyle.setPosition(XAxis.XAxisPosition.BOTTOM);

            xAxisStyle.setDrawAxisLine(false);
            //隐藏右边标尺
            lineChart.getAxisRight().setEnabled(false);

            //左边标尺设置
            YAxis yAxisStyle = lineChart.getAxisLeft();
            yAxisStyle.setMinWidth(com.blankj.utilcode.util.SizeUtils.dp2px(7));
            yAxisStyle.setGranularity(1f);
            yAxisStyle.setTextColor(-1);
            yAxisStyle.setGridColor(color);
            yAxisStyle.setAxisLineColor(color);

            yAxisStyle.setDrawAxisLine(false);

            // Clears any data left on a recycled row's chart before the new data set is attached.
            lineChart.clear();
            //自定义X坐标轴
            lineChart.getXAxis().setValueFormatter(new JsonIndexFormatter(xNode));


            ArrayList<Entry> entries = new ArrayList<>();
            // Each Y value is plotted at its array index, with a missing or non-numeric element
            // read as 0; y = [3.5, 4] gives points (0, 3.5) and (1, 4). The X labels come from
            // xNode through JsonIndexFormatter.
            for (int i = 0; i < yNode.size(); i++) {
                double yValue = yNode.path(i).asDouble(0);
                entries.add(new Entry(i, (float) yValue));
            }

            ArrayList<ILineDataSet> entrySets = new ArrayList<>();
            LineDataSet dataSet = new LineDataSet(entries, "");
            dataSet.setColor(color);
            dataSet.setCircleColor(dataSet.getColor());
            dataSet.setDrawCircleHole(false);
            // One white data set drawn as a smooth cubic curve, with solid dots and no value
            // labels.
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            dataSet.setDrawValues(false);
            entrySets.add(dataSet);

            LineData lineChartData = new LineData(entrySets);
            lineChartData.notifyDataChanged();
            lineChartData.setValueFormatter(new TwoDecimalFormatter());
            // The maximum is reset to automatic on each bind; whether the minimum is also reset
            // depends on startAt chosen above.
            yAxisStyle.resetAxisMaximum();
            if (startAt < 0) {
                yAxisStyle.resetAxisMinimum();
            } else {
                yAxisStyle.setAxisMinimum(0F);
            }
            lineChart.setData(lineChartData);

            lineChart.notifyDataSetChanged();
            //可显示点的范围
            lineChart.setVisibleXRangeMinimum(6);
            // fitScreen resets any zoom or drag, so each rebind shows the whole series.
            lineChart.fitScreen();
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
            BaseViewHolder helper = (BaseViewHolder) holder;
            if (!payloads.isEmpty()) {
                // The adapter position includes header views, so the header count is subtracted to
                // get the data index; a null row leaves the item unchanged.
                HashMap<String, Object> map = (HashMap<String, Object>) getItem(position - getHeaderLayoutCount());
                if (map != null) {
                    //数值刷新
                    SensorKey sensorKey = (SensorKey) map.get("key");
                    String value = "";
                    if (sensorKey != null) {
                        value = String.format(Locale.getDefault(),
                                "%d%s",
                                deviceData.path(sensorKey.getJsonKey()).asInt(0),
                                sensorKey.getUnit());
                    }

                    helper.setText(R.id.text_value, getString(R.string.text_real_time_data, value));
                }
            } else {
                // The base adapter's full bind path, which ends in convert.
                super.onBindViewHolder(helper, position);
            }
        }
    }

}
