/*
 * Shows and controls an infrared air conditioner through a device that reports its state as JSON,
 * most of it packed into one integer "mode" word: bits 0-3 are the target temperature minus 16,
 * bits 4-6 the mode index, bit 7 up/down swing, bit 8 left/right swing and bits 9-11 the fan
 * speed. refreshStatus decodes each report into the bound views. The button listeners, the four
 * presets and applyModeValue/applyFanMode edit a copy of the last reported word and pass it to
 * sendSet. What the remote supports comes from modeData, a per-mode feature table read from shared
 * preferences; if its brand and model differ from the report's ir_lib_pp and ir_lib_xh, the
 * controls are reset and the table is requested again.
 */
package com.fenmedex.app.device.infrared.ac.k5c12;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACRemoteLearning;
import com.fenmedex.oure.R;

import app.api.IrApi;
import app.device.callback.CallbackDispatcher;
import app.device.callback.DialogDismissListener;
import app.chart.DispatchHandler;
import app.binding.ActivityBinding;
import app.binding.ThermostatBottomWindowBinding;
import helper.ViewFinder;
import androidx.viewbinding.ViewBindings;
import io.reactivex.rxjava3.core.Observable;
import app.dialog.infrared.TemperatureClickListener;
import app.dialog.infrared.AcControlClickListener;
import app.dialog.infrared.DialogActionClickListener;
import app.dialog.infrared.DialogOptionClickListener;
import app.dialog.infrared.ErrorOrTextConsumer;
import app.dialog.infrared.FunctionResultConsumer;
import com.orhanobut.logger.Logger;
import toolbar.ToolbarHelper;
import app.json.JsonUtils;
import app.json.RxAdapters;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.concurrent.TimeUnit;
import autodispose2.ObservableSubscribeProxy;

/**
 * Holds the screen state that refreshStatus writes and the senders read; binding is set in
 * onCreate, and lastStatus and modeData must be non-null before any preset, special getter or mode
 * change runs.
 */
public class ActivityDeviceInfraredACK5C12 extends DeviceBaseActivity {
    public static final int ZERO = 0;
    /**
     * Supplies withMode and withFanSpeed, which applyModeValue and applyFanMode use to rewrite
     * single fields of a mode word.
     */
    public final ViewFinder modeHelper = new ViewFinder();
    public ActivityBinding binding;
    /**
     * The "mode" object of the saved remote entry: one child per name from getModeName, each with
     * a "features" node, plus "info" with brand and model and an optional "special" node. It stays
     * null until loadSavedMode finds an entry, and while it is null refreshStatus fetches instead
     * of drawing.
     */
    public JsonNode modeData;
    /**
     * Taken from k_close on each fully drawn report, or forced true when modeData has a special
     * shutdown entry.
     */
    public boolean powerOn;
    /**
     * Low nibble of the reported word plus 16, so a nibble of 10 gives 26; it is updated before
     * the modeData checks, so even reports that end in a reset change it.
     */
    public int targetTemperature;
    /**
     * Bits 4-6 of the last drawn report, 0 to 7, although getModeName names only 0 to 4.
     */
    public int currentMode;
    /**
     * Cleared the first time the learning prompt is shown, so it appears at most once per screen
     * instance however many unconfigured reports arrive.
     */
    public boolean showLearnDialog = true;
    /**
     * Last ir_delay_shutdown value from a report that named both brand and model; 0 when the key
     * is absent.
     */
    public long delayShutdown = 0L;

    /**
     * Quiet preset. It builds one mode word from the last reported status and sends it with
     * is_shortcut set. Cooling targets 26 and heating 22, each capped at the supported maximum.
     * Features always come from the "cool" entry, even when heating. modeData and lastStatus must
     * be non-null.
     */
    // The names the fast-mode sheet listeners use for the presets below, by fan setting: low fan =
    // quiet, auto fan at 24 = neutral, auto fan at fixed 26/20 = saving, fan speeds = strong.
    public static void sendCoolShortcutFanLow(ActivityDeviceInfraredACK5C12 activity, boolean cool) {
        sendShortcutQuiet(activity, cool);
    }

    public static void sendCoolShortcutFanAuto(ActivityDeviceInfraredACK5C12 activity, boolean cool) {
        sendShortcutNeutral(activity, cool);
    }

    public static void sendCoolShortcutFanAutoFixed(ActivityDeviceInfraredACK5C12 activity, boolean cool) {
        sendShortcutSaving(activity, cool);
    }

    public static void sendShortcutFanSpeeds(ActivityDeviceInfraredACK5C12 activity, boolean cool) {
        sendShortcutStrong(activity, cool);
    }

