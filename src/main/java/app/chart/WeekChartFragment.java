/*
 * Shows a line chart of one device statistic over the last seven days. onCreateView binds the
 * chart, and onViewCreated stores the "key" argument, configures the chart, and then requests the
 * statistics for the window ending now. ChartDataConsumer kind 0 runs on subscription, kind 1
 * draws the response, and DispatchHandler kind 4 handles errors.
 */
package app.chart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.api.StatsApi;
import app.binding.ChartLayoutBinding;
import app.device.ui.InitFragment;
import app.dispatch.CallbackDispatcher;
import app.json.RxAdapters;
import views.ViewFinder;

import com.blankj.utilcode.util.SizeUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import java.util.Calendar;
import java.util.Objects;
import com.github.mikephil.charting.components.XAxis;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public class WeekChartFragment extends InitFragment {
    public static final int ZERO = 0;
    public ChartLayoutBinding binding;
    /**
     * Read by ChartDataConsumer to name the data set; it is set at the start of onViewCreated,
     * before the request, and stays null when the argument is missing.
     */
    public String key;


    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_air_cleaner_data_show_week, viewGroup, false);
        int id = R.id.chart;
        LineChart lineChart = (LineChart) ViewFinder.findChildViewById(inflate, R.id.chart);
        if (lineChart != null) {
            binding = new ChartLayoutBinding((LinearLayout) inflate, lineChart, 1);
            return inflate;
        }
        // Thrown when the layout has no chart view, with the resource name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Bundle args = getArguments();
        if (args != null) {
            key = args.getString("key");
        }

        binding.mChart.setHardwareAccelerationEnabled(true);
        binding.mChart.setScaleXEnabled(true);
        binding.mChart.setScaleYEnabled(false);
        binding.mChart.setDragEnabled(true);
        binding.mChart.setDoubleTapToZoomEnabled(false);

        binding.mChart.setNoDataText(getString(R.string.label_no_data));
        binding.mChart.setDescription(null);
        binding.mChart.setDrawGridBackground(false);

        binding.mChart.setExtraOffsets(SizeUtils.dp2px(1), SizeUtils.dp2px(2f), SizeUtils.dp2px(7), SizeUtils.dp2px(2f));

        binding.mChart.getLegend().setWordWrapEnabled(true);


        // The touch marker prints values with the number of decimals given by the "decimal_count"
        // argument.
        binding.mChart.setMarker(new DecimalMarkerView(this, getContext()));

        final XAxis xAxis = binding.mChart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setGranularity(1f);
        xAxis.setAvoidFirstLastClipping(true);

        binding.mChart.getAxisRight().setEnabled(false);
        // Granularity 1 on both axes keeps ticks on whole values, so the x labels line up with the
        // index-based entries.
        binding.mChart.getAxisLeft().setGranularity(1f);


        //获取周以内的数据
        Calendar instance = Calendar.getInstance();
        // Both ends are seconds taken from one Calendar. Moving it back seven days after reading
        // now gives a window of usually 604800 seconds, an hour more or less across a
        // daylight-saving change; now = 1700000000 gives weekAgo = 1699395200.
        long now = instance.getTimeInMillis() / 1000;
        instance.add(Calendar.DAY_OF_YEAR, -7);
        long weekAgo = instance.getTimeInMillis() / 1000;
        final Bundle arguments = getArguments();
        if (arguments != null) {
            Device device = arguments.getParcelable("device");
            // The key is read again from the same bundle; a missing key puts null in the array.
            String[] keys = {getArguments().getString("key")};
            if (device != null) {
                Maybe request = StatsApi.getOtherInfo(device.deviceId, String.valueOf(weekAgo), String.valueOf(now), keys);
                ChartDataConsumer subscribeConsumer = new ChartDataConsumer(this, 0);
                Objects.requireNonNull(request);
                // Only the onSubscribe slot of the peek is used; the other hooks are empty.
                Maybe withSubscribe = new MaybePeek<>(request, subscribeConsumer, Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                CallbackDispatcher finallyAction = new CallbackDispatcher(this, 6);
                // CallbackDispatcher kind 6 runs once the request ends, whether it succeeds, fails
                // or is disposed.
                MaybeDoFinally withFinally = new MaybeDoFinally<>(withSubscribe, finallyAction);
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(withFinally)).subscribe(new ChartDataConsumer(this, 1), new DispatchHandler(this, 4));
            }

        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }


}
