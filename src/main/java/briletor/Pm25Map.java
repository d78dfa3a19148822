package briletor;

import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5;
import com.fenmedex.oure.R;

import java.util.HashMap;

/**
 * Two-key row of name and value; value starts as "--".
 */
public final class Pm25Map extends HashMap<String, String> {
    public Pm25Map(ActivityDeviceMelnoNorSystemK9C5 activity) {
        put("name", activity.getString(R.string.pm25));
        put("value", "--");
    }
}
