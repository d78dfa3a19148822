/*
 * Builds humidity name/value rows. One is a display row labelled with the humidity string plus
 * "(%)" and showing "--"; the other is a recovery row keyed "sw6_recover".
 */
package app.ui.handlers;

import android.text.TextUtils;

import com.fenmedex.app.device.melnoNorSystem.k9c4.ActivityDeviceMelnoNorSystemK9C4;
import com.fenmedex.oure.R;

import java.util.HashMap;

public final class HumiditySensorMap extends HashMap {

    public HumiditySensorMap(ActivityDeviceMelnoNorSystemK9C4 context) {
        // "%%" yields a literal percent sign, so a label L becomes "L(%)".
        put("name", String.format("%s(%%)", context.getString(R.string.label_status_humidity)));
        put("value", "--");
    }

    public HumiditySensorMap(String str, int intValue) {
        String keyPrefix = "sw6_recover";
        String defaultKey = "6";

        // A null or empty name falls back to "6".
        if (TextUtils.isEmpty(str)) {
            str = defaultKey;
        }
        put("key", keyPrefix);
        put("name", str);
        put("value", intValue);
    }
}
