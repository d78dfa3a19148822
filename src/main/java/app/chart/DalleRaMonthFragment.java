/*
 * Shows a month of history for one device key as a line chart. onCreateView inflates the layout
 * and stores the chart in binding, which onViewCreated then needs, so the two must run in that
 * order. onViewCreated styles the chart, builds a window from one calendar month ago to now in
 * epoch seconds, and asks StatsApi for the history of the "key" argument on the "device" argument.
 * The reply passes through MonthChartConsumer mode 0 and CallbackDispatcher, then reaches
 * MonthChartConsumer mode 1 or DispatchHandler on error. The subscription is tied to this
 * fragment's lifecycle.
 */
package app.chart;

import io.reactivex.rxjava3.internal.functions.Functions;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.binding.SingleViewBinding;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import app.api.StatsApi;
import app.device.ui.InitFragment;
import app.dispatch.CallbackDispatcher;
import app.json.RxAdapters;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;
import io.reactivex.rxjava3.core.Maybe;
import views.ViewFinder;

import java.util.Calendar;
import java.util.Objects;

/**
 * 按月统计
 */
public class DalleRaMonthFragment extends InitFragment {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Set in onCreateView and read by onViewCreated, so it is null until the view has been
     * inflated.
     */
    public SingleViewBinding binding;
    /**
     * Stays null when the fragment has no arguments or no "key" entry.
     */
    public String deviceKey;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_air_cleaner_data_show_month, container, false);
        LineChart chart = (LineChart) ViewFinder.findChildViewById(view, R.id.chart);
        // The layout must contain the chart; this fails at inflation with the missing resource
        // name rather than later on binding.firstView.
        if (chart == null) {
            String resourceName = view.getResources().getResourceName(R.id.chart);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new SingleViewBinding((LinearLayout) view, chart, 10);
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Without arguments deviceKey keeps its previous value and no request is made further
        // down.
        if (getArguments() != null) {
            deviceKey = getArguments().getString("key");
        }
        ((LineChart) binding.firstView).setHardwareAccelerationEnabled(true);
        ((LineChart) binding.firstView).setScaleXEnabled(true);
        ((LineChart) binding.firstView).setScaleYEnabled(false);
        ((LineChart) binding.firstView).setDragEnabled(true);
        ((LineChart) binding.firstView).setDoubleTapToZoomEnabled(false);
        ((LineChart) binding.firstView).setNoDataText(this.getString(R.string.label_no_data));
        ((LineChart) binding.firstView).setDescription(null);
        ((LineChart) binding.firstView).setDrawGridBackground(false);
        Chart chart1 = (LineChart) binding.firstView;
        // Sizes are turned from dp into pixels first and then passed as the left, top, right and
        // bottom extra offsets.
        float f = com.blankj.utilcode.util.SizeUtils.dp2px(1);
        float f2 = com.blankj.utilcode.util.SizeUtils.dp2px(2f);
        float f3 = com.blankj.utilcode.util.SizeUtils.dp2px(7);
        float f4 = com.blankj.utilcode.util.SizeUtils.dp2px(2f);
        chart1.setExtraOffsets(f, f2, f3, f4);
        ((LineChart) binding.firstView).getLegend().setWordWrapEnabled(true);
        ((LineChart) binding.firstView).setMarker(new DecimalValueFormatter4(this, getContext()));
        XAxis xAxis = ((LineChart) binding.firstView).getXAxis();
        xAxis.setDrawAxisLine(false);
        // A granularity of 1 keeps x labels at whole steps, so zooming in never shows fractional
        // positions.
        xAxis.setGranularity(1f);
        xAxis.setAvoidFirstLastClipping(true);
        ((LineChart) binding.firstView).getAxisRight().setEnabled(false);
        ((LineChart) binding.firstView).getAxisLeft().setGranularity(1f);
        // endTime is now in epoch seconds. startTime is one calendar month earlier, and Calendar
        // clamps the day, so March 31 gives a start on the last day of February.
        Calendar calendar = Calendar.getInstance();
        long endTime = calendar.getTimeInMillis() / 1000L;
        calendar.add(Calendar.MONTH, -1);
        long startTime = calendar.getTimeInMillis() / 1000L;
        Bundle arguments = getArguments();
        if (arguments != null) {
            Device device = (Device) arguments.getParcelable("device");
            // Holds the single requested key. The entry is null when the "key" argument is
            // missing.
            String[] keys = {getArguments().getString("key")};
            // With no device nothing is requested, so the chart keeps showing its no-data text.
            if (device != null) {
                Maybe request = StatsApi.queryHistory(device.deviceId, String.valueOf(startTime), String.valueOf(endTime), keys);
                MonthChartConsumer callback = new MonthChartConsumer(this, 0);
                Objects.requireNonNull(request);
                // MaybePeek hands the success value to MonthChartConsumer mode 0 before it moves
                // downstream. The other hooks do nothing.
                MaybePeek withCallback = new MaybePeek<>(request, callback, Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                CallbackDispatcher dispatcher = new CallbackDispatcher(this, 5);
                // The peeked result is mapped through CallbackDispatcher. autoDispose then ends
                // the subscription with the fragment's lifecycle.
                MaybeMap withDispatcher = new MaybeMap<>(withCallback, dispatcher);
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(withDispatcher))
                        .subscribe(new MonthChartConsumer(this, 1), new DispatchHandler(this, 3));
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

}
