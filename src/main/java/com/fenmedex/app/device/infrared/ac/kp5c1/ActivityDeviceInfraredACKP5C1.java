/*
 * Drives an infrared air-conditioner remote screen by keeping a cached remote library and building
 * commands from the packed status "mode" word. That word holds the temperature minus 16 in bits
 * 0-3, the mode in 4-6, swing in 7-8 and fan level in 9-11. refreshStatus redraws the screen from
 * each status object. It compares the status library brand and model with statusNode, queries a
 * fresh library when they differ, and otherwise enables each control from that mode's features.
 * The four presets, sendFanSpeed and sendMode each start from lastStatus's mode word, rewrite some
 * fields and hand the result to sendSet. onCreate must build the binding and fill modeColor and
 * modeIcon before anything repaints, and loadSavedState refills statusNode on create and on every
 * resume.
 */
package com.fenmedex.app.device.infrared.ac.kp5c1;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import app.api.IrApi;

import app.led.listeners.ColorPopupLongClickListener;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACRemoteLearning;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimer;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderMode;
import com.fenmedex.oure.R;

import app.chart.DispatchHandler;

import databinding.ActivityDeviceInfraredAcKp5c1Binding;
import databinding.DialogStudyBinding;

import app.device.dialog.DismissClickListener;

import helper.ViewFinder;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.device.dialog.ControlClickListener;
import app.device.dialog.DialogConfirmClickListener;
import app.device.dialog.MenuClickListener;
import app.device.dialog.ModeAdjustClickListener;
import app.device.dialog.OptionClickListener;
import app.device.dialog.StateResponseHandler;
import app.device.dialog.StatusConsumer;
import app.device.dialog.StudyDismissListener;

import com.orhanobut.logger.Logger;

import app.device.callback.CallbackDispatcher;

import io.reactivex.rxjava3.core.Observable;

import toolbar.ToolbarHelper;

import app.json.JsonUtils;
import app.json.RxAdapters;

import app.ui.widget.ExpandedBottomSheetDialog;
import autodispose2.ObservableSubscribeProxy;

public class ActivityDeviceInfraredACKP5C1 extends DeviceBaseActivity {

    /**
     * Fallback index into modeColor and modeIcon, used by refreshStatus when bits 4-6 hold 5, 6 or
     * 7, which have no entries.
     */
    public static final int defaultIndex = 0;

    /**
     * Built by hand in onCreate from views checked with requireView; every UI update here goes
     * through it, so those methods need onCreate to have run first.
     */
    public ActivityDeviceInfraredAcKp5c1Binding binding;

    // 缓存的遥控器码库数据
    public JsonNode statusNode;

    // 内部变量
    public boolean powerOn;
    /**
     * Mode index 0-7 taken from bits 4-6 of the status mode word in refreshStatus; 0-4 map to
     * auto, cool, dry, wind and heat through getModeName.
     */
    public int currentMode;
    /**
     * Decoded in refreshStatus as bits 0-3 plus 16, so it ranges 16-31, and compared there with
     * the mode's limits to enable plus and minus.
     */
    public int targetTemp;
    /**
     * Taken from the animation image's drawable in onCreate; refreshStatus starts it and shows its
     * layout while is_advce_conf_on is true, and stops and hides it otherwise.
     */
    public AnimationDrawable animation;

    public long lastUpdateTime;

    /**
     * Created by showSettingsDialog; refreshStatus changes its panels only while it is showing.
     */
    public AlertDialog studyDialog;
    /**
     * Views of the current study dialog, replaced on each showSettingsDialog call and read by
     * refreshStatus to switch between its three panels.
     */
    public DialogStudyBinding dialogBinding;

    /**
     * Its withMode and withFanSpeed results become the mode words that sendFanSpeed and sendMode
     * send.
     */
    public ViewFinder modeHelper = new ViewFinder();

    /**
     * Background drawables indexed by mode 0-4; onCreate adds them in the order getModeName uses
     * (auto, cool, dry, wind, heat), so both must stay aligned.
     */
    public ArrayList<Integer> modeColor = new ArrayList<>();
    /**
     * Mode icons indexed the same way as modeColor; refreshStatus checks this list's size before
     * indexing either list.
     */
    public ArrayList<Integer> modeIcon = new ArrayList<>();

    //首次提示默认打开遥控学习窗口
    public boolean isFirstDialog = true;

    //延时关机
    public long delayedShutdownTimestamp = 0;

    /**
     * Sends a one-tap preset built on the current mode word in lastStatus. It does nothing when no
     * library is cached. The "is_shortcut" flag is sent with every preset.
     */
    // The fast-mode sheet's names for the four presets (true = cool page, false = heat page), by
    // their temperatures: strong = the library's extreme (16 / 28), comfort = 24, child = 26 / 20,
    // sleep = 26 / 22 with low fan (best fit).
    public static void applyStrongMode(ActivityDeviceInfraredACKP5C1 activity, boolean cool) {
        // sendShortcutMode also sets the strongest fan speed that the cool entry lists.
        sendShortcutMode(activity, cool);
    }

    /**
     * sendShortcutCoolFan clears the fan field to auto when the cool entry supports auto, and
     * otherwise keeps the old fan bits.
     */
    public static void applyConformMode(ActivityDeviceInfraredACKP5C1 activity, boolean cool) {
        sendShortcutCoolFan(activity, cool);
    }

    /**
     * sendShortcutCoolTemp caps each temperature at the library's maximum and clears the fan field
     * to auto when that is supported.
     */
    public static void applyChildMode(ActivityDeviceInfraredACKP5C1 activity, boolean cool) {
        sendShortcutCoolTemp(activity, cool);
    }

    /**
     * The low fan is applied only when the cool entry reports fan_speed_low; otherwise the fan
     * bits from lastStatus are kept.
     */
    public static void applySleepMode(ActivityDeviceInfraredACKP5C1 activity, boolean cool) {
        sendShortcutCool(activity, cool);
    }

    /**
     * Same result as getSupports: the features object of the named mode's library entry, or a null
     * node when no library is cached.
     */
    public final JsonNode getFeatures(String mode) {
        return getSupports(mode);
    }

