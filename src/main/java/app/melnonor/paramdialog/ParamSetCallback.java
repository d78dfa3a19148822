/*
 * Serves the KP01C1530 parameter settings screen as an RxJava Action, Consumer and Function in one
 * class. The action code means something different under each role, so each instance is built for
 * one role. As an Action, run calls runOnMainThread whatever the code. As a Consumer, code 0
 * reacts to a subscription's Disposable, code 1 reads the timezone, and codes 2 to 6 write text
 * into five value fields. As a Function, it maps raw values to display labels.
 */
package app.melnonor.paramdialog;

import io.reactivex.rxjava3.functions.Function;
import android.content.Context;
import android.util.Pair;
import android.widget.TextView;

import io.reactivex.rxjava3.disposables.Disposable;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ParamSet;

public final class ParamSetCallback implements io.reactivex.rxjava3.functions.Function, io.reactivex.rxjava3.functions.Action, io.reactivex.rxjava3.functions.Consumer {
    public final int action;
    public final ActivityDeviceMelnoNorSystemKP01C1530ParamSet paramSet;

    @Override
    public void run() {
        this.paramSet.runOnMainThread();
    }

    @Override
    public void accept(Object value) {
        switch (action) {
            case 0: {
                BaseActivity baseActivity = this.paramSet;
                // The value is cast to Disposable, so code 0 only fits a hook that is handed the
                // subscription's Disposable. The Disposable itself is not used.
                Disposable resultEvent = (Disposable) value;

                baseActivity.postUiAction();
            }
            break;
            case 1: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.paramSet;
                JsonNode jsonNode = (JsonNode) value;
                JsonNode info = jsonNode.path("info");
                if (info != null) {
                    // Only the first info entry is read. For example,
                    // [{"time_zone":8,"time_zone_mins":30}] gives Pair(8, 30). A missing info node
                    // or missing fields give Pair(0, 0).
                    JsonNode path = info.path(0);
                    int asInt = path.path("time_zone").asInt(0);
                    activity.timezone.setValue(Pair.create(
                        asInt,
                        path.path("time_zone_mins").asInt(0)
                    ));
                }
            }
            break;
            case 2: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.paramSet;
                String str = (String) value;
                // Codes 2 to 6 map in order to the first through fifth value text views, with any
                // code above 5 reaching the fifth.
                TextView textView = activity.binding.textFirstValue;
                textView.setText(str);
            }
            break;
            case 3: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.paramSet;
                String str = (String) value;
                TextView textView = (TextView) activity.binding.textSecondValue;
                textView.setText(str);
            }
            break;
            case 4: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.paramSet;
                String str = (String) value;
                TextView textView = activity.binding.textThirdValue;
                textView.setText(str);
            }
            break;
            case 5: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.paramSet;
                String str = (String) value;
                TextView textView = (TextView) activity.binding.textFourthValue;
                textView.setText(str);
            }
            break;
            default: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.paramSet;
                String str = (String) value;
                TextView textView = (TextView) activity.binding.textFifthValue;
                textView.setText(str);
            }
            break;
        }
    }

    @Override
    public Object apply(Object value) {
        switch (action) {
            case 0: {
                Context context = this.paramSet;
                Integer integer = (Integer) value;
                // Both sides of the comparison are ints after unboxing. An input of 0 gives the
                // heat recovery label, and any other value, for example 1, gives the bypass label.
                return context.getString(integer == 0 ? com.fenmedex.oure.R.string.text_heat_recovery : com.fenmedex.oure.R.string.text_bypass);
            }
            case 2: {
                Context context = this.paramSet;
                Boolean bool = (Boolean) value;
                // True gives the supported label and false the not-supported label.
                return context.getString(bool.booleanValue() ? com.fenmedex.oure.R.string.text_support : com.fenmedex.oure.R.string.text_not_supported);
            }
            case 3: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.paramSet;
                int intValue = (Integer) value;
                // Code 3 passes the int to the activity's sensitivity label lookup.
                return activity.getSensitivityLabel(intValue);
            }
            default: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.paramSet;
                int intValue = (Integer) value;
                // Any code without its own case comes here, including 1 and 4, so those map the
                // int through the brightness label lookup.
                return activity.getBrightnessLabel(intValue);
            }
        }
    }

    /**
     * The paramSet activity serves as the Context for getString and is the target of every
     * callback.
     */
    public ParamSetCallback(ActivityDeviceMelnoNorSystemKP01C1530ParamSet paramSet, int action) {
        this.action = action;
        this.paramSet = paramSet;
    }
}
