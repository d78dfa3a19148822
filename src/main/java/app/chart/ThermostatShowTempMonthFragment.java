/*
 * Fragment that charts one month of a device statistic as a line chart, with buttons to choose the
 * month. onCreateView inflates the layout and builds the binding that the other methods use, so it
 * must run first. onViewCreated attaches the button listeners, configures the chart and, when the
 * page is visible, loads the current month. loadMonth reads the "device" and "key" arguments and
 * requests the month's statistics from StatsApi, handing start, result, error and completion to
 * separate callback objects, while refreshButtons resets the button state.
 */
package app.chart;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.StatsApi;
import app.binding.ChartPanelBinding2;
import app.device.ui.InitFragment;
import app.dispatch.CallbackDispatcher;
import app.json.RxAdapters;
import views.ViewFinder;
import com.blankj.utilcode.util.SizeUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.LineChart;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

@SuppressLint("DefaultLocale")
public class ThermostatShowTempMonthFragment extends InitFragment {
    public static final int defaultValue = 0;
    public ChartPanelBinding2 binding;
    public HashMap<String, JsonNode> valueMap = new HashMap<>();

    /**
     * The arguments must carry a "device" parcelable for loadMonth to request anything; "key" is
     * optional and defaults to "T".
     */
    public static ThermostatShowTempMonthFragment newInstance(Bundle args) {
        ThermostatShowTempMonthFragment fragment = new ThermostatShowTempMonthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_thermostat_show_temp_month, container, false);
        // Bind the required child views; a missing one is reported by its resource name
        int id = R.id.buttonCurrent;
        Button buttonCurrent = (Button) ViewFinder.findChildViewById(view, R.id.buttonCurrent);
        if (buttonCurrent != null) {
            id = R.id.buttonPrevious;
            Button buttonPrevious = (Button) ViewFinder.findChildViewById(view, R.id.buttonPrevious);
            if (buttonPrevious != null) {
                id = R.id.buttonSelectDate;
                Button buttonSelectDate = (Button) ViewFinder.findChildViewById(view, R.id.buttonSelectDate);
                if (buttonSelectDate != null) {
                    id = R.id.chart;
                    LineChart chart = (LineChart) ViewFinder.findChildViewById(view, R.id.chart);
                    if (chart != null) {
                        id = R.id.text_message;
                        // text_message only has to exist; it is not passed to the binding.
                        if (ViewFinder.findChildViewById(view, R.id.text_message) != null) {
                            id = R.id.textShowMonth;
                            TextView textShowMonth = (TextView) ViewFinder.findChildViewById(view, R.id.textShowMonth);
                            if (textShowMonth != null) {
                                binding = new ChartPanelBinding2((LinearLayout) view, buttonCurrent, buttonPrevious,
                                        buttonSelectDate, chart, textShowMonth, 2);
                                return binding.getRoot();
                            }
                        }
                    }
                }
            }
        }
        // id always holds the view being looked up, so the message names the first missing view;
        // if the chart is absent it names R.id.chart.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        binding.thirdButton.setOnClickListener(new MonthButtonListener(this, 0));

        binding.firstButton.setOnClickListener(new ClickDispatcher(this, 4));
        binding.secondButton.setOnClickListener(new MonthButtonListener(this, 1));
        binding.lineChart.setHardwareAccelerationEnabled(true);

        binding.lineChart.setScaleXEnabled(true);
        // Only X scaling is enabled, so pinch zoom stretches the timeline without changing the
        // value scale.
        binding.lineChart.setScaleYEnabled(false);
        binding.lineChart.setDragEnabled(true);
        binding.lineChart.setDoubleTapToZoomEnabled(false);
        binding.lineChart.setNoDataText(getString(R.string.label_no_data));
        binding.lineChart.setDescription(null);
        binding.lineChart.setDrawGridBackground(false);
        // The extra offsets are left, top, right and bottom in dp, converted to pixels for the
        // current screen density.
        binding.lineChart.setExtraOffsets(SizeUtils.dp2px(1), SizeUtils.dp2px(2), SizeUtils.dp2px(7), SizeUtils.dp2px(2));
        binding.lineChart.getLegend().setWordWrapEnabled(true);
        binding.lineChart.setMarker(new DayMarkerView2(this, getContext()));
        XAxis xAxis = binding.lineChart.getXAxis();
        xAxis.setDrawAxisLine(false);
        // A granularity of 1 keeps x labels on whole positions, so each index gets at most one
        // label.
        xAxis.setGranularity(1f);
        xAxis.setAvoidFirstLastClipping(true);

        YAxis rightAxis = binding.lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis = binding.lineChart.getAxisLeft();
        leftAxis.setMinWidth(SizeUtils.dp2px(7));
        leftAxis.setGranularity(1f);


        // Only a page visible to the user loads on creation. Calendar.MONTH counts from 0, so
        // adding 1 makes the month 1-based: March gives 2 + 1 = 3.
        if (getUserVisibleHint()) {
            Calendar calendar = Calendar.getInstance();
            loadMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        }
        // refreshButtons clears every selection, so the first button is selected after it.
        refreshButtons();
        binding.firstButton.setSelected(true);
    }

    public final void loadMonth(int year, int month) {
        final Bundle args = getArguments();
        // Without arguments or a device, nothing is requested and the chart keeps its current
        // state.
        if (args == null) {
            return;
        }

        final Device device = args.getParcelable("device");
        final String key = args.getString("key", "T");
        if (device == null) {
            return;
        }
        // The requested statistic is a single-element array holding the key.
        String[] clazzes = new String[]{key};
        // doOnSubscribe fires as the request is subscribed and doFinally runs after success, error
        // or disposal; the subscription goes through RxAdapters.autoDispose with this fragment.
        StatsApi.getOtherInfoByDate(device.deviceId, year, month, null, null, clazzes)
                .doOnSubscribe(new SwitchCallback(this, 3))
                .doFinally(new CallbackDispatcher(this, 8))
                .to(RxAdapters.autoDispose(this))
                .subscribe(new ActionConsumer(this, args, 2), new DispatchHandler(this, 8));
    }

    // Clears the button selection and shows the current date on the date button
    public final void refreshButtons() {
        binding.firstButton.setSelected(false);
        binding.secondButton.setSelected(false);
        binding.thirdButton.setSelected(false);

        // The date button shows today's abbreviated month and year without the day, formatted for
        // the user's locale.
        String dateTitle = DateUtils.formatDateTime(getContext(), new Date().getTime(),
                DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR);
        binding.thirdButton.setText(dateTitle);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
