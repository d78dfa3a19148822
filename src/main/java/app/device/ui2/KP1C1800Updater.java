/*
 * Turns boiler data and UI events from a KP1C1800Activity into view changes, temperature commands
 * and chart data, using one class that fills several RxJava callback roles and also acts as a
 * scroll listener. Each instance holds the activity and a kind code. accept and the two-argument
 * apply switch on that code, while the other callbacks never read it. Temperature step clicks edit
 * activity.timerOptionState, an Optional holding a pending target; a confirm click sends it as
 * temp_set and clears it, and test reports whether it is empty. The one-argument apply builds
 * chart data and writes heatTime, runTime and statusNode on the activity, and accept kind 1 reads
 * statusNode when it loads the adapter.
 */
package app.device.ui2;

import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.kp1c1800.KP1C1800Activity;

import app.account.CombineOperator;
import app.api.ListCollector;
import app.boiler.SumOperator;
import app.device.property.BoilerRunTimeType;
import app.device.property.MetricRegistry;
import app.json.JsonUtils;
import app.scene.ui.JsonNodeCollector;
import app.util.ContentUtils;

import java.util.Optional;
import java.util.stream.Stream;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.Unit;

public final class KP1C1800Updater implements NestedScrollView.OnScrollChangeListener, Function, Action, BiFunction, Predicate, Consumer {
    public final KP1C1800Activity activity;
    /**
     * Chooses the branch taken in accept and in the two-argument apply; run, test, onScrollChange
     * and the one-argument apply never read it.
     */
    public final int kind;

    @Override
    public void accept(Object obj) {
        int kind = this.kind;
        // Android's View.GONE; the 0 used beside it is View.VISIBLE.
        int gone = 8;
        switch (kind) {
            case 0: {
                BaseActivity baseActivity = this.activity;
                Disposable disposable = (Disposable) obj;
                int initialFlag = KP1C1800Activity.INITIAL_FLAG;
                // Reacts to a subscription by calling postUiAction on the activity.
                baseActivity.postUiAction();
                return;
            }
            case 1: {
                KP1C1800Activity activity = this.activity;
                ArrayList items = (ArrayList) obj;
                // Loads the new chart items first, then hands the adapter the statusNode that the
                // one-argument apply rebuilt with heat_time and run_time.
                activity.adapter.setNewData(items);
                activity.adapter.setValues(activity.statusNode);
                return;
            }
            case 2: {
                KP1C1800Activity activity = this.activity;
                Unit click = (Unit) obj;
                // Steps the pending target down by 0.5, starting from the pending value if one is
                // held and from targetTemp otherwise, and never below 5.0; for example, target
                // 20.0 with nothing pending gives 19.5, and pending 5.2 gives 5.0.
                Double value = Math.max(5.0, ((Double) ((Optional) activity.timerOptionState.getValue()).orElse((Double) activity.targetTemp.getValue())).doubleValue() - 0.5);
                activity.timerOptionState.setValue(Optional.of(value));
                return;
            }
            case 3: {
                KP1C1800Activity activity = this.activity;
                Unit click = (Unit) obj;
                Optional optional = (Optional) activity.timerOptionState.getValue();
                // Only a pending value is sent, as a string under temp_set; clearing it afterwards
                // makes test return true again. With nothing pending the click does nothing.
                if (optional.isPresent()) {
                    activity.sendSet(JsonUtils.newObjectNode().put("temp_set", String.valueOf((Double) optional.get())));
                    activity.timerOptionState.setValue(Optional.empty());
                    return;
                }
                return;
            }
            case 4: {
                KP1C1800Activity activity = this.activity;
                Unit click = (Unit) obj;
                Optional optional = (Optional) activity.timerOptionState.getValue();
                // Same send-and-clear step as kind 3.
                if (optional.isPresent()) {
                    activity.sendSet(JsonUtils.newObjectNode().put("temp_set", String.valueOf((Double) optional.get())));
                    activity.timerOptionState.setValue(Optional.empty());
                    return;
                }
                return;
            }
            case 5: {
                KP1C1800Activity activity = this.activity;
                Boolean visible = (Boolean) obj;
                activity.binding.layoutHeating.setVisibility(visible.booleanValue() ? 0 : gone);
                return;
            }
            case 6: {
                KP1C1800Activity activity = this.activity;
                Integer count = (Integer) obj;
                // The fault layout shows whenever the count is positive; a zero or negative count
                // hides it.
                activity.binding.layoutFault.setVisibility(count.intValue() > 0 ? 0 : gone);
                return;
            }
            case 7: {
                KP1C1800Activity activity = this.activity;
                Boolean visible = (Boolean) obj;
                activity.binding.layoutRunning.setVisibility(visible.booleanValue() ? 0 : gone);
                return;
            }
            case 8: {
                KP1C1800Activity activity = this.activity;
                activity.binding.buttonTempUp.setEnabled(((Boolean) obj).booleanValue());
                return;
            }
            case 9: {
                KP1C1800Activity activity = this.activity;
                activity.binding.buttonTempDown.setEnabled(((Boolean) obj).booleanValue());
                return;
            }
            case 10: {
                KP1C1800Activity activity = this.activity;
                activity.binding.buttonMode.setEnabled(((Boolean) obj).booleanValue());
                return;
            }
            case 11: {
                KP1C1800Activity activity = this.activity;
                Boolean enabled = (Boolean) obj;
                // The power button stays usable while off; its selected state shows the power.
                activity.binding.buttonHeat.setEnabled(true);
                activity.binding.buttonHeat.setSelected(enabled.booleanValue());
                return;
            }
            // Any kind not listed above lands here: the same text goes to both the header and
            // toolbar temperature views, so the two stay in step.
            default: {
                KP1C1800Activity activity = this.activity;
                String text = (String) obj;
                activity.binding.textTargetTemp.setText(text);
                activity.binding.textTempToolbar.setText(text);
                return;
            }
        }
    }

