/*
 * Describes a smart switch with up to six gangs for the device list. It supplies a fixed type
 * code, title and icon, and derives a status code from the offline flag and the sw1 to sw6
 * booleans. It also builds a status line whose gang count depends on the subtype field.
 * getStatusText calls getStatusCode first, so an offline device returns before any switch text is
 * built. No metrics are offered, and controllers and intents come from ViewUtils factories or the
 * dedicated switch activity.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.List;

public final class SmartSwitchKP04C0400Type implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 98;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_smart_switch);
    }
    /**
     * Returns an empty string for status -1 and the offline label for 0. Otherwise it returns one
     * "name state" pair per gang, joined by spaces.
     */
    @Override
    public String getStatusText(Context context, JsonNode outerState) {
        int statusCode = getStatusCode(outerState);
        if (statusCode == -1) {
            return "";
        } else if (statusCode == 0) {
            return context.getString(R.string.label_status_offline);
        } else {
            // A missing or non-boolean switch field reads as false, so an absent gang is shown as
            // off.
            boolean isSw1State = outerState.path("sw1").asBoolean(false);
            boolean isSw2State = outerState.path("sw2").asBoolean(false);
            boolean isSw3State = outerState.path("sw3").asBoolean(false);
            boolean isSw4State = outerState.path("sw4").asBoolean(false);
            boolean isSw5State = outerState.path("sw5").asBoolean(false);
            boolean isSw6State = outerState.path("sw6").asBoolean(false);

            // An empty or missing name falls back to the gang's number. For example, sw1 on with
            // sw1_name "Hall" gives "Hall" plus the on text, while sw2 off with no name gives "2"
            // plus the off text.
            String sw1_name = outerState.path("sw1_name").asText("");
            String sw1_text = String.format("%s %s", TextUtils.isEmpty(sw1_name) ? "1" : sw1_name,
                    isSw1State ? context.getString(R.string.text_on) : context.getString(R.string.text_off));

            String sw2_name = outerState.path("sw2_name").asText("");
            String sw2_text = String.format("%s %s", TextUtils.isEmpty(sw2_name) ? "2" : sw2_name,
                    isSw2State ? context.getString(R.string.text_on) : context.getString(R.string.text_off));

            String sw3_name = outerState.path("sw3_name").asText("");
            String sw3_text = String.format("%s %s", TextUtils.isEmpty(sw3_name) ? "3" : sw3_name,
                    isSw3State ? context.getString(R.string.text_on) : context.getString(R.string.text_off));

            String sw4_name = outerState.path("sw4_name").asText("");
            String sw4_text = String.format("%s %s", TextUtils.isEmpty(sw4_name) ? "4" : sw4_name,
                    isSw4State ? context.getString(R.string.text_on) : context.getString(R.string.text_off));

            String sw5_name = outerState.path("sw5_name").asText("");
            String sw5_text = String.format("%s %s", TextUtils.isEmpty(sw5_name) ? "5" : sw5_name,
                    isSw5State ? context.getString(R.string.text_on) : context.getString(R.string.text_off));

            String sw6_name = outerState.path("sw6_name").asText("");
            String sw6_text = String.format("%s %s", TextUtils.isEmpty(sw6_name) ? "6" : sw6_name,
                    isSw6State ? context.getString(R.string.text_on) : context.getString(R.string.text_off));

            // The subtype selects how many gangs are shown: subtype n prints gangs 1 to n+1. So
            // subtype 1 yields the two pairs above, and a missing subtype reads as 0 and shows
            // gang 1 only.
            int subtype = outerState.path("subtype").asInt();
            switch (subtype) {
                case 0:
                    return sw1_text;
                case 1:
                    return String.format("%s %s", sw1_text, sw2_text);
                case 2:
                    return String.format("%s %s %s", sw1_text, sw2_text, sw3_text);
                case 3:
                    return String.format("%s %s %s %s", sw1_text, sw2_text, sw3_text, sw4_text);
                case 4:
                    return String.format("%s %s %s %s %s", sw1_text, sw2_text, sw3_text, sw4_text, sw5_text);
                case 5:
                    return String.format("%s %s %s %s %s %s", sw1_text, sw2_text, sw3_text, sw4_text, sw5_text,
                            sw6_text);
                // Any subtype outside 0 to 5 produces an empty status line, even when the device
                // is online.
                default:
                    return "";
            }
        }
    }

    /**
     * Checks the offline flag first, so an offline device reports 0 whatever its switch fields
     * say.
     */
    @Override
    public int getStatusCode(JsonNode outerState) {
        if (outerState.path("offline").asBoolean(false)) {
            return 0;//offline
        } else {

            // sw1 to sw6 decide between 1 (on) and 2 (off).
            boolean isSw1State = outerState.path("sw1").asBoolean(false);
            boolean isSw2State = outerState.path("sw2").asBoolean(false);
            boolean isSw3State = outerState.path("sw3").asBoolean(false);
            boolean isSw4State = outerState.path("sw4").asBoolean(false);
            boolean isSw5State = outerState.path("sw5").asBoolean(false);
            boolean isSw6State = outerState.path("sw6").asBoolean(false);

            // All six switches are tested regardless of subtype. One true field is enough for 1,
            // and every field false or absent gives 2.
            if (isSw1State || isSw2State || isSw3State || isSw4State || isSw5State || isSw6State) {
                return 1;//on
            } else {
                return 2;//off
            }
        }
    }

    @Override
    public boolean isGroupable() {
        return false;
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_smart_switch;
    }

    @Override
    public boolean isPowerAdjustable() {
        return false;
    }
    /**
     * No metrics are exposed for this type, whatever the version or state.
     */
    @Override
    public Optional<List<MetricType>> getProperties(int version, JsonNode outerState) {
        return Optional.empty();
    }
    @Override
    public boolean matchesProperty(MetricType property, int version, JsonNode outerState) {
        return ViewUtils.containsMatch(this, property, version, outerState);
    }
    @Override
    public Intent createIntent(Context context, Bundle extras) {
        return ViewUtils.createDeviceInfoIntent(context, extras);
    }
    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceSmartSwitchKP04C0400.class);
    }
    /**
     * Returns null instead of an Intent, so this type offers no settings screen.
     */
    @Override
    public Intent getSettingsIntent(Context context) {
        return null;
    }
    /**
     * The list controller and the detail controller come from two different ViewUtils factories,
     * and both receive the same device.
     */
    @Override
    public DeviceOptionProvider createController(Device device) {
        return ViewUtils.createDeviceTaskAlt(device);
    }
    @Override
    public DeviceOptionProvider createDetailController(Device device) {
        return ViewUtils.createDeviceTask(device);
    }
}
