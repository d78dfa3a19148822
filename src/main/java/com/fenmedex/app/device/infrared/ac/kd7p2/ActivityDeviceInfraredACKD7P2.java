/*
 * Drives an infrared air-conditioner control screen: it builds the panel views, turns each device
 * status JSON into button states and labels, and sends set commands built from one packed integer
 * mode field. The per-model capabilities live in modeData, read from the RemoteControl preferences
 * by loadSavedMode and requested through queryDevice when the status's ir_lib_pp and ir_lib_xh
 * values do not match the brand and model stored in it. refreshStatus unpacks modeBits into target
 * temperature, mode, swing and fan speed, while sendMode and sendFanSpeed write changes back into
 * that same field before calling sendSet. onCreate must run first, because refreshStatus relies on
 * the binding, the resource lists, timeLabels and the animation it sets up.
 */
package com.fenmedex.app.device.infrared.ac.kd7p2;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.Lifecycle;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACRemoteLearning;
import com.fenmedex.oure.R;

import app.api.IrApi;

import app.binding.ControlPanelBinding;
import app.binding.ThermostatBottomWindowBinding;

import app.device.callback.CallbackDispatcher;

import app.device.dialog.DismissClickListener;

import app.chart.DispatchHandler;

import ui.infrared.AcClickListener;
import ui.infrared.AcTemperatureClickListener;
import ui.infrared.ModeSelectListener;
import ui.infrared.StateConsumer;
import ui.infrared.StatusConsumer;
import ui.infrared.TimerDialogListener;

import app.account.MultiClickListener;

import com.orhanobut.logger.Logger;

import io.reactivex.rxjava3.core.Observable;

import toolbar.ToolbarHelper;

import app.json.JsonUtils;
import app.json.RxAdapters;

import helper.ViewFinder;
import androidx.viewbinding.ViewBindings;

import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import autodispose2.ObservableSubscribeProxy;

public class ActivityDeviceInfraredACKD7P2 extends DeviceBaseActivity {

    public static final int INITIAL_INDEX = 0;
    /**
     * Target temperature in degrees, rebuilt on each status as the low four bits of modeBits plus
     * 16.
     */
    public int targetTemp;
    /**
     * Mode index 0 to 4, taken from bits 4 to 6 of modeBits and used as the index into
     * backgroundRes and iconRes.
     */
    public int currentMode;
    /**
     * Power state from the last status; it is forced to true when modeData defines a special
     * shutdown code.
     */
    public boolean powerOn;
    /**
     * Raw packed mode value from the last status: target temperature minus 16, then mode, swing
     * and fan-speed bit groups.
     */
    public int modeBits;
    /**
     * Capability JSON for the current remote model, holding per-mode "features", an "info" brand
     * and model, and optional "special" codes; it stays null until loadSavedMode finds saved data.
     */
    public JsonNode modeData;
    public ControlPanelBinding binding;
    public ViewFinder finder = new ViewFinder();
    //五个模式下的背景
    public ArrayList<Integer> backgroundRes = new ArrayList<>();
    /**
     * Mode icons in the same index order as backgroundRes, so one mode index selects both.
     */
    public ArrayList<Integer> iconRes = new ArrayList<>();
    //判断是否是第一次进入界面
    public boolean firstLaunch = true;
    //定时关机的时间
    public long delayShutdown = 0L;
    /**
     * Taken from the animated image in onCreate; refreshStatus starts and stops it, so it must be
     * set before any status arrives.
     */
    public AnimationDrawable animation;
    /**
     * Time strings indexed by the start and end bytes of the next_time status value.
     */
    public String[] timeLabels;

    @Override
    public final boolean useActionBarToolbar() {
        return true;
    }

