/*
 * Describes the device kind with type code 92 and builds its one-line status from the JSON state.
 * getStatusText returns early only for -1 and 0. It then joins a measurement part, led by the
 * reading named in main_data, with a control part holding mode, fan speed and auxiliary heat. The
 * detail controller is a FanOptionProvider, and the rest comes from ViewUtils helpers.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500;
import app.device.melnonor.FanOptionProvider;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import app.util.ContentUtils;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

import devicestatus.DeviceStatus;

public final class MelnoNorSystemK01C0500DeviceType implements DeviceTypeHandler {

    @Override
    public int getType() {
        return 92;
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_fresh_air_system_k01c0500;
    }

    @Override
    public boolean isGroupable() {
        return false;
    }

    @Override
    public String getTitle(Context context) {
        // The title is a fixed literal, so the Context is unused and the text does not follow the
        // app's locale.
        return "智能静音窗式新风";
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceMelnoNorSystemK01C0500.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public Intent createIntent(Context context, Bundle bundle) {
        return ViewUtils.createDeviceInfoIntent(context, bundle);
    }

    @Override
    public int getStatusCode(JsonNode json) {
        return DeviceStatus.getStatusCode(json);
    }

    @Override
    public String getStatusText(Context context, JsonNode json) {
        int status = this.getStatusCode(json);
        // Status 2 has no early exit here, so a device reporting 2 still gets the full reading and
        // control text.
        if (status == -1) return "";
        if (status == 0) return context.getString(R.string.label_status_offline);
        // The main sensor reading shown first; pm25 and temp are not repeated if already the main one
        ActivityDeviceMelnoNorSystemK01C0500.SensorKey key = ActivityDeviceMelnoNorSystemK01C0500.SensorKey.fromValue(json.path("main_data").asInt(0));
        String keyTag = key.getTag();
        // measure reads the key named by the main SensorKey's tag through ContentUtils.getIntValue
        // and appends key.getUnit(), or stays empty when that tag is absent. If the tag were pm25
        // with value 35, measure would carry the 35 and the pm25 part below would be skipped.
        String measure = json.has(keyTag) ? String.format(Locale.getDefault(), "%d%s", ContentUtils.getIntValue(json, keyTag, 0), key.getUnit()) : "";
        String pm25 = "";
        if (json.has("pm25") && !TextUtils.equals(keyTag, "pm25")) {
            int v = json.path("pm25").asInt(0);
            pm25 = String.format(Locale.getDefault(), "%dug/m³", v);
        }
        String temp = "";
        if (json.has("temp") && !TextUtils.equals(keyTag, "temp")) {
            int t = json.path("temp").asInt(0);
            temp = String.format(Locale.getDefault(), "%d℃", t);
        }
        // Empty middle parts leave double spaces inside the string, because trim only strips its
        // ends.
        String measurement = String.format("%s %s %s %s", context.getString(R.string.text_ambient), measure, pm25, temp).trim();
        String mode = "";
        // mode defaults to 0: 1 shows the sleep label, 2 the auto label, and 0, a missing key or
        // any other value the manual label.
        int m = json.path("mode").asInt(0);
        if (m == 2) mode = context.getString(R.string.mode_sport_auto);
        else mode = context.getString(m == 1 ? R.string.button_sleep : R.string.mode_sport_manual);
        String fan = "";
        // fan_speed follows the same pattern: 2 is high, 1 intermediate, and anything else,
        // including a missing key, low.
        int f = json.path("fan_speed").asInt(0);
        if (f == 2) fan = context.getString(R.string.text_high_speed);
        else if (f == 1) fan = context.getString(R.string.intermediate_speed);
        else fan = context.getString(R.string.low_speed);
        String aux = json.path("aux_heat").asBoolean(false) ? context.getString(R.string.text_auxiliary_heat) : "";
        // control always starts with the set-temperature label. aux is empty unless aux_heat is
        // true, and the trailing space this leaves is removed by the final trim.
        String control = String.format("%s %s %s %s", context.getString(R.string.label_status_set_temperature), mode, fan, aux);
        return String.format("%s %s", measurement, control).trim();
    }

    @Override
    public boolean isPowerAdjustable() {
        return false;
    }

    @Override
    public Optional<List<MetricType>> getProperties(int status, JsonNode json) {
        return Optional.empty();
    }

    @Override
    public boolean matchesProperty(MetricType metric, int status, JsonNode json) {
        return ViewUtils.containsMatch(this, metric, status, json);
    }

    @Override
    public DeviceOptionProvider createDetailController(Device device) {
        return new FanOptionProvider(device, 0);
    }

    @Override
    public DeviceOptionProvider createController(Device device) {
        return ViewUtils.createDeviceTaskAlt(device);
    }
}
