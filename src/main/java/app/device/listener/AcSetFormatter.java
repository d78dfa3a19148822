/*
 * NumberPicker label formatter for the settings pickers: type 0 maps a picker value to its fan
 * gear label through FanGear.fromCode, and any other type shows the open string for 1 and the
 * close string for any other value.
 */
package app.device.listener;

import android.widget.NumberPicker;

import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AcSet;
import com.fenmedex.oure.R;

public final class AcSetFormatter implements NumberPicker.Formatter {

    public final int type;
    public final ActivityDeviceKP1C8810AcSet context;

    public AcSetFormatter(ActivityDeviceKP1C8810AcSet context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final String format(int v1) {
        switch (type) {
            case 0:
                return ActivityDeviceKP1C8810.FanGear.fromCode(v1).label;
            default:
                return context.getString(v1 == 1 ? R.string.text_open : R.string.text_close);
        }
    }
}
