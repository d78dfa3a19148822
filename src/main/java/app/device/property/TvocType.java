/*
 * Describes a TVOC reading in ppb. Its primary colour steps through five fixed bands by value, and
 * its secondary colour follows the theme.
 */
package app.device.property;

import android.content.Context;
import android.graphics.Color;

import java.util.Locale;

import app.util.ContentUtils;

public final class TvocType implements MetricType {
    @Override
    public String getKey() {
        return "tvoc";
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
        return "TVOC";
    }

    @Override
    public String getLabel(Context context) {
        // A literal label, so the Context is unused here.
        return "TVOC";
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

        // The bands are tested in rising order, each closed at the top. 167 is in the first band,
        // 250 is in the second, 251 is in the third, 5000 is in the fourth and 6000 is in the
        // last. NaN fails every comparison, so it takes the last colour.
        if (value <= 167) {
            return Color.parseColor("#10C6FF");
        } else if (value <= 250) {
            return Color.parseColor("#71CB2D");
        } else if (value <= 500) {
            return Color.parseColor("#FF9F1A");
        } else if (value <= 5000) {
            return Color.parseColor("#E20400");
        } else {
            return Color.parseColor("#6A139C");
        }
    }

    @Override
    public int getSecondaryColor(Context context, double value) {
        return ContentUtils.getThemeColor(context);
    }

    @Override
    public String formatValue(Context context, double value) {
        // Truncates to an int, so 499.9 shows as 499ppb.
        return String.format(Locale.getDefault(), "%s：%d%s", "实时", (int) value, "ppb");
    }

    @Override
    public String formatSubtitle(double avg) {
        // No averaged subtitle for TVOC.
        return "";
    }

}
