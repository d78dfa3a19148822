/*
 * Shows an air-quality sensor's readings as live values and as one line chart per metric.
 * refreshStatus pushes each status object into ObservableValue fields and rebuilds the list of
 * metric keys the device reports. setUpViews, run once at the end of onCreate, subscribes view
 * consumers to those fields, and onResume subscribes to the key list. LineChartAdapter draws each
 * chart from a HashMap item, using Metric for titles, HourAxisFormatter for time labels and
 * ChartMarkerView for touched values. supportedKeys is created only in setUpViews, so
 * refreshStatus and onResume depend on onCreate having completed.
 */
package com.fenmedex.app.device.sensor.kp6c2;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.PopupClickListener;
import app.binding.MenuBinding;
import app.binding.PopMenuDeviceThermostatBinding;
import app.binding.PriceSetDateBinding;
import app.device.callback.DialogDismissListener;
import app.device.callback.ValueMapper;
import app.chart.ActionClickListener;
import app.quariren.click.Ch2oPm25TempClickListener;
import app.quariren.click.EnvironmentalDataFragment;
import app.quariren.click.SensorDataConsumer;
import app.quariren.click.SensorHeaderScrollListener;
import app.quariren.click.SensorStatisticsConsumer;
import app.quariren.click.TvocCo2HumClickListener;
import app.json.RxAdapters;
import state.ObservableValue;
import toolbar.ToolbarHelper;
import app.util.ContentUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;


import java.util.ArrayList;
import java.util.HashMap;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import io.reactivex.rxjava3.core.Observable;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

public class ActivityDeviceQuariRenKP6C2 extends DeviceBaseActivity {

    public static final int DEFAULT_TAB = 0;

    /**
     * Main layout views, filled in onCreate; the recycler view is held in its textMessage field.
     */
    public PopMenuDeviceThermostatBinding binding;

    /**
     * Views of the list header, which is inflated separately and attached to adapter as its header
     * view.
     */
    public PriceSetDateBinding headBinding;

    public LineChartAdapter adapter;

    /**
     * Each value starts at 0 or an empty string and is observed by consumers wired in setUpViews.
     * Here only refreshStatus updates them, either directly or through ContentUtils.putAndGetInt.
     */
    public final ObservableValue co2Input = new ObservableValue(0);
    public final ObservableValue pm25Value = new ObservableValue(0);
    public final ObservableValue tempValue = new ObservableValue("");

    public final ObservableValue tvocInput = new ObservableValue(0);
    public final ObservableValue ch2oInput = new ObservableValue(0);
    public final ObservableValue tvocValue = new ObservableValue(0);

