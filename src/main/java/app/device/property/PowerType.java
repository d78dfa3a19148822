/*
 * Describes a power reading keyed "key_P" with the short name "P". Its label comes from a resource
 * and its colours come from the theme, and the value is shown as whole watts.
 */
package app.device.property;

import android.content.Context;

import com.fenmedex.oure.R;

import java.util.Locale;

import app.util.ContentUtils;

public final class PowerType implements MetricType {

    @Override
    public String getKey() {
        return "key_P";
    }

    @Override
    public String getAltKey() {
        return null;
    }

    @Override
    public String getName() {
        return "P";
    }

    @Override
    public String getLabel(Context context) {
        // A non-null Context is required for the resource lookup.
        return context.getString(R.string.label_status_power);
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
    public int getType() {
        // Type 0, the same base type that the other plain metrics return.
        return 0;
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
        // The cast drops the fraction, so 1499.9 shows as 1499W. Values beyond the int range clamp
        // to its limits.
        return String.format(Locale.getDefault(), "%s：%d%s", "实时", (int) value, "W");
    }

    @Override
    public String formatSubtitle(double avg) {
        // No averaged subtitle.
        return "";
    }
}