    public static void sendShortcutQuiet(ActivityDeviceInfraredACK5C12 activity, boolean cool) {
        JsonNode features = activity.modeData.path("cool").path("features");
        int temperature = features.path("min_temperature").asInt(0);
        int max_temperature = features.path("max_temperature").asInt(0);
        boolean up_down_swing = features.path("up_down_swing").asBoolean(false);
        boolean left_right_swing = features.path("left_right_swing").asBoolean(false);
        boolean fan_speed_low = features.path("fan_speed_low").asBoolean(false);
        // Minus one means "keep the reported temperature nibble"; it is used when both limits are
        // 0 or the range is inverted. With equal limits the single value min_temperature is sent
        // as it is; otherwise the preset is capped at max, e.g. limits 16 and 30 while heating
        // give min(30, 22) = 22.
        if (temperature == 0 && max_temperature == 0 || max_temperature < temperature) {
            temperature = -1;
        } else if (max_temperature != temperature) {
            if (cool) {
                temperature = Math.min(max_temperature, 26);
            } else {
                temperature = Math.min(max_temperature, 22);
            }
        }
        // Starting from the last reported word keeps every field the preset does not set, such as
        // the fan bits when fan_speed_low is not listed. The 16-bit masks below also drop any bits
        // above 15.
        int source_mode = activity.lastStatus.path("mode").asInt(0);
        int mode;
        // bits 4-6 hold the mode index: 1 = cool, 4 = heat
        if (cool) {
            // 0xff8f clears bits 4-6 before the new index is ORed in; e.g. a reported 0x0235 (mode
            // 3) becomes 0x0205, then 0x0215 for cool.
            mode = source_mode & 0xff8f | 0x10;
        } else {
            mode = source_mode & 0xff8f | 0x40;
        }
        if (temperature != -1) {
            // bits 0-3 hold the temperature above 16
            temperature -= 16;
            // The nibble holds offsets 0 to 15, i.e. 16 to 31 degrees; 26 gives offset 10, so
            // 0x0215 becomes 0x021A.
            mode = mode & 0xfff0 | temperature;
        }
        if (fan_speed_low) {
            // 0xf1ff clears bits 9-11 and 0x200 writes fan value 1 there; 0x021A stays 0x021A
            // because its fan value was already 1.
            mode = mode & 0xf1ff | 0x200;
        }
        ObjectNode data = JsonUtils.newObjectNode();
        data.put("is_shortcut", true);
        // A special swing entry is sent as a separate field and leaves bits 7 and 8 as reported;
        // only without one is a single swing bit set, up/down taking precedence over left/right.
        // The two special getters never match together, since one needs stopswing and the other
        // needs it absent.
        if (activity.getSwingSpecial().first) {
            data.put("swing", activity.getSwingSpecial().second);
        } else if (activity.getSwingStopSpecial().first) {
            data.put("swing", activity.getSwingStopSpecial().second.first);
            // stopswing is sent as 0 whatever value the special entry stores.
            data.put("stopswing", 0);
        } else if (up_down_swing) {
            mode = mode & 0xff7f | 0x80;
        } else if (left_right_swing) {
            mode = mode & 0xfeff | 0x100;
        }
        data.put("mode", mode);
        // Unlike applyModeValue and applyFanMode, this payload carries is_shortcut=true, and it
        // may also carry swing fields beside the word.
        activity.sendSet(data);
    }

    /**
     * Same build as the quiet preset, but 24 degrees for both cooling and heating, and the fan set
     * to automatic only when the cool features list fan_speed_auto; otherwise the reported fan
     * bits stay.
     */
    public static void sendShortcutNeutral(ActivityDeviceInfraredACK5C12 activity, boolean cool) {
        JsonNode features = activity.modeData.path("cool").path("features");
        int temperature = features.path("min_temperature").asInt(0);
        int max_temperature = features.path("max_temperature").asInt(0);
        boolean up_down_swing = features.path("up_down_swing").asBoolean(false);
        boolean left_right_swing = features.path("left_right_swing").asBoolean(false);
        boolean fan_speed_auto = features.path("fan_speed_auto").asBoolean(false);
        if (temperature == 0 && max_temperature == 0 || max_temperature < temperature) {
            temperature = -1;
        } else if (max_temperature != temperature) {
            // Limits 17 and 30 give min(30, 24) = 24, offset 8; limits 17 and 22 give 22.
            temperature = Math.min(max_temperature, 24);
        }
        int source_mode = activity.lastStatus.path("mode").asInt(0);
        int mode;
        if (cool) {
            mode = source_mode & 0xff8f | 0x10;
        } else {
            mode = source_mode & 0xff8f | 0x40;
        }
        if (temperature != -1) {
            temperature -= 16;
            mode = mode & 0xfff0 | temperature;
        }
        if (fan_speed_auto) {
            // Clearing bits 9-11 without ORing anything leaves fan value 0, the same value
            // applyModeValue passes for automatic.
            mode &= 0xf1ff;
        }
        ObjectNode data = JsonUtils.newObjectNode();
        data.put("is_shortcut", true);
        if (activity.getSwingSpecial().first) {
            data.put("swing", activity.getSwingSpecial().second);
        } else if (activity.getSwingStopSpecial().first) {
            data.put("swing", activity.getSwingStopSpecial().second.first);
            data.put("stopswing", 0);
        } else if (up_down_swing) {
            mode = mode & 0xff7f | 0x80;
        } else if (left_right_swing) {
            mode = mode & 0xfeff | 0x100;
        }
        data.put("mode", mode);
        activity.sendSet(data);
    }