    @Override
    public final boolean supportsRemoteLearning() {
        return false;
    }

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }

    /**
     * Maps a mode index to the key of its block in modeData; any index outside 0 to 4 yields an
     * empty key, whose lookups in getFeatures then return only defaults.
     */
    public final String modeName(int mode) {
        switch (mode) {
            case 0:
                return "auto";
            case 1:
                return "cool";
            case 2:
                return "dry";
            case 3:
                return "wind";
            case 4:
                return "heat";
            default:
                return "";
        }
    }

    /**
     * 查询设备的模式，获取特征
     */
    public final void queryDevice(String pp, String xh) {
        // The request is bound to the activity's lifetime, and its result and error go to the two
        // consumers created with code 1.
        IrApi.getAcLimitFunctions(pp, xh)
                .to(bindUntilDestroy())
                .subscribe(new StateConsumer(this, 1), new StatusConsumer(this, 1));
    }

    /**
     * 从RemoteControl.xml读取modeData数据
     */
    public final void loadSavedMode() {
        // Saved JSON is stored under the device id; an empty default means nothing is parsed and
        // modeData keeps its previous value.
        String auxiliaryInfo = getSharedPreferences("RemoteControl", MODE_PRIVATE).getString(device.deviceId, "");
        if (!TextUtils.isEmpty(auxiliaryInfo)) {
            JsonNode json;
            try {
                json = JsonUtils.readTree(auxiliaryInfo);
                // Only the "mode" subtree is kept; if it is absent, or the text fails to parse,
                // modeData is left unchanged.
                if (json.has("mode")) {
                    modeData = json.path("mode");
                    Logger.d("modeData:%s", modeData);
                }
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取关机特殊编码
     */
    public final Pair<Boolean, Integer> getShutdownSpecial() {
        // modeData must be non-null here. The Boolean says whether a shutdown code exists and the
        // Integer is that code, or 0 when there is none.
        if (!modeData.has("special")) {
            return Pair.create(false, 0);
        }
        JsonNode specialJson = modeData.path("special");
        if (specialJson.has("shutdown")) {
            int shutdown = specialJson.path("shutdown").asInt(0);
            return Pair.create(true, shutdown);
        }
        return Pair.create(false, 0);
    }

    /**
     * 获取扫风和停止扫风编码
     */
    public final Pair<Boolean, Pair<Integer, Integer>> getSwingStopSwingSpecial() {
        if (!modeData.has("special")) {
            return Pair.create(false, Pair.create(0, 0));
        }
        JsonNode specialJson = modeData.path("special");
        // Both codes must be present for this case; a lone "swing" entry is handled by
        // getSwingSpecial, so at most one of the two getters reports true for the same data.
        if (specialJson.has("swing") && specialJson.has("stopswing")) {
            int swing = specialJson.path("swing").asInt(0);
            int stopSwing = specialJson.path("stopswing").asInt(0);
            return Pair.create(true, Pair.create(swing, stopSwing));
        }
        return Pair.create(false, Pair.create(0, 0));
    }

    /**
     * 只有单扫风时获取扫风编码
     */
    public final Pair<Boolean, Integer> getSwingSpecial() {
        if (!modeData.has("special")) {
            return Pair.create(false, 0);
        }
        JsonNode specialJson = modeData.path("special");
        // Matches only a "swing" entry that has no "stopswing" entry, the inverse of the pairing
        // rule in getSwingStopSwingSpecial.
        if (specialJson.has("swing") && !specialJson.has("stopswing")) {
            int swing = specialJson.path("swing").asInt(0);
            return Pair.create(true, swing);
        }
        return Pair.create(false, 0);
    }

    public final void openRemoteLearning() {
        // Learning opens only when the last status carries an ir_study field; brand and model fall
        // back to empty strings when the library fields are missing.
        if (lastStatus.has("ir_study")) {
            Intent intent = new Intent();
            intent.setClass(this, ActivityDeviceInfraredACRemoteLearning.class);
            intent.putExtra("device", device);
            intent.putExtra("brand", lastStatus.path("ir_lib_pp").asText(""));
            intent.putExtra("model", lastStatus.path("ir_lib_xh").asText(""));
            startActivity(intent);
        }
    }

    /**
     * 发送模式的set命令，温度取该模式的最低温度，风速取该模式支持的第一个风速
     *
     * @param modeIndex 模式
     */
    public final void sendMode(final int modeIndex) {

        // The current packed value is the base, so only the mode, temperature and fan bits are
        // replaced and the other bits are carried over.
        int mode = lastStatus.path("mode").asInt(0);

        // The new mode's features come from modeData; for an index with no entry every lookup
        // below returns its default, so no speed flag is true and nothing is sent.
        JsonNode featureJson = getFeatures(modeName(modeIndex));
        int minTemp = featureJson.path("min_temperature").asInt(0);
        int maxTemp = featureJson.path("max_temperature").asInt(0);
        boolean autoSpeed = featureJson.path("fan_speed_auto").asBoolean(false);
        boolean slowSpeed = featureJson.path("fan_speed_low").asBoolean(false);
        boolean mediumSpeed = featureJson.path("fan_speed_medium").asBoolean(false);
        boolean highSpeed = featureJson.path("fan_speed_high").asBoolean(false);

        int temperature = 0;
        // Temperature is stored as an offset from 16 in the low four bits. With min_temperature 17
        // the offset is 1; it fits the nibble only when min_temperature lies between 16 and 31.
        // When both limits are 0 the mode has no temperature and the offset stays 0.
        if (minTemp == maxTemp && minTemp == 0) {
            temperature = 0;
        } else temperature = minTemp - 16;

        //将新模式插入原来值
        int newMode = finder.withMode(mode, modeIndex);
        //将新的温度插入
        newMode = newMode & 0xFFF0 | temperature;
        // The first supported speed wins, in the order auto, low, medium, high, and they are
        // written as fan values 0, 1, 3 and 5. If the features list no speed at all, no set
        // command is sent.
        if (autoSpeed) {
            newMode = finder.withFanSpeed(newMode, 0);
            JsonNode node = JsonUtils.newObjectNode().put("mode", newMode);
            sendSet(node);
        } else if (slowSpeed) {
            newMode = finder.withFanSpeed(newMode, 1);
            JsonNode node = JsonUtils.newObjectNode().put("mode", newMode);
            sendSet(node);
        } else if (mediumSpeed) {
            newMode = finder.withFanSpeed(newMode, 3);
            JsonNode node = JsonUtils.newObjectNode().put("mode", newMode);
            sendSet(node);
        } else if (highSpeed) {
            newMode = finder.withFanSpeed(newMode, 5);
            JsonNode node = JsonUtils.newObjectNode().put("mode", newMode);
            sendSet(node);
        }
    }

    /**
     * 发送风速的set命令
     *
     * @param speed 风速
     */
    public final void sendFanSpeed(final int speed) {
        // Only the fan field is changed; temperature, mode and swing bits come from the last
        // reported status as they are.
        int mode = lastStatus.path("mode").asInt(0);
        mode = finder.withFanSpeed(mode, speed);
        JsonNode node = JsonUtils.newObjectNode().put("mode", mode);
        sendSet(node);
    }

    public final JsonNode getFeatures(String name) {
        // Missing mode names or feature blocks give a missing node rather than null, so callers
        // can chain path and asInt with defaults.
        return modeData.path(name).path("features");
    }

    /**
     * Index 0 returns the stored brand and any other index returns the model; a missing info block
     * gives empty strings.
     */
    public final String getInfoField(int index) {
        JsonNode info = modeData.path("info");
        String pp = info.path("brand").asText("");
        String xh = info.path("model").asText("");
        if (index == 0) {
            return pp;
        } else return xh;
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.apply(this, 0, null);
    }

    /**
     * newMode must be 0 to 4, the size of both resource lists. When off, only the background
     * returns to the theme colour, while the icon still shows the mode.
     */
    public final void updateModeView(boolean powerOn, int newMode) {
        if (!powerOn) {
            ((LinearLayout) binding.viewFirst).setBackgroundResource(R.color.theme_window_background);
        } else {
            ((LinearLayout) binding.viewFirst).setBackgroundResource(backgroundRes.get(newMode));
        }
        binding.imageSecond.setImageResource(iconRes.get(newMode));
    }

    @Override
    public final void refreshStatus(JsonNode json) {
        Logger.i("kp5c1 rsp:" + json.toString());

        //设备处于禁用状态时需要做的事情
        boolean childLock = json.path("child_lock").asBoolean(false);
        // The child_lock text shows only when the flag is true, and a missing flag counts as
        // false.
        binding.textSecond.setVisibility(childLock ? View.VISIBLE : View.GONE);
        delayShutdown = json.path("ir_delay_shutdown").asLong(0);
        modeBits = json.path("mode").asInt(0);
        // k_close defaults to true, so a status without it is treated as powered off.
        powerOn = !json.path("k_close").asBoolean(true);
        String pp = json.path("ir_lib_pp").asText("");
        String xh = json.path("ir_lib_xh").asText("");

        //判断定时的状态
        int nextTime = json.path("next_time").asInt(0);
        // -1 marks that no timer is set. A missing next_time reads as 0, which is not -1, so it is
        // shown as a timer with both indices 0.
        if (nextTime != -1) {
            // Byte 1 is the start index, byte 2 the end index and byte 0 the action. For nextTime
            // 0x0A0801 this gives start 8, end 10 and param 1, which shows the power-on text.
            int start = (nextTime >> 8) & 0x00FF;
            int end = (nextTime >> 16) & 0x00FF;
            int param = (nextTime) & 0x00FF;
            String startend = String.format("%s ~ %s", timeLabels[start], timeLabels[end]);
            String result;
            if (param == 1) {
                result = startend + " " + getString(R.string.text_open_power);
            } else if (param == 2) {
                result = startend + " " + getString(R.string.text_close_power);
            } else {
                // Any param other than 1 or 2 is shown as a temperature in degrees after the time
                // range.
                result = String.format(Locale.getDefault(), "%s ~ %s  %d℃", timeLabels[start], timeLabels[end], param);
            }

            binding.textThird.setText(
                    String.format("%s : %s", getString(R.string.holiday_text_timer), result)
            );
            binding.textThird.setVisibility(View.VISIBLE);
        } else binding.textThird.setVisibility(View.INVISIBLE);

        //状态显示
        if (json.path("is_smart_on").asBoolean(false) && !animation.isRunning()) {
            ((RelativeLayout) binding.viewFifth).setVisibility(View.VISIBLE);
            animation.start();
        }
        // The isRunning checks let repeated statuses with the same flag leave the animation alone
        // instead of restarting or stopping it again.
        if (!json.path("is_smart_on").asBoolean(false) && animation.isRunning()) {
            ((RelativeLayout) binding.viewFifth).setVisibility(View.GONE);
            animation.stop();
        }

        //首次进入且pp和xh都不存在，弹出对话框，提示前往学习
        if (firstLaunch && pp.equals("") && xh.equals("")) {
            // Clearing the flag first means the learning prompt appears at most once per activity
            // instance, even though statuses keep arriving.
            firstLaunch = false;
            new AlertDialog.Builder(this)
                    .setTitle(R.string.text_telecontrol_learning)
                    .setMessage(R.string.text_learning_dialog)
                    .setCancelable(false)
                    .setNegativeButton(R.string.text_no, null)
                    .setPositiveButton(R.string.text_yes, new MultiClickListener(this, 18))
                    .show();
        }

        //低4位为目标温度减16
        targetTemp = (modeBits & 0xF) + 16;
        String pp1 = json.path("ir_lib_pp").asText("");
        String xh1 = json.path("ir_lib_xh").asText("");
        // Controls are enabled only when both library fields are non-empty, modeData is loaded,
        // and the fields equal its stored brand and model; in every other case this branch
        // disables them.
        if (!(!TextUtils.isEmpty(pp1) && !TextUtils.isEmpty(xh1) && modeData != null && pp1.equals(getInfoField(0)) && xh1.equals(getInfoField(1)))) {
            ((ImageButton) binding.viewEighth).setEnabled(false);

            // A new query goes out only when no capability data is loaded or it belongs to another
            // brand or model, even if pp and xh are empty.
            if (modeData == null) {
                queryDevice(pp, xh);
            } else if (!pp.equals(getInfoField(0)) || !xh.equals(getInfoField(1))) {
                queryDevice(pp, xh);
            }

            ((ImageButton) binding.viewSeventh).setEnabled(false);
            ((ImageButton) binding.viewSixth).setEnabled(false);
            ((ImageButton) binding.viewFourth).setEnabled(false);
            ((ImageButton) binding.viewThird).setEnabled(false);
            ((ImageButton) binding.viewNinth).setEnabled(false);
        }
        //显示和关闭等按钮显示集合
        else {
            //关机特殊编码存在时，将powerOn置为true
            Pair<Boolean, Integer> pair = getShutdownSpecial();
            // When a special shutdown code exists, the k_close flag is ignored and the panel
            // always shows as on.
            if (pair.first) {
                powerOn = true;
            }
            // The power button stays enabled at all times so the unit can be switched back on,
            // while the other controls follow the power state.
            boolean isOpened = powerOn;
            ((ImageButton) binding.viewEighth).setEnabled(true);
            ((ImageButton) binding.viewEighth).setSelected(isOpened);
            ((ImageButton) binding.viewSixth).setEnabled(isOpened);
            ((ImageButton) binding.viewSixth).setSelected(isOpened);
            ((ImageButton) binding.viewSeventh).setEnabled(isOpened);
            ((ImageButton) binding.viewSeventh).setSelected(isOpened);
            ((ImageButton) binding.viewFourth).setEnabled(isOpened);
            ((ImageButton) binding.viewFourth).setSelected(isOpened);
            ((ImageButton) binding.viewThird).setEnabled(isOpened);
            ((ImageButton) binding.viewNinth).setEnabled(isOpened);
            binding.textFourth.setEnabled(isOpened);

            //第4~6位为模式
            currentMode = (modeBits >> 4) & 7;
            // The mode text appears only while on; mode values 5 to 7, which the three bits allow,
            // show "--".
            if (powerOn) {
                switch (currentMode) {
                    case 0:
                        binding.textFifth.setText(getResources().getString(R.string.text_power_level_automatic));
                        break;
                    case 1:
                        binding.textFifth.setText(getResources().getString(R.string.text_refrigeration));
                        break;
                    case 2:
                        binding.textFifth.setText(getResources().getString(R.string.text_dehumidification));
                        break;
                    case 3:
                        binding.textFifth.setText(getResources().getString(R.string.text_air_supply));
                        break;
                    case 4:
                        binding.textFifth.setText(getResources().getString(R.string.text_hot));
                        break;
                    default:
                        binding.textFifth.setText("--");
                }
            } else binding.textFifth.setText(getString(R.string.text_close_power));

            updateModeView(powerOn, currentMode);

            // Without a features block for the current mode, the fan, swing and temperature
            // controls are disabled even while powered on.
            if (modeData.has(modeName(currentMode))) {
                JsonNode featureJson = getFeatures(modeName(currentMode));

                int minTemp = featureJson.path("min_temperature").asInt(0);
                int maxTemp = featureJson.path("max_temperature").asInt(0);
                boolean upAndDown = featureJson.path("up_down_swing").asBoolean(false);
                boolean leftAndRight = featureJson.path("left_right_swing").asBoolean(false);

                if (powerOn) {
                    Pair<Boolean, Integer> swing = getSwingSpecial();
                    Pair<Boolean, Pair<Integer, Integer>> pair1 = getSwingStopSwingSpecial();
                    // A single swing code means swing has no off state, so the button always shows
                    // as selected and the indicator is hidden; with a swing and stop pair, the
                    // state comes from the separate swing status field instead of the mode bits.
                    if (swing.first) {
                        ((ImageButton) binding.viewFourth).setEnabled(true);
                        ((ImageButton) binding.viewFourth).setSelected(true);
                        ((ImageView) binding.viewTenth).setVisibility(View.GONE);
                    } else if (pair1.first) {
                        ((ImageButton) binding.viewFourth).setEnabled(true);
                        boolean selected = json.path("swing").asInt(0) != 0;
                        ((ImageButton) binding.viewFourth).setSelected(selected);
                        ((ImageView) binding.viewTenth).setVisibility(selected ? View.VISIBLE : View.GONE);
                    } else {
                        // Without special codes, swing needs at least one swing feature, and it
                        // counts as on when either bit 7 or bit 8 is set.
                        if (!upAndDown && !leftAndRight) {
                            ((ImageButton) binding.viewFourth).setEnabled(false);
                        } else {
                            ((ImageButton) binding.viewFourth).setEnabled(true);
                            //第7位和第8位为扫风状态
                            boolean selected = ((modeBits >> 7) & 1) == 1 || ((modeBits >> 8) & 1) == 1;
                            ((ImageButton) binding.viewFourth).setSelected(selected);
                            ((ImageView) binding.viewTenth).setVisibility(selected ? View.VISIBLE : View.GONE);
                        }
                    }
                }
                // Both limits at 0 means the mode has no temperature control, so the value shows
                // as "--" and both temperature buttons are disabled.
                if (maxTemp == 0 && minTemp == 0) {
                    ((ImageButton) binding.viewThird).setEnabled(false);
                    ((ImageButton) binding.viewNinth).setEnabled(false);
                    binding.textFourth.setText("--");

                } else {
                    // A fixed temperature shows the value but disables both buttons while on;
                    // while off, the buttons were already disabled through isOpened above.
                    if (maxTemp == minTemp) {
                        binding.textFourth.setText(String.valueOf(targetTemp));
                        if (powerOn) {
                            ((ImageButton) binding.viewThird).setEnabled(false);
                            ((ImageButton) binding.viewNinth).setEnabled(false);
                        }
                    } else {
                        binding.textFourth.setText(String.valueOf(targetTemp));
                        if (powerOn) {
                            // viewNinth is disabled at or below min_temperature and viewThird at
                            // or above max_temperature, so each button stops at its own limit.
                            if (targetTemp <= minTemp) {
                                ((ImageButton) binding.viewNinth).setEnabled(false);
                                ((ImageButton) binding.viewThird).setEnabled(true);
                            } else if (targetTemp >= maxTemp) {
                                ((ImageButton) binding.viewThird).setEnabled(false);
                                ((ImageButton) binding.viewNinth).setEnabled(true);
                            } else {
                                ((ImageButton) binding.viewThird).setEnabled(true);
                                ((ImageButton) binding.viewNinth).setEnabled(true);
                            }
                        }
                    }
                }
            } else {
                ((ImageButton) binding.viewSixth).setEnabled(false);
                ((ImageButton) binding.viewFourth).setEnabled(false);
                ((ImageButton) binding.viewThird).setEnabled(false);
                ((ImageButton) binding.viewNinth).setEnabled(false);
            }
        }
        //第9~11位为风速
        int fanSpeed = (modeBits >> 9) & 7;
        ((ImageButton) binding.viewSixth).setImageLevel(fanSpeed);
        ((ImageView) binding.viewEleventh).setImageLevel(fanSpeed);
        // The small fan-speed image is hidden whenever the fan button ended up disabled by any
        // branch above.
        if (!((ImageButton) binding.viewSixth).isEnabled()) {
            ((ImageView) binding.viewEleventh).setVisibility(View.GONE);
        } else ((ImageView) binding.viewEleventh).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading here picks up capability data saved while this screen was paused, such as
        // after remote learning.
        loadSavedMode();
        // The one-second poll starts 1 ms after resume and is disposed on ON_PAUSE, so each resume
        // starts a single new stream; it runs only for devices whose last status has a
        // delay-shutdown field.
        if (lastStatus.has("ir_delay_shutdown")) {
            ((ObservableSubscribeProxy) Observable.interval(1L, 1000L, TimeUnit.MILLISECONDS)
                    .map(new DispatchHandler(this, 25))
                    .map(new CallbackDispatcher(this, 7))
                    .compose(new RxAdapters.IoTransformer<>())
                    .to(RxAdapters.autoDisposeWithEvent(this, Lifecycle.Event.ON_PAUSE)))
                    .subscribe(new StatusConsumer(this, 0),
                            new StateConsumer(this, 0));
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the info menu item opens the sheet; in all cases the result comes from the
        // superclass.
        if (item.getItemId() == R.id.select_info_op) {
            ThermostatBottomWindowBinding binding = ThermostatBottomWindowBinding.inflate(LayoutInflater.from(this));
            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(binding.getRoot());
            dialog.show();

            ((MaterialButton) binding.deviceInfoButton).setVisibility(View.GONE);
            ((MaterialButton) binding.shareDeviceButton).setVisibility(View.GONE);
            ((MaterialButton) binding.tempMonitorButton).setVisibility(View.GONE);
            ((MaterialButton) binding.antifreezeConfigButton).setVisibility(View.GONE);
            ((MaterialButton) binding.dataStatisticsButton).setVisibility(View.GONE);
            ((MaterialButton) binding.alarmMsgButton).setVisibility(View.GONE);
            ((MaterialButton) binding.paramSetButton).setVisibility(View.GONE);
            ((MaterialButton) binding.remoteLearningButton).setVisibility(View.VISIBLE);
            // The delay-shutdown button stays hidden unless the device status reports that
            // feature.
            if (lastStatus.has("ir_delay_shutdown")) {
                ((MaterialButton) binding.delayShutdownButton).setVisibility(View.VISIBLE);
                ((MaterialButton) binding.delayShutdownButton).setOnClickListener(new TimerDialogListener(this, dialog, 0));
            }

            ((MaterialButton) binding.layoutLockButton).setOnClickListener(new ModeSelectListener(this, dialog, 0));
            ((MaterialButton) binding.smartConfigButton).setOnClickListener(new TimerDialogListener(this, dialog, 1));
            ((MaterialButton) binding.remoteLearningButton).setOnClickListener(new ModeSelectListener(this, dialog, 1));
            ((MaterialButton) binding.cancelButton).setOnClickListener(new DismissClickListener(dialog, 26));
        }
        // The sheet has already been shown before this call, so the result returned here does not
        // affect it.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent so that each required child can be checked
        // before it is set as the content view.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_ac_kd7p2, null, false);

        //逐个查找布局中必需的控件，缺失时抛出异常
        int missingId;
        // Each lookup stores its id in missingId before it runs, so leaving the labelled block
        // early lets the code after the block name the first view that was not found.
        bind:
        {
            missingId = R.id.activityLayout;
            GridLayout activityLayout = (GridLayout) ViewBindings.findChildViewById(view, missingId);
            if (activityLayout == null) {
                break bind;
            }
            missingId = R.id.buttonAdd;
            ImageButton buttonAdd = (ImageButton) ViewBindings.findChildViewById(view, missingId);
            if (buttonAdd == null) {
                break bind;
            }
            missingId = R.id.buttonDownSwing;
            ImageButton buttonDownSwing = (ImageButton) ViewBindings.findChildViewById(view, missingId);
            if (buttonDownSwing == null) {
                break bind;
            }
            missingId = R.id.buttonFan;
            ImageButton buttonFan = (ImageButton) ViewBindings.findChildViewById(view, missingId);
            if (buttonFan == null) {
                break bind;
            }
            missingId = R.id.buttonMode;
            ImageButton buttonMode = (ImageButton) ViewBindings.findChildViewById(view, missingId);
            if (buttonMode == null) {
                break bind;
            }
            missingId = R.id.buttonPower;
            ImageButton buttonPower = (ImageButton) ViewBindings.findChildViewById(view, missingId);
            if (buttonPower == null) {
                break bind;
            }
            missingId = R.id.buttonReduce;
            ImageButton buttonReduce = (ImageButton) ViewBindings.findChildViewById(view, missingId);
            if (buttonReduce == null) {
                break bind;
            }
            missingId = R.id.imageAnimation;
            ImageView imageAnimation = (ImageView) ViewBindings.findChildViewById(view, missingId);
            if (imageAnimation == null) {
                break bind;
            }
            missingId = R.id.layout_animation;
            RelativeLayout layoutAnimation = (RelativeLayout) ViewBindings.findChildViewById(view, missingId);
            if (layoutAnimation == null) {
                break bind;
            }
            // The root view is cast to LinearLayout and passed twice, as the binding root and as a
            // panel view.
            LinearLayout rootLayout = (LinearLayout) view;
            missingId = R.id.modeIcon;
            ImageView modeIcon = (ImageView) ViewBindings.findChildViewById(view, missingId);
            if (modeIcon == null) {
                break bind;
            }
            missingId = R.id.smallWind;
            ImageView smallWind = (ImageView) ViewBindings.findChildViewById(view, missingId);
            if (smallWind == null) {
                break bind;
            }
            missingId = R.id.smallWindSpeed;
            ImageView smallWindSpeed = (ImageView) ViewBindings.findChildViewById(view, missingId);
            if (smallWindSpeed == null) {
                break bind;
            }
            missingId = R.id.textDelayShutdown;
            TextView textDelayShutdown = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textDelayShutdown == null) {
                break bind;
            }
            missingId = R.id.textLock;
            TextView textLock = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textLock == null) {
                break bind;
            }
            missingId = R.id.textNextTime;
            TextView textNextTime = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textNextTime == null) {
                break bind;
            }
            missingId = R.id.textTargetTemp;
            TextView textTargetTemp = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textTargetTemp == null) {
                break bind;
            }
            missingId = R.id.textViewMode;
            TextView textViewMode = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textViewMode == null) {
                break bind;
            }
            missingId = R.id.toolbar;
            MaterialToolbar toolbarView = (MaterialToolbar) ViewBindings.findChildViewById(view, missingId);
            if (toolbarView == null) {
                break bind;
            }

            binding = new ControlPanelBinding(rootLayout, activityLayout, buttonAdd, buttonDownSwing, buttonFan,
                    buttonMode, buttonPower, buttonReduce, imageAnimation, layoutAnimation, rootLayout, modeIcon,
                    smallWind, smallWindSpeed, textDelayShutdown, textLock, textNextTime, textTargetTemp, textViewMode);
            // The content view must be set before the listeners and toolbar title below, since
            // they use the bound views.
            setContentView(binding.getRoot());

            ((ImageButton) binding.viewNinth).setOnClickListener(new AcTemperatureClickListener(this, 0));
            ((ImageButton) binding.viewEighth).setOnClickListener(new AcClickListener(this, 0));
            ((ImageButton) binding.viewThird).setOnClickListener(new AcTemperatureClickListener(this, 1));
            ((ImageButton) binding.viewFourth).setOnClickListener(new AcClickListener(this, 1));
            ((ImageButton) binding.viewSeventh).setOnClickListener(new AcTemperatureClickListener(this, 2));
            ((ImageButton) binding.viewSixth).setOnClickListener(new AcClickListener(this, 2));
            getToolbar().setTitle(device.name);

            //初始化背景集合
            backgroundRes.add(R.drawable.kp5c1_auto_background);
            backgroundRes.add(R.drawable.kp5c1_refrigeration_background);
            backgroundRes.add(R.drawable.kp5c1_dehumidification_background);
            backgroundRes.add(R.drawable.kp5c1_air_supply_background);
            backgroundRes.add(R.drawable.kp5c1_heating_backiground);

            //初始化图标集合
            iconRes.add(R.drawable.kp5c1_icon_auto);
            iconRes.add(R.drawable.kp5c1_icon_refrigeration);
            iconRes.add(R.drawable.kp5c1_icon_dehumidification);
            iconRes.add(R.drawable.kp5c1_icon_air_supply);
            iconRes.add(R.drawable.kp5c1_icon_heating);

            //初始化时间文本
            timeLabels = getResources().getStringArray(R.array.smart_config_time);

            // At this point powerOn is false and currentMode is 0, so the panel starts with the
            // theme background and the auto icon.
            updateModeView(powerOn, currentMode);
            // The animation is read from the image's current drawable and must be set here,
            // because refreshStatus calls isRunning on it without a null check.
            animation = ((AnimationDrawable) binding.imageFirst.getDrawable());

            loadSavedMode();
            return;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        // Reached only through a break above, with missingId holding the id of the view that was
        // not found.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
