/*
 * Shows the current hour of a device's statistics on a line chart. onCreateView requires only the
 * chart and wraps it in a binding. onViewCreated stores the "key" argument, styles the chart and
 * immediately requests data for the year, month, day and hour captured at view creation. The
 * request chain is built directly from RxJava operator classes, and two HourDataConsumer instances
 * receive the subscription and the result, which is drawn into binding.mChart.
 */
package app.chart;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Consumer;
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
import com.github.mikephil.charting.components.XAxis;
import com.blankj.utilcode.util.SizeUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import views.ViewFinder;

import java.util.Calendar;

public class DalleRaHourFragment extends InitFragment {

    public static final int DEFAULT_MODE = 0;
    /**
     * Captured once in onViewCreated; its year, month, day and hour decide which hour is
     * requested.
     */
    public Calendar calendar;
    public ChartLayoutBinding binding;
    /**
     * Null when there are no arguments; HourDataConsumer switches on it to choose the legend
     * label.
     */
    public String deviceKey;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_air_cleaner_data_show_hour, container, false);
        LineChart chart = (LineChart) ViewFinder.findView(inflate, R.id.chart);
        // The chart is the only required view; without it the exception names R.id.chart's
        // resource.
        if (chart == null) {
            final String resourceName = inflate.getResources().getResourceName(R.id.chart);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The layout's root must be a LinearLayout for this cast and for the binding.
        LinearLayout linearLayout = (LinearLayout) inflate;
        binding = new ChartLayoutBinding(linearLayout, chart, 0);
        return linearLayout;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle !=null){
            deviceKey = bundle.getString("key");
        }

        calendar = Calendar.getInstance();

        binding.mChart.setHardwareAccelerationEnabled(true);
        binding.mChart.setScaleXEnabled(true);
        binding.mChart.setScaleYEnabled(false);
        binding.mChart.setDragEnabled(true);
        binding.mChart.setDoubleTapToZoomEnabled(false);
        binding.mChart.setNoDataText(getString(R.string.label_no_data));
        binding.mChart.setDescription(null);
        binding.mChart.setDrawGridBackground(false);
        binding.mChart.setExtraOffsets(SizeUtils.dp2px(1), SizeUtils.dp2px(2), SizeUtils.dp2px(7), SizeUtils.dp2px(2));
        binding.mChart.getLegend().setWordWrapEnabled(true);

        binding.mChart.setMarker(new HourMarkerView(this, getContext()));

        final XAxis xAxisStyle = binding.mChart.getXAxis();
        xAxisStyle.setDrawGridLines(false);
        xAxisStyle.setGranularity(1f);
        xAxisStyle.setAvoidFirstLastClipping(true);

        binding.mChart.getAxisRight().setEnabled(false);
        binding.mChart.getAxisLeft().setGranularity(1f);

        // 页面初始化时触发请求数据
        final int year = calendar.get(Calendar.YEAR);
        // MONTH counts from 0, so 1 is added to send a month from 1 to 12.
        final int month = calendar.get(Calendar.MONTH) + 1;
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        // HOUR_OF_DAY runs from 0 to 23, so 3 pm is sent as 15.
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);

        Bundle bundle2 = getArguments();
        if (bundle2 !=null){
            final Device device = bundle2.getParcelable("device");
            final String[] param = new String[]{bundle2.getString("key")};
            if (device != null) {
                // Nothing is requested unless the arguments carry a parcelable "device"; the "key"
                // argument is the trailing array's only element.
                Maybe request = StatsApi.getOtherInfoByDate(device.deviceId, year, month, day, hour, param);
                HourDataConsumer onSubscribe = new HourDataConsumer(this, 0);
                Consumer action;
                // Acts as doOnSubscribe: HourDataConsumer mode 0 runs on subscribe, while the
                // success, error, complete, after-terminate and dispose slots get no-op consumers
                // and actions.
                MaybePeek hooked = new MaybePeek<>(request, onSubscribe,
                        action = Functions.emptyConsumer(), action, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                CallbackDispatcher onFinally = new CallbackDispatcher(this, 4);
                // CallbackDispatcher mode 4 runs once the request succeeds, fails, completes or is
                // disposed; the subscription is then bound to the fragment's lifecycle, with
                // HourDataConsumer mode 1 on success and DispatchHandler mode 2 on error.
                MaybeDoFinally withFinally = new MaybeDoFinally<>(hooked, onFinally);
                // 绑定生命周期后订阅
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(withFinally))
                        .subscribe(new HourDataConsumer(this, 1), new DispatchHandler(this, 2));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
