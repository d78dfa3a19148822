/*
 * Shows one infrared air-conditioner device's sensor readings (temperature, formaldehyde, TVOC,
 * CO2, humidity), its socket relay buttons, a three-column grid of infrared types and a list of
 * line charts. onCreate inflates two layouts, builds binding and headBinding by hand, wires the
 * click listeners and sets up both RecyclerViews and the bottom sheet. refreshStatus repaints the
 * views from a status JSON object and picks colour bands from thresholds. onResume requests the
 * function types and the current day's statistics, handing results and errors to consumer objects
 * that hold this activity. device.subType switches between two view arrangements, and lastStatus
 * decides which sensors are requested and reported as supported.
 */
package com.fenmedex.app.device.infrared.ac.kp5c9;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.oure.R;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import androidx.core.content.ContextCompat;

import app.device.callback.CallbackDispatcher;
import app.device.callback.DialogDismissListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.device.config.InfraredType;

import app.device.click.BottomSheetToggleListener;
import app.device.click.ControlClickListener;
import app.device.click.EnergyDialogClickListener;
import app.device.click.FunctypeConsumer;
import app.device.click.ParamDialogClickListener;
import app.device.click.ScrollTextSizeListener;
import app.device.click.SensorClickListener;
import app.device.click.StatusConsumer;

import app.json.JsonUtils;
import app.json.RxAdapters;

import app.api.IrApi;
import app.api.StatsApi;

import app.data.DeviceCache;

import app.ui.widget.ExpandedBottomSheetDialog;

import app.binding.ActivityInfraredKp5c9Binding;
import app.binding.DialogViewsBinding;
import app.binding.MenuBinding;

import toolbar.ToolbarHelper;

import app.util.ContentUtils;
import app.util.ViewUtils;

import views.ViewFinder;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Relies on the inherited device, lastStatus and sendSet; device and lastStatus must be non-null
 * by the time onCreate, onResume or openStatistics read them.
 */
public class ActivityDeviceInfraredACKP5C9ControlType extends DeviceBaseActivity {

    public TypeAdapter typeAdapter;

    public ChartAdapter chartAdapter;

    /**
     * Fallback for every asInt read of the status, so a missing or non-numeric field shows as 0
     * and a missing std_type counts as "not 1".
     */
    public static final int DEFAULT_KIND = 0;

    public long lastUpdateTime;

