/*
 * Bridges RxJava callbacks to the air-conditioner timer detail activity: one class acts as Action,
 * Consumer and Function, and the kind given at construction picks which branch each method runs.
 * Consumer branches push Boolean or String values into the activity's binding views. For
 * device-info JSON, the Consumer instead rebuilds the activity's mode list and the option lists
 * derived from the current mode. Function branches turn numeric mode or fan codes into localized
 * labels, while run() just hands off to the activity. Every branch reads and writes the activity's
 * fields directly rather than keeping state of its own.
 */
package app.device.callback;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimerDetail;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.HashMap;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Action;

public final class TimerDetailActionHandler implements Consumer, Function, Action {

    /**
     * Branch selector shared by accept and apply: kinds 0 to 5 have their own accept branches and
     * any other kind takes the JSON branch, while apply only tells kind 0 apart from the rest.
     */
    public final int kind;
    public final ActivityDeviceInfraredACTimerDetail activity;

    @Override
    public void run() {
        // Behaves the same for every kind; kind is not consulted here.
        activity.runOnMainThread();
    }

    @Override
    public void accept(Object o) {
        switch (kind) {
            // Kinds 0 and 1 enable or disable a whole layout group from a Boolean, and kinds 2 to
            // 4 copy an already formatted String into a text view.
            case 0:
                Boolean modeEnabled = (Boolean) o;
                activity.setGroupEnabled(activity.binding.layoutFan, modeEnabled);
                break;
            case 1:
                Boolean fanSpeedEnabled = (Boolean) o;
                activity.setGroupEnabled(activity.binding.layoutSwing, fanSpeedEnabled);
                break;
            case 2:
                String repeatText = (String) o;
                activity.binding.textMode.setText(repeatText);
                break;
            case 3:
                String temperatureText = (String) o;
                activity.binding.textTemperature.setText(temperatureText);
                break;
            case 4:
                String timeText = (String) o;
                activity.binding.textFan.setText(timeText);
                break;
            case 5:
                // The emitted value is ignored; the emission only triggers the activity's posted
                // UI action.
                activity.postUiAction();
                break;
            default:
                // Any kind other than 0 to 5 treats the value as the device-info JSON.
                JsonNode deviceInfoNode = (JsonNode) o;
                // 只关注mode字段的信息
                activity.deviceInfo = deviceInfoNode.path("mode");

                // A missing "mode" object yields a MissingNode whose has() is false for every key,
                // so the list then stays empty. Modes are appended in the fixed order auto, cool,
                // dry, wind, heat with codes 0 to 4, skipping absent ones, so list position and
                // code can diverge: a device with only cool and heat gives positions 0 and 1 for
                // codes 1 and 4.
                ArrayList<HashMap<String, Object>> modeList = new ArrayList<>();

                if (activity.deviceInfo.has("auto")) {
                    HashMap<String, Object> modeItem = new HashMap<>();
                    modeItem.put("name", activity.getString(R.string.common_text_auto));
                    modeItem.put("value", 0);
                    modeItem.put("tag", "auto");
                    modeList.add(modeItem);
                }

                if (activity.deviceInfo.has("cool")) {
                    HashMap<String, Object> modeItem = new HashMap<>();
                    modeItem.put("name", activity.getString(R.string.text_refrigeration));
                    modeItem.put("value", 1);
                    modeItem.put("tag", "cool");
                    modeList.add(modeItem);
                }
                if (activity.deviceInfo.has("dry")) {
                    HashMap<String, Object> modeItem = new HashMap<>();
                    modeItem.put("name", activity.getString(R.string.text_dehumidification));
                    modeItem.put("value", 2);
                    modeItem.put("tag", "dry");
                    modeList.add(modeItem);
                }
                if (activity.deviceInfo.has("wind")) {
                    HashMap<String, Object> modeItem = new HashMap<>();
                    modeItem.put("name", activity.getString(R.string.text_air_supply));
                    modeItem.put("value", 3);
                    modeItem.put("tag", "wind");
                    modeList.add(modeItem);
                }
                if (activity.deviceInfo.has("heat")) {
                    HashMap<String, Object> modeItem = new HashMap<>();
                    modeItem.put("name", activity.getString(R.string.text_hot));
                    modeItem.put("value", 4);
                    modeItem.put("tag", "heat");
                    modeList.add(modeItem);
                }
                // valueMaps is replaced before the mode lookup below, which reads this new list,
                // so the tag comes from the current device's modes.
                activity.valueMaps = modeList;

                // 初始化mode
                int mode = (Integer) activity.modeState.getValue();
                // -1 marks that no mode has been chosen yet, and the three option lists are then
                // left untouched; otherwise the code goes through indexOfValue and its result is
                // used as the list position, because codes are not positions.
                if (mode != -1) {
                    int modeIndex = activity.indexOfValue(mode);
                    String modeTag = (String) activity.valueMaps.get(modeIndex).get("tag");

                    // All three option lists are rebuilt from the same mode tag, so they stay
                    // consistent with the selected mode.
                    activity.fanOptions.setValue(activity.buildFanOptions(modeTag));
                    activity.modeOptions.setValue(activity.buildFanSpeeds(modeTag));
                    activity.swingOptions.setValue(activity.buildSwingOptions(modeTag));
                }
        }
    }

    @Override
    public Object apply(Object o) {
        switch (kind) {
            case 0:
                // Kind 0 maps mode codes with the same 0 to 4 numbering as the list built in
                // accept; any other code, such as 5 or -1, gives an empty string.
                int modeValue = (int) o;
                String result = "";
                if (modeValue == 0) {
                    result = activity.getString(R.string.common_text_auto);
                } else if (modeValue == 1) {
                    result = activity.getString(R.string.text_refrigeration);
                } else if (modeValue == 2) {
                    result = activity.getString(R.string.text_dehumidification);
                } else if (modeValue == 3) {
                    result = activity.getString(R.string.text_air_supply);
                } else if (modeValue == 4) {
                    result = activity.getString(R.string.text_hot);
                }
                return result;
            default:
                // Other kinds map fan codes: only 0, 1, 3 and 5 have labels, so 2, 4 or any other
                // value returns an empty string.
                int fanValue = (int) o;
                String fanLabel = "";
                if (fanValue == 0) {
                    fanLabel = activity.getString(R.string.text_auto_wind);
                } else if (fanValue == 1) {
                    fanLabel = activity.getString(R.string.low_speed);
                } else if (fanValue == 3) {
                    fanLabel = activity.getString(R.string.intermediate_speed);
                } else if (fanValue == 5) {
                    fanLabel = activity.getString(R.string.text_high_speed);
                }
                return fanLabel;

        }
    }

    public TimerDetailActionHandler(ActivityDeviceInfraredACTimerDetail activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
