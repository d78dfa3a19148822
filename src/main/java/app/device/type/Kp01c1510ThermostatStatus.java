/*
 * Produces the status line for the KP01C1510 thermostat and exposes its title, icon, activity and
 * fan-speed controllers. getStatusText builds two lists. The ambient list holds a label and the
 * temperature; the device list holds mode, set temperature, fan speed, lock, valve and off. Each
 * list gets its label only when it holds something, and both are then joined with spaces. Most
 * device details appear only at status 1, the lock shows at any status past the offline checks,
 * and status 2 adds the off label. Work mode is resolved by scanning
 * KP01C1510Activity.KP01C1510Item values for a matching value.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.kp01c1510.FanSpeedSelector;
import com.fenmedex.app.device.thermostat.kp01c1510.FanSpeedSelectorAlt;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;
import com.fenmedex.oure.R;
import devicestatus.DeviceStatus;
import com.orhanobut.logger.Logger;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricRegistry;
import app.device.property.MetricType;
import app.device.property.TemperatureType;
import app.util.ContentUtils;
import app.util.ViewUtils;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Kp01c1510ThermostatStatus implements DeviceTypeHandler {

    @Override
    public String getStatusText(Context context, JsonNode jsonNode) {
        // Code -1 gives empty text and 0 gives the offline label; every other code continues to
        // the list building.
        int status = DeviceStatus.getStatusCode(jsonNode);
        if (status == -1) {
            return "";
        }
        if (status == 0) {
            return context.getString(R.string.label_status_offline);
        }
        
        
        List<String> stringList = new ArrayList<>();

        String temp;
        if (jsonNode.has("temp")) {
            // Temperature is read through ContentUtils.getIntValue with a default of 0.
            temp = String.format(Locale.getDefault(), "%d℃", ContentUtils.getIntValue(jsonNode, "temp", 0));
            stringList.add(temp);
        }

        // 添加一个前缀
        if (stringList.size() > 0) {
            // Inserting at index 0 puts the ambient label before the temperature. Without temp the
            // list stays empty, and no ambient text appears at all.
            stringList.add(0, context.getString(R.string.text_ambient));
        }

        List<String> stringList1 = new ArrayList<>();
        String work_mode = "";
        if (jsonNode.has("work_mode")) {

            int EB08 = jsonNode.path("work_mode").asInt(0);
            KP01C1510Activity.KP01C1510Item EB08Mode = null;
            // This is a linear scan; the first item whose value equals work_mode wins.
            for (KP01C1510Activity.KP01C1510Item acMode : KP01C1510Activity.KP01C1510Item.values()) {
                if (acMode.value==EB08){
                    EB08Mode = acMode;
                    break;
                }
            }
            // 未知的模式值
            if (EB08Mode == null) {
                Logger.d("模式状态错误");
                // The fallback guarantees that a label is always read from a non-null item, even
                // for unmatched values.
                EB08Mode = KP01C1510Activity.KP01C1510Item.UNKNOWN;
            }
            // work_mode is reused as a scratch string, and each later block overwrites it before
            // adding its own piece.
            work_mode = EB08Mode.label;
            if (status==1){
                stringList1.add(work_mode);
            }
        }

        if (jsonNode.has("temp_status2")) {
            // The set temperature is copied as text rather than parsed, so a JSON value 22.5 shows
            // as "22.5℃".
            work_mode = jsonNode.path("temp_status2").asText("0") + "℃";
            if (status==1){
                stringList1.add(work_mode);
            }
        }

        if (jsonNode.has("fan_mode")) {
            int EB11 = jsonNode.path("fan_mode").asInt(0);
            work_mode = "";
            // Fan values outside 0–3 leave an empty string. That string is still added at status 1
            // and shows as an extra space in the joined text.
            if (EB11==0x00){
                work_mode =context.getString(R.string.text_power_level_automatic);
            }
            if (EB11==0x01){
                work_mode =context.getString(R.string.low_speed);
            }
            if (EB11==0x02){
                work_mode =context.getString(R.string.intermediate_speed);
            }
            if (EB11==0x03){
                work_mode =context.getString(R.string.text_high_speed);
            }

            if (status==1){
                stringList1.add(work_mode);
            }
        }


        // The lock label is added whatever the status code, including status 2.
        if (jsonNode.path("is_key_lock").asBoolean(false)) {
            stringList1.add(context.getString(R.string.button_lock));
        }

        // The heating or cooling flag, either one, adds the valve-on label once.
        if (jsonNode.path("is_heat").asBoolean(false)||jsonNode.path("is_refri").asBoolean(false)) {
            work_mode =context.getString(R.string.text_valve_on);
            if (status==1){
                stringList1.add(work_mode);
            }
        }

        if (status == 2) {
            stringList1.add(context.getString(R.string.label_status_off));
        }


        // 添加基本前缀
        if (stringList1.size() > 0) {
            // The device label is inserted only when at least one detail exists.
            stringList1.add(0, context.getString(R.string.app_icon_text_devcie));
        }

        stringList.addAll(stringList1);

        // If both lists are empty the result is an empty string. For example, status 1 with temp
        // 24 and fan_mode 2 gives "<ambient> 24℃ <device> <mode label> <intermediate speed>".
        return TextUtils.join(" ", stringList);
    }

    @Override
    public Optional<List<MetricType>> getProperties(int status, JsonNode status1) {
        return Optional.of(List.of(
                MetricRegistry.forClass(TemperatureType.class)
        ));
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_thermostat);
    }

    @Override
    public Intent createIntent(Context context, Bundle args) {
        return ViewUtils.createDeviceInfoIntent(context, args);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_thermostat;
    }

    @Override
    public boolean isGroupable() {
        return false;
    }

    @Override
    public boolean isPowerAdjustable() {
        return false;
    }

    @Override
    public int getStatusCode(JsonNode status) {
        return DeviceStatus.getStatusCode(status);
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, KP01C1510Activity.class);
    }


    @Override
    public Intent getSettingsIntent(Context context) {
        // There is no settings screen, so null is returned.
        return null;
    }

    @Override
    public boolean matchesProperty(MetricType type, int status, JsonNode jsonNode) {
        return ViewUtils.containsMatch(this, type, status, jsonNode);
    }


    @Override
    public DeviceOptionProvider createController(Device device) {
        // The list view uses FanSpeedSelectorAlt and the detail view uses FanSpeedSelector.
        return new FanSpeedSelectorAlt(device);
    }

    @Override
    public DeviceOptionProvider createDetailController(Device device) {
        return new FanSpeedSelector(device);
    }

    @Override
    public int getType() {
        return 87;
    }

}
