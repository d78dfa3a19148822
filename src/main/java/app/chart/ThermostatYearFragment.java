/*
 * Shows a yearly line chart of one device statistic. onCreateView inflates the layout and binds
 * three buttons, the chart and the year text. onViewCreated wires the buttons, configures the
 * chart, and then loads the current year when the fragment is visible. loadYear requests the data
 * for one year and hands the result to ActionConsumer. DecimalAxisFormatter reads "decimal_count"
 * from the same arguments.
 */
package app.chart;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.StatsApi;
import app.binding.ChartLayoutBinding2;
import app.device.ui.InitFragment;
import app.dispatch.CallbackDispatcher;
import app.json.RxAdapters;
import views.ViewFinder;

import com.blankj.utilcode.util.SizeUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.LineChart;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

@SuppressLint("DefaultLocale")
public class ThermostatYearFragment extends InitFragment {
    public static final int ZERO = 0;
    public ChartLayoutBinding2 binding;

    public HashMap<String, JsonNode> valueMap = new HashMap<>();

    /**
     * The bundle should carry a "device" Parcelable and may carry "key" and "decimal_count";
     * without "device", loadYear requests nothing.
     */
    public static ThermostatYearFragment newInstance(Bundle args) {
        ThermostatYearFragment fragment = new ThermostatYearFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_thermostat_show_temp_year, viewGroup, false);

        // id always holds the view being looked up, so a failed lookup names that view in the
        // exception; a layout without buttonSelectDate reports buttonSelectDate.
        int id = R.id.buttonCurrent;

        Button buttonCurrent = (Button) ViewFinder.findChildViewById(inflate, R.id.buttonCurrent);
        if (buttonCurrent != null) {
            id = R.id.buttonPrevious;
            Button buttonPrevious = (Button) ViewFinder.findChildViewById(inflate, R.id.buttonPrevious);
            if (buttonPrevious != null) {
                id = R.id.buttonSelectDate;
                Button buttonSelectDate = (Button) ViewFinder.findChildViewById(inflate, R.id.buttonSelectDate);
                if (buttonSelectDate != null) {
                    id = R.id.chart;
                    LineChart lineChart = (LineChart) ViewFinder.findChildViewById(inflate, R.id.chart);
                    if (lineChart != null) {
                        id = R.id.text_message;
                        TextView textMessage = (TextView) ViewFinder.findChildViewById(inflate, R.id.text_message);
                        if (textMessage != null) {
                            id = R.id.textShowYear;
                            TextView textShowYear = (TextView) ViewFinder.findChildViewById(inflate, R.id.textShowYear);
                            if (textShowYear != null) {
                                // The binding exists only after this point; onViewCreated and the
                                // other methods use it without a null check.
                                binding = new ChartLayoutBinding2((LinearLayout) inflate, buttonCurrent, buttonPrevious, buttonSelectDate, lineChart, textShowYear, 1);
                                return inflate;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {

        // thirdButton and secondButton share DatePickerClickListener2 with different kinds, while
        // firstButton uses ClickDispatcher.
        binding.thirdButton.setOnClickListener(new DatePickerClickListener2(this, 0));

        binding.firstButton.setOnClickListener(new ClickDispatcher(this, 5));

        binding.secondButton.setOnClickListener(new DatePickerClickListener2(this, 1));

        // Only horizontal zoom and drag are allowed, so the value scale stays fixed while the user
        // moves along the x axis.
        binding.lineChart.setHardwareAccelerationEnabled(true);
        binding.lineChart.setScaleXEnabled(true);
        binding.lineChart.setScaleYEnabled(false);
        binding.lineChart.setDragEnabled(true);
        binding.lineChart.setDoubleTapToZoomEnabled(false);

        binding.lineChart.setNoDataText(getString(R.string.label_no_data));
        binding.lineChart.setDescription(null);
        binding.lineChart.setDrawGridBackground(false);

        binding.lineChart.setExtraOffsets(SizeUtils.dp2px(1), SizeUtils.dp2px(2f), SizeUtils.dp2px(7f), SizeUtils.dp2px(2f));

        binding.lineChart.getLegend().setWordWrapEnabled(true);


        binding.lineChart.setMarker(new DecimalValueFormatter(this, getContext()));

        final XAxis xAxis = binding.lineChart.getXAxis();
        xAxis.setDrawAxisLine(false);
        // Granularity 1 keeps axis labels on whole x positions, which the index-based label
        // formatters need.
        xAxis.setGranularity(1f);
        xAxis.setAvoidFirstLastClipping(true);

        final YAxis rightAxis = binding.lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        final YAxis leftAxis = binding.lineChart.getAxisLeft();
        leftAxis.setMinWidth(SizeUtils.dp2px(7f));
        leftAxis.setGranularity(1f);

        // The data loads here only when the fragment is visible; otherwise this method requests
        // nothing.
        if (getUserVisibleHint()) {
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            loadYear(currentYear);
        }

        // This runs after the load is started and deselects all three buttons, so the selection of
        // firstButton must come after it.
        updateYearLabel();

        binding.firstButton.setSelected(true);
    }


    public final void loadYear(int currentYear) {
        final Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        // The statistic key defaults to "T" when missing.
        Device device = arguments.getParcelable("device");
        String key = arguments.getString("key", "T");

        if (device != null) {
            String[] keys = new String[]{key};
            // The subscribe hook is SwitchCallback kind 4 and the finally action is
            // CallbackDispatcher kind 9. Results go to ActionConsumer kind 3 along with the
            // argument bundle, and errors go to DispatchHandler kind 9. AutoDispose ends the
            // subscription with the fragment's lifecycle.
            StatsApi.getOtherInfoByDate(device.deviceId, currentYear, null, null, null, keys)
                    .doOnSubscribe(new SwitchCallback(this, 4))
                    .doFinally(new CallbackDispatcher(this, 9))
                    .to(RxAdapters.autoDispose(this))
                    .subscribe(new ActionConsumer(this, arguments, 3), new DispatchHandler(this, 9));
        }
    }

    /** DatePickerClickListener2's default (previous year): clears the buttons and relabels first. */
    public final void refreshButtons() {
        // Delegates to updateYearLabel, which deselects all three buttons and puts the current
        // year on thirdButton.
        updateYearLabel();
    }

    public final void updateYearLabel() {
        binding.firstButton.setSelected(false);
        binding.secondButton.setSelected(false);
        binding.thirdButton.setSelected(false);

        // The year comes from the device clock, not from the year last loaded, so it reads the
        // current year even after another year is shown.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        String showTime = dateFormat.format(new Date());
        binding.thirdButton.setText(showTime);

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }


}
