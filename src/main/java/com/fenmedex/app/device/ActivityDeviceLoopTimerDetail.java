/*
 * Edits a single timer entry. The JSON object from the "data" extra, together with its list
 * position from "index", is read into six ObservableValue fields: time range, weekdays, two
 * actions and two intervals. Each field's stream is mapped to display text and consumed by a
 * setter, and every subscription is converted through bindUntilDestroy. onCreate checks fifteen
 * required child views before building the binding. It then attaches click listeners to two
 * buttons and six row layouts, alternating LoopTimerClickListener2 and LoopTimerActionListener
 * cases 0 to 3.
 */
package com.fenmedex.app.device;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ThermostatBottomWindowBinding;
import app.chart.DispatchHandler;
import app.chart.SwitchCallback;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import app.json.JsonUtils;
import app.json.ViewUtils;
import app.device.listener2.LoopTimerActionListener;
import app.device.listener2.LoopTimerClickListener2;
import app.device.listener2.LoopTimerTextMapper;
import app.device.listener2.LoopTimerTextSetter;
import com.fenmedex.oure.R;

import io.reactivex.rxjava3.core.Observable;

import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;

import app.api.MultiFunction;

import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

import state.ObservableValue;

import views.ViewFinder;

public class ActivityDeviceLoopTimerDetail extends AbstractDeviceActivity {
    public static final int DEFAULT_VALUE = 0;

    public static final int NO_FLAGS;
    /**
     * Position of the edited entry in the caller's list, or -1 when the "index" extra is absent.
     */
    public int index;
    /**
     * Holds a Pair of the start_t and end_t values, both used as minute counts.
     */
    public ObservableValue timeRangeState;
    /**
     * Holds a seven-element boolean array decoded from the week bitmask, one element per bit.
     */
    public ObservableValue weekState;
    /**
     * Each action and interval state holds the plain int read from its JSON field.
     */
    public ObservableValue action1State;
    public ObservableValue interval1State;
    public ObservableValue action2State;
    public ObservableValue interval2State;
    public ThermostatBottomWindowBinding binding;
    /**
     * Read from the "enable" field and set to false when the field is missing.
     */
    public boolean enabled;

    static {
        NO_FLAGS = 0;
    }

    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(8192);
            getWindow().setStatusBarColor(0);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final boolean showHomeAsUp() {
        return false;
    }

