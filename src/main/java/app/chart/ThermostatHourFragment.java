/*
 * Shows the current hour of a device's statistics on a line chart, alongside two text views.
 * onCreateView checks three required views in order and wraps them in a binding, throwing with the
 * first missing view's name. onViewCreated styles the chart held in binding.firstView and at once
 * requests the hour captured in calendar. The "key" argument defaults to "T", and the request
 * chain is assembled from RxJava operator classes, with DispatchHandler, SwitchCallback and
 * ResultDispatcher objects holding this fragment as its subscribe, finally, success and error
 * callbacks.
 */
package app.chart;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Consumer;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.StatsApi;
import app.device.ui.InitFragment;
import app.json.RxAdapters;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.blankj.utilcode.util.SizeUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.LineChart;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;
import app.binding.RadioDialogBinding;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import views.ViewFinder;

import java.util.Calendar;
import java.util.HashMap;

@SuppressLint("DefaultLocale")
public class ThermostatHourFragment extends InitFragment {

    public static final int DEFAULT_MODE = 0;
    public RadioDialogBinding binding;
    public HashMap<String, JsonNode> dataCache = new HashMap<>();
    /**
     * Set once in onViewCreated; its fields fix which hour is requested.
     */
    public Calendar calendar;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.fragment_thermostat_show_temp_hour, container, false);
        // id tracks the lookup in progress, so the exception below names whichever of chart,
        // text_message or textShowHour is missing first.
        int id = R.id.chart;
        LineChart chart = (LineChart) ViewFinder.findView(inflate, R.id.chart);
        if (chart != null) {
            id = R.id.text_message;
            TextView textMessage = (TextView) ViewFinder.findView(inflate, R.id.text_message);
            if (textMessage != null) {
                id = R.id.textShowHour;
                TextView textShowHour = (TextView) ViewFinder.findView(inflate, R.id.textShowHour);
                if (textShowHour != null) {
                    binding = new RadioDialogBinding((LinearLayout) inflate, chart, textMessage, textShowHour, 10);
                    return binding.getRoot();
                }
            }
        }
        // Only reached after a failed lookup, with id still holding that view's ID.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        calendar = Calendar.getInstance();

        ((LineChart) binding.firstView).setHardwareAccelerationEnabled(true);
        ((LineChart) binding.firstView).setScaleXEnabled(true);
        ((LineChart) binding.firstView).setScaleYEnabled(false);
        ((LineChart) binding.firstView).setDragEnabled(true);
        ((LineChart) binding.firstView).setDoubleTapToZoomEnabled(false);
        ((LineChart) binding.firstView).setNoDataText(getString(R.string.label_no_data));
        ((LineChart) binding.firstView).setDescription(null);
        ((LineChart) binding.firstView).setDrawGridBackground(false);
        ((LineChart) binding.firstView).setExtraOffsets(SizeUtils.dp2px(1), SizeUtils.dp2px(2), SizeUtils.dp2px(7), SizeUtils.dp2px(2));
        ((LineChart) binding.firstView).getLegend().setWordWrapEnabled(true);

        ((LineChart) binding.firstView).setMarker(new DecimalValueFormatter2(this, getContext()));

        // One label per whole X step, no vertical grid lines, and the end labels kept in view.
        final XAxis xAxisStyle = ((LineChart) binding.firstView).getXAxis();
        xAxisStyle.setDrawGridLines(false);
        xAxisStyle.setGranularity(1f);
        xAxisStyle.setAvoidFirstLastClipping(true);


        ((LineChart) binding.firstView).getAxisRight().setEnabled(false);
        // The left axis reserves at least 7dp of width and steps in whole units.
        final YAxis axisLeft = ((LineChart) binding.firstView).getAxisLeft();
        axisLeft.setMinWidth(SizeUtils.dp2px(7));
        axisLeft.setGranularity(1f);

        // 页面初始化时触发请求数据
        final int year = calendar.get(Calendar.YEAR);
        // MONTH counts from 0, so 1 is added to send a month from 1 to 12.
        final int month = calendar.get(Calendar.MONTH) + 1;
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        // HOUR_OF_DAY runs from 0 to 23, so 9 pm is sent as 21.
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            final Device device = bundle.getParcelable("device");
            // The key falls back to "T" when missing or null, so the request always carries a key;
            // the device must still be present.
            final String key = bundle.getString("key", "T");
            if (device != null) {
                final String[] param = new String[]{key};
                Maybe request = StatsApi.getOtherInfoByDate(device.deviceId, year, month, day, hour, param);
                DispatchHandler onSubscribe = new DispatchHandler(this, 7);
                Consumer action;
                // Acts as doOnSubscribe with DispatchHandler mode 7; the other peek slots are
                // no-ops.
                MaybePeek hooked = new MaybePeek<>(request, onSubscribe,
                        action = Functions.emptyConsumer(), action, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                SwitchCallback onFinally = new SwitchCallback(this, 0);
                // SwitchCallback mode 0 runs after success, error, completion or disposal; the
                // subscription is then bound to the fragment's lifecycle, with ResultDispatcher
                // receiving the result along with the arguments bundle and SwitchCallback mode 2
                // receiving any error.
                MaybeDoFinally withFinally = new MaybeDoFinally<>(hooked, onFinally);
                // 绑定生命周期后订阅
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(withFinally))
                        .subscribe(new ResultDispatcher(this, bundle, 0), new SwitchCallback(this, 2));
            }
        }
    }
    @Override
    public final void onResume() {
        super.onResume();
    }
}