    /**
     * Differs from the neutral preset only in its temperatures: 26 when cooling and 20 when
     * heating, each capped at max_temperature.
     */
    public static void sendShortcutSaving(ActivityDeviceInfraredACK5C12 activity, boolean cool) {
        JsonNode features = activity.modeData.path("cool").path("features");
        int temperature = features.path("min_temperature").asInt(0);
        int max_temperature = features.path("max_temperature").asInt(0);
        boolean up_down_swing = features.path("up_down_swing").asBoolean(false);
        boolean left_right_swing = features.path("left_right_swing").asBoolean(false);
        boolean fan_speed_auto = features.path("fan_speed_auto").asBoolean(false);
        if (temperature == 0 && max_temperature == 0 || max_temperature < temperature) {
            temperature = -1;
        } else if (max_temperature != temperature) {
            if (cool) {
                temperature = Math.min(max_temperature, 26);
            } else {
                // Limits 18 and 19 while heating give min(19, 20) = 19, offset 3.
                temperature = Math.min(max_temperature, 20);
            }
        }
        int source_mode = activity.lastStatus.path("mode").asInt(0);
        int mode;
        if (cool) {
            mode = source_mode & 0xff8f | 0x10;
        } else {
            mode = source_mode & 0xff8f | 0x40;
        }
        if (temperature != -1) {
            temperature -= 16;
            mode = mode & 0xfff0 | temperature;
        }
        if (fan_speed_auto) {
            mode &= 0xf1ff;
        }
        ObjectNode data = JsonUtils.newObjectNode();
        data.put("is_shortcut", true);
        if (activity.getSwingSpecial().first) {
            data.put("swing", activity.getSwingSpecial().second);
        } else if (activity.getSwingStopSpecial().first) {
            data.put("swing", activity.getSwingStopSpecial().second.first);
            data.put("stopswing", 0);
        } else if (up_down_swing) {
            mode = mode & 0xff7f | 0x80;
        } else if (left_right_swing) {
            mode = mode & 0xfeff | 0x100;
        }
        data.put("mode", mode);
        activity.sendSet(data);
    }

    /**
     * Sends the lowest cooling temperature or a 28 degree heating setting with the fan value
     * picked below; swing handling matches the other presets.
     */
    public static void sendShortcutStrong(ActivityDeviceInfraredACK5C12 activity, boolean cool) {
        JsonNode features = activity.modeData.path("cool").path("features");
        int temperature = features.path("min_temperature").asInt(0);
        int max_temperature = features.path("max_temperature").asInt(0);
        boolean up_down_swing = features.path("up_down_swing").asBoolean(false);
        boolean left_right_swing = features.path("left_right_swing").asBoolean(false);
        boolean fan_speed_auto = features.path("fan_speed_auto").asBoolean(false);
        boolean fan_speed_low = features.path("fan_speed_low").asBoolean(false);
        boolean fan_speed_medium = features.path("fan_speed_medium").asBoolean(false);
        boolean fan_speed_high = features.path("fan_speed_high").asBoolean(false);
        if (temperature == 0 && max_temperature == 0 || max_temperature < temperature) {
            temperature = -1;
        } else if (max_temperature != temperature) {
            if (cool) {
                // Cooling uses the lowest supported temperature, raised to 16 if lower, so limits
                // 18 and 30 give 18, offset 2. Heating uses min(max, 28), so limits 16 and 26 give
                // 26.
                temperature = Math.max(temperature, 16);
            } else {
                temperature = Math.min(max_temperature, 28);
            }
        }
        int source_mode = activity.lastStatus.path("mode").asInt(0);
        int mode;
        if (cool) {
            mode = source_mode & 0xff8f | 0x10;
        } else {
            mode = source_mode & 0xff8f | 0x40;
        }
        if (temperature != -1) {
            // Subtraction binds tighter than & and |, so this is (mode & 0xfff0) | (temperature -
            // 16), the same result as in the other presets.
            mode = mode & 0xfff0 | temperature - 16;
        }
        // bits 9-11 hold the fan speed; the strongest supported speed wins
        int fan_auto_mode = 0xf1ff & mode;
        // fan_auto_mode has bits 9-11 cleared; ORing 0xa00, 0x600 or 0x200 writes fan values 5, 3
        // or 1.
        int fan_high_mode = fan_auto_mode | 0xa00;
        int fan_medium_mode = fan_auto_mode | 0x600;
        int fan_low_mode = fan_auto_mode | 0x200;
        // Checked in the order high, auto, medium, low and the first listed one is used, so a
        // remote with auto and medium but no high gets auto. With none listed, the reported fan
        // bits are kept.
        if (fan_speed_high) {
            mode = fan_high_mode;
        } else if (fan_speed_auto) {
            mode = fan_auto_mode;
        } else if (fan_speed_medium) {
            mode = fan_medium_mode;
        } else if (fan_speed_low) {
            mode = fan_low_mode;
        }
        ObjectNode data = JsonUtils.newObjectNode();
        data.put("is_shortcut", true);
        if (activity.getSwingSpecial().first) {
            data.put("swing", activity.getSwingSpecial().second);
        } else if (activity.getSwingStopSpecial().first) {
            data.put("swing", activity.getSwingStopSpecial().second.first);
            data.put("stopswing", 0);
        } else if (up_down_swing) {
            mode = mode & 0xff7f | 0x80;
        } else if (left_right_swing) {
            mode = mode & 0xfeff | 0x100;
        }
        data.put("mode", mode);
        activity.sendSet(data);
    }

