/*
 * Builds TVOC name/value rows. One is a recovery row keyed "sw5_recover" with a fallback name; the
 * other is a display row labelled from a string resource and showing "--".
 */
package app.ui.handlers;

import android.text.TextUtils;

import com.fenmedex.app.device.melnoNorSystem.k9c4.ActivityDeviceMelnoNorSystemK9C4;
import com.fenmedex.oure.R;

import java.util.HashMap;

public final class TvocSensorMap extends HashMap {

    /**
     * A null or empty name becomes "5". The int parameter is stored boxed under "value", not used
     * as an id.
     */
    public TvocSensorMap(String name, int id) {
        String attributeName = "name";
        String attributeValue = "5";
        String sw = "sw5_recover";

        if (TextUtils.isEmpty(name)) {
            name = attributeValue;
        }
        put("key", sw);
        put(attributeName, name);
        put("value", id);
    }

    public TvocSensorMap(ActivityDeviceMelnoNorSystemK9C4 context) {
        String name = context.getString(R.string.text_intelligenceAir_TVOC);
        String attributeName = "name";
        String attributeValue = "--";

        put(attributeName, name);
        put("value", attributeValue);
    }

}
