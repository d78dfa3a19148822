/*
 * Builds a display row map for a TVOC reading: the localized label under "name" and a "--"
 * placeholder under "value".
 */
package briletor;

import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5;
import com.fenmedex.oure.R;

import java.util.HashMap;

public final class TvocMap extends HashMap<String, String> {
    public TvocMap(ActivityDeviceMelnoNorSystemK9C5 activity) {
        put("name", activity.getString(R.string.text_intelligenceAir_TVOC));
        put("value", "--");
    }
}
