/*
 * Drives the control and sensor screen of one device model. refreshStatus copies each status JSON
 * into a set of ObservableValue fields, and onCreate subscribes the header widgets to those
 * values, so the power, season, fan and AC controls redraw whenever a value changes. Taps read the
 * current setting from the base activity's lastStatus and send a single-key set command through
 * sendData; the screen itself changes only when a later status is applied. Below the control
 * header, SensorCardAdapter lists one card per reported sensor. The row list is rebuilt from
 * sensorKeys in onResume, while each status only repaints card values through a payload bind.
 * refreshStatus writes to sensorKeys and adapter, which onCreate creates, so onCreate must have
 * run before any status is applied.
 */
package com.fenmedex.app.device.kp1c8810;

import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

import app.json.JsonUtils;
import app.json.RxAdapters;

import databinding.ActivityDeviceKp1c8810Binding;
import app.binding.Kp1c8810ControlHeadBinding;
import app.binding.ThermostatPopMenuBinding;
import app.account.PopupClickListener;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.device.listener.ScrollFadeListener;
import app.device.listener.DeviceResultCallback;

import com.orhanobut.logger.Logger;

import state.ObservableValue;

import toolbar.ToolbarHelper;

import app.util.ContentUtils;

import com.github.mikephil.charting.components.XAxis;

import app.ui.widget.ExpandedBottomSheetDialog;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

