/*
 * Lets the user choose supply and exhaust fan settings for a fresh-air device, either as levels
 * 0–3 or as a 0–100 percentage, each with an auto switch. onCreate checks every required view and
 * wires the handlers. It then reads "type", "fan_set" and "autoEnable" from the intent and splits
 * fan_set into an exhaust byte and a supply byte. Each byte goes to bindFanPercent when type is
 * 57, or to bindFanLevel otherwise. The binders read the autoEnable and fanLabels fields, so both
 * are set before the bind calls. setGroupEnabled then walks a layout group to show its images and
 * mark its other views selected.
 */
package com.fenmedex.app.device.melnoNorSystem;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.activity.deviceConfig.CheckedChangeHandler;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import binding.FreshAirSetFanBinding;
import app.json.ViewUtils;
import devicelisteners.DeviceValueChangeListener;
import devicelisteners.ValueChangeDispatcher;
import app.scene.ui.PickerFormatter;
import app.melnonor.listeners.FanCheckedChangeListener;
import app.melnonor.listeners.FanConfirmClickListener;
import app.melnonor.listeners.FanModeClickListener;
import views.ViewFinder;

import java.util.Locale;

/**
 * 新风设备风机档位选择页面，可以设置风机送风、排风档位。
 */
public class ActivityDeviceMelnoNorSystemSetFan extends BaseActivity  {

    public static final int DEFAULT_FAN = 0;
    public FreshAirSetFanBinding binding;
    /**
     * Taken from the intent's "type" extra, -1 when absent; only 57 switches the page to
     * percentage mode.
     */
    public int deviceType;
    /**
     * From the "autoEnable" extra, default true. It gates whether level 4 counts as auto in
     * bindFanLevel and whether the two auto switches are enabled.
     */
    public boolean autoEnable;
    /**
     * Level names indexed 0..3 (none, low, middle, high); bindFanLevel reads this, so it must be
     * filled before that method runs.
     */
    public String[] fanLabels;