    @Override
    public final void refreshStatus(JsonNode s) {
        Logger.d(new StringBuilder().append("k5c12 rsp:").append(s.toString()).toString());
        boolean child_lock = s.path("child_lock").asBoolean(false);
        // The lock label is one of two fixed texts set before any check, so it updates even on
        // reports that only reset the screen.
        binding.textLock.setText(child_lock ? "打开" : "关闭");

        String ir_lib_pp = s.path("ir_lib_pp").asText("");
        String ir_lib_xh = s.path("ir_lib_xh").asText("");

        // Either value empty: the controls go to their off look and the learning prompt is
        // offered, whose yes button calls startRemoteLearning and whose no button only closes it.
        // Nothing else from the report is read.
        if (TextUtils.isEmpty(ir_lib_pp) || TextUtils.isEmpty(ir_lib_xh)) {
            resetControls();
            if (showLearnDialog) {
                showLearnDialog = false;
                new AlertDialog.Builder(this)
                        .setTitle(R.string.text_telecontrol_learning)
                        .setMessage(R.string.text_learning_dialog)
                        .setCancelable(false)
                        .setNegativeButton(R.string.text_no, null)
                        .setPositiveButton(R.string.text_yes, (dialog, which) -> {
                            startRemoteLearning();
                        })
                        .show();
            }
            return;
        }
        delayShutdown = s.path("ir_delay_shutdown").asLong(0);

        // A word of 0x021A gives nibble 10, so targetTemperature is 26, and bits 4-6 give index 1,
        // cool.
        int statusMode = s.path("mode").asInt(ZERO);
        // bits 0-3 hold the target temperature above 16
        targetTemperature = (statusMode & 0xf) + 16;
        // Without a feature table the screen is reset and the limit functions for this brand and
        // model are requested; nothing else is drawn for this report.
        if (modeData == null) {
            resetControls();
            fetchRemoteLib(ir_lib_pp, ir_lib_xh);
        } else {
            // A saved table for another brand or model counts as no table: reset and fetch again.
            // getBrandOrModel(0) is the brand, 1 the model.
            if (!ir_lib_pp.equals(getBrandOrModel(ZERO)) || !ir_lib_xh.equals(getBrandOrModel(1))) {
                resetControls();
                fetchRemoteLib(ir_lib_pp, ir_lib_xh);
                return;
            }
            // Values 0 to 3 each pick one of four fixed labels; any other value clears the label.
            int showname = s.path("showname").asInt(0);
            String mode_name = "";
            if (showname == 0) {
                mode_name = "三菱专用";
            } else if (showname == 1) {
                mode_name = "东芝专用";
            } else if (showname == 2) {
                mode_name = "日立专用";
            } else if (showname == 3) {
                mode_name = "大金专用";
            }

            binding.textShowName.setText(mode_name);
            // k_close defaults to true, so a report without it counts as off.
            powerOn = !s.path("k_close").asBoolean(true);
            if (getShutdownSpecial().first) {
                powerOn = true;
            }
            // This also disables both temperature buttons; only the limit checks further down
            // enable them again.
            setControlsEnabled(powerOn);

            binding.textLock.setAlpha(powerOn ? 1f : 0.2f);
            String powerText = "";
            if (powerOn) {
                // Values 5 to 7 in bits 4-6 show the placeholder text.
                switch (statusMode >> 4 & 7) {
                    case 0:
                        powerText = getResources().getString(R.string.text_power_level_automatic);
                        break;
                    case 1:
                        powerText = getResources().getString(R.string.text_refrigeration);
                        break;
                    case 2:
                        powerText = getResources().getString(R.string.text_dehumidification);
                        break;
                    case 3:
                        powerText = getResources().getString(R.string.text_air_supply);
                        break;
                    case 4:
                        powerText = getResources().getString(R.string.text_hot);
                        break;
                    default:
                        powerText = getResources().getString(R.string.text_placeholder);
                        break;
                }
                binding.textMode.setText(powerText);
            } else {
                binding.textMode.setText(R.string.text_power_off);
            }
            // bits 4-6 hold the mode index
            currentMode = statusMode >> 4 & 7;
            // Level 10 is the off picture for both images, the same level resetControls uses; when
            // on, the level is the mode index.
            binding.imageBackground.setImageLevel(powerOn ? currentMode : 10);
            binding.imageMode.setImageLevel(powerOn ? currentMode : 10);

            // When off, drawing stops here, so the swing button, temperature buttons and fan image
            // keep the state setControlsEnabled or an earlier report left.
            if (!powerOn) {
                ((TextView) binding.textTargetTemp).setText("--");
                binding.textDelayTime.setAlpha(0.2f);
                ((TextView) binding.textSwingUp).setAlpha(0.2f);
                binding.textSwingLeft.setAlpha(0.2f);
                return;
            }

            String modeName = getModeName(currentMode);
            // Features are read only when modeData has an entry for this mode; otherwise swing and
            // temperature stay as setControlsEnabled left them.
            if (modeData.has(modeName)) {
                JsonNode features = getFeaturesNode(getModeName(currentMode));
                int min_temperature = features.path("min_temperature").asInt(0);
                int max_temperature = features.path("max_temperature").asInt(0);
                boolean up_down_swing = features.path("up_down_swing").asBoolean(false);
                boolean left_right_swing = features.path("left_right_swing").asBoolean(false);

                // With a plain special swing the button is always selected; with a swing/stopswing
                // pair it follows the report's swing field; otherwise it follows bits 7 and 8 if
                // the mode lists either swing, and is disabled if it lists neither.
                if (getSwingSpecial().first) {
                    binding.buttonDownSwing.setEnabled(true);
                    binding.buttonDownSwing.setSelected(true);
                } else if (getSwingStopSpecial().first) {
                    binding.buttonDownSwing.setEnabled(true);
                    int swing = s.path("swing").asInt(0);
                    binding.buttonDownSwing.setSelected(swing != ZERO);
                    ((TextView) binding.textSwingUp).setAlpha(swing == ZERO ? 0.2f : 1f);
                } else {
                    if (up_down_swing || left_right_swing) {
                        binding.buttonDownSwing.setEnabled(true);
                        // bit 7: up/down swing, bit 8: left/right swing
                        int updown_wind_swing = statusMode >> 7 & 1;
                        int left_right_wind_swing = statusMode >> 8 & 1;
                        binding.buttonDownSwing.setSelected(updown_wind_swing == 1 || left_right_wind_swing == 1);
                        ((TextView) binding.textSwingUp).setAlpha(updown_wind_swing == 0 ? 0.2f : 1);
                        binding.textSwingLeft.setAlpha(left_right_wind_swing == 0 ? 0.2f : 1);
                    } else {
                        binding.buttonDownSwing.setEnabled(false);
                    }
                }

                // Both limits 0 means the mode has no temperature: placeholder text and both
                // buttons stay off. Equal limits show the value with both buttons off. Otherwise
                // each button is enabled only while there is room: with limits 16 and 30, a target
                // of 16 enables only add, 30 only reduce, 22 both.
                if (max_temperature == 0 && min_temperature == 0) {
                    ((TextView) binding.textTargetTemp).setText(R.string.text_placeholder);
                } else {
                    if (max_temperature == min_temperature) {
                        ((TextView) binding.textTargetTemp).setText(String.valueOf(targetTemperature));
                    } else {
                        ((TextView) binding.textTargetTemp).setText(String.valueOf(targetTemperature));
                        if (targetTemperature <= min_temperature) {
                            binding.buttonAdd.setEnabled(true);
                        } else if (targetTemperature >= max_temperature) {
                            binding.buttonReduce.setEnabled(true);
                        } else {
                            binding.buttonAdd.setEnabled(true);
                            binding.buttonReduce.setEnabled(true);
                        }
                    }
                }
            }

            // bits 9-11 hold the fan speed
            binding.buttonFan.setImageLevel(statusMode >> 9 & 7);
        }
    }

