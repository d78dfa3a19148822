package app.common;

import android.widget.TextView;

import com.fenmedex.oure.R;

/**
 * Wi-Fi signal strength icons, weakest first, for RSSI ranges -100..-80, -80..-60, -60..-30 and
 * -30..0 dBm.
 */
public final class SignalIconSet {

    public static final int[] RSSI_ICONS = {
            R.drawable.icon_signal_weak,
            R.drawable.icon_signal_normal,
            R.drawable.icon_signal_good,
            R.drawable.icon_signal_strong
    };

    /** The label of each range, in the order of RSSI_ICONS. */
    public static final int[] RSSI_LABELS = {
            R.string.label_status_air_quality_serious,
            R.string.label_status_air_quality_slight,
            R.string.label_status_air_quality_good,
            R.string.label_status_air_quality_strong
    };

    /**
     * Shows the signal level of rssi on the text view: its icon at the start and its label as the
     * text. A value outside -100..0 leaves the view as it was.
     */
    public void showSignal(int rssi, TextView textView) {
        int level;
        if (rssi >= -100 && rssi <= -80) {
            level = 0;
        } else if (rssi > -80 && rssi <= -60) {
            level = 1;
        } else if (rssi > -60 && rssi <= -30) {
            level = 2;
        } else if (rssi > -30 && rssi <= 0) {
            level = 3;
        } else {
            return;
        }
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(RSSI_ICONS[level], 0, 0, 0);
        textView.setText(RSSI_LABELS[level]);
    }
}
