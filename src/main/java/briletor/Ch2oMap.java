/*
 * Builds a display row map for a CH2O reading: the localized label under "name" and a "--"
 * placeholder under "value".
 */
package briletor;

import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5;
import com.fenmedex.oure.R;

import java.util.HashMap;

public final class Ch2oMap extends HashMap<String, String> {
    public Ch2oMap(ActivityDeviceMelnoNorSystemK9C5 activity) {
        put("name", activity.getString(R.string.text_intelligenceAir_ch2o));
        put("value", "--");
    }
}
