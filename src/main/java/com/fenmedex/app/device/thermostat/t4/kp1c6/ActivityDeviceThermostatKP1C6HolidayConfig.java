/*
 * Lets the user set a holiday period and temperature. onCreate builds the binding from required
 * views and attaches dispatcher listeners to two binding fields. It then copies xj_temp_set and
 * xj_hours from the JSON in the status extra into settings. Last, it splits the hours into days
 * and hours and loads them and the temperature into three number pickers.
 */
package com.fenmedex.app.device.thermostat.t4.kp1c6;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.ui.handlers.ClickDispatcher;
import app.binding.DialogViewsBinding;
import app.device.listener2.PickerFormatter2;
import app.thermostat.listeners.DialogClickDispatcher;
import app.scene.ui.PickerFormatter;
import app.thermostat.ui2.TimerValueFormatter;
import app.json.JsonUtils;
import views.ViewFinder;

public class ActivityDeviceThermostatKP1C6HolidayConfig extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    public DialogViewsBinding binding;

    /**
     * Created in the constructor, so it exists even when the status JSON fails to parse; it then
     * stays empty, and both values later read as 0.
     */
    public final ObjectNode settings;

    public ActivityDeviceThermostatKP1C6HolidayConfig() {
        this.settings = JsonUtils.newObjectNode();
    }

    @Override
    public final void onToolbarReady() {
        Window window = getWindow();
        // The light status bar flag needs API 23; earlier versions get a colour resource instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        Toolbar toolbar = getToolbar();
        toolbar.setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_kp1c6_holiday_config, null, false);
        Button buttonCancel = requireView(view, R.id.button_cancel);
        Button buttonSave = requireView(view, R.id.button_save);
        NumberPicker pickerDay = requireView(view, R.id.numberPickerDay);
        NumberPicker pickerHour = requireView(view, R.id.numberPickerHour);
        NumberPicker pickerTemp = requireView(view, R.id.numberPickerTemp);
        TextView textView6 = requireView(view, R.id.textView6);
        TextView textView7 = requireView(view, R.id.textView7);
        MaterialToolbar toolbar = requireView(view, R.id.toolbar);
        binding = new DialogViewsBinding((LinearLayout) view, buttonCancel, buttonSave, pickerDay, pickerHour,
                pickerTemp, textView6, textView7, toolbar);
        setContentView(binding.getRoot());

        ((Button) binding.buttonPrimary).setOnClickListener(new DialogClickDispatcher(this, 0));
        ((Button) binding.imageView).setOnClickListener(new ClickDispatcher(this, 12));

        // 获取状态参数
        String modeStageArg = getIntent().getStringExtra("status");

        try {
            // Only the two holiday keys are copied, and a missing key is stored as 0 through
            // asInt(0).
            JsonNode items = JsonUtils.readTree(modeStageArg);
            settings.put("xj_temp_set", items.path("xj_temp_set").asInt(0));
            settings.put("xj_hours", items.path("xj_hours").asInt(0));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        PickerFormatter format_day = new PickerFormatter(this, 25);
        TimerValueFormatter format_hour = new TimerValueFormatter(this, 5);
        PickerFormatter2 format_temp = PickerFormatter2.HOLIDAY_CELSIUS;
        // 推算天数、小时
        int hours = settings.path("xj_hours").asInt(0);
        // The total hours become whole days plus the remainder: 50 hours gives day 2 and hour 2.
        int setDay = hours / 24;
        int setHour = hours % 24;

        int setTemp = settings.path("xj_temp_set").asInt(0);
        // 天数选择器
        ((NumberPicker) binding.pickerOrBanner).setMinValue(0);
        ((NumberPicker) binding.pickerOrBanner).setMaxValue(10);
        ((NumberPicker) binding.pickerOrBanner).setValue(setDay);
        ((NumberPicker) binding.pickerOrBanner).setFormatter(format_day);

        // 小时选择器
        NumberPicker numberPickerHour = findViewById(R.id.numberPickerHour);
        // The range is set before setValue, as for the day picker above, because NumberPicker
        // clamps the value to the range in force.
        numberPickerHour.setMinValue(0);
        numberPickerHour.setMaxValue(23);
        numberPickerHour.setValue(setHour);
        numberPickerHour.setFormatter(format_hour);

        // 假期温度设置
        NumberPicker numberPickerTemp = findViewById(R.id.numberPickerTemp);
        // Temperature positions run from 2 to 15 and are the stored value itself, with no offset.
        numberPickerTemp.setMinValue(2);
        numberPickerTemp.setMaxValue(15);
        numberPickerTemp.setValue(setTemp);
        numberPickerTemp.setFormatter(format_temp);

        getToolbar().setNavigationIcon(R.drawable.timer_icon_cancel_white);
    }

    // 查找必需的子视图，缺失时抛出异常
    @SuppressWarnings("unchecked")
    private static <T extends View> T requireView(View root, int id) {
        // The cast is unchecked; a view of the wrong type fails with ClassCastException at the
        // caller's assignment.
        T child = (T) ViewFinder.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }
}
