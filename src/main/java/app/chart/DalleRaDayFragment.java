/*
 * Shows one day of a device's statistics on a line chart, with a date button and today and
 * yesterday buttons. onCreateView looks up five required views and wraps them in a binding, or
 * throws naming the first one missing. onViewCreated then attaches click listeners, stores the
 * "key" argument, styles the chart and, when the fragment is visible, fetches today's data through
 * loadData. loadData subscribes to a stats request whose callbacks are objects holding this
 * fragment. resetSelection clears every button's selection before one is marked again.
 */
package app.chart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.StatsApi;
import app.config.DalleRaDayBinding;
import app.device.ui.InitFragment;
import app.dispatch.CallbackDispatcher;
import app.json.RxAdapters;
import com.github.mikephil.charting.components.XAxis;
import com.blankj.utilcode.util.SizeUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;
import views.ViewFinder;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class DalleRaDayFragment extends InitFragment {
    /**
     * Copied from the "key" argument in onViewCreated; stays null when the fragment has no
     * arguments.
     */
    public String deviceKey;
    public static final int DEFAULT_MODE = 0;
    /**
     * Set in onCreateView; later code casts firstView, secondView and thirdView to Button and
     * fourthView to LineChart, so onCreateView must have run first.
     */
    public DalleRaDayBinding binding;
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_air_cleaner_data_show_day, container, false);
        // id always holds the ID being looked up, so when a lookup returns null the exception
        // below names that view.
        int id = R.id.buttonSelectDate;
        Button buttonSelectDate = (Button) ViewFinder.findView(view, R.id.buttonSelectDate);
        if (buttonSelectDate != null) {
            id = R.id.buttonToday;
            Button buttonToday = (Button) ViewFinder.findView(view, R.id.buttonToday);
            if (buttonToday != null) {
                id = R.id.buttonYesterday;
                Button buttonYesterday = (Button) ViewFinder.findView(view, R.id.buttonYesterday);
                if (buttonYesterday != null) {
                    id = R.id.chart;
                    LineChart chart = (LineChart) ViewFinder.findView(view, R.id.chart);
                    if (chart != null) {
                        id = R.id.textShowDay;
                        TextView textShowDay = (TextView) ViewFinder.findView(view, R.id.textShowDay);
                        if (textShowDay != null) {
                            this.binding = new DalleRaDayBinding((LinearLayout) view, buttonSelectDate, buttonToday,
                                    buttonYesterday, chart, textShowDay, 11);
                            return this.binding.getRoot();
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; a missing chart, for example, leaves id at
        // R.id.chart and the message ends with its resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((Button) binding.firstView).setOnClickListener(new ThermostatClickListener(this, 0));
        ((Button) binding.secondView).setOnClickListener(new ClickHandler(this, 1));
        ((Button) binding.thirdView).setOnClickListener(new ThermostatClickListener(this, 1));
        // Arguments are optional; without them deviceKey is left as it was.
        Bundle bundle = this.getArguments();
        if (bundle !=null){
            deviceKey = bundle.getString("key");
        }
        ((LineChart) binding.fourthView).setHardwareAccelerationEnabled(true);
        ((LineChart) binding.fourthView).setScaleXEnabled(true);
        ((LineChart) binding.fourthView).setScaleYEnabled(false);
        ((LineChart) binding.fourthView).setDragEnabled(true);
        ((LineChart) binding.fourthView).setDoubleTapToZoomEnabled(false);
        ((LineChart) binding.fourthView).setNoDataText(getString(R.string.label_no_data));
        ((LineChart) binding.fourthView).setDescription(null);
        ((LineChart) binding.fourthView).setDrawGridBackground(false);
        ((LineChart) binding.fourthView).setExtraOffsets(SizeUtils.dp2px(1), SizeUtils.dp2px(2), SizeUtils.dp2px(7), SizeUtils.dp2px(2));
        ((LineChart) binding.fourthView).getLegend().setWordWrapEnabled(true);
        ((LineChart) binding.fourthView).setMarker(new ThermostatMarkerView(this, getContext()));

        // One X label per whole step, no vertical grid lines, and the first and last labels kept
        // from being clipped.
        XAxis xAxisStyle = ((LineChart) binding.fourthView).getXAxis();
        xAxisStyle.setDrawGridLines(false);
        xAxisStyle.setGranularity(1f);
        xAxisStyle.setAvoidFirstLastClipping(true);


        ((LineChart) binding.fourthView).getAxisRight().setEnabled(false);
        ((LineChart) binding.fourthView).getAxisLeft().setGranularity(1f);

        // Today's data is requested while the fragment is visible to the user, as it is by default.
        if (getUserVisibleHint()) {
            Calendar calendar = Calendar.getInstance();
            final int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so adding 1 gives a month from 1 to 12; March reads 2
            // and is sent as 3.
            final int month = calendar.get(Calendar.MONTH) + 1;
            final int day = calendar.get(Calendar.DAY_OF_MONTH);
            loadData(year, month, day);
        }
        // resetSelection deselects every button, so secondView has to be marked selected after it,
        // not before.
        resetSelection();
        // 默认选中当前日
        ((Button) binding.secondView).setSelected(true);
    }
    /**
     * Does nothing unless the arguments hold a parcelable "device"; the hour is passed as null.
     */
    public final void loadData(final int year, final int m, final int day) {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            final Device device = bundle.getParcelable("device");
            // The key is read from the arguments again rather than from deviceKey, and may be
            // null.
            final String[] param = new String[]{bundle.getString("key")};
            if (device != null) {
                // ChartDataConsumer2 mode 0 runs on subscribe, CallbackDispatcher mode 3 when the
                // request ends either way, ChartDataConsumer2 mode 1 on success and
                // DispatchHandler mode 1 on error; autoDispose ties the subscription to this
                // fragment's lifecycle.
                StatsApi.getOtherInfoByDate(device.deviceId, year, m, day, null,param)
                        .doOnSubscribe(new ChartDataConsumer2(this, 0))
                        .doFinally(new CallbackDispatcher(this, 3))
                        .to(RxAdapters.autoDispose(this))
                        .subscribe(new ChartDataConsumer2(this, 1), new DispatchHandler(this, 1));
            }
        }
    }
    /**
     * Clears the selected state of all three buttons and sets firstView's text to today's date in
     * the default locale's medium format, replacing whatever label it had.
     */
    public final void resetSelection() {
        ((Button) binding.secondView).setSelected(false);
        ((Button) binding.thirdView).setSelected(false);
        ((Button) binding.firstView).setSelected(false);
        ((Button) binding.firstView).setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date()));
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
