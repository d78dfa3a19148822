/*
 * Shows a device's heating figures for one year as a line chart, with a button that carries the
 * year. onCreateView inflates the layout and wraps its five required views in a DalleRaDayBinding.
 * onViewCreated reads the device from the arguments, configures the chart, labels the button with
 * the current year and loads that year's data. loadYearData sends the StatsApi request and routes
 * subscription, success, error and completion to HeatingDataConsumer and ActionDispatcher
 * callbacks.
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
import app.config.DalleRaDayBinding;
import app.device.ui.BaseFragment;
import app.thermostat.listeners.DialogClickDispatcher;
import views.ViewFinder;

import com.github.mikephil.charting.charts.LineChart;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

//heat year
public class YearLineChartFragment extends BaseFragment {

    /**
     * Set from the "device" argument in onViewCreated. loadYearData reads its deviceId.
     */
    public Device device;

    /**
     * firstView is the year button and secondView is the line chart, in the order passed to the
     * constructor.
     */
    public DalleRaDayBinding binding;

    public static final int DEFAULT_TYPE = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_heat_and_run_time_line_chart_year, container, false);
        // id tracks the view currently being looked up, so if any lookup fails the exception names
        // that view. For example, a layout without the line chart reports R.id.line_chart.
        int id = R.id.button_date;
        Button buttonDate = (Button) ViewFinder.findChild(view, R.id.button_date);
        if (buttonDate != null) {
            id = R.id.line_chart;
            LineChart chartHeat = (LineChart) ViewFinder.findChild(view, R.id.line_chart);
            if (chartHeat != null) {
                id = R.id.text_heat_time_total;
                TextView heatTimeTotal = (TextView) ViewFinder.findChild(view, R.id.text_heat_time_total);
                if(heatTimeTotal != null){
                    id =R.id.text_message;
                    TextView messge =(TextView) ViewFinder.findChild(view,R.id.text_message);
                    if (messge != null){
                        id =R.id.text_run_time_total;
                        TextView textRunTimeTotal =(TextView) ViewFinder.findChild(view,R.id.text_run_time_total);
                        if (textRunTimeTotal != null){
                            this.binding = new DalleRaDayBinding((LinearLayout)view, buttonDate, chartHeat, heatTimeTotal, messge, textRunTimeTotal,15);
                            return (View)this.binding.getRoot();
                        }
                    }
                }
            }
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Chart setup and the first load run only when arguments exist. The year button's
            // click listener below is set in either case.
            this.device = (Device) args.getParcelable("device");

            ((LineChart)this.binding.secondView).setHardwareAccelerationEnabled(true);
            ((LineChart)this.binding.secondView).setScaleXEnabled(true);
            ((LineChart)this.binding.secondView).setScaleYEnabled(false);
            ((LineChart)this.binding.secondView).setDragEnabled(true);
            ((LineChart)this.binding.secondView).setDoubleTapToZoomEnabled(false);
            ((LineChart)this.binding.secondView).setNoDataText(this.getString(R.string.label_no_data));
            ((LineChart)this.binding.secondView).setDescription(null);
            ((LineChart)this.binding.secondView).setDrawGridBackground(false);
            ((LineChart)this.binding.secondView).setExtraOffsets((float)com.blankj.utilcode.util.SizeUtils.dp2px(1), (float)com.blankj.utilcode.util.SizeUtils.dp2px(2), (float)com.blankj.utilcode.util.SizeUtils.dp2px(7), (float)com.blankj.utilcode.util.SizeUtils.dp2px(2));
            ((LineChart)this.binding.secondView).getLegend().setWordWrapEnabled(true);
            ((LineChart)this.binding.secondView).setMarker(new FloatValueFormatter(this.getContext()));
            // The chart configured above scales and drags only horizontally. The x axis steps in
            // whole units and keeps the first and last labels inside the chart.
            XAxis xAxis = ((LineChart)this.binding.secondView).getXAxis();
            xAxis.setDrawAxisLine(false);
            xAxis.setGranularity(1f);
            xAxis.setAvoidFirstLastClipping(true);
            ((LineChart)this.binding.secondView).getAxisRight().setEnabled(false);
            // Only the left y axis is shown, with a minimum width of 7 dp and whole-unit steps.
            YAxis axisLeft = ((LineChart)this.binding.secondView).getAxisLeft();
            axisLeft.setMinWidth((float)com.blankj.utilcode.util.SizeUtils.dp2px(7));
            axisLeft.setGranularity(1f);

            // The button shows the current year as four digits. Calendar field 1 is Calendar.YEAR,
            // so that same current year is requested.
            String yearLabel = (new SimpleDateFormat("yyyy", Locale.getDefault())).format(new Date());
            ((Button)this.binding.firstView).setText(yearLabel);
            int i = Calendar.getInstance().get(1);
            loadYearData(i);
        }

        ((Button)this.binding.firstView).setOnClickListener(new DialogClickDispatcher(this, 9));
    }


    /**
     * Passes this.device's id, the year and four -1 arguments, so it must run after device is set;
     * otherwise it throws NullPointerException. HeatingDataConsumer kind 0 runs on subscribe and
     * kind 1 takes the result. ActionDispatcher 4 takes errors and 10 runs on finish, and the
     * chain goes through bindUntilDestroy() before subscribing.
     */
    public final void loadYearData(Integer year) {
        StatsApi.getTurnInfo(this.device.deviceId, year, -1, -1, -1, -1).doOnSubscribe(new HeatingDataConsumer(this, 0))
                .doFinally(new ActionDispatcher(this, 10)).to(this.bindUntilDestroy()).subscribe(new HeatingDataConsumer(this, 1), new ActionDispatcher(this, 4));
    }
}