    /**
     * Sets the range, then the value, then the formatter. The value is not clamped here, and a
     * null formatter removes any formatter set earlier.
     */
    public final void setupPicker(NumberPicker picker, int min, int max, int value, NumberPicker.Formatter formatter) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);

        picker.setFormatter(formatter);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // value can only be changed by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        ViewUtils.removeInputFilters(picker);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the root reaches the window through setContentView on the
        // binding.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_device_loop_timer_detail, null, false);
        // id is updated before each of the fifteen lookups so that the exception at the end names
        // the first view that was missing.
        int id = R.id.button_cancel;
        Button button = (Button) ViewFinder.findChildViewById(rootView, id);
        if (button != null) {
            Button button2 = button;
            id = R.id.button_save;
            Button button3 = (Button) ViewFinder.findChildViewById(rootView, id);
            if (button3 != null) {
                Button button4 = button3;
                id = R.id.layout_action1;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
                if (constraintLayout != null) {
                    ConstraintLayout constraintLayout2 = constraintLayout;
                    id = R.id.layout_action2;
                    ConstraintLayout layoutAction2 = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.layout_action2);
                    if (layoutAction2 != null) {
                        ConstraintLayout constraintLayout3 = layoutAction2;
                        id = R.id.layout_interval1;
                        ConstraintLayout layoutInterval1 = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.layout_interval1);
                        if (layoutInterval1 != null) {
                            ConstraintLayout constraintLayout4 = layoutInterval1;
                            id = R.id.layout_interval2;
                            ConstraintLayout layoutInterval2 = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.layout_interval2);
                            if (layoutInterval2 != null) {
                                ConstraintLayout constraintLayout5 = layoutInterval2;
                                id = R.id.layout_time;
                                ConstraintLayout layoutTime = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.layout_time);
                                if (layoutTime != null) {
                                    ConstraintLayout constraintLayout6 = layoutTime;
                                    id = R.id.layout_week;
                                    ConstraintLayout constraintLayout7 = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.layout_week);
                                    if (constraintLayout7 != null) {
                                        ConstraintLayout constraintLayout8 = constraintLayout7;
                                        id = R.id.text_action1;
                                        TextView textView = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_action1);
                                        if (textView != null) {
                                            TextView textView2 = textView;
                                            id = R.id.text_action2;
                                            TextView textView3 = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_action2);
                                            if (textView3 != null) {
                                                TextView textView4 = textView3;
                                                id = R.id.text_interval1;
                                                TextView textView5 = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_interval1);
                                                if (textView5 != null) {
                                                    TextView textView6 = textView5;
                                                    id = R.id.text_interval2;
                                                    TextView textView7 = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_interval2);
                                                    if (textView7 != null) {
                                                        TextView textView8 = textView7;
                                                        id = R.id.text_time;
                                                        TextView textView9 = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_time);
                                                        if (textView9 != null) {
                                                            TextView textView10 = textView9;
                                                            id = R.id.text_week;
                                                            TextView textView11 = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_week);
                                                            if (textView11 != null) {
                                                                TextView textView12 = textView11;
                                                                id = R.id.toolbar;
                                                                MaterialToolbar materialToolbar = (MaterialToolbar) ViewFinder.findChildViewById(rootView, R.id.toolbar);
                                                                if (materialToolbar != null) {
                                                                    // The binding receives the root and every view found
                                                                    // above in a fixed order; the listeners below reach
                                                                    // those views through the binding's field names.
                                                                    this.binding = new ThermostatBottomWindowBinding((LinearLayout) rootView, button2, button4, constraintLayout2, constraintLayout3, constraintLayout4, constraintLayout5, constraintLayout6, constraintLayout8, textView2, textView4, textView6, textView8, textView10, textView12, materialToolbar);
                                                                    setContentView(this.binding.getRoot());
                                                                    ((Button) this.binding.alarmMsgButton).setOnClickListener(new LoopTimerClickListener2(this, 0));
                                                                    ((Button) this.binding.layoutLockButton).setOnClickListener(new LoopTimerActionListener(this, 0));
                                                                    ((ConstraintLayout) this.binding.deviceInfoButton).setOnClickListener(new LoopTimerClickListener2(this, 1));
                                                                    ((ConstraintLayout) this.binding.highOrderButton).setOnClickListener(new LoopTimerActionListener(this, 1));
                                                                    ((ConstraintLayout) this.binding.antifreezeConfigButton).setOnClickListener(new LoopTimerClickListener2(this, 2));
                                                                    ((ConstraintLayout) this.binding.dataStatisticsButton).setOnClickListener(new LoopTimerActionListener(this, 2));
                                                                    ((ConstraintLayout) this.binding.cancelButton).setOnClickListener(new LoopTimerClickListener2(this, 3));
                                                                    ((ConstraintLayout) this.binding.delayShutdownButton).setOnClickListener(new LoopTimerActionListener(this, 3));
                                                                    // The entry arrives as a JSON string in "data"; an
                                                                    // Intent without it opens the screen for a blank
                                                                    // entry.
                                                                    Intent intent = getIntent();
                                                                    String stringExtra = intent.getStringExtra("data");
                                                                    index = intent.getIntExtra("index", -1);
                                                                    JsonNode data;
                                                                    try {
                                                                        // A missing or empty string and a parse failure both
                                                                        // produce a null node, so every field read below
                                                                        // falls back to its default.
                                                                        if (!TextUtils.isEmpty(stringExtra)) {
                                                                            data = JsonUtils.readTree(stringExtra);
                                                                        } else {
                                                                            data = JsonUtils.nullNode();
                                                                        }
                                                                    } catch (JsonProcessingException e) {
                                                                        e.printStackTrace();
                                                                        data = JsonUtils.nullNode();
                                                                    }
                                                                    // path() on a null node returns a missing node, so
                                                                    // each asInt or asBoolean returns its given default.
                                                                    // A blank entry therefore starts disabled, with
                                                                    // start and end 0, no weekdays, action1 0, interval1
                                                                    // 1, action2 1 and interval2 1.
                                                                    enabled = data.path("enable").asBoolean(false);
                                                                    int startTime = data.path("start_t").asInt(0);
                                                                    int endTime = data.path("end_t").asInt(0);
                                                                    int week = data.path("week").asInt(0);
                                                                    int action1 = data.path("act1").asInt(0);
                                                                    // These defaults differ from the list row's, where
                                                                    // every field defaults to 0; a blank entry here
                                                                    // starts with both intervals at 1 and the two
                                                                    // actions set to different codes.
                                                                    int interval1 = data.path("itv1").asInt(1);
                                                                    int action2 = data.path("act2").asInt(1);
                                                                    int interval2 = data.path("itv2").asInt(1);

                                                                    // Start and end are kept together as one Pair, so
                                                                    // the formatted range is always built from a matched
                                                                    // start and end.
                                                                    timeRangeState = new ObservableValue(Pair.create(startTime, endTime));
                                                                    {
                                                                        Observable timeRangeStream = timeRangeState.asStream();
                                                                        // FORMAT_TIME_RANGE maps the pair to text, and
                                                                        // LoopTimerTextSetter case 0 receives that text.
                                                                        MultiFunction timeRangeFormat = MultiFunction.FORMAT_TIME_RANGE;
                                                                        ObservableMap timeRangeCombine = new ObservableMap(timeRangeStream, timeRangeFormat);
                                                                        LoopTimerTextSetter timeRangeConsumer = new LoopTimerTextSetter(this, 0);
                                                                        ((ObservableSubscribeProxy) ((AutoDisposeConverter) this.bindUntilDestroy()).apply(timeRangeCombine)).subscribe(timeRangeConsumer);
                                                                    }

                                                                    // one bit per weekday
                                                                    boolean[] weeksbool = new boolean[7];
                                                                    // Uses the same bit layout as the list row: bit i of
                                                                    // week gives weeksbool[i]; e.g. week 96 (binary
                                                                    // 1100000) marks indexes 5 and 6 only.
                                                                    int i;
                                                                    for (i = 0; i < 7; ++i) {
                                                                        weeksbool[i] = ((week >> i) & 1) != 0;
                                                                    }
                                                                    // The state holds the decoded array rather than the
                                                                    // integer bitmask, and FORMAT_WEEK formats that
                                                                    // array for LoopTimerTextSetter case 1.
                                                                    weekState = new ObservableValue(weeksbool);

                                                                    {
                                                                        Observable weekStream = weekState.asStream();
                                                                        MultiFunction weekFormat = MultiFunction.FORMAT_WEEK;
                                                                        ObservableMap timeRangeCombine = new ObservableMap(weekStream, weekFormat);
                                                                        LoopTimerTextSetter timeRangeConsumer = new LoopTimerTextSetter(this, 1);
                                                                        ((ObservableSubscribeProxy) ((AutoDisposeConverter) this.bindUntilDestroy()).apply(timeRangeCombine)).subscribe(timeRangeConsumer);
                                                                    }


                                                                    // action1, interval1 and action2 follow one pattern:
                                                                    // LoopTimerTextMapper cases 0, 1 and 2 map the
                                                                    // values, and LoopTimerTextSetter cases 2, 3 and 4
                                                                    // receive the results, in that order.
                                                                    action1State = new ObservableValue(action1);
                                                                    {
                                                                        Observable action1Stream = action1State.asStream();
                                                                        LoopTimerTextMapper mapper1 = new LoopTimerTextMapper(this, 0);
                                                                        ObservableMap timeRangeCombine = new ObservableMap(action1Stream, mapper1);
                                                                        LoopTimerTextSetter timeRangeConsumer = new LoopTimerTextSetter(this, 2);
                                                                        ((ObservableSubscribeProxy) ((AutoDisposeConverter) this.bindUntilDestroy()).apply(timeRangeCombine)).subscribe(timeRangeConsumer);
                                                                    }

                                                                    // Starts at 1 when itv1 is missing, matching the
                                                                    // default read above.
                                                                    interval1State = new ObservableValue(interval1);

                                                                    {
                                                                        Observable interval1Stream = interval1State.asStream();
                                                                        LoopTimerTextMapper mapper1 = new LoopTimerTextMapper(this, 1);
                                                                        ObservableMap timeRangeCombine = new ObservableMap(interval1Stream, mapper1);
                                                                        LoopTimerTextSetter timeRangeConsumer = new LoopTimerTextSetter(this, 3);
                                                                        ((ObservableSubscribeProxy) ((AutoDisposeConverter) this.bindUntilDestroy()).apply(timeRangeCombine)).subscribe(timeRangeConsumer);
                                                                    }

                                                                    // Starts at 1 when act2 is missing, unlike action1,
                                                                    // which starts at 0.
                                                                    action2State = new ObservableValue(action2);

                                                                    {
                                                                        Observable action2Stream = action2State.asStream();
                                                                        LoopTimerTextMapper mapper1 = new LoopTimerTextMapper(this, 2);
                                                                        ObservableMap timeRangeCombine = new ObservableMap(action2Stream, mapper1);
                                                                        LoopTimerTextSetter timeRangeConsumer = new LoopTimerTextSetter(this, 4);
                                                                        ((ObservableSubscribeProxy) ((AutoDisposeConverter) this.bindUntilDestroy()).apply(timeRangeCombine)).subscribe(timeRangeConsumer);
                                                                    }

                                                                    // interval2 is wired differently from the other
                                                                    // fields: DispatchHandler case 6 maps the value and
                                                                    // SwitchCallback case 22 consumes the result.
                                                                    interval2State = new ObservableValue(interval2);
                                                                    {
                                                                        Observable interval2Stream = interval2State.asStream();
                                                                        int dispatchResult = 6;
                                                                        DispatchHandler intervalMapper = new DispatchHandler(this, dispatchResult);
                                                                        ObservableMap timeRangeCombine = new ObservableMap(interval2Stream, intervalMapper);
                                                                        SwitchCallback intervalConsumer = new SwitchCallback(this, 22);
                                                                        ((ObservableSubscribeProxy) ((AutoDisposeConverter) this.bindUntilDestroy()).apply(timeRangeCombine)).subscribe(intervalConsumer);
                                                                    }

                                                                    // Clears the toolbar's navigation icon.
                                                                    getToolbar().setNavigationIcon(null);
                                                                    return;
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
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the last id tried into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }


}
