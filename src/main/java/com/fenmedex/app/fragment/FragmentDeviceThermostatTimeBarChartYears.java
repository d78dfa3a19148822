/*
 * Shows a bar chart of a thermostat's turn data across a span of years. onCreateView resolves the
 * chart, a clickable year layout and three text views, failing with the first missing one's name.
 * onViewCreated attaches a click handler to the year layout, configures the chart and requests the
 * span ending in the current year. loadYearsStatistics sends the start and end years to
 * StatsApi.getTurnInfo, with results going to a ThermostatTimeBarChartConsumer for the fragment's
 * life.
 */
package com.fenmedex.app.fragment;

import androidx.viewbinding.ViewBindings;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.fenmedex.app.adapter.Device;

import app.api.StatsApi;
import app.device.ui.BaseFragment;
import app.binding.YearsChartBinding;
import app.device.callback.CallbackDispatcher;
import app.thermostat.listeners.DialogClickDispatcher;

import java.util.Calendar;

public class FragmentDeviceThermostatTimeBarChartYears extends BaseFragment {

    public static final int DEFAULT_TAB = 0;

    public YearsChartBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.fenmedex.oure.R.layout.fragment_device_thermostat_time_bar_chart_years,
                container, false);
        // id tracks the current lookup, so a missing text_year_end, for example, produces a
        // message naming text_year_end.
        int id = com.fenmedex.oure.R.id.bar_chart;
        BarChart chart = (BarChart) ViewBindings.findChildViewById(view, com.fenmedex.oure.R.id.bar_chart);
        if (chart != null) {
            id = com.fenmedex.oure.R.id.layout_year;
            LinearLayout layoutYear = (LinearLayout) ViewBindings.findChildViewById(view, com.fenmedex.oure.R.id.layout_year);
            if (layoutYear != null) {
                id = com.fenmedex.oure.R.id.text_message;
                TextView textMessage = (TextView) ViewBindings.findChildViewById(view, com.fenmedex.oure.R.id.text_message);
                if (textMessage != null) {
                    id = com.fenmedex.oure.R.id.text_year_end;
                    TextView textYearEnd = (TextView) ViewBindings.findChildViewById(view, com.fenmedex.oure.R.id.text_year_end);
                    if (textYearEnd != null) {
                        id = com.fenmedex.oure.R.id.text_year_start;
                        TextView textYearStart = (TextView) ViewBindings.findChildViewById(view, com.fenmedex.oure.R.id.text_year_start);
                        if (textYearStart != null) {
                            LinearLayout root = (LinearLayout) view;
                            // The constructor receives the end-year text before the start-year
                            // text; onViewCreated fills them through the matching fields.
                            binding = new YearsChartBinding(root, textYearEnd, textYearStart, chart,
                                    layoutYear, textMessage);
                            return root;
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The whole year layout is the click target, handled by DialogClickDispatcher in mode 6.
        binding.layoutYear.setOnClickListener(new DialogClickDispatcher(this, 6));

        binding.chart.setHardwareAccelerationEnabled(true);
        // Only horizontal zoom and drag are enabled, and double-tap zoom is off.
        binding.chart.setScaleXEnabled(true);
        binding.chart.setScaleYEnabled(false);
        binding.chart.setDragEnabled(true);
        binding.chart.setDoubleTapToZoomEnabled(false);


        binding.chart.setNoDataText(getString(com.fenmedex.oure.R.string.label_no_data));
        binding.chart.setDescription(null);
        binding.chart.setDrawBarShadow(false);
        binding.chart.setDrawGridBackground(false);
        // Offsets of 1, 2, 7 and 2 dp (left, top, right, bottom) are converted to pixels.
        binding.chart.setExtraOffsets(com.blankj.utilcode.util.SizeUtils.dp2px(1), com.blankj.utilcode.util.SizeUtils.dp2px(2f),
                com.blankj.utilcode.util.SizeUtils.dp2px(7f), com.blankj.utilcode.util.SizeUtils.dp2px(2f));

        binding.chart.getLegend().setWordWrapEnabled(true);
        // requireContext is used here and throws if the fragment is not attached, while the
        // sibling charts pass getContext.
        binding.chart.setMarker(new TwoDecimalAxisFormatter2(requireContext()));

        XAxis xAxis = binding.chart.getXAxis();
        xAxis.setDrawAxisLine(false);
        // Granularity 1 keeps x labels on whole steps; only the left axis is drawn.
        xAxis.setGranularity(1f);
        xAxis.setAvoidFirstLastClipping(true);

        binding.chart.getAxisRight().setEnabled(false);

        YAxis axisLeft = binding.chart.getAxisLeft();
        axisLeft.setMinWidth(com.blankj.utilcode.util.SizeUtils.dp2px(7f));
        axisLeft.setGranularity(1f);

        // The default span covers two years. If the current year is N, the request covers N-1 to
        // N.
        int endYear = Calendar.getInstance().get(Calendar.YEAR);
        int startYear = endYear - 1;

        // The request is sent before the two labels are set. The labels show the same start and
        // end values that were requested.
        loadYearsStatistics(startYear, endYear);
        binding.textYearStart.setText(String.valueOf(startYear));
        binding.textYearEnd.setText(String.valueOf(endYear));

    }

    /**
     * Returns silently when the arguments or the "device" entry are missing.
     */
    public void loadYearsStatistics(int starYear, int endYear) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        Device device = bundle.getParcelable("device");
        if (device == null) {
            return;
        }

        // Year and month are -1, and the last two parameters carry the start and end years. Mode 0
        // of the consumer runs on subscribe, mode 1 on success, and errors go to
        // CallbackDispatcher.
        StatsApi.getTurnInfo(device.deviceId, -1, -1, -1, starYear, endYear)
                .doOnSubscribe(new ThermostatTimeBarChartConsumer(this, 0))
                .doFinally(new ActionDispatcher(this, 5))
                .to(bindUntilDestroy())
                .subscribe(new ThermostatTimeBarChartConsumer(this, 1), new CallbackDispatcher(this, 29));

    }


    /**
     * Only delegates to the base class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
