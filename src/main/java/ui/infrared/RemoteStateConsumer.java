/*
 * Rx callbacks for the control-type remote screen, chosen by flag. Flag 0 applies the names and
 * learned state of four custom keys to their buttons, and flag 1 stores TV and set-top-box brand
 * and model on the activity. Flag 2 stores the mode feature table and caches the whole function
 * response per device. Flags 3 and 5 play the key sound, while 4 and any other flag show a
 * throwable's message as a toast.
 */
package ui.infrared;

import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACD7P2ControlType;

import app.common.AppSettings;
import app.common.TimerSetting;
import com.orhanobut.logger.Logger;
import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class RemoteStateConsumer implements Consumer<Object> {
    public final ActivityDeviceInfraredACD7P2ControlType activity;
    public final int flag;

    public RemoteStateConsumer(ActivityDeviceInfraredACD7P2ControlType activity, int index) {
        this.flag = index;
        this.activity = activity;
    }

    @Override
    public final void accept(Object object) {
        switch (flag) {
            case 0: {
                // Labels and learned state of the four custom keys
                JsonNode keys = ((JsonNode) object).path("keys");
                if (keys != null) {
                    JsonNode key1 = keys.path("01");
                    if (key1 != null) {
                        String name = key1.path("key_name").asText("01");
                        activity.binding.key1Button.setText(name);
                        // The selected state written here is what the click listeners read to
                        // choose between sending a channel and opening key learning.
                        activity.binding.key1Button.setSelected(key1.path("valid").asBoolean(false));
                    }
                    JsonNode key2 = keys.path("02");
                    if (key2 != null) {
                        String name = key2.path("key_name").asText("02");
                        activity.binding.key2Button.setText(name);
                        activity.binding.key2Button.setSelected(key2.path("valid").asBoolean(false));
                    }
                    JsonNode key3 = keys.path("03");
                    if (key3 != null) {
                        String name = key3.path("key_name").asText("03");
                        activity.binding.key3Button.setText(name);
                        activity.binding.key3Button.setSelected(key3.path("valid").asBoolean(false));
                    }
                    JsonNode key4 = keys.path("04");
                    if (key4 != null) {
                        String name = key4.path("key_name").asText("04");
                        activity.binding.key4Button.setText(name);
                        activity.binding.key4Button.setSelected(key4.path("valid").asBoolean(false));
                    }
                }
                break;
            }
            case 1: {
                JsonNode node = (JsonNode) object;
                JsonNode tvInfo = node.path("tv_info");
                if (tvInfo != null) {
                    // Absent brand or model fields become empty strings, which overwrite any
                    // earlier values.
                    activity.tvBrand = tvInfo.path("pp").asText("");
                    activity.tvModel = tvInfo.path("xh").asText("");
                }
                JsonNode stbInfo = node.path("stb_info");
                if (stbInfo != null) {
                    activity.stbBrand = stbInfo.path("pp").asText("");
                    activity.stbModel = stbInfo.path("xh").asText("");
                }
                break;
            }
            case 2: {
                JsonNode node = (JsonNode) object;
                Logger.d("getFunctionSuccess:%s", node);
                if (node.has("mode")) {
                    // modeData is only replaced when the response has mode; otherwise the previous
                    // table stays.
                    activity.modeData = node.path("mode");
                }
                // The raw response is stored under the device id in the RemoteControl preferences
                // with mode 0, and apply writes it in the background.
                SharedPreferences.Editor editor = activity.getSharedPreferences("RemoteControl", 0).edit();
                editor.putString(activity.device.deviceId, node.toString());
                editor.apply();
                break;
            }
            case 3:
                if (AppSettings.isSoundEnabled()) {
                    new TimerSetting(activity).play();
                }
                break;
            case 4:
                // Flag 4 and the default branch expect a Throwable.
                ToastUtil.show(activity, ((Throwable) object).getLocalizedMessage());
                break;
            case 5:
                if (AppSettings.isSoundEnabled()) {
                    new TimerSetting(activity).play();
                }
                break;
            default:
                ToastUtil.show(activity, ((Throwable) object).getLocalizedMessage());
                break;
        }
    }
}
