/*
 * Shows a water heater's live state and sends user actions back through click listeners. onCreate
 * inflates the layout, collects every required child view into a HeaterBinding, attaches one
 * listener per button and titles the screen with the inherited device's name. refreshStatus takes
 * a JSON status object and redraws every control from it: power state, temperatures, the two-digit
 * water temperature, signal strength, setpoint limits, heat mode and bath mode. refreshStatus
 * reads the binding field, so it needs onCreate to have run first. The options menu opens a bottom
 * sheet with an info button and a cancel button.
 */
package com.fenmedex.app.device.waterHeater.k4c2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

import app.binding.HeaterBinding;
import app.binding.SimplePopMenuBinding;

import app.ui.handlers.DialogDismissClickListener;

import listener.WarmModeSelectListener;
import listener.WaterHeaterModeListener;
import listener.WaterHeaterTempListener;

import java.util.Locale;

import app.ui.widget.ExpandedBottomSheetDialog;

import app.common.SignalIconSet;

import toolbar.ToolbarHelper;

import androidx.viewbinding.ViewBindings;

public class ActivityDeviceWaterHeaterK4C2 extends DeviceBaseActivity {

    /**
     * Passed as the index argument to ToolbarHelper.setup when the toolbar is ready.
     */
    public static final int DEFAULT_INDEX = 0;

    public HeaterBinding binding;