public class ActivityDeviceKP1C8810 extends DeviceBaseActivity {
    public static final int DEFAULT_INT = 0;
    /**
     * Root layout binding. It holds the list, the power-off mask, and the PM2.5, humidity and
     * temperature texts that the subscriptions in onCreate update.
     */
    public ActivityDeviceKp1c8810Binding binding;
    // The same binding under the name app.device.listener.ScrollFadeListener reads.
    public ActivityDeviceKp1c8810Binding viewBinding;
    /**
     * Header with the device controls. It is inflated on its own and attached as the adapter's
     * header view, so it scrolls together with the sensor cards.
     */
    public Kp1c8810ControlHeadBinding controlBinding;
    /**
     * How far the list content sits above the top. It is seeded after the first layout in
     * onCreate.
     */
    public float scrollOffset = 0f;
    /**
     * Opens the AC settings screen from openAcSettings. Its result is handed to
     * DeviceResultCallback, which gets this activity.
     */
    public final ActivityResultLauncher<Intent> acSetLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new DeviceResultCallback(this)
    );
    /**
     * Created in onCreate; refreshStatus writes the latest status into it.
     */
    public SensorCardAdapter adapter;
    // 注册Activity结果回调
    public final ActivityResultLauncher<Intent> refreshLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Only an OK result that carries refresh=true triggers a poll. A cancel, a missing
                // Intent or a false flag leaves the screen as it is.
                if (result.getResultCode() == RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        boolean refreshNeeded = intent.getBooleanExtra("refresh", false);
                        if (refreshNeeded) {
                            refreshDevData();
                        }
                    }
                }
            }
    );

    /**
     * Each value mirrors one field of the last status and is set only in refreshStatus. The header
     * subscriptions in onCreate redraw from these values.
     */
    public final ObservableValue<Integer> co2Value = new ObservableValue<>(0);
    public final ObservableValue<Integer> humValue = new ObservableValue<>(0);
    public final ObservableValue<Integer> fanSpeedValue = new ObservableValue<>(0);
    /**
     * Kept as text so the reported value is shown as given rather than cut to an int like the
     * other readings. A missing field shows "0".
     */
    public final ObservableValue<String> tempValue = new ObservableValue<>("0");

    public final ObservableValue<Integer> ch2oValue = new ObservableValue<>(0);
    public final ObservableValue<Integer> njGzValue = new ObservableValue<>(0);
    public final ObservableValue<Boolean> powerOn = new ObservableValue<>(false);
    public final ObservableValue<Integer> fanMode = new ObservableValue<>(0);
    public final ObservableValue<Integer> qjMode = new ObservableValue<>(0);
    public final ObservableValue<Integer> seasonMode = new ObservableValue<>(0);
    public final ObservableValue<Boolean> acOn = new ObservableValue<>(false);
    public final ObservableValue<Integer> acSpeed = new ObservableValue<>(0);
    public final ObservableValue<Integer> acTempSet = new ObservableValue<>(0);
    public final ObservableValue<Integer> acMode = new ObservableValue<>(0);
    public final ObservableValue<Boolean> fanOn = new ObservableValue<>(false);
    public final ObservableValue<Integer> pm25Value = new ObservableValue<>(0);
    public final ObservableValue<Integer> njSValue = new ObservableValue<>(0);
    public final ObservableValue<Integer> tvocValue = new ObservableValue<>(0);
    public final ObservableValue<Boolean> hasAirQuality = new ObservableValue<>(true);
    /**
     * Sensor codes found in the last status, always in the order PM25, ECO2, T, H. It is created
     * at the end of onCreate and observed in onResume to rebuild the card list.
     */
    public ObservableValue<List<String>> sensorKeys;

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, 0, getToolbar());
    }

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }

    @Override
    public final void refreshStatus(JsonNode status) {
        Logger.d("kp1c8810 rsp:" + status);
        // The device reports close flags, so each switch is the negation of its flag. A missing
        // flag reads as closed (default true) and shows as off. Example: k_close false gives
        // powerOn true.
        powerOn.setValue(!status.path("k_close").asBoolean(true));
        // Missing numeric fields read as 0 through asInt; for season_mode that is summer.
        seasonMode.setValue(status.path("season_mode").asInt());
        fanMode.setValue(status.path("xf_mode").asInt());
        qjMode.setValue(status.path("qj_mode").asInt());
        acOn.setValue(!status.path("kt_k_close").asBoolean(true));
        acMode.setValue(status.path("kt_mode").asInt());
        acSpeed.setValue(status.path("kt_speed").asInt());
        acTempSet.setValue(status.path("kt_temp_set").asInt());

        fanOn.setValue(!status.path("xf_k_close").asBoolean(true));
        // xf_speed holds a FanGear code; the fan speed button shows that gear's label.
        fanSpeedValue.setValue(status.path("xf_speed").asInt());

        pm25Value.setValue(status.path("pm25").asInt());
        co2Value.setValue(status.path("co2").asInt());
        humValue.setValue(status.path("hum").asInt());
        tempValue.setValue(status.path("temp").asText("0"));

        tvocValue.setValue(status.path("tvoc").asInt());
        ch2oValue.setValue(status.path("ch2o").asInt());
        njGzValue.setValue(status.path("nj_gz").asInt());
        njSValue.setValue(status.path("nj_S").asInt());

        hasAirQuality.setValue(status.has("tvoc") && status.has("ch2o"));

        // Only these four sensors become cards. Keys are added in a fixed order, so statuses with
        // the same fields give equal lists, and distinctUntilChanged in onResume relies on that to
        // skip rebuilding the rows.
        List<String> keys = new ArrayList<>();
        if (status.has("pm25")) keys.add("PM25");
        if (status.has("co2")) keys.add("ECO2");
        if (status.has("temp")) keys.add("T");
        if (status.has("hum")) keys.add("H");
        sensorKeys.setValue(keys);

        // Cards read their values from adapter.status. The range starts after the header and
        // covers only data rows. The payload routes these rows to the partial bind, which updates
        // text and color without redrawing the charts.
        adapter.status = status;
        adapter.notifyItemRangeChanged(adapter.getHeaderLayoutCount(), adapter.getData().size(), "payload");
    }

    /**
     * Sensor catalog. getCode matches the codes stored in sensorKeys, getKey names the status
     * field read for the value, and getUnit is appended to that value. Unknown keeps the empty
     * defaults, so no code in sensorKeys selects it.
     */
    public enum SensorType {
        Unknown {
            @Override
            public final String getName() {
                return App.instance.getString(R.string.common_unknown);
            }
        },
        PM25 {
            @Override
            public final String getCode() {
                return "PM25";
            }

            @Override
            public final String getKey() {
                return "pm25";
            }

            @Override
            public final String getUnit() {
                return "ug/m\u00b3";
            }

            @Override
            public final String getName() {
                return "PM2.5";
            }
        },
        TVOC {
            @Override
            public final String getName() {
                return App.instance.getString(R.string.text_air_quality);
            }

            @Override
            public final String getCode() {
                return "TVOC";
            }

            @Override
            public final String getKey() {
                return "tvoc";
            }

            @Override
            public final String getUnit() {
                return "ppb";
            }
        },
        CH2O {
            @Override
            public final String getName() {
                return App.instance.getString(R.string.text_ch2o);
            }

            @Override
            public final String getCode() {
                return "CH2O";
            }

            @Override
            public final String getKey() {
                return "ch2o";
            }

            @Override
            public final String getUnit() {
                return "ug/m\u00b3";
            }
        },
        /**
         * Code ECO2 and field co2 differ; refreshStatus adds ECO2 when the status has co2.
         */
        ECO2 {
            @Override
            public final String getCode() {
                return "ECO2";
            }

            @Override
            public final String getKey() {
                return "co2";
            }

            @Override
            public final String getUnit() {
                return "ppm";
            }

            @Override
            public final String getName() {
                return "CO2";
            }
        },
        /**
         * Code T is also what convert checks to let the chart's Y axis go below zero.
         */
        TEMP {
            @Override
            public final String getName() {
                return App.instance.getString(R.string.label_status_temperature);
            }

            @Override
            public final String getCode() {
                return "T";
            }

            @Override
            public final String getKey() {
                return "temp";
            }

            @Override
            public final String getUnit() {
                return "\u2103";
            }
        },
        HUM {
            @Override
            public final String getName() {
                return App.instance.getString(R.string.label_status_humidity);
            }

            @Override
            public final String getCode() {
                return "H";
            }

            @Override
            public final String getKey() {
                return "hum";
            }

            @Override
            public final String getUnit() {
                return "%";
            }
        };

        /**
         * Defaults for Unknown and for any getter a constant does not override; all four return
         * empty strings.
         */
        public String getName() {
            return "";
        }

        public String getCode() {
            return "";
        }

        public String getKey() {
            return "";
        }

        public String getUnit() {
            return "";
        }
    }

    /**
     * Fan gears keyed by the xf_speed codes: 0 to 5 are gears 1 to 6, and 6 is auto. Labels are
     * read from App.instance when the enum is first used, so the application instance must exist
     * by then.
     */
    public enum FanGear {
        FAN_1(0, App.instance.getResources().getString(R.string.text_gear_1)),
        FAN_2(1, App.instance.getResources().getString(R.string.text_gear_2)),
        FAN_3(2, App.instance.getResources().getString(R.string.text_gear_3)),
        FAN_4(3, App.instance.getResources().getString(R.string.text_gear_4)),
        FAN_5(4, App.instance.getResources().getString(R.string.text_gear_5)),
        FAN_6(5, App.instance.getResources().getString(R.string.text_gear_6)),
        FAN_AUTO(6, App.instance.getResources().getString(R.string.common_text_auto)),
        UNKNOWN(-1, App.instance.getString(R.string.common_unknown));

        public final int code;
        public final String label;

        FanGear(int code, String label) {
            this.code = code;
            this.label = label;
        }

        /**
         * Linear scan of the constants. Any code outside 0..6, and the -1 of UNKNOWN itself, ends
         * up logging an error and returning UNKNOWN. The fan speed button takes that result as its
         * cue to wrap back to 0.
         */
        public static FanGear fromCode(int code) {
            for (FanGear mode : FanGear.values()) {
                if (mode.code == code) {
                    return mode;
                }
            }
            Logger.e("模式状态错误");
            return UNKNOWN;
        }
    }

    /**
     * Maps season_mode to its label: 0 is summer, 1 winter, 2 spring and autumn, and anything else
     * unknown. Mode 2 also hides the AC settings button in onCreate.
     */
    public final String getModeName(int mode) {
        if (mode == 0) {
            return getString(R.string.text_summer_mode);
        } else if (mode == 1) {
            return getString(R.string.text_winter_mode);
        } else if (mode == 2) {
            return getString(R.string.text_spring_and_autumn);
        } else {
            return getString(R.string.common_unknown);
        }
    }

    /** Sends one key of the device status: {key: value}. */
    public final void sendData(String key, int value) {
        // No observable is updated here; the displayed values change only when refreshStatus
        // applies the next status.
        sendSet(JsonUtils.newObjectNode().put(key, value));
    }

    /** Sends one key of the device status: {key: value}. */
    public final void sendData(String key, boolean value) {
        sendSet(JsonUtils.newObjectNode().put(key, value));
    }

    /** Asks the status poll for a reading at once; nothing while paused (refreshTask is null). */
    public final void refreshDevData() {
        if (refreshTask != null) {
            refreshTask.onNext(0L);
        }
    }

    /** Season mode label (app.device.listener.DeviceResultCallback as a mapper; as KP1C8812's mapStatus). */
    public final String mapValue(int seasonMode) {
        return getModeName(seasonMode);
    }

    /**
     * The menu's environment-data entry: the sensor history charts, with a tab for each sensor the
     * last status reports (as the other sensor screens open ActivityDeviceEnvironmentalDataStatistics).
     */
    public final void openHistoryLog() {
        Intent intent = new Intent(this, com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics.class);
        intent.putExtra("device", device);
        intent.putExtra("support_temp", lastStatus.has("temp"));
        intent.putExtra("support_hum", lastStatus.has("hum"));
        intent.putExtra("support_co2", lastStatus.has("co2"));
        intent.putExtra("support_ch2o", lastStatus.has("ch2o"));
        intent.putExtra("support_tvoc", lastStatus.has("tvoc"));
        startActivity(intent);
    }

    public final void openAcSettings() {
        Intent intent = new Intent(this, ActivityDeviceKP1C8810AcSet.class);
        // The AC screen gets the current close flag, setpoint, mode and speed with the same
        // defaults refreshStatus uses, so it opens on what the header shows.
        intent.putExtra("kt_k_close", lastStatus.path("kt_k_close").asBoolean(true));

        intent.putExtra("kt_temp_set", lastStatus.path("kt_temp_set").asInt());
        intent.putExtra("kt_mode", lastStatus.path("kt_mode").asInt());
        intent.putExtra("kt_speed", lastStatus.path("kt_speed").asInt());

        acSetLauncher.launch(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDeviceKp1c8810Binding.inflate(LayoutInflater.from(this));
        viewBinding = binding;
        setContentView(binding.getRoot());
        // Header bindings follow; each subscription lasts until destroy and maps one value to one
        // widget. Power off shows the mask and disables the season, AC and fan buttons. Season
        // mode 2 hides AC settings. A fan mode other than 0 selects the fan mode button and
        // disables fan speed. AC state drives selection and icon levels. A nonzero nj_S shows the
        // filter warning, and humidity 0 hides its row.
        controlBinding = Kp1c8810ControlHeadBinding.inflate(LayoutInflater.from(this));
        ((ObservableSubscribeProxy<Boolean>) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerOn.observe()))
                .subscribe(on -> binding.imagePowerOffMask.setVisibility(on ? View.GONE : View.VISIBLE));
        ((ObservableSubscribeProxy<Boolean>) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerOn.observe()))
                .subscribe(on -> controlBinding.buttonPower.setSelected(on));
        ((ObservableSubscribeProxy<String>) ((AutoDisposeConverter) bindUntilDestroy()).apply(
                new ObservableMap<Integer, String>(seasonMode.observe(), this::getModeName)))
                .subscribe(name -> controlBinding.textSeasonMode.setText(name));
        ((ObservableSubscribeProxy<Boolean>) ((AutoDisposeConverter) bindUntilDestroy()).apply(
                new ObservableMap<Integer, Boolean>(seasonMode.observe(), mode -> mode == 2)))
                .subscribe(springAutumn -> controlBinding.buttonAcSettings.setVisibility(springAutumn ? View.GONE : View.VISIBLE));
        ((ObservableSubscribeProxy<Boolean>) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerOn.observe()))
                .subscribe(on -> controlBinding.buttonSeasonMode.setEnabled(on));
        ((ObservableSubscribeProxy<Boolean>) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerOn.observe()))
                .subscribe(on -> controlBinding.buttonPowerLabel.setEnabled(on));
        ((ObservableSubscribeProxy<Integer>) ((AutoDisposeConverter) bindUntilDestroy()).apply(fanMode.observe()))
                .subscribe(mode -> controlBinding.buttonFanMode.setImageLevel(mode));
        ((ObservableSubscribeProxy<Integer>) ((AutoDisposeConverter) bindUntilDestroy()).apply(fanMode.observe()))
                .subscribe(mode -> controlBinding.buttonFanMode.setSelected(mode != 0));
        ((ObservableSubscribeProxy<Integer>) ((AutoDisposeConverter) bindUntilDestroy()).apply(fanMode.observe()))
                .subscribe(mode -> controlBinding.buttonFanSpeed.setEnabled(mode == 0));
        ((ObservableSubscribeProxy<Integer>) ((AutoDisposeConverter) bindUntilDestroy()).apply(fanMode.observe()))
                .subscribe(mode -> controlBinding.buttonFanPower.setActivated(mode != 0));
        ((ObservableSubscribeProxy<Boolean>) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerOn.observe()))
                .subscribe(on -> controlBinding.buttonAcPower.setEnabled(on));
        ((ObservableSubscribeProxy<Boolean>) ((AutoDisposeConverter) bindUntilDestroy()).apply(acOn.observe()))
                .subscribe(on -> controlBinding.buttonAcPower.setSelected(on));
        ((ObservableSubscribeProxy<Integer>) ((AutoDisposeConverter) bindUntilDestroy()).apply(acMode.observe()))
                .subscribe(mode -> controlBinding.buttonAcMode.setImageLevel(mode));
        ((ObservableSubscribeProxy<Boolean>) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerOn.observe()))
                .subscribe(on -> controlBinding.buttonAcMode.setEnabled(on));
        ((ObservableSubscribeProxy<Boolean>) ((AutoDisposeConverter) bindUntilDestroy()).apply(acOn.observe()))
                .subscribe(on -> controlBinding.buttonAcMode.setSelected(on));
        ((ObservableSubscribeProxy<Integer>) ((AutoDisposeConverter) bindUntilDestroy()).apply(acSpeed.observe()))
                .subscribe(speed -> controlBinding.buttonAcSpeed.setImageLevel(speed));
        ((ObservableSubscribeProxy<Boolean>) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerOn.observe()))
                .subscribe(on -> controlBinding.buttonAcSpeed.setEnabled(on));
        ((ObservableSubscribeProxy<Boolean>) ((AutoDisposeConverter) bindUntilDestroy()).apply(acOn.observe()))
                .subscribe(on -> controlBinding.buttonAcSpeed.setSelected(on));
        ((ObservableSubscribeProxy<Integer>) ((AutoDisposeConverter) bindUntilDestroy()).apply(acTempSet.observe()))
                .subscribe(temp -> controlBinding.textAcTemp.setText(String.valueOf(temp)));
        ((ObservableSubscribeProxy<Boolean>) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerOn.observe()))
                .subscribe(on -> controlBinding.buttonFanPower.setEnabled(on));
        ((ObservableSubscribeProxy<Boolean>) ((AutoDisposeConverter) bindUntilDestroy()).apply(fanOn.observe()))
                .subscribe(on -> controlBinding.buttonFanPower.setSelected(on));
        ((ObservableSubscribeProxy<Integer>) ((AutoDisposeConverter) bindUntilDestroy()).apply(fanSpeedValue.observe()))
                .subscribe(speed -> controlBinding.buttonFanSpeed.setText(FanGear.fromCode(speed).label));
        ((ObservableSubscribeProxy<Integer>) ((AutoDisposeConverter) bindUntilDestroy()).apply(pm25Value.observe()))
                .subscribe(value -> binding.textPm25.setText(String.valueOf(value)));
        ((ObservableSubscribeProxy<Integer>) ((AutoDisposeConverter) bindUntilDestroy()).apply(co2Value.observe()))
                .subscribe(value -> controlBinding.textCo2.setText(String.valueOf(value)));
        ((ObservableSubscribeProxy<Integer>) ((AutoDisposeConverter) bindUntilDestroy()).apply(humValue.observe()))
                .subscribe(value -> binding.textHum.setText(String.valueOf(value)));
        ((ObservableSubscribeProxy<Integer>) ((AutoDisposeConverter) bindUntilDestroy()).apply(humValue.observe()))
                .subscribe(value -> binding.layoutHum.setVisibility(value > 0 ? View.VISIBLE : View.GONE));
        ((ObservableSubscribeProxy<String>) ((AutoDisposeConverter) bindUntilDestroy()).apply(tempValue.observe()))
                .subscribe(temp -> binding.textTemp.setText(temp));
        ((ObservableSubscribeProxy<Boolean>) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerOn.observe()))
                .subscribe(on -> controlBinding.buttonAcSettings.setEnabled(on));
        ((ObservableSubscribeProxy<Boolean>) ((AutoDisposeConverter) bindUntilDestroy()).apply(
                new ObservableMap<Integer, Boolean>(njSValue.observe(), value -> value != 0)))
                .subscribe(show -> controlBinding.imageFilterWarning.setVisibility(show ? View.VISIBLE : View.GONE));
        // The AC settings, mode and speed buttons open the settings screen instead of sending a
        // command.
        controlBinding.buttonAcSettings.setOnClickListener(view -> openAcSettings());
        // The label forwards to the power button, so both share one handler.
        controlBinding.buttonPowerLabel.setOnClickListener(view -> controlBinding.buttonPower.callOnClick());
        // Season cycles 0→1→2→0 through (mode+1)%3; from spring and autumn (2) the next tap asks
        // for summer (0).
        controlBinding.buttonSeasonMode.setOnClickListener(view ->
                sendData("season_mode", (lastStatus.path("season_mode").asInt() + 1) % 3));
        controlBinding.buttonAcSpeed.setOnClickListener(view -> openAcSettings());
        // Switches send the inverted close flag. With no flag in lastStatus, the default true
        // inverts to false, which is a request to open.
        controlBinding.buttonAcPower.setOnClickListener(view ->
                sendData("kt_k_close", !lastStatus.path("kt_k_close").asBoolean(true)));
        controlBinding.buttonAcMode.setOnClickListener(view -> openAcSettings());
        // Fan mode alternates between 0 and 1.
        controlBinding.buttonFanMode.setOnClickListener(view ->
                sendData("xf_mode", (lastStatus.path("xf_mode").asInt() + 1) % 2));
        controlBinding.buttonFanPower.setOnClickListener(view ->
                sendData("xf_k_close", !lastStatus.path("xf_k_close").asBoolean(true)));
        // Steps the gear by one code and wraps past auto. xf_speed 6 gives 7, which fromCode maps
        // to UNKNOWN, so 0 (gear 1) is sent; xf_speed 2 gives 3 (gear 4).
        controlBinding.buttonFanSpeed.setOnClickListener(view -> {
            int next = lastStatus.path("xf_speed").asInt() + 1;
            sendData("xf_speed", FanGear.fromCode(next) == FanGear.UNKNOWN ? 0 : next);
        });
        controlBinding.buttonPower.setOnClickListener(view ->
                sendData("k_close", !lastStatus.path("k_close").asBoolean(true)));
        // Runs after the first layout pass, when children exist. The offset is how far the first
        // child sits above the top, or 0 for an empty list.
        binding.recyclerView.post(() -> {
            View firstVisibleChild = binding.recyclerView.getChildAt(0);
            scrollOffset = firstVisibleChild != null ? -firstVisibleChild.getTop() : 0f;
        });
        binding.recyclerView.addOnScrollListener(new ScrollFadeListener(this));
        setTitle(device.name);
        // The header holds the controls, so it takes position 0 and shifts every card by
        // getHeaderLayoutCount.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext()));
        adapter = new SensorCardAdapter();
        binding.recyclerView.setAdapter(adapter);
        adapter.setHeaderView(controlBinding.getRoot());
        // A transparent 16dp footer leaves space below the last card.
        LinearLayout footer = new LinearLayout(this);
        footer.setBackgroundColor(Color.TRANSPARENT);
        footer.setLayoutParams(new LinearLayout.LayoutParams(-1, com.blankj.utilcode.util.SizeUtils.dp2px(16)));
        adapter.addFooterView(footer);
        // Created after the adapter and last in onCreate. refreshStatus and the onResume
        // subscription both use it.
        sensorKeys = new ObservableValue<>(new ArrayList<>());
    }

    /**
     * Card list under the control header. Each row is a map whose key entry is a SensorType, with
     * optional x and y entries for the axis labels and chart values. status holds the latest
     * device JSON for the value texts; it starts as an empty node, so binds before the first
     * status read the defaults.
     */
    public final class SensorCardAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {
        public JsonNode status = JsonUtils.createEmpty();

        public SensorCardAdapter() {
            super(R.layout.view_recycler_item_kp6c2_line_chart, null);
        }

        @Override
        public final void convert(BaseViewHolder holder, HashMap<String, Object> item) {
            String name = "";
            JsonNode x;
            JsonNode y;
            // Without a SensorType, the name is emptied, the value text is left alone and the code
            // stays empty.
            SensorType type = (SensorType) item.get("key");
            if (type != null) {
                // The value text is the integer reading plus its unit; for example, pm25 35 gives
                // "35ug/m³". A missing field reads 0.
                String value = String.format(Locale.getDefault(), "%d%s", status.path(type.getKey()).asInt(), type.getUnit());
                name = type.getName();
                holder.setText(R.id.text_value, getString(R.string.text_real_time_data, value));
            }
            holder.setText(R.id.text_name, name);
            LineChart lineChart = holder.getView(R.id.line_chart);
            String key = type != null ? type.getCode() : "";
            x = (JsonNode) item.get("x");
            y = (JsonNode) item.get("y");
            // Temperature (code T) can be negative, so its Y axis minimum is left free; every
            // other sensor is pinned at 0 further down.
            int samplingInterval = "T".equals(key) ? -1 : 0;
            // Rows from buildSensorItems carry only the key entry, so they stop here after the
            // name and value are set, leaving the chart untouched.
            if (x == null || y == null) return;

            // Touch setup: horizontal zoom and drag only, no double-tap zoom, and no legend or
            // description.
            lineChart.setHardwareAccelerationEnabled(true);
            lineChart.setScaleXEnabled(true);
            lineChart.setScaleYEnabled(false);
            lineChart.setDragEnabled(true);
            lineChart.setDoubleTapToZoomEnabled(false);
            lineChart.setNoDataText(getString(R.string.label_no_data));
            lineChart.setDescription(null);
            lineChart.setDrawGridBackground(false);
            lineChart.getLegend().setEnabled(false);
            lineChart.setExtraOffsets(com.blankj.utilcode.util.SizeUtils.dp2px(1), com.blankj.utilcode.util.SizeUtils.dp2px(2f),
                    com.blankj.utilcode.util.SizeUtils.dp2px(7f), com.blankj.utilcode.util.SizeUtils.dp2px(2f));
            lineChart.getLegend().setWordWrapEnabled(true);
            PickerTwoDecimalFormatter marker = new PickerTwoDecimalFormatter(getBaseContext(), Color.parseColor("#5AD8A6"));
            lineChart.setMarker(marker);

            XAxis xAxis = lineChart.getXAxis();
            xAxis.setTextColor(Color.parseColor("#8A8A8A"));
            xAxis.setGridColor(Color.parseColor("#D9D9D9"));
            xAxis.setAxisLineColor(Color.parseColor("#5AD8A6"));
            xAxis.setGranularity(1f);
            xAxis.setAvoidFirstLastClipping(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawAxisLine(false);

            lineChart.getAxisRight().setEnabled(false);
            YAxis yAxis = lineChart.getAxisLeft();
            yAxis.setMinWidth(com.blankj.utilcode.util.SizeUtils.dp2px(7f));
            yAxis.setGranularity(1f);
            yAxis.setTextColor(Color.parseColor("#8A8A8A"));
            yAxis.setGridColor(Color.parseColor("#D9D9D9"));
            yAxis.setAxisLineColor(Color.parseColor("#5AD8A6"));
            yAxis.setDrawAxisLine(false);

            // Clearing first drops any data a recycled row still holds before the new series is
            // attached.
            lineChart.clear();
            lineChart.getXAxis().setValueFormatter(new HourLabelFormatter(x));

            ArrayList<Entry> entries = new ArrayList<>();
            // X is the sample index, and the axis formatter built from x turns indexes into
            // labels. Non-numeric points plot as 0.
            for (int i = 0; i < y.size(); i++) {
                double data = y.get(i).asDouble(0);
                Entry entry = new Entry(i, (float) data);
                entries.add(entry);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            LineDataSet dataSet = new LineDataSet(entries, "");
            ContentUtils.setParsedColor("#5AD8A6", dataSet);
            dataSet.setDrawCircleHole(false);
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            dataSet.setDrawValues(false);
            dataSets.add(dataSet);

            LineData lineData = new LineData(dataSets);
            lineData.notifyDataChanged();
            lineData.setValueFormatter(new TwoDecimalFormatter());

            // The maximum is always automatic; the minimum is automatic only for temperature.
            yAxis.resetAxisMaximum();
            if (samplingInterval < 0) {
                yAxis.resetAxisMinimum();
            } else {
                yAxis.setAxisMinimum(0f);
            }

            lineChart.setData(lineData);
            lineChart.notifyDataSetChanged();
            // At least 6 points stay in view when zooming, and fitScreen resets any zoom left over
            // from a recycled chart.
            lineChart.setVisibleXRangeMinimum(6f);
            lineChart.fitScreen();

        }

        // A non-empty payload only refreshes the real-time value text and its color
        @Override
        public final void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
            // An empty payload list means a full bind through convert; the payload sent from
            // refreshStatus takes the short path.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position);
            } else {
                int itemViewType = holder.getItemViewType();
                // Header, footer, load-more and empty rows have no sensor item, so they are
                // skipped before indexing.
                if (itemViewType == HEADER_VIEW
                        || itemViewType == LOAD_MORE_VIEW
                        || itemViewType == FOOTER_VIEW
                        || itemViewType == EMPTY_VIEW) {
                    return;
                }
                // Adapter positions include the header, so the item index subtracts the header
                // count; with one header, position 1 is item 0.
                HashMap<String, Object> item = getItem(position - getHeaderLayoutCount());
                if (item == null) return;
                SensorType type = (SensorType) item.get("key");
                String value = "";
                // Default color for sensors without bands here, which are PM2.5 and humidity.
                int color = ContextCompat.getColor(getBaseContext(), R.color.theme_color_primary);
                if (type != null) {
                    // Bands compare the integer reading against inclusive upper limits. For
                    // example, tvoc 300 is above 250 and within 500, so it takes the third tvoc
                    // color.
                    int varint = status.path(type.getKey()).asInt();
                    value = String.format(Locale.getDefault(), "%d%s", varint, type.getUnit());
                    if ("temp".equals(type.getKey())) {
                        // Temperature bands: up to 15, 16 to 26, and above 26.
                        if (varint <= 15) {
                            color = Color.parseColor("#3444d1");
                        } else if (varint <= 26) {
                            color = Color.parseColor("#7affbb");
                        } else {
                            color = Color.parseColor("#ff8787");
                        }
                    }

                    if ("tvoc".equals(type.getKey())) {
                        if (varint <= 167) {
                            color = Color.parseColor("#10C6FF");
                        } else if (varint <= 250) {
                            color = Color.parseColor("#71CB2D");
                        } else if (varint <= 500) {
                            color = Color.parseColor("#FF9F1A");
                        } else if (varint <= 5000) {
                            color = Color.parseColor("#E20400");
                        } else {
                            color = Color.parseColor("#6A139C");
                        }
                    }
                    // Formaldehyde bands split at 80, 150, 200 and 5000.
                    if ("ch2o".equals(type.getKey())) {
                        if (varint <= 80) {
                            color = Color.parseColor("#10C6FF");
                        } else if (varint <= 150) {
                            color = Color.parseColor("#FF9F1A");
                        } else if (varint <= 200) {
                            color = Color.parseColor("#EA6D00");
                        } else if (varint <= 5000) {
                            color = Color.parseColor("#E20400");
                        } else {
                            color = Color.parseColor("#6A139C");
                        }
                    }
                    // CO2 has four bands, split at 800, 1200 and 2000 ppm.
                    if ("co2".equals(type.getKey())) {
                        if (varint <= 800) {
                            color = Color.parseColor("#10C6FF");
                        } else if (varint <= 1200) {
                            color = Color.parseColor("#FF9F1A");
                        } else if (varint <= 2000) {
                            color = Color.parseColor("#EA6D00");
                        } else {
                            color = Color.parseColor("#E20400");
                        }
                    }

                }
                holder.setTextColor(R.id.text_value, color);
                holder.setText(R.id.text_value, getString(R.string.text_real_time_data, value));
            }
        }

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu whose select_info_op item opens the popup below; it returns true so
        // the menu is shown.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Builds a new bottom sheet on each tap. Five rows are hidden on this screen, and only the
        // sixth, fourth, eighth and second rows get handlers.
        if (item.getItemId() == R.id.select_info_op) {
            ThermostatPopMenuBinding binding = ThermostatPopMenuBinding.inflate(LayoutInflater.from(this));
            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(binding.getRoot());
            dialog.show();
            binding.ninthView.setVisibility(View.GONE);
            binding.thirdView.setVisibility(View.GONE);
            binding.eleventhView.setVisibility(View.GONE);
            binding.firstView.setVisibility(View.GONE);
            // No handler serves energy data on this model; device info is PopupClickListener 10.
            binding.seventhView.setVisibility(View.GONE);
            binding.sixthView.setOnClickListener(new PopupClickListener(this, dialog, 10));
            binding.fourthView.setOnClickListener(view -> dialog.dismiss());
            binding.eighthView.setOnClickListener(v -> {
                dialog.dismiss();
                openHistoryLog();
            });
            binding.secondView.setOnClickListener(v -> {
                dialog.dismiss();
                // Lock is sent as a single boolean key, like the header switches.
                sendData("lock", true);
            });
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        // Each resume subscribes again to sensorKeys. distinctUntilChanged compares the lists by
        // content, so a status with the same sensors leaves the rows alone. A change in sensors
        // replaces all rows through setNewData, which rebinds every card.
        super.onResume();

        ((ObservableSubscribeProxy<List<HashMap<String, Object>>>) sensorKeys.observe().distinctUntilChanged()
                .map(ActivityDeviceKP1C8810::buildSensorItems)
                .to(RxAdapters.autoDispose(this)))
                .subscribe(items -> adapter.setNewData(items));
    }

    // Turns the sensor codes reported in the status into adapter rows
    private static List<HashMap<String, Object>> buildSensorItems(List<String> codes) {
        // Rows follow the order of codes, and each code is checked against every SensorType. An
        // unknown code adds nothing, and a repeated code adds a repeated row. Example: [PM25, T]
        // gives rows for PM25 and TEMP.
        List<HashMap<String, Object>> items = new ArrayList<>();
        for (String code : codes) {
            for (SensorType type : SensorType.values()) {
                if (type.getCode().equals(code)) {
                    HashMap<String, Object> row = new HashMap<>();
                    row.put("key", type);
                    items.add(row);
                }
            }
        }
        return items;
    }

}
