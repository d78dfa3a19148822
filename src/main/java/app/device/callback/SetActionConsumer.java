/*
 * Acts as an RxJava Consumer, Function and Action for the infrared AC action editor, with kind
 * choosing what each call does. As a Function it turns an Integer into text: a power label for
 * kind 0 and a swing label otherwise. As a Consumer it can write that text into the power or swing
 * field, or enable or disable the temperature, fan or swing group from a Boolean. It can also call
 * postUiAction on subscription or rebuild the mode list from a functions JSON. As an Action it
 * calls runOnMainThread. The rebuilt mode list feeds findOptionPosition and the mode picker in
 * SetActionClickListener.
 */
package app.device.callback;

import android.content.Context;
import android.widget.LinearLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeSetAction;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;
import com.orhanobut.logger.Logger;

public final class SetActionConsumer
        implements Function,
                Action,
                Consumer {
    public final int kind;
    public final ActivityDeviceInfraredHighOrderModeSetAction action;

    @Override
    public void accept(Object obj) {
        // The argument type depends on kind: String for 0 and 1, Boolean for 2 to 5, Disposable
        // for 6, and JsonNode otherwise. A mismatch fails the cast.
        switch (kind) {
            case 0: {
                ActivityDeviceInfraredHighOrderModeSetAction activity = this.action;
                String text = (String) obj;
                activity.binding.powerText.setText(text);
                return;
            }
            case 1: {
                ActivityDeviceInfraredHighOrderModeSetAction activity = this.action;
                String text = (String) obj;
                activity.binding.swingText.setText(text);
                return;
            }
            case 2: {
                ActivityDeviceInfraredHighOrderModeSetAction activity = this.action;
                Boolean enabled = (Boolean) obj;
                LinearLayout layout = (LinearLayout) activity.binding.temperatureLayout;
                activity.setGroupEnabled(layout, enabled);
                return;
            }
            case 3: {
                ActivityDeviceInfraredHighOrderModeSetAction activity = this.action;
                Boolean enabled = (Boolean) obj;
                LinearLayout layout = (LinearLayout) activity.binding.fanLayout;
                activity.setGroupEnabled(layout, enabled);
                return;
            }
            case 4: {
                ActivityDeviceInfraredHighOrderModeSetAction activity = this.action;
                Boolean enabled = (Boolean) obj;
                LinearLayout layout = (LinearLayout) activity.binding.swingLayout;
                activity.setGroupEnabled(layout, enabled);
                return;
            }
            // Kind 5 targets the fan layout, exactly as kind 3 does.
            case 5: {
                ActivityDeviceInfraredHighOrderModeSetAction activity = this.action;
                Boolean enabled = (Boolean) obj;
                LinearLayout layout = (LinearLayout) activity.binding.fanLayout;
                activity.setGroupEnabled(layout, enabled);
                return;
            }
            case 6: {
                BaseActivity activity = this.action;
                Disposable disposable = (Disposable) obj;
                int powerOff = ActivityDeviceInfraredHighOrderModeSetAction.POWER_OFF;
                // The Disposable is not kept; its arrival only triggers postUiAction on the
                // activity.
                activity.postUiAction();
                return;
            }
            default: {
                ActivityDeviceInfraredHighOrderModeSetAction activity = this.action;
                JsonNode node = (JsonNode) obj;
                int powerOff = ActivityDeviceInfraredHighOrderModeSetAction.POWER_OFF;
                Objects.requireNonNull(activity);

                Logger.d("getFunctionSuccess:%s", node);

                // defaultData keeps the mode object, or a missing node if the JSON has no mode. In
                // that case no key matches below and optionMaps ends up empty.
                activity.defaultData = node.path("mode");

                // Options are added in a fixed order (auto, cool, dry, wind, heat), each with a
                // fixed value from 0 to 4 that does not depend on its position. With only cool and
                // heat present, the list holds cool with value 1 at index 0 and heat with value 4
                // at index 1.
                ArrayList<HashMap<String, Object>> options = new ArrayList<>();

                if (activity.defaultData.has("auto")) {
                    HashMap<String, Object> option = new HashMap<>();
                    option.put("name", activity.getString(R.string.common_text_auto));
                    option.put("value", 0);
                    option.put("tag", "auto");
                    options.add(option);
                }

                if (activity.defaultData.has("cool")) {
                    HashMap<String, Object> option = new HashMap<>();
                    option.put("name", activity.getString(R.string.text_refrigeration));
                    option.put("value", 1);
                    option.put("tag", "cool");
                    options.add(option);
                }

                if (activity.defaultData.has("dry")) {
                    HashMap<String, Object> option = new HashMap<>();
                    option.put("name", activity.getString(R.string.text_dehumidification));
                    option.put("value", 2);
                    option.put("tag", "dry");
                    options.add(option);
                }

                if (activity.defaultData.has("wind")) {
                    HashMap<String, Object> option = new HashMap<>();
                    option.put("name", activity.getString(R.string.text_air_supply));
                    option.put("value", 3);
                    option.put("tag", "wind");
                    options.add(option);
                }

                if (activity.defaultData.has("heat")) {
                    HashMap<String, Object> option = new HashMap<>();
                    option.put("name", activity.getString(R.string.text_hot));
                    option.put("value", 4);
                    option.put("tag", "heat");
                    options.add(option);
                }

                // optionMaps is replaced, not merged, so a later functions result discards the
                // earlier modes.
                activity.optionMaps = options;

                Integer mode = (Integer) activity.modeValue.getValue();
                int modeValue = mode.intValue();

                // With modeValue -1 the option lists are left untouched. For any other value, the
                // tag at the mapped position selects the temperature, fan and swing option lists.
                if (modeValue != -1) {
                    int position = activity.findOptionPosition(modeValue);

                    String tag = (String) activity.optionMaps.get(position).get("tag");

                    activity.temperatureOptions.setValue(activity.getTemperatureOptions(tag));
                    activity.fanOptions.setValue(activity.getFanSpeedOptions(tag));
                    activity.swingOptions.setValue(activity.getSwingOptions(tag));
                }
                return;
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (kind) {
            case 0: {
                ActivityDeviceInfraredHighOrderModeSetAction activity = this.action;
                Integer value = (Integer) obj;
                int powerOff = ActivityDeviceInfraredHighOrderModeSetAction.POWER_OFF;
                int power = value.intValue();

                // Kind 0 leaves the wording to getPowerText on the activity.
                String text = activity.getPowerText(power);
                return text;
            }
            default: {
                Context context = this.action;
                Integer value = (Integer) obj;
                int powerOff = ActivityDeviceInfraredHighOrderModeSetAction.POWER_OFF;
                Objects.requireNonNull(context);

                int swing = value.intValue();
                // Swing 0 maps to close, 1 to up and down, 2 to left and right, and any other
                // value to an empty string.
                String text = swing == 0
                        ? context.getString(R.string.text_close)
                : swing == 1
                        ? context.getString(R.string.text_up_and_down)
                : swing == 2
                        ? context.getString(R.string.text_left_and_right)
                : "";

                return text;
            }
        }
    }

    /**
     * kind picks the branch in accept and apply, and action2 is the editor all of them act on.
     */
    public SetActionConsumer(ActivityDeviceInfraredHighOrderModeSetAction action2, int i) {
        this.kind = i;
        this.action = action2;
    }

    /**
     * As an Action, every kind runs the same call.
     */
    @Override
    public void run() {
        this.action.runOnMainThread();
    }
}