    /**
     * Reads limits, swing and fan support only from the library's cool entry, for both the cool
     * page (true) and the heat page (false). It then rewrites the mode word from lastStatus field
     * by field. A field that is not rewritten keeps its old bits, so swing or fan bits already set
     * in lastStatus survive.
     */
    public static void sendShortcutCool(ActivityDeviceInfraredACKP5C1 activity, boolean highTemperature) {
        // 上下摆风 左右摆风 低风标志 温度修订 平常版的 按钮与智能版的开关
        // 例如手机下发11度-16度的制冷，根据温度修订会下发16度的制冷
        // 不同的模式 对应相同控制按钮，不支持的按钮就不下发

        if (activity.statusNode == null) {
            return;
        }
        JsonNode modeNode = activity.statusNode.path("cool");
        if (modeNode == null) {
            return;
        }
        JsonNode features = modeNode.path("features");
        if (features == null) {
            return;
        }

        // Limits both 0, or max below min, give no usable range; temp -1 then leaves the
        // temperature bits as they are in lastStatus.
        int min = features.path("min_temperature").asInt(0);
        int max = features.path("max_temperature").asInt(0);
        boolean upDownSwing = features.path("up_down_swing").asBoolean(false);
        boolean leftRightSwing = features.path("left_right_swing").asBoolean(false);
        boolean fanLow = features.path("fan_speed_low").asBoolean(false);

        int temp;
        if (min == 0 && max == 0 || max < min) {
            temp = -1;
        } else {

            // A one-point range uses that point; otherwise the preset is capped at the maximum,
            // e.g. limits 16-30 give 26 on the cool page and 22 on the heat page.
            if (max == min) {
                temp = max;
            } else {
                if (highTemperature) {
                    temp = Math.min(max, 26);
                } else {
                    temp = Math.min(max, 22);
                }

            }
        }
        // A missing mode key reads as 0, so every field then starts cleared.
        int mode = activity.lastStatus.path("mode").asInt(0);
        // The masks are 16 bits wide, so any bits above 15 in the old word are dropped; within
        // them 0xff8f clears only bits 4-6.
        if (highTemperature) {
            //模式位 4-6 设为 1
            int m = mode & 0xff8f;
            mode = m | 0x10;
        } else {
            //模式位 4-6 设为 4
            int m = mode & 0xff8f;
            mode = m | 0x40;
        }
        if (temp != -1) {
            //温度位 0-3
            int m = mode & 0xfff0;
            // The field holds the offset from 16 in four bits, fitting 16-31; e.g. old word 0x0235
            // with temperature 26 on the cool page becomes 0x0215 after the mode step and 0x021A
            // here.
            mode = m | (temp - 16);
        }
        if (fanLow){
            //风速位 9-11 设为低风
            int m = mode & 0xf1ff;
            // Low is level 1 in bits 9-11 (0x200); continuing the example, 0x021A keeps level 1,
            // while an old level 5 (0x0A1A) would drop to 0x021A.
            mode = m | 0x200;
        }

        ObjectNode objectNode = JsonUtils.newObjectNode();
        objectNode.put("is_shortcut", true);

        // The swing-only and swing-stop pairs cannot both be true, because one needs stopswing
        // absent and the other needs it present.
        Pair<Boolean, Integer> specialSwingOnly = activity.getSwingOnlySpecial();
        Pair<Boolean, Pair<Integer, Integer>> specialSwingStop = activity.getSwingStopSpecial();
        Pair<Boolean, Integer> specialShutDown = activity.getShutdownSpecial();
        // Library specials win over the mode bits: with a special, swing goes in separate fields
        // and bits 7-8 keep their old values; otherwise up-down is preferred to left-right and
        // only one of the two bits is set.
        if (specialSwingOnly.first) {
            objectNode.put("swing", specialSwingOnly.second);
        } else if (specialSwingStop.first) {
            objectNode.put("swing", specialSwingStop.second.first);
            objectNode.put("stopswing", 0);
        } else if (upDownSwing) {
            //bit7
            int m = mode & 0xff7f;
            mode = m | 0x80;
        } else if (leftRightSwing) {
            //bit 8
            int m = mode & 0xfeff;
            mode = m | 0x100;
        }

        objectNode.put("mode", mode);

        if (!specialShutDown.first) {
            //存在关机特殊处理，则不增加
            objectNode.put("k_close", false);
        }

        // A single sendSet carries the shortcut flag, the new mode word, any special swing fields
        // and, unless a shutdown special exists, k_close false.
        activity.sendSet(objectNode);

    }

    /**
     * Same steps as sendShortcutCool, but with one temperature of 24 for both pages and an auto
     * fan instead of a low one.
     */
    public static void sendShortcutCoolFan(ActivityDeviceInfraredACKP5C1 activity, boolean highTemperature) {
        // 上下摆风 左右摆风 低风标志 温度修订 平常版的 按钮与智能版的开关
        // 例如手机下发11度-16度的制冷，根据温度修订会下发16度的制冷
        // 不同的模式 对应相同控制按钮，不支持的按钮就不下发

        if (activity.statusNode == null) {
            return;
        }
        JsonNode modeNode = activity.statusNode.path("cool");
        if (modeNode == null) {
            return;
        }
        JsonNode features = modeNode.path("features");
        if (features == null) {
            return;
        }

        int min = features.path("min_temperature").asInt(0);
        int max = features.path("max_temperature").asInt(0);
        boolean upDownSwing = features.path("up_down_swing").asBoolean(false);
        boolean leftRightSwing = features.path("left_right_swing").asBoolean(false);
        boolean fanAuto = features.path("fan_speed_auto").asBoolean(false);

        int temp;
        if (min == 0 && max == 0 || max < min) {
            temp = -1;
        } else {
            if (max == min) {
                temp = max;
            } else {
                // E.g. limits 16-30 give 24, and limits 16-22 give 22.
                temp = Math.min(max, 24);
            }
        }
        int mode = activity.lastStatus.path("mode").asInt(0);
        if (highTemperature) {
            //模式位 4-6 设为 1
            int m = mode & 0xff8f;
            mode = m | 0x10;
        } else {
            //模式位 4-6 设为 4
            int m = mode & 0xff8f;
            mode = m | 0x40;
        }
        if (temp != -1) {
            //温度位 0-3
            int m = mode & 0xfff0;
            mode = m | (temp - 16);
        }

        // Auto is the value 0 in bits 9-11, so clearing the field is enough; without auto support
        // the old fan level stays.
        if (fanAuto){
            //风速位 9-11 清零
            int m = mode & 0xf1ff;
            mode = m;
        }

        ObjectNode objectNode = JsonUtils.newObjectNode();
        objectNode.put("is_shortcut", true);

        Pair<Boolean, Integer> specialSwingOnly = activity.getSwingOnlySpecial();
        Pair<Boolean, Pair<Integer, Integer>> specialSwingStop = activity.getSwingStopSpecial();
        Pair<Boolean, Integer> specialShutDown = activity.getShutdownSpecial();
        if (specialSwingOnly.first) {
            objectNode.put("swing", specialSwingOnly.second);
        } else if (specialSwingStop.first) {
            objectNode.put("swing", specialSwingStop.second.first);
            objectNode.put("stopswing", 0);
        } else if (upDownSwing) {
            //bit7
            int m = mode & 0xff7f;
            mode = m | 0x80;
        } else if (leftRightSwing) {
            //bit 8
            int m = mode & 0xfeff;
            mode = m | 0x100;
        }

        objectNode.put("mode", mode);

        if (!specialShutDown.first) {
            //存在关机特殊处理，则不增加
            objectNode.put("k_close", false);
        }

        activity.sendSet(objectNode);

    }

