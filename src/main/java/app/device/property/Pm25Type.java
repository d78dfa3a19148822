/*
 * Describes a fine-particle reading keyed "pm25". It has a literal label and theme colours through
 * ContentUtils, and shows the value as a whole number in ug/m³.
 */
package app.device.property;

import android.content.Context;

import java.util.Locale;

import app.util.ContentUtils;

public final class Pm25Type implements MetricType {
    @Override
    public String getKey() {
        return "pm25";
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
        return "PM25";
    }

    @Override
    public String getLabel(Context context) {
        // A literal label, so this method does not touch the Context.
        return "PM2.5";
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
        // Unlike the CO2 and TVOC types, the colour here ignores the value.
        return ContentUtils.getPrimaryColor(context);

    }

    @Override
    public int getSecondaryColor(Context context, double value) {
        return ContentUtils.getThemeColor(context);
    }

    @Override
    public String formatValue(Context context, double value) {
        // Truncates toward zero: 35.99 shows as 35.
        return String.format(Locale.getDefault(), "%s：%d%s", "实时", (int) value, "ug/m³");
    }

    @Override
    public String formatSubtitle(double avg) {
        // No subtitle for averages.
        return "";
    }

}
