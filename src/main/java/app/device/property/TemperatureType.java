/*
 * Describes a temperature reading in ℃ and is the base for the "sw" variants. Key, type and name
 * can be overridden. Label, colours, formatting and switchability are final, so every subclass
 * shows temperatures the same way.
 */
package app.device.property;

import android.content.Context;
import android.graphics.Color;

import com.fenmedex.oure.R;

import java.util.Locale;

import app.util.ContentUtils;

/**
 * Not final, unlike the sibling metric types, so that subclasses can change only the key, type and
 * name.
 */
public class TemperatureType implements MetricType {

    @Override
    public String getKey() {
        return "temp";
    }

    @Override
    public final String getAltKey() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getName() {
        return "T";
    }

    @Override
    public final String getLabel(Context context) {
        return context.getString(R.string.label_status_temperature);
    }

    @Override
    public final int getDisplayMode() {
        return 0;
    }

    @Override
    public final boolean isSwitchable() {
        // The only metric shown here that reports itself as switchable, and every subclass
        // inherits that.
        return true;
    }

    @Override
    public final int getColor(Context context, double value) {

        // Three bands closed at the top: 15.0 is in the first band, 26.0 is in the second and 26.5
        // is in the third. NaN fails both checks and takes the last colour.
        if (value <= 15) {
            return Color.parseColor("#3444d1");
        } else if (value <= 26) {
            return Color.parseColor("#7affbb");
        } else {
            return Color.parseColor("#ff8787");
        }
    }

    @Override
    public final int getSecondaryColor(Context context, double value) {
        return ContentUtils.getThemeColor(context);
    }

    @Override
    public final String formatValue(Context context, double value) {
        // Keeps one decimal with locale rounding, e.g. 21.46 shows as 21.5℃ after the real-time
        // prefix.
        return String.format(Locale.getDefault(), "%s：%.1f%s", "实时", value, "℃");
    }

    @Override
    public final String formatSubtitle(double avg) {
        return "";
    }
}
