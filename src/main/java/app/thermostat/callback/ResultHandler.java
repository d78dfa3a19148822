/*
 * Bundles the callbacks the thermostat screen hands to RxJava, the activity result API and the
 * scroll listener, with the kind field choosing the branch inside apply and accept. apply turns
 * stream values into display text, and accept writes values into the activity's views or sends
 * commands. test gates click events on whether operations are blocked. onActivityResult sends back
 * the arguments edited on the screen started by DialogMenuClickListener's kind 3, and
 * onScrollChange shrinks and cross-fades the header as the content scrolls. Several branches read
 * and write the activity's shared value holders, such as targetTemp and pendingTemp, so their
 * results depend on what other branches stored before.
 */
package app.thermostat.callback;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.widget.NestedScrollView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.kd5p602.KD5P602Activity;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import app.json.JsonUtils;
import app.util.ViewUtils;

public final class ResultHandler implements ActivityResultCallback, Function, NestedScrollView.OnScrollChangeListener, Predicate, Consumer {

    /**
     * Only apply and accept branch on it; onActivityResult, onScrollChange and test behave the
     * same for every kind.
     */
    public final int kind;
    public final KD5P602Activity activity;

    public ResultHandler(KD5P602Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Kind 1 maps a target temperature to its display text; any other kind formats the dehumidify
     * countdown from a pair.
     */
    @Override
    public final Object apply(Object value) {
        switch (this.kind) {
            case 1: {
                KD5P602Activity activity = this.activity;
                Integer integer = (Integer) value;
                int requestCode = KD5P602Activity.REQUEST_CODE;
                // a low byte of 157 marks the setpoint as off
                if ((integer.intValue() & 255) == 157) {
                    // The off case also stores a setpoint of 15, or maxTemp if that is lower, so
                    // maxTemp 12 gives 12. Only the low byte is compared, so 413 (256 + 157) also
                    // counts as off.
                    activity.targetTemp.setValue(Integer.valueOf(Math.min(15, ((Integer) activity.maxTemp.getValue()).intValue())));
                    return "off";
                }
                // Any other value is stored unchanged and shown as its decimal text, so 22 gives
                // "22".
                activity.targetTemp.setValue(integer);
                return String.valueOf(integer);
            }
            default: {
                KD5P602Activity activity = this.activity;
                Pair pair = (Pair) value;
                int requestCode = KD5P602Activity.REQUEST_CODE;
                // The quantity is clamped to at least 1 when picking the plural form. A second
                // value of 0 uses the form for 1 while still printing 0, and first and second fill
                // the format arguments in that order.
                return activity.getResources().getQuantityString(R.plurals.text_dehum_count_down_1, Math.max(((Integer) pair.second).intValue(), 1), pair.first, pair.second);
            }
        }
    }

    /**
     * Sends the returned args JSON as a set command, but only for RESULT_OK (-1) with data and a
     * non-empty string.
     */
    @Override
    public final void onActivityResult(Object value) {
        DeviceBaseActivity activity = this.activity;
        ActivityResult activityResult = (ActivityResult) value;
        int requestCode = KD5P602Activity.REQUEST_CODE;
        Objects.requireNonNull(activity);
        if (activityResult.getResultCode() == -1 && activityResult.getData() != null) {
            String stringExtra = activityResult.getData().getStringExtra("args");
            if (!TextUtils.isEmpty(stringExtra)) {
                try {
                    // A malformed string throws JsonProcessingException, which is only printed, so
                    // nothing is sent. JSON that parses to a non-object fails the ObjectNode cast
                    // instead, and that exception is not caught here.
                    activity.sendSet((ObjectNode) JsonUtils.parse(stringExtra).deepCopy());
                } catch (JsonProcessingException exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onScrollChange(NestedScrollView view, int scrollPosX, int scrollPosY, int oldScrollPosX, int oldScrollPosY) {
        KD5P602Activity activity = this.activity;
        NestedScrollView nestedScrollView = view;
        int requestCode = KD5P602Activity.REQUEST_CODE;
        Objects.requireNonNull(activity);
        float scrollY = (float) nestedScrollView.getScrollY();
        // Header height shrinks by the scroll offset but never below headerMinHeight. With max 600
        // and min 200, scrollY 150 gives 450 and scrollY 500 gives 200.
        int max = Math.max(activity.headerMaxHeight - ((int) scrollY), activity.headerMinHeight);
        ViewGroup.LayoutParams layoutParams = activity.binding.layoutHeader.getLayoutParams();
        layoutParams.height = max;
        activity.binding.layoutHeader.setLayoutParams(layoutParams);
        int measuredHeight = activity.binding.layoutTemperature.getMeasuredHeight();
        // scroll distance over which the header fades out and the title fades in
        float fadeDistance = ((float) (measuredHeight + activity.binding.layoutInfo.getMeasuredHeight())) - ((float) activity.binding.layoutTitle.getMeasuredHeight());
        float titleAlpha = 0.0f;
        // Header parts fade linearly to 0 over fadeDistance. The title stays hidden for the first
        // half and then fades in over the second half, so fadeDistance 400 and scrollY 300 give
        // header 0.25 and title 0.5.
        float headerAlpha = scrollY <= fadeDistance ? 1.0f - (scrollY / fadeDistance) : 0.0f;
        float halfDistance = 0.5f * fadeDistance;
        if (!(scrollY <= halfDistance)) {
            titleAlpha = scrollY < fadeDistance ? Math.min((scrollY - halfDistance) / halfDistance, 1.0f) : 1.0f;
        }
        activity.binding.layoutTemperature.setAlpha(headerAlpha);
        activity.binding.layoutInfo.setAlpha(headerAlpha);
        activity.binding.layoutTitle.setAlpha(titleAlpha);
    }

    /**
     * The kind selects which view receives the value. Kinds 3 and 4 do the same thing: they write
     * the text into both temperature labels.
     */
    @Override
    public final void accept(Object value) {
        // 8 and 0 are View.GONE and View.VISIBLE. Kinds 7, 8 and 11 show their icon when the value
        // is true, while kind 9 does the reverse and hides the header when true.
        int visibility = 8;
        int headerVisibility = 0;
        switch (this.kind) {
            case 0: {
                ((KD5P602Activity) this.activity).binding.buttonSettings.setEnabled(!(Boolean) value);
                return;
            }
            case 1: {
                ((KD5P602Activity) this.activity).binding.buttonMode.setEnabled(((Boolean) value).booleanValue());
                ((KD5P602Activity) this.activity).binding.buttonMode.setSelected(((Boolean) value).booleanValue());
                return;
            }
            case 2: {
                ((KD5P602Activity) this.activity).binding.buttonDehum.setEnabled(((Boolean) value).booleanValue());
                return;
            }
            case 3: {
                ((KD5P602Activity) this.activity).binding.textTargetTemp.setText((String) value);
                ((KD5P602Activity) this.activity).binding.textTitleTemperature.setText((String) value);
                return;
            }
            case 4: {
                ((KD5P602Activity) this.activity).binding.textTargetTemp.setText((String) value);
                ((KD5P602Activity) this.activity).binding.textTitleTemperature.setText((String) value);
                return;
            }
            case 5: {
                ((KD5P602Activity) this.activity).binding.buttonTimer.setEnabled(((Boolean) value).booleanValue());
                return;
            }
            case 6: {
                ((KD5P602Activity) this.activity).binding.imageSignal.setImageLevel(((Integer) value).intValue());
                return;
            }
            case 7: {
                View imageHeating = ((KD5P602Activity) this.activity).binding.imageHeating;
                if (((Boolean) value).booleanValue()) {
                    visibility = 0;
                }
                imageHeating.setVisibility(visibility);
                return;
            }
            case 8: {
                View imageHumidifying = ((KD5P602Activity) this.activity).binding.imageHumidifying;
                if (((Boolean) value).booleanValue()) {
                    visibility = 0;
                }
                imageHumidifying.setVisibility(visibility);
                return;
            }
            case 9: {
                View layoutHeader = ((KD5P602Activity) this.activity).binding.layoutHeader;
                if (((Boolean) value).booleanValue()) {
                    headerVisibility = 8;
                }
                layoutHeader.setVisibility(headerVisibility);
                return;
            }
            case 10: {
                ((KD5P602Activity) this.activity).binding.textCountDown.setText((String) value);
                return;
            }
            case 11: {
                View imageWarning = ((KD5P602Activity) this.activity).binding.imageWarning;
                if (((Boolean) value).booleanValue()) {
                    visibility = 0;
                }
                imageWarning.setVisibility(visibility);
                return;
            }
            case 12: {
                ((KD5P602Activity) this.activity).binding.buttonHumidity.setEnabled(((Boolean) value).booleanValue());
                return;
            }
            case 13: {
                ((KD5P602Activity) this.activity).binding.buttonKeyLock.setSelected(((Boolean) value).booleanValue());
                return;
            }
            case 14: {
                KD5P602Activity activity = (KD5P602Activity) this.activity;
                ArrayList arrayList = (ArrayList) value;
                int requestCode = KD5P602Activity.REQUEST_CODE;
                // The status is deep-copied, so adding heat_time leaves lastStatus itself
                // unchanged before the adapter receives the copy.
                ObjectNode node = (ObjectNode) activity.lastStatus.deepCopy();
                node.put("heat_time", activity.heat_time);
                activity.chartAdapter.setNewData(arrayList);
                activity.chartAdapter.setValues(node);
                return;
            }
            case 15: {
                KD5P602Activity activity = (KD5P602Activity) this.activity;
                // Sends a pending setpoint once: hw_temp_set carries it, and when the current mode
                // is 1 the same command also sets mode 0. Clearing pendingTemp afterwards prevents
                // a second send of the same value.
                if (((Optional) activity.pendingTemp.getValue()).isPresent()) {
                    Integer num = (Integer) ((Optional) activity.pendingTemp.getValue()).get();
                    ObjectNode command = JsonUtils.newObjectNode();
                    command.put("hw_temp_set", num);
                    activity.sendSet((ObjectNode) ((ObjectNode) (activity.lastStatus.path("mode").asInt(0) == 1 ? command.put("mode", 0) : command)));
                    activity.pendingTemp.setValue(Optional.empty());
                    return;
                }
                return;
            }
            default: {
                KD5P602Activity activity = (KD5P602Activity) this.activity;
                Unit event = (Unit) value;
                // Steps the setpoint up by one from the pending value, or from targetTemp when
                // nothing is pending, capped at maxTemp. Target 22 with max 30 gives 23, and
                // pending 30 stays 30; the result goes into pendingTemp through ViewUtils.
                ViewUtils.emitOptionalInt(Math.min(((Integer) activity.maxTemp.getValue()).intValue(), ((Integer) ((Optional) activity.pendingTemp.getValue()).orElse((Integer) activity.targetTemp.getValue())).intValue() + 1), activity.pendingTemp);
                return;
            }
        }
    }

    /**
     * Passes a click event on only when operations are not blocked; a blocked event shows the tip
     * and is dropped.
     */
    @Override
    public final boolean test(Object value) {
        KD5P602Activity activity = this.activity;
        Unit event = (Unit) value;
        int requestCode = KD5P602Activity.REQUEST_CODE;
        if (!activity.isOperationBlocked()) {
            return true;
        }
        activity.showOperationBlockedTip();
        return false;
    }
}
