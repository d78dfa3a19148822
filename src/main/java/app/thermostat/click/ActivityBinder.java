/*
 * Routes many of the thermostat screen's reactive callbacks through one class, with the kind field
 * choosing the branch. accept steps the pending set point up or down and pushes status values into
 * views. apply turns chart JSON into chart items or formats the pending set point as text.
 * onScrollChange resizes and fades the header, and run and test serve as an Action and a
 * Predicate. The step branches write the activity's pendingTempSet; test reports whether it is
 * empty, and ViewStateUpdater later sends it and clears it.
 */
package app.thermostat.click;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import app.util.ContentUtils;
import app.util.ViewUtils;
import app.device.property.MetricRegistry;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Objects;
import com.github.mikephil.charting.data.LineDataSet;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Predicate;
import kotlin.Unit;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Each instance serves one role: the constructor's kind picks the branch in accept and apply,
 * while onScrollChange, run and test ignore kind.
 */
public final class ActivityBinder implements Consumer, Function, Action, Predicate, NestedScrollView.OnScrollChangeListener {
    /**
     * In accept, values above 14 fall to the fan-icon branch; in apply, any value other than 0
     * formats the set point.
     */
    public final int kind;
    /**
     * Screen whose pendingTempSet, status fields and view binding the branches read or write.
     */
    public final KP01C1510Activity activity;
    @Override
    public void accept(Object obj) {
        int i = this.kind;
        int gone = View.GONE;
        switch (i) {
            case 0: {
                KP01C1510Activity activity = this.activity;
                Unit event = (Unit) obj;
                // Steps down from the pending value if one exists, else from the confirmed
                // tempSet; e.g. no pending value and tempSet 20 gives 19.
                int intValue = ((Integer) ((Optional) activity.pendingTempSet.getValue()).orElse((Integer) activity.tempSet.getValue())).intValue() - 1;
                // Clamps at minTempSet, so with a minimum of 16 a stepped value of 15 is raised
                // back to 16.
                ViewUtils.emitOptionalInt(Math.max(((Integer) activity.minTempSet.getValue()).intValue(), intValue), activity.pendingTempSet);
                return;
            }
            case 1: {
                KP01C1510Activity activity = this.activity;
                Unit event = (Unit) obj;
                // Steps up from the same base and caps at 35; e.g. pending 35 stays 35, and
                // tempSet 24 with nothing pending gives 25.
                ViewUtils.emitOptionalInt(Math.min(35, ((Integer) ((Optional) activity.pendingTempSet.getValue()).orElse((Integer) activity.tempSet.getValue())).intValue() + 1), activity.pendingTempSet);
                return;
            }
            case 2: {
                BaseActivity activity = this.activity;
                // The Disposable argument is not used; only postUiAction runs.
                Disposable disposable = (Disposable) obj;
                int marker = KP01C1510Activity.DEFAULT_VALUE;
                activity.postUiAction();
                return;
            }
            case 3: {
                KP01C1510Activity activity = this.activity;
                ArrayList arrayList = (ArrayList) obj;
                int marker = KP01C1510Activity.DEFAULT_VALUE;
                // Works on a deep copy, so adding run_time leaves lastStatus itself unchanged.
                ObjectNode status = (ObjectNode) activity.lastStatus.deepCopy();
                // runTime is the total built up by RunTimeAccumulator.
                status.put("run_time", activity.runTime);
                activity.chartAdapter.setNewData(arrayList);
                activity.chartAdapter.setStatus(status);
                return;
            }
            case 4: {
                KP01C1510Activity activity = this.activity;
                Double d = (Double) obj;
                // The same reading goes to the large text and the bar text; String.valueOf prints
                // a Double such as 21.5 as "21.5".
                activity.binding.textTemp.setText(String.valueOf(d));
                activity.binding.textTempBar.setText(String.valueOf(d));
                return;
            }
            case 5: {
                KP01C1510Activity activity = this.activity;
                Boolean bool = (Boolean) obj;
                activity.binding.layoutHeating.setVisibility(bool.booleanValue() ? View.VISIBLE : gone);
                return;
            }
            case 6: {
                KP01C1510Activity activity = this.activity;
                Integer num = (Integer) obj;
                // Any positive timer value shows the timer row; 0 or a negative value hides it.
                activity.binding.layoutTimer.setVisibility(num.intValue() > 0 ? View.VISIBLE : gone);
                return;
            }
            case 7: {
                KP01C1510Activity activity = this.activity;
                Boolean bool = (Boolean) obj;
                activity.binding.layoutLock.setVisibility(bool.booleanValue() ? View.VISIBLE : gone);
                return;
            }
            case 8: {
                KP01C1510Activity activity = this.activity;
                Boolean bool = (Boolean) obj;
                activity.binding.buttonTempUp.setEnabled(bool);
                return;
            }
            case 9: {
                KP01C1510Activity activity = this.activity;
                Boolean bool = (Boolean) obj;
                activity.binding.buttonTempDown.setEnabled(bool);
                return;
            }
            case 10: {
                KP01C1510Activity activity = this.activity;
                Boolean bool = (Boolean) obj;
                activity.binding.buttonSecond.setEnabled(bool);
                return;
            }
            case 11: {
                KP01C1510Activity activity = this.activity;
                Boolean bool = (Boolean) obj;
                // The power button stays usable while off; its selected state shows the power.
                activity.binding.buttonFifth.setEnabled(true);
                activity.binding.buttonFifth.setSelected(bool);
                return;
            }
            case 12: {
                KP01C1510Activity activity = this.activity;
                Integer num = (Integer) obj;
                // The integer selects a drawable level on the button image.
                activity.binding.buttonSecond.setImageLevel(num);
                return;
            }
            case 13: {
                KP01C1510Activity activity = this.activity;
                String str = (String) obj;
                // Kinds 13 and 14 both write the set-point text to the main view and the bar view.
                activity.binding.textTempSet.setText(str);
                activity.binding.textTempSetBar.setText(str);
                return;
            }
            case 14: {
                KP01C1510Activity activity = this.activity;
                String str = (String) obj;
                activity.binding.textTempSet.setText(str);
                activity.binding.textTempSetBar.setText(str);
                return;
            }
            default: {
                KP01C1510Activity activity = this.activity;
                Integer num = (Integer) obj;
                // Any kind above 14 lands here and sets the fan icon level.
                activity.binding.imageFan.setImageLevel(num);
            }
        }
    }
    @Override
    public Object apply(Object obj) {
        switch (kind) {
            case 0: {
                AbstractDeviceActivity abstractDeviceActivity = this.activity;
                JsonNode jsonNode = (JsonNode) obj;
                int marker = KP01C1510Activity.DEFAULT_VALUE;
                Objects.requireNonNull(abstractDeviceActivity);
                // Jackson's path never returns null; a missing "y" gives a missing node of size 0,
                // so the loop below does not run.
                JsonNode path = jsonNode.path("y");
                // Without "x" the list is empty. Expects "x" to be an array, and each "y" item's
                // "value" to be an array. The casts throw otherwise.
                ArrayNode path2 = (ArrayNode) jsonNode.get("x");
                ArrayList arrayList = new ArrayList();
                if (path == null || path2 == null) {
                    return arrayList;
                }
                for (int i = 0; i < path.size(); i++) {
                    JsonNode item = path.get(i);
                    // key names the metric, and value holds that series' numbers.
                    ArrayNode arrayNode = (ArrayNode) item.path("value");
                    String asText = item.path("key").asText();
                    ArrayList arrayList2 = new ArrayList();
                    for (int j = 0; j < arrayNode.size(); j++) {
                        // Each point's x is its index and its y is the number; a non-numeric item
                        // falls back to 0, so [21.5, "a"] gives (0, 21.5) and (1, 0).
                        arrayList2.add(new Entry((float) j, (float) arrayNode.get(j).asDouble(0.0d)));
                    }
                    ArrayList arrayList3 = new ArrayList();
                    // Every series gets the same color, a smooth cubic curve, filled points and no
                    // value labels.
                    LineDataSet lineDataSet = new LineDataSet(arrayList2, "");
                    ContentUtils.setParsedColor("#5AD8A6", lineDataSet);
                    lineDataSet.setDrawCircleHole(false);
                    lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                    lineDataSet.setDrawValues(false);
                    arrayList3.add(lineDataSet);
                    // One chart item per "y" entry, holding its metric (looked up by key and
                    // device type), the shared "x" node and a one-series list.
                    arrayList.add(new ChartBaseAdapter.ChartItem(MetricRegistry.forKey(asText, abstractDeviceActivity.device.type), path2, arrayList3));
                }
                return arrayList;
            }
            default: {
                KP01C1510Activity activity = this.activity;
                Optional optional = (Optional) obj;
                int marker = KP01C1510Activity.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                // An empty Optional gives ""; otherwise the formatter adds the tenths from
                // temp_set_f, so Optional of 22 with temp_set_f 5 gives "22.5".
                return (String) optional.map(new TempLabelFormatter(activity, 0)).orElse("");
            }
        }
    }
    // Shrinks the header while scrolling and cross-fades its content with the title bar
    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollPosX, int scrollPosY, int oldScrollPosX, int oldScrollPosY) {
        KP01C1510Activity activity = this.activity;
        int marker = KP01C1510Activity.DEFAULT_VALUE;
        Objects.requireNonNull(activity);
        float scrollY = (float) nestedScrollView.getScrollY();
        // Header height drops one pixel per scrolled pixel but not below headerMinHeight; with max
        // 600 and min 200, scroll 100 gives 500 and scroll 500 gives 200.
        int max = Math.max(activity.headerMaxHeight - ((int) scrollY), activity.headerMinHeight);
        ViewGroup.LayoutParams layoutParams = activity.binding.layoutHeader.getLayoutParams();
        layoutParams.height = max;
        activity.binding.layoutHeader.setLayoutParams(layoutParams);
        // The fade distance is the header content height less the title bar height.
        float measuredHeight = (float) (activity.binding.layoutHeaderContent.getMeasuredHeight() - activity.binding.layoutTitleBar.getMeasuredHeight());
        // Header content fades linearly to 0 across that distance; with a distance of 400, scroll
        // 100 gives 0.75.
        float headerAlpha = scrollY <= measuredHeight ? 1.0f - (scrollY / measuredHeight) : 0.0f;
        float half = measuredHeight * 0.5f;
        // The title bar stays hidden for the first half of the distance, then fades in over the
        // second half; with 400, scroll 300 gives 0.5 and scroll 400 or more gives 1.
        float min = !(scrollY <= half) ? scrollY < measuredHeight ? Math.min((scrollY - half) / half, 1.0f) : 1.0f : 0.0f;
        activity.binding.layoutHeaderContent.setAlpha(headerAlpha);
        activity.binding.layoutTitleBar.setAlpha(min);
    }
    @Override
    public void run() {
        // As an Action it only hands off to the activity's runOnMainThread.
        this.activity.runOnMainThread();
    }
    @Override
    public boolean test(Object obj) {
        KP01C1510Activity activity = this.activity;
        String str = (String) obj;
        // True only when no set point is pending, whether the Optional is empty or holds -1; the
        // string argument is not read.
        return ((Integer) ((Optional) activity.pendingTempSet.getValue()).orElse(-1)).intValue() == -1;
    }

    public ActivityBinder(KP01C1510Activity kP01C1510Activity, int kind) {
        this.kind = kind;
        this.activity = kP01C1510Activity;
    }
}