    /**
     * Both bindings are null until onCreate assigns them, so refreshStatus and the listeners must
     * not run before onCreate.
     */
    public ActivityInfraredKp5c9Binding binding;
    public DialogViewsBinding headBinding;

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }

    @Override
    public final boolean useActionBarToolbar() {
        return true;
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setStatusBarColor(this, 0, getToolbar());
    }

    @Override
    public final void refreshStatus(JsonNode status) {
        // 继电器开关
        final boolean powerOn = status.path("relay_on").asBoolean(false);
        // relay_on both selects the power button and enables the socket layout; a missing key
        // reads as false, which deselects and disables them.
        binding.buttonSocketPower.setSelected(powerOn);
        binding.layoutSocket.setEnabled(powerOn);
        // Only std_type 1 ties the two masks to the relay state; any other value hides both masks
        // whatever the power state.
        if (status.path("std_type").asInt(DEFAULT_KIND) == 1) {
            binding.imagePowerOffMask.setVisibility(powerOn ? View.GONE : View.VISIBLE);
            ((ImageView) headBinding.buttonSecondary).setVisibility(powerOn ? View.GONE : View.VISIBLE);
        } else {
            binding.imagePowerOffMask.setVisibility(View.GONE);
            ((ImageView) headBinding.buttonSecondary).setVisibility(View.GONE);
        }
        binding.buttonSocketTime.setSelected(status.path("timer_conf").asBoolean(false));
        // The temp variable is reused: first for key_P, then for the temperature reading.
        int temp = status.path("key_P").asInt(DEFAULT_KIND);
        headBinding.buttonPrimary.setText(String.valueOf(temp));

        // 温度
        temp = status.path("temp").asInt(DEFAULT_KIND);
        binding.textTemp.setText(String.valueOf(temp));
        // Bands: 15 or below takes the first colour, 16 to 26 the second, 27 and above the third;
        // a missing temp reads 0 and takes the first.
        if (temp <= 15) {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#3444d1"));
        } else if (temp > 15 && temp <= 26) {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#7affbb"));
        } else {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#ff8787"));
        }

        // 甲醛
        int ch2o = status.path("ch2o").asInt(DEFAULT_KIND);
        binding.textCh2o.setText(String.valueOf(ch2o));
        binding.textCh2o1.setText(String.valueOf(ch2o));
        // Bands: 80 → first colour, 81–150 → second, 151–200 → third, 201 → fourth; both
        // formaldehyde tips get the same colour.
        int color;
        if (ch2o <= 80) {
            color = Color.parseColor("#10C6FF");
        } else if (ch2o <= 150) {
            color = Color.parseColor("#FF9F1A");
        } else if (ch2o <= 200) {
            color = Color.parseColor("#EA6D00");
        } else {
            color = Color.parseColor("#E20400");
        }
        binding.viewCh2oTip.setBackgroundColor(color);
        binding.viewCh2oTip1.setBackgroundColor(color);

        // Visibility follows whether the key exists, not its value, so a reading of 0 still shows
        // the layout; other subTypes keep what onCreate set.
        if (device.subType == 0) {
            binding.layoutCh2o.setVisibility(status.has("ch2o") ? View.VISIBLE : View.GONE);
        }

        // 二氧化碳，湿度
        headBinding.textMessage.setText(String.valueOf(status.path("co2").asInt(DEFAULT_KIND)));
        ((TextView) headBinding.imageView).setText(String.valueOf(status.path("hum").asInt(DEFAULT_KIND)));

        // 总挥发
        int tvoc = status.path("tvoc").asInt(DEFAULT_KIND);
        binding.textTvoc.setText(String.valueOf(tvoc));
        ((TextView) headBinding.gifView).setText(String.valueOf(tvoc));
        int tvocColor;
        // Bands: 167 or less, 168–250, 251–500, then above 500; the colour goes to the main tip
        // only, while the value also goes to headBinding.gifView.
        if (tvoc <= 167) {
            tvocColor = Color.parseColor("#10C6FF");
        } else if (tvoc <= 250) {
            tvocColor = Color.parseColor("#71CB2D");
        } else if (tvoc <= 500) {
            tvocColor = Color.parseColor("#FF9F1A");
        } else {
            tvocColor = Color.parseColor("#E20400");
        }
        binding.viewTvocTip.setBackgroundColor(tvocColor);

        // Mirrors the subType 0 rule: for subType 1 the head toolbar shows only when the status
        // carries a tvoc key.
        if (device.subType == 1) {
            ((LinearLayout) headBinding.toolbar).setVisibility(status.has("tvoc") ? View.VISIBLE : View.GONE);
        }

        // When the key is absent the delayed button keeps its previous selection; a value above 0
        // selects it, while 0 or a negative value deselects it.
        if (status.has("relay_delay_shutdown")) {
            long duration = status.path("relay_delay_shutdown").asLong(0);
            binding.buttonSocketDelayed.setSelected(duration > 0);
        }

    }

    // Looks up a required child view and fails with its resource name when it is missing
    private static View requireChild(View root, int id) {
        View child = ViewFinder.findChildViewById(root, id);
        // getResourceName turns the id into a readable resource name for the message; it throws
        // its own exception if the id is unknown to the resources.
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated without a parent and becomes the content view below. Its root must
        // be a CoordinatorLayout, or the cast below throws.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_ac_kp5c9_control_type, null, false);
        // Looked up only to fail fast if the layout lacks them; the result is not kept.
        requireChild(rootView, R.id.barrier_data);
        RelativeLayout bottomSheet = (RelativeLayout) requireChild(rootView, R.id.bottom_sheet);
        ImageButton buttonSocketDelayed = (ImageButton) requireChild(rootView, R.id.button_socket_delayed);
        ImageButton buttonSocketPower = (ImageButton) requireChild(rootView, R.id.button_socket_power);
        ImageButton buttonSocketTime = (ImageButton) requireChild(rootView, R.id.button_socket_time);
        ImageView imagePowerOffMask = (ImageView) requireChild(rootView, R.id.image_power_off_mask);
        LinearLayout layoutCh2o = (LinearLayout) requireChild(rootView, R.id.layout_ch2o);
        LinearLayout layoutCh2o1 = (LinearLayout) requireChild(rootView, R.id.layout_ch2o_1);
        requireChild(rootView, R.id.layout_data_1);
        LinearLayout layoutPull = (LinearLayout) requireChild(rootView, R.id.layout_pull);
        LinearLayout layoutSocket = (LinearLayout) requireChild(rootView, R.id.layout_socket);
        LinearLayout layoutTvoc = (LinearLayout) requireChild(rootView, R.id.layout_tvoc);
        RecyclerView recyclerChart = (RecyclerView) requireChild(rootView, R.id.recycler_chart);
        FullRecyclerView recyclerType = (FullRecyclerView) requireChild(rootView, R.id.recycler_type);
        TextView textCh2o = (TextView) requireChild(rootView, R.id.text_ch2o);
        TextView textCh2o1 = (TextView) requireChild(rootView, R.id.text_ch2o_1);
        TextView textTemp = (TextView) requireChild(rootView, R.id.text_temp);
        TextView textTvoc = (TextView) requireChild(rootView, R.id.text_tvoc);
        requireChild(rootView, R.id.toolbar);
        View viewCh2oTip = requireChild(rootView, R.id.view_ch2o_tip);
        View viewCh2oTip1 = requireChild(rootView, R.id.view_ch2o_tip_1);
        View viewTempTip = requireChild(rootView, R.id.view_temp_tip);
        View viewTvocTip = requireChild(rootView, R.id.view_tvoc_tip);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
        // Arguments are positional, so their order must match the binding constructor's parameter
        // order exactly.
        binding = new ActivityInfraredKp5c9Binding(coordinatorLayout, bottomSheet, buttonSocketDelayed, buttonSocketPower,
                buttonSocketTime, imagePowerOffMask, layoutCh2o, layoutCh2o1, layoutPull, layoutSocket, layoutTvoc,
                recyclerChart, recyclerType, textCh2o, textCh2o1, textTemp, textTvoc, viewCh2oTip, viewCh2oTip1,
                viewTempTip, viewTvocTip);
        setContentView(coordinatorLayout);

        // The head view is not part of the content view until it is installed as the chart adapter
        // header below. headBinding must be set before the click listeners and refreshStatus use
        // it.
        View headView = LayoutInflater.from(this).inflate(R.layout.view_infrared_kp5c9_recycler_head, null, false);
        // Looked up in headView, so this image_power_off_mask is the head layout's copy, separate
        // from the one found in rootView.
        ImageView headPowerOffMask = (ImageView) requireChild(headView, R.id.image_power_off_mask);
        LinearLayout layoutCo2 = (LinearLayout) requireChild(headView, R.id.layout_co2);
        LinearLayout layoutData = (LinearLayout) requireChild(headView, R.id.layout_data);
        LinearLayout layoutTvoc1 = (LinearLayout) requireChild(headView, R.id.layout_tvoc_1);
        TextView textCo2 = (TextView) requireChild(headView, R.id.text_co2);
        TextView textElectricity = (TextView) requireChild(headView, R.id.text_electricity);
        TextView textHum = (TextView) requireChild(headView, R.id.text_hum);
        TextView textTvoc1 = (TextView) requireChild(headView, R.id.text_tvoc_1);
        headBinding = new DialogViewsBinding((ConstraintLayout) headView, headPowerOffMask, layoutCo2, layoutData,
                layoutTvoc1, textCo2, textElectricity, textHum, textTvoc1);

        // ControlClickListener receives indices 0 to 5 and SensorClickListener 0 to 4, each index
        // used once across these views; each listener also keeps a reference to this activity.
        binding.textTemp.setOnClickListener(new ControlClickListener(this, 0));
        binding.textTvoc.setOnClickListener(new ControlClickListener(this, 1));
        binding.textCh2o.setOnClickListener(new SensorClickListener(this, 1));
        binding.buttonSocketPower.setOnClickListener(new ControlClickListener(this, 2));
        binding.buttonSocketTime.setOnClickListener(new SensorClickListener(this, 2));
        binding.buttonSocketDelayed.setOnClickListener(new ControlClickListener(this, 3));
        binding.textCh2o1.setOnClickListener(new SensorClickListener(this, 3));
        ((TextView) headBinding.imageView).setOnClickListener(new ControlClickListener(this, 4));
        headBinding.textMessage.setOnClickListener(new SensorClickListener(this, 4));
        headBinding.buttonPrimary.setOnClickListener(new ControlClickListener(this, 5));
        ((TextView) headBinding.gifView).setOnClickListener(new SensorClickListener(this, 0));
        setTitle(device.name);
        // Socket layout visibility is decided once, from the cached device JSON; an uncached
        // device falls back to an empty object, so std_type reads 0 and the layout is hidden.
        // refreshStatus later changes only its enabled state.
        if (((JsonNode) DeviceCache.deviceMap.getOrDefault(device.deviceId, JsonUtils.newObjectNode())).path("std_type").asInt(DEFAULT_KIND) == 1) {
            binding.layoutSocket.setVisibility(View.VISIBLE);
        } else {
            binding.layoutSocket.setVisibility(View.GONE);
        }
        // subType 1 hides the formaldehyde and TVOC layouts and the head root, and shows the
        // second formaldehyde layout and the head toolbar instead.
        if (device.subType == 1) {
            // 隐藏甲醛view
            binding.layoutCh2o.setVisibility(View.GONE);
            binding.layoutTvoc.setVisibility(View.GONE);
            binding.layoutCh2o1.setVisibility(View.VISIBLE);
            headBinding.rootView.setVisibility(View.GONE);
            ((LinearLayout) headBinding.toolbar).setVisibility(View.VISIBLE);
        }

        // 分类
        binding.recyclerType.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        typeAdapter = new TypeAdapter();
        binding.recyclerType.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new CallbackDispatcher(this,10));

        // 列表
        chartAdapter = new ChartAdapter();
        binding.recyclerChart.setLayoutManager(new LinearLayoutManager(binding.recyclerChart.getContext()));
        binding.recyclerChart.setAdapter(chartAdapter);
        // The head layout reaches the screen only through this header; headBinding.pickerOrBanner
        // is the view installed.
        chartAdapter.setHeaderView((ConstraintLayout) headBinding.pickerOrBanner);
        // Footer adds 144 dp of blank space in the window background colour after the last chart.
        LinearLayout footLayout = new LinearLayout(this);
        footLayout.setBackgroundColor(ContextCompat.getColor(this, com.fenmedex.oure.R.color.theme_color_window_background));
        footLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                SizeUtils.dp2px(144)
        ));
        chartAdapter.addFooterView(footLayout);
        // Example: at a density of 3, 72 dp is 216 px and the overlap passed to the scroll
        // listener is 108 px.
        int itemRecyclerHeight = SizeUtils.dp2px(72);
        int itemRecyclerOverlap = itemRecyclerHeight / 2;
        binding.recyclerChart.addOnScrollListener(new ScrollTextSizeListener(this, itemRecyclerHeight, itemRecyclerOverlap));

        // BottomSheetBehavior.from throws unless bottomSheet is a direct child of a
        // CoordinatorLayout with a bottom sheet behaviour set.
        BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(binding.bottomSheet);
        binding.layoutPull.setOnClickListener(new BottomSheetToggleListener(behavior, 0));
    }


    /**
     * lastStatus must be non-null here because its keys decide the support flags.
     */
    public final void openStatistics(String showKey) {
        Intent intent = new Intent(this, ActivityDeviceEnvironmentalDataStatistics.class);
        intent.putExtra("device", device);
        intent.putExtra("show_key", showKey);
        // subType 0: formaldehyde support follows lastStatus, TVOC is true and CO2 is true.
        // subType 1: formaldehyde is true, TVOC follows lastStatus and CO2 is false. Any other
        // subType gets true, true and false.
        if (device.subType == 0) {
            intent.putExtra("support_ch2o", lastStatus.has("ch2o"));
        } else {
            intent.putExtra("support_ch2o", true);
        }
        if (device.subType == 1) {
            intent.putExtra("support_tvoc", lastStatus.has("tvoc"));
        } else {
            intent.putExtra("support_tvoc", true);
        }
        intent.putExtra("support_temp", true);
        intent.putExtra("support_hum", true);
        intent.putExtra("support_co2",device.subType == 0);
        // The five introduction flags are always true, whatever the subType or status.
        intent.putExtra("show_tvoc_data_introduction", true);
        intent.putExtra("show_ch2o_data_introduction", true);
        intent.putExtra("show_temp_data_introduction", true);
        intent.putExtra("show_hum_data_introduction", true);
        intent.putExtra("show_co2_data_introduction", true);
        startActivity(intent);
    }


    /**
     * Inner (non-static) so convert can call the activity's getBaseContext.
     */
    public final class TypeAdapter extends BaseQuickAdapter<InfraredType, BaseViewHolder> {

        public TypeAdapter() {
            super(R.layout.view_recycler_item_infrared_type, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, InfraredType item) {
            TextView textView = helper.getView(R.id.text);
            textView.setText(item.getName());
            // Icon is placed above the text; an icon id that does not resolve makes
            // ContextCompat.getDrawable throw.
            textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getBaseContext(), item.getIconRes()), null, null);
        }
    }

    /**
     * Each item is a map with "key" holding a SensorType, "x" a JsonNode of time labels and "y" a
     * JsonNode of values at the same indices.
     */
    public final class ChartAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {

        public ChartAdapter() {
            super(R.layout.view_recycler_item_infrared_line_chart, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, HashMap<String, Object> item) {
            SensorType sensorType = (SensorType) item.get("key");
            // With no sensor type the row's views are left exactly as they were.
            if (sensorType == null) {
                return;
            }

            // Example: TEMP gives its localised name followed by " (℃)".
            String text = String.format("%s (%s)", sensorType.getName(), sensorType.getUnit());
            helper.setText(R.id.text_name, text);
            LineChart lineChart = helper.getView(R.id.line_chart);
            JsonNode time = (JsonNode) item.get("x");
            JsonNode data = (JsonNode) item.get("y");
            // Only temperature (key "T") takes the minimum < 0 branch below. Every other sensor
            // goes through leftAxis.setAxisMinimum(0). The value -1 is only compared against
            // zero and is not used anywhere else.
            int minimum = "T".equals(sensorType.getKey()) ? -1 : 0;
            // If either series is missing, the chart is not configured and keeps whatever it held
            // before.
            if (time != null && data != null) {
                // 启用绘制硬件加速
                lineChart.setHardwareAccelerationEnabled(true);
                lineChart.setScaleXEnabled(true);
                lineChart.setScaleYEnabled(false);
                lineChart.setDragEnabled(true);
                lineChart.setDoubleTapToZoomEnabled(false);
                lineChart.setNoDataText(getString(R.string.label_no_data));
                lineChart.setDescription(null);
                lineChart.setDrawGridBackground(false);
                lineChart.getLegend().setEnabled(false);
                lineChart.setExtraOffsets(
                        SizeUtils.dp2px(1),
                        SizeUtils.dp2px(2),
                        SizeUtils.dp2px(7),
                        SizeUtils.dp2px(2)
                );
                lineChart.getLegend().setWordWrapEnabled(true);
                lineChart.setMarker(new DecimalAxisFormatter(getBaseContext(), Color.parseColor("#5AD8A6")));

                XAxis xAxis = lineChart.getXAxis();
                xAxis.setTextColor(Color.parseColor("#8A8A8A"));
                xAxis.setGridColor(Color.parseColor("#8A8A8A"));
                xAxis.setAxisLineColor(Color.parseColor("#8A8A8A"));
                xAxis.setGranularity(1f);
                xAxis.setAvoidFirstLastClipping(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawAxisLine(false);

                lineChart.getAxisRight().setEnabled(false);

                YAxis leftAxis = lineChart.getAxisLeft();
                leftAxis.setMinWidth(SizeUtils.dp2px(7));
                leftAxis.setGranularity(1f);
                leftAxis.setTextColor(Color.parseColor("#8A8A8A"));
                leftAxis.setGridColor(Color.parseColor("#8A8A8A"));
                leftAxis.setAxisLineColor(Color.parseColor("#8A8A8A"));
                leftAxis.setDrawAxisLine(false);
                // Holders are reused, so clearing drops the previous row's data before the new
                // data and formatter are set.
                lineChart.clear();

                // The formatter gets the whole time node and x-axis labels come from it, while
                // entries use index positions as x.
                lineChart.getXAxis().setValueFormatter(new JsonValueFormatter(time));

                // 构造曲线数据
                List<Entry> entries = new ArrayList<>();
                // Example: y = [21.5, "x", 22] gives entries (0, 21.5), (1, 0) and (2, 22);
                // non-numeric values become 0.
                for (int i = 0; i < data.size(); ++i) {
                    double y = data.path(i).asDouble(0);
                    entries.add(new Entry((float) i, (float) y));
                }

                List<ILineDataSet> dataSets = new ArrayList<>();
                LineDataSet set = new LineDataSet(entries, "");
                ContentUtils.setParsedColor("#5AD8A6", set);
                set.setDrawCircleHole(false);
                set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set.setDrawValues(false);
                dataSets.add(set);

                LineData lineData = new LineData(dataSets);
                lineData.notifyDataChanged();
                lineData.setValueFormatter(new DecimalValueFormatter());
                // The maximum is recalculated on every bind; only temperature lets the minimum
                // follow the data, so readings below zero stay visible, while other sensors are
                // pinned at 0.
                leftAxis.resetAxisMaximum();
                if (minimum < 0) {
                    leftAxis.resetAxisMinimum();
                } else {
                    leftAxis.setAxisMinimum(0);
                }
                lineChart.setData(lineData);
                lineChart.notifyDataSetChanged();
                // At least 6 x units stay on screen at any zoom; fitScreen then resets any zoom
                // carried over from a reused holder.
                lineChart.setVisibleXRangeMinimum(6);
                lineChart.fitScreen();
            }
        }
    }

    /**
     * Alpha is set only on leaf views, never on the groups, so the effect does not compound.
     * Example: with 0.5 on a nested leaf the result is 0.5; setting 0.5 on both the group and the
     * leaf would give 0.25.
     */
    public final void setAlphaRecursive(ViewGroup viewGroup, float alpha) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);

            if (child instanceof ViewGroup) {
                setAlphaRecursive((ViewGroup) child, alpha);
            } else {
                child.setAlpha(alpha); // 设置子视图的 alpha 值
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the menu show; select_info_op is the only item handled below.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The dialog is shown before its listeners are attached. The two energy and two param
        // listeners each get this activity, the dialog and index 0 or 1; cancel gets a dismiss
        // listener.
        if (item.getItemId() == R.id.select_info_op) {
            MenuBinding menuBinding = MenuBinding.inflateInfraredMenu(LayoutInflater.from(this));
            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(menuBinding.getRoot());
            dialog.show();
            menuBinding.llStatistics.setOnClickListener(new EnergyDialogClickListener(this, dialog, 0));
            menuBinding.linLightAdd.setOnClickListener(new ParamDialogClickListener(this, dialog, 0));
            menuBinding.deviceInfo.setOnClickListener(new EnergyDialogClickListener(this, dialog, 1));
            menuBinding.ivIconlsl.setOnClickListener(new ParamDialogClickListener(this, dialog, 1));
            menuBinding.cancle.setOnClickListener(new DialogDismissListener(dialog, 11));
        }
        // The super call runs for every item, including select_info_op after its dialog opens.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public final void onResume() {
        super.onResume();

        // Runs on every resume and is disposed with the activity's lifecycle; FunctypeConsumer(1)
        // takes the result and StatusConsumer(1) the error.
        IrApi.getIrDeviceFuncType(device.deviceId)
                .to(RxAdapters.autoDispose(this))
                .subscribe(new FunctypeConsumer(this, 1),
                        new StatusConsumer(this, 1));

        // The names match SensorType keys. subType 0 with a ch2o key asks for five series, and
        // four without it; other subTypes ask for four with a tvoc key and three without.
        // lastStatus must be non-null here.
        final String[] propertyNames;
        if (device.subType == 0) {
            propertyNames = lastStatus.has("ch2o") ? new String[]{"CH2O", "TVOC", "T", "ECO2", "H"} : new String[]{"TVOC", "T", "ECO2", "H"};
        } else {
            propertyNames = lastStatus.has("tvoc") ? new String[]{"CH2O",  "TVOC", "T", "H"} : new String[]{"CH2O", "T", "H"};
        }
        Calendar calendar = Calendar.getInstance();
        // Year and day come from the current local time. The second request swaps the consumer
        // classes: StatusConsumer(0) takes the result and FunctypeConsumer(0) the error.
        StatsApi.getOtherInfoByDate(device.deviceId, calendar.get(Calendar.YEAR), ViewUtils.addCalendarField(calendar, Calendar.MONTH, 1), calendar.get(Calendar.DAY_OF_MONTH), null, propertyNames)
                .to(RxAdapters.autoDispose(this))
                .subscribe(new StatusConsumer(this, 0),
                        new FunctypeConsumer(this, 0));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Processing continues whenever data is present, whatever the result code; a cancelled
        // result that still carries data is handled the same as a successful one.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 163:
                // A missing h_s extra reads as -1, so only an explicit 0 sends {"h_s": 0}.
                if (data.getIntExtra("h_s", -1) == 0) {
                    ObjectNode message_info = JsonUtils.newObjectNode();
                    message_info.put("h_s", 0);
                    sendSet(message_info);
                }
                break;
            case 161:
                // A missing or empty param_data ends here without sending anything.
                String json = data.getStringExtra("param_data");
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                try {
                    // The parsed tree is cast to ObjectNode, so the returned JSON must be an
                    // object; it is sent as it is, with no field filtering.
                    ObjectNode modifyAuto = (ObjectNode) JsonUtils.readTree(json);
                    sendSet(modifyAuto);

                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * getKey values match the property names requested in onResume, and "T" alone selects the free
     * minimum on the chart's left axis. getName reads App.instance resources, so the application
     * instance must exist before any name is read.
     */
    public enum SensorType {
        /**
         * Unknown overrides only getName, so its key and unit come from the base methods below.
         */
        Unknown {
            @Override
            public String getName() {
                return App.instance.getString(com.fenmedex.oure.R.string.common_unknown);
            }
        }, CH2O {
            @Override
            public String getName() {
                return App.instance.getString(com.fenmedex.oure.R.string.text_ch2o);
            }

            @Override
            public String getKey() {
                return "CH2O";
            }

            @Override
            public String getUnit() {
                return "ug/m³";
            }
        }, TVOC {
            @Override
            public String getName() {
                return App.instance.getString(com.fenmedex.oure.R.string.text_air_quality);
            }

            @Override
            public String getKey() {
                return "TVOC";
            }

            @Override
            public String getUnit() {
                return "ppb";
            }
        }, TEMP {
            @Override
            public String getName() {
                return App.instance.getString(com.fenmedex.oure.R.string.label_status_temperature);
            }

            @Override
            public String getKey() {
                return "T";
            }

            @Override
            public String getUnit() {
                return "℃";
            }
        }, ECO2 {
            // E-CO2's name is a fixed literal rather than a localised resource string.
            @Override
            public String getKey() {
                return "ECO2";
            }

            @Override
            public String getUnit() {
                return "ppm";
            }

            @Override
            public String getName() {
                return "E-CO2";
            }
        }, HUM {
            @Override
            public String getName() {
                return App.instance.getString(com.fenmedex.oure.R.string.label_status_humidity);
            }

            @Override
            public String getKey() {
                return "H";
            }

            @Override
            public String getUnit() {
                return "%";
            }
        };

        /**
         * The base defaults apply only to constants that do not override the method; in the code
         * shown, that is Unknown alone.
         */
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
}
