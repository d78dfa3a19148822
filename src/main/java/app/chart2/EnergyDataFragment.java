/*
 * Fragment that shows energy statistics as a bar chart, with three summary cards for all, week and
 * yesterday plus a date button. onCreateView inflates the layout and binds every required view, or
 * fails with the missing view's name. onViewCreated wires the click listeners, feeds the edit,
 * loading, sort, refresh, house and calendar ObservableValues to ChartDataConsumer and
 * BarChartConsumer modes, and configures the chart. loadDeviceStats sends the ubus stats request
 * and routes its result and error back to those consumers. Every subscription is tied to
 * bindUntilDestroy, so it ends with the fragment.
 */
package app.chart2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import app.binding.ThermostatPopMenuBinding;
import app.callback.ValueMapper;
import app.device.ui.BaseFragment;
import app.json.JsonUtils;
import app.net.api.UbusClient;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;

import app.rx.functions.StepFunction;
import io.reactivex.rxjava3.core.Observable;
import state.ObservableValue;
import app.util.ViewUtils;
import views.ViewFinder;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import java.util.Calendar;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

public class EnergyDataFragment extends BaseFragment {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Starts at the current time. Each value set here reaches both calendar subscriptions in
     * onViewCreated.
     */
    public final ObservableValue calendarState = new ObservableValue(Calendar.getInstance());
    /**
     * Assigned only in onViewCreated when arguments exist. loadDeviceStats reads it, so calling
     * that method earlier, or when there are no arguments, throws a NullPointerException.
     */
    public ObservableValue houseIdState;
    /**
     * Starts false and is overwritten in onCreate when arguments are present.
     */
    public final ObservableValue editState = new ObservableValue(false);
    public final ObservableValue loadingState = new ObservableValue(false);
    public final ObservableValue sortState = new ObservableValue(false);
    public final ObservableValue refreshState = new ObservableValue(false);
    public ThermostatPopMenuBinding binding;
    public Callback callback;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getBoolean yields false when "is_edit" is absent, so the default stays
            // non-editing.
            editState.setValue(arguments.getBoolean("is_edit"));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_energy_data, parent, false);
        // Look up every required child view; the id of the first missing one is reported
        int missingId = R.id.bar_chart;
        BarChart barChart = (BarChart) ViewFinder.findChildViewById(view, R.id.bar_chart);
        if (barChart != null) {
            missingId = R.id.button_date;
            MaterialButton dateButton = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_date);
            if (dateButton != null) {
                missingId = R.id.image_all_mark;
                ImageView allMarkImage = (ImageView) ViewFinder.findChildViewById(view, R.id.image_all_mark);
                if (allMarkImage != null) {
                    missingId = R.id.image_week_mark;
                    ImageView weekMarkImage = (ImageView) ViewFinder.findChildViewById(view, R.id.image_week_mark);
                    if (weekMarkImage != null) {
                        missingId = R.id.image_yesterday_mark;
                        ImageView yesterdayMarkImage = (ImageView) ViewFinder.findChildViewById(view, R.id.image_yesterday_mark);
                        if (yesterdayMarkImage != null) {
                            missingId = R.id.layout_all;
                            MaterialCardView allLayout = (MaterialCardView) ViewFinder.findChildViewById(view, R.id.layout_all);
                            if (allLayout != null) {
                                missingId = R.id.layout_week;
                                MaterialCardView weekLayout = (MaterialCardView) ViewFinder.findChildViewById(view, R.id.layout_week);
                                if (weekLayout != null) {
                                    missingId = R.id.layout_yesterday;
                                    MaterialCardView yesterdayLayout = (MaterialCardView) ViewFinder.findChildViewById(view, R.id.layout_yesterday);
                                    if (yesterdayLayout != null) {
                                        missingId = R.id.text_all_value;
                                        TextView allValueText = (TextView) ViewFinder.findChildViewById(view, R.id.text_all_value);
                                        if (allValueText != null) {
                                            missingId = R.id.text_week_value;
                                            TextView weekValueText = (TextView) ViewFinder.findChildViewById(view, R.id.text_week_value);
                                            if (weekValueText != null) {
                                                missingId = R.id.text_yesterday_value;
                                                TextView yesterdayValueText = (TextView) ViewFinder.findChildViewById(view, R.id.text_yesterday_value);
                                                if (yesterdayValueText != null) {
                                                    return (binding = new ThermostatPopMenuBinding((LinearLayout) view, barChart, dateButton,
                                                            allMarkImage, weekMarkImage, yesterdayMarkImage, allLayout, weekLayout,
                                                            yesterdayLayout, allValueText, weekValueText, yesterdayValueText)).getRoot();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. missingId was set just before that lookup, so
        // if layout_week is missing it holds R.id.layout_week, and getResourceName turns it into
        // the full resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        ((MaterialButton) binding.delayShutdownButton).setOnClickListener(new DatePickerClickListener(this, 0));
        ((MaterialCardView) binding.lockButton).setOnClickListener(new ToggleClickListener(this, 0));
        ((MaterialCardView) binding.highOrderButton).setOnClickListener(new DatePickerClickListener(this, 1));
        ((MaterialCardView) binding.environmentDataButton).setOnClickListener(new ToggleClickListener(this, 1));

        // editState is subscribed twice: every value goes to ChartDataConsumer mode 1, and only
        // values passing the ValueMapper.MAPPER_8 filter go to BarChartConsumer mode 3.
        Observable editObservable = editState.asObservable();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(editObservable)).subscribe(new ChartDataConsumer(this, 1));

        Observable editSource = editState.asObservable();
        ObservableFilter mappedEdit = new ObservableFilter<>(editSource, ValueMapper.MAPPER_8);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(mappedEdit)).subscribe(new BarChartConsumer(this, 3));

        // In these three subscriptions the first consumer handles values and the second is the
        // RxJava onError handler, so each state pairs a ChartDataConsumer mode with a
        // BarChartConsumer error mode.
        Observable loadingObservable = loadingState.asObservable();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(loadingObservable))
                .subscribe(new ChartDataConsumer(this, 3), new BarChartConsumer(this, 4));

        Observable sortObservable = sortState.asObservable();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(sortObservable))
                .subscribe(new ChartDataConsumer(this, 4), new BarChartConsumer(this, 5));

        Observable refreshObservable = refreshState.asObservable();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(refreshObservable))
                .subscribe(new ChartDataConsumer(this, 5), new BarChartConsumer(this, 6));

        // combineLatest emits only after each of the three states has emitted at least once, then
        // again on every change of any of them. MAPPER_9 merges the three values and
        // StepFunction.ACTION_11 maps the result.
        Observable combined = Observable.combineLatest(loadingState.asObservable(), sortState.asObservable(),
                refreshState.asObservable(), ValueMapper.MAPPER_9);
        ObservableMap combinedStates = new ObservableMap<>(combined, StepFunction.ACTION_11);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(combinedStates))
                .subscribe(new ChartDataConsumer(this, 2), new BarChartConsumer(this, 2));

        // All chart setup and the house and calendar subscriptions depend on arguments; without
        // them the chart stays unconfigured and no stats load is wired.
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 when "house_id" is missing, so houseIdState then starts at
            // 0.
            Integer houseId = arguments.getInt("house_id");
            houseIdState = new ObservableValue(houseId);

            ((BarChart) binding.antifreezeConfigButton).setHardwareAccelerationEnabled(true);
            ((BarChart) binding.antifreezeConfigButton).setScaleXEnabled(true);
            ((BarChart) binding.antifreezeConfigButton).setScaleYEnabled(false);
            ((BarChart) binding.antifreezeConfigButton).setDragEnabled(true);
            ((BarChart) binding.antifreezeConfigButton).setDoubleTapToZoomEnabled(false);
            ((BarChart) binding.antifreezeConfigButton).setNoDataText(getString(R.string.label_no_data));
            ((BarChart) binding.antifreezeConfigButton).setDescription(null);
            ((BarChart) binding.antifreezeConfigButton).setDrawBarShadow(false);
            ((BarChart) binding.antifreezeConfigButton).setDrawGridBackground(false);
            ((BarChart) binding.antifreezeConfigButton).setExtraOffsets(com.blankj.utilcode.util.SizeUtils.dp2px(1), com.blankj.utilcode.util.SizeUtils.dp2px(8),
                    com.blankj.utilcode.util.SizeUtils.dp2px(7.0f), com.blankj.utilcode.util.SizeUtils.dp2px(2));
            ((BarChart) binding.antifreezeConfigButton).getLegend().setEnabled(false);
            ((BarChart) binding.antifreezeConfigButton).setMarker(new TwoDecimalValueFormatter(getContext()));
            // The X axis has no axis line and a step of 1, with labels at the bottom. Avoiding
            // first and last clipping keeps the edge labels inside the chart.
            XAxis xAxis = ((BarChart) binding.antifreezeConfigButton).getXAxis();
            xAxis.setDrawAxisLine(false);
            xAxis.setGranularity(1f);
            xAxis.setAvoidFirstLastClipping(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            ((BarChart) binding.antifreezeConfigButton).getAxisRight().setEnabled(false);
            YAxis axisLeft = ((BarChart) binding.antifreezeConfigButton).getAxisLeft();
            axisLeft.setMinWidth(com.blankj.utilcode.util.SizeUtils.dp2px(7.0f));
            axisLeft.setGranularity(1f);

            // distinctUntilChanged keeps a repeated, identical house id from reaching
            // BarChartConsumer mode 0 again.
            Observable houseIdObservable = houseIdState.asObservable().distinctUntilChanged();
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(houseIdObservable)).subscribe(new BarChartConsumer(this, 0));

            // Every calendar emission goes to ChartDataConsumer mode 0. Only changed ones go to
            // BarChartConsumer mode 1, because distinctUntilChanged compares with Calendar.equals.
            // Re-setting the same mutated Calendar instance compares equal to itself, so a new
            // instance is needed for a changed date to pass.
            Observable calendarObservable = calendarState.asObservable();
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(calendarObservable)).subscribe(new ChartDataConsumer(this, 0));
            Observable distinctCalendar = calendarState.asObservable().distinctUntilChanged();
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(distinctCalendar)).subscribe(new BarChartConsumer(this, 1));
        }
    }

    /**
     * Empty marker interface; the callback field holds a value of this type.
     */
    public interface Callback {
    }

    /**
     * Builds {user_id, house_id, year, month} and calls ubus object "device_stats", method
     * "E_info_get". The response goes to BarChartConsumer mode 7 and errors go to
     * ChartDataConsumer mode 6.
     */
    public final void loadDeviceStats(Calendar calendar) {
        // Unboxing throws if houseIdState or its value is null.
        int houseId = (Integer) houseIdState.getValue();
        Integer year = calendar.get(Calendar.YEAR);
        Integer month = ViewUtils.addCalendarField(calendar, Calendar.MONTH, 1);
        ObjectNode objectNode = JsonUtils.newObjectNode();
        objectNode.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        objectNode.put("house_id", houseId);
        // year and month are added only when non-null, so the request can omit either one.
        if (year != null) {
            objectNode.put("year", year);
        }
        if (month != null) {
            objectNode.put("month", month);
        }
        UbusClient.INSTANCE.call("device_stats", "E_info_get", objectNode)
                .to(bindUntilDestroy())
                .subscribe(new BarChartConsumer(this, 7), new ChartDataConsumer(this, 6));
    }
}
