/*
 * Shows a refreshable list of devices, each row with a name, a formatted reading and a small line
 * chart, for a chosen metric and date. onCreateView builds the binding that onViewCreated then
 * wires up: the pull-to-refresh listener, the ChartAdapter, and subscriptions on selectedDate,
 * isEdit and metric that hand changes to consumers defined elsewhere. loadData requests the device
 * list and passes it, with the date, to a ResultConsumer. When the fragment is shown again,
 * onHiddenChanged rewrites each row's reading from DeviceCache and asks the adapter for a
 * text-only rebind, leaving the charts as drawn.
 */
package app.chart2;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.github.mikephil.charting.charts.LineChart;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.DeviceApi;
import app.callback.ValueMapper;
import app.chart.SwitchCallback;
import app.data.DeviceCache;
import app.binding.ChartBinding;
import app.device.property.MetricRegistry;
import app.device.property.MetricType;
import app.device.property.TemperatureType;
import app.device.ui.BaseFragment;
import app.dispatch.CallbackDispatcher;
import state.ObservableValue;
import rx.functions.ResponseMappers;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import io.reactivex.rxjava3.core.Observable;
import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;
import autodispose2.MaybeSubscribeProxy;

public class EnvironmentalDataFragment extends BaseFragment {

    public static final int TYPE_NONE = 0;
    public ChartBinding binding;
    public ChartAdapter adapter;
    /**
     * Starts false and is replaced in onCreate from the "is_edit" argument when arguments exist.
     */
    public final ObservableValue isEdit = new ObservableValue(Boolean.FALSE);
    /**
     * Starts as an empty Optional.
     */
    public final ObservableValue selectedDevice = new ObservableValue(Optional.empty());
    /**
     * Starts at the metric the registry returns for TemperatureType; onHiddenChanged reads its
     * name to pick the per-device metric.
     */
    public final ObservableValue metric = new ObservableValue(MetricRegistry.forClass(TemperatureType.class));
    /**
     * Null until onViewCreated creates it with the current time, so it must not be read earlier.
     */
    public ObservableValue selectedDate;
    public ClickListener itemClickListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            // getBoolean yields false when the key is absent, so a bundle without "is_edit" leaves
            // edit mode off.
            isEdit.set(arguments.getBoolean("is_edit"));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_environmental_data, container, false);
        // missingId names the view that was found missing, so the exception message points at the
        // right resource.
        int missingId = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recycler_view);
        // The recycler view is checked first; if it is missing, the refresh layout is never looked
        // up.
        if (recyclerView != null) {
            int refreshId = R.id.smart_refresh;
            SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(view, R.id.smart_refresh);
            if (smartRefresh != null) {
                binding = new ChartBinding((ConstraintLayout) view, recyclerView, smartRefresh, 5);
                return binding.getRoot();
            } else {
                missingId = refreshId;
            }
        }
        String mId = view.getResources().getResourceName(missingId);
        // Both views are required, so a layout lacking either fails here rather than leaving
        // binding null for onViewCreated.
        throw new NullPointerException("Missing required view with ID: ".concat(mId));
    }

    /**
     * Relies on binding from onCreateView. Each subscription below goes through
     * bindUntilDestroy(), so it is disposed with the fragment's lifetime scope rather than by
     * hand.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        ((SmartRefreshLayout) binding.secondView).setOnRefreshListener(new CallbackDispatcher(this, 16));

        ((RecyclerView) binding.firstView).setLayoutManager(new LinearLayoutManager(requireContext()));

        // The adapter is built here, not in onCreate, so onHiddenChanged must not run before
        // onViewCreated, or adapter is still null.
        adapter = new ChartAdapter(requireContext());
        ((RecyclerView) binding.firstView).setAdapter(adapter);
        adapter.setOnItemClickListener(new SwitchCallback(this, 5));

        Calendar calendar = Calendar.getInstance();
        // Seeded with the current time; distinctUntilChanged drops emissions equal to the previous
        // date, so StatsRefreshConsumer mode 0 runs only on a real change.
        selectedDate = new ObservableValue(calendar);
        Observable dateObservable = ((Observable) selectedDate.observe()).distinctUntilChanged();
        AutoDisposeConverter executor = (AutoDisposeConverter) bindUntilDestroy();
        ((ObservableSubscribeProxy) executor.apply(dateObservable)).subscribe(new StatsRefreshConsumer(this, 0));

        // isEdit is observed twice: every value goes to AdapterConsumer mode 0, while the second
        // stream passes only values accepted by ValueMapper.EDIT_FLAG to mode 1.
        Observable editObservable = isEdit.observe();
        AutoDisposeConverter executor1 = (AutoDisposeConverter) bindUntilDestroy();
        ((ObservableSubscribeProxy) executor1.apply(editObservable)).subscribe(new AdapterConsumer(this, 0));

        Observable editSource = isEdit.observe();
        ObservableFilter mappedEdit = new ObservableFilter<>(editSource, ValueMapper.EDIT_FLAG);
        AutoDisposeConverter executor2 = (AutoDisposeConverter) bindUntilDestroy();
        ((ObservableSubscribeProxy) executor2.apply(mappedEdit)).subscribe(new AdapterConsumer(this, 1));

        // Equal consecutive metrics are dropped, so StatsRefreshConsumer mode 1 runs once per
        // actual metric switch.
        Observable metricObservable = ((Observable) metric.observe()).distinctUntilChanged();
        AutoDisposeConverter executor3 = (AutoDisposeConverter) bindUntilDestroy();
        ((ObservableSubscribeProxy) executor3.apply(metricObservable)).subscribe(new StatsRefreshConsumer(this, 1));
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Only showing, not hiding, triggers the refresh; the row count and charts are not changed
        // here.
        if (!hidden) {
            for (final ChartItem item : (List<ChartItem>) adapter.getData()) {
                final JsonNode node = (JsonNode) DeviceCache.deviceMap.get(item.deviceId);
                // Rows whose device has no cached JSON keep their previous value text.
                if (node == null) {
                    continue;
                }
                final Device device = DeviceCache.DeviceLookup.findDevice(item.deviceId);
                // An unknown device falls back to type 0 for the metric lookup.
                final int deviceType = device != null ? device.type : 0;
                final MetricType metricType = MetricRegistry.forKey(((MetricType) metric.get()).getName(), deviceType);
                // path() returns a missing node instead of null, so an absent key reads as 0 and
                // is formatted like a real zero.
                final double value = node.path(metricType.getKey()).asDouble(0);
                item.value = metricType.formatValue(requireContext(), value);
            }

            // The non-empty payload routes each row through the partial branch of
            // onBindViewHolder, so texts and marks update without redrawing the LineChart; three
            // rows and no header give start 0, count 3.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "payload");
        }
    }

    /**
     * Rows are ChartItem objects; selectedPosition and markVisible are plain fields, so a change
     * to them shows only after the caller notifies the adapter.
     */
    public static final class ChartAdapter extends BaseQuickAdapter {
        public final Context context;
        /**
         * -1 selects no row, since data indices start at 0.
         */
        public int selectedPosition = -1;
        public boolean markVisible = false;

        public ChartAdapter(Context context) {
            super(R.layout.view_recycler_item_select_chart, null);
            this.context = context;
        }

        /**
         * Linear scan comparing deviceId with code; TextUtils.equals treats two nulls as equal, so
         * a null code matches the first row with a null deviceId. Returns -1 when nothing matches.
         */
        public final int findPosition(String code) {
            List<ChartItem> list = getData();

            for (int i = 0; i < list.size(); i++) {

                ChartItem sdModeItem = list.get(i);
                if (TextUtils.equals(sdModeItem.deviceId, code)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public final void convert(BaseViewHolder holder, Object object) {
            ChartItem item = (ChartItem) object;
            holder.setText(R.id.text_name, item.name);
            holder.setText(R.id.text_value, item.value);

            // Subtracting the header count turns the holder's position into a data index, the same
            // scale as selectedPosition; with one header, the row at position 3 compares as index
            // 2.
            int position = holder.getAbsoluteAdapterPosition() - getHeaderLayoutCount();
            ImageView markIv = holder.getView(R.id.image_mark);
            markIv.setVisibility(markVisible ? View.VISIBLE : View.GONE);
            markIv.setSelected(position == selectedPosition);

            LineChart lineChart = holder.getView(R.id.line_chart);
            ArrayNode history = item.history;
            ArrayList<ILineDataSet> entries = item.entries;

            // Without both history and entries the chart is cleared and nothing is drawn.
            if (history == null || entries == null) {
                lineChart.clear();
                return;
            }

            lineChart.setHardwareAccelerationEnabled(true);
            lineChart.setTouchEnabled(false);
            lineChart.setScaleXEnabled(false);
            lineChart.setScaleYEnabled(false);
            lineChart.setDragEnabled(false);
            lineChart.setDoubleTapToZoomEnabled(false);
            lineChart.setNoDataText(context.getString(R.string.label_no_data));
            lineChart.setDescription(null);
            lineChart.setDrawGridBackground(false);

            lineChart.getLegend().setEnabled(false);

            // Extra offsets are passed left, top, right, bottom: 1dp, 2dp, 7dp and 2dp after dp2px
            // conversion.
            float zeroTop = com.blankj.utilcode.util.SizeUtils.dp2px(1);
            float threeTop = com.blankj.utilcode.util.SizeUtils.dp2px(2);
            float fourLeft = com.blankj.utilcode.util.SizeUtils.dp2px(7);
            float zeroBottom = com.blankj.utilcode.util.SizeUtils.dp2px(2);
            lineChart.setExtraOffsets(zeroTop, threeTop, fourLeft, zeroBottom);

            lineChart.getLegend().setWordWrapEnabled(true);

            int lineColor = Color.parseColor("#5AD8A6");
            TwoDecimalFormatter mv = new TwoDecimalFormatter(context, lineColor);
            lineChart.setMarker(mv);

            XAxis xAxis = lineChart.getXAxis();
            xAxis.setTextColor(Color.parseColor("#8A8A8A"));
            xAxis.setGridColor(Color.parseColor("#D9D9D9"));
            xAxis.setAxisLineColor(lineColor);
            xAxis.setGranularity(1f);
            xAxis.setAvoidFirstLastClipping(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawAxisLine(false);

            lineChart.getAxisRight().setEnabled(false);

            YAxis leftAxis = lineChart.getAxisLeft();
            leftAxis.setMinWidth(com.blankj.utilcode.util.SizeUtils.dp2px(7));
            leftAxis.setGranularity(1f);
            leftAxis.setTextColor(Color.parseColor("#8A8A8A"));
            leftAxis.setGridColor(Color.parseColor("#D9D9D9"));
            leftAxis.setAxisLineColor(lineColor);
            leftAxis.setDrawAxisLine(false);

            // Clearing drops data left on a recycled holder before the new formatter and data are
            // set.
            lineChart.clear();

            lineChart.getXAxis().setValueFormatter(new app.chart.JsonAxisFormatter(history));

            LineData chartData = new LineData(entries);
            chartData.notifyDataChanged();
            chartData.setValueFormatter(new DecimalAxisFormatter());

            // Resetting both limits lets the left axis rescale to this row's values instead of
            // keeping bounds set earlier.
            leftAxis.resetAxisMaximum();
            leftAxis.resetAxisMinimum();
            lineChart.setData(chartData);
            lineChart.notifyDataSetChanged();

            // The chart cannot zoom in past 6 x-units; fitScreen then resets any zoom so the whole
            // series is shown.
            float value = 6.0F;
            lineChart.setVisibleXRangeMinimum(value);
            lineChart.fitScreen();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
            BaseViewHolder holder = (BaseViewHolder) viewHolder;
            // An empty payload list means a full bind through convert, chart included.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position);
                return;
            }

            // Partial update: only the texts and the selection mark are refreshed
            final int type = holder.getItemViewType();
            int nty = type;
            switch (nty) {
                // header, loading, footer and empty views have no item
                case 273:
                case 546:
                case 819:
                case 1365:
                    break;
                default:
                    int pos = position - getHeaderLayoutCount();

                    // A null item leaves the holder as it was.
                    final ChartItem item = (ChartItem) getItem(pos);
                    if (item == null) {
                        return;
                    }

                    holder.setText(R.id.text_name, item.name);
                    holder.setText(R.id.text_value, item.value);

                    // Same data-index arithmetic as in convert, so the mark matches
                    // selectedPosition.
                    int adapterPosition = holder.getAbsoluteAdapterPosition() - getHeaderLayoutCount();
                    ImageView markIv = holder.getView(R.id.image_mark);
                    markIv.setVisibility(markVisible ? View.VISIBLE : View.GONE);
                    markIv.setSelected(adapterPosition == selectedPosition);
            }
        }
    }

    /**
     * One row: deviceId keys both findPosition and the DeviceCache lookup, value is the text
     * shown, history feeds the x-axis formatter and entries the line data.
     */
    public static final class ChartItem {
        public String deviceId;
        public String name;
        public String value;
        public ArrayNode history;
        public ArrayList<ILineDataSet> entries;
    }

    public interface ClickListener {

    }

    /**
     * Each call builds a fresh empty list for the ResultConsumer together with date; a successful
     * device list response, after ResponseMappers.RESPONSE_DATA, goes to that consumer and an
     * error goes to AdapterConsumer mode 2. The subscription is disposed when the fragment is
     * destroyed.
     */
    public final void loadData(Calendar date) {
        final ArrayList allSpinnerItems = new ArrayList<>();

        ((MaybeSubscribeProxy) DeviceApi.getDeviceList().map(ResponseMappers.RESPONSE_DATA)
                .to(bindUntilDestroy()))
                .subscribe(new ResultConsumer(this, allSpinnerItems, date, 0), new AdapterConsumer(this, 2));
    }
}
