/*
 * Fragment that charts one day of one statistic for a device. onCreateView inflates the layout and
 * builds the binding, and it fails at once if any required view is missing. onViewCreated connects
 * the three date buttons and sets up the chart and its axes. When the user can see the fragment,
 * it also loads today's data, then shows today's date with the second button selected. loadDay
 * takes the device and key from the arguments and asks StatsApi for that date, passing the results
 * to callback objects tied to this fragment.
 */
package app.chart;

import androidx.viewbinding.ViewBindings;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.LineChart;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import app.api.StatsApi;
import app.binding.ChartPanelBinding2;
import app.device.ui.InitFragment;
import app.dispatch.CallbackDispatcher;
import app.json.RxAdapters;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

@SuppressLint("DefaultLocale")
public class ThermostatDayFragment extends InitFragment {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Assigned in onCreateView, so the methods that use it need the view to exist first.
     */
    public ChartPanelBinding2 binding;

    public HashMap<String, JsonNode> valueMap = new HashMap<>();

    /**
     * The arguments bundle supplies "device", an optional "key" and the "decimal_count" used by
     * the formatters.
     */
    public static ThermostatDayFragment newInstance(Bundle extra) {
        ThermostatDayFragment fragment = new ThermostatDayFragment();
        fragment.setArguments(extra);
        return fragment;
    }

    /**
     * Android rebuilds fragments through a public no-argument constructor, so state must come from
     * the arguments.
     */
    public ThermostatDayFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated without attaching it to container. The container is used only for
        // layout parameters, and the binding's root is returned.
        View rootView = inflater.inflate(R.layout.fragment_thermostat_show_temp_day, container, false);

        // Each required child view is looked up in turn; the first missing one is reported by id.
        int id = R.id.buttonSelectDate;
        Button buttonSelectDate = (Button) ViewBindings.findChildViewById(rootView, R.id.buttonSelectDate);
        if (buttonSelectDate != null) {
            id = R.id.buttonToday;
            Button buttonToday = (Button) ViewBindings.findChildViewById(rootView, R.id.buttonToday);
            if (buttonToday != null) {
                id = R.id.buttonYesterday;
                Button buttonYesterday = (Button) ViewBindings.findChildViewById(rootView, R.id.buttonYesterday);
                if (buttonYesterday != null) {
                    id = R.id.chart;
                    LineChart chart = (LineChart) ViewBindings.findChildViewById(rootView, R.id.chart);
                    if (chart != null) {
                        id = R.id.text_message;
                        // text_message is only checked for presence and is not kept in the
                        // binding.
                        if ((TextView) ViewBindings.findChildViewById(rootView, R.id.text_message) != null) {
                            id = R.id.textShowDay;
                            TextView textShowDay = (TextView) ViewBindings.findChildViewById(rootView, R.id.textShowDay);
                            if (textShowDay != null) {
                                this.binding = new ChartPanelBinding2((LinearLayout) rootView, buttonSelectDate,
                                        buttonToday, buttonYesterday, chart, textShowDay, 1);
                                return binding.getRoot();
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last lookup tried, so the exception names the first view that was
        // missing.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {


        this.binding.firstButton.setOnClickListener(new DateClickListener(this, 0));
        this.binding.secondButton.setOnClickListener(new ClickDispatcher(this, 3));
        this.binding.thirdButton.setOnClickListener(new DateClickListener(this, 1));

        this.binding.lineChart.setHardwareAccelerationEnabled(true);
        this.binding.lineChart.setScaleXEnabled(true);
        // Pinch zoom and dragging work only along x, so the user can pan through the day while the
        // value axis stays fixed. Double-tap zoom is turned off.
        this.binding.lineChart.setScaleYEnabled(false);
        this.binding.lineChart.setDragEnabled(true);
        this.binding.lineChart.setDoubleTapToZoomEnabled(false);

        this.binding.lineChart.setNoDataText(getString(R.string.label_no_data));
        this.binding.lineChart.setDescription(null);
        this.binding.lineChart.setDrawGridBackground(false);
        // Offsets are given in left, top, right and bottom order, converted from dp to pixels.
        this.binding.lineChart.setExtraOffsets(
                SizeUtils.dp2px(1),
                SizeUtils.dp2px(2),
                SizeUtils.dp2px(7),
                SizeUtils.dp2px(2));
        this.binding.lineChart.getLegend().setWordWrapEnabled(true);
        // The marker formats touched values using the "decimal_count" argument.
        this.binding.lineChart.setMarker(new DayMarkerView(this, getContext()));

        XAxis xAxis = this.binding.lineChart.getXAxis();
        xAxis.setDrawAxisLine(false);
        // A granularity of 1 keeps x labels on whole-number positions.
        xAxis.setGranularity(1f);
        xAxis.setAvoidFirstLastClipping(true);

        this.binding.lineChart.getAxisRight().setEnabled(false);
        YAxis axisLeft = this.binding.lineChart.getAxisLeft();
        axisLeft.setMinWidth(SizeUtils.dp2px(7));
        axisLeft.setGranularity(1f);

        // Today's data is requested only when the fragment is visible to the user. The month is
        // made one-based before loadDay.
        if (getUserVisibleHint()) {
            Calendar calendar = Calendar.getInstance();
            loadDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        }

        // showToday clears every button's selection, so the second button must be selected after
        // this call and not before it.
        showToday();
        this.binding.secondButton.setSelected(true);
    }


    /**
     * Does nothing unless the arguments contain a "device". The key defaults to "T" and is sent as
     * a one-element array. month must be one-based, as the callers in this file pass it.
     */
    public final void loadDay(int year, int month, int day) {

        Bundle bundle = getArguments();
        if (bundle != null) {

            Device device = bundle.getParcelable("device");
            String key = bundle.getString("key", "T");
            if (device != null) {

                StatsApi.getOtherInfoByDate(device.deviceId, year, month, day, null, new String[]{key})
                        .doOnSubscribe(new SwitchCallback(this, 1))
                        .doFinally(new CallbackDispatcher(this, 7))
                        .to(RxAdapters.autoDispose(this))
                        .subscribe(new ActionConsumer(this, bundle, 1), new DispatchHandler(this, 6));
            }
        }
    }

    /**
     * Deselects all three buttons and writes today's date in medium format on the first button.
     */
    public final void showToday() {

        binding.secondButton.setSelected(false);
        binding.thirdButton.setSelected(false);
        binding.firstButton.setSelected(false);

        binding.firstButton.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date()));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

}
