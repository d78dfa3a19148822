/*
 * Shows and controls a ventilation device with supply and exhaust fans: power, fan, lock and
 * plus/minus buttons, a ring that spins while powered, a PM2.5 readout with an air-quality band,
 * and a grid holding a set value plus six outdoor readings. onCreate binds every view, wires the
 * button listeners, sets up the ring animator and builds eight grid maps. refreshStatus decodes
 * each status JSON into those views and maps, and the animator, listener, items and adapter it
 * uses must already exist, so onCreate has to run first. A fan setting returned from another
 * screen arrives in onActivityResult and is sent to the device through sendSet.
 */
package com.fenmedex.app.device.melnoNorSystem.k9c5;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.binding.ActivityBinding;
import app.binding.ThermostatMenuBinding;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.util.MyGridView;
import com.fenmedex.app.util.MyScrollView;
import com.fenmedex.oure.R;

import briletor.Ch2oMap;
import briletor.CloseOrFanClickListener;
import briletor.Co2Map;
import briletor.Pm25UnitMap;
import briletor.FanSpeedClickListener;
import briletor.HumidityMap;
import briletor.ParamSetClickListener;
import briletor.Pm25Map;
import briletor.ScrollArrowListener;
import briletor.SensorTimerClickListener;
import briletor.TemperatureMap;
import briletor.TvocMap;

import app.ui.handlers.AuthParams;

import app.json.JsonUtils;

import extras.IntentExtras;

import app.account.DialogDismissListener2;

import views.ViewFinder;

