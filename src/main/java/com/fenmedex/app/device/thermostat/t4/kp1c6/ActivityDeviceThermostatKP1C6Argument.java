/*
 * Shows and edits a thermostat's numeric settings. onCreate builds the binding from required child
 * views, reads the settings JSON array and several flags from the launching intent, hides optional
 * rows and writes each value into its text view. Each row and button gets a listener that holds
 * this activity and an index. showPicker opens a dialog whose number picker maps positions to
 * values through the matching entry of items, and passes the picker to Kp1c6TempPickerListener on
 * OK. The settings array, items and the picker index all share one order, 0 to 5.
 */
package com.fenmedex.app.device.thermostat.t4.kp1c6;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.binding.ActivityDeviceThermostatKP1C6ArgumentBinding;
import extras.IntentExtras;
import app.melnonor.listeners.FanCheckedChangeListener;
import app.device.handlers.ActivityValueFormatter;
import app.thermostat.listeners.Kp1c6ActionClickListener;
import app.thermostat.listeners.Kp1c6ModeClickListener;
import app.thermostat.listeners.Kp1c6TempPickerListener;
import app.thermostat.listeners.OffsetUnitFormatter;
import app.json.JsonUtils;
import app.json.ViewUtils;
import views.ViewFinder;

import java.util.Locale;

public class ActivityDeviceThermostatKP1C6Argument extends BaseActivity {

    /**
     * Assigned in onCreate from views checked by requireView, so it is null before onCreate runs.
     */
    public ActivityDeviceThermostatKP1C6ArgumentBinding binding;

    // 设置数值参数
    public ArrayNode settings;
    // 湿度时间
    public int humTime;
    // 显示地板温度
    public boolean floorShow;
    // 是否隐藏地板温度设置开关
    public boolean hideFloorShowSet;
    // 状态JSON
    public ObjectNode state;

    // 设置项类
    public static final class SettingItem {
        /**
         * max is used directly as the picker's highest position, and min only as the offset
         * between picker position and stored value. For temperature correction (-9, 18) positions
         * 0 to 18 are offered, and a stored 0 sits at position 9.
         */
        public final String label;
        public final String unit;
        public final int max;
        public final int min;

        public SettingItem(String label, String unit, int max, int min) {
            this.label = label;
            this.unit = unit;
            this.max = max;
            this.min = min;
        }
    }

