package briletor;

import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5;
import com.fenmedex.oure.R;

import java.util.HashMap;

/**
 * Two-key row of name and value; the value starts as "--".
 */
public final class TemperatureMap extends HashMap<String, String> {
    public TemperatureMap(ActivityDeviceMelnoNorSystemK9C5 activity) {
        put("name", activity.getString(R.string.temperature));
        put("value", "--");
    }
}
