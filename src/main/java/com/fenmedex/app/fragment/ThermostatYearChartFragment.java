/*
 * Shows a yearly line chart of device statistics, covering by default the year before the current
 * one through the current year. onCreateView binds the layout. onViewCreated sets the chart up for
 * horizontal zoom and drag, adds a marker and axes, labels the two years and calls loadYearData.
 * loadYearData needs a "device" in the arguments and does nothing without one. Its request reports
 * start, success, error and completion through ChartUpdateCallback and ActionDispatcher instances
 * told apart by index.
 */
package com.fenmedex.app.fragment;

import androidx.viewbinding.ViewBindings;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import java.util.Calendar;

import app.api.StatsApi;
import app.device.ui.BaseFragment;
import app.config.DalleRaDayBinding;
import app.thermostat.listeners.DialogClickDispatcher;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public class ThermostatYearChartFragment extends BaseFragment {

    /**
     * Index passed to the ChartUpdateCallback that runs on subscribe.
     */
    public static final int DEFAULT_INDEX = 0;

    public DalleRaDayBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_device_thermostat_time_line_chart_years, container, false);

        int id;
        id = R.id.layout_year;
        LinearLayout layoutYear = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (layoutYear != null) {
            id = R.id.line_chart;
            LineChart lineChart = (LineChart) ViewBindings.findChildViewById(root, id);
            if (lineChart != null) {
                id = R.id.text_message;
                TextView textMessage = (TextView) ViewBindings.findChildViewById(root, id);
                if (textMessage != null) {
                    id = R.id.text_year_end;
                    TextView textYearEnd = (TextView) ViewBindings.findChildViewById(root, id);
                    if (textYearEnd != null) {
                        id = R.id.text_year_start;
                        TextView textYearStart = (TextView) ViewBindings.findChildViewById(root, id);
                        if (textYearStart != null) {
                            // Built only once all five child views are found; otherwise id names
                            // the missing one in the exception.
                            binding = new DalleRaDayBinding((LinearLayout) root, layoutYear, lineChart, textMessage, textYearEnd, textYearStart, 14);
                            return binding.getRoot();
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((LinearLayout) binding.firstView).setOnClickListener(new DialogClickDispatcher(this, 7));

        ((LineChart) binding.secondView).setHardwareAccelerationEnabled(true);
        ((LineChart) binding.secondView).setScaleXEnabled(true);
        ((LineChart) binding.secondView).setScaleYEnabled(false);
        ((LineChart) binding.secondView).setDragEnabled(true);
        ((LineChart) binding.secondView).setDoubleTapToZoomEnabled(false);
        ((LineChart) binding.secondView).setNoDataText(getString(R.string.label_no_data));
        ((LineChart) binding.secondView).setDescription(null);
        ((LineChart) binding.secondView).setDrawGridBackground(false);
        ((LineChart) binding.secondView).setExtraOffsets(SizeUtils.dp2px(1), SizeUtils.dp2px(2f), SizeUtils.dp2px(7f), SizeUtils.dp2px(2f));

        ((LineChart) binding.secondView).getLegend().setWordWrapEnabled(true);

        // The marker appears for highlighted values and is built with requireContext(), so the
        // fragment must be attached here.
        TwoDecimalFormatter markerView = new TwoDecimalFormatter(requireContext());
        ((LineChart) binding.secondView).setMarker(markerView);

        XAxis xAxis = ((LineChart) binding.secondView).getXAxis();
        xAxis.setDrawAxisLine(false);
        // Granularity 1 keeps axis steps on whole units, and avoiding first/last clipping keeps
        // the edge labels inside the chart.
        xAxis.setGranularity(1f);
        xAxis.setAvoidFirstLastClipping(true);

        ((LineChart) binding.secondView).getAxisRight().setEnabled(false);

        YAxis yAxis = ((LineChart) binding.secondView).getAxisLeft();
        yAxis.setMinWidth(SizeUtils.dp2px(7f));
        yAxis.setGranularity(1f);

        Calendar calendar = Calendar.getInstance();
        int yearNow = calendar.get(Calendar.YEAR);
        // yearPlus is one less than the current year and becomes the start of the range; the end
        // is the current year.
        int yearPlus = yearNow - 1;

        // Loading starts before the labels are set; fifthView shows the start year and fourthView
        // the end year.
        loadYearData(yearPlus, yearNow);
        ((TextView) binding.fifthView).setText(String.valueOf(yearPlus));
        ((TextView) binding.fourthView).setText(String.valueOf(yearNow));
    }

    public final void loadYearData(int startYear, int endYear) {
        // 获取设备
        Bundle b = getArguments();
        if(b == null) {
            return;
        }
        Device device = (Device) b.getParcelable("device");
        if(device == null) {
            return;
        }

        // The three -1 arguments pass through ahead of the year range. doOnSubscribe runs
        // ChartUpdateCallback 0 before the request. doFinally runs ActionDispatcher 8 after
        // success, error or disposal. Results go to ChartUpdateCallback 1, and errors go to
        // ActionDispatcher 2.
        StatsApi.getTurnInfo(device.deviceId, -1, -1, -1, startYear, endYear)
                .doOnSubscribe(new ChartUpdateCallback(this, DEFAULT_INDEX))
                .doFinally(new ActionDispatcher(this, 8))
                .to(bindUntilDestroy())
                .subscribe(new ChartUpdateCallback(this, 1), new ActionDispatcher(this, 2));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