    /**
     * Metric keys found in the latest status, in a fixed order. It stays null until setUpViews
     * creates it.
     */
    public ObservableValue supportedKeys;

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setUp(this, DEFAULT_TAB, getToolbar());
    }

    @Override
    public final void refreshStatus(JsonNode status) {

        // asInt() with no default gives 0 when the field is absent. pm25Value receives the int
        // returned here, not the raw pm25 field.
        int pm25 = ContentUtils.putAndGetInt(status.path("pm25").asInt(), co2Input,
          status, "co2", 0);

        pm25Value.set(pm25);

        // asText on a missing field gives an empty string, the same as tempValue's starting value.
        String temp = status.path("temp").asText();
        tempValue.set(temp);

        // The hum reading is chained through the tvoc call and then the ch2o call, and that last
        // result is what tvocValue receives.
        int tvoc = ContentUtils.putAndGetInt(status.path("hum").asInt(), tvocInput,
          status, "tvoc", 0);
        int ch2o = ContentUtils.putAndGetInt(tvoc, ch2oInput,
          status, "ch2o", 0);

        tvocValue.set(ch2o);

        // Keys are added in a fixed order, so the same set of fields always yields an equal list.
        // For example, a status with only pm25 and temp gives ["PM25", "T"]. The
        // distinctUntilChanged step in onResume relies on this.
        ArrayList<String> keys = new ArrayList<>();
        if (status.has("ch2o"))
            keys.add(Metric.CH2O.getKey());
        if (status.has("tvoc"))
            keys.add(Metric.TVOC.getKey());
        if (status.has("pm25"))
            keys.add(Metric.PM25.getKey());
        if (status.has("co2"))
            keys.add(Metric.ECO2.getKey());
        if (status.has("temp"))
            keys.add(Metric.TEMP.getKey());
        if (status.has("hum"))
            keys.add(Metric.HUM.getKey());

        supportedKeys.set(keys);
    }

    /**
     * Opens EnvironmentalDataFragment inside SimpleContainerActivity, passing showKey through as
     * show_key. The six support_ flags are read from lastStatus rather than supportedKeys, one per
     * status field.
     */
    public final void openEnvironmentalData(String showKey) {
        Bundle args = new Bundle();
        args.putParcelable("device", device);
        args.putString("show_key", showKey);
        args.putBoolean("support_ch2o", lastStatus.has("ch2o"));
        args.putBoolean("support_tvoc", lastStatus.has("tvoc"));
        args.putBoolean("support_pm25", lastStatus.has("pm25"));
        args.putBoolean("support_co2", lastStatus.has("co2"));
        args.putBoolean("support_temp", lastStatus.has("temp"));
        args.putBoolean("support_hum", lastStatus.has("hum"));

        Intent intent = SimpleContainerActivity.createIntent(this,
          EnvironmentalDataFragment.class, args, getString(R.string.text_environmental_data));

        startActivity(intent);
    }

    /**
     * Sets alpha only on leaf views and recurses through nested groups. The groups keep their own
     * alpha, so the value is not multiplied at each level. For example, alpha 0.4 on a group that
     * holds a group with a TextView leaves both groups untouched and sets the TextView to 0.4.
     */
    public final void setChildrenAlpha(ViewGroup viewGroup, float alpha) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);

            if (childView instanceof ViewGroup) {
                setChildrenAlpha((ViewGroup) childView, alpha);
            } else {
                childView.setAlpha(alpha);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_device_smart_sensor_kp6c2, null, false);
        // missingId always names the view about to be looked up, so the exception after the nested
        // checks reports the first one missing. The header lookups below use missingHeadId the
        // same way.
        int missingId = R.id.layout_data;
        LinearLayout layoutData = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_data);
        if (layoutData != null) {
            missingId = R.id.layout_pm25;
            LinearLayout layoutPm25 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_pm25);
            if (layoutPm25 != null) {
                missingId = R.id.recycler_view;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view);
                if (recyclerView != null) {
                    missingId = R.id.text_ch2o;
                    TextView textCh2o = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_ch2o);
                    if (textCh2o != null) {
                        missingId = R.id.text_pm25;
                        TextView textPm25 = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_pm25);
                        if (textPm25 != null) {
                            missingId = R.id.text_tvoc;
                            TextView textTvoc = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_tvoc);
                            if (textTvoc != null) {
                                missingId = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                if (toolbar != null) {
                                    missingId = R.id.view_ch2o_tip;
                                    View viewCh2oTip = ViewBindings.findChildViewById(rootView, R.id.view_ch2o_tip);
                                    if (viewCh2oTip != null) {
                                        missingId = R.id.view_pm25_tip;
                                        View viewPm25Tip = ViewBindings.findChildViewById(rootView, R.id.view_pm25_tip);
                                        if (viewPm25Tip != null) {
                                            missingId = R.id.view_tvoc_tip;
                                            View viewTvocTip = ViewBindings.findChildViewById(rootView, R.id.view_tvoc_tip);
                                            if (viewTvocTip != null) {
                                                // The inflated root is cast to ConstraintLayout, so
                                                // the layout's root element must be one.
                                                binding = new PopMenuDeviceThermostatBinding((ConstraintLayout) rootView,
                                                        layoutData, layoutPm25, recyclerView, textCh2o, textPm25,
                                                        textTvoc, toolbar, viewCh2oTip, viewPm25Tip, viewTvocTip);
                                                setContentView(binding.getConstraintRoot());

                                                // The header is inflated without a parent because
                                                // setUpViews hands it to the adapter as the list
                                                // header.
                                                View innerHeadView = LayoutInflater.from(this)
                                                        .inflate(R.layout.view_kp6c2_recycler_head, null, false);
                                                ConstraintLayout headRoot = (ConstraintLayout) innerHeadView;
                                                int missingHeadId = R.id.text_co2;
                                                TextView textCo2 = (TextView) ViewBindings.findChildViewById(innerHeadView, R.id.text_co2);
                                                if (textCo2 != null) {
                                                    missingHeadId = R.id.text_hum;
                                                    TextView textHum = (TextView) ViewBindings.findChildViewById(innerHeadView, R.id.text_hum);
                                                    if (textHum != null) {
                                                        missingHeadId = R.id.text_temp;
                                                        TextView textTemp = (TextView) ViewBindings.findChildViewById(innerHeadView,
                                                                R.id.text_temp);
                                                        if (textTemp != null) {
                                                            headBinding = new PriceSetDateBinding(headRoot, headRoot,
                                                                    textCo2, textHum, textTemp, 15);
                                                            // Runs only once both binding and headBinding exist,
                                                            // because it reads views from each.
                                                            setUpViews();
                                                            return;
                                                        }
                                                    }
                                                }
                                                String resourceName = innerHeadView.getResources()
                                                        .getResourceName(missingHeadId);
                                                throw new NullPointerException("Missing required view with ID: "
                                                        .concat(resourceName));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Called once from onCreate. It attaches click listeners, creates supportedKeys, builds the
     * list with its header, footer and scroll listener, and subscribes consumers to every
     * ObservableValue.
     */
    private void setUpViews() {
        ((TextView) binding.textPriceSet).setOnClickListener(new Ch2oPm25TempClickListener(this, 0));
        ((TextView) binding.textStatistics).setOnClickListener(new TvocCo2HumClickListener(this, 0));
        ((TextView) binding.textSmart).setOnClickListener(new Ch2oPm25TempClickListener(this, 1));

        ((TextView) headBinding.buttonComplete).setOnClickListener(new TvocCo2HumClickListener(this, 1));
        ((TextView) headBinding.datePickerStart).setOnClickListener(new Ch2oPm25TempClickListener(this, 2));
        ((TextView) headBinding.datePickerEnd).setOnClickListener(new TvocCo2HumClickListener(this, 2));

        // Starts as an empty list and must exist before refreshStatus or onResume touch it.
        supportedKeys = new ObservableValue(new ArrayList<>());

        setTitle(device.name);

        ((RecyclerView) binding.textMessage).setLayoutManager(new LinearLayoutManager(((RecyclerView) binding.textMessage).getContext()));
        // The adapter starts with no rows, and the header built in onCreate sits above them.
        adapter = new LineChartAdapter();
        ((RecyclerView) binding.textMessage).setAdapter(adapter);
        adapter.setHeaderView(headBinding.getConstraintRoot());

        // A transparent spacer 8 dp high is added as the footer, leaving a gap below the last
        // chart. dp2px scales by screen density, so this is 24 px at density 3.
        View view = new LinearLayout(this);
        view.setBackgroundColor(ContextCompat.getColor(this,
          android.R.color.transparent));
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          SizeUtils.dp2px(8)));

        adapter.addFooterView(view);

        // The listener gets the 72 dp range and half of it: 216 px and 108 px at density 3.
        float swipeRange = SizeUtils.dp2px(72);
        ((RecyclerView) binding.textMessage).addOnScrollListener(
          new SensorHeaderScrollListener(this, swipeRange, swipeRange / 2f));

        // Each subscription passes through bindUntilDestroy, so AutoDispose disposes it when the
        // scope returned there ends.
        Observable tvocSource = tvocValue.observe();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(tvocSource))
          .subscribe(new SensorDataConsumer(this, 1));
        // tvocValue, ch2oInput and co2Input are each observed twice, once raw and once through a
        // mapper. That lets one reading drive two separate consumers. ObservableMap applies the
        // mapper to each emission, as Observable.map does.
        ObservableMap tvocMapped = new ObservableMap<>(tvocValue.observe(), ValueMapper.HUMIDITY_COLOR_LEVEL);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(tvocMapped))
          .subscribe(new SensorDataConsumer(this, 3));

        Observable ch2oSource = ch2oInput.observe();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(ch2oSource))
          .subscribe(new SensorStatisticsConsumer(this, 3));
        // This mapper comes from app.device.ui2.ValueMapper, not from the imported
        // app.device.callback.ValueMapper used for the other mapped streams.
        ObservableMap ch2oMapped = new ObservableMap<>(ch2oInput.observe(), app.device.ui2.ValueMapper.POWER_COLOR);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(ch2oMapped))
          .subscribe(new SensorStatisticsConsumer(this, 4));

        Observable co2Source = co2Input.observe();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(co2Source))
          .subscribe(new SensorDataConsumer(this, 4));
        ObservableMap co2Mapped = new ObservableMap<>(co2Input.observe(), ValueMapper.HUMIDITY_COLOR_LEVEL_ALT);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(co2Mapped))
          .subscribe(new SensorDataConsumer(this, 5));

        // pm25Value, tempValue and tvocInput are each observed once, without a mapper.
        Observable pm25Source = pm25Value.observe();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(pm25Source))
          .subscribe(new SensorStatisticsConsumer(this, 5));

        Observable tempSource = tempValue.observe();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(tempSource))
          .subscribe(new SensorStatisticsConsumer(this, 2));

        Observable tvocInputSource = tvocInput.observe();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(tvocInputSource))
          .subscribe(new SensorDataConsumer(this, 2));
    }


    /**
     * Inflates the menu before calling super, and returns true so the menu is shown.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Only select_info_op opens the bottom sheet. Every item, this one included, is still
        // passed to super, whose result is returned.
        if (item.getItemId() == R.id.select_info_op) {
            MenuBinding bottomBinding = MenuBinding.inflateInfraredMenu(LayoutInflater.from(this));

            ExpandedBottomSheetDialog bottomSheetDialog = new ExpandedBottomSheetDialog(this);
            bottomSheetDialog.setContentView(bottomBinding.getRoot());

            bottomSheetDialog.show();

            // Two rows of the menu layout are hidden for this screen. The other three rows each
            // get a listener that holds the dialog.
            bottomBinding.ivIconlsl.setVisibility(View.GONE);
            bottomBinding.deviceInfo.setVisibility(View.GONE);

            bottomBinding.llStatistics.setOnClickListener(new ActionClickListener(this, bottomSheetDialog, 16));

            bottomBinding.linLightAdd.setOnClickListener(new PopupClickListener(this, bottomSheetDialog, 13));

            bottomBinding.cancle.setOnClickListener(new DialogDismissListener(bottomSheetDialog, 23));


        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Subscribes again on every resume, and the scope from RxAdapters.autoDispose ends each
     * subscription. distinctUntilChanged drops a list equal to the one before it, so an unchanged
     * set of reported fields does not reach the consumer twice in a row.
     */
    @Override
    public final void onResume() {
        super.onResume();

        ((ObservableSubscribeProxy) supportedKeys.observe()
          .distinctUntilChanged()
          .map(app.device.ui2.ValueMapper.TO_STRING_ARRAY_KP6C2)
          .to(RxAdapters.autoDispose(this)))
          .subscribe(new SensorStatisticsConsumer(this, 0));
    }


    /**
     * Each item is a HashMap holding a Metric under "key" and two JsonNode arrays: "x" holds hour
     * numbers and "y" holds readings, matched by index.
     */
    public final class LineChartAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {

        public LineChartAdapter() {
            super(R.layout.view_recycler_item_kp6c2_line_chart, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, HashMap item) {

            // With no key the name and unit stay empty, so the title reads "()". For HUM it is the
            // humidity label followed by "(%)".
            Metric metric = (Metric) item.get("key");

            String name = "";
            String unit = "";

            if (metric != null) {
                name = metric.getName();
                unit = metric.getUnit();
            }

            helper.setText(R.id.text_name, String.format("%s(%s)", name, unit));

            LineChart lineChart = helper.getView(R.id.line_chart);

            String key = metric != null ? metric.getKey() : "";

            JsonNode x = (JsonNode) item.get("x");
            JsonNode y = (JsonNode) item.get("y");

            // Only TEMP, whose key is "T", gets -1. Further down, that leaves the y-axis minimum
            // automatic so negative temperatures can show, while every other metric is pinned at
            // 0.
            int yAxisMinimum = Metric.TEMP.getKey().equals(key) ? -1 : 0;

            // If either array is absent, the chart is neither configured nor filled.
            if (x != null && y != null) {
                lineChart.setHardwareAccelerationEnabled(true);// 开启硬件加速
                lineChart.setScaleXEnabled(true);
                lineChart.setScaleYEnabled(false);
                lineChart.setDragEnabled(true);
                lineChart.setDoubleTapToZoomEnabled(false);

                // The library shows this text when the chart holds no data.
                lineChart.setNoDataText(getString(R.string.label_no_data));

                lineChart.setDescription(null);

                //背景
                lineChart.setDrawGridBackground(false);
                lineChart.getLegend().setEnabled(false);

                //边距
                float extraLeft = SizeUtils.dp2px(1);
                float extraTop = SizeUtils.dp2px(2);
                float extraRight = SizeUtils.dp2px(7);
                float extraBottom = SizeUtils.dp2px(2);
                lineChart.setExtraOffsets(extraLeft, extraTop, extraRight, extraBottom);
                lineChart.getLegend().setWordWrapEnabled(true);

                // The marker shows the touched value with two decimals, using the same fixed hex
                // color as the line.
                ChartMarkerView markerView = new ChartMarkerView(getBaseContext(), Color.parseColor("#5AD8A6"));
                lineChart.setMarker(markerView);

                XAxis xAxis = lineChart.getXAxis();
                xAxis.setTextColor(Color.parseColor("#8A8A8A"));
                xAxis.setGridColor(Color.parseColor("#D9D9D9"));

                xAxis.setAxisLineColor(Color.parseColor("#5AD8A6"));

                // A granularity of 1 keeps labels on whole indexes, which suits HourAxisFormatter
                // because it truncates the value to an int.
                xAxis.setGranularity(1f);

                xAxis.setAvoidFirstLastClipping(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                xAxis.setDrawAxisLine(false);

                // 右侧不显示
                lineChart.getAxisRight().setEnabled(false);

                YAxis axisLeft = lineChart.getAxisLeft();
                axisLeft.setMinWidth(SizeUtils.dp2px(7));
                axisLeft.setGranularity(1f);
                axisLeft.setTextColor(Color.parseColor("#8A8A8A"));
                axisLeft.setGridColor(Color.parseColor("#D9D9D9"));
                axisLeft.setAxisLineColor(Color.parseColor("#5AD8A6"));
                axisLeft.setDrawAxisLine(false);
                // clear() drops any data the recycled row held before the new data set is built.
                lineChart.clear();

                // x values are array indexes, and HourAxisFormatter turns each one into an hour
                // label taken from x.
                lineChart.getXAxis().setValueFormatter(new HourAxisFormatter(x));

                ArrayList<Entry> entries = new ArrayList<>();
                // Adds one point per y element, at x equal to its index. Values Jackson cannot
                // read as a number become 0, so y = [12, "n/a", 15] gives the points (0,12), (1,0)
                // and (2,15).
                for (int index = 0; index < y.size(); index++) {

                    double mix = y.get(index).asDouble(0);

                    entries.add(new Entry(index, (float) mix));
                }


                ArrayList<ILineDataSet> dataSets = new ArrayList<>();

                LineDataSet chartDataSet = new LineDataSet(entries, "");

                ContentUtils.setParsedColor("#5AD8A6", chartDataSet);
                chartDataSet.setDrawCircleHole(false);
                // Cubic Bezier smooths the line between points. Values are not drawn on the line,
                // so only the marker shows single readings.
                chartDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                chartDataSet.setDrawValues(false);

                dataSets.add(chartDataSet);

                LineData lineChartData = new LineData(dataSets);
                lineChartData.notifyDataChanged();

                lineChartData.setValueFormatter(new DecimalAxisFormatter());

                // Axis limits persist on a reused chart, so for every item the maximum is reset
                // and the minimum is either reset or pinned.
                axisLeft.resetAxisMaximum();
                if (yAxisMinimum < 0) {
                    axisLeft.resetAxisMinimum();
                } else {
                    axisLeft.setAxisMinimum(0f);
                }

                lineChart.setData(lineChartData);
                lineChart.notifyDataSetChanged();

                // Zooming in stops at a span of six x units, and fitScreen clears any zoom left
                // from an earlier item so the whole series shows.
                lineChart.setVisibleXRangeMinimum(6);
                lineChart.fitScreen();
            }

        }
    }

    /**
     * Metrics the sensor can report. refreshStatus stores getKey values in supportedKeys, and
     * convert compares against them. Names that come from string resources need App.instance to be
     * set.
     */
    public enum Metric {
        Unknown {
            @Override
            public String getName() {
                return App.instance.getString(R.string.common_unknown);
            }

        },
        CH2O {
            @Override
            public String getKey() {
                return "CH2O";
            }

            @Override
            public String getUnit() {
                return "ug/m³";
            }

            @Override
            public String getName() {
                return App.instance.getString(R.string.text_ch2o);
            }

        },
        TVOC {
            @Override
            public String getKey() {
                return "TVOC";
            }

            @Override
            public String getUnit() {
                return "ppb";
            }

            @Override
            public String getName() {
                return App.instance.getString(R.string.text_air_quality);
            }

        },
        PM25 {
            @Override
            public String getKey() {
                return "PM25";
            }

            @Override
            public String getUnit() {
                return "ug/m³";
            }

            @Override
            public String getName() {
                return "PM2.5";
            }

        },
        ECO2 {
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
                return "E-CO₂";
            }

        },
        TEMP {
            @Override
            public String getKey() {
                return "T";
            }

            @Override
            public String getUnit() {
                return "℃";
            }

            @Override
            public String getName() {
                return App.instance.getString(R.string.label_status_temperature);
            }

        },
        HUM {
            @Override
            public String getKey() {
                return "H";
            }

            @Override
            public String getUnit() {
                return "%";
            }

            @Override
            public String getName() {
                return App.instance.getString(R.string.label_status_humidity);
            }

        };

        /**
         * These defaults apply to every constant that does not override them, so Unknown has an
         * empty key and an empty unit.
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