    public SignalIconSet rssiIcons;

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, DEFAULT_INDEX, getToolbar());
    }


    /**
     * Each field is read with path(...).asX(default), so a missing or non-numeric key falls back
     * to the default instead of throwing. Later steps may override what earlier steps set on the
     * same view, so the order of the blocks matters.
     */
    @Override
    public final void refreshStatus(JsonNode jsonResponse) {

        int temper_cur;


        // A missing k_close key defaults to true, so the heater is shown as off unless the status
        // says k_close is false.
        boolean isTurnOn = !jsonResponse.path("k_close").asBoolean(true);

        // The power button stays enabled in both states so the heater can be switched on again;
        // every other control follows isTurnOn.
        binding.buttonPower.setEnabled(true);
        binding.buttonPower.setSelected(isTurnOn);

        // This is only the first pass: while the heater is on, the setpoint check further down
        // enables or disables these two again.
        binding.buttonAdd.setEnabled(isTurnOn);
        binding.buttonReduce.setEnabled(isTurnOn);

        binding.buttonHeatMode.setEnabled(isTurnOn);
        binding.buttonHeatMode.setSelected(isTurnOn);

        binding.buttonShowerMode.setEnabled(isTurnOn);
        binding.buttonShowerMode.setSelected(isTurnOn);

        binding.buttonTimer.setEnabled(isTurnOn);
        binding.buttonTimer.setSelected(isTurnOn);

        binding.imageShowerMode.setVisibility(isTurnOn ? View.VISIBLE : View.INVISIBLE);
        binding.textShowerMode.setVisibility(isTurnOn ? View.VISIBLE : View.INVISIBLE);

        binding.imageMode.setVisibility(isTurnOn ? View.VISIBLE : View.INVISIBLE);
        binding.textMode.setVisibility(isTurnOn ? View.VISIBLE : View.INVISIBLE);

        binding.imageRssi.setVisibility(isTurnOn ? View.VISIBLE : View.INVISIBLE);

        //室内温度
        temper_cur = jsonResponse.path("temper_cur").asInt(0);
        // %02d zero-pads to two digits and a trailing space follows, so 5 shows as "05 " and 23 as
        // "23 ".
        binding.textInnerTemp.setText(String.format(Locale.getDefault(), "%02d ", temper_cur));

        //加热设置温度
        temper_cur = jsonResponse.path("temper_set").asInt(0);
        binding.textHeatTemp.setText(String.format(Locale.getDefault(), "%02d ", temper_cur));

        //当前温度
        temper_cur = jsonResponse.path("temper_water_cur").asInt(0);

        // The water temperature is split into a tens digit and a units digit, each shown through
        // an image level. For example, 47 gives levels 4 and 7.
        int temp_left = temper_cur / 10;
        int temp_right = temper_cur % 10;

        binding.imageTemp1.setImageLevel(temp_left);
        binding.imageTemp2.setImageLevel(temp_right);

        int heat_status = jsonResponse.path("heat_status").asInt(0);
        String text = "";
        // While the heater is on, any heat_status other than 1 or 2 (including a missing key,
        // which reads as 0) leaves the status text empty.
        if (isTurnOn) {
            if (heat_status == 1) {
                text = "保温中.....";
            } else if (heat_status == 2) {
                text = getString(R.string.text_heating);
            }
            binding.textHeatStatus.setText(text);

        } else {
            binding.textHeatStatus.setText(getString(R.string.text_power_off));
        }

        // 按信号强度区间选择图标
        int rssi = jsonResponse.path("rssi").asInt(0);
        ImageView imageRssi = binding.imageRssi;
        // The four bands cover -100 to 0 dBm and do not overlap. A value outside that range
        // matches none of them, so the icon set on an earlier refresh stays.
        if (rssi >= -100 && rssi <= -80) {
            imageRssi.setImageResource(SignalIconSet.RSSI_ICONS[0]);
        }
        if (rssi > -80 && rssi <= -60) {
            imageRssi.setImageResource(SignalIconSet.RSSI_ICONS[1]);
        }
        if (rssi > -60 && rssi <= -30) {
            imageRssi.setImageResource(SignalIconSet.RSSI_ICONS[2]);
        }
        if (rssi > -30 && rssi <= 0) {
            imageRssi.setImageResource(SignalIconSet.RSSI_ICONS[3]);
        }

        // The setpoint range runs from 30 to 55. At 30 or below only Add stays enabled, at 55 or
        // above only Reduce does, and in between both are enabled.
        int temper_water_set = jsonResponse.path("temper_water_set").asInt(0);
        if (isTurnOn) {
            // This runs only while the heater is on. When it is off, both buttons keep the
            // disabled state set above.
            if (temper_water_set <= 30) {
                //温度设置到最低了
                binding.buttonReduce.setEnabled(false);
                binding.buttonAdd.setEnabled(true);
            } else if (temper_water_set >= 55) {
                //温度设置到最高了
                binding.buttonAdd.setEnabled(false);
                binding.buttonReduce.setEnabled(true);
            } else {
                binding.buttonAdd.setEnabled(true);
                binding.buttonReduce.setEnabled(true);
            }
        }

        // The level indicator takes the raw setpoint as its level, for example 45 gives level 45.
        // At 30 or below, or when the heater is off, it is GONE and takes up no layout space.
        if (isTurnOn && temper_water_set > 30) {
            binding.imageTempLevel.setVisibility(View.VISIBLE);
            binding.imageTempLevel.setImageLevel(temper_water_set);
        } else {
            binding.imageTempLevel.setVisibility(View.GONE);
        }



        int warm_mode = jsonResponse.path("warm_mode").asInt(0);
        // The level is applied before the mode is checked, so it is set even for codes that hide
        // the icon.
        binding.imageMode.setImageLevel(warm_mode);

        // The "unknown" text remains only for codes that no branch matches, for example 5 or 10.
        // Those codes also hide the icon.
        text = getString(R.string.common_unknown);
        if (warm_mode == 0) {
            // The visibility set in these branches replaces the one set from isTurnOn earlier in
            // this method.
            binding.imageMode.setVisibility(View.GONE);
            text = "";
        } else if (warm_mode == 1) {
            //节能模式
            text = getString(R.string.text_save_heat_mode);
            binding.imageMode.setVisibility(View.VISIBLE);
        } else if (warm_mode == 2) {
            text = getString(R.string.text_3d_heat);
            binding.imageMode.setVisibility(View.VISIBLE);
        } else if (warm_mode == 3) {
            //智慧模式
            text = getString(R.string.text_smart_manager_mode);
            binding.imageMode.setVisibility(View.VISIBLE);
        } else if (warm_mode == 4) {
            //定时加热
            binding.imageMode.setVisibility(View.GONE);
            text = "定时加热";
        } else if (warm_mode == 11) {
            text = getString(R.string.text_spring_mode);
            binding.imageMode.setVisibility(View.VISIBLE);
        } else if (warm_mode == 12) {
            text = getString(R.string.text_summer_mode);
            binding.imageMode.setVisibility(View.VISIBLE);
        } else if (warm_mode == 13) {
            text = getString(R.string.text_autumn_mode);
            binding.imageMode.setVisibility(View.VISIBLE);
        } else if (warm_mode == 14) {
            text = getString(R.string.text_winter_mode);
            binding.imageMode.setVisibility(View.VISIBLE);
        } else {
            binding.imageMode.setVisibility(View.GONE);
        }

        binding.textMode.setText(text);

        // Handled the same way as warm_mode, except that hidden cases use INVISIBLE, so the icon
        // keeps its space in the layout.
        int bath_mode = jsonResponse.path("bath_mode").asInt(0);
        binding.imageShowerMode.setImageLevel(bath_mode);
        text = getString(R.string.common_unknown);
        if (bath_mode == 0) {
            binding.imageShowerMode.setVisibility(View.INVISIBLE);
            text = "";
        } else if (bath_mode == 1) {
            //儿童模式
            text = getString(R.string.text_children_bath);
            binding.imageShowerMode.setVisibility(View.VISIBLE);
        } else if (bath_mode == 2) {
            //成人模式
            text = getString(R.string.text_adult_bath);
            binding.imageShowerMode.setVisibility(View.VISIBLE);
        } else if (bath_mode == 3) {
            //老人模式
            text = getString(R.string.text_old_man_bath);
            binding.imageShowerMode.setVisibility(View.VISIBLE);
        } else {
            binding.imageShowerMode.setVisibility(View.INVISIBLE);
        }
        binding.textShowerMode.setText(text);
    }
    /**
     * 重写 onCreate 方法，在活动创建时进行初始化
     * @param savedInstanceState 保存实例状态的 Bundle，用于恢复活动状态
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout is inflated without a parent. Each child is then fetched through requireView,
        // so a missing id fails at once with its resource name instead of failing later as a null
        // field.
        super.onCreate(savedInstanceState); // 调用父类的 onCreate 方法进行基础初始化

        // 初始化 View 绑定，加载活动布局文件
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_water_heater_k4c2, null, false);
        ImageButton buttonAdd = (ImageButton) requireView(view, R.id.buttonAdd);
        ImageButton buttonHeatMode = (ImageButton) requireView(view, R.id.buttonHeatMode);
        ImageButton buttonPower = (ImageButton) requireView(view, R.id.buttonPower);
        ImageButton buttonReduce = (ImageButton) requireView(view, R.id.buttonReduce);
        ImageButton buttonShowerMode = (ImageButton) requireView(view, R.id.buttonShowerMode);
        ImageButton buttonTimer = (ImageButton) requireView(view, R.id.buttonTimer);
        ImageView imageMode = (ImageView) requireView(view, R.id.imageMode);
        ImageView imageRssi = (ImageView) requireView(view, R.id.imageRssi);
        ImageView imageShowerMode = (ImageView) requireView(view, R.id.imageShowerMode);
        ImageView imageTemp1 = (ImageView) requireView(view, R.id.imageTemp1);
        ImageView imageTemp2 = (ImageView) requireView(view, R.id.imageTemp2);
        ImageView imageTempLevel = (ImageView) requireView(view, R.id.imageTempLevel);
        TextView textHeatStatus = (TextView) requireView(view, R.id.textHeatStatus);
        TextView textHeatTemp = (TextView) requireView(view, R.id.textHeatTemp);
        TextView textInnerTemp = (TextView) requireView(view, R.id.textInnerTemp);
        TextView textMode = (TextView) requireView(view, R.id.textMode);
        TextView textShowerMode = (TextView) requireView(view, R.id.textShowerMode);
        // The toolbar is only checked for presence and is not kept in the binding.
        requireView(view, R.id.toolbar);
        LinearLayout root = (LinearLayout) view;
        // The constructor arguments are positional, so their order has to follow the HeaterBinding
        // constructor.
        binding = new HeaterBinding(root, buttonAdd, buttonHeatMode, buttonPower, buttonReduce,
                buttonShowerMode, buttonTimer, imageMode, imageRssi, imageShowerMode, imageTemp1,
                imageTemp2, imageTempLevel, textHeatStatus, textHeatTemp, textInnerTemp, textMode,
                textShowerMode);
        setContentView(root); // 设置活动的布局视图

        // 为减热按钮设置点击监听器
        binding.buttonReduce.setOnClickListener(new WaterHeaterTempListener(this, 0));

        // 为电源按钮设置点击监听器
        binding.buttonPower.setOnClickListener(new WaterHeaterModeListener(this, 0));

        // 为加热按钮设置点击监听器
        binding.buttonAdd.setOnClickListener(new WaterHeaterTempListener(this, 1));

        // 为热模式按钮设置点击监听器
        binding.buttonHeatMode.setOnClickListener(new WaterHeaterModeListener(this, 1));

        // 为淋浴模式按钮设置点击监听器
        binding.buttonShowerMode.setOnClickListener(new WaterHeaterTempListener(this, 2));

        // 为计时器按钮设置点击监听器
        binding.buttonTimer.setOnClickListener(new WaterHeaterModeListener(this, 2));
        rssiIcons = new SignalIconSet();

        // device comes from DeviceBaseActivity and must already be set by the time this line runs,
        // or reading name fails.
        setTitle(device.name);
    }

    /**
     * 查找布局中必需的子视图，缺失时抛出异常
     */
    private static View requireView(View root, int id) {
        // Throws NullPointerException with the id's resource name instead of returning null, so
        // callers can cast the result directly.
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the info item is handled here. Every selection, this one included, is still passed
        // on to the superclass.
        if (item.getItemId() == R.id.select_info_op) {
            showInfoDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showInfoDialog(){
        // This local binding shadows the activity's binding field, so inside this method it refers
        // to the pop-up layout.
        SimplePopMenuBinding binding = SimplePopMenuBinding.inflate(LayoutInflater.from(this));
        ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
        dialog.setContentView(binding.getRootLayout());
        dialog.show();
        // The listeners are attached right after show(). Both receive the dialog, one with 0 and
        // one with 29.
        binding.deviceInfoButton.setOnClickListener(new WarmModeSelectListener(this, dialog, 0));
        binding.cancelButton.setOnClickListener(new DialogDismissClickListener(dialog, 29));
    }
}