    /**
     * Differs from sendShortcutCoolFan only in the temperature choice below.
     */
    public static void sendShortcutCoolTemp(ActivityDeviceInfraredACKP5C1 activity, boolean highTemperature) {
        // 上下摆风 左右摆风 低风标志 温度修订 平常版的 按钮与智能版的开关
        // 例如手机下发11度-16度的制冷，根据温度修订会下发16度的制冷
        // 不同的模式 对应相同控制按钮，不支持的按钮就不下发

        if (activity.statusNode == null) {
            return;
        }
        JsonNode modeNode = activity.statusNode.path("cool");
        if (modeNode == null) {
            return;
        }
        JsonNode features = modeNode.path("features");
        if (features == null) {
            return;
        }

        int min = features.path("min_temperature").asInt(0);
        int max = features.path("max_temperature").asInt(0);
        boolean upDownSwing = features.path("up_down_swing").asBoolean(false);
        boolean leftRightSwing = features.path("left_right_swing").asBoolean(false);
        boolean fanAuto = features.path("fan_speed_auto").asBoolean(false);

        int temp;
        if (min == 0 && max == 0 || max < min) {
            temp = -1;
        } else {

            if (max == min) {
                temp = max;
            } else {
                if (highTemperature) {
                    temp = Math.min(max, 26);
                } else {
                    // E.g. the heat page with limits 16-30 gives min(30, 20) = 20, so bits 0-3
                    // become 4.
                    temp = Math.min(max, 20);
                }

            }
        }
        int mode = activity.lastStatus.path("mode").asInt(0);
        if (highTemperature) {
            //模式位 4-6 设为 1
            int m = mode & 0xff8f;
            mode = m | 0x10;
        } else {
            //模式位 4-6 设为 4
            int m = mode & 0xff8f;
            mode = m | 0x40;
        }
        if (temp != -1) {
            //温度位 0-3
            int m = mode & 0xfff0;
            mode = m | (temp - 16);
        }
        if (fanAuto){
            //风速位 9-11 清零
            int m = mode & 0xf1ff;
            mode = m;
        }

        ObjectNode objectNode = JsonUtils.newObjectNode();
        objectNode.put("is_shortcut", true);

        Pair<Boolean, Integer> specialSwingOnly = activity.getSwingOnlySpecial();
        Pair<Boolean, Pair<Integer, Integer>> specialSwingStop = activity.getSwingStopSpecial();
        Pair<Boolean, Integer> specialShutDown = activity.getShutdownSpecial();
        if (specialSwingOnly.first) {
            objectNode.put("swing", specialSwingOnly.second);
        } else if (specialSwingStop.first) {
            objectNode.put("swing", specialSwingStop.second.first);
            objectNode.put("stopswing", 0);
        } else if (upDownSwing) {
            //bit7
            int m = mode & 0xff7f;
            mode = m | 0x80;
        } else if (leftRightSwing) {
            //bit 8
            int m = mode & 0xfeff;
            mode = m | 0x100;
        }

        objectNode.put("mode", mode);

        if (!specialShutDown.first) {
            //存在关机特殊处理，则不增加
            objectNode.put("k_close", false);
        }

        activity.sendSet(objectNode);

    }

    /**
     * Moves to an end of the range instead of capping: the cool page (true) takes the minimum
     * raised to 16, and the heat page takes the maximum lowered to 28. It also sets the strongest
     * fan speed that the cool entry lists.
     */
    public static void sendShortcutMode(ActivityDeviceInfraredACKP5C1 activity, boolean temperature) {
        // 上下摆风 左右摆风 低风标志 温度修订 平常版的 按钮与智能版的开关
        // 例如手机下发11度-16度的制冷，根据温度修订会下发16度的制冷
        // 不同的模式 对应相同控制按钮，不支持的按钮就不下发

        if (activity.statusNode == null) {
            return;
        }
        JsonNode modeNode = activity.statusNode.path("cool");
        if (modeNode == null) {
            return;
        }
        JsonNode features = modeNode.path("features");
        if (features == null) {
            return;
        }

        int min = features.path("min_temperature").asInt(0);
        int max = features.path("max_temperature").asInt(0);
        boolean upDownSwing = features.path("up_down_swing").asBoolean(false);
        boolean leftRightSwing = features.path("left_right_swing").asBoolean(false);
        boolean fanAuto = features.path("fan_speed_auto").asBoolean(false);
        boolean fanLow = features.path("fan_speed_low").asBoolean(false);
        boolean medium = features.path("fan_speed_medium").asBoolean(false);
        boolean high = features.path("fan_speed_high").asBoolean(false);

        int temp;
        if (min == 0 && max == 0 || max < min) {
            temp = -1;
        } else {
            if (max == min) {
                temp = max;
            } else {
                if (temperature) {
                    // E.g. limits 17-30 give 17 on the cool page and 28 on the heat page; limits
                    // 16-26 give 16 and 26.
                    temp = Math.max(min, 16);
                } else {
                    temp = Math.min(max,28);
                }
            }
        }
        int mode = activity.lastStatus.path("mode").asInt(0);
        if (temperature) {
            //模式位 4-6 设为 1
            int m = mode & 0xff8f;
            mode = m | 0x10;
        } else {
            //模式位 4-6 设为 4
            int m = mode & 0xff8f;
            mode = m | 0x40;
        }
        if (temp != -1) {
            //温度位 0-3
            int m = mode & 0xfff0;
            mode = m | (temp - 16);
        }
        //风速中间量
        int fanCleared = mode & 0xf1ff;
        //高风
        int fanHigh = fanCleared | 0x0a00;
        //中风
        int fanMedium = fanCleared | 0x0600;
        //低风
        int fanLowMode = fanCleared | 0x0200;
        // Fan priority is high (level 5, 0x0a00), then auto (0), medium (3, 0x0600), low (1,
        // 0x0200); with none supported, the old fan bits from lastStatus are kept. These are the
        // level values sendFanSpeed passes to withFanSpeed.
        if (high) {
            //高风标志
            mode = fanHigh;
        }else if (fanAuto){
            //自动
            mode = fanCleared;
        }else if (medium){
            //中风
            mode = fanMedium;
        }else if (fanLow){
            mode = fanLowMode;
        }

        ObjectNode objectNode = JsonUtils.newObjectNode();
        objectNode.put("is_shortcut", true);

        Pair<Boolean, Integer> specialSwingOnly = activity.getSwingOnlySpecial();
        Pair<Boolean, Pair<Integer, Integer>> specialSwingStop = activity.getSwingStopSpecial();
        Pair<Boolean, Integer> specialShutDown = activity.getShutdownSpecial();
        if (specialSwingOnly.first) {
            objectNode.put("swing", specialSwingOnly.second);
        } else if (specialSwingStop.first) {
            objectNode.put("swing", specialSwingStop.second.first);
            objectNode.put("stopswing", 0);
        } else if (upDownSwing) {
            //bit7
            int m = mode & 0xff7f;
            mode = m | 0x80;
        } else if (leftRightSwing) {
            //bit 8
            int m = mode & 0xfeff;
            mode = m | 0x100;
        }

        objectNode.put("mode", mode);

        if (!specialShutDown.first) {
            //存在关机特殊处理，则不增加
            objectNode.put("k_close", false);
        }

        activity.sendSet(objectNode);

    }

