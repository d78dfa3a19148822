/*
 * Describes a CO2 reading keyed "co2", shown in ppm. Its primary colour steps through four fixed
 * bands as the value rises, and its secondary colour is the theme colour.
 */
package app.device.property;

import android.content.Context;
import android.graphics.Color;

import java.util.Locale;

import app.util.ContentUtils;

public final class Eco2Type implements MetricType {
    @Override
    public String getKey() {
        return "co2";
    }

    @Override
    public String getAltKey() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getName() {
        return "ECO2";
    }

    @Override
    public String getLabel(Context context) {
        return "E-CO2";
    }

    @Override
    public int getDisplayMode() {
        return 0;
    }

    @Override
    public boolean isSwitchable() {
        return false;
    }

    @Override
    public int getColor(Context context, double value) {

        // The bands are closed at the top. 800 is still in the first band, 800.5 falls into the
        // second, 2000 is in the third and 2500 is in the last. NaN fails every comparison, so it
        // takes the final colour.
        if (value <= 800) {
            return Color.parseColor("#10C6FF");
        } else if (value <= 1200) {
            return Color.parseColor("#FF9F1A");
        } else if (value <= 2000) {
            return Color.parseColor("#EA6D00");
        } else {
            return Color.parseColor("#E20400");
        }
    }

    @Override
    public int getSecondaryColor(Context context, double value) {
        return ContentUtils.getThemeColor(context);
    }

    @Override
    public String formatValue(Context context, double value) {
        // Truncates to an int, so 950.8 shows as 950ppm after the real-time prefix.
        return String.format(Locale.getDefault(), "%s：%d%s", "实时", (int) value, "ppm");
    }

    @Override
    public String formatSubtitle(double avg) {
        // No averaged subtitle for this metric.
        return "";
    }
}
