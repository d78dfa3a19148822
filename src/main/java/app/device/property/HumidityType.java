/*
 * Describes a humidity reading keyed "hum" with the short name "H". Its label comes from a
 * resource, its colours come from the theme, and the value is shown as a whole percentage.
 */
package app.device.property;

import android.content.Context;

import com.fenmedex.oure.R;

import java.util.Locale;

import app.util.ContentUtils;

public final class HumidityType implements MetricType {
    @Override
    public String getKey() {
        return "hum";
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
        return "H";
    }

    @Override
    public String getLabel(Context context) {
        // Needs a non-null Context to read the string resource.
        return context.getString(R.string.label_status_humidity);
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
        return ContentUtils.getPrimaryColor(context);
    }

    @Override
    public int getSecondaryColor(Context context, double value) {
        return ContentUtils.getThemeColor(context);
    }

    @Override
    public String formatValue(Context context, double value) {
        // In the format string "%" is an argument, not part of the pattern, so the sign prints
        // literally. The cast truncates, so 55.9 shows as 55%.
        return String.format(Locale.getDefault(), "%s：%d%s", "实时", (int) value, "%");
    }

    @Override
    public String formatSubtitle(double avg) {
        // No averaged subtitle for humidity.
        return "";
    }
}
