/*
 * Shows a line chart of statistics from StatsApi.getTurnInfo for one device over a two-year range.
 * onCreateView binds the layout's required views, and onViewCreated reads the device from the
 * arguments. It then configures the chart and its axes, shows the range labels and starts
 * loadYearData. Request start, results, errors and completion are each handed to
 * HeatingTimeLineChartConsumer or ActionDispatcher instances chosen by number codes.
 */
package com.fenmedex.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.LineChart;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import java.util.Calendar;

import app.api.StatsApi;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import app.device.ui.BaseFragment;
import app.binding.PickerBinding;
import app.thermostat.listeners.DialogClickDispatcher;
import views.ViewFinder;

public class YearChartFragment2 extends BaseFragment {
    public static final int YEAR_CHART_ID = 0;

    public PickerBinding    binding;
    public Device           device;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_heat_and_run_time_line_chart_years, container, false);
        // id tracks the view being looked up, so the exception below names the first one missing.
        // With line_chart absent, it names R.id.line_chart.
        int id = R.id.layout_year;
        LinearLayout layoutYear = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.layout_year);
        if (layoutYear != null) {
            id = R.id.line_chart;
            LineChart lineChart = (LineChart) ViewFinder.findChildViewById(rootView, R.id.line_chart);
            if (lineChart != null) {
                id = R.id.text_message;
                TextView textMessage = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_message);
                if (textMessage != null) {
                    id = R.id.text_year_end;
                    TextView textYearEnd = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_year_end);
                    if (textYearEnd != null) {
                        id = R.id.text_year_start;
                        TextView textYearStart = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_year_start);
                        if (textYearStart != null) {
                            // Once all five views are found, the binding is kept in the field for
                            // onViewCreated and the listeners, and its root is returned.
                            return (this.binding = new PickerBinding((LinearLayout) rootView, (View) layoutYear,
                                    (View) lineChart, textMessage, textYearEnd, (View) textYearStart, 13)).getRoot();
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. getResourceName turns the tracked id into a readable
        // name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Chart setup and the first load run only when arguments exist. Without them, device stays
        // null and the chart keeps its default settings, but the click listener below is still
        // attached.
        Bundle args = getArguments();
        if (args != null) {

            // device must be set before loadYearData, which reads device.deviceId. A missing
            // parcelable leaves it null, and that call then throws.
            this.device = (Device) args.getParcelable("device");

            ((LineChart) binding.editMessag).setHardwareAccelerationEnabled(true);
            ((LineChart) binding.editMessag).setScaleXEnabled(true);
            ((LineChart) binding.editMessag).setScaleYEnabled(false);
            ((LineChart) binding.editMessag).setDragEnabled(true);
            ((LineChart) binding.editMessag).setDoubleTapToZoomEnabled(false);
            ((LineChart) binding.editMessag).setNoDataText(getString(R.string.label_no_data));
            ((LineChart) binding.editMessag).setDescription(null);
            ((LineChart) binding.editMessag).setDrawGridBackground(false);
            ((LineChart) binding.editMessag).setExtraOffsets(com.blankj.utilcode.util.SizeUtils.dp2px(1), com.blankj.utilcode.util.SizeUtils.dp2px(2),
                    com.blankj.utilcode.util.SizeUtils.dp2px(7), com.blankj.utilcode.util.SizeUtils.dp2px(2));
            ((LineChart) binding.editMessag).getLegend().setWordWrapEnabled(true);
            ((LineChart) binding.editMessag).setMarker(new TwoDecimalYFormatter(this.getContext()));


            XAxis mXAxis = ((LineChart) this.binding.editMessag).getXAxis();
            mXAxis.setDrawGridLines(false);
            // Resetting the axis minimum removes any fixed lower bound, so the chart derives it
            // from the loaded data.
            mXAxis.resetAxisMinimum();
            // With granularity on, x labels keep a minimum step when the user zooms in; the
            // chart's default step is 1.
            mXAxis.setGranularityEnabled(true);
            ((LineChart) this.binding.editMessag).getAxisRight().setEnabled(false);
            YAxis leftAxis = ((LineChart) this.binding.editMessag).getAxisLeft();
            // The left axis gets a minimum width of 7 dp, which dp2px converts to pixels.
            leftAxis.setMinWidth(com.blankj.utilcode.util.SizeUtils.dp2px(7));
            // As on the x axis, the left axis minimum comes from the data rather than a fixed
            // value.
            leftAxis.resetAxisMinimum();

            Calendar calendar = Calendar.getInstance();
            int endingYear = calendar.get(Calendar.YEAR);
            // The range covers the previous and the current year. If the current year is Y, data
            // is requested for Y-1 through Y, and the two labels show those numbers.
            int startingYear = endingYear - 1;
            loadYearData(startingYear, endingYear);

            ((TextView) this.binding.switchReceiv).setText(String.valueOf(startingYear));
            ((TextView) this.binding.contentView).setText(String.valueOf(endingYear));
        }

        ((LinearLayout) this.binding.editUrl).setOnClickListener(new DialogClickDispatcher(this, 10));
    }

    /**
     * Requests the given years from StatsApi, passing -1 for the three arguments before them, and
     * needs device to be non-null. HeatingTimeLineChartConsumer code 0 runs on subscription.
     * ActionDispatcher code 11 runs afterwards on success, error or disposal. The stream is
     * converted with bindUntilDestroy() before subscribing. Results go to the consumer with code 1
     * and errors to ActionDispatcher code 5.
     */
    public final void loadYearData(int startingYear, int endingYear) {
        StatsApi.getTurnInfo(device.deviceId, -1, -1, -1, startingYear, endingYear)
                .doOnSubscribe(new HeatingTimeLineChartConsumer(this, 0))
                .doFinally(new ActionDispatcher(this, 11))
                .to(bindUntilDestroy())
                .subscribe(new HeatingTimeLineChartConsumer(this, 1),
                        new ActionDispatcher(this, 5));
    }

}