    /**
     * path never returns null, so an unknown mode name gives a missing node whose fields read as
     * the asInt/asBoolean defaults.
     */
    public final JsonNode getFeaturesNode(final String modeName) {
        return modeData.path(modeName).path("features");
    }

    /**
     * Any value other than 0 returns the model; both come from modeData's "info" node and are
     * empty strings when absent. modeData must be non-null.
     */
    public final String getBrandOrModel(final int brand) {
        JsonNode info = modeData.path("info");
        String brandStr = info.path("brand").asText("");
        String modelStr = info.path("model").asText("");
        if (brand == 0) {
            return brandStr;
        } else {
            return modelStr;
        }
    }

    /**
     * The request is disposed when the screen is destroyed; its result and its error each go to a
     * consumer built with index 1.
     */
    public final void fetchRemoteLib(final String brand, final String model) {
        IrApi.getAcLimitFunctions(brand, model).to(bindUntilDestroy()).subscribe(new FunctionResultConsumer(this, 1),
                new ErrorOrTextConsumer(this, 1));
    }

    /**
     * Reads the entry stored under this device id in the private "RemoteControl" preferences. An
     * empty entry, JSON that fails to parse (stack trace only) or an entry without "mode" leaves
     * modeData unchanged, so an earlier table survives. Being called from onResume as well picks
     * up a table saved while another screen was in front.
     */
    public final void loadSavedMode() {
        SharedPreferences spfs = getSharedPreferences("RemoteControl", MODE_PRIVATE);
        String str = spfs.getString(device.deviceId, "");
        if (!TextUtils.isEmpty(str)) {
            try {
                JsonNode jdata = JsonUtils.readTree(str);
                if (jdata.has("mode")) {
                    modeData = jdata.path("mode");
                    Logger.d("modeData:%s", modeData);
                }
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns (true, shutdown) when the special node has a shutdown key, else (false, 0);
     * refreshStatus uses only the flag, to force the on state.
     */
    public final Pair<Boolean, Integer> getShutdownSpecial() {
        if (!modeData.has("special")) {
            return Pair.create(false, ZERO);
        }
        JsonNode special = modeData.path("special");
        if (special.has("shutdown")) {
            int shutdown = special.path("shutdown").asInt(0);
            return Pair.create(true, shutdown);
        }
        return Pair.create(false, ZERO);
    }

    /**
     * Matches only when the special node has both keys; the presets send its swing value together
     * with stopswing 0.
     */
    public final Pair<Boolean, Pair<Integer, Integer>> getSwingStopSpecial() {
        if (!modeData.has("special")) {
            return Pair.create(false, Pair.create(ZERO, ZERO));
        }
        JsonNode special = modeData.path("special");
        if (special.has("swing") && special.has("stopswing")) {
            int swing = special.path("swing").asInt(0);
            int stopswing = special.path("stopswing").asInt(0);
            return Pair.create(true, Pair.create(swing, stopswing));
        }
        return Pair.create(false, Pair.create(ZERO, ZERO));
    }

    /**
     * Matches when the special node has swing but no stopswing, so this and getSwingStopSpecial
     * are never true together for the same modeData.
     */
    public final Pair<Boolean, Integer> getSwingSpecial() {
        if (!modeData.has("special")) {
            return Pair.create(false, ZERO);
        }
        JsonNode special = modeData.path("special");
        if (special.has("swing") && !special.has("stopswing")) {
            int swing = special.path("swing").asInt(0);
            return Pair.create(true, swing);
        }
        return Pair.create(false, ZERO);
    }

    /** The learning prompt's yes button under DialogClickDispatcher's name (its case 17). */
    public final void confirmSelection() {
        startRemoteLearning();
    }

    /**
     * Does nothing unless the last report has ir_study; otherwise opens the learning screen with
     * the device and the report's brand and model, empty strings when absent. startActivity
     * returns no result, so onActivityResult is not reached from this launch.
     */
    public final void startRemoteLearning() {
        if (lastStatus.has("ir_study")) {
            Intent intent = new Intent();
            intent.setClass(this, ActivityDeviceInfraredACRemoteLearning.class);
            intent.putExtra("device", device);
            intent.putExtra("brand", lastStatus.path("ir_lib_pp").asText(""));
            intent.putExtra("model", lastStatus.path("ir_lib_xh").asText(""));
            startActivity(intent);
        }
    }

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }

    /**
     * setControlsEnabled always enables the power button, so it must run first and the power
     * button is disabled after it; swapping the two calls would leave power tappable.
     */
    public final void resetControls() {
        setControlsEnabled(false);
        ((ImageButton) binding.buttonPower).setEnabled(false);
        ((TextView) binding.textTargetTemp).setText("--");
        binding.textMode.setText(R.string.text_power_off);
        binding.textDelayTime.setText("--");

        binding.textDelayTime.setAlpha(0.2f);
        binding.textLock.setAlpha(0.2f);
        ((TextView) binding.textSwingUp).setAlpha(0.2f);
        binding.textSwingLeft.setAlpha(0.2f);

        binding.imageBackground.setImageLevel(10);
        binding.imageMode.setImageLevel(10);
    }

    /**
     * Builds a word for switching to mode_index from that mode's own features: withMode sets the
     * mode on the reported word, the nibble gets min_temperature minus 16 (min 18 gives 2) or 0
     * when both limits are 0, and the fan takes the first listed of auto, low, medium, high.
     */
    public final void applyModeValue(int mode_index) {
        int source_mode = lastStatus.path("mode").asInt(ZERO);
        JsonNode features = getFeaturesNode(getModeName(mode_index));
        int min_temperature = features.path("min_temperature").asInt(ZERO);
        int max_temperature = features.path("max_temperature").asInt(ZERO);
        boolean fan_speed_auto = features.path("fan_speed_auto").asBoolean(false);
        boolean fan_speed_low = features.path("fan_speed_low").asBoolean(false);
        boolean fan_speed_medium = features.path("fan_speed_medium").asBoolean(false);
        boolean fan_speed_high = features.path("fan_speed_high").asBoolean(false);
        int _mode_cache = modeHelper.withMode(source_mode, mode_index);
        if (min_temperature == max_temperature && min_temperature == 0) {
            _mode_cache = _mode_cache & 0xfff0;
        } else {
            _mode_cache = _mode_cache & 0xfff0 | (min_temperature - 16);
        }
        // Fan values 0, 1, 3 and 5 match what sendShortcutStrong writes into bits 9-11 as 0x000,
        // 0x200, 0x600 and 0xa00. If the mode lists no fan speed, including an unknown mode whose
        // features node is missing, nothing is sent.
        if (fan_speed_auto) {
            _mode_cache = modeHelper.withFanSpeed(_mode_cache, 0);
            sendSet(JsonUtils.newObjectNode().put("mode", _mode_cache));
        } else if (fan_speed_low) {
            _mode_cache = modeHelper.withFanSpeed(_mode_cache, 1);
            sendSet(JsonUtils.newObjectNode().put("mode", _mode_cache));
        } else if (fan_speed_medium) {
            _mode_cache = modeHelper.withFanSpeed(_mode_cache, 3);
            sendSet(JsonUtils.newObjectNode().put("mode", _mode_cache));
        } else if (fan_speed_high) {
            _mode_cache = modeHelper.withFanSpeed(_mode_cache, 5);
            sendSet(JsonUtils.newObjectNode().put("mode", _mode_cache));
        }
    }

    /**
     * Changes only the fan field of the last reported word through withFanSpeed and sends it
     * without is_shortcut.
     */
    public final void applyFanMode(int fan_speed) {
        int mode = lastStatus.path("mode").asInt(ZERO);
        int new_mode = modeHelper.withFanSpeed(mode, fan_speed);
        sendSet(JsonUtils.newObjectNode().put("mode", new_mode));
    }

    /**
     * Power stays enabled whatever the flag, its selected state showing on or off. Swing is always
     * left unselected and both temperature buttons are disabled; refreshStatus sets those from the
     * report afterwards.
     */
    public final void setControlsEnabled(boolean enabled) {
        ((ImageButton) binding.buttonPower).setEnabled(true);
        ((ImageButton) binding.buttonPower).setSelected(enabled);

        binding.buttonFan.setEnabled(enabled);
        binding.buttonFan.setSelected(enabled);

        binding.buttonMode.setEnabled(enabled);
        binding.buttonMode.setSelected(enabled);

        binding.buttonDownSwing.setEnabled(enabled);
        binding.buttonDownSwing.setSelected(false);

        binding.buttonAdd.setEnabled(false);
        binding.buttonReduce.setEnabled(false);
    }

    /**
     * -1 is Activity.RESULT_OK. Request 161 returns a "param_data" JSON string that is sent
     * unchanged; it must be a JSON object because of the ObjectNode cast, and a parse failure only
     * prints the stack trace.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1 && data != null) {
            if (requestCode == 161) {
                String paramData = data.getStringExtra("param_data");
                try {
                    JsonNode jnode = JsonUtils.readTree(paramData);
                    sendSet((ObjectNode) jnode);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_ac_k5c12, null, false);

        ImageButton buttonAdd = (ImageButton) ViewBindings.findChildViewById(view, R.id.buttonAdd);
        ImageButton buttonDownSwing = (ImageButton) ViewBindings.findChildViewById(view, R.id.buttonDownSwing);
        ImageButton buttonFan = (ImageButton) ViewBindings.findChildViewById(view, R.id.buttonFan);
        ImageButton buttonMode = (ImageButton) ViewBindings.findChildViewById(view, R.id.buttonMode);
        ImageButton buttonPower = (ImageButton) ViewBindings.findChildViewById(view, R.id.buttonPower);
        ImageButton buttonReduce = (ImageButton) ViewBindings.findChildViewById(view, R.id.buttonReduce);
        ImageView imageBackground = (ImageView) ViewBindings.findChildViewById(view, R.id.image_background);
        ImageView imageMode = (ImageView) ViewBindings.findChildViewById(view, R.id.image_mode);
        TextView textDelayTime = (TextView) ViewBindings.findChildViewById(view, R.id.text_delay_time);
        TextView textLock = (TextView) ViewBindings.findChildViewById(view, R.id.text_lock);
        TextView textMode = (TextView) ViewBindings.findChildViewById(view, R.id.text_mode);
        TextView textShowName = (TextView) ViewBindings.findChildViewById(view, R.id.text_show_name);
        TextView textSwingLeft = (TextView) ViewBindings.findChildViewById(view, R.id.text_swing_left);
        TextView textSwingUp = (TextView) ViewBindings.findChildViewById(view, R.id.text_swing_up);
        TextView textTargetTemp = (TextView) ViewBindings.findChildViewById(view, R.id.text_target_temp);
        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);

        // report the first view missing from the layout
        int missingId = 0;
        if (buttonAdd == null) {
            missingId = R.id.buttonAdd;
        } else if (buttonDownSwing == null) {
            missingId = R.id.buttonDownSwing;
        } else if (buttonFan == null) {
            missingId = R.id.buttonFan;
        } else if (buttonMode == null) {
            missingId = R.id.buttonMode;
        } else if (buttonPower == null) {
            missingId = R.id.buttonPower;
        } else if (buttonReduce == null) {
            missingId = R.id.buttonReduce;
        } else if (imageBackground == null) {
            missingId = R.id.image_background;
        } else if (imageMode == null) {
            missingId = R.id.image_mode;
        } else if (textDelayTime == null) {
            missingId = R.id.text_delay_time;
        } else if (textLock == null) {
            missingId = R.id.text_lock;
        } else if (textMode == null) {
            missingId = R.id.text_mode;
        } else if (textShowName == null) {
            missingId = R.id.text_show_name;
        } else if (textSwingLeft == null) {
            missingId = R.id.text_swing_left;
        } else if (textSwingUp == null) {
            missingId = R.id.text_swing_up;
        } else if (textTargetTemp == null) {
            missingId = R.id.text_target_temp;
        } else if (toolbar == null) {
            missingId = R.id.toolbar;
        }
        if (missingId != 0) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // The inflated root is cast, so the layout's root must be a FrameLayout; the toolbar is
        // checked above but is not passed to ActivityBinding.
        FrameLayout layout = (FrameLayout) view;
        binding = new ActivityBinding(layout, buttonAdd, buttonDownSwing, buttonFan, buttonMode, buttonPower,
                buttonReduce, imageBackground, imageMode, textDelayTime, textLock, textMode, textShowName,
                textSwingLeft, textSwingUp, textTargetTemp);
        setContentView(layout);

        // The listener classes are told apart by index: TemperatureClickListener 0, 1 and 2 serve
        // reduce, add and mode, while AcControlClickListener 0, 1 and 2 serve power, swing and
        // fan.
        binding.buttonReduce.setOnClickListener(new TemperatureClickListener(this, 0));
        binding.buttonPower.setOnClickListener(new AcControlClickListener(this, 0));
        binding.buttonAdd.setOnClickListener(new TemperatureClickListener(this, 1));
        binding.buttonDownSwing.setOnClickListener(new AcControlClickListener(this, 1));
        binding.buttonMode.setOnClickListener(new TemperatureClickListener(this, 2));
        binding.buttonFan.setOnClickListener(new AcControlClickListener(this, 2));

        getToolbar().setTitle(device.name);

        // Loaded once binding exists, so the first report can compare against a saved table
        // instead of fetching one.
        loadSavedMode();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The info item opens a bottom sheet with six buttons hidden; delay shutdown appears only
        // when the last report has ir_delay_shutdown. Each handler is an indexed listener object
        // that holds the sheet.
        if (item.getItemId() == R.id.select_info_op) {
            ThermostatBottomWindowBinding dialogBuilder = ThermostatBottomWindowBinding.inflate(LayoutInflater.from(this));

            ExpandedBottomSheetDialog sheetDialog = new ExpandedBottomSheetDialog(this);
            sheetDialog.setContentView(dialogBuilder.getRoot());
            sheetDialog.show();

            dialogBuilder.antifreezeConfigButton.setVisibility(View.GONE);
            dialogBuilder.dataStatisticsButton.setVisibility(View.GONE);
            dialogBuilder.smartConfigButton.setVisibility(View.GONE);
            dialogBuilder.tempMonitorButton.setVisibility(View.GONE);
            dialogBuilder.alarmMsgButton.setVisibility(View.GONE);
            dialogBuilder.remoteLearningButton.setVisibility(View.GONE);

            if (lastStatus.has("ir_delay_shutdown")) {
                dialogBuilder.delayShutdownButton.setVisibility(View.VISIBLE);
                dialogBuilder.delayShutdownButton.setOnClickListener(new DialogOptionClickListener(this, sheetDialog, 0));
            }

            dialogBuilder.paramSetButton.setOnClickListener(new DialogActionClickListener(this, sheetDialog, 0));
            dialogBuilder.deviceInfoButton.setOnClickListener(new DialogOptionClickListener(this, sheetDialog, 1));
            dialogBuilder.remoteLearningButton.setOnClickListener(new DialogActionClickListener(this, sheetDialog, 1));
            dialogBuilder.layoutLockButton.setOnClickListener(new DialogOptionClickListener(this, sheetDialog, 2));
            dialogBuilder.cancelButton.setOnClickListener(new DialogDismissListener(sheetDialog, 9));
        }
        // Every item, the info item included, still goes on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads modeData on every resume; lastStatus must be non-null here because of the check
        // below.
        loadSavedMode();
        // The countdown runs only when the last report has ir_delay_shutdown: it ticks after 1
        // second and then every second, each tick goes through two indexed mapping steps and the
        // IO transformer, and it is disposed at ON_PAUSE, so each resume starts a fresh one.
        if (lastStatus.has("ir_delay_shutdown")) {
            ((ObservableSubscribeProxy) Observable.interval(1L, 1000L, TimeUnit.MILLISECONDS)
                    .map(new CallbackDispatcher(this, 6))
                    .map(new DispatchHandler(this, 24))
                    .compose(new RxAdapters.IoTransformer<>())
                    .to(RxAdapters.autoDisposeWithEvent(this, Lifecycle.Event.ON_PAUSE)))
                    .subscribe(new ErrorOrTextConsumer(this, 0), new FunctionResultConsumer(this, 0));
        }
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, 0, null);
    }

    @Override
    public final boolean useActionBarToolbar() {
        return true;
    }

    /**
     * Maps a bits 4-6 index to a key of modeData: 0 auto, 1 cool, 2 dry, 3 wind, 4 heat. Indexes 5
     * to 7 give an empty string, which matches no entry unless modeData has an empty key.
     */
    public final String getModeName(int mode_index) {
        String mode_name;
        switch (mode_index) {
            case 0:
                mode_name = "auto";
                break;
            case 1:
                mode_name = "cool";
                break;
            case 2:
                mode_name = "dry";
                break;
            case 3:
                mode_name = "wind";
                break;
            case 4:
                mode_name = "heat";
                break;
            default:
                mode_name = "";
                break;
        }
        return mode_name;
    }

}
