/*
 * Holds a one-row map: the localized text_intelligenceAir_co2 string under "name" and the
 * placeholder "--" under "value".
 */
package callarel;

import com.fenmedex.app.device.melnoNorSystem.k9c4.ActivityDeviceMelnoNorSystemK9C4;
import com.fenmedex.oure.R;

import java.util.HashMap;

public final class MelnoNorCo2Item extends HashMap<String, String> {

    public MelnoNorCo2Item(ActivityDeviceMelnoNorSystemK9C4 activity) {
        put("name", activity.getString(R.string.text_intelligenceAir_co2));
        put("value", "--");
    }
}