    @Override
    public Object apply(Object obj, Object other) {
        // Combines an enabled flag with a temperature to decide whether a button is enabled. Kind
        // 3 allows a step only above 5.0, and any other kind only below 35.0, which matches the
        // clamps the step clicks use. At exactly 5.0 the kind 3 check is false, and at 34.5 the
        // other check is true.
        switch (this.kind) {
            case 3: {
                KP1C1800Activity activity = this.activity;
                Boolean enabled = (Boolean) obj;
                Double temp = (Double) other;
                int initialFlag = KP1C1800Activity.INITIAL_FLAG;
                Objects.requireNonNull(activity);
                return Boolean.valueOf(enabled.booleanValue() && temp.doubleValue() > 5.0d);
            }
            default: {
                KP1C1800Activity activity = this.activity;
                Boolean enabled = (Boolean) obj;
                Double temp = (Double) other;
                int initialFlag = KP1C1800Activity.INITIAL_FLAG;
                Objects.requireNonNull(activity);
                return Boolean.valueOf(enabled.booleanValue() && temp.doubleValue() < 35.0d);
            }
        }
    }

    /**
     * Converts a response with an x array and y.low and y.mid arrays into one chart item holding
     * two cumulative line series, and records the full totals on the activity. y.low and y.mid
     * must be arrays, because their copies are cast to ArrayNode.
     */
    @Override
    public Object apply(Object obj) {
        KP1C1800Activity activity = this.activity;
        JsonNode response = (JsonNode) obj;
        int initialFlag = KP1C1800Activity.INITIAL_FLAG;
        Objects.requireNonNull(activity);
        ArrayList result = new ArrayList();
        ArrayNode xAxis = (ArrayNode) response.path("x");
        JsonNode yNode = response.path("y");
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        JsonNode lowNode = yNode.path("low");
        // A deep copy, so the running totals can overwrite entries without changing the response
        // itself.
        ArrayNode lowSums = (ArrayNode) lowNode.deepCopy();
        ArrayList lowValues = new ArrayList();
        lowNode.elements().forEachRemaining(new JsonNodeCollector(lowValues, 5));
        // Calendar field 11 is HOUR_OF_DAY, which runs from 0 to 23 in the device's time zone.
        int hour = Calendar.getInstance().get(11);
        // Running totals, only up to the current hour
        int index = 0;
        // Entry i becomes the fold of values 0 to i with HEAT_PREFIX, starting from 0.0. With 24
        // entries at hour 14, entries 0 to 14 are replaced and entries 15 to 23 keep their copied
        // raw values.
        while (index < lowNode.size() && index <= hour) {
            Stream stream = lowValues.stream();
            lowSums.set(index, JsonUtils.valueToTree(Double.valueOf(((Double) stream.limit(index + 1).reduce(Double.valueOf(0.0), SumOperator.HEAT_PREFIX)).doubleValue())));
            index++;
        }
        ArrayList<Entry> heatEntries = new ArrayList<>();
        // This total folds every value, not just those up to the current hour.
        activity.heatTime = (Double) lowValues.stream().reduce(Double.valueOf(0.0), CombineOperator.HEAT_TOTAL);
        for (int i = 0; i < lowSums.size(); i++) {
            // x is the array index, and each y is parsed back from the node's text, so every entry
            // must be text that parses as a float.
            heatEntries.add(new Entry(i, Float.parseFloat(lowSums.path(i).asText())));
        }
        LineDataSet heatDataSet = new LineDataSet(heatEntries, "加热时长");
        ContentUtils.setParsedColor("#5AD8A6", heatDataSet);
        heatDataSet.setDrawCircleHole(false);
        heatDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        heatDataSet.setDrawValues(false);
        dataSets.add(heatDataSet);
        JsonNode midNode = yNode.path("mid");
        ArrayNode midSums = (ArrayNode) midNode.deepCopy();
        ArrayList midValues = new ArrayList();
        midNode.elements().forEachRemaining(new ListCollector(midValues, 2));
        int midIndex = 0;
        // The same prefix pass for y.mid, folded with RUN_PREFIX and cut off at the same hour.
        while (midIndex < midNode.size() && midIndex <= hour) {
            Stream stream = midValues.stream();
            midSums.set(midIndex, JsonUtils.valueToTree(Double.valueOf(((Double) stream.limit(midIndex + 1).reduce(Double.valueOf(0.0), CombineOperator.RUN_PREFIX)).doubleValue())));
            midIndex++;
        }
        // The full y.mid total, again not limited by the hour.
        activity.runTime = (Double) midValues.stream().reduce(Double.valueOf(0.0), SumOperator.RUN_TOTAL);
        ArrayList<Entry> runEntries = new ArrayList<>();
        for (int i = 0; i < midSums.size(); i++) {
            runEntries.add(new Entry(i, Float.parseFloat(midSums.path(i).asText())));
        }
        LineDataSet runDataSet = new LineDataSet(runEntries, "锅炉运行时长");
        ContentUtils.setParsedColor("#00A5F0", runDataSet);
        runDataSet.setDrawCircleHole(false);
        runDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        runDataSet.setDrawValues(false);
        dataSets.add(runDataSet);
        // Copying lastStatus leaves it unchanged, while statusNode gains heat_time and run_time
        // for accept kind 1.
        ObjectNode objectNode = (ObjectNode) activity.lastStatus.deepCopy();
        activity.statusNode = objectNode;
        objectNode.put("heat_time", activity.heatTime);
        activity.statusNode.put("run_time", activity.runTime);
        // A single chart item, in which both series share the raw x array as their axis.
        result.add(new ChartBaseAdapter.ChartItem(MetricRegistry.forClass(BoilerRunTimeType.class), xAxis, dataSets));
        return result;
    }

