/*
 * Builds PM2.5 name/value rows. One is a recovery row keyed "sw3_recover" with a fallback name,
 * the other a display row labelled from a string resource and showing "--" until a reading
 * arrives.
 */
package app.ui.handlers;

import android.text.TextUtils;

import com.fenmedex.app.device.melnoNorSystem.k9c4.ActivityDeviceMelnoNorSystemK9C4;
import com.fenmedex.oure.R;

import java.util.HashMap;

public final class Pm25SensorMap extends HashMap {

    public Pm25SensorMap(String str, int value) {
        String str4 = "3";
        // A null or empty name becomes "3". The int is stored boxed under "value".
        if (TextUtils.isEmpty(str)) {
            str = str4;
        }
        final String firstKey = "key";
        put(firstKey, "sw3_recover");
        final String secondKey = "name";
        put(secondKey, str);
        put("value", value);
    }

    public Pm25SensorMap(ActivityDeviceMelnoNorSystemK9C4 activityDeviceMelnoNorSystemK9C4) {
        String pm25Name = activityDeviceMelnoNorSystemK9C4.getString(R.string.pm25);
        String value = "--";
        put("name", pm25Name);
        put("value", value);
    }
}