    // 查找布局中的控件，缺失时抛出异常
    private static View requireView(View rootView, int id) {
        // The exception message carries the id's resource name, so a layout without a required
        // view fails at once in onCreate instead of leaving a gap in the binding.
        View child = ViewBindings.findChildViewById(rootView, id);
        if (child == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    /**
     * Inflates the layout and checks every required view, then wires the listeners, sets the
     * title, fills the mode tables and restores the cached library. The tables must be filled
     * before updateModeBackground, which indexes them with currentMode, still 0 here.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_ac_kp5c1, null, false);
        // Some views are only checked, not kept, so a layout without them fails here rather than
        // later.
        requireView(view, R.id.activityLayout);
        ImageButton buttonAdd = (ImageButton) requireView(view, R.id.buttonAdd);
        ImageButton buttonDownSwing = (ImageButton) requireView(view, R.id.buttonDownSwing);
        ImageButton buttonFan = (ImageButton) requireView(view, R.id.buttonFan);
        ImageButton buttonMode = (ImageButton) requireView(view, R.id.buttonMode);
        ImageButton buttonPower = (ImageButton) requireView(view, R.id.buttonPower);
        ImageButton buttonReduce = (ImageButton) requireView(view, R.id.buttonReduce);
        ImageView imageAnimation = (ImageView) requireView(view, R.id.imageAnimation);
        ImageView imageFanStatus = (ImageView) requireView(view, R.id.image_fan_status);
        ImageView imagePowerDiy = (ImageView) requireView(view, R.id.image_power_diy);
        ImageView imageSwingSpecial = (ImageView) requireView(view, R.id.image_swing_special);
        RelativeLayout layoutAnimation = (RelativeLayout) requireView(view, R.id.layout_animation);
        LinearLayout rootLayout = (LinearLayout) view;
        requireView(view, R.id.layoutIndoorTemp);
        LinearLayout layoutTempAndPower = (LinearLayout) requireView(view, R.id.layout_temp_and_power);
        ImageView imageModeIcon = (ImageView) requireView(view, R.id.modeIcon);
        TextView textDelayShutdown = (TextView) requireView(view, R.id.textDelayShutdown);
        TextView textElectricity = (TextView) requireView(view, R.id.textElectricity);
        TextView textLock = (TextView) requireView(view, R.id.textLock);
        requireView(view, R.id.textNextTime);
        TextView textTargetTemp = (TextView) requireView(view, R.id.textTargetTemp);
        TextView textViewActualTemperature = (TextView) requireView(view, R.id.textViewActualTemperature);
        TextView textViewMode = (TextView) requireView(view, R.id.textViewMode);
        requireView(view, R.id.toolbar);
        View viewPowerTip = requireView(view, R.id.viewPowerTip);
        View viewTempTip = requireView(view, R.id.viewTempTip);

        binding = new ActivityDeviceInfraredAcKp5c1Binding(rootLayout, buttonAdd, buttonDownSwing, buttonFan,
                buttonMode, buttonPower, buttonReduce, imageAnimation, imageFanStatus, imagePowerDiy,
                imageSwingSpecial, layoutAnimation, rootLayout, layoutTempAndPower, imageModeIcon,
                textDelayShutdown, textElectricity, textLock, textTargetTemp, textViewActualTemperature,
                textViewMode, viewPowerTip, viewTempTip);
        setContentView(rootLayout);

        // Each listener gets this activity and an index; the same classes serve the study dialog
        // and the menu with other indexes, so an index only has meaning together with its class.
        binding.imageButtonMinus.setOnClickListener(new ModeAdjustClickListener(this,0));
        binding.imageButtonPower.setOnClickListener(new ControlClickListener(this,0));
        binding.imageButtonPlus.setOnClickListener(new ModeAdjustClickListener(this,1));
        binding.imageButtonSwing.setOnClickListener(new ControlClickListener(this,1));
        binding.imageButtonFan.setOnClickListener(new ModeAdjustClickListener(this,2));
        binding.imageButtonMode.setOnClickListener(new ControlClickListener(this,2));
        binding.imageButtonPower.setOnLongClickListener(new ColorPopupLongClickListener(this,2));

        getToolbar().setTitle(device.name);

        // INVISIBLE keeps the readouts' space in the layout while hiding them.
        if (getIntent().getBooleanExtra("is_hide_temp_and_power", false)) {
            binding.frameLayoutTempAndPower.setVisibility(View.INVISIBLE);
        }

        // 背景,颜色
        modeColor.add(R.drawable.kp5c1_auto_background);
        modeColor.add(R.drawable.kp5c1_refrigeration_background);
        modeColor.add(R.drawable.kp5c1_dehumidification_background);
        modeColor.add(R.drawable.kp5c1_air_supply_background);
        modeColor.add(R.drawable.kp5c1_heating_backiground);

        // 图标
        modeIcon.add(R.drawable.kp5c1_icon_auto);
        modeIcon.add(R.drawable.kp5c1_icon_refrigeration);
        modeIcon.add(R.drawable.kp5c1_icon_dehumidification);
        modeIcon.add(R.drawable.kp5c1_icon_air_supply);
        modeIcon.add(R.drawable.kp5c1_icon_heating);

        String[] timer = getResources().getStringArray(R.array.smart_config_time);
        // powerOn is still false here, so the screen starts on the theme background with the auto
        // icon until refreshStatus runs.
        updateModeBackground(powerOn, currentMode);

        // 动画
        animation = (AnimationDrawable) binding.imageViewAnimation.getDrawable();

        // The animation cast just above needs the image's drawable to be an AnimationDrawable.
        // statusNode is restored here before any status arrives, so refreshStatus can compare
        // library brand and model without a query.
        loadSavedState();

    }

    /**
     * Reloads the cached library on every resume, then starts a one-second tick chain only for
     * devices whose status has ir_delay_shutdown.
     */
    @Override
    public final void onResume() {
        super.onResume();

        loadSavedState();

        // The tick starts after 1 ms and repeats every 1000 ms. autodispose ends it at ON_PAUSE,
        // so each resume starts a fresh chain and chains do not pile up.
        if (!lastStatus.has("ir_delay_shutdown")) {
            return;
        }

        ((ObservableSubscribeProxy) Observable.interval(1L, 1000L, TimeUnit.MILLISECONDS)
                .map(new CallbackDispatcher(this, 8))
                .map(new DispatchHandler(this, 26))
                .compose(new RxAdapters.IoTransformer<>())
                .to(RxAdapters.autoDisposeWithEvent(this, Lifecycle.Event.ON_PAUSE)))
                .subscribe(new StatusConsumer(this, 0), new StateResponseHandler(this, 0));
    }

    /**
     * The subscription lives until the activity is destroyed. refreshStatus calls this when no
     * library is cached or when the status names a library that differs from the cached one.
     */
    public final void queryRemoteLib(String brand, String pid) {
        IrApi.getAcLimitFunctions(brand, pid)
                .to(bindUntilDestroy())
                .subscribe(new StateResponseHandler(this, 1), new StatusConsumer(this, 1));
    }

    /**
     * Stored in preferences "RemoteControl" under deviceId, and only the "mode" member of that
     * JSON is kept. A missing, empty or unparsable entry, or one without "mode", leaves statusNode
     * as it was instead of clearing it.
     */
    public final void loadSavedState() {
        // The device's deviceId is the preference key; an absent key yields the empty default, and
        // nothing is parsed.
        String modeJSONString = getSharedPreferences("RemoteControl", MODE_PRIVATE)
                .getString(device.deviceId, "");

        if (!TextUtils.isEmpty(modeJSONString)) {
            try {
                JsonNode tree = JsonUtils.readTree(modeJSONString);
                if (tree.has("mode")) {
                    statusNode = tree.path("mode");
                    Logger.d("modeData:%s", statusNode);
                }
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns (true, special.shutdown) when the cached library has that key, reading a non-numeric
     * value as 0; otherwise returns (false, 0). A true first value makes the presets omit k_close
     * and makes refreshStatus treat the device as on.
     */
    public final Pair<Boolean, Integer> getShutdownSpecial() {
        if (statusNode == null || !statusNode.has("special")) {
            return Pair.create(false, 0);
        }
        JsonNode specialNode = statusNode.path("special");

        if (specialNode == null) {
            return Pair.create(false, 0);
        }

        if (specialNode.has("shutdown")) {
            int value = specialNode.path("shutdown").asInt(0);
            return Pair.create(true, value);
        }

        return Pair.create(false, 0);
    }

    /**
     * Needs both special.swing and special.stopswing and returns their values as the inner pair,
     * e.g. swing 3 and stopswing 4 give (true, (3, 4)). The presets send only the first inner
     * value, with stopswing 0.
     */
    public final Pair<Boolean, Pair<Integer, Integer>> getSwingStopSpecial() {
        if (statusNode == null || !statusNode.has("special")) {
            return Pair.create(false, Pair.create(0, 0));
        }
        JsonNode specialNode = statusNode.path("special");

        if (specialNode == null) {
            return Pair.create(false, Pair.create(0, 0));
        }

        if (specialNode.has("swing") && specialNode.has("stopswing")) {
            int swingV = specialNode.path("swing").asInt(0);
            int stopV = specialNode.path("stopswing").asInt(0);
            return Pair.create(true, Pair.create(swingV, stopV));
        }

        return Pair.create(false, Pair.create(0, 0));
    }

    /**
     * Matches only when special.swing exists without stopswing, the opposite of
     * getSwingStopSpecial, so at most one of the two is true for a given library.
     */
    public final Pair<Boolean, Integer> getSwingOnlySpecial() {
        if (statusNode == null || !statusNode.has("special")) {
            return Pair.create(false, 0);
        }
        JsonNode specialNode = statusNode.path("special");

        if (specialNode == null) {
            return Pair.create(false, 0);
        }

        if (specialNode.has("swing") && !specialNode.has("stopswing")) {
            int value = specialNode.path("swing").asInt(0);
            return Pair.create(true, value);
        }

        return Pair.create(false, 0);
    }

    /**
     * Passes only the device extra.
     */
    public final void openHighOrderMode() {
        Intent intent = new Intent();
        intent.setClass(this, ActivityDeviceInfraredHighOrderMode.class);
        intent.putExtra("device", device);
        startActivity(intent);
    }

    public final void openRemoteLearning() {
        // Opens learning only for statuses with ir_study; brand and model come from ir_lib_pp and
        // ir_lib_xh, and Jackson's asText gives an empty string for a missing key.
        if (!lastStatus.has("ir_study")) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this, ActivityDeviceInfraredACRemoteLearning.class);
        intent.putExtra("device", device);
        intent.putExtra("brand", lastStatus.path("ir_lib_pp").asText());
        intent.putExtra("model", lastStatus.path("ir_lib_xh").asText());
        startActivity(intent);
    }

    /**
     * Unlike openRemoteLearning it has no status guard, so brand and model may be sent empty.
     */
    public final void openTimer() {
        Intent intent = new Intent();
        intent.setClass(this,ActivityDeviceInfraredACTimer.class);
        intent.putExtra("device",device);
        intent.putExtra("brand",lastStatus.path("ir_lib_pp").asText());
        intent.putExtra("model",lastStatus.path("ir_lib_xh").asText());
        startActivity(intent);
    }

    // 切换模式，并按该模式支持的风速下发
    public final void sendFanSpeed(int mode) {
        // The argument is a mode index 0-4. It selects the library entry and goes to
        // modeHelper.withMode. If the new mode supports no fan level at all, nothing is sent, so the
        // mode does not change.
        int modeValue = lastStatus.path("mode").asInt(0);

        // An index outside 0-4 gives the empty name, then no library entry and no fan support, so
        // nothing is sent.
        JsonNode modeNode = getSupports(getModeName(mode));

        int targetTemperatureMin = modeNode.path("min_temperature").asInt(0);
        int targetTemperatureMax = modeNode.path("max_temperature").asInt(0);
        boolean fanAuto = modeNode.path("fan_speed_auto").asBoolean(false);
        boolean fanLow = modeNode.path("fan_speed_low").asBoolean(false);
        boolean fanMedium = modeNode.path("fan_speed_medium").asBoolean(false);
        boolean fanHigh = modeNode.path("fan_speed_high").asBoolean(false);

        // The low four bits of this result are overwritten below, whatever withMode put there.
        int intermediateMode = modeHelper.withMode(modeValue, mode);

        int temp;
        // 发送状态时,温度位取该模式支持的最低温度
        if (targetTemperatureMin == targetTemperatureMax && targetTemperatureMin == 0) {
            temp = intermediateMode & 0xFFF0;
        } else {
            // & binds before |, so bits 0-3 are cleared and then set to min - 16, with min raised
            // to at least 16 (min 17 gives 1, min 10 gives 0).
            // With both limits at 0 the bits stay 0, which refreshStatus shows as 16.
            temp = intermediateMode & 0xFFF0 | (Math.max(targetTemperatureMin, 16) - 16);
        }

        // The first supported level wins in the order auto (0), low (1), medium (3), high (5);
        // e.g. a dry entry with only low and high sends level 1.
        if (fanAuto) {
            int newMode = modeHelper.withFanSpeed(temp, 0);
            sendSet(JsonUtils.newObjectNode().put("mode", newMode));
            return;
        }

        if (fanLow) {
            int newMode = modeHelper.withFanSpeed(temp, 1);
            sendSet(JsonUtils.newObjectNode().put("mode", newMode));
            return;
        }

        if (fanMedium) {
            int newMode = modeHelper.withFanSpeed(temp, 3);
            sendSet(JsonUtils.newObjectNode().put("mode", newMode));
            return;
        }

        if (fanHigh) {
            int newMode = modeHelper.withFanSpeed(temp, 5);
            sendSet(JsonUtils.newObjectNode().put("mode", newMode));
        }
    }


    // 以当前状态更新风速位
    public final void sendMode(int mode) {
        // Keeps every other field of the current mode word and hands the argument to withFanSpeed
        // as the fan level.
        int modeValue = lastStatus.path("mode").asInt(0);

        int newMode = modeHelper.withFanSpeed(modeValue, mode);
        sendSet(JsonUtils.newObjectNode().put("mode", newMode));
    }

    /**
     * Paints the power and room temperature readouts, then returns early with every control
     * disabled while the status names no library. Otherwise it decodes the mode word, compares the
     * status library with the cached one, and enables each control from the current mode's
     * features.
     */
    @Override
    public final void refreshStatus(JsonNode lastStatus) {
        Logger.d("kp5c1 rsp:" + lastStatus);

        int electricity = lastStatus.path("key_P").asInt(0);
        binding.textViewElectricity.setText(String.valueOf(electricity));

        // Power bands: below 1000 is green, 1000 to 2000 is yellow and above 2000 is red; e.g.
        // 2000 is still yellow.
        if (electricity < 1000) {
            binding.viewPowerStep.setBackgroundColor(Color.parseColor("#7affb8"));
        } else if (electricity <= 2000) {
            binding.viewPowerStep.setBackgroundColor(Color.parseColor("#fffb7b"));
        } else {
            binding.viewPowerStep.setBackgroundColor(Color.parseColor("#ff8787"));
        }

        int actualTemperature = lastStatus.path("temp").asInt(0);
        binding.textViewActualTemperature.setText(String.valueOf(actualTemperature));

        // Room temperature bands: up to 15 is blue, 16 to 26 is green and above 26 is red; a
        // missing temp reads 0 and shows blue.
        if (actualTemperature <= 15) {
            binding.viewTempStep.setBackgroundColor(Color.parseColor("#3444d1"));
        } else if (actualTemperature <= 26) {
            binding.viewTempStep.setBackgroundColor(Color.parseColor("#7affbb"));
        } else {
            binding.viewTempStep.setBackgroundColor(Color.parseColor("#ff8787"));
        }

        String brand = lastStatus.path("ir_lib_pp").asText("");
        String pid = lastStatus.path("ir_lib_xh").asText("");
        // Taken only when both brand and model are empty; if just one is empty the code goes on
        // and later counts the library as not matching.
        if (TextUtils.isEmpty(brand) && TextUtils.isEmpty(pid)) {
            // The flag makes the learning prompt appear once per activity instance, however many
            // statuses arrive.
            if (isFirstDialog) {
                isFirstDialog = false;

                new AlertDialog.Builder(this)
                        .setTitle(R.string.text_telecontrol_learning)
                        .setMessage(R.string.text_learning_dialog)
                        .setCancelable(false)
                        .setNegativeButton(R.string.text_no, null)
                        .setPositiveButton(R.string.text_yes, new DialogConfirmClickListener(this, 1))
                        .show();
            }

            // The early return below skips everything after it, so the lock text, animation,
            // powerOn, targetTemp and the fan image level keep their previous values.
            binding.imageButtonPower.setEnabled(false);
            binding.imageButtonMode.setEnabled(false);
            binding.imageButtonFan.setEnabled(false);
            binding.imageButtonSwing.setEnabled(false);
            binding.imageButtonPlus.setEnabled(false);
            binding.imageButtonMinus.setEnabled(false);
            binding.imageViewSwingSpecial.setVisibility(View.GONE);
            binding.imageViewFanState.setVisibility(View.GONE);
            return;
        }

        int lock = lastStatus.path("child_lock").asBoolean(false) ? View.VISIBLE : View.GONE;
        binding.lockText.setVisibility(lock);

        // A missing key stores 0.
        delayedShutdownTimestamp = lastStatus.path("ir_delay_shutdown").asLong(0L);

        boolean advanceOn = lastStatus.path("is_advce_conf_on").asBoolean(false);
        // The paired checks run start and stop only on a change, so a running animation is not
        // restarted by each status.
        if (advanceOn && !animation.isRunning()) {
            binding.layoutAnimation.setVisibility(View.VISIBLE);
            animation.start();
        }
        if (!advanceOn && animation.isRunning()) {
            binding.layoutAnimation.setVisibility(View.GONE);
            animation.stop();
        }

        // k_close defaults to true, so a status without it counts as off.
        boolean isOpened = !lastStatus.path("k_close").asBoolean(true);

        powerOn = isOpened;

        int study = lastStatus.path("ir_selfdef_study").asInt(0);
        // Study state 2 shows the error panel, 3 shows the panel under viewRoot, and any other
        // value shows the main content; nothing changes while the dialog is closed.
        if (studyDialog != null && studyDialog.isShowing()) {
            if (study == 2) {
                ((LinearLayout) dialogBinding.viewContent).setVisibility(View.GONE);
                ((LinearLayout) dialogBinding.errorText).setVisibility(View.VISIBLE);
                dialogBinding.viewRoot.setVisibility(View.GONE);
            } else if (study == 3) {
                ((LinearLayout) dialogBinding.viewContent).setVisibility(View.GONE);
                ((LinearLayout) dialogBinding.errorText).setVisibility(View.GONE);
                dialogBinding.viewRoot.setVisibility(View.VISIBLE);
            } else {
                ((LinearLayout) dialogBinding.viewContent).setVisibility(View.VISIBLE);
                ((LinearLayout) dialogBinding.errorText).setVisibility(View.GONE);
                dialogBinding.viewRoot.setVisibility(View.GONE);
            }
        }

        int bitWise = lastStatus.path("ir_selfdef_bitmap").asInt(0);
        // The DIY icon shows for bit 1 while the device is on and for bit 0 while it is off; e.g.
        // bitmap 2 shows it while on and hides it while off.
        boolean diyPowerOn = (bitWise & 0x01) == 0x01;
        boolean diyPowerOff = (bitWise >> 1 & 0x01) == 0x01;

        if (powerOn && diyPowerOff) {
            binding.diyImageView.setVisibility(View.VISIBLE);
        } else {
            if (!powerOn && diyPowerOn) {
                binding.diyImageView.setVisibility(View.VISIBLE);
            } else {
                binding.diyImageView.setVisibility(View.GONE);
            }
        }

        // E.g. mode word 0x021A gives temperature 0xA + 16 = 26, mode 1 and fan level 1.
        int TOMI = lastStatus.path("mode").asInt(0);
        // 目标温度，位 0-3
        targetTemp = (TOMI & 0x0f) + 16;

        String tempBrand = lastStatus.path("ir_lib_pp").asText("");
        String tempPid = lastStatus.path("ir_lib_xh").asText("");

        // A match needs a non-empty brand and model, a cached library, and equal info.brand and
        // info.model; only then do the library's features drive the controls.
        boolean isSame = !TextUtils.isEmpty(tempBrand) && !TextUtils.isEmpty(tempPid)
                && statusNode != null && tempBrand.equals(getLibInfo(0)) && tempPid.equals(getLibInfo(1));

        if (isSame) {
            // With a shutdown special the screen always shows the device as on, so the power
            // button stays selected and the other controls stay usable.
            if (getShutdownSpecial().first) {
                //特殊处理
                powerOn = true;
            }

            boolean opened = powerOn;

            // Power and mode stay enabled while off; fan, swing and the temperature buttons follow
            // powerOn and may be narrowed further below.
            binding.imageButtonPower.setEnabled(true);
            binding.imageButtonPower.setSelected(opened);

            binding.imageButtonFan.setEnabled(opened);
            binding.imageButtonFan.setSelected(opened);

            binding.imageButtonMode.setEnabled(true);
            binding.imageButtonMode.setSelected(opened);

            binding.imageButtonSwing.setEnabled(opened);
            binding.imageButtonSwing.setSelected(opened);

            binding.imageButtonPlus.setEnabled(opened);
            binding.imageButtonMinus.setEnabled(opened);

            // 模式，位 4-6
            int valueMode = TOMI >> 4 & 0x07;
            // Bits 4-6 allow 0-7; values 5-7 show "--", fall back to defaultIndex for the colours
            // and get the empty name from getModeName.
            currentMode = valueMode;

            if (powerOn) {
                switch (currentMode) {
                    case 0:
                        binding.textViewMode.setText(getResources().getString(R.string.text_power_level_automatic));
                        break;
                    case 1:
                        binding.textViewMode.setText(getResources().getString(R.string.text_refrigeration));
                        break;
                    case 2:
                        binding.textViewMode.setText(getResources().getString(R.string.text_dehumidification));
                        break;
                    case 3:
                        binding.textViewMode.setText(getResources().getString(R.string.text_air_supply));
                        break;
                    case 4:
                        binding.textViewMode.setText(getResources().getString(R.string.text_hot));
                        break;
                    default:
                        binding.textViewMode.setText("--");
                        break;
                }
            } else {
                binding.textViewMode.setText(getString(R.string.text_close_power));
            }
            // Both lists hold five entries, so a mode outside 0-4 uses defaultIndex.
            updateModeBackground(powerOn, currentMode < modeIcon.size() ? currentMode : defaultIndex);

            String mode = getModeName(currentMode);
            // Needs an entry for the current mode in the cached library; without one, fan, swing
            // and both temperature buttons are disabled.
            if (statusNode.has(mode)) {
                JsonNode modeNode = getSupports(getModeName(currentMode));

                int targetTemperatureMin = modeNode.path("min_temperature").asInt(0);
                int targetTemperatureMax = modeNode.path("max_temperature").asInt(0);
                boolean upDownSwing = modeNode.path("up_down_swing").asBoolean(false);
                boolean leftRightSwing = modeNode.path("left_right_swing").asBoolean(false);

                if (powerOn) {
                    // Swing display follows the same priority as the presets: swing-only special,
                    // then swing-stop special, then the swing bits. Alpha 51 of 255 dims the swing
                    // icon when swing is off.
                    if (getSwingOnlySpecial().first) {
                        binding.imageButtonSwing.setEnabled(true);
                        binding.imageButtonSwing.setSelected(true);
                        binding.imageViewSwingSpecial.setVisibility(View.VISIBLE);
                        binding.imageViewSwingSpecial.setImageAlpha(255);
                    } else if (getSwingStopSpecial().first) {
                        binding.imageButtonSwing.setEnabled(true);
                        // Under the swing-stop special, the on state comes from the status's own
                        // swing key, not from bits 7-8.
                        int swing = lastStatus.path("swing").asInt(0);
                        binding.imageButtonSwing.setSelected(swing != 0);

                        binding.imageViewSwingSpecial.setVisibility(View.VISIBLE);
                        binding.imageViewSwingSpecial.setImageAlpha(swing == 0 ? 51 : 255);
                    } else if (upDownSwing || leftRightSwing) {
                        binding.imageButtonSwing.setEnabled(true);
                        // 上下摆风位 7，左右摆风位 8
                        int verticalSwing = TOMI >> 7 & 0x01;
                        // E.g. mode word 0x009A has bit 7 set, so swing shows as on.
                        int horizontalSwing = TOMI >> 8 & 0x01;
                        boolean swingStatus = verticalSwing == 1 || horizontalSwing == 1;

                        binding.imageButtonSwing.setSelected(swingStatus);
                        binding.imageViewSwingSpecial.setVisibility(View.VISIBLE);
                        binding.imageViewSwingSpecial.setImageAlpha(swingStatus ? 255 : 51);
                    } else {
                        binding.imageButtonSwing.setEnabled(false);
                        binding.imageViewSwingSpecial.setVisibility(View.GONE);
                    }
                } else {
                    binding.imageViewSwingSpecial.setVisibility(View.GONE);
                    binding.imageViewFanState.setVisibility(View.GONE);
                }

                // Both limits 0 means the mode has no settable temperature, so "--" is shown and
                // both buttons are disabled whatever the power state.
                if (targetTemperatureMax == 0 && targetTemperatureMin == 0) {
                    binding.imageButtonPlus.setEnabled(false);
                    binding.imageButtonMinus.setEnabled(false);

                    binding.textViewTargetTemperature.setText("--");
                } else {
                    // A one-point range shows the temperature but disables both buttons while on;
                    // while off they are already disabled above.
                    if (targetTemperatureMax == targetTemperatureMin) {
                        binding.textViewTargetTemperature.setText(String.valueOf(targetTemp));

                        if (powerOn) {
                            binding.imageButtonPlus.setEnabled(false);
                            binding.imageButtonMinus.setEnabled(false);
                        }
                    } else {
                        binding.textViewTargetTemperature.setText(String.valueOf(targetTemp));
                        if (powerOn) {
                            // E.g. with limits 16-30, target 16 enables only plus, 30 only minus
                            // and 24 both; a target below the minimum also enables only plus.
                            if (targetTemp > targetTemperatureMin) {
                                binding.imageButtonMinus.setEnabled(true);
                                if (targetTemp < targetTemperatureMax) {
                                    binding.imageButtonPlus.setEnabled(true);
                                } else {
                                    binding.imageButtonPlus.setEnabled(false);
                                }
                            } else {
                                binding.imageButtonPlus.setEnabled(true);
                                binding.imageButtonMinus.setEnabled(false);
                            }
                        }
                    }

                }

            } else {
                binding.imageButtonFan.setEnabled(false);
                binding.imageButtonSwing.setEnabled(false);
                binding.imageButtonPlus.setEnabled(false);
                binding.imageButtonMinus.setEnabled(false);
                binding.imageViewSwingSpecial.setVisibility(View.GONE);
            }
        } else {

            binding.imageButtonPower.setEnabled(false);
            // When the cached info equals the status values but the match still failed, as happens
            // when one of them is empty, no query is made.
            if (statusNode == null) {
                queryRemoteLib(brand, pid);
            } else {
                if (!brand.equals(getLibInfo(0)) || !pid.equals(getLibInfo(1))) {
                    queryRemoteLib(brand, pid);
                }
            }
            binding.imageButtonMode.setEnabled(false);
            binding.imageButtonFan.setEnabled(false);
            binding.imageButtonSwing.setEnabled(false);
            binding.imageButtonPlus.setEnabled(false);
            binding.imageButtonMinus.setEnabled(false);
            binding.imageViewSwingSpecial.setVisibility(View.GONE);
        }


        // 风速，位 9-11
        int level = TOMI >> 9 & 0x07;

        // Bits 9-11 give fan level 0-7, used as the drawable level of both fan images; e.g. 0x0A1A
        // gives 5.
        binding.imageButtonFan.setImageLevel(level);

        // Runs on every path past the early return, so the fan state image ends hidden while off
        // and visible while on, overriding earlier settings.
        int fanVisibility = powerOn ? View.VISIBLE : View.GONE;
        binding.imageViewFanState.setVisibility(fanVisibility);
        binding.imageViewFanState.setImageLevel(level);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    /**
     * The info item opens a bottom sheet of device actions; each button's listener gets the sheet
     * as well as an index.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.select_info_op) {
            View viewLayout = LayoutInflater.from(this).inflate(R.layout.view_menu_device_infrared_ac, null, false);
            MaterialButton buttonLock = (MaterialButton) requireView(viewLayout, R.id.button_lock);
            MaterialButton textAdvanceSet = (MaterialButton) requireView(viewLayout, R.id.text_advance_set);
            MaterialButton textCancel = (MaterialButton) requireView(viewLayout, R.id.textCancel);
            MaterialButton textDelayShutdown = (MaterialButton) requireView(viewLayout, R.id.textDelayShutdown);
            MaterialButton textHighOrder = (MaterialButton) requireView(viewLayout, R.id.text_high_order);
            MaterialButton textRemoteLearning = (MaterialButton) requireView(viewLayout, R.id.textRemoteLearning);
            MaterialButton textShareDevice = (MaterialButton) requireView(viewLayout, R.id.textShareDevice);
            MaterialButton textTimer = (MaterialButton) requireView(viewLayout, R.id.text_timer);
            LinearLayout menuLayout = (LinearLayout) viewLayout;

            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(menuLayout);
            dialog.show();

            // Sharing is always hidden here. Advanced settings show only for statuses with
            // ir_ac_recv_close, and delayed shutdown is shown and wired only for statuses with
            // ir_delay_shutdown.
            textShareDevice.setVisibility(View.GONE);
            int advanceSet = lastStatus.has("ir_ac_recv_close") ? View.VISIBLE : View.GONE;
            textAdvanceSet.setVisibility(advanceSet);

            if (lastStatus.has("ir_delay_shutdown")) {
                textDelayShutdown.setVisibility(View.VISIBLE);
                textDelayShutdown.setOnClickListener(new MenuClickListener(this, dialog, 0));
            }
            textHighOrder.setOnClickListener(new OptionClickListener(this, dialog, 0));
            textTimer.setOnClickListener(new MenuClickListener(this, dialog, 1));
            textRemoteLearning.setOnClickListener(new OptionClickListener(this, dialog, 1));
            buttonLock.setOnClickListener(new MenuClickListener(this, dialog, 2));
            textAdvanceSet.setOnClickListener(new OptionClickListener(this, dialog, 2));
            textCancel.setOnClickListener(new DismissClickListener(dialog, 28));


            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps a mode index from bits 4-6 to its library entry key; other values give "", which
     * sendFanSpeed and refreshStatus end up treating as unsupported.
     */
    public final String getModeName(int currentMode) {
        String modeName;
        switch (currentMode) {
            case 0:
                modeName = "auto";
                break;
            case 1:
                modeName = "cool";
                break;
            case 2:
                modeName = "dry";
                break;
            case 3:
                modeName = "wind";
                break;
            case 4:
                modeName = "heat";
                break;
            default:
                modeName = "";
                break;
        }
        return modeName;
    }

    // 自定义学习对话框
    public final void showSettingsDialog() {
        // Each call builds a new dialog and binding and overwrites both fields, which
        // refreshStatus then updates while the dialog shows. It is not cancelable, so back presses
        // and outside taps leave it open.
        dialogBinding = DialogStudyBinding.inflate(LayoutInflater.from(this));

        studyDialog = new AlertDialog.Builder(this)
                .setView(dialogBinding.getRoot())
                .setCancelable(false)
                .create();
        studyDialog.show();

        ((ImageView) dialogBinding.buttonNot).setOnClickListener(new ControlClickListener(this,3));
        studyDialog.setOnDismissListener(new StudyDismissListener(this));
        ((Button) dialogBinding.buttonStudy).setOnClickListener(new ControlClickListener(this,4));
        ((Button) dialogBinding.imageViewBack).setOnClickListener(new ModeAdjustClickListener(this,3));
    }


    /**
     * currentMode must be 0-4, the indexes of modeColor and modeIcon; refreshStatus keeps to that
     * and onCreate passes 0. While off the background is the theme colour, but the icon still
     * shows the mode.
     */
    @SuppressLint("ResourceType")
    public final void updateModeBackground(boolean powerOn, int currentMode) {
        if (!powerOn) {
            binding.layoutRoot.setBackgroundResource(R.color.theme_window_background);
        } else {
            binding.layoutRoot.setBackgroundResource(modeColor.get(currentMode));
        }
        binding.imageViewModeIcon.setImageResource(modeIcon.get(currentMode));
    }

    /**
     * @param index 0 品牌,其他 型号
     */
    public final String getLibInfo(int index) {
        // No cached library or no info gives an empty string, which never equals a non-empty
        // status brand or model.
        if (statusNode == null) {
            return "";
        }
        JsonNode info = statusNode.path("info");
        if (info == null) {
            return "";
        }
        String brand = info.path("brand").asText("");
        String pid = info.path("model").asText("");

        if (index == 0) {
            return brand;
        } else {
            return pid;
        }
    }

    /**
     * Missing keys give Jackson's missing node, so callers' asInt(0) and asBoolean(false) fall
     * back to those defaults instead of failing.
     */
    public final JsonNode getSupports(String mode) {

        if (statusNode == null) {
            return JsonUtils.nullNode();
        }
        JsonNode modeNode = statusNode.path(mode);

        if (modeNode == null) {
            return JsonUtils.nullNode();
        }

        return modeNode.path("features");
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, 0, null);
    }

    /**
     * Both flags are fixed at false for this device type.
     */
    @Override
    public final boolean supportsRemoteLearning(){
        return  false;
    }

    @Override
    public final boolean supportsUdpControl(){
        return false;
    }

    /**
     * Handles only request 161 with RESULT_OK and data: its param extra is parsed and sent
     * unchanged through sendSet. The param must hold a JSON object, as the parsed tree is cast to
     * ObjectNode; a parse error is printed and nothing is sent.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 161 :
                    String param = data.getStringExtra("param");
                    if (!TextUtils.isEmpty(param)) {
                        ObjectNode objectNode;
                        try {
                            JsonNode jsonNode = JsonUtils.readTree(param);
                            objectNode = (ObjectNode) jsonNode;
                            sendSet(objectNode);
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }
}