    @Override
    public final void onToolbarReady() {
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= 23) {
            //android >= 6.0 ，状态栏透明，黑色字体
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            //低版本：半透明状态栏
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Level mode. Level 4 with autoEnable checks the auto switch, shows the auto text and hides
     * the picker. Any other value above 3 falls back to 0, including 4 when autoEnable is false:
     * level 7 gives picker 0 and fanLabels[0]. Callers pass a byte masked to 0..255, so the label
     * index is always 0..3.
     */
    public final void bindFanLevel(NumberPicker picker, SwitchCompat autoSwitch, TextView description, int level) {
        picker.setMaxValue(0);
        picker.setMaxValue(3);
        if ((level == 0x04) && autoEnable) {
            autoSwitch.setChecked(true);
            description.setText(R.string.mode_sport_auto);
            picker.setVisibility(View.GONE);
        } else {
            // After this clamp, level is 0..3, which both the picker range and fanLabels can hold.
            level = (level > 0x03) ? 0 : level;
            picker.setValue(level);
            autoSwitch.setChecked(false);
            description.setText(fanLabels[level]);
        }

        // 格式化
        picker.setFormatter(new PickerFormatter(this, 9));
        ViewUtils.removeInputFilters(picker);
        // 去除输入框
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Percent mode. Raw values of 0x85 (133) or more are first shifted down by 0x85. After that, 4
     * means auto, 5..105 map to 0..100 percent by subtracting 5, and anything else shows picker 0
     * with the "close" text. For example, raw 140 becomes 7, then value 2, shown as "2%"; raw 137
     * becomes 4, which is auto. Unlike level mode, auto here does not depend on autoEnable.
     */
    public final void bindFanPercent(NumberPicker picker, SwitchCompat autoSwitch, TextView description, int percent) {
        percent = percent >= 0x85 ? percent - 0x85 : percent;

        picker.setMaxValue(0);
        picker.setMaxValue(100);
        if (percent == 0x04) {
            autoSwitch.setChecked(true);
            description.setText(getString(R.string.mode_sport_auto));
            picker.setVisibility(View.GONE);
        } else if (percent >= 0x05 && percent <= 0x69) {
            int value = percent - 0x05;
            picker.setValue(value);
            autoSwitch.setChecked(false);
            // "%%" prints a literal percent sign, so a value of 55 shows "55%".
            description.setText(String.format(Locale.getDefault(), "%d%%", value));
        } else {
            // 异常
            picker.setValue(0);
            autoSwitch.setChecked(false);
            // Covers 0..3 and 106..132 after the shift; the picker still holds a valid 0.
            description.setText(getString(R.string.text_close));
        }
        // 去除输入框
        ViewUtils.removeInputFilters(picker);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Recurses through nested groups. ImageViews are shown when b is true and made INVISIBLE
     * otherwise, which keeps their space in the layout. Every other leaf view gets selected state
     * b. The group passed in is itself left unchanged.
     */
    public final void setGroupEnabled(ViewGroup viewGroup, boolean b) {
        View child;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                setGroupEnabled((ViewGroup) child, b);
            } else if (child instanceof ImageView) {
                child.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
            } else {
                child.setSelected(b);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The root is cast to LinearLayout when the binding is built.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_fresh_air_system_set_fan, null, false);
        // id is reassigned before each lookup, so the exception at the end names the first missing
        // view.
        int id = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.findChildViewById(view, id);
        if (buttonCancel != null) {
            id = R.id.button_ok;
            Button buttonOk = (Button) ViewFinder.findChildViewById(view, id);
            if (buttonOk != null) {
                id = R.id.imagePointer0;
                ImageView imagePointer0 = (ImageView) ViewFinder.findChildViewById(view, id);
                if (imagePointer0 != null) {
                    id = R.id.imagePointer1;
                    ImageView imagePointer1 = (ImageView) ViewFinder.findChildViewById(view, id);
                    if (imagePointer1 != null) {
                        id = R.id.layout0;
                        LinearLayout layout0 = (LinearLayout) ViewFinder.findChildViewById(view, id);
                        if (layout0 != null) {
                            id = R.id.layout1;
                            LinearLayout layout1 = (LinearLayout) ViewFinder.findChildViewById(view, id);
                            if (layout1 != null) {
                                id = R.id.layoutAirSupply;
                                RelativeLayout layoutAirSupply = (RelativeLayout) ViewFinder.findChildViewById(view, id);
                                if (layoutAirSupply != null) {
                                    id = R.id.layoutExhaustAir;
                                    RelativeLayout layoutExhaustAir = (RelativeLayout) ViewFinder.findChildViewById(view, id);
                                    if (layoutExhaustAir != null) {
                                        id = R.id.level_control;
                                        RadioButton levelControl = (RadioButton) ViewFinder.findChildViewById(view, id);
                                        if (levelControl != null) {
                                            id = R.id.no_level_control;
                                            RadioButton noLevelControl = (RadioButton) ViewFinder.findChildViewById(view, id);
                                            if (noLevelControl != null) {
                                                id = R.id.numberExhaust;
                                                NumberPicker numberExhaust = (NumberPicker) ViewFinder.findChildViewById(view, id);
                                                if (numberExhaust != null) {
                                                    id = R.id.numberSupply;
                                                    NumberPicker numberSupply = (NumberPicker) ViewFinder.findChildViewById(view, id);
                                                    if (numberSupply != null) {
                                                        id = R.id.switchExhaust;
                                                        SwitchCompat switchExhaust = (SwitchCompat) ViewFinder.findChildViewById(view, id);
                                                        if (switchExhaust != null) {
                                                            id = R.id.switchSupply;
                                                            SwitchCompat switchSupply = (SwitchCompat) ViewFinder.findChildViewById(view, id);
                                                            if (switchSupply != null) {
                                                                id = R.id.text0;
                                                                TextView text0 = (TextView) ViewFinder.findChildViewById(view, id);
                                                                if (text0 != null) {
                                                                    id = R.id.text1;
                                                                    TextView text1 = (TextView) ViewFinder.findChildViewById(view, id);
                                                                    if (text1 != null) {
                                                                        id = R.id.textAirSupplyFan;
                                                                        TextView textAirSupplyFan = (TextView) ViewFinder.findChildViewById(view, id);
                                                                        if (textAirSupplyFan != null) {
                                                                            id = R.id.textExhaustAirFan;
                                                                            TextView textExhaustAirFan = (TextView) ViewFinder.findChildViewById(view, id);
                                                                            if (textExhaustAirFan != null) {
                                                                                id = R.id.toolbar;
                                                                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, id);
                                                                                if (toolbar != null) {
                                                                                    binding = new FreshAirSetFanBinding((LinearLayout) view,
                                                                                            buttonCancel, buttonOk, imagePointer0, imagePointer1,
                                                                                            layout0, layout1, layoutAirSupply, layoutExhaustAir,
                                                                                            levelControl, noLevelControl, numberExhaust, numberSupply,
                                                                                            switchExhaust, switchSupply, text0, text1,
                                                                                            textAirSupplyFan, textExhaustAirFan);
                                                                                    setContentView(binding.getRoot());

                                                                                    ((RelativeLayout) binding.imageRight).setOnClickListener(new FanConfirmClickListener(this, 0));

                                                                                    ((RelativeLayout) binding.buttonFifth).setOnClickListener(new FanModeClickListener(this, 0));

                                                                                    ((Button) binding.buttonFourth).setOnClickListener(new FanConfirmClickListener(this, 1));

                                                                                    ((SwitchCompat) binding.iconSecond).setOnCheckedChangeListener(new CheckedChangeHandler(this, 4));

                                                                                    ((SwitchCompat) binding.textTitle).setOnCheckedChangeListener(new FanCheckedChangeListener(this, 0));

                                                                                    ((Button) binding.buttonThird).setOnClickListener(new FanModeClickListener(this, 1));

                                                                                    Intent intent = getIntent();
                                                                                    // The -1 default is not 57, so a missing type falls
                                                                                    // into level mode.
                                                                                    deviceType = intent.getIntExtra("type", -1);
                                                                                    // The 0 default gives both bytes 0: level 0 in level
                                                                                    // mode, or the "close" text in percent mode.
                                                                                    int fanSet = intent.getIntExtra("fan_set", 0x00);
                                                                                    autoEnable = intent.getBooleanExtra("autoEnable", true);

                                                                                    // Exhaust is the low byte. Because >> binds tighter
                                                                                    // than &, supply is bits 8–15, so fan_set 0x0301
                                                                                    // gives exhaust 1 and supply 3. Masking keeps both
                                                                                    // values in 0..255.
                                                                                    int fanExhaust = fanSet & 0x000000FF;
                                                                                    int fanSupply = fanSet >> 8 & 0x000000FF;

                                                                                    // Built here, before the bind calls that index it,
                                                                                    // so its text follows the current locale's string
                                                                                    // resources.
                                                                                    fanLabels = new String[]
                                                                                            {
                                                                                                    getString(R.string.text_no_fan),
                                                                                                    getString(R.string.text_low_fan),
                                                                                                    getString(R.string.text_middle_fan),
                                                                                                    getString(R.string.text_high_fan)
                                                                                            };

                                                                                    // 类型 57 的设备按百分比设置风量，其余按档位
                                                                                    if (deviceType == 57) {
                                                                                        // Supply drives layoutSecond, iconSecond and
                                                                                        // textFourth, while exhaust drives iconFirst,
                                                                                        // textTitle and textThird; the level branch below
                                                                                        // uses the same pairing.
                                                                                        bindFanPercent((NumberPicker) binding.layoutSecond, (SwitchCompat) binding.iconSecond, (TextView) binding.textFourth, fanSupply);
                                                                                        bindFanPercent((NumberPicker) binding.iconFirst, (SwitchCompat) binding.textTitle, (TextView) binding.textThird, fanExhaust);
                                                                                    } else {
                                                                                        bindFanLevel((NumberPicker) binding.layoutSecond, (SwitchCompat) binding.iconSecond, (TextView) binding.textFourth, fanSupply);
                                                                                        bindFanLevel((NumberPicker) binding.iconFirst, (SwitchCompat) binding.textTitle, (TextView) binding.textThird, fanExhaust);
                                                                                    }

                                                                                    ((SwitchCompat) binding.iconSecond).setEnabled(autoEnable);
                                                                                    ((SwitchCompat) binding.textTitle).setEnabled(autoEnable);
                                                                                    // Marks the buttonFifth group's leaf views selected
                                                                                    // and makes its images visible when the page opens.
                                                                                    setGroupEnabled((RelativeLayout) binding.buttonFifth, true);

                                                                                    // Removes the toolbar's navigation icon, leaving the
                                                                                    // page with no back arrow in the toolbar.
                                                                                    getToolbar().setNavigationIcon(null);

                                                                                    ((NumberPicker) binding.iconFirst).setOnValueChangedListener(new ValueChangeDispatcher(this, 1));

                                                                                    ((NumberPicker) binding.layoutSecond).setOnValueChangedListener(new DeviceValueChangeListener(this, 1));
                                                                                    return;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // 布局中缺少必需的控件
        String resourceName = view.getResources().getResourceName(id);
        // Reached only when one of the nested lookups returned null; the message carries that
        // view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