import app.ui.widget.AnimationLoopListener;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class ActivityDeviceMelnoNorSystemK9C5 extends DeviceBaseActivity {

    public static final int DEFAULT_CODE3 = 0;
    public ArrayList<HashMap<String, String>> items;
    public SimpleAdapter adapter;
    // 旋转动画
    public AnimationLoopListener rotationListener;
    /**
     * Rotates ringImage through 0 to 360 degrees every 12 seconds without end; refreshStatus
     * starts it on the first powered status.
     */
    public ObjectAnimator rotationAnimator;

    @Override
    public final void refreshStatus(JsonNode state) {

        // k_close is inverted here, so onOff is true when the device reports that it is not
        // closed.
        boolean onOff = !IntentExtras.logAndReadBoolean("k9c5 rsp:", state, "k_close", true);
        // The power button stays enabled whatever the state, while minus, plus and fan follow
        // onOff.
        binding.powerButton.setEnabled(true);
        binding.powerButton.setSelected(onOff);
        ((ImageButton)binding.reduceButton).setEnabled(onOff);
        binding.addButton.setEnabled(onOff);
        binding.fanButton.setEnabled(onOff);
        if(onOff){

            // Starting only when not yet started keeps repeated status updates from restarting the
            // rotation at 0 degrees.
            if(rotationAnimator.isStarted() == false){
                rotationAnimator.start();
            }
            if(rotationListener.interpolatorSet!=false){
                rotationListener.interpolatorSet=false;
                rotationListener.enabled=false;
            }
        }else{
            rotationListener.enabled=true;
        }

        // fan_cur packs two bytes: the low byte is the supply fan and the next byte is the exhaust
        // fan, e.g. 0x0A37 gives supply 0x37 = 55, shown as "50%", and exhaust 0x0A = 10, shown as
        // "5%".
        int fanSpeed = state.path("fan_cur").asInt(0);
        int outSpeed = fanSpeed & 0xff;
        int inSpeed = (fanSpeed >> 8) & 0xff;
        //根据返回的风机数值格式化出风风机转速值
        binding.airSupplyText.setText(getString(R.string.text_air_supply_status, formatFanSpeed(outSpeed)));
        //根据返回的风机数值格式化排风风机转速值
        binding.exhaustAirText.setText(getString(R.string.text_exhaust_air_status, formatFanSpeed(inSpeed)));

        int varCur = state.path("var_cur").asInt(0);
        // Only the low 16 bits of var_cur hold PM2.5, e.g. 0x10050 gives 0x50 = 80, which falls in
        // the 75 to 114 band.
        int pm25Value = 0xffff & varCur;
        //颗粒物pm2.5
        binding.pm25Text.setText(String.format(Locale.getDefault(), "%d", pm25Value));

        // 处理前面的值动态0
        if(binding.pm25Text.length()==1){
            // placeZeroText pads the readout to three digits: a one-digit value such as 7 gets
            // "00", a two-digit value gets "0", and three or more digits get nothing.
            binding.placeZeroText.setText(String.format(Locale.getDefault(), "%02d",0));
        }else if(binding.pm25Text.length()==2){
            binding.placeZeroText.setText(String.format(Locale.getDefault(), "%d",0));

        }else{
            binding.placeZeroText.setText("");
        }
        // Bands use the PM2.5 value: 0–34, 35–74, 75–114, 115–149, 150–249 and 250 or more.
        // Negative values show "--".
        String levels = "--";
        // Worked edges: 34 reads good, 35 normal, 149 moderate, 150 high and 250 serious.
        if(pm25Value >= 0 && pm25Value <35){
            levels = getString(R.string.label_status_air_quality_good);//优
        }else if(pm25Value >34 && pm25Value <75 ){
            levels = getString(R.string.label_status_air_quality_normal);//良
        }else if(pm25Value >74 && pm25Value <115){
            levels = getString(R.string.light_pollution);//轻度污染
        }else if(pm25Value >114 && pm25Value <150){
            levels = getString(R.string.moderate_pollution);//中度污染
        }else if(pm25Value >149 && pm25Value <250){
            levels = getString(R.string.high_levels_of_pollution);//重度污染
        }else if(pm25Value >249){
            levels = getString(R.string.serious_pollution);//严重污染
        }else {
            levels = "--";
        }
        binding.airQualityText.setText(levels);
        // 键盘是否锁上
        boolean is_key_lock = state.path("is_key_lock").asBoolean(false);
        // A missing is_key_lock reads as false, so the lock button shows unlocked.
        binding.lockButton.setSelected(is_key_lock);
        // Only the low byte of var_set is used, so the value lies between 0 and 255.
        int varSet = state.path("var_set").asInt(0) & 0xff;
        // 按钮对应的变化
        if(varCur ==0){
            // This block runs after the earlier onOff enabling and overrides it for plus and
            // minus: var_cur 0 disables both, a set value of 60 or more disables plus, 0 disables
            // minus, otherwise plus is on and minus follows onOff. For example, powered off with
            // var_cur 80 and var_set 30 leaves plus enabled and minus disabled.
            binding.addButton.setEnabled(false);
            ((ImageButton)binding.reduceButton).setEnabled(false);
        }else if(varSet >=60){
            binding.addButton.setEnabled(false);
            ((ImageButton)binding.reduceButton).setEnabled(onOff);
        }else if(varSet <=0){
            ((ImageButton)binding.reduceButton).setEnabled(false);
            binding.addButton.setEnabled(true);
        }else{
            ((ImageButton)binding.reduceButton).setEnabled(onOff);
            binding.addButton.setEnabled(true);
        }

        // Slot 0 shows the set value, and slots 1 to 6 hold the outdoor readings below; slot 7 is
        // not written here.
        items.get(0).put("value", String.valueOf(varSet));

        String sensorOut = state.path("sensor_out").asText("");
        // A missing sensor_out reads as an empty string, and then all six outdoor cells show "--"
        // instead of values.
        if(!TextUtils.isEmpty(sensorOut)) {
            JsonNode outNode =state.path("out_cdt");
            int temperatureValue=outNode.path(0).asInt(0); //6个室外传感器
            int humidityValue=outNode.path(1).asInt(0);
            // Kept separate from the indoor pm25Value above, which drives the large readout and
            // the band.
            int pm25Value1=outNode.path(2).asInt(0);
            int ch2oValue=outNode.path(3).asInt(0);
            int tvocValue=outNode.path(4).asInt(0);
            int co2Value=outNode.path(5).asInt(0);

            items.get(1).put("value",String.valueOf(temperatureValue));
            items.get(2).put("value",String.valueOf(humidityValue));
            items.get(3).put("value",String.valueOf(pm25Value1));
            items.get(4).put("value",String.valueOf(ch2oValue));
            items.get(5).put("value",String.valueOf(tvocValue));
            items.get(6).put("value",String.valueOf(co2Value));

        } else {
            items.get(1).put("value", "--");
            items.get(2).put("value", "--");
            items.get(3).put("value", "--");
            items.get(4).put("value", "--");
            items.get(5).put("value", "--");
            items.get(6).put("value", "--");
        }

        // One notify after all maps are updated redraws the whole grid once.
        adapter.notifyDataSetChanged();
    }

    //控件绑定
    public ActivityBinding binding;

    /**
     * Values of 133 or more are first reduced by 133; then 0 means closed, 4 means automatic, 5 to
     * 105 becomes a percentage of speed minus 5, and anything else is unknown. For example, 138
     * becomes 5 and shows "0%", 238 becomes 105 and shows "100%", and 133 becomes 0 and shows
     * closed.
     */
    public final String formatFanSpeed(int speed) {
        //根据风机数字寄存器的值映射出具体的描述
        if(speed >= 133){
            speed = speed - 133;
        }
        if (speed == 0x00 || speed == 0xFF) {
            return getString(R.string.text_close);
        } else if (speed == 0x04) {
            return getString(R.string.text_power_level_automatic);
        } else if (speed >= 0x05 && speed <= 0x69) {
            return String.format(Locale.getDefault(), "%d%%", speed - 5);
        } else {
            return getString(R.string.common_unknown);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results that carry an intent go further.
        if (resultCode != AppCompatActivity.RESULT_OK) {
            return;
        }
        if (intent == null) {
            return;
        }

        // For request code 1, a missing fan_set extra falls back to -1 and nothing is sent;
        // otherwise a patch holding only fan_set goes to sendSet, which is inherited.
        if(requestCode == 1){
            int status = intent.getIntExtra("fan_set",-1);
            if(status==-1) return;
            //组装传参
            ObjectNode patch = JsonUtils.newObjectNode();
            patch.put("fan_set", status);
            sendSet(patch);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_fresh_air_system_k9c5, null, false);
        MyGridView gridView = (MyGridView) ViewFinder.findChildViewById(view, R.id.MyGridView);
        ImageButton addButton = (ImageButton) ViewFinder.findChildViewById(view, R.id.buttonAdd);
        ImageButton fanButton = (ImageButton) ViewFinder.findChildViewById(view, R.id.buttonFan);
        ImageButton lockButton = (ImageButton) ViewFinder.findChildViewById(view, R.id.buttonLock);
        ImageButton powerButton = (ImageButton) ViewFinder.findChildViewById(view, R.id.buttonPower);
        ImageButton reduceButton = (ImageButton) ViewFinder.findChildViewById(view, R.id.buttonReduce);
        ImageView orientationImage = (ImageView) ViewFinder.findChildViewById(view, R.id.imageOrientation);
        ImageView ringImage = (ImageView) ViewFinder.findChildViewById(view, R.id.imageRing);
        RelativeLayout numberLayout = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.numberLinearLayout);
        MyScrollView scrollView = (MyScrollView) ViewFinder.findChildViewById(view, R.id.scrollview);
        TextView airQualityText = (TextView) ViewFinder.findChildViewById(view, R.id.textAirQuality);
        TextView airSupplyText = (TextView) ViewFinder.findChildViewById(view, R.id.textAirSupply);
        TextView exhaustAirText = (TextView) ViewFinder.findChildViewById(view, R.id.textExhaustAir);
        TextView placeZeroText = (TextView) ViewFinder.findChildViewById(view, R.id.textPlaceZero);
        TextView pm25Text = (TextView) ViewFinder.findChildViewById(view, R.id.textPm25);
        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
        // 依次检查必需的控件，报告第一个缺失的
        int missingId = 0;
        // All listed views are required; the first one found null, in this order, is named in a
        // NullPointerException.
        if (gridView == null) {
            missingId = R.id.MyGridView;
        } else if (addButton == null) {
            missingId = R.id.buttonAdd;
        } else if (fanButton == null) {
            missingId = R.id.buttonFan;
        } else if (lockButton == null) {
            missingId = R.id.buttonLock;
        } else if (powerButton == null) {
            missingId = R.id.buttonPower;
        } else if (reduceButton == null) {
            missingId = R.id.buttonReduce;
        } else if (orientationImage == null) {
            missingId = R.id.imageOrientation;
        } else if (ringImage == null) {
            missingId = R.id.imageRing;
        } else if (numberLayout == null) {
            missingId = R.id.numberLinearLayout;
        } else if (scrollView == null) {
            missingId = R.id.scrollview;
        } else if (airQualityText == null) {
            missingId = R.id.textAirQuality;
        } else if (airSupplyText == null) {
            missingId = R.id.textAirSupply;
        } else if (exhaustAirText == null) {
            missingId = R.id.textExhaustAir;
        } else if (placeZeroText == null) {
            missingId = R.id.textPlaceZero;
        } else if (pm25Text == null) {
            missingId = R.id.textPm25;
        } else if (toolbar == null) {
            missingId = R.id.toolbar;
        }
        if (missingId != 0) {
            String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
            throw new NullPointerException(s);
        }
        // refreshStatus reads its views through these binding fields, so every field here must be
        // non-null, which the checks above make sure of.
        binding = new ActivityBinding((LinearLayout) view, gridView, addButton, fanButton, lockButton,
                powerButton, reduceButton, orientationImage, ringImage, numberLayout, scrollView,
                airQualityText, airSupplyText, exhaustAirText, placeZeroText, pm25Text);
        setContentView(view);
        // 注册点击事件
        ((ImageButton)binding.reduceButton).setOnClickListener(new FanSpeedClickListener(this,0));
        // Power and fan share CloseOrFanClickListener with modes 0 and 1, while minus, plus and
        // lock share FanSpeedClickListener with modes 0, 1 and 2.
        binding.powerButton.setOnClickListener(new CloseOrFanClickListener(this,0));
        binding.addButton.setOnClickListener(new FanSpeedClickListener(this,1));
        binding.fanButton.setOnClickListener(new CloseOrFanClickListener(this,1));
        binding.lockButton.setOnClickListener(new FanSpeedClickListener(this,2));
        // The same listener object is attached to the animator and has its flags toggled by
        // refreshStatus, so both must refer to this one instance.
        rotationListener = new AnimationLoopListener();
        rotationAnimator = ObjectAnimator.ofFloat(binding.ringImage, "rotation", 0, 360);
        rotationAnimator.setDuration(12000);
        // 执行次数
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.addUpdateListener(rotationListener);

        // Eight entries: refreshStatus writes positions 0 to 6 by index, so inserting or
        // reordering entries shifts which reading lands in which cell.
        items = new ArrayList<>();
        items.add(new Pm25UnitMap(this));
        items.add(new TemperatureMap(this));
        items.add(new HumidityMap(this));
        items.add(new Pm25Map(this));
        items.add(new Ch2oMap(this));
        items.add(new TvocMap(this));
        items.add(new Co2Map(this));
        items.add(new AuthParams());

        adapter = new SimpleAdapter(
                this,
                items,
                R.layout.activity_device_thermostat_k9c5_gridview_item,
                new String[]{"name", "value"},
                new int[]{R.id.textName, R.id.textValue});
        ((MyGridView) binding.gridView).setAdapter(adapter);

        ((MyScrollView) binding.scrollView).setChangedListener(new ScrollArrowListener(this));

        // device is inherited from DeviceBaseActivity.
        getToolbar().setTitle(device.name);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.select_info_op) {

            // The timer button is made visible, and each of the four action buttons gets the
            // dialog plus a mode number: ParamSetClickListener uses 0 for info and 1 for
            // parameters, and SensorTimerClickListener uses 0 for sensor and 1 for timer.
            ThermostatMenuBinding menuBinding = ThermostatMenuBinding.inflate(LayoutInflater.from(this));
            menuBinding.timerButton.setVisibility(View.VISIBLE);

            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(menuBinding.getRoot());
            dialog.show();
            // 弹窗点击事件
            //设备信息
            menuBinding.deviceInfoButton.setOnClickListener(new ParamSetClickListener(this,dialog,0));
            menuBinding.senorSnButton.setOnClickListener(new SensorTimerClickListener(this,dialog,0));
            //参数设置
            menuBinding.paramSetButton.setOnClickListener(new ParamSetClickListener(this,dialog,1));
            //定时设置
            menuBinding.timerButton.setOnClickListener(new SensorTimerClickListener(this,dialog,1));
            //取消
            menuBinding.cancelButton.setOnClickListener(new DialogDismissListener2(dialog,28));

        }

        // The superclass result is returned for every item, including select_info_op.
        return super.onOptionsItemSelected(item);

    }

    @Override
    public final boolean supportsUdpControl() {
        // Always returns false for this screen.
        return false;
    }

    /** The device info screen (briletor.ParamSetClickListener's name). */
    public final void showDeviceInfo() {
        // Delegates to openDeviceInfo, which is inherited from DeviceBaseActivity.
        openDeviceInfo();
    }
}
