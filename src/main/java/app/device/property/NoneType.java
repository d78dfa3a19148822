/*
 * Neutral descriptor with empty key, name and label, using theme colours. MetricRegistry.forKey
 * falls back to whatever instance is registered for this class when no key matches.
 */
package app.device.property;

import android.content.Context;

import java.util.Locale;

import app.util.ContentUtils;

public final class NoneType implements MetricType {
    @Override
    public String getKey() {
        // An empty key here means this descriptor names no real reading.
        return "";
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
        return "";
    }

    @Override
    public String getLabel(Context context) {
        return "";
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
        // Keeps one decimal and adds no unit, so 3.14159 shows as 3.1 after the real-time prefix.
        // The separator follows the default locale.
        return String.format(Locale.getDefault(), "%s：%.1f%s", "实时", value, "");
    }

    @Override
    public String formatSubtitle(double avg) {
        // Empty, with no subtitle for averages.
        return "";
    }

}
