/*
 * Holds a one-row map: the localized text_intelligenceAir_ch2o string under "name" and the
 * placeholder "--" under "value".
 */
package callarel;

import com.fenmedex.app.device.melnoNorSystem.k9c4.ActivityDeviceMelnoNorSystemK9C4;
import com.fenmedex.oure.R;

import java.util.HashMap;

public final class MelnoNorCh2oItem extends HashMap<String, String> {

    public MelnoNorCh2oItem(ActivityDeviceMelnoNorSystemK9C4 activity) {
        put("name", activity.getString(R.string.text_intelligenceAir_ch2o));
        put("value", "--");
    }
}
