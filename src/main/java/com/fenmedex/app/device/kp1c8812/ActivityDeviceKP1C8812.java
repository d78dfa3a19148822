/*
 * Shows and controls one device from a status payload: refreshStatus copies payload fields into
 * the ObservableValue fields, and onCreate subscribes view and icon updaters to those values, with
 * each subscription scoped by bindUntilDestroy. The screen is a single RecyclerView. Its header
 * holds the MenuAcRecyclerHeadBinding buttons, its rows are SensorChartAdapter line charts
 * described by SensorType, and its footer is a spacer. Button taps go to DeviceClickListener and
 * DeviceMenuClickListener. The AC settings screen is opened with values read from lastStatus and
 * returns through acSetLauncher, while settingsLauncher sends its results to ListenerDispatcher.
 * onCreate must find every required view first, or it throws before any of this is set up.
 */
package com.fenmedex.app.device.kp1c8812;

import androidx.core.content.ContextCompat;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chart.ActionClickListener;

import app.ui.widget.ExpandedBottomSheetDialog;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AcSet;
import com.fenmedex.oure.R;


import app.device.dialog.DismissClickListener;

import app.infrared.remote.ListenerDispatcher;

import app.json.JsonUtils;

import app.binding.MenuAcRecyclerHeadBinding;
import app.binding.ThermostatPopMenuBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import listeners2.DeviceClickListener;
import listeners2.DeviceMenuClickListener;
import listeners2.DeviceResultCallback;
import listeners2.DeviceScrollListener;
import listeners2.DeviceIconUpdater;
import listeners2.DeviceViewUpdater;

import app.device.callback.ValueMapper;

import state.ObservableValue;

import extras.IntentExtras;

import toolbar.ToolbarHelper;


import app.util.ContentUtils;

import viewbinding.ActivityDeviceKP1C8812Binding;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

/**
 * lastStatus, device, bindUntilDestroy and getToolbar are not declared here, so they are inherited
 * from DeviceBaseActivity; lastStatus must hold a payload before openAcSetting reads it.
 */
public class ActivityDeviceKP1C8812 extends DeviceBaseActivity {

    /**
     * Starting value for the int observables, so each reads 0 until the first refreshStatus
     * replaces it.
     */
    public static final int DEFAULT_INT = 0;

    /**
     * Assigned in onCreate only after all ten required views are found; if any is missing,
     * onCreate throws and this stays null.
     */
    public ActivityDeviceKP1C8812Binding binding;

    /**
     * Inflated on its own in onCreate and then set as the adapter's header, so the control buttons
     * scroll together with the chart rows.
     */
    public MenuAcRecyclerHeadBinding controlBinding;
    /** The header part of binding, under the name listeners2 reads (the same object). */
    public ActivityDeviceKP1C8812Binding headerBinding;

    /**
     * An inner (non-static) class, because convert and onBindViewHolder call the activity's
     * getString and getBaseContext. Each item is a HashMap holding "key" (a SensorType), "x" and
     * "y" (JsonNode arrays).
     */
    public final class SensorChartAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {

        /**
         * Latest readings, looked up by SensorType.getKey(). Starting as a null node means every
         * path lookup misses, so each asInt(0) yields 0 until real data is assigned.
         */
        public JsonNode dataNode = JsonUtils.nullNode();

        public SensorChartAdapter() {
            // Starts with no data list; rows are added to the adapter later, outside this
            // constructor.
            super(R.layout.view_recycler_item_kp6c2_line_chart, null);
        }

