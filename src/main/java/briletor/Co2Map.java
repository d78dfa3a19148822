package briletor;

import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5;
import com.fenmedex.oure.R;

import java.util.HashMap;

/**
 * Two-key row of name and value; the value starts as "--".
 */
public final class Co2Map extends HashMap<String, String> {
    public Co2Map(ActivityDeviceMelnoNorSystemK9C5 activity) {
        put("name", activity.getString(R.string.text_intelligenceAir_co2));
        put("value", "--");
    }
}