    public KP1C1800Updater(KP1C1800Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Action role: hands off to the activity's runOnMainThread.
     */
    @Override
    public void run() {
        this.activity.runOnMainThread();
    }

    /**
     * Predicate role: returns true only while nothing is pending in timerOptionState; the incoming
     * Double is not consulted.
     */
    @Override
    public boolean test(Object obj) {
        KP1C1800Activity activity = this.activity;
        Double temp = (Double) obj;
        return !((Optional) activity.timerOptionState.getValue()).isPresent();
    }

    /**
     * Shrinks the header as the page scrolls and cross-fades the header content with the toolbar.
     */
    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollPosX, int scrollPosY, int oldScrollPosX, int oldScrollPosY) {
        KP1C1800Activity activity = this.activity;
        int initialFlag = KP1C1800Activity.INITIAL_FLAG;
        Objects.requireNonNull(activity);
        float scrollY = nestedScrollView.getScrollY();
        // Header height follows selectedPosition minus the scroll offset but never drops below
        // lastPosition. With values 600 and 200, scrollY 100 gives 500 and scrollY 500 gives 200.
        int height = Math.max(activity.selectedPosition - (int) scrollY, activity.lastPosition);
        ViewGroup.LayoutParams layoutParams = activity.binding.layoutHeader.getLayoutParams();
        layoutParams.height = height;
        activity.binding.layoutHeader.setLayoutParams(layoutParams);
        // The fade distance is the header content height minus the toolbar height.
        float measuredHeight = activity.binding.layoutHeaderContent.getMeasuredHeight() - activity.binding.layoutToolbar.getMeasuredHeight();
        float toolbarAlpha = 1.0f;
        // Header content fades linearly to 0 over the fade distance; with a distance of 400,
        // scrollY 100 gives an alpha of 0.75.
        float headerAlpha = scrollY <= measuredHeight ? 1.0f - (scrollY / measuredHeight) : 0.0f;
        float half = measuredHeight * 0.5f;
        // The toolbar stays invisible for the first half of the distance, then fades in across the
        // second half. With a distance of 400, scrollY 300 gives 0.5, and from 400 on it stays at
        // 1.0.
        if (scrollY <= half) {
            toolbarAlpha = 0.0f;
        } else if (scrollY < measuredHeight) {
            toolbarAlpha = Math.min((scrollY - half) / half, 1.0f);
        }
        activity.binding.layoutHeaderContent.setAlpha(headerAlpha);
        activity.binding.layoutToolbar.setAlpha(toolbarAlpha);
    }
}