        @Override
        public final void convert(BaseViewHolder holder, HashMap<String, Object> item) {
            SensorType type = (SensorType) item.get("key");
            if (type != null) {
                // For example, dataNode {"pm25": 35} with PM25 gives "35ug/m³"; an absent key
                // gives "0" plus the unit.
                String value = String.format(Locale.getDefault(), "%d%s", dataNode.path(type.getKey()).asInt(0), type.getUnit());
                holder.setText(R.id.text_name, type.getName())
                        .setText(R.id.text_value, getString(R.string.text_real_time_data, value));
            } else {
                // With no SensorType the name is blanked, and text_value is not set in this
                // branch.
                holder.setText(R.id.text_name, "");
            }

            LineChart lineChart = holder.getView(R.id.line_chart);
            String label = type != null ? type.getLabel() : "";
            JsonNode xData = (JsonNode) item.get("x");
            JsonNode yData = (JsonNode) item.get("y");

            // Only TEMP has label "T", so only the temperature chart gets -1 here; the sign is
            // checked below to decide whether the y-axis may drop below zero.
            int lowValue = "T".equals(label) ? -1 : 0;

            if (xData != null && yData != null) {

                lineChart.setHardwareAccelerationEnabled(true);
                // Horizontal pinch-zoom and drag are enabled, but vertical scaling and double-tap
                // zoom are off, so the y range stays as set below.
                lineChart.setScaleXEnabled(true);
                lineChart.setScaleYEnabled(false);
                lineChart.setDragEnabled(true);
                lineChart.setDoubleTapToZoomEnabled(false);
                lineChart.setNoDataText(getString(R.string.label_no_data));
                lineChart.setDescription(null);
                lineChart.setDrawGridBackground(false);

                lineChart.getLegend().setEnabled(false);
                // Extra padding around the plot, in pixels converted from dp, in the order left,
                // top, right, bottom.
                lineChart.setExtraOffsets(
                        SizeUtils.dp2px(1), SizeUtils.dp2px(2f),
                        SizeUtils.dp2px(7f), SizeUtils.dp2px(2f)
                );
                lineChart.getLegend().setWordWrapEnabled(true);

                lineChart.setMarker(new DecimalValueFormatter(getBaseContext(), Color.parseColor("#5AD8A6")));

                XAxis xAxis = lineChart.getXAxis();
                xAxis.setTextColor(Color.parseColor("#8A8A8A"));
                xAxis.setGridColor(Color.parseColor("#D9D9D9"));
                xAxis.setAxisLineColor(Color.parseColor("#5AD8A6"));
                // With granularity 1, axis steps never fall between the integer x positions used
                // for the entries.
                xAxis.setGranularity(1f);
                xAxis.setAvoidFirstLastClipping(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawAxisLine(false);

                lineChart.getAxisRight().setEnabled(false);

                YAxis leftAxis = lineChart.getAxisLeft();
                leftAxis.setMinWidth(SizeUtils.dp2px(7f));
                leftAxis.setGranularity(1f);
                leftAxis.setTextColor(Color.parseColor("#8A8A8A"));
                leftAxis.setGridColor(Color.parseColor("#D9D9D9"));
                leftAxis.setAxisLineColor(Color.parseColor("#5AD8A6"));
                leftAxis.setDrawAxisLine(false);

                // Drops data left on a recycled chart view before the new series is attached.
                lineChart.clear();

                // Only yData's size sets the point count; xData is used solely by the x-axis label
                // formatter.
                lineChart.getXAxis().setValueFormatter(new HourLabelFormatter(xData));

                ArrayList<Entry> yValues = new ArrayList<>();

                // Each entry's x is its array index. A value that does not read as a number
                // becomes 0, so yData [21.5, "x", 23] gives points (0,21.5), (1,0), (2,23).
                for (int i = 0; i < yData.size(); i++) {
                    double val = yData.get(i).asDouble(0);
                    yValues.add(new Entry(i, (float) val));
                }

                ArrayList<ILineDataSet> dataSets = new ArrayList<>();

                // The empty label is never shown, because the legend is disabled above.
                LineDataSet chartDataSet = new LineDataSet(yValues, "");
                ContentUtils.setParsedColor("#5AD8A6", chartDataSet);
                chartDataSet.setDrawCircleHole(false);
                // Smooths the line with cubic curves and hides the per-point value text.
                chartDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                chartDataSet.setDrawValues(false);
                dataSets.add(chartDataSet);

                LineData data = new LineData(dataSets);
                data.notifyDataChanged();
                data.setValueFormatter(new DecimalAxisFormatter());

                // The top of the axis always follows the data. The bottom follows the data only
                // for temperature and is fixed at 0 otherwise; humidity readings of 40–60 plot
                // from 0, while temperatures of -5–3 plot from about -5.
                leftAxis.resetAxisMaximum();

                if (lowValue < 0) {
                    leftAxis.resetAxisMinimum();
                } else {
                    leftAxis.setAxisMinimum(0);
                }

                lineChart.setData(data);
                lineChart.notifyDataSetChanged();
                // Zooming in stops once six x units are visible, and fitScreen resets any previous
                // zoom so the whole series shows.
                lineChart.setVisibleXRangeMinimum(6);
                lineChart.fitScreen();
            }
        }

        @Override
        public final void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {

            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position);
            } else {

                int type = holder.getItemViewType();
                // Header, load-more, footer and empty rows hold no item map, so they are skipped.
                if (type != HEADER_VIEW && type != LOAD_MORE_VIEW && type != FOOTER_VIEW && type != EMPTY_VIEW) {
                    // Adapter positions count the header row, so position 1 maps to item 0 when
                    // one header is set.
                    HashMap<String, Object> item = getItem(position - getHeaderLayoutCount());
                    if (item != null) {

                        SensorType sensorType = (SensorType) item.get("key");
                        String val = "";
                        // The theme colour stays for PM2.5, humidity and rows with no SensorType;
                        // only the four keys below pick a band colour.
                        int color = ContextCompat.getColor(getBaseContext(), R.color.theme_color_primary);
                        if (sensorType != null) {
                            int num = dataNode.path(sensorType.getKey()).asInt(0);
                            val = String.format(Locale.getDefault(), "%d%s", num, sensorType.getUnit());

                            // Temperature has three bands: up to 15, 16–26, and above 26. A
                            // reading of 20 takes the middle colour.
                            if ("temp".equals(sensorType.getKey())) {
                                color = num <= 15 ? Color.parseColor("#3444d1") : (num <= 26 ? Color.parseColor("#7affbb") : Color.parseColor("#ff8787"));
                            }
                            // TVOC has five bands: up to 167, 168–250, 251–500, 501–5000, and
                            // above 5000. A reading of 300 takes the third colour.
                            if ("tvoc".equals(sensorType.getKey())) {
                                color = num <= 167 ? Color.parseColor("#10C6FF") : (num <= 250 ? Color.parseColor("#71CB2D") : (num <= 500 ? Color.parseColor("#FF9F1A") : (num <= 5000 ? Color.parseColor("#E20400") : Color.parseColor("#6A139C"))));
                            }
                            // Formaldehyde has five bands: up to 80, 81–150, 151–200, 201–5000,
                            // and above 5000.
                            if ("ch2o".equals(sensorType.getKey())) {
                                color = num <= 80 ? Color.parseColor("#10C6FF") : (num <= 150 ? Color.parseColor("#FF9F1A") : (num <= 200 ? Color.parseColor("#EA6D00") : (num <= 5000 ? Color.parseColor("#E20400") : Color.parseColor("#6A139C"))));
                            }
                            // CO2 has four bands: up to 800, 801–1200, 1201–2000, and above 2000.
                            // A reading of 1000 takes the second colour.
                            if ("co2".equals(sensorType.getKey())) {
                                color = num <= 800 ? Color.parseColor("#10C6FF") : (num <= 1200 ? Color.parseColor("#FF9F1A") : (num <= 2000 ? Color.parseColor("#EA6D00") : Color.parseColor("#E20400")));
                            }

                        }

                        holder.setTextColor(R.id.text_value, color);
                        holder.setText(R.id.text_value, getString(R.string.text_real_time_data, val));

                    }
                }
            }
        }

    }

    /**
     * Each constant overrides only the getters it needs, and the rest fall back to the
     * empty-string defaults at the end. The key names the payload and dataNode field, the label
     * controls the chart's y-axis rule, and the unit is appended to displayed numbers. Unknown
     * overrides only getName.
     */
    public enum SensorType {

        Unknown {
            @Override
            public final String getName() {
                // Localised names are read through App.instance at call time, while PM25 and ECO2
                // return fixed text.
                return App.instance.getString(R.string.common_unknown);
            }
        },
        PM25 {
            @Override
            public final String getLabel() {
                return "PM25";
            }

            @Override
            public final String getKey() {
                return "pm25";
            }

            @Override
            public final String getUnit() {
                return "ug/m³";
            }

            @Override
            public final String getName() {
                return "PM2.5";
            }
        },
        /**
         * 空气质量
         */
        TVOC {
            @Override
            public final String getName() {
                return App.instance.getString(R.string.text_air_quality);
            }

            @Override
            public final String getLabel() {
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

        /**
         * 甲醛
         */
        CH2O {
            @Override
            public final String getName() {
                return App.instance.getString(R.string.text_ch2o);
            }

            @Override
            public final String getLabel() {
                return "CH2O";
            }

            @Override
            public final String getKey() {
                return "ch2o";
            }

            @Override
            public final String getUnit() {
                return "ug/m³";
            }
        },

        ECO2 {
            @Override
            public final String getLabel() {
                return "ECO2";
            }

            @Override
            public final String getKey() {
                // The key is "co2", not "eco2", so this row reads the co2 field and gets the CO2
                // colour bands in onBindViewHolder.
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

        TEMP {
            @Override
            public final String getName() {
                return App.instance.getString(R.string.label_status_temperature);
            }

            @Override
            public final String getLabel() {
                // "T" is the label convert tests to allow a negative y-axis minimum.
                return "T";
            }

            @Override
            public final String getKey() {
                return "temp";
            }

            @Override
            public final String getUnit() {
                return "℃";
            }
        },

        HUM {
            @Override
            public final String getName() {
                return App.instance.getString(R.string.label_status_humidity);
            }

            @Override
            public final String getLabel() {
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
         * Defaults used by any constant that does not override the getter.
         */
        public String getLabel() {
            return "";
        }

        public String getKey() {
            return "";
        }

        public String getUnit() {
            return "";
        }

        public String getName() {
            return "";
        }
    }

    /**
     * Each field is a source for one or more subscriptions made in onCreate and is overwritten on
     * every refreshStatus.
     */
    public final ObservableValue pm25Value = new ObservableValue(DEFAULT_INT);
    public final ObservableValue co2Value = new ObservableValue(DEFAULT_INT);
    public final ObservableValue humValue = new ObservableValue(DEFAULT_INT);
    /**
     * Unlike the other readings, it holds text, matching asText("0") in refreshStatus, so a value
     * such as 23.5 is not cut to an int.
     */
    public final ObservableValue tempValue = new ObservableValue("0");
    public final ObservableValue tvocValue = new ObservableValue(DEFAULT_INT);
    public final ObservableValue ch2oValue = new ObservableValue(DEFAULT_INT);
    /**
     * The power flags start false, so controls show as off until the first payload arrives.
     */
    public final ObservableValue powerOn = new ObservableValue(false);
    public final ObservableValue seasonMode = new ObservableValue(DEFAULT_INT);
    public final ObservableValue xfMode = new ObservableValue(DEFAULT_INT);
    public final ObservableValue qjMode = new ObservableValue(DEFAULT_INT);
    public final ObservableValue ktPowerOn = new ObservableValue(false);
    public final ObservableValue ktMode = new ObservableValue(DEFAULT_INT);
    public final ObservableValue ktSpeed = new ObservableValue(DEFAULT_INT);
    public final ObservableValue ktTempSet = new ObservableValue(DEFAULT_INT);
    public final ObservableValue xfPowerOn = new ObservableValue(false);
    public final ObservableValue xfSpeed = new ObservableValue(DEFAULT_INT);
    public final ObservableValue njGzValue = new ObservableValue(DEFAULT_INT);
    public final ObservableValue njSValue = new ObservableValue(DEFAULT_INT);

    /**
     * Starts true and becomes false after any payload lacking either tvoc or ch2o.
     */
    public final ObservableValue sensorsPresent = new ObservableValue(true);

    public SensorChartAdapter adapter;

    public float scrollOffset = 0.0F;

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, 0, getToolbar());
    }

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }

    @Override
    public final void refreshStatus(JsonNode payload) {

        // IntentExtras.getBoolean is called with default true, so a missing k_close leaves powerOn
        // false.
        powerOn.setValue(!IntentExtras.getBoolean("kp1c8810 rsp:", payload, "k_close", true));
        seasonMode.setValue(payload.path("season_mode").asInt());
        xfMode.setValue(payload.path("xf_mode").asInt());
        qjMode.setValue(payload.path("qj_mode").asInt());
        ktPowerOn.setValue(!payload.path("kt_k_close").asBoolean(true));
        ktMode.setValue(payload.path("kt_mode").asInt());
        ktSpeed.setValue(payload.path("kt_speed").asInt());
        ktTempSet.setValue(payload.path("kt_temp_set").asInt());
        xfPowerOn.setValue(!payload.path("xf_k_close").asBoolean(true));
        xfSpeed.setValue(payload.path("xf_speed").asInt());
        pm25Value.setValue(payload.path("pm25").asInt());
        co2Value.setValue(payload.path("co2").asInt());
        humValue.setValue(payload.path("hum").asInt());
        // Read as text with default "0" to match tempValue's String type.
        tempValue.setValue(payload.path("temp").asText("0"));
        tvocValue.setValue(payload.path("tvoc").asInt());
        ch2oValue.setValue(payload.path("ch2o").asInt());
        njGzValue.setValue(payload.path("nj_gz").asInt());
        njSValue.setValue(payload.path("nj_S").asInt());
        // Both keys must be present for this to be true; the presence of one alone gives false.
        sensorsPresent.setValue(payload.has("tvoc") && payload.has("ch2o"));

    }


    /**
     * Maps 0, 1 and 2 to season-mode strings. Any other value, such as 3 or -1, falls through to
     * the "unknown" string.
     */
    public final String getModeName(int kwxMode) {
        switch (kwxMode) {
            case 0:
                return getString(R.string.text_summer_mode);
            case 1:
                return getString(R.string.text_winter_mode);
            case 2:
                return getString(R.string.text_spring_and_autumn);
        }
        return getString(R.string.common_unknown);
    }

    /**
     * Registered in a field initializer, so registration happens at construction, before the
     * activity starts, as AndroidX requires of registerForActivityResult. Results are handled by
     * DeviceResultCallback.
     */
    public final ActivityResultLauncher acSetLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new DeviceResultCallback(this)
    );

    /**
     * Reads raw values from lastStatus rather than the observables. Missing fields pass closed
     * (true) for kt_k_close and 0 for the ints, and the settings result comes back through
     * acSetLauncher.
     */
    public final void openAcSetting() {

        Intent intent = new Intent(this, ActivityDeviceKP1C8810AcSet.class);
        intent.putExtra("kt_k_close", lastStatus.path("kt_k_close").asBoolean(true));
        intent.putExtra("kt_temp_set", lastStatus.path("kt_temp_set").asInt());
        intent.putExtra("kt_mode", lastStatus.path("kt_mode").asInt());
        intent.putExtra("kt_speed", lastStatus.path("kt_speed").asInt());
        acSetLauncher.launch(intent);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; the root must be a ConstraintLayout, because the cast at
        // binding time depends on it.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_device_kp1c8812, null, false);
        // Looks up the layout's views; a missing one ends in the exception after this block.
        int id;
        // Each lookup first stores its resource id and then breaks out of the labeled block on a
        // miss, so the exception after the block names the first missing view.
        missingId:
        {
            id = R.id.image_power_off_mask;
            ImageView imagePowerOffMask = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imagePowerOffMask == null) {
                break missingId;
            }
            id = R.id.layout_head;
            LinearLayout layoutHead = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutHead == null) {
                break missingId;
            }
            id = R.id.layout_head_data;
            LinearLayout layoutHeadData = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutHeadData == null) {
                break missingId;
            }
            id = R.id.layout_hum;
            LinearLayout layoutHum = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutHum == null) {
                break missingId;
            }
            id = R.id.layout_pm25;
            LinearLayout layoutPm25 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutPm25 == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.text_hum;
            TextView textHum = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textHum == null) {
                break missingId;
            }
            id = R.id.text_pm25;
            TextView textPm25 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textPm25 == null) {
                break missingId;
            }
            id = R.id.text_temp;
            TextView textTemp = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textTemp == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            ConstraintLayout root = (ConstraintLayout) rootView;
            // Built only when every required view was found.
            binding = new ActivityDeviceKP1C8812Binding(root, imagePowerOffMask, layoutHead, layoutHeadData,
                    layoutHum, layoutPm25, recyclerView, textHum, textPm25, textTemp, toolbar, 2);
            // The same object as binding, stored under the second name as well.
            headerBinding = binding;
            setContentView(root);
            // Inflated with no parent and attached later as the adapter header. It and binding are
            // both set before the subscriptions below, each of which pairs an observable with an
            // updater and an integer index; seasonMode is first mapped through
            // DeviceResultCallback (mapStatus) or ValueMapper.
            controlBinding = MenuAcRecyclerHeadBinding.inflate(LayoutInflater.from(this));

            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerOn.asObservable())).subscribe(new DeviceViewUpdater(this, 0));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerOn.asObservable())).subscribe(new DeviceIconUpdater(this, 5));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(seasonMode.asObservable(), new DeviceResultCallback(this))))
                    .subscribe(new DeviceIconUpdater(this, 11));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(seasonMode.asObservable(), ValueMapper.SEASON_MODE_MAPPER)))
                    .subscribe(new DeviceIconUpdater(this, 12));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerOn.asObservable())).subscribe(new DeviceViewUpdater(this, 12));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerOn.asObservable())).subscribe(new DeviceIconUpdater(this, 13));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(qjMode.asObservable())).subscribe(new DeviceViewUpdater(this, 13));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(qjMode.asObservable())).subscribe(new DeviceIconUpdater(this, 14));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(qjMode.asObservable())).subscribe(new DeviceIconUpdater(this, 0));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(qjMode.asObservable())).subscribe(new DeviceViewUpdater(this, 1));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerOn.asObservable())).subscribe(new DeviceIconUpdater(this, 1));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(ktPowerOn.asObservable())).subscribe(new DeviceViewUpdater(this, 2));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(ktMode.asObservable())).subscribe(new DeviceIconUpdater(this, 2));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerOn.asObservable())).subscribe(new DeviceViewUpdater(this, 3));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(ktPowerOn.asObservable())).subscribe(new DeviceIconUpdater(this, 3));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(ktSpeed.asObservable())).subscribe(new DeviceViewUpdater(this, 4));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerOn.asObservable())).subscribe(new DeviceIconUpdater(this, 4));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(ktPowerOn.asObservable())).subscribe(new DeviceViewUpdater(this, 5));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(ktTempSet.asObservable())).subscribe(new DeviceViewUpdater(this, 6));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerOn.asObservable())).subscribe(new DeviceIconUpdater(this, 6));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(xfPowerOn.asObservable())).subscribe(new DeviceViewUpdater(this, 7));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(xfSpeed.asObservable())).subscribe(new DeviceIconUpdater(this, 7));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(pm25Value.asObservable())).subscribe(new DeviceViewUpdater(this, 8));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(co2Value.asObservable())).subscribe(new DeviceIconUpdater(this, 8));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(humValue.asObservable())).subscribe(new DeviceViewUpdater(this, 9));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(humValue.asObservable())).subscribe(new DeviceIconUpdater(this, 9));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(tempValue.asObservable())).subscribe(new DeviceViewUpdater(this, 10));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerOn.asObservable())).subscribe(new DeviceIconUpdater(this, 10));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(njSValue.asObservable(), app.device.ui2.ValueMapper.FLAG_ON_MASK_KP1C8812)))
                    .subscribe(new DeviceViewUpdater(this, 11));

            // Six buttons go to DeviceMenuClickListener with indices 0–5, and four go to
            // DeviceClickListener with indices 0–3. The index is the only thing that tells taps of
            // the same listener class apart.
            controlBinding.powerButton.setOnClickListener(new DeviceMenuClickListener(this, 0));
            controlBinding.seasonButton.setOnClickListener(new DeviceMenuClickListener(this, 1));
            controlBinding.comfortableButton.setOnClickListener(new DeviceClickListener(this, 0));
            controlBinding.leaveButton.setOnClickListener(new DeviceMenuClickListener(this, 2));
            controlBinding.sleepButton.setOnClickListener(new DeviceClickListener(this, 1));
            controlBinding.strongButton.setOnClickListener(new DeviceMenuClickListener(this, 3));
            controlBinding.modeButton.setOnClickListener(new DeviceClickListener(this, 2));
            controlBinding.fanButton.setOnClickListener(new DeviceMenuClickListener(this, 4));
            controlBinding.tempSetButton.setOnClickListener(new DeviceClickListener(this, 3));
            controlBinding.xfFanButton.setOnClickListener(new DeviceMenuClickListener(this, 5));


            // View.post defers QueuedTask2 to the main thread's queue, so it runs after onCreate
            // returns, not during it.
            binding.recyclerView.post(new app.task.QueuedTask2(this, 12));
            binding.recyclerView.addOnScrollListener(new DeviceScrollListener(this));

            // Uses the device name that DeviceBaseActivity holds.
            setTitle(device.name);

            binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext()));

            adapter = new SensorChartAdapter();
            binding.recyclerView.setAdapter(adapter);
            // The header takes adapter position 0, which is why onBindViewHolder subtracts
            // getHeaderLayoutCount.
            adapter.setHeaderView(controlBinding.getLinearRoot());
            // This is a transparent spacer of height SizeUtils.dp2px(16) kept after the last chart row.
            LinearLayout footerView = new LinearLayout(this);
            // A transparent, full-width footer 16dp tall, kept after the last chart row.
            footerView.setBackgroundColor(Color.TRANSPARENT);
            int footerHeight = SizeUtils.dp2px(16);
            footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, footerHeight));
            adapter.addFooterView(footerView);

            ObservableValue.of(new ArrayList<>());
            // Returning here skips the throw that follows the labeled block; that throw is reached
            // only through a break.
            return;
        }
        // getResourceName turns the stored id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        // Returning true keeps the inflated menu shown.
        super.onCreateOptionsMenu(menu);
        return true;

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Only the select_info_op item opens the sheet, and every item, this one included, still
        // goes on to super.
        if (item.getItemId() == R.id.select_info_op) {
            ThermostatPopMenuBinding menuBinding = ThermostatPopMenuBinding.inflate(LayoutInflater.from(this));
            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(ActivityDeviceKP1C8812.this);
            dialog.setContentView(menuBinding.getRoot());
            dialog.show();


            // Seven rows are hidden. Of those the code names, the fourth and sixth rows get click
            // handlers, and the fifth and tenth rows are not changed here.
            menuBinding.firstView.setVisibility(View.GONE);
            menuBinding.eleventhView.setVisibility(View.GONE);
            menuBinding.ninthView.setVisibility(View.GONE);
            menuBinding.eighthView.setVisibility(View.GONE);
            menuBinding.secondView.setVisibility(View.GONE);
            // No handler serves antifreeze or energy data on this model.
            menuBinding.thirdView.setVisibility(View.GONE);
            menuBinding.seventhView.setVisibility(View.GONE);

            // The fourth row gets a DismissClickListener with the dialog and index 9; the sixth
            // gets an ActionClickListener with this activity, the dialog and index 15.
            menuBinding.fourthView.setOnClickListener(new DismissClickListener(dialog, 9));
            menuBinding.sixthView.setOnClickListener(new ActionClickListener(this, dialog, 15));


        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Registered at construction, like acSetLauncher. Results go to ListenerDispatcher with index
     * 7.
     */
    public final ActivityResultLauncher settingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ListenerDispatcher(this, 7));

    /** The fresh-air settings screen's launcher (listeners2.DeviceMenuClickListener): the same launcher, whose result is sent with qj_mode 0. */
    public final ActivityResultLauncher airFreshSetLauncher = settingsLauncher;

    /** The AC control buttons (mode, fan, temperature) open the AC settings. */
    public final void onControlClicked() {
        openAcSetting();
    }

    /** Season mode label (DeviceResultCallback as a mapper). */
    public final String mapStatus(int seasonMode) {
        // For example, 1 maps to the winter-mode string and 5 to the "unknown" string.
        return getModeName(seasonMode);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
