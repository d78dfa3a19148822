/*
 * Shows a device's yearly chart data. onCreateView binds three buttons and a LineChart;
 * onViewCreated wires the buttons, configures the chart and loads the current year. loadYearData
 * fetches data from StatsApi.getTurnInfo for the device in the arguments, with ChartDataConsumer
 * and ActionDispatcher instances, told apart by kind, handling the subscribe, success, error and
 * final steps. updateDateLabels clears all three button selections and puts the current year on
 * the third button, so any selection must be set after it runs.
 */
package com.fenmedex.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.StatsApi;
import app.device.ui.BaseFragment;
import app.binding.ChartPanelBinding2;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.fenmedex.app.adapter.Device;
import app.ui.handlers.ClickDispatcher;
import views.ViewFinder;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class YearChartFragment extends BaseFragment {

    @SuppressWarnings("unused")
    public static final int DEFAULT_YEAR = 0;

    public ChartPanelBinding2 binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.fenmedex.oure.R.layout.fragment_device_thermostat_time_line_chart_year, container, false);

        // id is reassigned before each lookup, so the throw at the end names the first view not
        // found.
        int id = com.fenmedex.oure.R.id.button_current;
        Button buttonCurrent = (Button) ViewFinder.findChildView(rootView, com.fenmedex.oure.R.id.button_current);
        if (buttonCurrent != null) {
            id = com.fenmedex.oure.R.id.button_previous;
            Button buttonPrevious = (Button) ViewFinder.findChildView(rootView, com.fenmedex.oure.R.id.button_previous);
            if (buttonPrevious != null) {
                id = com.fenmedex.oure.R.id.button_select_date;
                Button buttonSelectDate = (Button) ViewFinder.findChildView(rootView, com.fenmedex.oure.R.id.button_select_date);
                if (buttonSelectDate != null) {
                    id = com.fenmedex.oure.R.id.line_chart;
                    LineChart lineChart = (LineChart) ViewFinder.findChildView(rootView, com.fenmedex.oure.R.id.line_chart);
                    if (lineChart != null) {
                        id = com.fenmedex.oure.R.id.text_message;
                        TextView textMessage = (TextView) ViewFinder.findChildView(rootView, com.fenmedex.oure.R.id.text_message);
                        if (textMessage != null) {
                            id = com.fenmedex.oure.R.id.text_total;
                            TextView textTotal = (TextView) ViewFinder.findChildView(rootView, com.fenmedex.oure.R.id.text_total);
                            if (textTotal != null) {
                                // The root must be a LinearLayout; text_message is required to
                                // exist by the check above.
                                binding = new ChartPanelBinding2((LinearLayout) rootView, buttonCurrent, buttonPrevious, buttonSelectDate, lineChart, textTotal, 0);
                                return binding.getRoot();
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // thirdButton and firstButton share DateSelectClickListener with kinds 0 and 1, while
        // secondButton uses ClickDispatcher kind 24.
        binding.thirdButton.setOnClickListener(new DateSelectClickListener(this, 0));
        binding.secondButton.setOnClickListener(new ClickDispatcher(this, 24));
        binding.firstButton.setOnClickListener(new DateSelectClickListener(this, 1));

        binding.lineChart.setHardwareAccelerationEnabled(true);
        // Horizontal zoom and dragging are on while vertical and double-tap zoom are off, so
        // zooming only stretches the x axis.
        binding.lineChart.setScaleXEnabled(true);
        binding.lineChart.setScaleYEnabled(false);
        binding.lineChart.setDragEnabled(true);
        binding.lineChart.setDoubleTapToZoomEnabled(false);
        // This text stays visible until data is set on the chart, for example when loadYearData
        // returns early.
        binding.lineChart.setNoDataText(getString(com.fenmedex.oure.R.string.label_no_data));
        binding.lineChart.setDescription(null);
        binding.lineChart.setDrawGridBackground(false);

        Chart chart = binding.lineChart;
        // Margins of 1, 2, 7 and 2 dp are converted with SizeUtils.dp2px and passed as the left,
        // top, right and bottom extra offsets.
        float left = com.blankj.utilcode.util.SizeUtils.dp2px(1);
        float top = com.blankj.utilcode.util.SizeUtils.dp2px(2f);
        float right = com.blankj.utilcode.util.SizeUtils.dp2px(7f);
        float bottom = com.blankj.utilcode.util.SizeUtils.dp2px(2f);
        chart.setExtraOffsets(left, top, right, bottom);

        binding.lineChart.getLegend().setWordWrapEnabled(true);

        // TwoDecimalFormatter2 is the chart's marker view, drawn for a highlighted entry.
        TwoDecimalFormatter2 markerView = new TwoDecimalFormatter2(getContext());
        binding.lineChart.setMarker(markerView);

        XAxis xAxis = binding.lineChart.getXAxis();
        xAxis.setDrawAxisLine(false);
        // Granularity 1 keeps x labels on whole steps when zoomed, and avoiding first and last
        // clipping keeps the edge labels inside the chart.
        xAxis.setGranularity(1f);
        xAxis.setAvoidFirstLastClipping(true);

        binding.lineChart.getAxisRight().setEnabled(false);

        // Only the left axis is drawn. Granularity 1 prevents fractional ticks, and the minimum
        // width reserves label room.
        YAxis axisLeft = binding.lineChart.getAxisLeft();
        axisLeft.setMinWidth(com.blankj.utilcode.util.SizeUtils.dp2px(7f));
        axisLeft.setGranularity(1f);

        Calendar calendar = Calendar.getInstance();
        // calendar.get(1) is Calendar.YEAR, so the first request is for the current year.
        loadYearData(calendar.get(1));
        updateDateLabels();
        // This must come after updateDateLabels, which clears all three selections.
        binding.firstButton.setSelected(true);
    }

    /**
     * Returns without making a request when there are no arguments or no device parcel, leaving
     * the chart showing its no-data text.
     */
    public final void loadYearData(int year) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        Device device = bundle.getParcelable("device");
        if (device == null) {
            return;
        }

        // doOnSubscribe runs ChartDataConsumer kind 0 before the call starts, and doFinally runs
        // ActionDispatcher kind 7 after success, error or disposal. Results go to
        // ChartDataConsumer kind 1 and errors to ActionDispatcher kind 1, with the subscription
        // tied to bindUntilDestroy.
        StatsApi.getTurnInfo(device.deviceId, year, -1, -1, -1, -1)
                .doOnSubscribe(new ChartDataConsumer(this, 0))
                .doFinally(new ActionDispatcher(this, 7))
                .to(bindUntilDestroy())
                .subscribe(new ChartDataConsumer(this, 1), new ActionDispatcher(this, 1));
    }

    /**
     * Deselects all three buttons, so callers set the active button afterwards.
     */
    public final void updateDateLabels() {
        binding.firstButton.setSelected(false);
        binding.secondButton.setSelected(false);
        binding.thirdButton.setSelected(false);
        // The yyyy pattern gives the four-digit year of the current date in the default locale,
        // which becomes the third button's text.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        String yearText = dateFormat.format(Long.valueOf(new Date().getTime()));
        binding.thirdButton.setText(yearText);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
