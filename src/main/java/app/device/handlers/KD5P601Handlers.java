/*
 * Drives the thermostat screen's reactive callbacks, with the kind fixed at construction choosing
 * what each one does. A result from a launched screen is parsed from JSON and forwarded to
 * sendSet. The predicates gate streams on the lock state or on whether a pending set-point exists,
 * and apply turns a packed int into a timer label. accept either copies a device value into a view
 * or works on the pending set-point in optionalValue. That value is lowered by the default accept,
 * sent and cleared by kind 15, and read by the kind 1 predicate, so these kinds share state
 * through optionalValue.
 */
package app.device.handlers;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.device.thermostat.kd5p601.KD5P601Activity;
import app.json.JsonUtils;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.Locale;
import java.util.Objects;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Unit;

/**
 * onActivityResult and apply behave the same for every kind; only test and accept switch on it.
 */
public final class KD5P601Handlers implements ActivityResultCallback, Predicate, Function, Consumer {

    public final int kind;
    public final KD5P601Activity activity;

    public KD5P601Handlers(KD5P601Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object output) {
        switch (this.kind) {
            default:
                KD5P601Activity x = (KD5P601Activity) this.activity;
                ActivityResult result = (ActivityResult) output;
                int DEFAULT_INDEX = KD5P601Activity.DEFAULT_INDEX;
                Objects.requireNonNull(x);
                // Only an OK result with data and a non-empty "args" extra leads to a send; any
                // other result is dropped without notice.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();

                    if (data == null) {
                        return;
                    }
                    String args = data.getStringExtra("args");
                    if (!TextUtils.isEmpty(args)) {
                        final ObjectNode json;
                        try {
                            // The extra must hold a JSON object, since the parsed tree is cast to
                            // ObjectNode, and a deep copy is sent. On a parse error the trace is
                            // printed and nothing is sent.
                            json = ((ObjectNode) JsonUtils.readTree(args)).deepCopy();
                            x.sendSet(json);
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                        }
                    }
                }
        }
    }

    @Override
    public boolean test(Object input) {
        switch (this.kind) {
            case 0:
            default:
                KD5P601Activity activity2 = (KD5P601Activity) this.activity;
                Unit deviceEvent = (Unit) input;
                int DEFAULT_INDEX = KD5P601Activity.DEFAULT_INDEX;
                Objects.requireNonNull(activity2);
                // Returning false filters the event out, so while the device is locked the action
                // is swallowed and the lock message is shown instead.
                if (activity2.isLocked()) {
                    activity2.showLockMessage();
                    return false;
                } else {
                    return true;
                }
            case 1:
                KD5P601Activity activity = (KD5P601Activity) this.activity;
                int value = (Integer) input;
                // Passes only when no set-point is pending: an empty Optional and a stored -1 both
                // count as none. The input value itself is not used.
                return ((Integer) ((Optional) activity.optionalValue.getValue()).orElse(-1)) == -1;
        }
    }

    @Override
    public Object apply(Object input) {
        // Example: node 0x140A16 gives mVal 0x16 = 22, kint 0x0A = 10 and kint1 0x14 = 20. The
        // label is the timer text, then smartConfigTimes[10] ~ smartConfigTimes[20] and 22℃.
        KD5P601Activity activity = (KD5P601Activity) this.activity;
        int node = (Integer) input;
        int DEFAULT_INDEX = KD5P601Activity.DEFAULT_INDEX;
        Objects.requireNonNull(activity);
        String datePart1 = "";
        // Byte 0 is the value, byte 1 the start index and byte 2 the end index into
        // smartConfigTimes; both indices must lie inside that array.
        int mVal = (node & 0xFF);
        int kint = ((node >> 8) & 0xFF);
        int kint1 = ((node >> 16) & 0xFF);
        // 157 marks a closed period
        if (mVal == 157) {
            // For the closed marker, the close text takes the place of a temperature.
            datePart1 = activity.getString(R.string.text_close);
            return String.format("%s : %s", activity.getString(R.string.holiday_text_timer), String.format("%s ~ %s %s", new Object[]{activity.smartConfigTimes[kint], activity.smartConfigTimes[kint1], datePart1}));
        } else {
            // Otherwise the low byte is shown as a temperature, with two spaces before it and the
            // number formatted in the default locale.
            return String.format("%s : %s", activity.getString(R.string.holiday_text_timer), String.format(Locale.getDefault(), "%s ~ %s  %d℃", new Object[]{activity.smartConfigTimes[kint], activity.smartConfigTimes[kint1], mVal}));
        }
    }

    @Override
    public void accept(Object input) {
        // Kinds 0 to 14 copy one device value into one view; 15 and 16 work on the pending
        // set-point.
        switch (this.kind) {
            case 0:
                KD5P601Activity activity29 = (KD5P601Activity) this.activity;
                // The button is selected only when the value is exactly 1.
                int v1_a = (Integer) input;
                ((ImageButton) activity29.binding.toggleButton).setSelected(v1_a == 1);
                break;
            case 1:
                KD5P601Activity activity28 = (KD5P601Activity) this.activity;
                boolean power = (Boolean) input;
                ((ImageButton) activity28.binding.toggleButton).setEnabled(power);
                break;
            case 2:
                KD5P601Activity activity27 = (KD5P601Activity) this.activity;
                // Zero hides the card with INVISIBLE, which keeps its space in the layout; any
                // other value shows it.
                int value26 = (Integer) input;
                ((MaterialCardView) activity27.binding.statusCard).setVisibility(value26 == 0 ? View.INVISIBLE : View.VISIBLE);
                break;
            case 3:
                KD5P601Activity activity26 = (KD5P601Activity) this.activity;
                boolean flag25 = (Boolean) input;
                activity26.binding.hintLayout.setVisibility(flag25 ? View.VISIBLE : View.GONE);
                break;
            case 4:
                KD5P601Activity activity25 = (KD5P601Activity) this.activity;
                boolean autoTest24 = (Boolean) input;
                ((ImageButton) activity25.binding.actionButton).setEnabled(autoTest24);
                break;
            case 5:
                KD5P601Activity activity24 = (KD5P601Activity) this.activity;
                boolean power23 = (Boolean) input;
                // Off dims the content to 20% opacity rather than hiding it.
                activity24.binding.contentLayout.setAlpha(power23 ? 1.0F : 0.2F);
                break;
            case 6:
                KD5P601Activity activity22 = (KD5P601Activity) this.activity;
                // The value is passed straight through as the image's drawable level.
                int level = (Integer) input;
                ((ImageView) activity22.binding.statusImage).setImageLevel(level);

                break;
            case 7:
                KD5P601Activity activity21 = (KD5P601Activity) this.activity;
                boolean power20 = (Boolean) input;
                // Heating shows the hot text; otherwise a "--" placeholder is shown.
                activity21.binding.heatStateText.setText(
                        power20 ? activity21.getString(R.string.text_hot) : "--");
                break;
            case 8:
                KD5P601Activity activity20 = (KD5P601Activity) this.activity;
                String room_temp = (String) input;
                activity20.binding.roomTempText.setText(String.valueOf(room_temp));
                break;
            case 9:
                KD5P601Activity activity18 = (KD5P601Activity) this.activity;
                String current = (String) input;
                activity18.binding.currentText.setText(current);
                break;
            case 10:
                KD5P601Activity activity17 = (KD5P601Activity) this.activity;
                boolean auto16 = (Boolean) input;
                ((ImageButton) activity17.binding.optionButton).setEnabled(auto16);
                break;
            case 11:
                KD5P601Activity activity16 = (KD5P601Activity) this.activity;
                String totals = (String) input;
                activity16.binding.totalText.setText(totals);
                break;
            case 12:
                KD5P601Activity activity15 = (KD5P601Activity) this.activity;
                String cost = (String) input;
                activity15.binding.costText.setText(cost);
                break;
            case 13:
                KD5P601Activity activity14 = (KD5P601Activity) this.activity;
                // The button is enabled only when auto is off, the reverse of the other enable
                // flags.
                boolean auto13 = (Boolean) input;
                ((ImageButton) activity14.binding.manualButton).setEnabled(!auto13);
                break;
            case 14:
                KD5P601Activity activity13 = (KD5P601Activity) this
                        .activity;
                boolean heatingVal = (Boolean) input;
                ((ImageButton) activity13.binding.heatingButton).setSelected(heatingVal);
                break;
            case 15:
                KD5P601Activity x = (KD5P601Activity) this
                        .activity;
                Unit event = (Unit) input;
                int v0 =
                        (Integer) ((Optional) x.optionalValue.getValue()).orElse(-1);
                // Acts only when a set-point is pending, meaning neither empty nor -1.
                if (v0 != -1) {
                    int v1 =
                            (Integer) ((Optional) x.optionalValue.getValue()).get();
                    ObjectNode json = JsonUtils.newObjectNode().put("hw_temp_set", v1);
                    // If the last reported mode is 1, the same command also sets mode 0. A missing
                    // mode reads as 0 and is left out.
                    if (x.lastStatus.path("mode").asInt(0) == 1) {
                        json.put("mode", 0);
                    }

                    x.sendSet(json);
                    // Clearing after the send keeps the same value from going out twice and lets
                    // the kind 1 predicate pass again.
                    x.optionalValue.setValue(Optional.empty());
                }
                break;
            case 16:
            default:
                KD5P601Activity x1 = (KD5P601Activity) this
                        .activity;
                Unit event1 = (Unit) input;
                // Lowers the set-point by one, starting from the pending value or, if none is
                // pending, the current targetTemp, and never going below 2. A target of 5 gives 4,
                // while a pending 2 stays 2.
                ViewUtils.emitOptionalInt(
                        Math.max(
                                2,
                                (Integer) ((Optional) x1.optionalValue.getValue()).orElse((Integer) x1.targetTemp.getValue())
                                        - 1),
                        x1.optionalValue);
        }
    }
}