    // 设置项数组
    public final SettingItem[] items = new SettingItem[]{
            new SettingItem(App.instance.getString(R.string.text_temp_correction), "℃", 18, -9),          // 温度修正
            new SettingItem(App.instance.getString(R.string.text_upper_limit_temp_set), "℃", 80, 5),      // 上限温度
            new SettingItem(App.instance.getString(R.string.text_temp_tolerance), "℃", 14, 1),            // 温度容差
            new SettingItem(App.instance.getString(R.string.text_over_temp_prot), "℃", 70, 15),           // 高温保护
            new SettingItem(App.instance.getString(R.string.text_heater_prot_trigger_time), App.instance.getString(R.string.text_hour2), 99, 0),     // 制热保护启动时间
            new SettingItem(App.instance.getString(R.string.text_heater_prot_time), App.instance.getString(R.string.text_minutes), 80, 10)                //制热保护时间
    };

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so only there does the status
        // bar turn transparent with dark icons; older versions fall back to a colour resource.
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        Toolbar toolbar = getToolbar();
        // fitsSystemWindows makes the toolbar take the status bar inset as padding, so it is not
        // drawn under the now transparent bar.
        toolbar.setFitsSystemWindows(true);
    }

    /**
     * 显示picker
     *
     * @param settingIndex 设置项下标
     */
    public final void showPicker(final int settingIndex) {

        // 标题
        String title = items[settingIndex].label;
        String unit = items[settingIndex].unit;

        int maxValue = items[settingIndex].max;
        int minValue = items[settingIndex].min;

        // Picker positions start at 0, so the stored value is shifted down by min: an upper limit
        // of 30 with min 5 opens at position 25.
        int currentValue;
        if (settingIndex == 7) {
            currentValue = humTime - items[settingIndex].min;
        } else {
            currentValue = settings.path(settingIndex).asInt(0) - items[settingIndex].min;
        }

        NumberPicker.Formatter formatter;
        // Only index 4, the heater protection trigger time, uses ActivityValueFormatter; every
        // other row uses OffsetUnitFormatter with the same min and unit.
        if (settingIndex == 4) {
            formatter = new ActivityValueFormatter(this, minValue, unit, 1);
        } else {
            formatter = new OffsetUnitFormatter(minValue, unit);
        }

        NumberPicker picker = new NumberPicker(this);
        // The range is set before the value because NumberPicker clamps setValue to the range in
        // force; under the default range of 0 to 0, a start position such as 25 would drop to 0.
        picker.setMinValue(0);
        picker.setMaxValue(maxValue);
        picker.setValue(currentValue);
        picker.setFormatter(formatter);
        ViewUtils.removeInputFilters(picker);
        picker.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // value is changed by scrolling rather than typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        LinearLayout container = new LinearLayout(this);
        container.setGravity(Gravity.CENTER);
        container.addView(picker);

        // Back and outside touches do not close the dialog. Only OK, which hands the index, picker
        // and min to Kp1c6TempPickerListener, or Cancel, which just dismisses it, closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(container)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new Kp1c6TempPickerListener(this, settingIndex, picker, minValue, 0))
                .setNegativeButton(android.R.string.cancel, null);

        builder.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_kp1c6_argument, null, false);
        // Each lookup throws if its view is missing, so a layout without one of these ids fails
        // here instead of leaving a null field in the binding.
        Button buttonCancel = requireView(view, R.id.button_cancel);
        Button buttonSave = requireView(view, R.id.button_save);
        LinearLayout layoutCorrectionTemp = requireView(view, R.id.layoutCorrectionTemp);
        LinearLayout layoutProtectTemp = requireView(view, R.id.layoutProtectTemp);
        LinearLayout layoutProtectTime = requireView(view, R.id.layoutProtectTime);
        LinearLayout layoutTolerance = requireView(view, R.id.layoutTolerance);
        LinearLayout layoutTriggerProtectTime = requireView(view, R.id.layoutTriggerProtectTime);
        LinearLayout layoutUpperLimit = requireView(view, R.id.layoutUpperLimit);
        SwitchCompat switchShowFloorTemp = requireView(view, R.id.switchShowFloorTemp);
        TextView textCorrectionTemp = requireView(view, R.id.textCorrectionTemp);
        TextView textProtectTemp = requireView(view, R.id.textProtectTemp);
        TextView textProtectTime = requireView(view, R.id.textProtectTime);
        TextView textTolerance = requireView(view, R.id.textTolerance);
        TextView textTriggerProtectTime = requireView(view, R.id.textTriggerProtectTime);
        TextView textUpperLimit = requireView(view, R.id.textUpperLimit);
        // The toolbar is looked up only to confirm it exists; it is not kept in the binding.
        requireView(view, R.id.toolbar);
        LinearLayout root = (LinearLayout) view;
        binding = new ActivityDeviceThermostatKP1C6ArgumentBinding(root, buttonCancel, buttonSave, layoutCorrectionTemp,
                layoutProtectTemp, layoutProtectTime, layoutTolerance, layoutTriggerProtectTime, layoutUpperLimit,
                switchShowFloorTemp, textCorrectionTemp, textProtectTemp, textProtectTime, textTolerance,
                textTriggerProtectTime, textUpperLimit);
        setContentView(root);
        // The two listener classes reuse the index values 0 to 3, so a row is identified by the
        // pair of listener class and index, not by the index alone.
        binding.switchShowFloorTemp.setOnCheckedChangeListener(new FanCheckedChangeListener(this, 3));
        binding.layoutCorrectionTemp.setOnClickListener(new Kp1c6ActionClickListener(this, 0));
        binding.layoutUpperLimit.setOnClickListener(new Kp1c6ModeClickListener(this, 0));
        binding.layoutTolerance.setOnClickListener(new Kp1c6ActionClickListener(this, 1));
        binding.layoutProtectTemp.setOnClickListener(new Kp1c6ModeClickListener(this, 1));
        binding.layoutTriggerProtectTime.setOnClickListener(new Kp1c6ActionClickListener(this, 2));
        binding.layoutProtectTime.setOnClickListener(new Kp1c6ModeClickListener(this, 2));
        binding.buttonSave.setOnClickListener(new Kp1c6ActionClickListener(this, 3));
        binding.buttonCancel.setOnClickListener(new Kp1c6ModeClickListener(this, 3));

        // 状态JSON
        state = JsonUtils.newObjectNode();

        // Every extra has a default, so a launch without them shows the floor switch unchecked,
        // humTime as 0 and both optional rows visible.
        Intent intent = getIntent();
        // 显示地板温度
        floorShow = intent.getBooleanExtra("t_f_show", false);
        // 设置参数
        String args = intent.getStringExtra("args");
        // 湿度时间
        humTime = intent.getIntExtra("hum_time", 0);
        // 是否隐藏地板温度设置开关
        hideFloorShowSet = intent.getBooleanExtra("hideFloorShowSet", false);
        // 是否隐藏保护温度
        boolean hideProtectTemp = intent.getBooleanExtra("hideProtectTemp", false);
        try {
            // args is read as a JSON array whose positions follow items. A parse error is
            // logged and leaves an empty array, so every value reads as 0.
            settings = (ArrayNode) JsonUtils.readTree(args);
        } catch (JsonProcessingException | RuntimeException e) {
            e.printStackTrace();
        }
        // settings is still null here if the read threw, including a failed ArrayNode cast, which
        // is a RuntimeException, or if the read gave null. Replacing it keeps the later path
        // lookups from meeting a null.
        if (settings == null) {
            settings = JsonNodeFactory.instance.arrayNode();
        }
        // 隐藏地板感温开关
        if (hideFloorShowSet) {
            binding.switchShowFloorTemp.setVisibility(View.GONE);
        }
        // 隐藏保护温度
        if (hideProtectTemp) {
            binding.layoutProtectTemp.setVisibility(View.GONE);
        }
        // 展示数据
        binding.switchShowFloorTemp.setChecked(floorShow);

        // 温度修正
        int tempRevise = IntentExtras.getIntAt(settings, 0, 0);
        binding.textCorrectionTemp.setText(String.format(Locale.getDefault(), "%d ℃", tempRevise));
        // 上限温度
        int tempProtect = IntentExtras.getIntAt(settings, 1, 0);
        binding.textUpperLimit.setText(String.format(Locale.getDefault(), "%d ℃", tempProtect));
        // 温度容差
        int tempTolerance = IntentExtras.getIntAt(settings, 2, 0);
        binding.textTolerance.setText(String.format(Locale.getDefault(), "%d ℃", tempTolerance));
        // 高温保护
        int tempHot = IntentExtras.getIntAt(settings, 3, 0);
        binding.textProtectTemp.setText(String.format(Locale.getDefault(), "%d ℃", tempHot));
        // 制热保护启动时间

        int tempHotTime = settings.path(4).asInt(0);
        // A stored 0 shows the close text instead of a number; any other value, say 12, shows as
        // 12 followed by the hour unit string.
        if (tempHotTime == 0) {
            binding.textTriggerProtectTime.setText(getString(R.string.text_close));
        } else {
            binding.textTriggerProtectTime.setText(String.format(Locale.getDefault(), "%d %s", IntentExtras.getIntAt(settings, 4, 0), getString(R.string.text_hour2)));
        }
        // 制热保护时间
        int tempHotStartTime = IntentExtras.getIntAt(settings, 5, 0);
        binding.textProtectTime.setText(String.format(Locale.getDefault(), "%d %s", tempHotStartTime, getString(R.string.text_minutes)));

        // 关闭按钮设置图标
        getToolbar().setNavigationIcon(R.drawable.timer_icon_cancel_white);
    }

    // 查找必需的子视图，缺失时抛出异常
    @SuppressWarnings("unchecked")
    private static <T extends View> T requireView(View root, int id) {
        // The unchecked cast is not verified here; a view of another type fails with
        // ClassCastException where the caller assigns it.
        T child = (T) ViewFinder.findChildViewById(root, id);
        if (child == null) {
            // getResourceName gives the id as package:type/name, so the message names the missing
            // view.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }
}
